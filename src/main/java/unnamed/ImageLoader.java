/*
 * Loads bitmaps into ImageViews. The memory cache is checked on the calling thread. On a miss, one
 * of five pool threads reads the disk cache file, or downloads into it over HTTP, then posts the
 * result through a Handler. imageViewUrls records the latest URL requested for each view. The
 * result is dropped if the view has been reassigned, checked before loading, after loading and on
 * the Handler thread. Decoding downsamples by powers of two.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.renlarel.shop.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//图片加载：先查内存缓存，再查本地缓存，最后从网络下载
public class ImageLoader {

    ImageCache memoryCache;//内存缓存类
    ImageFileCache diskCache;//本地缓存类

    //将imageview和url对应成键值对
    private Map<ImageView, String> imageViewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    /**
     * new Handler() binds to the constructing thread's Looper, so the loader must be built on the
     * UI thread for BitmapDisplayer to touch views.
     */
    Handler handler = new Handler();//将网络图片显示到imageview中，则使用handler
    final int placeholderResId = R.drawable.img_list_start;//默认显示图片

    public ImageLoader(Context context) {
        memoryCache = new ImageCache(context);
        diskCache = new ImageFileCache(context);
        executor = Executors.newFixedThreadPool(5);//创建一个可重用固定线程数的线程池，以共享的无界队列方式来运行这些线程
    }

    /**
     * 为imageView设置图片
     *
     * @param url       图片地址
     * @param imageView 显示图片的ImageView
     */
    public void displayImage(String url, ImageView imageView) {
        // Recorded before the cache lookup, so any earlier pending task for this view now sees a
        // different URL and discards its result.
        imageViewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.getBitmap(url);//从内存缓存中获取
        if (bitmap != null) {//设置显示图片
            imageView.setImageBitmap(bitmap);
        } else {
            queueImage(url, imageView);//放入到线程池执行
            // Setting the placeholder after submit is safe on the Handler's thread, because a
            // posted result only runs after this method returns.
            imageView.setImageResource(placeholderResId);//设置默认图片
        }
    }

    public void clearCache() {
        memoryCache.clear();
        // Clears both tiers; the next displayImage for any URL will go to the network.
        diskCache.clear();
    }

    private void queueImage(String url, ImageView imageView) {
        ImageTask task = new ImageTask(url, imageView);
        executor.submit(new BitmapLoader(task));
    }

    private Bitmap downloadBitmap(String url) {
        // The cache file doubles as the download target, so a previous download is decoded instead
        // of fetched again.
        File f = diskCache.getCacheFile(url);
        Bitmap b = decodeSampledBitmap(f);
        if (b != null)
            return b;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            // 30-second connect and read timeouts; a timeout is caught below and yields null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            // A copy cut short throws, and the catch deletes the file, so a truncated entry is not
            // decoded later.
            StreamUtils.copyStream(is, os);
            os.close();
            conn.disconnect();//断开连接
            b = decodeSampledBitmap(f);
        } catch (Throwable e) {
            e.printStackTrace();//打印堆栈的异常信息
            f.delete();
            // Catching Throwable also catches OutOfMemoryError, and clearing the memory cache
            // frees cached bitmaps.
            if (e instanceof OutOfMemoryError) {//如果当前抛出的异常是内存溢出
                memoryCache.clear();
            }
            // A null result makes BitmapDisplayer show the placeholder.
            b = null;
        }
        return b;
    }

    private Bitmap decodeSampledBitmap(File file) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream stream = new FileInputStream(file);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            int scale = 1;
            int width = options.outWidth, height = options.outHeight;
            final int REQUIRED_SIZE = 70;
            // The scale is halved while both halves stay at least 70: 500x300 becomes 250x150
            // (scale 2), then 125x75 (scale 4), then stops since 62 < 70. An undecodable file
            // gives -1 sizes, so the scale stays 1.
            while (true) {
                if (width / 2 < REQUIRED_SIZE || height / 2 < REQUIRED_SIZE)
                    break;
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            stream = new FileInputStream(file);
            Bitmap resultBitmap = BitmapFactory.decodeStream(stream, null, o2);//解码输入流的图片
            stream.close();
            return resultBitmap;
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A missing file is caught silently and returns null, which downloadBitmap treats as a
        // cache miss.
        return null;
    }

    /**
     * 判断imageView当前对应的地址是否已不是该任务的地址
     */
    boolean isImageViewReused(ImageTask task) {
        String tag = imageViewUrls.get(task.imageView);//用来返回将与此映射相关联的值，如果映射不包含指定对象的映射关系，则返回 null 。
        // A null mapping counts as stale as well as a different URL.
        if (tag == null || !tag.equals(task.url))
            return true;
        return false;
    }

    /**
     * Runs on a pool thread. The view is checked both before the download and after caching, so
     * network work is skipped for views already reassigned.
     */
    class BitmapLoader implements Runnable {
        ImageTask task;

        BitmapLoader(ImageTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            try {
                if (isImageViewReused(task))
                    return;
                Bitmap bmp = downloadBitmap(task.url);
                // Cached even if the view is reassigned next, so a later display of this URL hits
                // memory.
                memoryCache.putBitmap(task.url, bmp);
                if (isImageViewReused(task))
                    return;
                BitmapDisplayer bd = new BitmapDisplayer(bmp, task);
                handler.post(bd);
            } catch (Throwable th) {
                // Any error, including OutOfMemoryError, is logged and ends only this task.
                th.printStackTrace();
            }
        }
    }

    /**
     * 在主线程中显示图像
     */
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        ImageTask imageTask;

        public BitmapDisplayer(Bitmap b, ImageTask p) {
            bitmap = b;
            imageTask = p;
        }

        public void run() {
            // Checked again on the UI thread, because the view can be reassigned between post and
            // run.
            if (isImageViewReused(imageTask))
                return;
            if (bitmap != null)
                imageTask.imageView.setImageBitmap(bitmap);
            else {
                imageTask.imageView.setImageResource(R.drawable.img_list_start);
            }
        }
    }

    /**
     * Pairs a URL with the view it was requested for; the URL is compared against imageViewUrls to
     * detect reuse.
     */
    class ImageTask {
        public String url;
        public ImageView imageView;

        public ImageTask(String u, ImageView i) {
            url = u;
            imageView = i;
        }
    }
}
