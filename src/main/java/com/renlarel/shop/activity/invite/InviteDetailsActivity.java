/*
 * Shows an invitation page in a WebView and prepares the same title, text, logo and invite link
 * for sharing to QQ, QZone, WeChat friends and WeChat Moments through the Umeng social service.
 * onCreate must run initHeadViews first, because it copies the InvitaionModel extra into the
 * fields that setupWebView and prepareShare later read. The page can call toShare on the
 * JavaScript object named Android to open the share board. The member id is pushed back into the
 * page through refreshMemberId, which calls the page's setNames function.
 */
package com.renlarel.shop.activity.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.InvitaionModel;
import com.renlarel.shop.utils.share.CustomShareBoard;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InviteDetailsWebViewClient;
import unnamed.UserStorage;

/**
 * 邀请详情
 * @ClassName: InviteDetailsActivity 
 */
public class InviteDetailsActivity extends BaseActivity {
	/** 产品类型：1.线下店；2.生活；3.快递 */
	private String productType;
	/** 网页中加载的url */
	private String scanCodeUrl;
	/** 分享跳转的url */
	private String inviteUrl;
	
	/**
	 * Share title and text, copied from the invitation and used unchanged for every platform.
	 */
	private String title;
	private String content;
	private String iconUrl;
	private InvitaionModel invitation;
	
	private WebView webView;//定义显示页面对象
	
	/** 产品：线下店 */
	public static final String TYPE_OFFLINE_SHOP = "1";
	/** 产品：生活 */
	public static final String TYPE_LIFE = "2";
	/** 产品：快递 */
	public static final String TYPE_EXPRESS = "3";
	
	/**
	 * One controller serves all platforms; each shareTo method hands its platform's content to
	 * this same instance.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_user);
		initHeadViews();
		setupSsoHandlers();
		prepareShare();
	}


	/**
	 * 初始化头部View
	 */
	private void initHeadViews() {
		// The extra named invitaionModel is required: without it, invitation is null and the next
		// line throws.
		invitation = (InvitaionModel) getIntent().getSerializableExtra("invitaionModel");
		productType = invitation.getProductType();
		inviteUrl = invitation.getIntiveUrl();
		scanCodeUrl = invitation.getScanCodeUrl();
		title = invitation.getTitle();
		content = invitation.getContent();
		iconUrl = invitation.getIconInvite();
		
		// Only "1", "2" or "3" sets a title; any other product type leaves the header untouched.
		if (TYPE_LIFE.equals(productType)) {
			setHeadTitle(getResources().getString(R.string.invite_okdi_life));
		} else if (TYPE_EXPRESS.equals(productType)) {
			setHeadTitle(getResources().getString(R.string.invite_okdi_express));
		} else if (TYPE_OFFLINE_SHOP.equals(productType)) {
			setHeadTitle(getResources().getString(R.string.invite_offline_shop));
		}
		
		setupWebView();
	}
	
	/**
	 * 设置Web相关的属性
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		/*
		 * 获取WebView组件
		 */
		webView = (WebView) findViewById(R.id.wview);
		// JavaScript must be enabled for the page to call toShare and for the javascript: URL in
		// injectMemberId to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(scanCodeUrl);
		// The page sees this object as window.Android; only methods marked @JavascriptInterface
		// are reachable from it.
		webView.addJavascriptInterface(new ShareJsInterface(context), "Android");
		
