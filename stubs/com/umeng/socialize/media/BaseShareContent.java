package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's share content: title, text, image and the link a share
 * opens, for one platform (the subclass names which).
 */
public abstract class BaseShareContent {

	private String title;
	private String shareContent;
	private UMImage shareImage;
	private String targetUrl;

	/** The platform this content is shared to. */
	public abstract SHARE_MEDIA getTargetPlatform();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getShareContent() {
		return shareContent;
	}

	public UMImage getShareImage() {
		return shareImage;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
