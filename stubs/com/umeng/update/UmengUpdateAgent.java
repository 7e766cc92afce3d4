package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update service. The service here knows no newer version, so every check
 * answers status 1 (no update), on the main thread as the service does.
 */
public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/**
	 * The setting is ignored here; in Umeng's SDK it decides whether an update that is found pops
	 * up its dialog unasked.
	 */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final UmengUpdateListener current = listener;
		if (current != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					current.onUpdateReturned(1, null);
				}
			});
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setMessage(response.version).setPositiveButton("OK", null).show();
	}
}
