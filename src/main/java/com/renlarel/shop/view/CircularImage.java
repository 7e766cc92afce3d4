/*
 * Builds the oval mask for a masked image view. It overrides createMask to draw an opaque black
 * ellipse that fills the view's current bounds on an otherwise transparent ARGB bitmap. A square
 * view therefore gets a circle, and a wider view gets an ellipse. The three constructors only
 * forward to the parent class.
 */
package com.renlarel.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形自定义图片
 */
public class CircularImage extends MaskedImage {
	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		// The mask is sized from the laid-out width and height. Bitmap.createBitmap rejects a zero
		// size, so this must run after layout has given the view nonzero dimensions.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Only the alpha of the mask matters here: the oval is fully opaque and the corners
		// outside it stay transparent.
		paint.setColor(0xff000000);

		float width=getWidth();
		float height=getHeight();
		// For example, a 100x100 view gives a circle of radius 50 centred at (50,50), and a
		// 200x100 view gives an ellipse touching all four edges.
		canvas.drawOval(new RectF(0, 0,width,height ), paint);
		return mask;
	}
}
