/*
 * Fetches a URL with a fresh ProxyHttpClient on each call. It takes the gateway form when
 * NewsApplication.apnManager reports a WAP link, and it always closes the client's connections
 * afterwards.
 */
package com.telnevan.news.util;

import android.content.Context;

import com.telnevan.news.app.NewsApplication;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class Net
{
	/**
	 * Returns the body on HTTP 200, and null on any other status or failure. The WAP gateway is
	 * used when the current link needs it.
	 */
	public byte[] downloadResource( Context context,String url )
	{
		ProxyHttpClient httpclient;
		// NewsApplication.apnManager must be set before the first download; this line runs outside
		// the try.
		if ( NewsApplication.apnManager.isWapNetwork() )
			httpclient = new ProxyHttpClient(context,NewsApplication.apnManager);
		else
			httpclient = new ProxyHttpClient(context);

		try
		{
			HttpResponse response = httpclient.execute(new HttpGet(url));
			if ( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK )
				return EntityUtils.toByteArray(response.getEntity());
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			httpclient.close();
		}
		return null;
	}
}
