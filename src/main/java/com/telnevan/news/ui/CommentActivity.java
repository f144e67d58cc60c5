/*
 * Shows the comments for one news item inside a WebView and lets the user post comments and votes.
 * When the screen is created, it reads the news id from the Intent, registers itself with
 * MainService and submits a task of type 2 carrying that id and the page number. refresh() then
 * receives the comment text, registers the myComments bridge under the name "comments" and loads a
 * local HTML page chosen by the day/night theme. Script on that page reads the data through the
 * bridge and calls back to post comments and votes, update the count and open the input bar. The
 * bottom bar switches between a compact button and a text panel through ShowCommentButton and
 * HideInput.
 */
package com.telnevan.news.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnevan.news.R;
import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.logic.CommentsHelper;
import com.telnevan.news.logic.MainService;
import com.telnevan.news.logic.NewsHelper;
import com.telnevan.news.logic.Task;
import com.telnevan.news.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 评论界面
 * 
 */

public class CommentActivity extends Activity implements INewsActivity {
	/**
	 * 初始的时候按1个页取数据
	 */
	public int page = 1;
	/**
	 * 加载得到的评论内容
	 */
	public String strComments;
	/**
	 * 从Intent获取的新闻ID
	 */
	public String newsid;
	/**
	 * 评论的输入框
	 */
	public EditText commentstr;
	/**
	 * 弹出输入框的控件
	 */
	public RelativeLayout comment_click;
	/**
	 * 返回按钮,关闭评论界面
	 */
	public ImageButton comment_img;
	public WebView commentWebView;
	/**
	 * 加载浏览详细界面的progress
	 */
	public View myprogresView;
	/**
	 * 评论BAR
	 */
	public LinearLayout bottom_panel;
	/**
	 * 评论的"提交"按钮
	 */
	public Button commentsubmit;
	/**
	 * 默认的"评论" 按钮
	 */
	public ImageButton commentpicsubmit;
	private ImageView topback;
	private ImageView refresh;
	private ImageView toplogo;
	/**
	 * Starts false and flips on every double tap; the window flags change only when
	 * NewsApplication.IsFullScreen() is true.
	 */
	private boolean isFullScreen;
	/**
	 * This Handler is created with the activity, so it is bound to the main thread, and posting
	 * mUpdateResults runs ShowCommentButton there even when the request comes from a WebView
	 * bridge thread.
	 */
	final Handler updateUIHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			ShowCommentButton();
		}
	};
	private GestureDetector gd;
	private RelativeLayout mHeader;
	private LinearLayout mFooter;
	private FrameLayout comment_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		setContentView(R.layout.newscomment);
		// init() must run first, because the night-theme branch below uses the views it looks up.
		init();
		if (NewsApplication.IsNight()) {
			mHeader.setBackgroundResource(R.drawable.topbg_night);
			toplogo.setImageResource(R.drawable.toplogo_night);
			refresh.setImageResource(R.drawable.refresh_night);
			topback.setImageResource(R.drawable.back_night);
			comment_img.setBackgroundResource(R.drawable.content_bak_night);
			commentpicsubmit.setBackgroundResource(R.drawable.write_short_night);
			comment_bg.setBackgroundResource(R.drawable.bottom_bar_content_night);
			myprogresView.setBackgroundColor(Color.parseColor("#1f1f1f"));
		}
		// gd must be set before any touch arrives, because dispatchTouchEvent calls it without a
		// null check.
		regOnDoubleEvent();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	/**
	 * Integer.parseInt throws NumberFormatException if the "newsid" extra is missing or not
	 * numeric. The value of page is never changed in this class, so every request asks for page 1.
	 */
	private void newTask() {
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("newsid", Integer.parseInt(newsid));
		params.put("page", page);
		Task task = new Task(2, params);
		MainService.newTask(task);
	
	}
	
	public void init() {
		mHeader = (RelativeLayout) findViewById(R.id.toprelativelayout);
		mFooter = (LinearLayout) findViewById(R.id.bottom_con_linear);
		comment_bg = (FrameLayout) findViewById(R.id.bottom_con_panel_nouse);
		toplogo = (ImageView) findViewById(R.id.toplogo);
		toplogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topback = (ImageView) findViewById(R.id.topback);
		topback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress view is hidden again either by refresh() when the result is empty
				// or by the WebView callbacks once the page loads.
				myprogresView.setVisibility(View.VISIBLE);			
				newTask();
			}
		});
		myprogresView = findViewById(R.id.layout_myprogress);
		newsid = getIntent().getStringExtra("newsid");
		commentWebView = (WebView) findViewById(R.id.commentWebView);
		commentWebView.getSettings().setJavaScriptEnabled(true);
		commentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Network images stay blocked while the page first renders and are unblocked in
		// onPageFinished.
		commentWebView.getSettings().setBlockNetworkImage(true);
		if(NewsApplication.IsNight()){
			commentWebView.setBackgroundColor(Color.parseColor("#1f1f1f"));
		}else{
			commentWebView.setBackgroundColor(Color.parseColor("#ffecedee"));
		}
		
		commentWebView.setWebViewClient(new WebViewClient() {

			// Every link opens through NewsApplication.openBrowser, and returning true keeps the
			// comment page in this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				NewsApplication.openBrowser(view.getContext(), url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				commentWebView.getSettings().setBlockNetworkImage(false);
				NewsApplication.SetTextSize(commentWebView);
				myprogresView.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});

		commentWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The progress view is hidden here at full progress as well as in onPageFinished,
				// so whichever callback fires first hides it.
				if (newProgress >= 100) {
					myprogresView.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// 下面是评论栏的代码
		bottom_panel = (LinearLayout) findViewById(R.id.bottom_panel);
		commentstr = (EditText) findViewById(R.id.commentstr);
		comment_click = (RelativeLayout) findViewById(R.id.comment_click);
		comment_img = (ImageButton) findViewById(R.id.comment_img);
		comment_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
		commentsubmit = (Button) findViewById(R.id.commentsubmit);
		commentsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input shorter than 5 characters is rejected, so "good" (4 characters) shows the
				// limit message. HideInput also clears the text the user typed.
				if (commentstr.getText().length() < 5) {
					HideInput();
					Toast.makeText(CommentActivity.this,
							R.string.comment_words_limit,
							3000).show();
				} else {
					// 转义后放入JS字符串字面量,避免输入内容破坏脚本
					String text = commentstr.getText().toString()
							.replace("\\", "\\\\").replace("'", "\\'")
							.replace("\n", "\\n").replace("\r", "\\r");
					// Backslashes are escaped before quotes, otherwise the backslash added in
					// front of a quote would be doubled. For example, a'b is sent as Post('a\'b').
					commentWebView.loadUrl("javascript:Post('" +
							text + "')");
					// The text has already been copied into text, so clearing the field here does
					// not affect the call above.
					HideInput();
				}
			}
		});
		commentpicsubmit = (ImageButton) findViewById(R.id.commentpicsubmit);
		commentpicsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowCommentButton();
			}
		});

		// The activity is registered with MainService before its first task is submitted.
		MainService.addActivity(this);
		newTask();
	}

	/**
	 * Hides the compact bar, shows the input panel, focuses the field and toggles the soft
	 * keyboard, which opens it when it is hidden.
	 */
	private void ShowCommentButton() {
		comment_click.setVisibility(View.GONE);
		commentpicsubmit.setVisibility(View.GONE);
		bottom_panel.setVisibility(View.VISIBLE);
		commentstr.setFocusable(true);
		commentstr.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) commentstr.getContext().getSystemService(         
	            Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}


	/**
	 * While the input panel is visible, Back closes the panel and the screen stays open; otherwise
	 * the key gets the default handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (bottom_panel.getVisibility() == View.VISIBLE) {
				HideInput();
				commentWebView.loadUrl("javascript:" + "()");
			} else {
				result = super.onKeyUp(keyCode, event);
			}
			break;
		}
		default: {
			result = super.onKeyUp(keyCode, event);
			break;
		}
		}
		return result;
	}

	/**
	 * Does the reverse of ShowCommentButton and also discards any text typed into the field.
	 */
	private void HideInput() {
		Utils.hideSoftInput(CommentActivity.this);
		commentstr.setText("");
		commentpicsubmit.setVisibility(View.VISIBLE);
		comment_click.setVisibility(View.VISIBLE);
		bottom_panel.setVisibility(View.GONE);
	}


	private void regOnDoubleEvent() {
		gd = new GestureDetector(CommentActivity.this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						isFullScreen = !isFullScreen;
						if (NewsApplication.IsFullScreen()) {
							if (!isFullScreen) {
								WindowManager.LayoutParams params = getWindow()
										.getAttributes();
								// Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS restores the
								// status bar, and the header and footer become visible again.
								params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
								getWindow().setAttributes(params);
								getWindow().clearFlags(
										WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

								mHeader.setVisibility(View.VISIBLE);
								mFooter.setVisibility(View.VISIBLE);
							} else {
								WindowManager.LayoutParams params = getWindow()
										.getAttributes();
								// Setting both flags lets the content cover the whole screen, and
								// the header and footer are hidden.
								params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
								getWindow().setAttributes(params);
								getWindow().addFlags(
										WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

								mHeader.setVisibility(View.GONE);
								mFooter.setVisibility(View.GONE);
							}
						}
						return true;
					}
				});
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The detector only observes touches; every event still passes to the normal dispatch, so
		// the WebView keeps scrolling while double taps are detected.
		gd.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void refresh(Object... params) {
		strComments = (String)params[0];
		if (strComments.equals("")) {
			myprogresView.setVisibility(View.GONE);
			Toast.makeText(this, "请稍后重试", 3000).show();
		} else {
			myComments gc = new myComments();
			// The bridge is registered before the page loads, so the page script can call
			// comments.gcs() and the other methods while it renders.
			commentWebView.addJavascriptInterface(gc, "comments");
			
			if(NewsApplication.IsNight()){
				commentWebView.loadUrl("file:///android_asset/comment_night.html");
			}else{
				commentWebView.loadUrl("file:///android_asset/comment.html");
			}
		}
	}
	/**
	 * The methods of myComments are called by script in the loaded page; gcs() and strTid() give
	 * it the loaded comment text and the news id.
	 */
	private class myComments {
		public String gcs() {
			return strComments;
		}

		public String strTid() {
			return newsid;
		}

		/**
		 * Stores rc as the review count of this news item through NewsHelper.
		 */
		public void UpdateCommentsCount(int rc) {
			NewsHelper nhHelper = new NewsHelper(CommentActivity.this);
			nhHelper.UpdateNewsReviewCount(rc, Integer.parseInt(newsid));
		}

		/**
		 * After posting, the string returned by the server call is shown as a toast, and newTask()
		 * reloads the comments, which runs refresh() and the page load again. A failure from the
		 * string encoding is only printed.
		 */
		public void Post(int rid, String content) {
			try {
				String s = CommentsHelper.PostComments(CommentActivity.this, 
						Integer.parseInt(newsid), rid,	content);
				Toast.makeText(CommentActivity.this, s, 3000).show();
				newTask();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 点评资讯
		 * 
		 * @param rid
		 *            要点评的评论ID
		 * @param act
		 *            点评的动作
		 */
		public void PostVote(int rid, String act) {
			try {
				// Both a non-numeric newsid and an encoding failure are caught and printed, so a
				// failed vote has no effect the user can see.
				CommentsHelper.PostVote(CommentActivity.this,
						Integer.parseInt(newsid), rid, act);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		public void ShowCommentButton() {
			// Bridge calls arrive off the main thread, so the view changes are passed to
			// updateUIHandler, which runs the activity's ShowCommentButton on the main thread.
			Thread t = new Thread() {
				public void run() {
					updateUIHandler.post(mUpdateResults);
				}
			};
			t.start();
		}

		public void ShowInfo(String info) {
			Toast.makeText(CommentActivity.this, info, 3000).show();
		}

		/**
		 * 打印调试信息
		 * 
		 * @param info
		 */
		public void PrintInfo(String info) {
			Log.i("------->myinfo", info);
		}
	}
}
