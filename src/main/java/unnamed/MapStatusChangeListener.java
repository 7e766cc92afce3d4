/*
 * Tracks the Baidu map's centre: after each pan or zoom settles, the new centre coordinates are
 * stored on the activity as strings and a reverse-geocode lookup is started.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.renlarel.shop.activity.more.MapBaiduActivity;

/**
 * @Description: 地图位置变化监听
 */
public class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
	final MapBaiduActivity activity;

	public MapStatusChangeListener(final MapBaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// A null status is ignored; the coordinates are stored before the lookup is triggered, so
		// they already hold the settled point when it starts.
		if (status != null) {
			MapBaiduActivity.setLatitude(activity,
					String.valueOf(status.target.latitude));
			MapBaiduActivity.setLongitude(activity,
					String.valueOf(status.target.longitude));
			Logger.debug("BAIDU", "333:" + status.target.latitude + "##"
					+ status.target.longitude);
			MapBaiduActivity.triggerReverseGeocode(activity);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}
}
