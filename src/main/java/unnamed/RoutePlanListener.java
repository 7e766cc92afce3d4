/*
 * Collects walking routes from a Baidu route-plan search into RouteViewActivity. Each walking
 * result adds its route lines to the activity's route line list, which is created on first use.
 * The steps of every held line are then appended to the route step list, and each step is logged.
 * Finally the route adapter and the drawn route are refreshed. Driving and transit results are
 * ignored.
 */
package unnamed;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.renlarel.shop.activity.rob.RouteViewActivity;

import java.util.ArrayList;

public class RoutePlanListener implements OnGetRoutePlanResultListener {

	final RouteViewActivity activity;

	public RoutePlanListener(RouteViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result changes nothing. A result with no route lines still refreshes the adapter
		// and the route.
		if (null != result) {
			if (null == RouteViewActivity.getRouteLines(activity))
				RouteViewActivity.setRouteLines(activity, new ArrayList());
			if (null != result.getRouteLines())
				RouteViewActivity.getRouteLines(activity).addAll(result.getRouteLines());
			// Goes over every line held, including lines from earlier results, not only the ones
			// just added. The route step list must already exist, since it is not created here.
			for (int i = 0; i < RouteViewActivity.getRouteLines(activity).size(); i++) {
				WalkingRouteLine line = (WalkingRouteLine) RouteViewActivity
						.getRouteLines(activity).get(i);
				if (null != line) {
					RouteViewActivity.getRouteSteps(activity).addAll(line.getAllStep());
					// Walks the whole step list, so for line i it logs all steps gathered so far,
					// labelled with i and their index j.
					for (int j = 0; j < RouteViewActivity.getRouteSteps(activity).size(); j++) {
						if (RouteViewActivity.getRouteSteps(activity).get(j) != null)
							Logger.log(
									"BAIDU",
									"第"
											+ i
											+ "条路线#"
											+ "第"
											+ j
											+ "个路段#"
											+ "距离："
											+ ((WalkingRouteLine.WalkingStep) RouteViewActivity
													.getRouteSteps(activity).get(j))
													.getDistance()
											+ "#方向"
											+ ((WalkingRouteLine.WalkingStep) RouteViewActivity
													.getRouteSteps(activity).get(j))
													.getDirection()
											+ "#入口提示信息："
											+ ((WalkingRouteLine.WalkingStep) RouteViewActivity
													.getRouteSteps(activity).get(j))
													.getEntraceInstructions()
											+ "#出口指示信息："
											+ ((WalkingRouteLine.WalkingStep) RouteViewActivity
													.getRouteSteps(activity).get(j))
													.getExitInstructions()
											+ "#整体指示信息："
											+ ((WalkingRouteLine.WalkingStep) RouteViewActivity
													.getRouteSteps(activity).get(j))
													.getInstructions());
					}
				}
			}
			// Runs once per non-null result, after all lines and steps have been gathered.
			RouteViewActivity.getRouteAdapter(activity).notifyDataSetChanged();
			RouteViewActivity.refreshRoute(activity);
		}
	}

}
