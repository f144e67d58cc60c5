// Stand-in for the Umeng share and sign-in SDK, which no registry serves. Sharing logs the text it
// is handed. Sign-in asks no service: it answers onComplete at once, and the account counts as
// bound, kept in the app's preferences, until writeOffAccount.
package com.umeng.api.sns;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class UMSnsService {
	public enum SHARE_TO {
		SINA, TENC, RENR
	}

	public interface OauthCallbackListener {
		void onError(UMSNSException e, SHARE_TO platform);

		void onComplete(Bundle values, SHARE_TO platform);
	}

	private static SharedPreferences accounts(Context context) {
		return context.getSharedPreferences("umeng_sns", Context.MODE_PRIVATE);
	}

	/** extra is not used by the stand-in. */
	public static void share(Context context, String text, Object extra) {
		Log.i("UMSnsService", "share: " + text);
	}

	public static boolean isAuthorized(Context context, SHARE_TO platform) {
		return accounts(context).getBoolean(platform.name(), false);
	}

	public static void writeOffAccount(Context context, SHARE_TO platform) {
		accounts(context).edit().remove(platform.name()).commit();
	}

	private static void oauth(Context context, SHARE_TO platform, OauthCallbackListener listener) {
		accounts(context).edit().putBoolean(platform.name(), true).commit();
		// Only onComplete is ever called, with an empty Bundle, so a caller's onError path never
		// runs under this stub, whereas a real sign-in can fail and report through onError.
		listener.onComplete(new Bundle(), platform);
	}

	public static void oauthSina(Context context, OauthCallbackListener listener) {
		oauth(context, SHARE_TO.SINA, listener);
	}

	public static void oauthTenc(Context context, OauthCallbackListener listener) {
		oauth(context, SHARE_TO.TENC, listener);
	}

	public static void oauthRenr(Context context, OauthCallbackListener listener) {
		oauth(context, SHARE_TO.RENR, listener);
	}
}
