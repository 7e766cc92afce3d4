// Stand-in for the Baidu map SDK's PoiSearch. A nearby search lists the named places of the stand-in's place
// table within the radius whose name or street holds the keyword, nearest first, one page of pageCapacity
// (pageNum counts from 0); the result comes on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Baidu's PoiSearch sends this query to its servers. Here the answer is built on the device,
	 * so it never fails for lack of network.
	 */
	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PlaceTable.Place place : PlaceTable.around(option.location.latitude, option.location.longitude, null,
				option.radius)) {
			if (option.keyword != null && !place.name.contains(option.keyword) && !place.street.contains(option.keyword)) {
				continue;
			}
			PoiInfo poi = new PoiInfo();
			poi.name = place.name;
			poi.address = place.fullDistrict() + place.street;
			poi.city = place.city;
			poi.location = place.location();
			found.add(poi);
		}
		int from = Math.max(0, option.pageNum) * option.pageCapacity;
		List<PoiInfo> page = null;
		if (from < found.size()) {
			page = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
		}
		final PoiResult result = new PoiResult(page);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
