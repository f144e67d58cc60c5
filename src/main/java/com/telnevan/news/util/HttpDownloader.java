package com.telnevan.news.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class HttpDownloader
{
	/**
	 * The body as UTF-8 text on HTTP 200, "" on any failure.
	 */
	public static String download( Context context,String url )
	{
		byte[] data = new Net().downloadResource(context,url);
		return data == null ? "" : new String(data,StandardCharsets.UTF_8);
	}
}
