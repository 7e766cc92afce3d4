// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, kept as its drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;
	boolean recycled;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** The image may no longer be drawn. */
	public void recycle() {
		// In this stub recycle only sets a flag and frees nothing, unlike the SDK, where it
		// releases the bitmap behind the descriptor.
		recycled = true;
	}
}
