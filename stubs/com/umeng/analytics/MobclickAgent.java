package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: it records nothing.
 */
public class MobclickAgent {

	/**
	 * Does nothing in this stub, unlike Umeng's, which fetches the app's online parameters from
	 * the server.
	 */
	public static void updateOnlineConfig(Context context) {
	}
}
