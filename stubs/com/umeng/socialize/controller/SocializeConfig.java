package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK's settings of one service: whether the service tells the user
 * the result of a share in a toast (on until closeToast()).
 */
public class SocializeConfig {

	private volatile boolean showToast = true;

	public void closeToast() {
		showToast = false;
	}

	boolean isShowToast() {
		return showToast;
	}
}
