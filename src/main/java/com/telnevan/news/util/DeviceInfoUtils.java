/*
 * Static network checks made through NewsApplication.context, which must be set before the first
 * call; each call asks the ConnectivityManager afresh.
 */
package com.telnevan.news.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnevan.news.app.NewsApplication;

/**
 * Reads the active network of the application context.
 */
public class DeviceInfoUtils
{
	private static NetworkInfo activeNetwork()
	{
		ConnectivityManager cm = (ConnectivityManager)NewsApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean checkNet()
	{
		NetworkInfo info = activeNetwork();
		// No active network counts as offline, and so does an active network that is not yet
		// connected.
		return info != null && info.isConnected();
	}

	public static boolean IsWifi()
	{
		NetworkInfo info = activeNetwork();
		// Only the network type is checked here, not whether the network is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
