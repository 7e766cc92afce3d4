// Stand-in for the Baidu map SDK's MarkerOptions: position and icon of a Marker to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Position and icon only; the SDK class also sets anchor, title, z-index.
 */
public final class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		if (position == null) {
			throw new IllegalArgumentException("marker's position can not be null");
		}
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	@Override
	Overlay createOverlay(BaiduMap map) {
		if (position == null) {
			throw new IllegalStateException("when you add a marker, you must set its position");
		}
		return new Marker(position, icon);
	}
}
