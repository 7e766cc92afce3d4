/*
 * Wraps the map library's location client and geocoder behind static state. startLocation saves
 * the context and callback, registers LocationReceiver, configures the client and starts it. The
 * receiver stores the fix in the static latitude, longitude and address fields, stops the client
 * and calls the callback. geocodeAddress sends its result to the same static callback through
 * GeoCodeListener, so only the most recent request's callback is notified. distanceMeters is a
 * separate helper built on Location.distanceBetween.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;

/**
 * 地理定位
 **/
public class LocationHelper {

    /**
     * A new client replaces this one on each startLocation call. The receiver stops it after each
     * delivered location.
     */
    public static LocationClient locationClient = null;

    /**
     * Both start at -1 and change only on a GPS or network fix. Other location types keep the
     * previous values.
     */
    public static double latitude = -1, longitude = -1;
    /**
     * 300 * 1000 ms, which is five minutes between scans.
     */
    private static final int SCAN_SPAN = 300 * 1000;
    /**
     * Shared by startLocation and geocodeAddress, so the last caller's callback wins.
     */
    static LocationCallback callback;

    /**
     * Kept for the failure toast that LocationReceiver shows.
     */
    private static Context context;
    public static String address;

    public static interface LocationCallback {
        void onLocated(double latitude, double longitude);
    }

    public static void startLocation(Context context, LocationCallback callback) {
        // The context and callback must be set before start(), because the receiver reads them
        // when the first location arrives.
        LocationHelper.context = context;
        LocationHelper.callback = callback;

        locationClient = new LocationClient(context);
        // 注册监听
        locationClient.registerLocationListener(new LocationReceiver());
        configureLocationClient();
        locationClient.start();
    }

    /**
     * 地址解析
     */
    public static void geocodeAddress(Context context, String city, String address, LocationCallback cb) {
        LocationHelper.context = context;
        LocationHelper.callback = cb;

        // A new GeoCoder is made on every call, and its result arrives later on GeoCodeListener.
        GeoCoder gc = GeoCoder.newInstance();
        gc.setOnGetGeoCodeResultListener(new GeoCodeListener());
        gc.geocode(new GeoCodeOption().city(city).address(address));
    }

    private static void configureLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates arrive in the bd09ll coordinate system, which is then what latitude,
        // longitude and the callback receive.
        option.setCoorType("bd09ll");

        // 设置定位的间隔
        option.setScanSpan(SCAN_SPAN);

        // 设置需要地址信息
        option.setIsNeedAddress(true);

        locationClient.setLocOption(option);
    }

    /**
     * 计算两点间的距离，单位公里，保留两位小数
     *
     * @param latitude        纬度
     * @param longitude       经度
     * @param cachedLatitude  另一点纬度
     * @param cachedLongitude 另一点经度
     */
    public static double distanceMeters(double latitude, double longitude, double cachedLatitude, double cachedLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, cachedLatitude, cachedLongitude, results);
        double distanceKm = (results[0] / 1000);
        return StringUtils.roundDouble(distanceKm, 2);
    }



    /**
     * 定位监听器
     */
    public static class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(latitude);
            sb.append("\nlontitude : ");
            sb.append(longitude);
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                // For GPS fixes, address is the address string followed directly by the direction
                // value.
                address = location.getAddrStr() + location.getDirection();
                sb.append(address);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                address = location.getAddrStr();
                sb.append(address);
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                latitude = location.getLatitude();
                longitude = location.getLongitude();

            }
            // Whichever branch ran, address ends up as address string plus direction.
            address = location.getAddrStr() + location.getDirection();
            Log.i("@@@", address);
            // Stopping here makes each startLocation call end after one delivered location,
            // despite the five-minute scan span.
            locationClient.stop();

            // If no GPS or network fix has ever set the coordinates, the user sees a toast and the
            // callback is not called. If an earlier fix exists, the callback receives those older
            // values.
            if (latitude == -1 || longitude == -1) {
                ToastUtil.show(context, "定位失败");
            } else {
                callback.onLocated(latitude, longitude);
            }
        }
    }

    /**
     * Returns the last address the receiver stored, or null before any location has arrived.
     */
    public static String getAddress() {
        return address;
    }
}
