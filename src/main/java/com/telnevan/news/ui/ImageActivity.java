/*
 * Displays one image: the layout's WebView loads the URL from the intent, and the activity
 * registers with MainService, which lets the app's exit finish it along with the other screens.
 */
package com.telnevan.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.telnevan.news.R;
import com.telnevan.news.logic.MainService;

/**
 * Shows the image whose address comes in the extra "src".
 */
public class ImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview);
		WebView web = (WebView) findViewById(R.id.web);
		web.loadUrl(getIntent().getStringExtra("src"));
		MainService.addActivity(this);
	}
}
