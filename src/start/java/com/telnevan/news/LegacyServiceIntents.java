/*
 * A Robolectric shadow of the hidden android.app.ContextImpl that overrides only the
 * service-intent check. It hands the intent to Robolectric's check when the app targets Lollipop
 * or later and skips the check below that.
 */
package com.telnevan.news;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric refuses every implicit service intent; Android refuses them only for apps that
 * target Lollipop or later. This keeps Android's rule, so MainService.appExit stops the service by
 * its action as it does on a phone.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class LegacyServiceIntents extends ShadowContextImpl {
	@Override
	protected void validateServiceIntent(Intent service) {
		// Read from the running application's info on every call, so the manifest's target
		// decides.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
			super.validateServiceIntent(service);
	}
}
