/*
 * Caches bitmaps by URL in two tiers: a byte-sized LruCache holding strong references, and a small
 * access-ordered map of soft references. MemoryLruCache moves every bitmap that leaves the strong
 * tier into softCache. getBitmap moves a soft hit back into the strong tier. Both caches are
 * static, so each new ImageCache replaces them for every caller.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

class ImageCache {

    private static final int INITIAL_CAPACITY = 6;
    private static LruCache<String, Bitmap> memoryCache;
    static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    public ImageCache(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, so a class of 64 gives 67,108,864 bytes and a strong
        // tier of 16,777,216 bytes.
        final int maxMemory = 1024 * 1024 * activityManager.getMemoryClass();
        final int memoryCacheSize = maxMemory / 4;
        memoryCache = new MemoryLruCache(this, memoryCacheSize);
        softCache = new SoftLinkedCache(this,INITIAL_CAPACITY,0.75f,true);
    }

    public Bitmap getBitmap(String url) {
        synchronized (memoryCache) {
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap != null) {
                // Removal goes through entryRemoved, so a memory hit also leaves a soft reference
                // to the same bitmap in softCache before it is put back as the most recent entry.
                memoryCache.remove(url);
                memoryCache.put(url,bitmap);
                return bitmap;
            }
        }
        synchronized (softCache) {
            SoftReference<Bitmap> bitmapReference = softCache.get(url);
            if (bitmapReference != null) {
                Bitmap bitmap = bitmapReference.get();
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                    softCache.remove(url);
                    return bitmap;
                } else {
                    // The referent was collected, so the stale entry is dropped and the lookup
                    // falls through to null.
                    softCache.remove(url);
                }
            }
        }
        return null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null)
            synchronized (memoryCache) {
                memoryCache.put(url, bitmap);
            }
    }

    public void clearMemory() {
        synchronized (memoryCache) {
            memoryCache.evictAll();
        }
    }

    public void removeBitmap(String url){
        synchronized (memoryCache) {
            memoryCache.remove(url);
        }
    }

    public void clearSoftCache(){
        synchronized (softCache){
            softCache.clear();
        }
    }

    public void removeFromSoftCache(String url){
        softCache.remove(url);
    }

    public void clear() {
        // Emptying the strong tier pushes each of its entries into softCache, so the soft tier has
        // to be cleared after it, not before.
        clearMemory();
        clearSoftCache();
    }
}
