/*
 * Holds process-wide objects in static fields, all created once in onCreate: the application
 * context, default SharedPreferences, a DatabaseHelper and an APNManager. It also offers static
 * readers for the user settings stored in those preferences. Each reader wraps the lookup in a try
 * and falls back to its starting value if the read throws, for example when called before onCreate
 * has set sp. The text-size code read by GetTextSize drives both a display label and the
 * JavaScript call that SetTextSize sends to a WebView.
 */
package com.telnevan.news.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.telnevan.news.R;
import com.telnevan.news.db.DatabaseHelper;
import com.telnevan.news.util.APNManager;
import com.telnevan.news.util.FileUtils;

public class NewsApplication extends Application
{
	/**
	 * Set only in onCreate; every setting reader depends on it.
	 */
	private static SharedPreferences	sp;
	public static Context				context;

	public static DatabaseHelper		dbDatabaseHelper;
	public static APNManager			apnManager;

	@Override
	public void onCreate()
	{
		super.onCreate();

		context = getApplicationContext();

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		dbDatabaseHelper = new DatabaseHelper(this);
		apnManager = new APNManager(this);
	}

	/**
	 * Gives false when the key is absent. It gives true only if the setting was stored as true or
	 * if the read throws.
	 */
	public static Boolean IsWifiAutoDownload()
	{
		Boolean result = true;
		try
		{
			result = sp.getBoolean("autodownload",false);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public static Boolean IsForbidAutoDownPic()
	{
		Boolean result = false;
		try
		{
			result = sp.getBoolean("downpic",false);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}

	public static Boolean IsFullScreen()
	{
		Boolean result = true;
		try
		{
			result = sp.getBoolean("screenctrl",true);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}

	public static Boolean IsNight()
	{
		Boolean result = false;
		try
		{
			result = sp.getBoolean("night",false);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}

	public static Boolean IsLeftRightFy()
	{
		Boolean result = true;
		try
		{
			result = sp.getBoolean("leftrightctrl",true);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}

	public static Boolean IsCheckUpdate()
	{
		Boolean result = true;
		try
		{
			result = sp.getBoolean("ischeckupdate",true);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Text size is kept as a string code, from "1" (largest) to "4" (smallest), defaulting to "3".
	 */
	public static String GetTextSize()
	{
		String result = "3";
		try
		{
			result = sp.getString("textsize","3");
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Maps the codes "1" to "4" to labels and any other code to an empty string. A null code
	 * throws inside the try and also yields an empty string.
	 */
	public static String GetTextSizeName( String strtextsize )
	{
		try
		{
			String result = "";

			if ( strtextsize.equals("1") )
				result = "超大";
			else if ( strtextsize.equals("2") )
				result = "大";
			else if ( strtextsize.equals("3") )
				result = "中";
			else if ( strtextsize.equals("4") )
				result = "小";

			return result;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Calls a page function through a javascript: URL, so the page loaded in view must define it.
	 * An unknown code sends nothing.
	 */
	public static void SetTextSize( WebView view )
	{
		String textsize = GetTextSize();

		if ( textsize.equals("1") )
			view.loadUrl("javascript:showSuperBigSize()");
		else if ( textsize.equals("2") )
			view.loadUrl("javascript:showBigSize()");
		else if ( textsize.equals("3") )
			view.loadUrl("javascript:showMidSize()");
		else if ( textsize.equals("4") )
			view.loadUrl("javascript:showSmallSize()");
	}

	/**
	 * URLs whose format, as returned by FileUtils.getFileFormat, is jpg, jpeg, png or gif are
	 * ignored. Anything else goes to whichever app handles ACTION_VIEW. The match is
	 * case-sensitive, and a launch failure is caught and printed.
	 */
	public static void openBrowser( Context context,String url )
	{
		try
		{
			String fnext = FileUtils.getFileFormat(url);

			if ( fnext.equals("jpg") || fnext.equals("jpeg") || fnext.equals("png") || fnext.equals("gif") )
			{}
			else
			{
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(it);
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	public static void setListViewBg(Context con,ListView listView)
	{
		if ( IsNight() )
		{
			listView.setBackgroundColor(con.getResources().getColor(R.color.night_bg));
		}
		else
		{
			listView.setBackgroundColor(con.getResources().getColor(R.color.main_bg_color));
		}
	}
}
