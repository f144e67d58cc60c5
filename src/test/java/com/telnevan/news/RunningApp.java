/*
 * Shared base for the end-to-end tests. Each test starts with a fresh NewsServer and ends by
 * stopping the AppHost services and then the server. Helpers set the network state, read back the
 * main list's story ids, and invoke methods of a WebView's JavaScript interface by reflection.
 * They also write preferences, send the back key, and build the main, story and menu screens once
 * their asynchronous content has arrived.
 */
package com.telnevan.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.telnevan.news.adapter.NewsAdapter;
import com.telnevan.news.model.News;
import com.telnevan.news.ui.DetailNewsActivity;
import com.telnevan.news.ui.MainActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import newsportal.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app as the README's start runs it: against the server stand-in, on a mobile link. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
	/**
	 * Robolectric's application, shared by the subclasses for system services, preferences and
	 * string lookups.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reassigned by tests that stop and restart the server, so that stopAll stops the running
	 * instance.
	 */
	protected NewsServer server;

	@Before
	public void startServer() throws Exception {
		server = NewsServer.start();
	}

	@After
	public void stopAll() throws Exception {
		// Services are stopped before the server.
		AppHost.stopServices();
		server.stop();
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	protected void offline() {
		// A null active network reads as no connection at all.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
	}

	protected void wifi() {
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Null until the list's adapter is wrapped in a HeaderViewListAdapter; startMain polls for
	 * that, so a non-null result means the first list is in place.
	 */
	protected static NewsAdapter adapter(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.listview_news);
		return list.getAdapter() instanceof HeaderViewListAdapter
				? (NewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : null;
	}

	/**
	 * An empty list while there is no adapter yet; otherwise the ids in display order, one per
	 * adapter row.
	 */
	protected static List<Integer> ids(MainActivity main) {
		List<Integer> ids = new ArrayList<Integer>();
		NewsAdapter adapter = adapter(main);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			ids.add(((News) adapter.getItem(i)).getId());
		return ids;
	}

	/** Calls a method of the JavaScript interface that the page of the WebView is given. */
	protected static Object call(WebView web, String name, String method, Object... args) {
		// Throws NullPointerException if no interface was added under this name.
		Object face = shadowOf(web).getJavascriptInterface(name);
		try {
			// Matches on the name alone, so with overloads the first declared match is used. Args
			// must fit its parameters after unboxing, for example an Integer for an int. Inherited
			// methods are not searched.
			for (Method m : face.getClass().getDeclaredMethods()) {
				if (m.getName().equals(method)) {
					m.setAccessible(true);
					return m.invoke(face, args);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// Reached only when no declared method has this name.
		throw new IllegalArgumentException(method);
	}

	protected void set(String key, Object value) {
		// Any value that is not a Boolean must be a String, or the cast fails. commit writes
		// synchronously, so the app reads the new value on its very next lookup.
		if (value instanceof Boolean)
			PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, (Boolean) value).commit();
		else
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, (String) value).commit();
	}

	/** Presses and releases the back key, as the phone hands it to the screen. */
	protected static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The page of the story screen: the WebView it added last. */
	protected static WebView page(DetailNewsActivity detail) {
		ViewFlipper flipper = (ViewFlipper) detail.findViewById(R.id.ViewFlipper);
		return (WebView) flipper.getChildAt(flipper.getChildCount() - 1);
	}

	/** Taps a row of the main list and opens the story screen it asks for, once its page shows. */
	protected DetailNewsActivity open(int row) throws Exception {
		MainActivity main = startMain();
		ListView list = (ListView) main.findViewById(R.id.listview_news);
		// The list's positions run two ahead of the adapter's rows, so row 0 here is
		// ids(main).get(0).
		list.performItemClick(null, row + 2, 0);
		final DetailNewsActivity detail = Robolectric.buildActivity(DetailNewsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The page's "news" interface is added once the story has been loaded, so its presence
		// marks a usable page.
		assertTrue(AppHost.waitFor(() -> shadowOf(page(detail)).getJavascriptInterface("news") != null));
		return detail;
	}

	/** The screen's options menu as the phone prepares it before showing it. */
	protected static RoboMenu menu(Activity screen) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		screen.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** The launcher activity once its first list is shown. */
	protected MainActivity startMain() throws InterruptedException {
		// setup() drives create, start and resume, then the wait covers the list's load from the
		// server or the database.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppHost.waitFor(() -> adapter(main) != null));
		return main;
	}
}
