// Stand-in for the Baidu map SDK's PolylineOptions: points and colour of a Polyline to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Points and colour only; the SDK class also sets line width and dotted style.
 */
public final class PolylineOptions extends OverlayOptions {

	private List<LatLng> points;
	private int color = 0xFF000000;

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		if (points == null) {
			throw new IllegalArgumentException("points list can not be null");
		}
		if (points.size() < 2 || points.contains(null)) {
			throw new IllegalArgumentException("points count can not less than 2 or contain null");
		}
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	@Override
	Overlay createOverlay(BaiduMap map) {
		if (points == null) {
			throw new IllegalStateException("when you add a polyline, you must set its points");
		}
		return new Polyline(points, color);
	}
}
