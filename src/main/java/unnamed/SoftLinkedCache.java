/*
 * Map of soft references that holds at most six entries.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftLinkedCache extends LinkedHashMap<String , SoftReference<Bitmap>> {

    private static final long serialVersionUID = 6040103833179403725L;

    final ImageCache imageCache;

    SoftLinkedCache(ImageCache imageCache , int initialCapacity , float loadFactor , boolean accessOrder) {
        super(initialCapacity , loadFactor , accessOrder);
        this.imageCache = imageCache;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
        // Returning true after an insert that pushes the size past 6 drops the eldest entry. When
        // built with access order, as ImageCache does, that is the least recently read entry.
        if (size() > 6) {
            return true;
        }
        return false;
    }

}
