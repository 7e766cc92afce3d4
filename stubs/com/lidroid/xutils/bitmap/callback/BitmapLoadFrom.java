// Stands in for xUtils' com.lidroid.xutils.bitmap.callback.BitmapLoadFrom (the xUtils library is
// not available here).
package com.lidroid.xutils.bitmap.callback;

/**
 * Where a loaded bitmap came from.
 */
public enum BitmapLoadFrom {
	/** BitmapUtils' in-memory cache */
	MEMORY_CACHE,
	/** read from the URL or file itself */
	URI
}
