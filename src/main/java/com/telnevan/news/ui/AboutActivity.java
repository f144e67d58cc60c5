/*
 * Shows the about screen layout and passes itself to MainService.addActivity, as the other screens
 * here do.
 */
package com.telnevan.news.ui;

import android.app.Activity;
import android.os.Bundle;

import com.telnevan.news.R;
import com.telnevan.news.logic.MainService;

public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		MainService.addActivity(this);

	}
}
