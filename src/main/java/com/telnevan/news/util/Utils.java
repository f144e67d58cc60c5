/*
 * A static UI helper.
 */
package com.telnevan.news.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils
{
	/**
	 * Hides the soft keyboard from the view that has the focus, if any.
	 */
	public static void hideSoftInput( Activity activity )
	{
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is done.
		if ( view != null )
		{
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 hides the keyboard however it was shown.
			imm.hideSoftInputFromWindow(view.getWindowToken(),0);
		}
	}
}
