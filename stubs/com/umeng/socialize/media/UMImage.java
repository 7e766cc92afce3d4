package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's share image: an image of the app's drawables.
 */
public class UMImage {

	private final Context context;
	private final int resId;

	public UMImage(Context context, int resId) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.resId = resId;
	}

	public Context getContext() {
		return context;
	}

	public int getResId() {
		return resId;
	}
}
