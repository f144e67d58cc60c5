/*
 * Shows one news article from a list of ids passed in the starting intent, rendering it in a
 * WebView held by a ViewFlipper. init wires the header, share and comment controls, reads the id
 * list and position, adds the first page and queues a fetch through MainService with newTask. The
 * fetched list arrives in refresh, which exposes the article to page script as "news" and loads a
 * bundled HTML page that reads it back through myNews. Fast horizontal swipes step through the
 * list, each adding a fresh page and queuing a new fetch; double taps toggle full screen, and the
 * menu refreshes or resizes text.
 */
package com.telnevan.news.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnevan.news.R;
import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.logic.CommentsHelper;
import com.telnevan.news.logic.MainService;
import com.telnevan.news.logic.Task;
import com.telnevan.news.model.News;
import com.telnevan.news.util.DeviceInfoUtils;
import com.telnevan.news.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSnsService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailNewsActivity extends Activity implements INewsActivity {
	
	/**
	 * Id of the article on show; kept equal to newslist.get(location) and parsed to int for tasks,
	 * sharing and comments.
	 */
	private String newsid;
	/**
	 * Last article delivered to refresh; the myNews methods read it, so it is null until the first
	 * non-empty result.
	 */
	private News news;
	private String data;	
	private RelativeLayout mHeader;
	private LinearLayout mFooter;
	private ImageView toplogo,topback,topshare;	
	/**
	 * Set by refresh; the share button does nothing while it is null or empty.
	 */
	private String strtitle;
	/**
	 * Flipped on every double tap, whether or not the full-screen setting lets the window change.
	 */
	private boolean isFullScreen;
	/**
	 * Always the newest page made by addWebView; refresh and the text-size dialog act on this one.
	 */
	MyWebView myWebView;
	private GestureDetector gd;
	private ViewFlipper flipper;  
    /**
     * Ids from the starting intent, with location as the index of the one on show.
     */
    private ArrayList<String> newslist;
    private int location;
    
    
    /**
     * Text input row; it is shown in place of comment_click, comment_num and commentpicsubmit, and
     * HideInput or the back key swap them back.
     */
    private LinearLayout bottom_panel;
    private FrameLayout comment_bg;
    private EditText commentstr;
    private RelativeLayout comment_num;
    private RelativeLayout comment_click;
    private TextView textcomment_num;
    private ImageButton comment_img;
    private ImageButton commentpicsubmit;
    private Button commentsubmit;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        // init must run after the layout is set and before the night theme, because it assigns the
        // header and comment views used below.
        setContentView(R.layout.newsdetail);
        init();         
        
        if (NewsApplication.IsNight()) {
        	mHeader.setBackgroundResource(R.drawable.topbg_night);	
            toplogo.setImageResource(R.drawable.toplogo_night);
            topshare.setImageResource(R.drawable.share_button_night);
        	topback.setImageResource(R.drawable.back_night);            
            comment_img.setBackgroundResource(R.drawable.comments_night);            	
        	commentpicsubmit.setBackgroundResource(R.drawable.write_short_night); 
        	comment_bg.setBackgroundResource(R.drawable.bottom_bar_content_night);
        	myprogresView.setBackgroundColor(Color.parseColor("#1f1f1f"));
        }		
		// The gesture detector is created here; dispatchTouchEvent uses it for every touch
		// afterwards.
		regOnDoubleEvent();       
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics library sees when this screen is in front.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	} 
		

	/**
	 * Builds a task of type 1 carrying the numeric id and the force flag, 0 for a normal load and
	 * 1 from the refresh menu item, and hands it to MainService; refresh is the method here that
	 * takes the resulting news list.
	 */
	private void newTask(int ForceRefresh) {
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("id", Integer.parseInt(newsid));
		params.put("force", ForceRefresh);
		Task task = new Task(1, params);
		MainService.newTask(task);
	}
	/**
	 * Loading overlay, shown when a page is created or refreshed and hidden when the page
	 * finishes, reaches 100% progress, or no article can be shown.
	 */
	private View myprogresView;
	/**
	 * Creates a page for the flipper and points myWebView at it. Network images stay blocked until
	 * the page finishes, so text shows first, and any link the page follows opens in an outside
	 * browser instead.
	 */
	private View addWebView() {
		// Keeps only the page on show beside the new one; the page before it has slid out.
		if (flipper.getChildCount() > 1) {
			WebView old = (WebView) flipper.getChildAt(0);
			flipper.removeView(old);
			old.destroy();
		}
		myprogresView.setVisibility(View.VISIBLE);
		// The field is replaced before the view is added, so a later refresh loads into this new
		// page and not the one sliding out.
		myWebView = new MyWebView(this,flipper);
		myWebView.getSettings().setJavaScriptEnabled(true);
		if(NewsApplication.apnManager.isWapNetwork())
		{
			myWebView.enablePlatformNotifications();
		}
	     myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	     myWebView.getSettings().setBlockNetworkImage(true);
	     if (NewsApplication.IsNight()) {
	    	 myWebView.setBackgroundColor(Color.parseColor("#1f1f1f"));
	       }else{	        	
	        	myWebView.setBackgroundColor(Color.parseColor("#ffecedee"));
	         }
	     myWebView.setWebViewClient(new WebViewClient(){
	         @Override
	         public boolean shouldOverrideUrlLoading(WebView view,String url){
	        	 // Returning true stops the WebView itself from navigating away from the article
	        	 // page.
	        	 NewsApplication.openBrowser(view.getContext(), url);	            
	             return true;
	         }
	         @Override
	         public void onPageFinished(WebView view, String url) {	        	 
	        	 // Images are unblocked and the stored text size applied only once the page and
	        	 // its script have run.
	        	 myWebView.getSettings().setBlockNetworkImage(false);
	        	 NewsApplication.SetTextSize(myWebView);
	        	 myprogresView.setVisibility(View.GONE);
	             super.onPageFinished(view, url);
	         }
	     }); 
	     myWebView.setWebChromeClient(new WebChromeClient(){

	    	    @Override
	    	 	public void onProgressChanged(WebView view, int newProgress) {
	    	    	// A second path to hiding the overlay, in case progress reaches 100 without
	    	    	// onPageFinished hiding it first.
	    	    	if(newProgress>=100)myprogresView.setVisibility(View.GONE);
	    	    	super.onProgressChanged(view, newProgress);
	    	 	}
	    	});
	     return myWebView;
	}
	
	
	
	
	@Override
	public void init() {
		mHeader = (RelativeLayout) findViewById(R.id.toprelativelayout);
		mFooter = (LinearLayout) findViewById(R.id.bottom_con_linear);			
		comment_bg=(FrameLayout) findViewById(R.id.bottom_con_panel_nouse);			
		
		toplogo=(ImageView) findViewById(R.id.toplogo);
		toplogo.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topback=(ImageView) findViewById(R.id.topback);
		topback.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topshare=(ImageView) findViewById(R.id.topshare);
		topshare.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (strtitle!=null && !strtitle.equals("")) {					
					// The id divided by 1000 forms a path segment, so id "123456" gives
					// "123/123456.htm" after the title.
					String strshare="//分享示例站新闻:"+strtitle+"http://news.example/1/"+Integer.parseInt(newsid)/1000+"/"+newsid+".htm";
					UMSnsService.share(DetailNewsActivity.this, strshare, null);
				}
				
			}
		});
		//评论	
		bottom_panel=(LinearLayout) findViewById(R.id.bottom_panel);
		commentstr=(EditText) findViewById(R.id.commentstr);	
		comment_num=(RelativeLayout) findViewById(R.id.comment_num);
		comment_click=(RelativeLayout) findViewById(R.id.comment_click);
		textcomment_num=(TextView) findViewById(R.id.textcomment_num);		
		comment_img=(ImageButton) findViewById(R.id.comment_img);
		comment_img.setOnClickListener(new ImageButton.OnClickListener() {					 
			@Override
			public void onClick(View v) {
				// Every comment action first checks the network and only shows a toast when
				// offline.
				if(!DeviceInfoUtils.checkNet()){
					Toast.makeText(DetailNewsActivity.this, R.string.net_err_desc, 3000).show();
				}else{
					Intent localIntent = new Intent();
					localIntent.setClass(DetailNewsActivity.this, CommentActivity.class);
					localIntent.putExtra("newsid", newsid);
					startActivity(localIntent);			
				}
				
			}
		});
		commentsubmit=(Button)findViewById(R.id.commentsubmit);
		commentsubmit.setOnClickListener(new ImageButton.OnClickListener() {				
			@Override
			public void onClick(View v) {
				if(!DeviceInfoUtils.checkNet()){
					Toast.makeText(DetailNewsActivity.this, R.string.net_err_desc, 3000).show();
				}else{
					String commcontentString=""+commentstr.getText();
					// Text shorter than five characters is refused, so "good" (4) only shows the
					// length message.
					if(commcontentString.length()<5){
						HideInput();
						Toast.makeText(DetailNewsActivity.this, R.string.comment_words_limit, 3000).show();
					}
					else{					
						String strmsg ="";
						try {
							// The text is URL-encoded as UTF-8 before posting; strmsg keeps the
							// server reply, and an empty reply is turned into a failure message
							// below.
							strmsg = CommentsHelper.PostComments(DetailNewsActivity.this,Integer.parseInt(newsid), 0, URLEncoder.encode(commcontentString, "UTF8"));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if(strmsg.equals("")) strmsg="发表失败";						
						HideInput();
						Toast.makeText(DetailNewsActivity.this,strmsg, 3000).show();
						
						// The comment list opens after every post attempt, whatever the reply was.
						Intent localIntent = new Intent();
						localIntent.setClass(DetailNewsActivity.this, CommentActivity.class);
						localIntent.putExtra("newsid", newsid);
						startActivity(localIntent);						
						
					}
				}				
			}
		});
		commentpicsubmit=(ImageButton)findViewById(R.id.commentpicsubmit);
		commentpicsubmit.setOnClickListener(new ImageButton.OnClickListener() {				
			@Override
			public void onClick(View v) {
				if(!DeviceInfoUtils.checkNet()){
					Toast.makeText(DetailNewsActivity.this, R.string.net_err_desc, 3000).show();
				}else{						
					// Swaps the comment icons for the input row, focuses it and toggles the soft
					// keyboard.
					comment_click.setVisibility(View.GONE);
					comment_num.setVisibility(View.GONE);
					commentpicsubmit.setVisibility(View.GONE);
					bottom_panel.setVisibility(View.VISIBLE);
					commentstr.setFocusable(true);
					commentstr.requestFocus();
					((InputMethodManager)commentstr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}				
			}
		});       
        
        
        
		
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras bundle must be present with "newslist"; location defaults to 0 when absent.
        newslist = bundle.getStringArrayList("newslist");
        location=intent.getIntExtra("location", 0);
        newsid = newslist.get(location);       
        		
		myprogresView=findViewById(R.id.layout_myprogress);
        flipper = (ViewFlipper) findViewById(R.id.ViewFlipper);        
        flipper.addView(addWebView());  
        // Registers this activity with MainService before the first task is queued.
        MainService.addActivity(this);		
        newTask(0);     
	}
	/**
	 * Hides the keyboard, clears the draft and puts the comment icons back in place of the input
	 * row.
	 */
	private void   HideInput(){					
		Utils.hideSoftInput(this);		
		commentstr.setText("");
		comment_click.setVisibility(View.VISIBLE);
		comment_num.setVisibility(View.VISIBLE);
		commentpicsubmit.setVisibility(View.VISIBLE);
		bottom_panel.setVisibility(View.GONE);
		
	}	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open comment input, repeating the HideInput steps and consuming
			// the key; otherwise the default back handling runs.
			if(bottom_panel.getVisibility() == View.VISIBLE){
				Utils.hideSoftInput(this);		
				commentstr.setText("");
				commentpicsubmit.setVisibility(View.VISIBLE);
				comment_click.setVisibility(View.VISIBLE);
				comment_num.setVisibility(View.VISIBLE);
				bottom_panel.setVisibility(View.GONE);
				return true;
			}	
		}
			return super.onKeyUp(keyCode, event);
	}	
	/**
	 * param[0] must be a List of News. A null or empty list hides the overlay and shows the
	 * no-news toast; the first item becomes the article on show.
	 */
	public void refresh(Object... param) {
		@SuppressWarnings("unchecked")
		List<News> newsList = (List<News>) param[0];
		if (newsList != null && newsList.size() > 0) {
			news = newsList.get(0);
			
			data=news.getContent();
			// Only an offline device with empty content counts as failure; cached non-empty
			// content still loads.
			if (!DeviceInfoUtils.checkNet() && data.equals("")) {				
				myprogresView.setVisibility(View.GONE);
				Toast.makeText(this, R.string.nonews, 3000).show();
			}else{
				// The bridge is added before loadUrl so script on the bundled page can call
				// news.getContent() and the other getters while it loads.
				myWebView.addJavascriptInterface(new myNews(), "news");
				if (NewsApplication.IsNight()) {
					myWebView.loadUrl("file:///android_asset/news_night.html");
				}else{
					myWebView.loadUrl("file:///android_asset/news.html");
				}	
				// Setting the title is what enables sharing; the review count fills the comment
				// badge.
				strtitle=newsList.get(0).getTitle();
				textcomment_num.setText(news.getReviewcount()+"");
			}			
			
		}else{			
			myprogresView.setVisibility(View.GONE);
			Toast.makeText(this, R.string.nonews, 3000).show();
		}
		
		

	}
	
	/**
	 * WebView that, besides normal scrolling, turns a quick horizontal swipe into moving to the
	 * previous or next article in the shared flipper.
	 */
	public class MyWebView extends WebView {
		private float lastTouchX;
		private float lastTouchY;
		private boolean hasMoved = false;
		private ViewFlipper flipper;
		
		public MyWebView(Context context,ViewFlipper flipper) {
			super(context);
			this.flipper=flipper;
		}
		public boolean onTouchEvent(MotionEvent evt) {
			boolean result = super.onTouchEvent(evt);

			// Touch start records position and time; touch end compares them to decide whether the
			// gesture was a swipe.
			if (isClickable()){
				switch (evt.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastTouchX = evt.getX();
					lastTouchY = evt.getY();

					downXValue=evt.getX();
					downTime=evt.getEventTime();
					hasMoved = false;
					break;
				case MotionEvent.ACTION_UP:
					float currentX=evt.getX();
					long currentTime=evt.getEventTime();
					float difference=Math.abs(downXValue-currentX);
					long time=currentTime-downTime;
	        		//从左向右滑动
					if((downXValue<currentX)&& difference>200&& time<220 && NewsApplication.IsLeftRightFy()){
						flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));  
				        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));					       					
						// Past the first article location is clamped back to 0 and only the
						// position toast shows; no page is added.
						location-=1;
						if(location >= 0){
							newsid = newslist.get(location);
							newTask(0);
							// The new page is added after the current one so showNext slides it
							// in; addWebView drops the oldest page once two are present.
							flipper.addView(addWebView()); 
							flipper.showNext();
						}else{
							location=0;
						}
						// Shows the 1-based position, such as 3 of 10 for location 2.
						Toast.makeText(getContext(), "第"+ (location+1)+"/"+newslist.size()   +"篇", 2000).show();
					}
	        		//从右向左滑动
					if((downXValue>currentX) && difference>200 && time<220 && NewsApplication.IsLeftRightFy()){
						flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));  
				        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));					       					
						location+=1;
						// Past the last article location is clamped back to size - 1, the mirror
						// of the rightward case.
						if(location <= newslist.size()-1){
							newsid = newslist.get(location);
							newTask(0);
							flipper.addView(addWebView()); 
							flipper.showNext();
						}else{
							location=newslist.size()-1;
						}
						Toast.makeText(getContext(), "第"+ (location+1)+"/"+newslist.size()   +"篇", 2000).show();
					}
					

					break;
				case MotionEvent.ACTION_MOVE:
					hasMoved = moved(evt);

					break;
				}
			}
			// Reporting the event as handled while clickable keeps the rest of the gesture,
			// including the final up, coming to this view.
			result = result || isClickable();

			return result;
		}
		
		private float downXValue;
        private long downTime;
		/**
		 * Sticky once true; movement beyond 10 px on either axis since the down event counts.
		 */
		private boolean moved(MotionEvent evt) {
			return hasMoved || Math.abs(evt.getX() - lastTouchX) > 10.0
					|| Math.abs(evt.getY() - lastTouchY) > 10.0;
		}
	}

	/**
	 * Methods the bundled page calls through the "news" bridge; each reads the news field set by
	 * refresh.
	 */
	final private class myNews {
		public String getTitle() {
			return news.getTitle();
		}
		public String getEditor() {
			return news.getEditor();
		}
		public String getPostdate() {
			return news.getPostdate();
		}
		/**
		 * Image tags are removed when offline, or on a non-Wi-Fi network when automatic image
		 * download is turned off; the pattern removes a whole tag such as <img src=a.jpg>.
		 */
		public String getContent() {
			String newscontentString=""; 
			if(DeviceInfoUtils.checkNet()){
				if(!DeviceInfoUtils.IsWifi() && NewsApplication.IsForbidAutoDownPic()){
					newscontentString = news.getContent().replaceAll("<\\s*img\\s+([^>]*)\\s*>", ""); 
				}else{
					newscontentString=news.getContent();
				}					
			}else{
				newscontentString = news.getContent().replaceAll("<\\s*img\\s+([^>]*)\\s*>", "");
			}		 
			return newscontentString;
		}
		/**
		 * Called from page script with an image source; opens ImageActivity with it under the key
		 * "src".
		 */
		public void setImages(String src) {
			Intent intent = new Intent(DetailNewsActivity.this,ImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("src", src);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private void regOnDoubleEvent() {
	    gd = new GestureDetector(this,     
	    new GestureDetector.SimpleOnGestureListener(){   
	    @Override
        public boolean onDoubleTap(MotionEvent e) {
	        isFullScreen = !isFullScreen;
	        // Window flags and the header and footer change only when the app-level full-screen
	        // setting is on.
	        if (NewsApplication.IsFullScreen()) {
		        if (!isFullScreen) {  
		        	WindowManager.LayoutParams params = getWindow().getAttributes();  
		            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;    
		            getWindow().setAttributes(params);      
		            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  
		        	mHeader.setVisibility(View.VISIBLE);
		        	mFooter.setVisibility(View.VISIBLE);
		            
		        } else {  		        	
		        	WindowManager.LayoutParams params = getWindow().getAttributes();  
		            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;    
		            getWindow().setAttributes(params);      
		            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);              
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
		// Every touch goes to the gesture detector first so double taps are seen over the WebView
		// too, and normal dispatch still runs.
		gd.onTouchEvent(event);
	    return super.dispatchTouchEvent(event);
	}	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_list_news, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			myprogresView.setVisibility(View.VISIBLE);
			// Force flag 1 asks for a reload instead of the normal load used when an article first
			// opens.
			newTask(1);			
			break;
		case R.id.menu_textsize:
			// Sizes are stored as "1" to "4" with 1 the largest; the preselected dialog row is the
			// stored value minus one, so "2" selects the second row.
			int size=Integer.parseInt(NewsApplication.GetTextSize());
			
			new AlertDialog.Builder(this)
			.setTitle("请选择")
			.setSingleChoiceItems(new String[]{"超大", "大", "中", "小"}, size-1,  new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Row index maps to stored value plus one, with "3" kept for any other index;
					// the choice is committed and applied to the current page at once.
					String textsize="3";
					switch (which) {
					case 0:
						textsize="1";
						break;
					case 1:
						textsize="2";
						break;
					case 2:
						textsize="3";
						break;
					case 3:
						textsize="4";
						break;
					default:
						break;						
					}
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(DetailNewsActivity.this);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("textsize", textsize);
					editor.commit();					
					NewsApplication.SetTextSize(myWebView);
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.app_exit_btn_setno, null).show();
			break;
		default:
			break;
		}
		return true;
	}
	
	
}
