/*
 * Checks the offline-download menu item and the automatic download at start, across the three
 * network states that RunningApp can set. A run on WiFi starts OfflineSerivice at once, shows a
 * progress notification, and ends with a toast and no notification. After that run, the main list,
 * a category tab and a story's text all come from the database with no network. On the default
 * mobile link, a dialog must be confirmed before the service starts. The autodownload preference
 * adds the service at start only on WiFi.
 */
package com.telnevan.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.telnevan.news.logic.MainService;
import com.telnevan.news.services.OfflineSerivice;
import com.telnevan.news.ui.DetailNewsActivity;
import com.telnevan.news.ui.MainActivity;
import com.telnevan.news.view.TabSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineDownloadTest extends RunningApp {

	/**
	 * Selects the download item from the menu as it is prepared, so items hidden by
	 * onPrepareOptionsMenu are absent here too.
	 */
	private static void download(MainActivity main) {
		main.onOptionsItemSelected(menu(main).findItem(R.id.menu_down));
	}

	/**
	 * Peeks without removing, so a later call sees the same intent; it is null when nothing is
	 * queued.
	 */
	private Intent nextService() {
		return shadowOf(app).peekNextStartedService();
	}

	@Test
	public void onWifiTheMenuStoresEveryCategoryWithItsContentAndStoriesOpenOffline() throws Exception {
		wifi();
		final MainActivity main = startMain();
		download(main);
		assertEquals(OfflineSerivice.class.getName(), nextService().getComponent().getClassName());
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs the queued services; the notification is checked after this, so it exists while the
		// download is under way.
		AppHost.startServices();
		assertEquals(R.layout.offline_download_notification, shadowOf(notes).getNotification(0).contentView.getLayoutId());
		assertTrue(AppHost.waitFor(() -> "离线下载完成".equals(ShadowToast.getTextOfLatestToast())));
		// Zero means the progress notification was cancelled once the completion toast appeared.
		assertEquals(0, shadowOf(notes).size());

		offline();
		final MainActivity offline = startMain();
		// The offline list must show the same 20 rows as the online start, now read back from the
		// stored categories.
		assertEquals(20, ids(offline).size());
		((TabSwitcher) offline.findViewById(R.id.tabSwitcher)).tvs[3].performClick();
		// Tab 3's stored category holds 12 rows headed by 10047; the wait covers its asynchronous
		// load.
		assertTrue(AppHost.waitFor(() -> ids(offline).get(0) == 10047 && ids(offline).size() == 12));

		DetailNewsActivity detail = open(5);
		// Row 5's stored page must still carry its full body text, not just its list fields.
		assertTrue(((String) call(page(detail), "news", "getContent")).contains("记者从相关方面获悉"));
	}

	@Test
	public void onAMobileLinkTheMenuAsksFirst() throws Exception {
		MainActivity main = startMain();
		download(main);
		// Declining leaves no service started; idling the main looper first runs any work the
		// click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextService());

		download(main);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OfflineSerivice.class.getName(), nextService().getComponent().getClassName());
	}

	@Test
	public void theStartDownloadsByItselfOnlyOnWifiWithAutodownloadSet() throws Exception {
		set("autodownload", true);
		Robolectric.buildActivity(MainActivity.class).setup();
		// getNextStartedService removes MainService from the queue, so the following peek sees
		// only what comes after it.
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(nextService());

		wifi();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Discards MainService again so the peek lands on the offline service.
		shadowOf(app).getNextStartedService();
		assertEquals(OfflineSerivice.class.getName(), nextService().getComponent().getClassName());
	}
}
