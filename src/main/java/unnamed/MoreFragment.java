/*
 * Drives the "more" tab. It shows the shop's picture, name, open/closed switch and verification
 * badge from the locally stored ShopModel, and routes taps to settings, shop management,
 * verification, password change, product entry and the wallet. Shop data and the badge are
 * reloaded from ShopStorage each time the fragment resumes or becomes visible again. A receiver
 * for AUTH_STATE_ACTION is registered in initViews and released in onDestroy. Setting the wallet
 * pay password runs through helper listeners and handlers that call back into the package-visible
 * members: an SMS code is sent and checked, then the password is typed twice and submitted.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.ChangePasswordActivity;
import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;
import com.renlarel.shop.activity.more.SettingActivity;
import com.renlarel.shop.activity.more.ShopManageActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.ahibernate.model.UserModel;
import com.renlarel.shop.view.InPutCodeDialog;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.password.InputPasswordDialog;
import com.umeng.update.UmengUpdateAgent;

/**
 * @Description: 更多界面
 * 
 */
@SuppressLint("NewApi")
public class MoreFragment extends TitleBarFragment {
	
	/**
	 * Action string the fragment's receiver listens for; broadcasting an Intent with it reaches
	 * AuthStateReceiver while the fragment is alive.
	 */
	public static final String AUTH_STATE_ACTION = "MoreFragment.updata.auth.state.receiver";
	private RelativeLayout shopInfoLayout, identityAuthLayout,
			accountLayout, shareLayout, invitationLayout, changePwdLayout,
			checkUpdateLayout, moneyBoxLayout, addProductLayout;
	private TextView shopNameView;
	private ImageView shopPicView, authStateView, openSwitchView;
	TextView updateBadgeView;

	private String shopId;
	/**
	 * True means open; it pairs with operating status "0" both in showShopInfo and in the toggle
	 * in onClick.
	 */
	boolean operatingOpen = true;
	ShopModel shopModel;
	/**
	 * Tested in onClick: 0 opens the wallet-opening screen, 1 starts the pay-password check, and
	 * any other value makes the tap do nothing.
	 */
	int moneyBoxState;
	String shopMobile;
	UserModel userModel;

	private ImageLoader2 shopImageLoader;
	boolean isFirstLoad = true;
	private boolean hasPayPassword;

	private BroadcastReceiver authStateReceiver;

	@Override
	protected void initData() {
		setTitle(getResources().getString(R.string.tab4));
		setRightIcon(R.drawable.set);
		setContentLayoutId(R.layout.fragment_more);
		shopId = UserStorage.getShopId(activity);
		// shopId is read only once here, so every later status and wallet request uses the id
		// stored when the fragment was created.
		shopImageLoader = ImageLoader2.getInstance(activity, "shopperHead");
	}

	/**
	 * 初始化UI
	 */
	@Override
	protected void initViews(View view) {

		shopInfoLayout = (RelativeLayout) view
				.findViewById(R.id.rl_shop_info);
		shopPicView = (ImageView) view.findViewById(R.id.iv_shop_pic);
		shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
		openSwitchView = (ImageView) view.findViewById(R.id.iv_open);
		identityAuthLayout = (RelativeLayout) view
				.findViewById(R.id.rl_identity_auth);
		invitationLayout = (RelativeLayout) view
				.findViewById(R.id.rl_invitation);
		changePwdLayout = (RelativeLayout) view.findViewById(R.id.rl_change_pwd);
		checkUpdateLayout = (RelativeLayout) view.findViewById(R.id.rl_check_update);
		updateBadgeView = (TextView) view.findViewById(R.id.tv_update);
		moneyBoxLayout = (RelativeLayout) view.findViewById(R.id.rl_money_box);
		addProductLayout = (RelativeLayout) view
				.findViewById(R.id.rl_add_product);
		authStateView = (ImageView) view.findViewById(R.id.iv_auth_state);
		shopInfoLayout.setOnClickListener(this);
		openSwitchView.setOnClickListener(this);
		identityAuthLayout.setOnClickListener(this);
		invitationLayout.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		moneyBoxLayout.setOnClickListener(this);
		addProductLayout.setOnClickListener(this);
		userModel = UserStorage.getUser(activity);
		// Seeded with the unmasked user phone; showSetPayPasswordDialog later masks this same
		// field in place.
		maskedPhone = userModel.getUserPhone();
		registerAuthReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same refresh sequence runs in onHiddenChanged, because a fragment switched by show
		// and hide does not get onResume again.
		refreshShopData();
		shopModel = ShopStorage.getShop(activity);
		showShopInfo(shopModel);
		updateAuthState(shopModel);
	}

