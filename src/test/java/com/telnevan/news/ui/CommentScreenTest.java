/*
 * Drives the comment flow through the real screens and the server. It covers the length check and
 * the network check when posting from a story, and loading page 1 into the comments page. It also
 * covers replies, votes, back-key handling, external links and the retry toast on a failed load.
 * The comments page is reached through its "comments" JavaScript interface, whose gcs method
 * returns the current page as JSON with a count and a comments array.
 */
package com.telnevan.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telnevan.news.AppHost;
import com.telnevan.news.R;
import com.telnevan.news.RunningApp;
import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.logic.CommentsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommentScreenTest extends RunningApp {

	@Test
	public void aCommentOfFiveCharactersGoesToTheServerAndOpensTheComments() throws Exception {
		DetailNewsActivity detail = open(0);
		detail.findViewById(R.id.commentpicsubmit).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_panel).getVisibility());
		EditText box = (EditText) detail.findViewById(R.id.commentstr);
		// A three-character comment is refused with the length toast and opens nothing.
		box.setText("太短了");
		detail.findViewById(R.id.commentsubmit).performClick();
		assertEquals(app.getString(R.string.comment_words_limit), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());

		box.setText("这条新闻 很有意思");
		detail.findViewById(R.id.commentsubmit).performClick();
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		// The comments screen receives the story's id as a string extra; row 0 is story 10048.
		assertEquals("10048", comments.getStringExtra("newsid"));
		assertTrue(gcs(comments(comments)).contains("这条新闻 很有意思"));

		// Checked last because the box is reused; with no network, the submit shows the network
		// error text instead of posting.
		offline();
		box.setText("没有网络时的评论");
		detail.findViewById(R.id.commentsubmit).performClick();
		assertEquals(app.getString(R.string.net_err_desc), ShadowToast.getTextOfLatestToast());
	}

	private static String gcs(CommentActivity screen) {
		return (String) call(screen.commentWebView, "comments", "gcs");
	}

	/** The comments screen once page 1 is handed to its page. */
	private CommentActivity comments(Intent intent) throws Exception {
		// Waits for the "comments" interface, which appears only after page 1 has been handed to
		// the page.
		final CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> shadowOf(screen.commentWebView).getJavascriptInterface("comments") != null));
		return screen;
	}

	/** Reached from the main screen, which starts MainService. */
	private CommentActivity comments(int newsid) throws Exception {
		// Opening the main screen first also starts MainService, which the comments screen relies
		// on when opened straight from an intent.
		startMain();
		return comments(new Intent(app, CommentActivity.class).putExtra("newsid", String.valueOf(newsid)));
	}

	@Test
	public void theCommentsScreenShowsPageOneAndSavesTheCountAsTheReviewCount() throws Exception {
		// The content is posted percent-encoded, and the assertions below expect it decoded in the
		// page's JSON.
		CommentsHelper.PostComments(app, 10047, 0, "%E7%AC%AC%E4%B8%80%E6%9D%A1");
		set("night", true);
		CommentActivity screen = comments(10047);
		// The night preference selects the night variant of the comment page.
		assertEquals("file:///android_asset/comment_night.html", shadowOf(screen.commentWebView).getLastLoadedUrl());
		JSONObject page = new JSONObject(gcs(screen));
		assertEquals(1, page.getInt("count"));
		assertEquals("第一条", page.getJSONArray("comments").getJSONObject(0).getString("content"));

		// The page reports the count back, and it is saved as the story's review count in the
		// database.
		call(screen.commentWebView, "comments", "UpdateCommentsCount", 1);
		assertEquals(1, NewsApplication.dbDatabaseHelper.GetNewsDetail(app, 10047).get(0).getReviewcount());
	}

	@Test
	public void replyAndVoteReachTheServerAndTheListReloads() throws Exception {
		CommentsHelper.PostComments(app, 10046, 0, "first");
		final CommentActivity screen = comments(10046);
		call(screen.commentWebView, "comments", "ShowCommentButton");
		// ShowCommentButton acts asynchronously, so the panel is polled rather than checked once.
		assertTrue(AppHost.waitFor(() -> screen.bottom_panel.getVisibility() == View.VISIBLE));
		screen.commentstr.setText("回复 'first'");
		screen.commentsubmit.performClick();
		// The typed text is handed to the page's Post function with its single quotes
		// backslash-escaped, and the bar closes.
		assertEquals("javascript:Post('回复 \\'first\\'')", shadowOf(screen.commentWebView).getLastLoadedUrl());
		assertEquals(View.GONE, screen.bottom_panel.getVisibility());

		call(screen.commentWebView, "comments", "PostVote", 1, "support");
		// A reply to comment 1 (rid 1, percent-encoded text); the list reloads until it holds 2
		// comments.
		call(screen.commentWebView, "comments", "Post", 1, "%E5%9B%9E%E5%A4%8D");
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.waitFor(() -> gcs(screen).contains("\"count\":2")));
		JSONObject page = new JSONObject(gcs(screen));
		// The reply is listed first with rid 1; the original comment follows with the support vote
		// counted.
		assertEquals(1, page.getJSONArray("comments").getJSONObject(0).getInt("rid"));
		assertEquals(1, page.getJSONArray("comments").getJSONObject(1).getInt("support"));
	}

	@Test
	public void backClosesTheInputBarFirstThenTheScreenAndALinkOpensTheBrowser() throws Exception {
		CommentActivity screen = comments(10044);
		String page = shadowOf(screen.commentWebView).getLastLoadedUrl();
		// An outside link does not replace the loaded page; it is handed to another activity as
		// the intent's data.
		shadowOf(screen.commentWebView).getWebViewClient().shouldOverrideUrlLoading(screen.commentWebView, "http://news.example/more.htm");
		assertEquals(page, shadowOf(screen.commentWebView).getLastLoadedUrl());
		assertEquals("http://news.example/more.htm", shadowOf(screen).getNextStartedActivity().getDataString());

		screen.commentpicsubmit.performClick();
		// The first back only hides the input bar; the second finishes the screen.
		back(screen);
		assertEquals(View.GONE, screen.bottom_panel.getVisibility());
		assertFalse(screen.isFinishing());
		back(screen);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anEmptyReplyAsksToTryAgainAndRefreshReloads() throws Exception {
		CommentActivity screen = comments(10045);
		// With the server down the reload gets no reply, which shows the try-again toast.
		server.stop();
		screen.findViewById(R.id.refresh).performClick();
		assertTrue(AppHost.waitFor(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
		// A new server is started so that stopAll has a running instance to stop.
		server = newsportal.NewsServer.start();
	}
}
