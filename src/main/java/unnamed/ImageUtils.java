/*
 * Static bitmap helpers: picking a BitmapFactory sample size from a side-length limit and a
 * pixel-count limit, cropping to a circle, fitting to the screen and compressing to an in-memory
 * JPEG stream. computeSampleSize finds a raw factor, and calculateInSampleSize rounds that factor
 * up.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtils {
    /**
     * Built once when the class loads, from the external storage root.
     */
    public static final String UPLOAD_IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/demoapp/shop/uploadImage/";

    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        final int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Small factors round up to the next power of two, so 5 becomes 8 and 3 becomes 4. Larger
        // ones round up to a multiple of 8, so 12 becomes 16 and 17 becomes 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Reads outWidth and outHeight, so options must already carry the source dimensions. A
        // value of -1 for either limit means that limit is not applied.
        final double w = options.outWidth;
        final double h = options.outHeight;
        // lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels:
        // 4000x3000 with a limit of 1,000,000 gives ceil(sqrt(12)) = 4.
        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest factor that keeps both sides at least minSideLength: with 500
        // the same image gives min(8, 6) = 6. With no side limit it defaults to 128.
        final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel limit wins. Otherwise the side limit decides if
        // one was given.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 切割圆形
     * 
     * @param bitmap
     * @return
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        try {
            // 图片宽高
            int width = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
            Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, width, width);
            final RectF rectF = new RectF(new Rect(0, 0, width, width));
            final float roundPx = width / 2;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xffffffff);
            // A corner radius of half the side makes the rounded rectangle a full circle. SRC_IN
            // then keeps bitmap pixels only where that circle was drawn.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The source rectangle is the top-left square of the input, so a non-square bitmap
            // loses its right or bottom part rather than being centred.
            final Rect src = new Rect(0, 0, width, width);
            canvas.drawBitmap(bitmap, src, rect, paint);
            return output;
        } catch (Exception e) {
        }
        // Any exception while drawing returns the unmodified input instead.
        return bitmap;
    }

    private Bitmap scaleToScreen(Activity activity, Bitmap picImage) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels + 1;
        int screenHeight = dm.heightPixels + 1;
        int targetWidth = screenWidth;
        int targetHeight = screenHeight;
        // An image larger than the screen on either side, or smaller on both, is scaled to screen
        // width keeping its ratio, then to screen height if still too tall. On a 1080x1920 screen,
        // a 2000x1000 image becomes 1081x540 and a 500x500 image grows to 1081x1081.
        if (picImage.getWidth() > screenWidth || picImage.getHeight() > screenHeight) {
            targetHeight = picImage.getHeight() * screenWidth / picImage.getWidth();
            if (targetHeight > screenHeight) {
                targetWidth = screenWidth * screenHeight / targetHeight;
                targetHeight = screenHeight;
            }
        } else if (picImage.getWidth() < screenWidth && picImage.getHeight() < screenHeight) {
            targetHeight = picImage.getHeight() * screenWidth / picImage.getWidth();
            if (targetHeight > screenHeight) {
                targetWidth = screenWidth * screenHeight / targetHeight;
                targetHeight = screenHeight;
            }
        } else {
            targetWidth = picImage.getWidth();
            targetHeight = picImage.getHeight();
        }

        Bitmap resizedImage = Bitmap.createScaledBitmap(picImage, targetWidth, targetHeight, true);
        return resizedImage;
    }

    /**
     * 将图片转换为输入流
     * 
     * @param bitmap
     * @return
     */
    public static ByteArrayInputStream toInputStream(Bitmap bitmap) {
        ByteArrayInputStream bs = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A null bitmap gives a null stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            byte[] byteA = baos.toByteArray();
            bs = new ByteArrayInputStream(byteA);
        }
        return bs;
    }
}
