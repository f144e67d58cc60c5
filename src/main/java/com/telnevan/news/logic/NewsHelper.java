/*
 * Loads news lists, top-picture items, article details and comments, combining server responses
 * with the local database and a SharedPreferences cache. Most methods follow one pattern: download
 * text with HttpDownloader, treat "0" or "" as no data, parse JSON with JsonUtils, store fresh
 * results, and fall back to stored data when the server gives none. Results go through the shared
 * news field, so a path that assigns nothing returns whatever the field held before, which is null
 * on a new instance. MainService builds a new instance for each task.
 */
package com.telnevan.news.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.model.News;
import com.telnevan.news.util.DeviceInfoUtils;
import com.telnevan.news.util.HttpDownloader;
import com.telnevan.news.util.JsonUtils;

import java.util.List;

public class NewsHelper {
	Context context;
	/**
	 * Shared result of every loader; it is null until a method assigns it.
	 */
	List<News> news=null;
	public NewsHelper(Context con){
		this.context=con;
	}
	
	public void test() {
		String content= HttpDownloader.download(context,"http://www.163.com/");
		Log.i("======================>",content);	
	}
	
	public List<News> GetNewsListOffline(int tid)
	{
		// The current time makes each request URL distinct.
		String tempUrl="http://m.newsportal.example/app/NewsListDownload.aspx"+"?tid="+tid+"&temp="+System.currentTimeMillis();
		String content=HttpDownloader.download(context,tempUrl);
		// An empty branch: "0" or "" leaves news unchanged.
		if(content.equals("0")||content.equals("")){
			
		}else{
			try{
				JsonUtils jsonUtils=new JsonUtils();
				news=jsonUtils.parseNewsFromJSON(content);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return news;
	}
	
	/**
	 * With Islocal true, only the database is read. Online, mode 0 sends the largest stored id for
	 * this tid as maxId, while other modes send 0. Mode 1 never reads or writes the database, so
	 * on failure it returns the field's earlier value.
	 */
	public List<News> GetNewsList(int minId,int tid,boolean Islocal,int mode) {
		if(Islocal)
		{
			news=NewsApplication.dbDatabaseHelper.GetDataList(context,tid);
		}
		else
		{
			if(DeviceInfoUtils.checkNet()){
				int maxId=0;
				if(mode==0)
				{
					try {
						// If the lookup fails, maxId stays 0.
						maxId=NewsApplication.dbDatabaseHelper.getDBMaxId(context,tid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				String tempUrl="http://m.newsportal.example/app/newslist.aspx"+"?tid="+tid+"&minId="+minId+"&maxId="+maxId+"&temp="+System.currentTimeMillis();
				String content=HttpDownloader.download(context,tempUrl);
				// No data from the server: modes other than 1 fall back to the stored list.
				if(content.equals("0")||content.equals("")){
					if(mode!=1)
						news=NewsApplication.dbDatabaseHelper.GetDataList(context,tid);
				}else{
					try{
						JsonUtils jsonUtils=new JsonUtils();
						news=jsonUtils.parseNewsFromJSON(content);
						// Parsed items are stored under the tid as text, except in mode 1.
						if(mode!=1)
							NewsApplication.dbDatabaseHelper.Insert(context,news,String.valueOf(tid));
					}catch (Exception e) {
						e.printStackTrace();
						// A parse or insert failure replaces news with the stored list, even when
						// parsing had already succeeded.
						if(mode!=1)
							news=NewsApplication.dbDatabaseHelper.GetDataList(context,tid);
					}
				}
			}else{
				if(mode!=1)
					news=NewsApplication.dbDatabaseHelper.GetDataList(context,tid);
			}
		}
		
		return news;

	}
	
	/**
	 * Online, a non-empty reply is parsed and then saved under "newstop". An empty reply, or no
	 * network, parses the saved copy instead. Saving happens after parsing, so a reply that fails
	 * to parse is never cached.
	 */
	public List<News> GetNewsTopPic() {
		JsonUtils jsonUtils=new JsonUtils();
		String contentString="";
		String tempUrl="http://m.newsportal.example/app/newstoppic.aspx"+"?id="+System.currentTimeMillis();
		if(DeviceInfoUtils.checkNet()){
			contentString=HttpDownloader.download(context,tempUrl);
			if(contentString.equals("0")||contentString.equals(""))
			{
				//get cache'top pic
				try{
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					contentString=prefs.getString("newstop", "");
					if(contentString!=null && !contentString.equals("") )
						news=jsonUtils.parseNewsFromJSON(contentString);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				try{
					news=jsonUtils.parseNewsFromJSON(contentString);
					 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			    	 SharedPreferences.Editor editor = prefs.edit();
			    	 editor.putString("newstop",contentString);
			    	 editor.commit();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			//get cache'top pic
			try{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				contentString=prefs.getString("newstop", "");
				if(contentString!=null && !contentString.equals("") )
					news=jsonUtils.parseNewsFromJSON(contentString);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return news;

	}
	
	/**
	 * Returns the downloaded text as is, with no network check and no special handling of "0".
	 */
	public String GetNewsComments(int id,int page)
	{
		String contentString="";
		String tempUrl="http://m.newsportal.example/app/NewsComments.aspx"+"?tid="+id+"&page="+page;
		contentString=HttpDownloader.download(context,tempUrl);
		return contentString;
	}
	
	
	
	/**
	 * Database errors are printed and swallowed.
	 */
	public void UpdateNewsReviewCount(int count,int id)
	{
		try {
			NewsApplication.dbDatabaseHelper.updateReviewCount(context, count, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unless force is 1, returns the stored detail when its first item has non-empty content.
	 * Otherwise, if online, it downloads the detail and stores the first item's content for id.
	 * Example: force 0 with stored content "" goes on to the network.
	 */
	public List<News> GetNewsDetail(int id,int force) {
		if(force!=1)
		{
			try {
				news=NewsApplication.dbDatabaseHelper.GetNewsDetail(context,id);
				if(news!=null && news.size()>0)
				{
					String contentString=news.get(0).getContent();
					if(contentString!=null && !contentString.equals(""))
						return news;
				}			
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("------>>","从数据库获取新闻详细内容出错");
			}
		}
		
		
		if(DeviceInfoUtils.checkNet())
		{	
			String tempUrl="http://m.newsportal.example/app/newsdetail.aspx"+"?id="+id+"&ver=1.1";
			String content=HttpDownloader.download(context,tempUrl);
    		try {
    			
    			JsonUtils jsonUtils=new JsonUtils();
				news=jsonUtils.parseNewsFromJSON(content);
				// Only the first item's content is written back. If parsing fails, news keeps the
				// database result read above.
				NewsApplication.dbDatabaseHelper.update(context,news.get(0).getContent(),id);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
        	
		}
		return news;
	}

}
