// Stand-in for the Baidu location SDK's LocationClient. There is no positioning service here: the client
// reports the position set in this stand-in (setLocation; clearLocation makes every request fail), with its
// address looked up in the stand-in's place table, on the main thread, once or every scanSpan ms.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.PlaceTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	/** The position every client reports; null means no fix can be made. Starts in central Beijing. */
	private static double[] position = { 39.915119, 116.403963, 30 };

	/** Sets the position the clients report (latitude, longitude, accuracy radius in metres). */
	public static synchronized void setLocation(double latitude, double longitude, float radius) {
		position = new double[] { latitude, longitude, radius };
	}

	public static void setLocation(double latitude, double longitude) {
		setLocation(latitude, longitude, 30f);
	}

	/** From now on no fix can be made: listeners get TypeCriteriaException. */
	public static synchronized void clearLocation() {
		position = null;
	}

	private static synchronized double[] currentPosition() {
		return position;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = makeLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	/**
	 * The context is ignored here; the SDK's client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/**
	 * Unlike the SDK, no service is started here: the report runnable is posted to the main
	 * looper, so the first fix arrives on its next turn.
	 */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation makeLocation() {
		BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		double[] pos = currentPosition();
		if (pos == null) {
			return location;
		}
		location.latitude = pos[0];
		location.longitude = pos[1];
		location.radius = (float) pos[2];
		location.speed = 0f;
		if (option.openGps) {
			location.locType = BDLocation.TypeGpsLocation;
			location.satelliteNumber = 0;
		} else {
			location.locType = BDLocation.TypeNetWorkLocation;
		}
		if (option.isNeedAddress) {
			PlaceTable.Place place = PlaceTable.nearest(pos[0], pos[1]);
			if (place != null) {
				location.addrStr = place.fullDistrict() + place.street;
			}
		}
		return location;
	}
}
