// Stand-in for the Baidu LBS cloud search SDK's NearbySearchInfo: centre ("lng,lat" text) and radius in metres.
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {

	public String location;
	public int radius;
}