	private void registerAuthReceiver() {
		authStateReceiver = new AuthStateReceiver(this);
		IntentFilter authStateFilter = new IntentFilter();
		authStateFilter.addAction(AUTH_STATE_ACTION);
		// The receiver is registered with the host activity, which is why onDestroy must
		// unregister it through that same activity.
		activity.registerReceiver(authStateReceiver, authStateFilter);
	}
	
	/**
	 * Statuses "0" to "3" select the none, pending, succeeded and failed badges; a null model or
	 * any other value leaves the current badge unchanged.
	 */
	void updateAuthState(ShopModel model) {
		if (model != null) {
			String status = model.getShopStatus();
			if ("0".equals(status)) {
				authStateView.setBackgroundResource(R.drawable.auth_no);
			} else if ("1".equals(status)) {
				authStateView.setBackgroundResource(R.drawable.auth_wait);
			} else if ("2".equals(status)) {
				authStateView.setBackgroundResource(R.drawable.auth_succeed);
			} else if ("3".equals(status)) {
				authStateView.setBackgroundResource(R.drawable.auth_failure);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshShopData();
			shopModel = ShopStorage.getShop(activity);
			showShopInfo(shopModel);
			updateAuthState(shopModel);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_money_box:
			if (moneyBoxState == 0) {
				intent = new Intent(activity, OpenShopMoneyBoxActivity.class);
				startActivity(intent);
			}
			if (moneyBoxState == 1) {
				loadMoneyBoxState();
			}
			break;
		case R.id.rl_change_pwd:
			intent = new Intent(activity, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_add_product:
			intent = new Intent(activity, HandAddProduct.class);
			startActivity(intent);
			break;
		case R.id.rl_shop_info:
			intent = new Intent(activity, ShopManageActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_identity_auth:
			intent = new Intent(activity, IdentityAuthActivity.class);
			startActivity(intent);
			break;
		case R.id.head_right:
			intent = new Intent(activity, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_open:
			// The flag is flipped before the request, and the new value maps to "0" for open and
			// "1" for closed; for example, tapping while open sends "1".
			operatingOpen = (operatingOpen == true) ? false : true;
			String operatingStatus = operatingOpen == true ? "0" : "1";
			updateOperatingStatus(shopId, operatingStatus);
			break;
		case R.id.rl_check_update:
			checkUpdate();
			break;
		case R.id.rl_invitation:
			// No screen is opened here; the tap only sends this broadcast.
			activity.sendBroadcast(new Intent("com.renlarel.shop.fragment.extra.money"));
			break;
		default:
			break;
		}
	}
	
	private void checkUpdate() {
		// The automatic popup is turned off so that UpdateCheckListener decides what to show once
		// the check completes.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
		UmengUpdateAgent.update(activity);
	}

	private void updateOperatingStatus(String shopId, String operatingStatus) {
		ShopApi.updateOperatingStatus(new BusinessStatusHandler(this, activity,
				true, operatingStatus), shopId, operatingStatus);
	}

	/**
	 * 请求Http接口,更新与账户金盒相关的数据
	 */
	private void refreshShopData() {
		// The login flag alone decides the badge: visible when set, hidden otherwise, before the
		// wallet-account request is sent.
		hasPayPassword = UserStorage.getLoginFlag(activity);
		if (hasPayPassword) {
			updateBadgeView.setVisibility(View.VISIBLE);
		} else {
			updateBadgeView.setVisibility(View.GONE);
		}
		ShopApi.hasWalletAccount(new OkdiAccountHandler(this, activity, true),
				shopId);
	}
	
	/**
	 * 验证支付密码
	 */
	private void loadMoneyBoxState() {
		ShopApi.checkWalletPasswordExists(new PayPasswordCheckHandler(this,
				activity, true), UserStorage.getAccountCard(activity));
	}

	/**
	 * 设置归属到店铺名下的账户金盒支付密码
	 */
	String payPasswordFirst;
	String maskedPhone;
	InPutCodeDialog codeDialog;

	private void showSetPayPasswordDialog() {
		String phone = shopModel.getShopMobile();
		// Characters at indexes 3 to 6 become '*', so an 11-character phone keeps its first three
		// and last four characters, for example abcdefghijk becomes abc****hijk; shorter strings
		// are masked only up to their end.
		char[] formatMaskPhone = maskedPhone.toCharArray();
		for (int j = 0; j < formatMaskPhone.length; j++) {
			if (j >= 3 && j <= 6) {
				formatMaskPhone[j] = '*';
			}
		}
		maskedPhone = String.valueOf(formatMaskPhone);
		String content = "您还没有设置支付密码，系统将发送验证码到"
				+ maskedPhone + "手机上，是否现在设置？";
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(
				R.color.blue_deep));
		// The span covers the first occurrence of the masked phone inside the message, colouring
		// just that number.
		builder.setSpan(redSpan, content.indexOf(maskedPhone),
				content.indexOf(maskedPhone) + maskedPhone.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		RemindDialog rd = new RemindDialog(activity);
		rd.setContent(builder);
		rd.setButtonNo("取消");
		rd.setButtonYes("设置");
		rd.setDialogOnClickListener(new ResendCodeDialogListener(this, rd));
		rd.show();
	}

	/**
	 * Created with the fragment and given 120000 and 1000; onDestroy cancels it so it stops
	 * ticking once the fragment is gone.
	 */
	CountDownTimer countDownTimer = new ResendCountDownTimer(this, 120000, 1000);

	/**
	 * 发送短信验证码
	 */
	final void sendVerifyCode() {
		ShopApi.sendCreateAccountCode(new SendCodeHandler2(this, activity, true),
				userModel.getUserPhone());
	}

	/**
	 * 输入验证码的对话框
	 */
	final void showInputCodeDialog() {
		codeDialog = new InPutCodeDialog(activity);
		codeDialog.setTitle("输入验证码");
		codeDialog.setButtonNo("取消");
		codeDialog.setButtonYes("确定");
		codeDialog.setContentInputType();
		codeDialog.setContentMaxLen(6);
		codeDialog.setDialogOnClickListener(new VerifyCodeInputListener(this));
		codeDialog.show();
	}

	/**
	 * 请求修改支付密码
	 */
	final void changePayPassword(String phone, String mcode) {
		// The entered SMS code is checked against the phone, and VerifyCodeHandler2 receives the
		// outcome.
		ShopApi.validateCreateAccountCode(
				new VerifyCodeHandler2(this, activity, true), phone, mcode);
	}

	/**
	 * 输入密码的对话框
	 */
	final void showSetPasswordDialog() {
		final InputPasswordDialog rd = new InputPasswordDialog(activity);
		// payPasswordFirst also marks the step: empty means this is the first entry, non-empty
		// means this dialog asks for the confirmation.
		if (TextUtils.isEmpty(payPasswordFirst)) {
			rd.setTitle("设置好递支付密码");
		} else {
			rd.setTitle("再次输入好递支付密码");
		}
		rd.setButtonNo("取消");
		rd.setButtonYes("确定");
		rd.setDialogOnClickListener(new PayPasswordDialogListener(this, rd));
		rd.setOnCancelListener(new PayPasswordCancelListener(this, rd));
		rd.show();
	}

	/**
	 * 请求设置好递支付密码
	 */
	void checkPayPassword(String pwd) {
		// With no network, nothing is sent and no message is shown; the submission uses the stored
		// account card and the fixed argument "1".
		if (NetworkUtils.isNetworkAvailable(activity)) {
			ShopApi.setWalletPassword(new PayPasswordSubmitHandler(this,
					activity, true), UserStorage.getAccountCard(activity),
					pwd, "1");
		}
	}

	private void showShopInfo(ShopModel shopModel) {
		if (shopModel != null) {
			shopPicView.setTag(null);
			shopImageLoader.displayImage(shopPicView,
					shopModel.getShopHeadImgUrl(), R.drawable.img_more_shop);
			shopNameView.setText(shopModel.getShopName());
			// Operating status "0" in any letter case means open; every other value, including
			// null, shows the closed icon.
			if ("0".equalsIgnoreCase(shopModel.getOperatingStatus())) {
				operatingOpen = true;
			} else {
				operatingOpen = false;
			}
			setOpenIcon(operatingOpen);
		}
	}

	public void setOpenIcon(boolean isOpen) {
		if (isOpen) {
			openSwitchView.setBackgroundResource(R.drawable.icon_dpgl_yyz_open);
		} else {
			openSwitchView.setBackgroundResource(R.drawable.icon_dpgl_yyz_off);
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled and the receiver registered in initViews is released, so the
		// activity stops delivering broadcasts to a destroyed fragment.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if(authStateReceiver != null){
			activity.unregisterReceiver(authStateReceiver);
		}
	}

}
