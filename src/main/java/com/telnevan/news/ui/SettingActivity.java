/*
 * A preference screen built from R.xml.setting inside the setting layout. It registers with
 * MainService and reports errors, pauses and resumes to MobclickAgent. The textsize entry's
 * summary is set once from the stored size and then kept current by a change listener.
 */
package com.telnevan.news.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;

import com.telnevan.news.R;
import com.telnevan.news.app.NewsApplication;
import com.telnevan.news.logic.MainService;
import com.umeng.analytics.MobclickAgent;

/**
 * The preferences that NewsApplication reads, plus entries that open the account and about
 * screens. The text size shows its current name as summary.
 */
public class SettingActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		setContentView(R.layout.setting);
		addPreferencesFromResource(R.xml.setting);
		MainService.addActivity(this);

		Preference textsize = findPreference("textsize");
		// R.xml.setting must hold a preference keyed textsize, or findPreference returns null and
		// this line throws.
		textsize.setSummary(NewsApplication.GetTextSizeName(NewsApplication.GetTextSize()));
		textsize.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// newValue is the value about to be stored, so the summary changes before the
				// preference store does; returning true lets the change be saved.
				preference.setSummary(NewsApplication.GetTextSizeName(newValue.toString()));
				return true;
			}
		});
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
}
