/*
 * Main news screen: a tabbed, pull-to-refresh news list with a three-slide focus-image gallery as
 * its header, plus day/night theming and an options menu. Loading starts in onCreate, where init()
 * wires the views and posts the first list request to MainService through newTask(); the resulting
 * list arrives in refresh(), which either replaces or extends the adapter depending on mode. The
 * fields minId, typeId, mode and isNext are shared state that the tab, refresh and "more" handlers
 * set before each newTask() call. The gallery shows placeholders until myTopPicNewsTask fills
 * urls, titles and ids, and its images load once a slide has stayed selected for a second.
 */
package com.telnevan.news.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnevan.news.R;
import com.telnevan.news.adapter.ImageAdapter;
import com.telnevan.news.adapter.NewsAdapter;
import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.logic.MainService;
import com.telnevan.news.logic.NewsHelper;
import com.telnevan.news.logic.Task;
import com.telnevan.news.model.News;
import com.telnevan.news.services.OfflineSerivice;
import com.telnevan.news.util.DeviceInfoUtils;
import com.telnevan.news.util.Files;
import com.telnevan.news.util.Net;
import com.telnevan.news.view.ImageGallery;
import com.telnevan.news.view.PullToRefreshListView;
import com.telnevan.news.view.PullToRefreshListView.OnRefreshListener;
import com.telnevan.news.view.TabSwitcher;
import com.telnevan.news.view.TabSwitcher.OnItemClickLisener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements INewsActivity,
		OnItemClickListener {
	ImageView refresh;
	private static final int MODE_NEW = 0;
	private static final int MODE_MORE = 1;
	/**
	 * Id of the last item in the most recent list; newTask() sends it so a MODE_MORE request
	 * continues after it, and every fresh load resets it to 0.
	 */
	private int minId = 0;
	private int typeId = 0;
	private int mode = MODE_NEW; // 0新闻 1加载更多
	private View loadMoreView;
	private Button btnMore;
	private PullToRefreshListView listView;
	private RelativeLayout topbg;
	private TabSwitcher tabSwitcher;
	List<News> newstoppic;
	NewsAdapter newsAdapter;
	private View myprogresView;
	/**
	 * True only while a "load more" is in flight, so refresh() appends the new ids to arrayList
	 * instead of starting it over.
	 */
	private Boolean isNext = false;
	/**
	 * News ids in list order, handed to DetailNewsActivity so it can move between articles.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	ImageView logo;
	SharedPreferences settings;

	// 焦点图
	private ImageGallery images_ga;
	private ImageView focusPointImage;
	/**
	 * Static, so it is shared by every instance and by the image tasks; it maps an image URL, or
	 * the fixed placeholder key, to its decoded bitmap.
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>(); // 缓存
	private TextView titleText;
	View galleryView;
	public static ImageAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is started before init() runs, because init() registers this activity with
		// MainService and queues the first task on it.
		startService(new Intent(this, MainService.class));

		if (NewsApplication.IsCheckUpdate()) {
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
		}
		MobclickAgent.onError(this);
		setContentView(R.layout.main);
		// init() must run before the night branch below, because it assigns topbg, logo, refresh,
		// myprogresView and btnMore.
		init();
		// Only the night look is applied here, since the layout's defaults already give the day
		// look; setTheme() sets both ways when the user switches.
		if (NewsApplication.IsNight()) {
			topbg.setBackgroundResource(R.drawable.topbg_night);
			logo.setImageResource(R.drawable.toplogo_night);
			refresh.setImageResource(R.drawable.refresh_night);
			myprogresView.setBackgroundColor(Color.parseColor("#1f1f1f"));
			btnMore.setBackgroundResource(R.drawable.big_button_night);
		}
		NewsApplication.setListViewBg(this, listView);
		myTopPicNewsTask mNewsTask = new myTopPicNewsTask();
		mNewsTask.execute();

		// Offline download starts by itself only when the network is up, the auto-download setting
		// is on, and the link is Wi-Fi.
		if (DeviceInfoUtils.checkNet() && NewsApplication.IsWifiAutoDownload()) {
			if (DeviceInfoUtils.IsWifi()) {
				Intent intent = new Intent(MainActivity.this,
						OfflineSerivice.class);
				startService(intent);
			}
		}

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
	 * Reapplies every themed view for the current night setting, including the tab switcher, so it
	 * can run at any time after init().
	 */
	private void setTheme() {
		Boolean isnight = NewsApplication.IsNight();
		if (isnight) {
			topbg.setBackgroundResource(R.drawable.topbg_night);
			logo.setImageResource(R.drawable.toplogo_night);
			refresh.setImageResource(R.drawable.refresh_night);
			myprogresView.setBackgroundColor(Color.parseColor("#1f1f1f"));
			btnMore.setBackgroundResource(R.drawable.big_button_night);
		} else {
			topbg.setBackgroundResource(R.drawable.topbg);
			logo.setImageResource(R.drawable.toplogo);
			refresh.setImageResource(R.drawable.refresh);
			myprogresView.setBackgroundColor(Color.parseColor("#ffecedee"));
			btnMore.setBackgroundResource(R.drawable.big_button);
		}
		NewsApplication.setListViewBg(this, listView);
		setTabSwitcherTheme();
		// No adapter yet before the first list has come.
		if (newsAdapter != null)
			newsAdapter.notifyDataSetChanged();

	}

	private void setTabSwitcherTheme() {
		Boolean isnight = NewsApplication.IsNight();
		TextView[] tView = tabSwitcher.tvs;
		if (isnight) {
			tabSwitcher.setBackgroundResource(R.drawable.tabswitcher_long_night);
			tabSwitcher.iv.setImageResource(R.drawable.tabswitcher_short_night);
		} else {
			tabSwitcher.setBackgroundResource(R.drawable.tabswitcher_long);
			tabSwitcher.iv.setImageResource(R.drawable.tabswitcher_short);
		}
		// Slots in tvs may be null, so only the labels that exist are recoloured.
		for (int i = 0; i < tView.length; i++) {
			TextView tv = tView[i];
			if (tv != null) {
				if (isnight)
					tv.setTextColor(Color.parseColor("#6E6E6E"));
				else
					tv.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * Builds the header view that init() attaches to the list, so it has to run before
	 * listView.addHeaderView.
	 */
	private void initGallery() {
		Files.mkdir(this);
		// 加载焦点图
		galleryView = LayoutInflater.from(this).inflate(
				R.layout.gallery_focus, null);
		Resources res = this.getResources();
		Bitmap image = BitmapFactory.decodeResource(res,
				R.drawable.focus_default);
		// Default bitmap, decoded once and kept in the shared cache under a fixed key next to the
		// URL entries.
		imagesCache.put("background_non_load", image);

		images_ga = (ImageGallery) galleryView.findViewById(R.id.focusGallery);
		images_ga.setFadingEdgeLength(0);
		// Three placeholder slides, with empty URL and title and id "0", keep the gallery at three
		// items until the real ones arrive; onItemClick ignores id "0".
		urls.add("");
		urls.add("");
		urls.add("");
		titles.add("");
		titles.add("");
		titles.add("");
		ids.add("0");
		ids.add("0");
		ids.add("0");
		titleText = (TextView) galleryView.findViewById(R.id.titleText);
		focusPointImage = (ImageView) galleryView
				.findViewById(R.id.focusPointImage);
		// The adapter holds this same urls list, so the later clear-and-refill in myTopPicNewsTask
		// shows up after notifyDataSetChanged without building a new adapter.
		imageAdapter = new ImageAdapter(urls, this);
		images_ga.setAdapter(imageAdapter);
		images_ga.setOnItemClickListener(this);
		images_ga.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected index goes into num, which the timer thread in GalleryWhetherStop
				// compares a second later.
				num = position;
				titleText.setText(titles.get(position));
				// There are only three indicator drawables; any other position leaves the
				// indicator as it was.
				switch (position) {
				case 0:
					focusPointImage.setBackgroundResource(R.drawable.focus_point_1);
					break;
				case 1:
					focusPointImage.setBackgroundResource(R.drawable.focus_point_2);
					break;
				case 2:
					focusPointImage.setBackgroundResource(R.drawable.focus_point_3);
					break;
				}
				GalleryWhetherStop(); // 判断图片滑动是否停止
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	/**
	 * 判断焦点图是否停留在一张图上
	 */
	private void GalleryWhetherStop() {
		// A background thread notes the selected slide, sleeps one second, and only if num has not
		// changed queues that slide's URL and those of its neighbours, then sends message 1 to the
		// main thread; quick swipes therefore load nothing.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					int top = num;
					Thread.sleep(1000); // 延时1秒
					if (top == num) { // 判断焦点图是否停留在某一张图
						url.add(urls.get(num));
						// Example with three slides: num 1 queues urls 1, 0, 2; num 0 queues 0 and
						// 1; num 2 queues 2 and 1.
						if ((num != 0) && (urls.get(num - 1) != null)) {
							url.add(urls.get(num - 1));
						}
						if ((num != (urls.size() - 1))
								&& (urls.get(num + 1) != null)) {
							url.add(urls.get(num + 1));
						}
						Message m = new Message();
						m.what = 1;
						mHandler.sendMessage(m);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * Runs on the main thread: message 0, sent by LoadImageTask after it caches a bitmap, redraws
	 * the gallery; message 1 starts one LoadImageTask per queued URL and then empties the queue.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					imageAdapter.notifyDataSetChanged(); // 呼叫适配器更新画面
					break;
				case 1: {
					for (int i = 0; i < url.size(); i++) {
						LoadImageTask task = new LoadImageTask();
						// 异步加载图片
						task.execute(url.get(i));
						Log.i("mahua", url.get(i));
					}
					url.clear();
				}
					break;

				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Switching tabs always starts a fresh first page of category typeId, equal to the tab
	 * position 0 to 4; the spinner shows only on the first visit to each tab.
	 */
	OnItemClickLisener onItemClickLisener = new OnItemClickLisener() {

		@Override
		public void onItemClickLisener(View view, int position) {
			mode = MODE_NEW;
			minId = 0;
			isNext = false;
			switch (position) {
			case 0:
				typeId = 0;
				if (IsFirst0) {
					myprogresView.setVisibility(View.VISIBLE);
				}
				// newTask() runs before the flag is cleared, so the request for a tab's first
				// visit still carries isfirstN = true.
				newTask();
				IsFirst0 = false;
				break;
			case 1:
				typeId = 1;
				if (IsFirst1) {
					myprogresView.setVisibility(View.VISIBLE);
				}
				newTask();
				IsFirst1 = false;
				break;
			case 2:
				typeId = 2;
				if (IsFirst2) {
					myprogresView.setVisibility(View.VISIBLE);
				}
				newTask();
				IsFirst2 = false;
				break;
			case 3:
				typeId = 3;
				if (IsFirst3) {
					myprogresView.setVisibility(View.VISIBLE);
				}
				newTask();
				IsFirst3 = false;
				break;
			case 4:
				typeId = 4;
				if (IsFirst4) {
					myprogresView.setVisibility(View.VISIBLE);
				}
				newTask();
				IsFirst4 = false;
				break;
			}
		}
	};
	private boolean IsFirst0 = true;
	private boolean IsFirst1 = true;
	private boolean IsFirst2 = true;
	private boolean IsFirst3 = true;
	private boolean IsFirst4 = true;

	/**
	 * Packs the current paging and category state into a task of type 0 and hands it to
	 * MainService; the answer comes back through refresh().
	 */
	private void newTask() {
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("minId", minId);
		params.put("typeId", typeId);
		params.put("isfirst0", IsFirst0);
		params.put("isfirst1", IsFirst1);
		params.put("isfirst2", IsFirst2);
		params.put("isfirst3", IsFirst3);
		params.put("isfirst4", IsFirst4);
		params.put("mode", mode);
		Task task = new Task(0, params);
		MainService.newTask(task);

	}

	@Override
	public void init() {
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		initGallery();
		topbg = (RelativeLayout) findViewById(R.id.topbg);
		logo = (ImageView) findViewById(R.id.toplogo);
		tabSwitcher = (TabSwitcher) findViewById(R.id.tabSwitcher);
		tabSwitcher.setOnItemClickLisener(onItemClickLisener);
		loadMoreView = View.inflate(this, R.layout.more_layout, null);
		btnMore = (Button) loadMoreView.findViewById(R.id.show_more_button);
		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadNew(true);

			}
		});
		btnMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DeviceInfoUtils.checkNet()) {
					Toast.makeText(MainActivity.this, R.string.net_err, 3000)
							.show();
				} else {
					isNext = true;
					LoadMore();
				}

			}
		});
		myprogresView = findViewById(R.id.layout_myprogress);
		listView = ((PullToRefreshListView) findViewById(R.id.listview_news));
		// Header and footer are added as non-selectable before any adapter is set.
		listView.addHeaderView(galleryView, null, false); // 焦点图
		listView.addFooterView(loadMoreView, null, false);
		listView.setFadingEdgeLength(0);
		if (!DeviceInfoUtils.checkNet()) {
			MainService.AlertNetError(this);
		}
		MainService.addActivity(this);
		// The first request goes out with typeId 0, minId 0 and MODE_NEW.
		newTask();
	}

	@Override
	public void refresh(Object... params) {
		if (btnMore != null)
			btnMore.setText(R.string.get_more);
		myprogresView.setVisibility(View.GONE);
		@SuppressWarnings("unchecked")
		List<News> list = (List<News>) params[0];
		if (list != null && list.size() > 0) {
			// A fresh load discards the old ids, while "load more" keeps them and appends.
			if (!isNext)
				arrayList = null;
			if (arrayList == null)
				arrayList = new ArrayList<String>();
			for (News news : list) {
				arrayList.add(news.getId() + "");
			}

			minId = list.get(list.size() - 1).getId();
		} else {
			Toast.makeText(this, R.string.nonews, 3000).show();
			return;
		}
		// MODE_NEW always replaces the adapter; MODE_MORE appends to the current one and builds a
		// new adapter only when none exists yet.
		if (mode == MODE_NEW) {
			newsAdapter = new NewsAdapter(this, list);
			listView.setAdapter(newsAdapter);
		} else {
			if (newsAdapter == null) {
				newsAdapter = new NewsAdapter(this, list);
				listView.setAdapter(newsAdapter);
			} else {
				newsAdapter.refrensh(list);
			}

		}
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list counts two rows ahead of the news items, so position 2 becomes index 0
				// in arrayList.
				int location = position - 2;
				Intent intent = new Intent(MainActivity.this,
						DetailNewsActivity.class);
				intent.putExtra("location", location);
				intent.putStringArrayListExtra("newslist", arrayList);
				startActivity(intent);
			}
		});
		listView.setonRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				LoadNew(false);
			}
		});
		listView.onRefreshComplete();

	}

	/**
	 * 加载更多
	 */
	private void LoadMore() {
		btnMore.setText(R.string.loading);
		mode = MODE_MORE;
		newTask();
	}

	/**
	 * 加载最新新闻
	 */
	private void LoadNew(boolean showprogress) {
		if (showprogress)
			myprogresView.setVisibility(View.VISIBLE);
		minId = 0;
		mode = MODE_NEW;
		isNext = false;
		newTask();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 填充菜单资源
		getMenuInflater().inflate(R.menu.menu_list, menu);
		// 返回true，允许创建的菜单显示出来，返回false则不显示
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Assumes the theme entry is the second item of menu_list; its label and icon are rebuilt
		// from the "night" preference each time the menu opens.
		MenuItem item = menu.getItem(1);
		Boolean isnight = settings.getBoolean("night", false);
		if (!isnight) {
			item.setIcon(R.drawable.menu_theme_night);
			item.setTitle("夜间模式");
		} else {
			item.setIcon(R.drawable.menu_theme_day);
			item.setTitle("日间模式");
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Offline download needs a network; on Wi-Fi it starts at once, and on any other network
		// it asks for confirmation first because it uses more data.
		case R.id.menu_down:
			if (!DeviceInfoUtils.checkNet()) {
				Toast.makeText(this, R.string.net_err, 3000).show();
			} else {
				if (DeviceInfoUtils.IsWifi()) {
					Intent intent = new Intent(MainActivity.this,
							OfflineSerivice.class);
					startService(intent);
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("离线下载")
							.setMessage("当前不是wifi环境,下载离线会耗费更多流量,您确定要下载吗？")
							.setPositiveButton("下载",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													MainActivity.this,
													OfflineSerivice.class);
											startService(intent);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
					alert.create().show();
				}
			}
			break;
		case R.id.menu_refresh:
			LoadNew(true);
			break;
		case R.id.menu_comment:
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		case R.id.menu_theme:
			// The current item title decides the new setting: any title other than "日间模式" stores
			// night = true, and "日间模式" stores false. setTheme() then repaints the screen.
			String title = item.getTitle().toString();
			SharedPreferences.Editor editor = settings.edit();
			if (!title.equals("日间模式")) {
				item.setIcon(R.drawable.menu_theme_night);
				item.setTitle("夜间模式");
				editor.putBoolean("night", true);
				editor.commit();
			} else {
				item.setIcon(R.drawable.menu_theme_day);
				item.setTitle("日间模式");
				editor.putBoolean("night", false);
				editor.commit();
			}
			setTheme();
			break;
		case R.id.menu_setting:
			Intent intentset = new Intent(this, SettingActivity.class);
			this.startActivity(intentset);
			break;
		case R.id.menu_exit:
			alertExit();
			break;
		default:
			break;
		}

		// Returns true for every item, including unknown ids.
		return true;
	}

	// 焦点图
	List<String> urls = new ArrayList<String>();
	/**
	 * Queue of URLs waiting for LoadImageTask; GalleryWhetherStop fills it and message 1 in
	 * mHandler empties it.
	 */
	List<String> url = new ArrayList<String>();
	List<String> titles = new ArrayList<String>();
	List<String> ids = new ArrayList<String>();
	private int num = 0;

	/**
	 * Fetches the top stories off the main thread and, on the main thread, swaps them into the
	 * gallery lists.
	 */
	private class myTopPicNewsTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			NewsHelper nHelper = new NewsHelper(MainActivity.this);
			return nHelper.GetNewsTopPic();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			newstoppic = (List<News>) result;

			// Only a list of exactly three replaces the placeholders, to match the three slides
			// and the three indicator drawables; any other result keeps the placeholders.
			if (newstoppic == null || !(newstoppic.size() == 3)) {
				return;
			}
			titles.clear();
			urls.clear();
			ids.clear();

			for (News news : newstoppic) {
				titles.add(news.getTitle());
				urls.add(news.getIcon());
				ids.add(news.getId() + "");
			}
			imageAdapter.notifyDataSetChanged();

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Ids of the top stories, in gallery order, so position is also the index into this list
		// for DetailNewsActivity.
		ArrayList<String> toparrayList = new ArrayList<String>();
		if (newstoppic != null) {
			for (News news : newstoppic) {
				toparrayList.add(news.getId() + "");
			}
		}

		if (ids.get(position).equals("0"))
			return;
		Intent intent = new Intent(MainActivity.this, DetailNewsActivity.class);
		intent.putExtra("location", position);
		intent.putStringArrayListExtra("newslist", toparrayList);
		startActivity(intent);

	}

	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			super.onPostExecute(result);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				String url = params[0];
				boolean isExists = Files.compare(url);// 对比URL
				if (!isExists) { // URL无图片信息
					Net net = new Net();
					byte[] data = net.downloadResource(MainActivity.this, url);
					// 将资源byte数组转换为Bitmap对象
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imagesCache.put(url, bitmap);
					// 请求并保存图片
					Files.saveImage(url, data);
				} else { // URL有图片信息
					byte[] data = Files.readImage(url);
					// 将资源byte数组转换为Bitmap对象
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					imagesCache.put(url, bitmap);
				}
				Message m = new Message();
				m.what = 0;
				mHandler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bitmap;

		}
	}

}
