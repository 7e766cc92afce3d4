// Stand-in for the Baidu map SDK's BaiduMap: the state of the map a MapView shows (centre and zoom, map type,
// the device position mark, the overlays). Status changes are applied at once and reported to the status
// listener (start, change, finish) on the main thread, as after an animation.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 21f;

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Central Beijing at city scale until something moves the map. */
	private MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12f);
	int mapType = MAP_TYPE_NORMAL;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private OnMapStatusChangeListener statusListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	static float clampZoom(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}

	/** Metres of a step of the given degrees north and east (east measured on the equator). */
	static double metres(double dLat, double dLng) {
		return Math.hypot(dLat * 110574.0, dLng * 111320.0);
	}

	/** Metres one pixel covers at a zoom level: 1 m at level 18, doubling for each level less. */
	static double metresPerPixel(float zoom) {
		return Math.pow(2, 18 - zoom);
	}

	public void setMapType(int mapType) {
		// The type is only stored in this stub, and MapView paints the same background for every
		// type, whereas the SDK switches to other tiles, such as satellite.
		this.mapType = mapType;
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
		view.invalidate();
	}

	MapStatus getMapStatus() {
		return status;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.statusListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		animateMapStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		final MapStatus before = status;
		status = update.apply(status, view.getWidth() > 0 ? view.getWidth() : 480,
				view.getHeight() > 0 ? view.getHeight() : 480);
		view.invalidate();
		final MapStatus after = status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener listener = statusListener;
				if (listener != null) {
					listener.onMapStatusChangeStart(before);
					listener.onMapStatusChange(after);
					listener.onMapStatusChangeFinish(after);
				}
			}
		});
	}

	public Overlay addOverlay(OverlayOptions options) {
		if (options == null) {
			return null;
		}
		Overlay overlay = options.createOverlay(this);
		overlay.map = this;
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		view.invalidate();
	}

	void clear() {
		overlays.clear();
		statusListener = null;
		handler.removeCallbacksAndMessages(null);
	}

	// A drag on the view moves the centre against the finger.

	void dragStart() {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
	}

	void dragBy(float dx, float dy) {
		double perPixel = metresPerPixel(status.zoom);
		double lat = status.target.latitude + dy * perPixel / 110574.0;
		double lng = status.target.longitude
				- dx * perPixel / (111320.0 * Math.cos(Math.toRadians(status.target.latitude)));
		lat = Math.max(-85, Math.min(85, lat));
		lng = ((lng + 540) % 360) - 180;
		status = new MapStatus(new LatLng(lat, lng), status.zoom);
		view.invalidate();
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
		}
	}

	void dragEnd() {
		if (statusListener != null) {
			statusListener.onMapStatusChangeFinish(status);
		}
	}
}
