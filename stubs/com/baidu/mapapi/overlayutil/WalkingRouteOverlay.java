// Stand-in for the Baidu map SDK's overlayutil.WalkingRouteOverlay: draws one walking route as a line through
// the way points of its steps, with a marker at its start and one at its end.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {

	private static final int ROUTE_COLOR = 0xAA3A88FF;

	private WalkingRouteLine routeLine;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine line) {
		this.routeLine = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		if (routeLine == null) {
			return null;
		}
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		List<LatLng> points = new ArrayList<LatLng>();
		for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep()) {
			for (LatLng point : step.getWayPoints()) {
				// Each step starts where the one before it ended: the joint is taken once.
				if (points.isEmpty() || !sameAs(points.get(points.size() - 1), point)) {
					points.add(point);
				}
			}
		}
		if (points.isEmpty()) {
			return options;
		}
		if (points.size() >= 2) {
			options.add(new PolylineOptions().color(ROUTE_COLOR).points(points));
		}
		options.add(new MarkerOptions().position(points.get(0)).icon(getStartMarker()));
		options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(getTerminalMarker()));
		return options;
	}

	private static boolean sameAs(LatLng a, LatLng b) {
		return a.latitude == b.latitude && a.longitude == b.longitude;
	}

	/** The start icon; null draws the plain marker. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The end icon; null draws the plain marker. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/** A tap on a marker is not taken here. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
