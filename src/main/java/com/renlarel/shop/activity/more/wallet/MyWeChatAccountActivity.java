/*
 * Shows, binds or unbinds the user's WeChat account. The wechatflag extra picks the start: 1 loads
 * the saved account through getWechatInfo, 0 runs WeChat OAuth through the Umeng social SDK, and
 * any other value only shows the layout. Auth results come in through handleAuthResult, which
 * posts the profile map to createWechatAccount. A long press on the account row asks for
 * confirmation, and unbinding sends bindingKey, so setBindingKey must have stored it first. The
 * static methods expose private state and actions to code outside the class, such as the listeners
 * and handlers built here.
 */
package com.renlarel.shop.activity.more.wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.CreateOkdiWechatInfoModel;
import com.renlarel.shop.view.CircularImage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

import unnamed.DeleteWeChatAccountCallback;
import unnamed.ShopApi;
import unnamed.UserStorage;
import unnamed.WeChatAccountClickListener;
import unnamed.WeChatAccountCreateHandler;
import unnamed.WeChatAccountInfoHandler;
import unnamed.WeChatAuthListener;
import unnamed.WeChatDialogCancelListener;
import unnamed.WeChatDialogOkListener;

@SuppressWarnings("deprecation")
public class MyWeChatAccountActivity extends BaseActivity implements View.OnLongClickListener{

