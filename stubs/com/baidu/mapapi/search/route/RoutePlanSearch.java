// Stand-in for the Baidu map SDK's RoutePlanSearch. There is no road network here: a walking search answers one
// route straight from the start to the end, its length the great-circle (haversine) distance, cut into a few
// equal steps (one under 100 m, one per 500 m up to five), on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.PlaceTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only walkingSearch is offered. Baidu's RoutePlanSearch also has transitSearch and drivingSearch,
 * so the transit and driving listener calls never happen with this stub.
 */
public class RoutePlanSearch {

	private static final String[] HEADINGS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (destroyed || option == null || option.from == null || option.to == null
				|| option.from.location == null || option.to.location == null) {
			return false;
		}
		LatLng from = option.from.location;
		LatLng to = option.to.location;
		double total = PlaceTable.distance(from.latitude, from.longitude, to.latitude, to.longitude);
		int count = total < 100 ? 1 : (int) Math.min(5, Math.max(2, Math.ceil(total / 500)));
		int bearing = (int) Math.round(bearing(from, to)) % 360;
		String heading = HEADINGS[(int) Math.round(bearing / 45.0) % 8];

		List<WalkingRouteLine.WalkingStep> steps = new ArrayList<WalkingRouteLine.WalkingStep>();
		LatLng start = from;
		for (int i = 1; i <= count; i++) {
			double f = (double) i / count;
			LatLng end = i == count ? to : new LatLng(from.latitude + (to.latitude - from.latitude) * f,
					from.longitude + (to.longitude - from.longitude) * f);
			int metres = (int) Math.round(PlaceTable.distance(start.latitude, start.longitude, end.latitude, end.longitude));
			String text;
			if (count == 1) {
				text = "从起点向" + heading + "步行" + metres + "米，到达终点";
			} else if (i == 1) {
				text = "从起点向" + heading + "出发，步行" + metres + "米";
			} else if (i == count) {
				text = "继续向" + heading + "步行" + metres + "米，到达终点";
			} else {
				text = "继续向" + heading + "步行" + metres + "米";
			}
			String entrance = i == 1 ? "起点" : "途经点" + (i - 1);
			String exit = i == count ? "终点" : "途经点" + i;
			steps.add(new WalkingRouteLine.WalkingStep(Arrays.asList(start, end), metres, bearing, entrance, exit, text));
			start = end;
		}
		List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
		lines.add(new WalkingRouteLine(steps));
		final WalkingRouteResult result = new WalkingRouteResult(lines);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	/** Initial great-circle bearing in degrees clockwise from north, 0 to 360. */
	private static double bearing(LatLng from, LatLng to) {
		double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
		double dLng = Math.toRadians(to.longitude - from.longitude);
		double y = Math.sin(dLng) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
