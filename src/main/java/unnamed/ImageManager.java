/*
 * Looks up bitmaps by key in three tiers: the in-memory ImageCache, then DiskCache, then an HTTP
 * download through the application's HttpClient. getCachedBitmap reads only the two caches, while
 * getBitmap also falls back to the network and writes a downloaded bitmap to disk and memory. In
 * both, a disk hit is copied into memory. cacheBitmap and clearCache remove a key through
 * removeBitmap and removeFromSoftCache, and clearAll also deletes the disk files.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renlarel.shop.app.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class ImageManager {

	private ImageCache memoryCache;
	private DiskCache diskCache;
	private Context context;

	public ImageManager(Context context) {
		this.context = context;
		this.memoryCache = new ImageCache(context);
		this.diskCache = new DiskCache(context);

	}

	/**
	 * 从内存或磁盘里面拿Bitmap 如果没有就返回null
	 */
	public Bitmap getCachedBitmap(String key) {
		Bitmap bitmap = null;
		// A null or empty key returns null without touching any cache.
		if (TextUtils.isEmpty(key))
			return bitmap;

		Logger.d("ImageManager1", "getBitmapfromCache###" + key);
		// 首先从内存中取
		bitmap = memoryCache.getBitmap(key);
		// 取到直接返回
		if (bitmap != null) {
			return bitmap;
		}
		// After a memory miss, a null from disk means the key is in neither cache.
		bitmap = diskCache.get(key);
		if (bitmap == null) {
			return null;
		}
		// 将图片缓存到内存
		memoryCache.putBitmap(key, bitmap);
		return bitmap;
	}

	private Bitmap compressAndScale(Bitmap bm) {
		ByteArrayOutputStream oldOutStream = new ByteArrayOutputStream();
		// 第一次压缩
		bm.compress(CompressFormat.JPEG, 100, oldOutStream);
		// 先判断首次压缩后图片大小是不是大于1M 如果大于就再次使用.compress(CompressFormat.JPEG, 50,
		// oldOutStream)压缩
		int SIZE_LIMIT = 1024;
		int KSIZE = 1024;
		// Size in whole KB by integer division; for example, 1,100,000 bytes gives 1074, which is
		// over 1024, so the bitmap is re-encoded at quality 50.
		int size = oldOutStream.toByteArray().length / KSIZE;
		if (size > SIZE_LIMIT) {
			// The reset makes the quality-50 output replace the first encoding instead of being
			// appended to it.
			oldOutStream.reset();
			// 如果首次压缩后的数据 大于1M 那么在压缩一半
			bm.compress(CompressFormat.JPEG, 50, oldOutStream);

		}
		// 在利用BitmapFactory的另一个方法decodeStream()来测量压缩后bitmap数组到底有多大。
		ByteArrayInputStream inStream = new ByteArrayInputStream(
				oldOutStream.toByteArray());

		BitmapFactory.Options opts = new BitmapFactory.Options();

		// This pass fills only outWidth and outHeight and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inStream, null, opts);
		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;

		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 480F
		int be = 1;
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		if (w > h && w > ww) {
			be = (int) (opts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (opts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		opts.inSampleSize = be;// 设置缩放比例
		// A fresh stream is needed because the bounds pass has already read the previous one.
		inStream = new ByteArrayInputStream(oldOutStream.toByteArray());
		Bitmap inBitmap = BitmapFactory.decodeStream(inStream, null, opts);
		// //////二次压缩图片大小/////////
		inBitmap = compressToSize(inBitmap);
		return inBitmap;
	}

	private Bitmap compressToSize(Bitmap inBitmap) {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		inBitmap.compress(CompressFormat.JPEG, 100, outStream);
		int sizeLimit = 100;
		int sizeKB = 1024;
		int quality = 100;
		// The first pass re-encodes at quality 100 again before the quality drops, so the tries
		// run 100, 100, 90, 80 and so on until the result is at most 100 KB.
		while (outStream.toByteArray().length / sizeKB > sizeLimit) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			outStream.reset(); // 重置baos即清空baos
			inBitmap.compress(CompressFormat.JPEG, quality, outStream);// 这里压缩options%，把压缩后的数据存放到baos中
			quality -= 10; // 每次都减少10
		}
		ByteArrayInputStream inStream = new ByteArrayInputStream(
				outStream.toByteArray());
		Bitmap output = BitmapFactory.decodeStream(inStream, null, null);
		return output;
	}

	/**
	 * 不压缩
	 */
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;

		if (TextUtils.isEmpty(key))
			return bitmap;

		Logger.d("ImageManager1", "getBitmap###" + key);
		// 首先从内存中取
		bitmap = memoryCache.getBitmap(key);
		// 取到直接返回
		if (bitmap != null) {
			return bitmap;
		}
		bitmap = diskCache.get(key);
		if (bitmap == null) {
			// Only a successful download is written to disk and memory; a failed download returns
			// null and caches nothing.
			bitmap = getBitmapFromNet(key);
			if (bitmap != null) {
				diskCache.put(bitmap, key);
				memoryCache.putBitmap(key, bitmap);
			}

			return bitmap;

		}
		// 将图片缓存到内存
		memoryCache.putBitmap(key, bitmap);
		return bitmap;
	}

	public void cacheBitmap(String key, Bitmap bmp) {

		if (key == null || key.equals("") || bmp == null)
			return;

		// Old memory entries under the key are removed first, so the new bitmap replaces them; the
		// disk copy is written afterwards.
		memoryCache.removeBitmap(key);
		memoryCache.removeFromSoftCache(key);

		memoryCache.putBitmap(key, bmp);
		diskCache.put(bmp, key);
	}

	public void clearCache(String key) {

		Logger.d("ImageManager1", "clear()###" + key);
		if (key == null || key.equals(""))
			return;

		
		// Only memory entries are dropped here; a disk copy under this key stays, and
		// getCachedBitmap can still load it.
		memoryCache.removeBitmap(key);
		memoryCache.removeFromSoftCache(key);
		

	}

	public void clearAll() {

		Logger.d("ImageManager1", "clear() is run...");
		memoryCache.clearSoftCache();
		memoryCache.clearMemory();
		// Every file that DiskCache lists is deleted, after both memory structures are cleared.
		diskCache.deleteFiles(diskCache.listFiles());
		

	}

	public Bitmap getBitmapFromNet(String url) {
		Bitmap bitmap = null;

		try {
			byte[] bitmapArray = downloadBytes(url);
			if (bitmapArray != null) {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;

				// 如果只是想获取这个图片的宽高，但是不想把bitmap加载进内存，那么就可以把inJustDecodeBounds设为true
				options.inJustDecodeBounds = true;
				// This bounds-only decode returns no pixels but sets outWidth and outHeight for
				// the size estimate below.
				bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
						bitmapArray.length, options);

				// 根据实际情况压缩options.inSampleSize
				if ((options.outHeight * options.outWidth * 4) > 1200000) {
					// Width * height * 4 estimates the decoded bytes; for example, 800x600 gives
					// 1,920,000, which is over 1,200,000, so the image decodes at a quarter per
					// side, while 600x400 gives 960,000 and stays at 1.
					options.inSampleSize = 4;
				}

				options.inJustDecodeBounds = false;
				Logger.d("PPP", options.inSampleSize + "");
				bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
						bitmapArray.length, options);

				return bitmap;
			}

		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError during decoding is logged and the method returns null.
			Logger.d("ImageManager1", "getBitMapFromNet");
		}

		return null;
	}

	/**
	 * Same download as getBitmapFromNet, but always decoded at full resolution, with no bounds
	 * pass and no sampling.
	 */
	public Bitmap getBigBitmapFromNet(String url) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray = downloadBytes(url);
			if (bitmapArray != null) {

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;

				options.inJustDecodeBounds = false;

				Logger.d("PPP", options.inSampleSize + "");
				bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
						bitmapArray.length, options);

				return bitmap;
			}

		} catch (OutOfMemoryError e) {
			Logger.d("ImageManager1", "getBigBitmapFromNet");
		}

		return null;
	}

	private byte[] downloadBytes(String path) {
		byte[] bytes = null;
		try {
			HttpGet get = new HttpGet(path);
			// The application object is cast to AppContext; a failed cast, like any request or
			// read error, is caught below and leaves bytes null.
			HttpClient client = ((AppContext) context.getApplicationContext())
					.getHttpClient();
			HttpResponse returnResponse = client.execute(get);
			HttpEntity entity = returnResponse.getEntity();
			bytes = EntityUtils.toByteArray(entity);
		} catch (Exception e) {
			// 下载失败时返回null
		}

		return bytes;
	}


	
}
