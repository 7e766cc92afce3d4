package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.SocialStandIn;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Umeng social SDK's social service: sharing (setShareMedia keeps the content for
 * its platform, postShare sends it) and WeChat sign-in (doOauthVerify, then getPlatformInfo for the
 * signed-in user's profile). It answers from SocialStandIn's settings: a platform must have been
 * added with addToSocialSDK(); a share gets SocialStandIn.shareStatus (200 unless set) and is
 * recorded; sign-in ends as SocialStandIn.authOutcome says, with uid = the profile's openid and a
 * new access token. Listeners are called on the main thread: onStart first, the result after it.
 */
public class UMSocialService {

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new ConcurrentHashMap<SHARE_MEDIA, BaseShareContent>();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Keeps the content for the platform it is made for; a later one for the same platform replaces it. */
	public void setShareMedia(BaseShareContent media) {
		shareMedia.put(media.getTargetPlatform(), media);
	}

	/**
	 * Nothing is sent to the platform, and the context serves only the toast. Umeng's postShare
	 * uses the context to open the platform's share screen.
	 */
	public void postShare(final Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStart();
				}
				onMainThread(new Runnable() {
					@Override
					public void run() {
						int status = share(platform);
						if (config.isShowToast()) {
							Toast.makeText(context, status == SocialStandIn.STATUS_OK ? "分享成功" : "分享失败 [" + status + "]",
									Toast.LENGTH_SHORT).show();
						}
						if (listener != null) {
							listener.onComplete(platform, status);
						}
					}
				});
			}
		});
	}

	private int share(SHARE_MEDIA platform) {
		if (SocialStandIn.handlerOf(platform) == null) {
			return SocialStandIn.STATUS_NOT_CONFIGURED;
		}
		BaseShareContent media = shareMedia.get(platform);
		if (media == null) {
			return SocialStandIn.STATUS_NO_CONTENT;
		}
		int status = SocialStandIn.shareStatus;
		if (status == SocialStandIn.STATUS_OK) {
			SocialStandIn.shared.add(new SocialStandIn.SharedPost(platform, media));
		}
		return status;
	}

	/**
	 * The context is ignored. Umeng's doOauthVerify uses it to open the platform's authorization
	 * app or page, which this stub never does.
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				onMainThread(new Runnable() {
					@Override
					public void run() {
						authorize(platform, listener);
					}
				});
			}
		});
	}

	private void authorize(SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		UMSsoHandler handler = SocialStandIn.handlerOf(platform);
		Map<String, Object> profile = SocialStandIn.wechatProfile;
		if (handler == null) {
			listener.onError(new SocializeException(platform + " was not added (addToSocialSDK)"), platform);
			return;
		}
		if (SocialStandIn.authOutcome == SocialStandIn.AuthOutcome.CANCEL) {
			listener.onCancel(platform);
			return;
		}
		if (SocialStandIn.authOutcome == SocialStandIn.AuthOutcome.ERROR) {
			listener.onError(new SocializeException("authorization refused"), platform);
			return;
		}
		boolean wechat = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
		if (!wechat || profile == null || profile.get("openid") == null) {
			listener.onError(new SocializeException("no " + platform + " user signed in on this phone"), platform);
			return;
		}
		String token = SocialStandIn.tokenOf(platform);
		boolean reuse = token != null && handler instanceof UMWXHandler
				&& ((UMWXHandler) handler).isRefreshTokenAvailable();
		if (!reuse) {
			token = UUID.randomUUID().toString().replace("-", "");
			SocialStandIn.putToken(platform, token);
		}
		Bundle value = new Bundle();
		value.putString("uid", String.valueOf(profile.get("openid")));
		value.putString("access_token", token);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				onMainThread(new Runnable() {
					@Override
					public void run() {
						Map<String, Object> profile = SocialStandIn.wechatProfile;
						if (SocialStandIn.tokenOf(platform) == null || profile == null) {
							listener.onComplete(SocialStandIn.STATUS_NOT_AUTHORIZED, null);
						} else {
							listener.onComplete(SocialStandIn.STATUS_OK, new LinkedHashMap<String, Object>(profile));
						}
					}
				});
			}
		});
	}

	private static void onMainThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	@Override
	public String toString() {
		return "UMSocialService[" + descriptor + "]";
	}
}
