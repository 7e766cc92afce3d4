// Stand-in for the Baidu LBS cloud search SDK's CloudManager. The cloud searches the developer's own stored
// points; the stand-in stores none, so a nearby search answers an empty result (error 0) when the centre can be
// read and error 1 when it can't, on the main thread.
package com.baidu.mapapi.cloud;

import android.os.Handler;
import android.os.Looper;

public class CloudManager {

	private static CloudManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private CloudListener listener;

	private CloudManager() {
	}

	public static synchronized CloudManager getInstance() {
		if (instance == null) {
			instance = new CloudManager();
		}
		return instance;
	}

	public void init(CloudListener listener) {
		this.listener = listener;
	}

	public boolean nearbySearch(NearbySearchInfo info) {
		if (info == null) {
			return false;
		}
		int error = 0;
		try {
			// Only the centre is checked here, and only for two numbers; the radius is ignored,
			// while the SDK's search filters the stored points by it.
			String[] parts = info.location.split(",");
			Double.parseDouble(parts[0].trim());
			Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			error = 1;
		}
		final int code = error;
		final CloudSearchResult result = new CloudSearchResult();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSearchResult(result, code);
				}
			}
		});
		return true;
	}
}
