/*
 * Keeps the route screen's shop coordinates in step with the map. When a pan or zoom finishes, the
 * map centre's latitude and longitude are stored on RouteViewActivity as strings and logged. Start
 * and in-progress changes are ignored, so only the final centre is kept.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.renlarel.shop.activity.rob.RouteViewActivity;

public class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

	final RouteViewActivity activity;

	public MapStatusListener(RouteViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if (null != status) {
			RouteViewActivity.setShopLatitude(activity, String.valueOf(status.target.latitude));
			RouteViewActivity.setShopLongitude(activity, String.valueOf(status.target.longitude));
			Logger.log("BAIDU", "333:" + status.target.latitude
					+ "##" + status.target.longitude);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

}
