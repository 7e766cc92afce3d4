/*
 * Shows the invitation page in a WebView and connects it to social sharing. initData asks the
 * server for promotion types, and InviteListHandler fills the fields below before calling
 * setupWebView. setupWebView registers the QQ, QZone, WeChat and Moments handlers, sets one share
 * content per platform from title, content and inviteUrl, and loads scanCodeUrl. When that page
 * finishes, InviteWebViewClient calls pushMemberIdToPage, and the page's toShare call through the
 * JavaScript bridge opens the share board. The fields must be filled before setupWebView runs,
 * because both the loaded URL and the share content read them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renlarel.shop.R;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信邀请二维码
 */
public class InviteActivity extends TitleBarFragment {

	private WebView webView;
	
	
	/**
	 * InviteListHandler clears and refills this list, so it must exist (created in initViews)
	 * before the list reply arrives.
	 */
	List<InvitaionModel> invitations;
	/**
	 * These fields hold the chosen invitation's values. InviteListHandler copies them from the
	 * last model whose product type is TYPE_TWO, and they stay null if no such model arrives.
	 */
	String productType;
	String inviteUrl;
	String scanCodeUrl;
	String title;
	String content;
	String iconInvite;
	
	/**
	 * Product type codes, compared as strings against InvitaionModel.getProductType.
	 */
	public static final String TYPE_ONE = "1";
	public static final String TYPE_TWO = "2";
	public static final String TYPE_THREE = "3";
	/**
	 * One share controller for the whole fragment. Each shareTo method stores its platform's media
	 * here, so after shareToAll it holds one media object per platform.
	 */
	private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	public static final String ACTION_EXTRA_MONEY = "com.renlarel.shop.EXTRE_MONEY__ACTION";
	
	@Override
	protected void initData() {
		setContentLayoutId(R.layout.activity_invite);
		setTitle(this.getResources().getString(R.string.tab5));
		
		// The request is sent with TYPE_ONE, yet InviteListHandler picks the TYPE_TWO entry from
		// the reply.
		requestInviteList(UserStorage.getMemberId(activity), InviteActivity.TYPE_ONE);
	}

	@Override
	protected void initViews(View view) {
		invitations = new ArrayList<InvitaionModel>();
		webView = (WebView) view.findViewById(R.id.wv_invitation);
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
	}
	
	private void requestInviteList(String memberId, String type) {
		ShopApi.getAllPromoTypes(new InviteListHandler(this, activity, true), memberId, type);
	}
	
