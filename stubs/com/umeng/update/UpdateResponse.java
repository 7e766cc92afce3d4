package com.umeng.update;

/**
 * Stand-in for Umeng's update answer: the version the update service offers.
 */
public class UpdateResponse {

	public final String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
