package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings and record of the Umeng social stand-in (share and WeChat sign-in), which answers as the
 * service would from what is set here: the platforms the app added (addToSocialSDK), the WeChat
 * user of this phone (wechatProfile, what getPlatformInfo returns; its openid is the sign-in uid),
 * how a sign-in ends (authOutcome) and the status a share gets (shareStatus). Every share that went
 * out is kept in shared. reset() restores the defaults.
 */
public final class SocialStandIn {

	public static final int STATUS_OK = 200;
	/** postShare: no content was set for the platform. */
	public static final int STATUS_NO_CONTENT = 400;
	/** getPlatformInfo: the platform was not signed in with. */
	public static final int STATUS_NOT_AUTHORIZED = 401;
	/** postShare: the platform was never added with addToSocialSDK(). */
	public static final int STATUS_NOT_CONFIGURED = 404;

	public enum AuthOutcome {
		COMPLETE, CANCEL, ERROR
	}

	/** The WeChat user: openid, nickname, sex (Integer), country, province, city, headimgurl, privilege, unionid. */
	public static volatile Map<String, Object> wechatProfile;
	public static volatile AuthOutcome authOutcome;
	public static volatile int shareStatus;
	/** Every share that got status 200, in order. */
	public static final List<SharedPost> shared = Collections.synchronizedList(new ArrayList<SharedPost>());

	private static final Map<SHARE_MEDIA, UMSsoHandler> handlers = new ConcurrentHashMap<SHARE_MEDIA, UMSsoHandler>();
	private static final Map<SHARE_MEDIA, String> tokens = new ConcurrentHashMap<SHARE_MEDIA, String>();

	static {
		reset();
	}

	private SocialStandIn() {
	}

	public static synchronized void reset() {
		Map<String, Object> profile = new LinkedHashMap<String, Object>();
		profile.put("openid", "oWx0000000000000000000001");
		profile.put("nickname", "微信用户");
		profile.put("sex", Integer.valueOf(1));
		profile.put("country", "中国");
		profile.put("province", "北京");
		profile.put("city", "北京");
		profile.put("headimgurl", "");
		profile.put("privilege", "[]");
		profile.put("unionid", "uWx0000000000000000000001");
		wechatProfile = profile;
		authOutcome = AuthOutcome.COMPLETE;
		shareStatus = STATUS_OK;
		shared.clear();
		handlers.clear();
		tokens.clear();
	}

	public static void register(UMSsoHandler handler) {
		handlers.put(handler.getPlatform(), handler);
	}

	/** The handler added for the platform, or null. */
	public static UMSsoHandler handlerOf(SHARE_MEDIA platform) {
		return handlers.get(platform);
	}

	/** The access token of the last sign-in with the platform, or null. */
	public static String tokenOf(SHARE_MEDIA platform) {
		return tokens.get(platform);
	}

	public static void putToken(SHARE_MEDIA platform, String token) {
		tokens.put(platform, token);
	}

	/** One share that went out: where, and with what. */
	public static final class SharedPost {
		public final SHARE_MEDIA platform;
		public final String title;
		public final String content;
		public final String targetUrl;
		/** The drawable of the image, 0 without one. */
		public final int imageResId;

		public SharedPost(SHARE_MEDIA platform, BaseShareContent media) {
			this.platform = platform;
			this.title = media.getTitle();
			this.content = media.getShareContent();
			this.targetUrl = media.getTargetUrl();
			this.imageResId = media.getShareImage() == null ? 0 : media.getShareImage().getResId();
		}

		@Override
		public String toString() {
			return platform + " " + title + " " + targetUrl;
		}
	}
}