	private CircularImage avatarImage;
	private TextView nicknameText;
	private Button addWechatButton;
	private LinearLayout accountLayout;
	private CreateOkdiWechatInfoModel wechatInfo;
	private String userId;
	private String bindingKey;
	/**
	 * Defaults to 1, but onCreate replaces it from the intent, where a missing extra gives 0.
	 */
	private int wechatFlag = 1;
	/**
	 * A single Umeng service under the "com.umeng.login" descriptor, used by authorizeWechat.
	 */
	public UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UserStorage.getMemberId(context);
		Intent intent = getIntent();
		if(intent != null){
			wechatFlag = intent.getIntExtra("wechatflag", 0);
		}
		setHeadTitle("我的微信账户");
		// The layout and listeners are set before either branch, so the views exist when the
		// requests start.
		initViews();
		if (wechatFlag == 1) {
			initHeadViews();
		}else if(wechatFlag==0){
			authorizeWechat();
		}
	}

	/**
	 * Needs every key read below to be present with a non-null value, since toString is called on
	 * each. sex must be an Integer and privilege a String, or the casts throw ClassCastException.
	 */
	private void saveAuthInfo(Map<String, Object> userInfo) {
		WeChatAccountCreateHandler handler = new WeChatAccountCreateHandler(this, context, true);
		StringBuilder sb2 = new StringBuilder();
		Set<String> keys = userInfo.keySet();
		// The loop calls toString on every value in the map, so any null value throws before the
		// request is built.
		for (String key : keys) {
			sb2.append(key + "=" + userInfo.get(key).toString() + "\r\n");
		}
		Log.d("TestData2",sb2.toString());

		StringBuilder buffer=new StringBuilder();

		buffer.append(userInfo.get("openid").toString()+"--")
				.append(userInfo.get("nickname").toString()+"--")
				.append(userInfo.get("sex")+"--")
				.append(userInfo.get("country").toString()+"--")
				.append(userInfo.get("province").toString()+"--")
				.append(userInfo.get("city").toString()+"--")
				.append(userInfo.get("headimgurl").toString()+"--")
				.append(userInfo.get("privilege")+"--")
						.append(userInfo.get("unionid").toString()+"--");
		Log.i("info",buffer.toString());
		ShopApi.createWechatAccount(handler,
				userId,
				userInfo.get("openid").toString(),
				userInfo.get("nickname").toString(),
				(Integer) userInfo.get("sex"),
				userInfo.get("country").toString(),
				userInfo.get("province").toString(),
				userInfo.get("city").toString(),
				userInfo.get("headimgurl").toString(),
				(String) userInfo.get("privilege"),
				userInfo.get("unionid").toString());
	}
	/**
	 * 查询微信账户信息
	 */
	private void initHeadViews() {
		WeChatAccountInfoHandler handler = new WeChatAccountInfoHandler(this, context, true);
		ShopApi.getWechatInfo(handler, userId);
	}
	/**
	 * Calls setContentView itself, so it must run before any view lookup.
	 */
	private void initViews() {
		setContentView(R.layout.activity_my_wechat_account);
		accountLayout = (LinearLayout) findViewById(R.id.ll_my_wechat_account);
		avatarImage = (CircularImage)findViewById(R.id.iv_bank_icon);
		nicknameText = (TextView)findViewById(R.id.tv_wechat_nickname);
		addWechatButton = (Button)findViewById(R.id.bt_add_wechat);

		nicknameText.setText("微信昵称");


		addWechatButton.setOnClickListener(new WeChatAccountClickListener(this));
		accountLayout.setOnLongClickListener(this);
	}


	public static void handleAuthResult(
			MyWeChatAccountActivity activity, Map<String, Object> userInfo) {
		activity.saveAuthInfo(userInfo);
	}

	public static void triggerWechatQuery(
			MyWeChatAccountActivity activity) {
		activity.initHeadViews();
	}

	public static CreateOkdiWechatInfoModel getWechatInfo(
			MyWeChatAccountActivity activity) {
		return activity.wechatInfo;
	}

	public static CreateOkdiWechatInfoModel setWechatInfo(
			MyWeChatAccountActivity activity, CreateOkdiWechatInfoModel wechatInfo) {
		activity.wechatInfo = wechatInfo;
		return wechatInfo;
	}

	public static String setBindingKey(
			MyWeChatAccountActivity activity, String key) {
		activity.bindingKey = key;
		return key;
	}

	public static CircularImage getAvatarImage(
			MyWeChatAccountActivity activity) {
		return activity.avatarImage;
	}

	public static TextView getNicknameText(
			MyWeChatAccountActivity activity) {
		return activity.nicknameText;
	}

	public static LinearLayout getAccountLayout(
			MyWeChatAccountActivity activity) {
		return activity.accountLayout;
	}

	public static Button getAddWechatButton(
			MyWeChatAccountActivity activity) {
		return activity.addWechatButton;
	}

	/**
	 * Returning false leaves the long press unconsumed, so the view may also deliver a normal
	 * click.
	 */
	@Override
	public boolean onLongClick(View arg0) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("确定要删除该用户吗？");
		dialog.setPositiveButton("确定",new WeChatDialogOkListener(this));
		dialog.setNegativeButton("取消", new WeChatDialogCancelListener(this));
		AlertDialog alertDialog = dialog.show();
		// Tapping outside the dialog dismisses it as a cancel.
		alertDialog.setCanceledOnTouchOutside(true);
		return false;
	}

	/**
	 * Runs the delete request, despite its name.
	 */
	public static void triggerWechatBind(
			MyWeChatAccountActivity activity) {
		activity.deleteWechatAccount();
	}

	private void deleteWechatAccount() {
		DeleteWeChatAccountCallback handler =
				new DeleteWeChatAccountCallback(this, context, true);
		// bindingKey is null until setBindingKey has been called.
		ShopApi.unbindWechat(handler, bindingKey);
	}

	private void authorizeWechat() {
		String appId = getResources().getString(R.string.weixin_app_id);
		String appSecret = getResources().getString(R.string.weixin_app_secret);
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		// Refresh tokens are turned off for this handler, and it is registered with the SDK before
		// doOauthVerify so the WEIXIN platform is available.
		wxHandler.setRefreshTokenAvailable(false);
		wxHandler.addToSocialSDK();
		socialService.doOauthVerify(context, SHARE_MEDIA.WEIXIN,
				new WeChatAuthListener(this));
	}

	public static void triggerOauth(MyWeChatAccountActivity activity) {
		activity.authorizeWechat();
	}
}
