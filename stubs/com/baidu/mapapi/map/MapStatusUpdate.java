// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and zoom, or a box to fit into the view.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** The status after this update, for a view of the given size in pixels. */
	MapStatus apply(MapStatus current, int width, int height) {
		if (bounds != null) {
			double spanNorth = BaiduMap.metres(bounds.northeast.latitude - bounds.southwest.latitude, 0);
			double spanEast = BaiduMap.metres(0, bounds.northeast.longitude - bounds.southwest.longitude)
					* Math.cos(Math.toRadians(bounds.getCenter().latitude));
			double perPixel = Math.max(spanNorth / Math.max(height, 1), spanEast / Math.max(width, 1));
			float fit = perPixel <= 0 ? BaiduMap.MAX_ZOOM : (float) (18 - Math.log(perPixel) / Math.log(2));
			return new MapStatus(bounds.getCenter(), BaiduMap.clampZoom((float) Math.floor(fit)));
		}
		return new MapStatus(target != null ? target : current.target,
				Float.isNaN(zoom) ? current.zoom : BaiduMap.clampZoom(zoom));
	}
}
