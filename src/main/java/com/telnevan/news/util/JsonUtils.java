/*
 * Turns the server's JSON text into News objects, one per array element and in array order.
 */
package com.telnevan.news.util;

import com.telnevan.news.model.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils
{
	/**
	 * Reads a JSON array of stories. A missing text field gives "", a missing number 0. Text that is
	 * not a JSON array throws.
	 */
	public List<News> parseNewsFromJSON( String json ) throws JSONException
	{
		JSONArray array = new JSONArray(json);
		List<News> list = new ArrayList<News>(array.length());
		for ( int i = 0 ; i < array.length() ; i++ )
		{
			// getJSONObject throws if an element is not an object, so one bad element fails the
			// whole list.
			JSONObject item = array.getJSONObject(i);
			News news = new News();
			// optInt also accepts numbers sent as strings, e.g. "id":"10048" gives 10048.
			news.setId(item.optInt("id"));
			news.setTitle(item.optString("title"));
			news.setPostdate(item.optString("postdate"));
			news.setIcon(item.optString("icon"));
			news.setDesc(item.optString("desc"));
			news.setEditor(item.optString("editor"));
			news.setReviewcount(item.optInt("reviewcount"));
			news.setContent(item.optString("content"));
			list.add(news);
		}
		return list;
	}
}
