/*
 * Subclasses supply the mask by implementing createMask; onDraw calls it lazily on the first draw
 * that has an image and a size, and caches the bitmap. onSizeChanged recycles it, so the next draw
 * makes one at the new size. Each draw composites the normal image and the mask inside an
 * offscreen layer.
 */
package com.renlarel.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 遮罩图片: draws its image through the mask that createMask makes (only the mask's opaque parts
 * of the image stay). The mask is made once the view has a size, and again when the size changes.
 */
public abstract class MaskedImage extends ImageView {

	/**
	 * DST_IN keeps the pixels already drawn only where the mask is opaque, scaled by its alpha.
	 */
	private static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	private Bitmap mask;
	private Paint paint;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 创建遮罩: a bitmap of the view's size, opaque where the image shows.
	 */
	public abstract Bitmap createMask();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mask != null) {
			// The old mask no longer fits; recycling frees its pixels at once.
			mask.recycle();
			mask = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// No image or no size yet: plain drawing, and no mask is made.
		if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		if (mask == null) {
			mask = createMask();
		}
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			paint.setXfermode(MASK_XFERMODE);
		}
		// The image and the mask go into a layer of their own, so DST_IN cuts only the image.
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		// The mask is drawn at the origin over the image, so it must be the view's size to cover
		// all of it.
		canvas.drawBitmap(mask, 0, 0, paint);
		// Restoring the layer composites the masked image onto the real canvas.
		canvas.restoreToCount(saveCount);
	}
}
