package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's QQ handler (app id and key for QQ).
 */
public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * The activity is ignored here; Umeng's handler uses it to open QQ.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.QQ;
	}
}
