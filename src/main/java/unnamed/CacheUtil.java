/*
 * Deletes an ImageLoader2 cache directory and everything under it, depth first; a missing
 * directory is a no-op.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheUtil {

	/**
	 * 删除ImageLoader2中该缓存名的本地缓存目录
	 */
	public static void deleteCache(Context context, String cacheName) {
		deleteFile(ImageLoader2.getCacheDir(context, cacheName));
	}

	private static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children go first because a directory can be deleted only once it is empty.
				deleteFile(child);
			}
		}
		file.delete();
	}
}
