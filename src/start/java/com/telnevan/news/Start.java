/*
 * A single Robolectric test that boots the whole app against a local server and waits until the
 * news list and the gallery title are filled. It then prints the tab names, the gallery title and
 * each row's title, description and date. The finally block always stops the app's services before
 * the server.
 */
package com.telnevan.news;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnevan.news.ui.MainActivity;
import com.telnevan.news.view.TabSwitcher;

import newsportal.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: the server stand-in on a free local port, then the application and the
 * launcher activity as a phone would start them, and what the main screen shows once the first
 * list has come. Run by the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		NewsServer server = NewsServer.start();
		try {
			// setup runs create, start, post-create, resume and visible, as a launch would.
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.listview_news);
			final TextView galleryTitle = (TextView) activity.findViewById(R.id.titleText);
			// The list's adapter is a HeaderViewListAdapter, and a non-null inner adapter marks
			// the first list. The result is ignored, so after a timeout whatever is on screen
			// still gets printed.
			AppHost.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
					&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null
					&& galleryTitle.getText().length() > 0);

			StringBuilder tabs = new StringBuilder();
			for (TextView tab : ((TabSwitcher) activity.findViewById(R.id.tabSwitcher)).tvs)
				tabs.append(tab.getText()).append("  ");
			System.out.println("Tabs: " + tabs);
			System.out.println("Gallery: " + galleryTitle.getText());
			// Null-guarded because the wait may have timed out before any adapter was set.
			ListAdapter rows = list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			for (int i = 0; rows != null && i < rows.getCount(); i++) {
				// Rows are built straight from the adapter with no recycled view, so every row
				// prints, including those off screen.
				View row = rows.getView(i, null, list);
				System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
						+ ((TextView) row.findViewById(R.id.desc)).getText() + " | "
						+ ((TextView) row.findViewById(R.id.date)).getText());
			}
		} finally {
			// Services are stopped before the server, as AppHost.stopServices expects.
			AppHost.stopServices();
			server.stop();
		}
	}
}