	/**
	 * Called from InviteListHandler after a successful reply. Share setup comes first so the
	 * content uses the fields just filled. JavaScript is enabled before the page loads, the bridge
	 * is registered under the name Android, and InviteWebViewClient is installed to push the
	 * member id later.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	final void setupWebView(){
		// 初始化分享组件
		initShareSdk();
		prepareShareImage();
		
		// 打开二维码
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(scanCodeUrl);
		webView.addJavascriptInterface(new InviteJsBridge(activity), "Android");
		
		webView.setWebViewClient(new InviteWebViewClient(this));
	}
	
	/**
	 * Called from onPageFinished, once the page has loaded. For member id 1001 it loads
	 * javascript:setNames({"memberId":"1001"}), which calls the page's function with a JSON object
	 * literal.
	 */
	final void pushMemberIdToPage(){
		// 再把用户信息传入到页面去
		JSONObject params = new JSONObject();
		String memberId = UserStorage.getMemberId(activity);
		try {
			params.put("memberId", memberId);
			webView.loadUrl("javascript:setNames("+params.toString()+")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reached from InviteJsBridge.toShare on the main thread; anchors the board to the bottom of
	 * the activity window's decor view.
	 */
	private void showShareBoard(){
		CustomShareBoard shareboard = new CustomShareBoard(activity);
		shareboard.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	private void initShareSdk() {

		initQqShare();
		initWeixinShare();

	}

	/**
	 * QQ and QZone share one app id and key from string resources, and toasts are turned off on
	 * the shared service config after each registration.
	 */
	private void initQqShare() {
		String appId = getResources().getString(R.string.qq_app_id);
		String appKey = getResources().getString(R.string.qq_app_key);
		UMQQSsoHandler QQsso = new UMQQSsoHandler(activity, appId, appKey);
		QQsso.addToSocialSDK();
		shareService.getConfig().closeToast();

		QZoneSsoHandler QZoneSso = new QZoneSsoHandler(activity, appId, appKey);
		QZoneSso.addToSocialSDK();
		shareService.getConfig().closeToast();
		
	}

	private void initWeixinShare() {
		/** 微信 */
		String weixinAppId = getResources().getString(R.string.weixin_app_id);
		String weixinAppSecret = getResources().getString(R.string.weixin_app_secret);
		UMWXHandler weiXinhandler = new UMWXHandler(activity,weixinAppId, weixinAppSecret);
		weiXinhandler.addToSocialSDK();
		/** 设置微信Toast显示 **/
		weiXinhandler.showCompressToast(false);

		/** 微信朋友圈 */
		UMWXHandler circlehandler = new UMWXHandler(activity,weixinAppId, weixinAppSecret);
		// A second handler with the same id and secret is switched to Moments before it is
		// registered, so the two WeChat targets are separate handlers.
		circlehandler.setToCircle(true);
		circlehandler.addToSocialSDK();
		circlehandler.showCompressToast(false);
	}

	/**
	 * 分享QQ
	 * 
	 * @param title
	 * @param content
	 * @param image
	 * @param url
	 */
	private void shareToQq(String title, String content, UMImage image, String url) {
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(content);
		qqShareContent.setShareImage(image);
		qqShareContent.setTargetUrl(url);
		shareService.setShareMedia(qqShareContent);
	}

	/**
	 *分享Qzone
	 * 
	 * @param title
	 * @param content
	 * @param image
	 * @param url
	 */
	private void shareToQzone(String title, String content, UMImage image,
			String url) {
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTitle(title);
		qzone.setShareContent(content);
		qzone.setShareImage(image);
		qzone.setTargetUrl(url);
		shareService.setShareMedia(qzone);
	}

	/**
	 * 分享到朋友圈
	 * 
	 * @param title
	 * @param content
	 * @param image
	 * @param url
	 */
	private void shareToWeixinCircle(String title, String content, UMImage image, String url) {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setShareContent(content);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(url);
		shareService.setShareMedia(circleMedia);
	}

	/**
	 * 分享到微信
	 * 
	 * @param title
	 * @param content
	 * @param image
	 * @param url
	 */
	private void shareToWeixin(String title, String content, UMImage image, String url) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		weixinContent.setShareImage(image);
		weixinContent.setTargetUrl(url);
		shareService.setShareMedia(weixinContent);
	}

	/**
	 * 准备分享图标
	 */
	private void prepareShareImage() {
		// All three product types use the same logo. Any other value, including null when no
		// TYPE_TWO model was found, leaves image null, and it is passed on as is.
		UMImage image = null;
		if (InviteActivity.TYPE_TWO.equals(productType)) {
			image = new UMImage(activity, R.drawable.share_logo);
		}else if(InviteActivity.TYPE_THREE.equals(productType)){
			image = new UMImage(activity, R.drawable.share_logo);
		}else if(InviteActivity.TYPE_ONE.equals(productType)) {
			image = new UMImage(activity, R.drawable.share_logo);
		}
		
		shareToAll(title, content, image);
	}
	
	/**
	 * Every platform gets the same title, content, image and inviteUrl as target link; only the
	 * media class differs.
	 */
	private void shareToAll(String title, String content, UMImage image) {
		shareToQq(title, content, image, inviteUrl);
		shareToQzone(title, content, image, inviteUrl);
		shareToWeixinCircle(title, content, image, inviteUrl);
		shareToWeixin(title, content, image, inviteUrl);
	}
	
	/**
	 * 原生给H5页面调用
	 *
	 */
	public class InviteJsBridge{
		Context context;
		
		InviteJsBridge(Context context){
			this.context = context;
		}
		
	    /**
	     * 调起分享功能
	     */
	    @JavascriptInterface
	    public void toShare(){
	    	// The page calls this through the "Android" name. The @JavascriptInterface annotation
	    	// is what exposes it to JavaScript on API 17 and later. The call comes on the page's
	    	// thread; the board is shown on the main thread.
	    	activity.runOnUiThread(() -> showShareBoard());
	    }
	    
	}
}
