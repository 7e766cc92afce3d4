/*
 * LRU cache that weighs each entry by its bitmap's byte count, so maxSize caps total bytes rather
 * than the number of entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {

	/*package*/final ImageLoader2 loader;

	BitmapLruCache(ImageLoader2 loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {

		// For example, a 100x50 bitmap with 400 row bytes weighs 400 * 50 = 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();

	}
}
