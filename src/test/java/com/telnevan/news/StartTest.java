/*
 * Checks what the main screen shows at start. Online it shows 20 rows from all categories, newest
 * id first, with no dialog. Offline it shows the network error dialog and falls back to what the
 * database already holds for the combined list.
 */
package com.telnevan.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.telnevan.news.db.DatabaseHelper;
import com.telnevan.news.model.News;
import com.telnevan.news.ui.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends RunningApp {

	@Test
	public void theMainScreenListsTheNewestStoriesOfAllCategories() throws Exception {
		MainActivity main = startMain();
		assertEquals(20, ids(main).size());
		// Server order puts 10048 first and 10029 twentieth; these are asserted as given.
		assertEquals(Integer.valueOf(10048), ids(main).get(0));
		assertEquals(Integer.valueOf(10029), ids(main).get(19));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineTheErrorDialogShowsAndTheStoredListComesFromTheDatabase() throws Exception {
		// Seeded before going offline, under category "0", which the first screen reads when it
		// cannot reach the server.
		News stored = new News();
		stored.setId(10003);
		stored.setTitle("stored");
		stored.setPostdate("2026-12-01 08:00:00");
		DatabaseHelper.Insert(app, "0", Arrays.asList(stored));
		offline();

		MainActivity main = startMain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.net_err_title), shadowOf(dialog).getTitle());
		// Only the seeded row appears, which shows the list came from the database and not the
		// server.
		assertEquals(Arrays.asList(10003), ids(main));
	}
}
