/*
 * Stores and reads bitmaps as files at the path getCacheFile gives for a key. listFiles and
 * deleteFiles let callers clear that directory in two steps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片磁盘缓存：每个键一个文件，放在ImageFileCache的缓存目录，文件名为键的hashCode。
 */
public class DiskCache extends ImageFileCache {

	public DiskCache(Context context) {
		super(context);
	}

	/** 读取键对应的图片，没有或无法解码时返回null */
	public Bitmap get(String key) {
		File file = getCacheFile(key);
		if (!file.exists()) {
			return null;
		}
		// A file that can't be decoded also gives null but stays on disk.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** 以PNG无损保存图片 */
	public void put(Bitmap bitmap, String key) {
		if (bitmap == null || key == null) {
			return;
		}
		File file = getCacheFile(key);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// PNG ignores the quality value; the image is stored lossless.
			bitmap.compress(CompressFormat.PNG, 100, os);
		} catch (IOException e) {
			// Only opening the file can throw here; a failed open removes any file at that path.
			file.delete();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 缓存目录里的所有文件 */
	public File[] listFiles() {
		// Every cache file lies directly in the cache directory.
		return getCacheFile("").getParentFile().listFiles();
	}

	public void deleteFiles(File[] files) {
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}
}