		webView.setWebViewClient(new InviteDetailsWebViewClient(InviteDetailsActivity.this));
	}

	/**
	 * 向JS传递数据
	 */
	public static void refreshMemberId(InviteDetailsActivity activity) {
		// Static entry point, so classes outside this one can trigger the private injectMemberId.
		activity.injectMemberId();
	}
	
	/**
	 * 向JS传递数据
	 */
	private void injectMemberId() {
		JSONObject object = new JSONObject();
		String memberId = UserStorage.getMemberId(context);
		try {
			// For memberId "42" the page runs setNames({"memberId":"42"}); with a null id,
			// org.json drops the key and setNames receives {}.
			object.put("memberId", memberId);
			webView.loadUrl("javascript:setNames(" + object.toString()
					+ ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showShareBoard() {
		// Opens the board anchored to the bottom of the window's root view; only toShare calls
		// this.
		new CustomShareBoard(InviteDetailsActivity.this).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	private void setupSsoHandlers() {
		addQqSso();
		addWeixinSso();
	}
	
	/**
	 * 为分享平台配置信息
	 */
	private void addQqSso() {
		// QQ and QZone use the same app id and key, read from string resources.
		String qqAppId = getResources().getString(R.string.qq_app_id);
		String qqAppKey = getResources().getString(R.string.qq_app_key);
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppId, qqAppKey);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				qqAppId, qqAppKey);
		qZoneSsoHandler.addToSocialSDK();
	}
	
	/**
	 * 为分享平台配置信息
	 */
	private void addWeixinSso() {
		String weixinAppId = getResources().getString(R.string.weixin_app_id);
		String weixinAppSecret = getResources().getString(R.string.weixin_app_secret);
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this,weixinAppId,weixinAppSecret);
		wxHandler.addToSocialSDK();
		// 不显示压缩提示
		wxHandler.showCompressToast(false);

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,weixinAppId,weixinAppSecret);
		// Both WeChat handlers use the same id and secret; setToCircle(true) marks this one as the
		// Moments target.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.showCompressToast(false);
	}
	
	
	/**
	 * QQ
	 * @param title 标题
	 * @param message 消息内容
	 * @param image 用于分享的图
	 * @param url 跳转地址
	 */
	private void shareToQq(String title, String message, UMImage image, String url) {
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(message);
		qqShareContent.setShareImage(image);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
	}

	/**
	 * qq空间
	 * @param title 标题
	 * @param message 消息内容
	 * @param image 用于分享的图
	 * @param url 跳转地址
	 */
	private void shareToQzone(String title, String message, UMImage image, String url) {
		QZoneShareContent qzoneShareContent = new QZoneShareContent();
		qzoneShareContent.setTitle(title);
		qzoneShareContent.setShareContent(message);
		qzoneShareContent.setShareImage(image);
		qzoneShareContent.setTargetUrl(url);
		mController.setShareMedia(qzoneShareContent);
	}
	
	/**
	 * 微信朋友圈
	 * @param title 标题
	 * @param message 消息内容
	 * @param image 用于分享的图
	 * @param url 跳转地址
	 */
	private void shareToCircle(String title, String message, UMImage image, String url) {
		CircleShareContent circleShareContent = new CircleShareContent();
		circleShareContent.setTitle(title);
		circleShareContent.setShareContent(message);
		circleShareContent.setShareImage(image);
		circleShareContent.setTargetUrl(url);
		mController.setShareMedia(circleShareContent);
	}
	
	/**
	 * 微信好友
	 * @param title 标题
	 * @param message 消息内容
	 * @param image 用于分享的图
	 * @param url 跳转地址
	 */
	private void shareToWeixin(String title, String message, UMImage image, String url) {
		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		weiXinShareContent.setTitle(title);
		weiXinShareContent.setShareContent(message);
		weiXinShareContent.setShareImage(image);
		weiXinShareContent.setTargetUrl(url);
		mController.setShareMedia(weiXinShareContent);
	}
	
	/**
	 * 准备待分享的内容
	 */
	private void prepareShare() {
		// 配置分享到QQ, QZONE, 微信(朋友圈/好友)的图标
		UMImage image = null;
		// All three known types use share_logo; any other type leaves image null for every
		// platform.
		if (TYPE_LIFE.equals(productType)) {
			image = new UMImage(InviteDetailsActivity.this, R.drawable.share_logo);
		} else if (TYPE_EXPRESS.equals(productType)) {
			image = new UMImage(InviteDetailsActivity.this, R.drawable.share_logo);
		} else if (TYPE_OFFLINE_SHOP.equals(productType)) {
			image = new UMImage(InviteDetailsActivity.this, R.drawable.share_logo);
		}

		// 设置各平台的分享内容
		shareToAll(title, content, image);
	}
	
	/**
	 * 设置各平台的分享内容
	 * @param title 标题
	 * @param message 消息内容
	 * @param image 用于分享的图
	 */
	private void shareToAll(String title, String message, UMImage image) {
		// Every platform gets inviteUrl as its target, so the shared link can differ from the
		// scanCodeUrl shown in the WebView.
		shareToQq(title, message, image, inviteUrl);
		shareToQzone(title, message, image, inviteUrl);
		shareToCircle(title, message, image, inviteUrl);
		shareToWeixin(title, message, image, inviteUrl);
	}
	
	/** 供网页调用的分享接口 */
	public class ShareJsInterface {
		Context context;
		
		ShareJsInterface(Context context) {
			this.context = context;
		}
		
		/**
		 * Without this annotation the method is not exposed to the page.
		 */
		@JavascriptInterface
		public void toShare() {
			// The page calls this on its own thread; the board is shown on the main thread.
			runOnUiThread(() -> showShareBoard());
		}
	}
	
}
