/*
 * Drives the story screen opened from a main-list row. It covers loading from the server and then
 * from the database, image stripping by preference and network, and moving between stories by
 * swipe. It also covers the back key, text size, double-tap full screen, image and link taps, and
 * sharing. Story data is read through the page's "news" JavaScript interface. The content is
 * recomputed on each call, so preference and network changes made after loading still show up.
 */
package com.telnevan.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnevan.news.AppHost;
import com.telnevan.news.R;
import com.telnevan.news.RunningApp;
import com.telnevan.news.app.NewsApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StoryScreenTest extends RunningApp {

	private static String content(DetailNewsActivity detail) {
		return (String) call(detail.myWebView, "news", "getContent");
	}

	@Test
	public void aRowOpensTheStoryFromTheServerThenFromTheDatabaseAndTheMenuRefreshes() throws Exception {
		DetailNewsActivity detail = open(0);
		// Day mode loads the plain page; night mode loads the night variant.
		assertEquals("file:///android_asset/news.html", shadowOf(detail.myWebView).getLastLoadedUrl());
		assertEquals("太空望远镜传回新图像", call(detail.myWebView, "news", "getTitle"));
		assertEquals("张明", call(detail.myWebView, "news", "getEditor"));
		assertEquals("2026-12-11 08:36:48", call(detail.myWebView, "news", "getPostdate"));
		assertTrue(content(detail).contains("<img"));
		// The comment counter starts at "0" for a story with no comments.
		assertEquals("0", ((TextView) detail.findViewById(R.id.textcomment_num)).getText());

		// The stored content replaces the body on the next open, which shows that a stored story
		// is read from the database.
		NewsApplication.dbDatabaseHelper.update(app, "<p>stored</p>", 10048);
		set("night", true);
		detail = open(0);
		assertEquals("<p>stored</p>", content(detail));
		assertEquals("file:///android_asset/news_night.html", shadowOf(detail.myWebView).getLastLoadedUrl());

		detail.onOptionsItemSelected(menu(detail).findItem(R.id.menu_refresh));
		final DetailNewsActivity refreshed = detail;
		// Refresh fetches from the server again, so the server's text returns in place of the
		// stored body.
		assertTrue(AppHost.waitFor(() -> content(refreshed).contains("太空望远镜")));
	}

	@Test
	public void imagesAreStrippedOfflineAndOffWifiWhenSet() throws Exception {
		DetailNewsActivity detail = open(0);
		set("downpic", true);
		assertFalse(content(detail).contains("<img"));
		wifi();
		assertTrue(content(detail).contains("<img"));
		set("downpic", false);
		// Even with downpic off, images are stripped with no network.
		offline();
		assertFalse(content(detail).contains("<img"));
	}

	private static void swipe(View view, float fromX, float toX) {
		// A phone's WebView is clickable; Robolectric's is not.
		view.setClickable(true);
		long now = SystemClock.uptimeMillis();
		// The finger lifts 100 ms later at a different x on the same y. Moving right (20 to 300)
		// goes back, and moving left (300 to 20) goes forward.
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void swipesMoveThroughTheListAndStopAtItsEnds() throws Exception {
		DetailNewsActivity detail = open(0);
		swipe(detail.myWebView, 20, 300);
		// Going back from the first of 20 stories stays on story 1, and the toast still shows the
		// position.
		assertEquals("第1/20篇", ShadowToast.getTextOfLatestToast());
		assertEquals("太空望远镜传回新图像", call(detail.myWebView, "news", "getTitle"));

		swipe(detail.myWebView, 300, 20);
		assertEquals("第2/20篇", ShadowToast.getTextOfLatestToast());
		// Going forward adds a new WebView, so the test waits until its interface is ready.
		assertTrue(AppHost.waitFor(() -> shadowOf(detail.myWebView).getJavascriptInterface("news") != null));
		assertEquals("平板与手机协同办公", call(detail.myWebView, "news", "getTitle"));

		// Only the page shown and the one that slid out stay.
		swipe(detail.myWebView, 300, 20);
		assertEquals("第3/20篇", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((ViewFlipper) detail.findViewById(R.id.ViewFlipper)).getChildCount());

		set("leftrightctrl", false);
		WebView before = detail.myWebView;
		swipe(detail.myWebView, 300, 20);
		// With swiping turned off, the position toast and the WebView are unchanged.
		assertEquals("第3/20篇", ShadowToast.getTextOfLatestToast());
		assertEquals(before, detail.myWebView);
	}

	@Test
	public void backClosesTheCommentBarFirstThenTheStory() throws Exception {
		DetailNewsActivity detail = open(0);
		detail.findViewById(R.id.commentpicsubmit).performClick();
		back(detail);
		assertEquals(View.GONE, detail.findViewById(R.id.bottom_panel).getVisibility());
		assertFalse(detail.isFinishing());
		back(detail);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theChosenTextSizeIsSavedAndApplied() throws Exception {
		DetailNewsActivity detail = open(0);
		detail.onOptionsItemSelected(menu(detail).findItem(R.id.menu_textsize));
		// Item 0 of the size dialog stores "1" and calls the page's largest-size function.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("1", NewsApplication.GetTextSize());
		assertEquals("javascript:showSuperBigSize()", shadowOf(detail.myWebView).getLastLoadedUrl());
	}

	private static void doubleTap(DetailNewsActivity detail) {
		long now = SystemClock.uptimeMillis();
		// Two taps 100 ms apart at the same point, each held 50 ms, sent through the activity so
		// its gesture handling sees them.
		for (long t : new long[] { now, now + 100 }) {
			detail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		}
	}

	@Test
	public void aDoubleTapTogglesFullScreenWhenSet() throws Exception {
		DetailNewsActivity detail = open(0);
		doubleTap(detail);
		assertEquals(View.GONE, detail.findViewById(R.id.toprelativelayout).getVisibility());
		// Full screen both hides the top bar and sets the window's full-screen flag; a second
		// double tap brings the bar back.
		assertTrue((detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		doubleTap(detail);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.toprelativelayout).getVisibility());

		set("screenctrl", false);
		// With screenctrl off, a double tap leaves the bar visible.
		doubleTap(detail);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.toprelativelayout).getVisibility());
	}

	@Test
	public void aTappedImageOpensTheImageScreenAndALinkTheBrowser() throws Exception {
		DetailNewsActivity detail = open(0);
		String src = "http://m.newsportal.example/app/icons/4.png";
		// The page reports a tapped image by its source, and the image screen loads that same
		// source.
		call(detail.myWebView, "news", "setImages", src);
		Intent image = shadowOf(detail).getNextStartedActivity();
		ImageActivity shown = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
		assertEquals(src, shadowOf((WebView) shown.findViewById(R.id.web)).getLastLoadedUrl());

		shadowOf(detail.myWebView).getWebViewClient().shouldOverrideUrlLoading(detail.myWebView, src);
		// A link to the image's own source starts nothing, while another link opens the browser
		// with ACTION_VIEW.
		assertNull(shadowOf(detail).getNextStartedActivity());
		shadowOf(detail.myWebView).getWebViewClient().shouldOverrideUrlLoading(detail.myWebView, "http://news.example/more.htm");
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://news.example/more.htm", link.getDataString());
	}

	@Test
	public void shareHandsTheStoryTextToTheShareService() throws Exception {
		DetailNewsActivity detail = open(0);
		detail.findViewById(R.id.topshare).performClick();
		// The share text, made of a prefix, the title and the story's link, is read from the first
		// entry logged under the share service's tag.
		assertEquals("share: //分享示例站新闻:太空望远镜传回新图像http://news.example/1/10/10048.htm",
				ShadowLog.getLogsForTag("UMSnsService").get(0).msg);
	}
}
