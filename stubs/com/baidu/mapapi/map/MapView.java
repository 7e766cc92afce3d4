// Stand-in for the Baidu map SDK's MapView. There are no map tiles here: the view paints a plain placeholder
// (background, the centre and zoom as text, the overlays and the device position as simple shapes placed around
// the centre) and lets a drag move the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean scaleControl = true;
	private boolean zoomControls = true;
	private boolean paused;
	private boolean destroyed;
	private float lastX, lastY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showScaleControl(boolean show) {
		scaleControl = show;
		invalidate();
	}

	public void showZoomControls(boolean show) {
		zoomControls = show;
		invalidate();
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		destroyed = true;
		map.clear();
	}

	private float[] toScreen(LatLng point, MapStatus status) {
		double perPixel = BaiduMap.metresPerPixel(status.zoom);
		double dx = (point.longitude - status.target.longitude) * 111320.0
				* Math.cos(Math.toRadians(status.target.latitude)) / perPixel;
		double dy = (point.latitude - status.target.latitude) * 110574.0 / perPixel;
		return new float[] { (float) (getWidth() / 2 + dx), (float) (getHeight() / 2 - dy) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
		if (destroyed) {
			return;
		}
		MapStatus status = map.getMapStatus();
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Polyline) {
				Polyline line = (Polyline) overlay;
				paint.setColor(line.color);
				paint.setStrokeWidth(6f);
				for (int i = 1; i < line.points.size(); i++) {
					float[] a = toScreen(line.points.get(i - 1), status);
					float[] b = toScreen(line.points.get(i), status);
					canvas.drawLine(a[0], a[1], b[0], b[1], paint);
				}
			} else if (overlay instanceof Marker) {
				float[] p = toScreen(((Marker) overlay).position, status);
				paint.setColor(Color.rgb(0xE8, 0x4C, 0x3D));
				// The marker's icon is not drawn: every marker is the same red dot, where the SDK
				// draws the BitmapDescriptor image.
				canvas.drawCircle(p[0], p[1], 12f, paint);
			}
		}
		if (map.myLocationEnabled && map.myLocationData != null) {
			// Accuracy and direction are not drawn, unlike the SDK, which shows an accuracy circle
			// around the position mark.
			float[] p = toScreen(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude), status);
			paint.setColor(Color.rgb(0x2E, 0x7C, 0xF6));
			canvas.drawCircle(p[0], p[1], 10f, paint);
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(28f);
		canvas.drawText(String.format(Locale.US, "%.6f, %.6f", status.target.latitude, status.target.longitude),
				16f, 40f, paint);
		if (scaleControl) {
			canvas.drawText(String.format(Locale.US, "%.0f m / 100 px", BaiduMap.metresPerPixel(status.zoom) * 100),
					16f, getHeight() - 16f, paint);
		}
		if (zoomControls) {
			canvas.drawText(String.format(Locale.US, "zoom %.0f", status.zoom), getWidth() - 160f, getHeight() - 16f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (destroyed || paused) {
			return false;
		}
		// Only a one-finger drag moves the map in this stub; the SDK's MapView also zooms on a
		// pinch.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			map.dragStart();
			return true;
		case MotionEvent.ACTION_MOVE:
			map.dragBy(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			map.dragEnd();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
