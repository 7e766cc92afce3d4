// Stands in for xUtils' com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack (the xUtils library is
// not available here).
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Receives the result of BitmapUtils.display, always on the main thread.
 */
public abstract class BitmapLoadCallBack<T extends View> {

	/** The image at uri was loaded; the callback shows it in container. */
	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from);

	/** The image at uri could not be loaded; drawable is null (no failure image is configured). */
	public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
