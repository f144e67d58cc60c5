/*
 * A thin text wrapper over Net.downloadResource.
 */
package com.telnevan.news.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public class HttpDownloader
{
	/**
	 * The body as UTF-8 text on HTTP 200, "" on any failure.
	 */
	public static String download( Context context,String url )
	{
		byte[] data = new Net().downloadResource(context,url);
		try
		{
			// A null from Net, which means a non-200 status or an error, becomes "", so callers
			// cannot tell an empty body from a failure.
			return data == null ? "" : new String(data,"UTF-8");
		}
		catch( UnsupportedEncodingException e )
		{
			return "";
		}
	}
}
