package com.umeng.socialize.sso;

import com.umeng.socialize.SocialStandIn;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's platform handler: the app's id and key for one platform.
 * addToSocialSDK() makes the platform available to share and sign-in; a platform never added
 * answers with an error status.
 */
public abstract class UMSsoHandler {

	private final String appId;
	private final String appKey;

	protected UMSsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/** The platform this handler serves. */
	public abstract SHARE_MEDIA getPlatform();

	public void addToSocialSDK() {
		SocialStandIn.register(this);
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}
}
