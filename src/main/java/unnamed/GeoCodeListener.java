/*
 * Receives the asynchronous result of the GeoCoder started in LocationHelper.geocodeAddress and
 * passes its coordinates to LocationHelper.callback. A null result or a missing location is
 * reported as (0, 0). Because callback is static, a later startLocation or geocodeAddress call
 * replaces the callback that will be used.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 地址解析监听器
 */
final class GeoCodeListener implements OnGetGeoCoderResultListener {

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null) {
            LocationHelper.callback.onLocated(0, 0);
        } else {
            if (result.getLocation() != null) {
                LocationHelper.callback.onLocated(result.getLocation().latitude, result.getLocation().longitude);
            } else {
                LocationHelper.callback.onLocated(0, 0);
            }
        }
    }
}
