// Stand-in for the Baidu location SDK's BDLocation: one fix as the stand-in LocationClient reports it.
package com.baidu.location;

/**
 * The SDK's BDLocation has public setters; here the fields are package-private, so only
 * LocationClient fills them.
 */
public class BDLocation {

	/** A fix from satellites. */
	public static final int TypeGpsLocation = 61;
	/** No fix could be made. */
	public static final int TypeCriteriaException = 62;
	/** A fix from the network (cell and wifi). */
	public static final int TypeNetWorkLocation = 161;

	int locType = TypeCriteriaException;
	double latitude = Double.MIN_VALUE;
	double longitude = Double.MIN_VALUE;
	float radius;
	float speed;
	float direction = -1f;
	int satelliteNumber = -1;
	int operators;
	String time;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDirection() {
		return direction;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public int getOperators() {
		return operators;
	}

	public String getTime() {
		return time;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
