/*
 * Posts a reader's comment or vote on a news item to the server as a URL-encoded form and returns
 * the response body as text. Both methods take the same path: choose a client for the current
 * network type, build a three-field form, execute it, read the body only on HTTP 200, and close
 * the client in a finally block. An empty result covers both a non-200 status and a caught network
 * error, so callers cannot tell the two apart.
 */
package com.telnevan.news.logic;

import android.content.Context;

import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.util.ProxyHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CommentsHelper {
	public static String PostComments(Context context,int tid,int rid,String content) throws UnsupportedEncodingException
	{
		String ReturnString="";
		ProxyHttpClient httpclient;
		// The constructor that takes the APN manager is used only when that manager reports a WAP
		// network; otherwise only the context is passed.
		if(NewsApplication.apnManager.isWapNetwork())
			httpclient=new ProxyHttpClient(context,NewsApplication.apnManager);
		else
			httpclient=new ProxyHttpClient(context);
		
	    String ActionUrl="http://m.newsportal.example/app/PostComments.aspx";
	    HttpPost httppost = new HttpPost(ActionUrl);

		try {
			// The capacity of 3 matches the three fields. Ints are sent as decimal text, so tid 12
			// becomes "12".
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("tid", tid+""));
			nameValuePairs.add(new BasicNameValuePair("rid", rid+""));
			nameValuePairs.add(new BasicNameValuePair("content", content));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            // Any other status leaves ReturnString empty and the body unread.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                ReturnString = EntityUtils.toString(response.getEntity());
            }
            
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			// Runs after success and after a caught error alike; a failure while closing is only
			// printed, so it cannot replace the result being returned.
			try{
				httpclient.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
        return ReturnString;
	}
	
	
	/**
	 * Same flow as PostComments, except the third field is "act", sent exactly as given.
	 */
	public static String PostVote(Context context,int tid,int rid,String act) throws UnsupportedEncodingException
	{
		String ReturnString="";
		ProxyHttpClient httpclient;
		if(NewsApplication.apnManager.isWapNetwork())
			httpclient=new ProxyHttpClient(context,NewsApplication.apnManager);
		else
			httpclient=new ProxyHttpClient(context);
		
	    String ActionUrl="http://m.newsportal.example/app/PostVote.aspx";
	    HttpPost httppost = new HttpPost(ActionUrl);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("tid", tid+""));
			nameValuePairs.add(new BasicNameValuePair("rid", rid+""));
			nameValuePairs.add(new BasicNameValuePair("act", act));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            // As in PostComments, only a 200 response fills the result; anything else returns "".
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                ReturnString = EntityUtils.toString(response.getEntity());
            }
            
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			try{
				httpclient.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
        return ReturnString;
	}

}
