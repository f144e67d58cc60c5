/*
 * Checks the settings screen reached from the main menu. Changing preferences there must change
 * what NewsApplication reports, and the account and about entries must open their screens. Account
 * binding must survive a new AccountActivity until it is undone. Preferences are found by key or
 * by their title string inside each top-level group.
 */
package com.telnevan.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnevan.news.R;
import com.telnevan.news.RunningApp;
import com.telnevan.news.app.NewsApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends RunningApp {

	/**
	 * Opens the screen the way the menu does, building SettingActivity from the intent the main
	 * screen started.
	 */
	private SettingActivity settings() throws Exception {
		MainActivity main = startMain();
		main.onOptionsItemSelected(menu(main).findItem(R.id.menu_setting));
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Looks two levels deep and expects each top-level preference to be a group, or the cast
	 * fails. Returns null when no title matches.
	 */
	private static Preference titled(SettingActivity settings, int title) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			PreferenceGroup group = (PreferenceGroup) screen.getPreference(i);
			for (int j = 0; j < group.getPreferenceCount(); j++)
				if (settings.getString(title).equals(group.getPreference(j).getTitle()))
					return group.getPreference(j);
		}
		return null;
	}

	@Test
	public void theSettingsChangeWhatTheyGovern() throws Exception {
		SettingActivity settings = settings();
		ListPreference textsize = (ListPreference) settings.findPreference("textsize");
		assertEquals("中", textsize.getSummary());
		// ListPreference.setValue does not call the change listener, so the listener is called
		// first and the value is applied only if it accepts.
		if (textsize.getOnPreferenceChangeListener().onPreferenceChange(textsize, "1"))
			textsize.setValue("1");
		assertEquals("超大", textsize.getSummary());
		// Value "1" shows the largest size in the summary and is what NewsApplication reports.
		assertEquals("1", NewsApplication.GetTextSize());

		String[] keys = { "leftrightctrl", "screenctrl", "ischeckupdate" };
		for (String key : keys)
			((CheckBoxPreference) settings.findPreference(key)).setChecked(false);
		((CheckBoxPreference) settings.findPreference("autodownload")).setChecked(true);
		((CheckBoxPreference) settings.findPreference("downpic")).setChecked(true);
		// All three were switched off, so each getter must be false.
		assertFalse(NewsApplication.IsLeftRightFy() || NewsApplication.IsFullScreen() || NewsApplication.IsCheckUpdate());
		// downpic checked means automatic image loading is forbidden, which is why
		// IsForbidAutoDownPic is true.
		assertEquals(true, NewsApplication.IsWifiAutoDownload() && NewsApplication.IsForbidAutoDownPic());
	}

	@Test
	public void theEntriesOpenTheAccountAndAboutScreens() throws Exception {
		SettingActivity settings = settings();
		titled(settings, R.string.account).performClick(settings.getPreferenceScreen());
		Intent account = shadowOf(settings).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());

		titled(settings, R.string.about).performClick(settings.getPreferenceScreen());
		Intent about = shadowOf(settings).getNextStartedActivity();
		AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		ViewGroup page = (ViewGroup) shadowOf(shown).getContentView();
		// The about page's second child shows the version string.
		assertEquals(settings.getString(R.string.ver), ((TextView) page.getChildAt(1)).getText());
	}

	private static Button button(AccountActivity accounts, int row) {
		ListView list = accounts.getListView();
		// Builds the row's view fresh from the adapter, with no view to reuse, so it reflects the
		// stored binding state.
		return (Button) list.getAdapter().getView(row, null, list).findViewById(R.id.account_button);
	}

	@Test
	public void bindingFlipsTheButtonAndStaysUntilUnbound() throws Exception {
		AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
		assertEquals(3, accounts.getListView().getAdapter().getCount());
		// Row 1 of the three accounts; the other rows must be unaffected by its changes.
		Button tencent = button(accounts, 1);
		assertEquals("绑定", tencent.getText());
		tencent.performClick();
		assertEquals("取消绑定", tencent.getText());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		// A new activity rereads the binding, so the label persists across screens.
		accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
		assertEquals("取消绑定", button(accounts, 1).getText());
		assertEquals("绑定", button(accounts, 0).getText());
		button(accounts, 1).performClick();
		accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
		// Clicking the bound button unbinds it, and a new screen shows the unbound label again.
		assertEquals("绑定", button(accounts, 1).getText());
	}
}
