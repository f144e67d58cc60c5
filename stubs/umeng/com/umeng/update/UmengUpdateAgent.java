// Stand-in for the Umeng update SDK, which no registry serves: every check finds no new version.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static boolean updateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		// This stub uses the flag only in the log line below, whereas the SDK uses it to skip
		// update checks when the device is not on Wi-Fi.
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update check (only on wifi: " + updateOnlyWifi + "): no new version");
	}
}
