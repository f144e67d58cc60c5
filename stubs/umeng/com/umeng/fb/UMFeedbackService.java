// Stand-in for the Umeng feedback SDK, which no registry serves: opening it only logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
		Log.i("UMFeedbackService", "feedback opened from " + context.getClass().getSimpleName());
	}
}
