/*
 * Loads images into ImageViews, one instance per named cache, from memory, then a file in that
 * cache's directory, then HTTP. show() skips repeats by the view's tag, serves memory hits at once
 * and otherwise queues an ImageRequest. processNext hands the queue head to the single worker,
 * whose loadBitmap result is put in memory and posted to the handler. requestQueue, idle,
 * pendingTask and firstLoad are shared with BitmapHandler. show() starts processNext only while
 * idle is true, so one request is in flight at a time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片加载：一个缓存名一个实例。先查内存缓存，再查以缓存名命名的本地目录，最后从网络下载。
 * The view is tagged with its url: the same url again does nothing, so callers clear the tag to force a
 * reload. Requests are loaded one at a time, in order, by one worker thread; each result goes to the
 * main thread as message 2 of a BitmapHandler, which takes the head of requestQueue.
 * Must be created on the main thread (the BitmapHandler binds to the creating thread).
 */
public class ImageLoader2 {

	private static final String DEFAULT_CACHE_NAME = "imageCache";
	/**
	 * Guarded by the synchronized getInstance; one loader lives for each cache name for the life
	 * of the process.
	 */
	private static final Map<String, ImageLoader2> instances = new HashMap<String, ImageLoader2>();

	/** 内存缓存，以url为键 */
	public BitmapLruCache imageCache;

	/** Requests waiting for their result, oldest first; only touched on the main thread. */
	Queue<ImageRequest> requestQueue = new LinkedList<ImageRequest>();
	/** True until the first loaded bitmap has been shown; that one fades in. */
	boolean firstLoad = true;
	/** True while no request is being loaded. */
	boolean idle = true;
	/** The request waiting behind the one being loaded, null if none. */
	ImageRequest pendingTask;

	private final File cacheDir;
	private final BitmapHandler handler;
	/**
	 * One daemon thread keeps loads strictly one after another and does not hold the process open.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageLoader2");
			thread.setDaemon(true);
			return thread;
		}
	});

	static class ImageRequest {
		final ImageView view;
		final String url;
		final boolean round;

		ImageRequest(ImageView view, String url, boolean round) {
			this.view = view;
			this.url = url;
			this.round = round;
		}
	}

	public static ImageLoader2 getInstance(Context context) {
		return getInstance(context, DEFAULT_CACHE_NAME);
	}

	public static synchronized ImageLoader2 getInstance(Context context, String cacheName) {
		ImageLoader2 loader = instances.get(cacheName);
		if (loader == null) {
			// The application context keeps the loader, which is never removed from instances,
			// from holding on to an Activity.
			loader = new ImageLoader2(context.getApplicationContext(), cacheName);
			instances.put(cacheName, loader);
		}
		return loader;
	}

	private ImageLoader2(Context context, String cacheName) {
		cacheDir = getCacheDir(context, cacheName);
		// 最大内存的八分之一，按字节计
		int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		// Example: a 256 MB heap limit gives maxSize 32 MB; the min keeps a very large or
		// unlimited maxMemory from overflowing int.
		imageCache = new BitmapLruCache(this, maxSize);
		handler = new BitmapHandler(this);
	}

	/** 缓存名对应的本地缓存目录 */
	static File getCacheDir(Context context, String cacheName) {
		return new File(context.getCacheDir(), cacheName);
	}

	public void displayImage(ImageView view, String url, int defaultRes) {
		show(view, url, defaultRes, false);
	}

	public void display(ImageView view, String url, int defaultRes) {
		show(view, url, defaultRes, false);
	}

	/** 显示圆形头像 */
	public void displayHeadImage(ImageView view, String url, int defaultRes) {
		show(view, url, defaultRes, true);
	}

	private void show(ImageView view, String url, int defaultRes, boolean round) {
		if (view == null) {
			return;
		}
		// An empty url also resets the tag, so a later call with the previous url is not skipped
		// as a repeat.
		if (TextUtils.isEmpty(url)) {
			// 无地址显示默认图片
			view.setTag("");
			view.setImageResource(defaultRes);
			return;
		}
		// A view already showing or waiting for this url is left alone.
		if (url.equals(view.getTag())) {
			return;
		}
		view.setTag(url);
		Bitmap bitmap = (Bitmap) imageCache.get(url);
		if (bitmap != null) {
			// The memory cache holds the plain bitmap, so round heads are cut again on every hit,
			// and memory hits never fade in.
			setView(view, round ? ImageUtils.toCircle(bitmap) : bitmap, false);
			return;
		}
		// The default image shows until the result arrives.
		view.setImageResource(defaultRes);
		ImageRequest request = new ImageRequest(view, url, round);
		requestQueue.add(request);
		if (idle) {
			processNext();
		} else if (pendingTask == null) {
			// While a load runs, only the first request queued behind it is recorded here.
			pendingTask = request;
		}
	}

	void setView(ImageView view, Bitmap bitmap, boolean firstLoad) {
		view.setImageBitmap(bitmap);
		if (firstLoad) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300);
			view.startAnimation(fadeIn);
		}
	}

	/** 开始加载队首的请求 */
	void processNext() {
		// peek leaves the request in the queue while it loads.
		final ImageRequest request = requestQueue.peek();
		if (request == null) {
			pendingTask = null;
			return;
		}
		idle = false;
		Iterator<ImageRequest> it = requestQueue.iterator();
		it.next();
		// pendingTask becomes the request next in line, or null when this is the last one.
		pendingTask = it.hasNext() ? it.next() : null;
		worker.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				// Any Throwable, out-of-memory included, yields a null bitmap and the message
				// below is still sent, so every request gets one result message.
				try {
					bitmap = loadBitmap(request.url);
				} catch (Throwable e) {
					Logger.error("ImageLoader2", "load failed: " + request.url);
				}
				if (bitmap != null) {
					imageCache.put(request.url, bitmap);
				}
				// The bitmap, possibly null, travels as the message's obj.
				handler.obtainMessage(2, bitmap).sendToTarget();
			}
		});
	}

	/** 从本地缓存目录或网络取图片，下载的图片存入本地缓存目录 */
	private Bitmap loadBitmap(String url) throws Exception {
		// The local copy is named by the url's hash code inside cacheDir.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				return bitmap;
			}
			// A cached file that no longer decodes is deleted and fetched again.
			file.delete();
		}
		// The directory may not exist yet, or may have been removed by CacheUtil.deleteCache.
		cacheDir.mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setInstanceFollowRedirects(true);
		try {
			// Any status but 200 yields null and writes nothing.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			StreamUtils.copyStream(is, os);
			os.close();
			is.close();
		} catch (IOException e) {
			// A download cut short leaves a partial file, which is not kept as the cached copy.
			file.delete();
			throw e;
		} finally {
			conn.disconnect();
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		// A download that is not a decodable image is not kept.
		if (bitmap == null) {
			file.delete();
		}
		return bitmap;
	}
}
