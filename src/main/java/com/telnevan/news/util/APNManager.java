/*
 * Wraps a Context to read connectivity: isWapNetwork combines the active network's type with the
 * system's default proxy, and getProxy and getProxyPort hand that proxy to ProxyHttpClient.
 */
package com.telnevan.news.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * Tells whether the phone reaches the net through a WAP gateway: a mobile link with a proxy set by
 * the system. The proxy's host and port are read from the system each time, never fixed here.
 */
public class APNManager
{
	private Context	context;

	public APNManager( Context context )
	{
		this.context = context;
	}

	public boolean isWapNetwork()
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, a Wi-Fi link, or a mobile link with no default proxy host all give
		// false.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && getProxy() != null;
	}

	public String getProxy()
	{
		return Proxy.getDefaultHost();
	}

	public int getProxyPort()
	{
		return Proxy.getDefaultPort();
	}
}
