/*
 * Strong tier of ImageCache. It measures entries in bytes and hands every bitmap that leaves it,
 * whether by eviction, removal or replacement, to the shared soft cache as a SoftReference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryLruCache extends LruCache {

    final ImageCache imageCache;

    MemoryLruCache(ImageCache imageCache ,int maxSize) {
        super(maxSize);
        this.imageCache = imageCache;
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        moveToSoftCache(evicted,(String)key,(Bitmap)oldValue,(Bitmap)newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String)key,(Bitmap)value);
    }

    protected int bitmapSize(String key,Bitmap bitmap) {
        if (bitmap != null) {
            // Bytes per row times rows, so a 100x100 ARGB_8888 bitmap counts 400 × 100 = 40,000
            // bytes against maxSize.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        return 0;
    }

    protected void moveToSoftCache(boolean evicted,String key,Bitmap oldValue,Bitmap newValue){
        if(oldValue != null)
            ImageCache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
    }

}
