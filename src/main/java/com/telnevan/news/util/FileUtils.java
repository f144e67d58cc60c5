/*
 * A single static string helper.
 */
package com.telnevan.news.util;

public class FileUtils
{
	/**
	 * The text after the URL's last dot, as written ("jpg" for ".../a.jpg"); "" when it has no dot.
	 */
	public static String getFileFormat( String url )
	{
		int dot = url.lastIndexOf('.');
		return dot < 0 ? "" : url.substring(dot + 1);
	}
}
