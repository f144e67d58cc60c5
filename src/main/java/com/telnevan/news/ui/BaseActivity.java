/*
 * Base class for screens that ask before quitting. The Back key is intercepted and opens a dialog
 * whose positive button calls MainService.appExit and whose negative button only dismisses it.
 */
package com.telnevan.news.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.telnevan.news.R;
import com.telnevan.news.logic.MainService;

public class BaseActivity extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();

			return true;
		}
		// Other keys return false without calling super, so Activity's own key handling does not
		// run here.
		return false;
	}

	public void alertExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_exit_title);
		builder.setMessage(R.string.app_exit_desc);
		builder.setPositiveButton(R.string.app_exit_btn_setyes,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						MainService.appExit(BaseActivity.this);
					}
				}).setNegativeButton(R.string.app_exit_btn_setno,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				}).show();

	}
}
