/*
 * Maps each URL to a file name in one shared folder and writes or reads the image bytes there. dir
 * is set by mkdir and used by every other call.
 */
package com.telnevan.news.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
		// The return value is ignored; if the folder cannot be made, later saves fail with an
		// IOException.
		dir.mkdirs();
	}

	private static File file( String url )
	{
		return new File(dir,url.replaceAll("[^\\w.-]","_"));
	}

	/**
	 * True when an image for this URL is saved. The gallery's placeholder URL "" names the folder
	 * itself, which is no image.
	 */
	public static boolean compare( String url )
	{
		return file(url).isFile();
	}

	public static void saveImage( String url,byte[] data ) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file(url));
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
	}

	public static byte[] readImage( String url ) throws IOException
	{
		File image = file(url);
		// The buffer is sized from the file's length at this moment; a missing file gives length 0
		// and then FileNotFoundException on open, and a file that shrinks before it is read makes
		// readFully throw EOFException.
		byte[] data = new byte[(int)image.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(image));
		try
		{
			in.readFully(data);
		}
		finally
		{
			in.close();
		}
		return data;
	}
}
