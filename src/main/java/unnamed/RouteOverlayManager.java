/*
 * Supplies the route screen's Baidu map overlay manager with a fixed list of overlay options, the
 * same list given at construction. Marker clicks return false and are not consumed here.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.renlarel.shop.activity.rob.RouteViewActivity;

import java.util.List;

public class RouteOverlayManager extends OverlayManager {

	final RouteViewActivity activity;

	final List overlayOptions;

	public RouteOverlayManager(RouteViewActivity activity, BaiduMap baiduMap,
			List overlayOptions) {
		super(baiduMap);
		this.activity = activity;
		this.overlayOptions = overlayOptions;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return overlayOptions;
	}
}
