/*
 * Runs an offline download as a started service. onCreate posts a progress notification under id
 * 0, and each start launches a DownloadTask. The task fetches five news categories through
 * NewsHelper and stores every item with DatabaseHelper.InsertOffline. It updates that same
 * notification from the UI thread as it goes, then marks it done, cancels it, shows a toast and
 * calls stopSelf with its start id. The notification manager, the notification and its RemoteViews
 * are shared by every task, and onDestroy also cancels id 0.
 */
package com.telnevan.news.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.telnevan.news.R;
import com.telnevan.news.db.DatabaseHelper;
import com.telnevan.news.logic.NewsHelper;
import com.telnevan.news.model.News;
import com.telnevan.news.ui.MainActivity;

import java.util.List;

public class OfflineSerivice extends Service {
	private NotificationManager downloadNotifMg;
	private Notification downloadNotify;

	@Override
	public void onCreate() {
		downloadNotifMg = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		downloadNotify = new Notification();
		RemoteViews rv = new RemoteViews(this.getPackageName(),
				R.layout.offline_download_notification);
		// The done marker stays hidden until onPostExecute swaps it in for the progress block.
		rv.setViewVisibility(R.id.notify_download_done,View.GONE);
		downloadNotify.contentView = rv;
		downloadNotify.icon = android.R.drawable.stat_sys_download;
		downloadNotify.tickerText = "开始离线下载";
		
		
		Intent i = new Intent(this,MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Tapping the notification brings an existing MainActivity forward instead of stacking a
		// new one on top.
		downloadNotify.contentIntent = PendingIntent.getActivity(this, 0, i, 0);
		downloadNotifMg.notify(0, downloadNotify);
		
		

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		downloadNotifMg.cancel(0);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, so it is driven only through start
		// commands.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start command runs a fresh DownloadTask that drives the same notification and stops
		// the service only when no later start came.
		new DownloadTask().execute(startId);
	}

	class DownloadTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * tid and currentText are written on the background thread and read by onProgressUpdate on
		 * the UI thread to label the notification.
		 */
		String tid = "0";
		String currentText = "";
		private List<News> newslist;

		@Override
		protected Integer doInBackground(Integer... params) {
			int type = 0;
			NewsHelper newsHelper = new NewsHelper(OfflineSerivice.this);
			// Each pass picks one category: tid is the id string stored with every item, and type
			// is passed to GetNewsListOffline. Both equal i here.
			for (int i = 0; i < 5; i++) {
				switch (i) {
				case 0:
					tid = "0";
					type = 0;
					currentText = "正在下载最新新闻";
					break;
				case 1:
					tid = "1";
					type = 1;
					currentText = "正在下载硬件新闻";
					break;
				case 2:
					tid = "2";
					type = 2;
					currentText = "正在下载软件新闻";
					break;
				case 3:
					tid = "3";
					type = 3;
					currentText = "正在下载手机新闻";
					break;
				case 4:
					tid = "4";
					type = 4;
					currentText = "正在下载科技新闻";
					break;
				default:
					break;
				}
				
				newslist = newsHelper.GetNewsListOffline(type);

				// A null or empty list skips the category without publishing any progress.
				if (newslist == null || newslist.size() <= 0) {
					continue;
				}

				for (int j = 0; j < newslist.size(); j++) {
					DatabaseHelper.InsertOffline(OfflineSerivice.this, tid,
							newslist.get(j));
					// Progress restarts for each category and never reaches 100. With 4 items it
					// reports 0, 25, 50 and 75, because j stops at size minus one.
					int progress = 100 * j / newslist.size();
					publishProgress(progress);
				}

			}

			// The start id received from onStart is returned so that onPostExecute can hand it to
			// stopSelf.
			return params[0];
		}

		@Override
		protected void onPostExecute(Integer result) {
			downloadNotify.contentView.setViewVisibility(R.id.progressBlock,View.GONE);
			downloadNotify.contentView.setViewVisibility(R.id.notify_download_done,View.VISIBLE);
			downloadNotifMg.notify(0, downloadNotify);
			// The done view is posted and then cancelled straight away, so the toast is what
			// remains to show that the download finished.
			downloadNotifMg.cancel(0);
			Toast.makeText(getApplicationContext(), "离线下载完成", 3000).show();
			OfflineSerivice.this.stopSelf(result);

		}

		@Override
		protected void onPreExecute() {
			downloadNotify.contentView.setProgressBar(R.id.notify_ProgressBar,
					100, 0, false);
			downloadNotify.contentView.setTextViewText(R.id.text_percent, "0%");
			downloadNotifMg.notify(0, downloadNotify);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			downloadNotify.contentView.setProgressBar(R.id.notify_ProgressBar,
					100, values[0], false);
			downloadNotify.contentView.setTextViewText(R.id.text_percent,
					values[0] + "%");
			downloadNotifMg.notify(0, downloadNotify);
			// The title is set on the RemoteViews after notify, so it appears with the following
			// progress update.
			if (!currentText.equals("")) {
				downloadNotify.contentView.setTextViewText(
						R.id.notify_text_title, currentText);
			}
		}

	}

}
