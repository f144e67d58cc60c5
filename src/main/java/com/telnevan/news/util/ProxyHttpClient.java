/*
 * Both constructors build a default Apache client and differ only in routing. One installs a route
 * planner fed by the JVM's ProxySelector; the other sets a fixed default proxy in the client's
 * parameters.
 */
package com.telnevan.news.util;

import android.content.Context;

import java.net.ProxySelector;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * An HTTP client that goes through the WAP gateway when built with an APNManager, and otherwise
 * through whatever proxy the VM is set to (http.proxyHost, http.proxyPort), as Android's own
 * client does. close releases its connections.
 */
public class ProxyHttpClient extends DefaultHttpClient
{
	public ProxyHttpClient( Context context )
	{
		super();
		setRoutePlanner(new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(),ProxySelector.getDefault()));
	}

	public ProxyHttpClient( Context context,APNManager apnManager )
	{
		super();
		// Host and port are read once, at construction; a null host makes HttpHost throw, and Net
		// uses this constructor only when isWapNetwork saw a host.
		getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,new HttpHost(apnManager.getProxy(),apnManager.getProxyPort()));
	}

	public void close()
	{
		// After shutdown the client cannot send requests, which is why Net builds a new one for
		// each download.
		getConnectionManager().shutdown();
	}
}
