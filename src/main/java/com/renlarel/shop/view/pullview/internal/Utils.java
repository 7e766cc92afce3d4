/*
 * Holds the shared log tag and a helper that logs a warning naming a deprecated attribute and the
 * attribute to use instead.
 */
package com.renlarel.shop.view.pullview.internal;

import android.util.Log;

public class Utils {

	final static String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
		Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
	}

}
