// Stand-in for the Baidu map SDK's WalkingRouteResult: the walking routes found (never null).
package com.baidu.mapapi.search.route;

import java.util.List;

public class WalkingRouteResult {

	private final List<WalkingRouteLine> routeLines;

	WalkingRouteResult(List<WalkingRouteLine> routeLines) {
		this.routeLines = routeLines;
	}

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}
}
