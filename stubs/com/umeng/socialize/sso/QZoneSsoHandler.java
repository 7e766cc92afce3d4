package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's QZone handler (QQ app id and key).
 */
public class QZoneSsoHandler extends UMSsoHandler {

	/**
	 * The activity is ignored here; Umeng's handler uses it to open QQ.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.QZONE;
	}
}
