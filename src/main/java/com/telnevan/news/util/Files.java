package com.telnevan.news.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The saved copies of downloaded images, one file per URL in the app's cache folder. mkdir must
 * run before the other calls.
 */
public class Files
{
	private static File	dir;

	public static void mkdir( Context context )
	{
		dir = new File(context.getCacheDir(),"images");
		dir.mkdirs();
	}

	private static File file( String url )
	{
		return new File(dir,url.replaceAll("[^\\w.-]","_"));
	}

	/**
	 * True when an image for this URL is saved.
	 */
	public static boolean compare( String url )
	{
		return file(url).exists();
	}

	public static void saveImage( String url,byte[] data ) throws IOException
	{
		java.nio.file.Files.write(file(url).toPath(),data);
	}

	public static byte[] readImage( String url ) throws IOException
	{
		return java.nio.file.Files.readAllBytes(file(url).toPath());
	}
}
