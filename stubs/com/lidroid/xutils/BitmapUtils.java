// Stands in for xUtils' com.lidroid.xutils.BitmapUtils (the xUtils library is not available here):
// a small loader that reads the image from its URL (http/https), a file:// URI or a file path off
// the main thread, keeps it in a memory cache, and reports to the callback on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

	private static final int TIMEOUT_MS = 15000;

	/** Decoded images by uri, shared by all instances; sized in KB, an eighth of the heap. */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getByteCount() / 1024);
		}
	};

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * The last uri asked for each view: a recycled list row shows only the image it asked for last.
	 * Touched on the main thread only.
	 */
	private static final Map<View, String> pending = new WeakHashMap<View, String>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

	/**
	 * The context is ignored. xUtils' BitmapUtils uses it to place a disk cache, but this stub
	 * caches in memory only.
	 */
	public BitmapUtils(Context context) {
	}

	/**
	 * Loads uri and hands the result to callback for container. A cached image is delivered at
	 * once; otherwise it is loaded in the background and delivered later on the main thread. An
	 * empty uri fails at once.
	 */
	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callback) {
		if (container == null || callback == null) {
			return;
		}
		pending.put(container, uri);
		if (TextUtils.isEmpty(uri)) {
			callback.onLoadFailed(container, uri, null);
			return;
		}
		Bitmap cached = memoryCache.get(uri);
		if (cached != null) {
			callback.onLoadCompleted(container, uri, cached, displayConfig, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap != null) {
					memoryCache.put(uri, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The view has since been given another uri: this result is stale.
						if (!uri.equals(pending.get(container))) {
							return;
						}
						if (bitmap != null) {
							callback.onLoadCompleted(container, uri, bitmap, displayConfig, BitmapLoadFrom.URI);
						} else {
							callback.onLoadFailed(container, uri, null);
						}
					}
				});
			}
		});
	}

	/** Reads and decodes the image; null when it cannot be read or decoded. */
	private static Bitmap load(String uri) {
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
				connection.setConnectTimeout(TIMEOUT_MS);
				connection.setReadTimeout(TIMEOUT_MS);
				try {
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					InputStream in = connection.getInputStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} finally {
					connection.disconnect();
				}
			}
			String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
			return BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
