/*
 * Drives the main screen through its tabs, reload paths, footer, top-story gallery, night and day
 * menu, analytics hooks and exit dialog, against the server the base class runs. The database is
 * edited between steps to force the list to come from one source or the other. Each check waits
 * through AppHost.waitFor for background results instead of sleeping for fixed times, and reads
 * the shown story ids through ids(main).
 */
package com.telnevan.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.telnevan.news.db.DatabaseHelper;
import com.telnevan.news.ui.AboutActivity;
import com.telnevan.news.ui.DetailNewsActivity;
import com.telnevan.news.ui.MainActivity;
import com.telnevan.news.util.Files;
import com.telnevan.news.view.TabSwitcher;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends RunningApp {

	/**
	 * Prefix of the stories' icon URLs; Files.compare and MainActivity.imagesCache are keyed by
	 * full URLs built on it.
	 */
	private static final String ICON = "http://m.newsportal.example/app/icons/";

	/**
	 * Sends a down, a move and an up at x 10, 50 ms apart, straight to the list's onTouchEvent so
	 * PullToRefreshListView sees the whole gesture; it counts as a pull only if the list is at its
	 * top at the down.
	 */
	private static void pull(ListView list, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void aTabLoadsItsCategoryFromTheServerFirstAndThenFromTheDatabase() throws Exception {
		final MainActivity main = startMain();
		final TabSwitcher tabs = (TabSwitcher) main.findViewById(R.id.tabSwitcher);
		// The first visit to the third tab fills it from the server: 10046 comes first and 10002
		// twelfth.
		tabs.tvs[2].performClick();
		assertTrue(AppHost.waitFor(() -> ids(main).get(0) == 10046));
		assertEquals(Integer.valueOf(10002), ids(main).get(11));

		// 10046 is removed from the database only, so a later list starting with 10042 shows that
		// the second visit reads the database.
		DatabaseHelper.delete(app, 10046);
		// Tab 0 is shown in between, with 10048 first, so the next click is a real change of tab.
		tabs.tvs[0].performClick();
		assertTrue(AppHost.waitFor(() -> ids(main).get(0) == 10048));
		tabs.tvs[2].performClick();
		assertTrue(AppHost.waitFor(() -> ids(main).get(0) == 10042));
	}

	@Test
	public void theButtonTheMenuAndAPullReloadTheList() throws Exception {
		final MainActivity main = startMain();
		// Nothing newer than the stored list: the stored list comes back.
		DatabaseHelper.delete(app, 10030);
		// The stored list comes back with 19 stories, one fewer than the 20 of a full page,
		// because 10030 was deleted.
		main.findViewById(R.id.refresh).performClick();
		assertTrue(AppHost.waitFor(() -> ids(main).size() == 19));

		// The newest story is missing from the database: the server's page comes back.
		DatabaseHelper.delete(app, 10048);
		// The menu's refresh item goes through onOptionsItemSelected, as a tap on it would.
		main.onOptionsItemSelected(menu(main).findItem(R.id.menu_refresh));
		assertTrue(AppHost.waitFor(() -> ids(main).size() == 20 && ids(main).get(0) == 10048));

		// 10047 is not the newest story, so the pull's reload keeps the stored list, now without
		// it.
		DatabaseHelper.delete(app, 10047);
		ListView list = (ListView) main.findViewById(R.id.listview_news);
		TextView tips = (TextView) main.findViewById(R.id.head_tipsTextView);
		// Moving from y 10 to 12 gives pull 1, so the state is PULL; the up returns it to DONE,
		// and DONE leaves the tips text alone, so the hint still reads the pull label.
		pull(list, 10, 12);
		assertEquals("a short pull only shows the hint", app.getString(R.string.pull_to_refresh_pull_label), tips.getText());
		// 590 px of travel passes the threshold, so the up enters REFRESHING and the tips change
		// before any result arrives.
		pull(list, 10, 600);
		assertEquals(app.getString(R.string.pull_to_refresh_refreshing_label), tips.getText());
		assertTrue(AppHost.waitFor(() -> !ids(main).contains(10047)));
	}

	@Test
	public void theFooterAppendsTheNextPageAndOfflineOnlySaysSo() throws Exception {
		final MainActivity main = startMain();
		// The footer button appends the next page: 20 more stories, 10028 at index 20 down to
		// 10009 at index 39.
		main.findViewById(R.id.show_more_button).performClick();
		assertTrue(AppHost.waitFor(() -> ids(main).size() == 40));
		assertEquals(Integer.valueOf(10028), ids(main).get(20));
		assertEquals(Integer.valueOf(10009), ids(main).get(39));

		// A reload after it starts the list of the stories that the rows open afresh.
		main.findViewById(R.id.refresh).performClick();
		assertTrue(AppHost.waitFor(() -> ids(main).size() == 20));
		((ListView) main.findViewById(R.id.listview_news)).performItemClick(null, 2, 0);
		assertEquals(20, shadowOf(main).getNextStartedActivity().getStringArrayListExtra("newslist").size());

		// Offline, the footer shows net_err as a toast and its label stays get_more.
		offline();
		main.findViewById(R.id.show_more_button).performClick();
		assertEquals(app.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.get_more), ((TextView) main.findViewById(R.id.show_more_button)).getText());
	}

	@Test
	public void theTopStoriesShowWithTheirImagesAndOpenWithTheTopList() throws Exception {
		final MainActivity main = startMain();
		final TextView title = (TextView) main.findViewById(R.id.titleText);
		assertTrue(AppHost.waitFor(() -> title.getText().toString().equals("太空望远镜传回新图像")));
		assertEquals(R.drawable.focus_point_1,
				shadowOf(main.findViewById(R.id.focusPointImage).getBackground()).getCreatedFromResId());
		// Both icons must be saved to disk before the server is stopped.
		assertTrue(AppHost.waitFor(() -> Files.compare(ICON + "4.png") && Files.compare(ICON + "3.png")));
		assertTrue(MainActivity.imagesCache.containsKey(ICON + "4.png"));

		// Saved images are read back, with no server.
		server.stop();
		// With 4.png dropped from memory and the server down, only the saved file can bring it
		// back into the cache.
		MainActivity.imagesCache.remove(ICON + "4.png");
		Gallery gallery = (Gallery) main.findViewById(R.id.focusGallery);
		gallery.setSelection(1);
		// Selecting position 1 moves the title to the second top story and brings 4.png back into
		// the cache.
		assertTrue(AppHost.waitFor(() -> title.getText().toString().equals("平板与手机协同办公")
				&& MainActivity.imagesCache.containsKey(ICON + "4.png")));
		// server now points at the new instance.
		server = newsportal.NewsServer.start();

		// Called directly with no view: position 1 becomes location 1, and newslist holds the
		// three top-story ids in gallery order.
		main.onItemClick(gallery, null, 1, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailNewsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("location", -1));
		assertEquals(Arrays.asList("10048", "10047", "10046"), opened.getStringArrayListExtra("newslist"));
	}

	@Test
	public void aPlaceholderOfTheGalleryOpensNothing() throws Exception {
		offline();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Offline, position 0 of the gallery starts no activity.
		main.onItemClick(null, null, 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theMenuSwitchesBetweenNightAndDay() throws Exception {
		// The first switch comes before the first list.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listview_news);
		RoboMenu menu = menu(main);
		// Item 1 is the mode switch; its title changes after each switch.
		assertEquals("夜间模式", menu.getItem(1).getTitle());
		main.onOptionsItemSelected(menu.getItem(1));
		// The switch is made before any list has come; the wait lets the first list arrive, and
		// the night colours must still hold on it.
		assertTrue(AppHost.waitFor(() -> adapter(main) != null));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("night", false));
		assertEquals(app.getResources().getColor(R.color.night_bg), ((ColorDrawable) list.getBackground()).getColor());
		assertEquals(R.drawable.tabswitcher_long_night,
				shadowOf(main.findViewById(R.id.tabSwitcher).getBackground()).getCreatedFromResId());

		menu = menu(main);
		assertEquals("日间模式", menu.getItem(1).getTitle());
		main.onOptionsItemSelected(menu.getItem(1));
		// The default passed is true, so false proves the preference was written as false and is
		// not merely absent.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("night", true));
		assertEquals(app.getResources().getColor(R.color.main_bg_color), ((ColorDrawable) list.getBackground()).getColor());
	}

	private static int logs(String tag) {
		return ShadowLog.getLogsForTag(tag).size();
	}

	@Test
	public void feedbackOpensFromTheMenuAndTheUpdateCheckRunsOnlyWhenSet() throws Exception {
		MainActivity main = startMain();
		// One UmengUpdateAgent log line after the first start shows that the update check ran.
		assertEquals(1, logs("UmengUpdateAgent"));
		main.onOptionsItemSelected(menu(main).findItem(R.id.menu_comment));
		// Opening feedback from the menu writes one line under UMFeedbackService.
		assertEquals(1, logs("UMFeedbackService"));

		set("ischeckupdate", false);
		startMain();
		// With ischeckupdate false, a second start adds no update-check line, so the count stays
		// 1.
		assertEquals(1, logs("UmengUpdateAgent"));
	}

	@Test
	public void backAsksAndYesFinishesEveryScreenAndStopsTheService() throws Exception {
		MainActivity main = startMain();
		// A second screen is open at the same time, so the test shows that the exit finishes every
		// registered screen, not only the one asking.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.app_exit_title), shadowOf(dialog).getTitle());
		// The negative button declines: after it and a looper drain, both screens are still
		// running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		assertFalse(about.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(about.isFinishing());
		// The positive button finishes both screens and stops MainService by its action, which
		// LegacyServiceIntents lets through.
		assertEquals("com.telnevan.news.logic.MainService", shadowOf(app).getNextStoppedService().getAction());
	}
}
