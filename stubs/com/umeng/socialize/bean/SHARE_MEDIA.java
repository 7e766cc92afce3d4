package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform list: the four platforms the app shares to and signs
 * in with.
 */
public enum SHARE_MEDIA {
	/**
	 * Umeng's enum has many more platforms, such as SINA; only these four exist in this stub.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
