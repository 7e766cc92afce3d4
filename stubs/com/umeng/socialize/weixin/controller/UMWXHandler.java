package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social SDK's WeChat handler (WeChat app id and secret). It serves WeChat
 * chats, or WeChat Moments once setToCircle(true) is called before addToSocialSDK().
 */
public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;
	private boolean compressToast = true;
	private boolean refreshTokenAvailable = true;

	/**
	 * The context is ignored here; Umeng's handler uses it to reach the WeChat app.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
		super(appId, appSecret);
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	/** Whether a share with an image tells the user that the image was compressed (the stand-in sends images as they are, so it only keeps the setting). */
	public void showCompressToast(boolean show) {
		this.compressToast = show;
	}

	/** Whether a later sign-in may reuse the token of an earlier one instead of asking again. */
	public void setRefreshTokenAvailable(boolean available) {
		this.refreshTokenAvailable = available;
	}

	public boolean isRefreshTokenAvailable() {
		return refreshTokenAvailable;
	}
}
