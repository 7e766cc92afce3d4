// Stand-in for the Baidu map SDK's overlayutil.OverlayManager: puts a set of overlays on a BaiduMap, takes them
// off again, and fits the map to their markers and lines.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	BaiduMap baiduMap;
	private List<OverlayOptions> overlayOptionList;
	private final List<Overlay> overlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** The overlays this manager puts on the map. */
	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		if (baiduMap == null) {
			return;
		}
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		overlayOptionList = options == null ? new ArrayList<OverlayOptions>() : new ArrayList<OverlayOptions>(options);
		for (OverlayOptions option : overlayOptionList) {
			overlayList.add(baiduMap.addOverlay(option));
		}
	}

	public final void removeFromMap() {
		if (baiduMap == null) {
			return;
		}
		for (Overlay overlay : overlayList) {
			overlay.remove();
		}
		overlayList.clear();
	}

	/** Centres and zooms the map so that every marker and line added by addToMap shows. */
	public void zoomToSpan() {
		if (baiduMap == null || overlayOptionList == null) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (OverlayOptions option : overlayOptionList) {
			if (option instanceof MarkerOptions) {
				builder.include(((MarkerOptions) option).getPosition());
			} else if (option instanceof PolylineOptions) {
				for (LatLng point : ((PolylineOptions) option).getPoints()) {
					builder.include(point);
				}
			}
		}
		LatLngBounds bounds = builder.build();
		if (bounds != null) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
		}
	}
}
