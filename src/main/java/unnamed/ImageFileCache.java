/*
 * Picks a cache directory, either a LazyList folder on external storage when it is mounted or the
 * app's internal cache, creates it if needed, and maps each URL to a file inside it.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageFileCache {
	private File cacheDir;

	public ImageFileCache(Context context) {
		// 找一个用来缓存下载的文件的路径
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment
					.getExternalStorageDirectory(), "LazyList");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

	}

	public File getCacheFile(String url) {

		// The file name is the URL's hash code, so different URLs with equal hashCode share one
		// file; the file itself is not created here.
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);// 使用该url文件名称的 url的file
		return f;
	}

	/** 清除缓存 **/
	public void clear() {
		File[] files = cacheDir.listFiles();// 拿到当前文件路径的所有的文件
		if (files == null)
			return;
		for (File f : files) {// 下面我们来移除所有的缓存文件夹内的所有文件
			f.delete();
		}
	}
}
