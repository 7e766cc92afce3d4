// Stand-in for the Baidu map SDK's GeoCoder. Geocoding looks the address text up in the stand-in's place table
// (PlaceTable.find); reverse geocoding takes the nearest place of the table as the address and lists the named
// places of its city, nearest first, as the POIs. Results are delivered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		if (destroyed || option == null) {
			return false;
		}
		String text = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
		PlaceTable.Place place = PlaceTable.find(text);
		final GeoCodeResult result = new GeoCodeResult(place == null ? null : place.location());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		LatLng point = option.location;
		PlaceTable.Place nearest = PlaceTable.nearest(point.latitude, point.longitude);
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.province = nearest.province;
		detail.city = nearest.city;
		detail.district = nearest.district;
		// The address is the district with the street of the nearest named place in it.
		String address = nearest.fullDistrict();
		String street = null;
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (PlaceTable.Place place : PlaceTable.around(point.latitude, point.longitude, nearest.city, 0)) {
			PoiInfo poi = new PoiInfo();
			poi.name = place.name;
			poi.address = place.fullDistrict() + place.street;
			poi.city = place.city;
			poi.location = place.location();
			pois.add(poi);
			if (street == null && place.district.equals(nearest.district)) {
				street = place.street;
			}
		}
		if (street != null) {
			address += street;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, address, detail, pois);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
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
