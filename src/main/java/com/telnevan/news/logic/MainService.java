/*
 * Runs background loading for the news screens. Screens queue Task objects, a worker thread
 * started in onCreate polls the queue, runs each task through NewsHelper, and posts the result to
 * a Handler that calls refresh on the matching registered screen. The task id selects both the
 * work and the target: 0 loads a news list for MainActivity, 1 a detail for DetailNewsActivity,
 * and 2 comments for CommentActivity. Screens register through addActivity, and appExit finishes
 * all of them and stops the service, which ends the worker loop.
 */
package com.telnevan.news.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telnevan.news.R;
import com.telnevan.news.model.News;
import com.telnevan.news.ui.INewsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MainService extends Service implements Runnable {

	/**
	 * Static, so tasks added before the service starts wait until its thread runs. The screens add
	 * on the main thread while the worker polls.
	 */
	private static Queue<Task> tasks = new ConcurrentLinkedQueue<Task>();
	/**
	 * Registered screens, at most one per class. It is static so addActivity and appExit work
	 * without a service instance.
	 */
	private static ArrayList<Activity> appActivities = new ArrayList<Activity>();
	/**
	 * Volatile so the worker thread sees the false written by onDestroy on another thread.
	 */
	private volatile boolean isRun;

	/**
	 * Removes any earlier instance of the same class before appending, so a re-created screen
	 * replaces the old one. The break right after remove stops the loop from continuing over the
	 * changed list.
	 */
	public static void addActivity(Activity activity) {
		if (!appActivities.isEmpty()) {
			for (Activity at : appActivities) {
				if (at.getClass().getName()
						.equals(activity.getClass().getName())) {
					appActivities.remove(at);
					break;
				}
			}
		}
		appActivities.add(activity);
	}

	public static void newTask(Task t) {
		tasks.add(t);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Returns the first registered screen whose class name contains name after its first
	 * character, or null if none does. A fully qualified name starts with the package, so the
	 * simple name always sits at an index above 0.
	 */
	private Activity getActivityByName(String name) {
		if (!appActivities.isEmpty()) {
			for (Activity activity : appActivities) {
				if (activity != null
						&& activity.getClass().getName().indexOf(name) > 0) {
					return activity;
				}
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		// Set before the thread starts, so the loop is entered on its first check.
		isRun = true;
		Thread thread = new Thread(this);
		thread.start();

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Ends the worker loop, which would otherwise outlive the stopped service.
		isRun = false;
		super.onDestroy();
	}

	/**
	 * Built while the service is constructed on the main thread, so handleMessage runs there and
	 * refresh can update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what is the task id copied in doTask; ids other than 0, 1 and 2 fall through and
			// are ignored.
			switch (msg.what) {
			case 0:
				INewsActivity activity = (INewsActivity) getActivityByName("MainActivity");
				activity.refresh(msg.obj);
				break;
			case 1:
				INewsActivity infoactivity = (INewsActivity) getActivityByName("DetailNewsActivity");
				infoactivity.refresh(msg.obj);
				break;
			case 2:
				INewsActivity cmtactivity = (INewsActivity) getActivityByName("CommentActivity");
				cmtactivity.refresh(msg.obj);
				break;
			}
		}
	};

	@Override
	public void run() {
		while (isRun) {
			if (!tasks.isEmpty()) {
				// poll returns null if the queue empties between the check and the poll, hence the
				// null test.
				Task task = tasks.poll();
				if (task != null) {
					doTask(task);
				}
			}
			// execution interval
			try {
				// At most one task runs per pass. For example, with three queued tasks the third
				// starts at least one second after the first.
				Thread.sleep(500);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Runs on the worker thread, so network and database calls block only that thread.
	 */
	private void doTask(Task t) {
		Message msg = handler.obtainMessage();
		msg.what = t.getTaskId();
		switch (t.getTaskId()) {
		case 0:
			// The params map must hold each key with the boxed type cast here; a missing key
			// unboxes null and throws.
			int minId = (Integer) t.getTaskParams().get("minId");
			int typeId = (Integer) t.getTaskParams().get("typeId");
			boolean isfirst0 = (Boolean) t.getTaskParams().get("isfirst0");
			boolean isfirst1 = (Boolean) t.getTaskParams().get("isfirst1");
			boolean isfirst2 = (Boolean) t.getTaskParams().get("isfirst2");
			boolean isfirst3 = (Boolean) t.getTaskParams().get("isfirst3");
			boolean isfirst4 = (Boolean) t.getTaskParams().get("isfirst4");
			int mode = (Integer) t.getTaskParams().get("mode");
			NewsHelper helper = new NewsHelper(this);
			List<News> news;

			// Fetches from the server (Islocal false) when mode is 1 or when the isfirst flag for
			// this typeId is set. Otherwise it reads the database. Example: typeId 2, isfirst2
			// true and mode 0 go to the network; a typeId above 4 with mode 0 always stays local.
			if (mode == 1
					|| (isfirst0 && typeId == 0)
					|| (isfirst1 && typeId == 1)
					|| (isfirst2 && typeId == 2)
					|| (isfirst3 && typeId == 3)
					|| (isfirst4 && typeId == 4)) {
				news = helper.GetNewsList(minId, typeId, false, mode);
			} else {
				news = helper.GetNewsList(minId, typeId, true, mode);
			}
			msg.obj = news;
			break;
		case 1:
			int id = (Integer) t.getTaskParams().get("id");
			// A force of 1 makes GetNewsDetail skip the stored copy.
			int force = (Integer) t.getTaskParams().get("force");
			NewsHelper newshelper = new NewsHelper(this);
			List<News> detailnews = newshelper.GetNewsDetail(id, force);
			msg.obj = detailnews;
			break;
		case 2:
			int newsid = (Integer) t.getTaskParams().get("newsid");
			int page = (Integer) t.getTaskParams().get("page");
			NewsHelper cmthelper = new NewsHelper(this);
			// Comments are passed on as raw text; the receiving screen handles it.
			String strComments = cmthelper.GetNewsComments(newsid, page);
			msg.obj = strComments;
			break;
		}
		// Sent even for an unknown id; msg.obj is then null and handleMessage ignores it.
		handler.sendMessage(msg);
	}

	/**
	 * Shows a network-error dialog. The positive button opens the system wireless settings, and
	 * the negative button only cancels.
	 */
	public static void AlertNetError(final Context con) {
		AlertDialog.Builder ab = new AlertDialog.Builder(con);
		ab.setTitle(R.string.net_err_title);
		ab.setMessage(R.string.net_err_desc);
		ab.setNegativeButton(R.string.net_err_btn_setno,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		ab.setPositiveButton(R.string.net_err_btn_setyes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						con.startActivity(new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS));
					}
				});
		AlertDialog dia = ab.create();
		dia.show();
	}

	/**
	 * Finishes each registered screen not already finishing, then stops this service by its action
	 * string; onDestroy then ends the worker loop.
	 */
	public static void appExit(Context context) {

		for (Activity activity : appActivities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}

		Intent service = new Intent("com.telnevan.news.logic.MainService");
		context.stopService(service);
	}

}
