/*
 * Shows the account balance screen: a WebView page loaded from WalletConstants.WALLET_URL, a
 * balance text, a bill button and a withdraw button. onResume refetches the balance each time the
 * screen comes back. The withdraw button first requests the withdrawal limits, and
 * checkWithdrawLimit uses that model and the stored balance to decide whether to open the account
 * chooser popup. The static getters and setters expose balance, withdrawLimit, the popup and the
 * balance view to code outside the class.
 */
package com.renlarel.shop.activity.more.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.WithdrawLimitModel;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.SelectPhotoPopupAccountWindow;

import unnamed.BalanceClickListener;
import unnamed.BalanceQueryHandler;
import unnamed.BankAccountCheckHandler;
import unnamed.BankBindDialogListener;
import unnamed.DateUtil;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;
import unnamed.WalletConstants;
import unnamed.WeChatAccountCheckHandler;
import unnamed.WithdrawLimitHandler2;

public class MyBalanceActivity extends BaseActivity {

	private WebView webView;
	private TextView balanceView;
	private Button extractButton;

	private String balance;
	private double lowerLimit;
	private double upperLimit;
	private int withdrawTotal;
	private WithdrawLimitModel withdrawLimit;
	private SelectPhotoPopupAccountWindow accountPopup;
	/**
	 * Built together with the activity and passed to every popup, so item clicks go to
	 * BalanceClickListener.
	 */
	private View.OnClickListener popupClickListener = new BalanceClickListener(this);
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = UserStorage.getMemberId(context);
		setContentView(R.layout.activity_account_balance);
		initHeadViews();
		initWebView();
		initHeader();

	}

	/**
	 * 初始化视图
	 */
	private void initHeadViews() {
		webView = (WebView)findViewById(R.id.wv_html);
		balanceView = (TextView)findViewById(R.id.tv_balance);
		extractButton = (Button)findViewById(R.id.bt_extract);
		extractButton.setOnClickListener(this);
	}

	private void initWebView() {
		// 开启js支持
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every visit fetch the page from the network.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 当从一个网页跳到另一个网页时，目标网页仍然在当前WebView中显示，而不是打开系统浏览器。
		webView.setWebViewClient(new ErrorPageClient());
		webView.loadUrl(WalletConstants.WALLET_URL);
		System.out.println(WalletConstants.WALLET_URL + "===========LifeConstants.balnceUrl");
	}

	/**
	 * On a load error, the failed page is replaced by a small inline HTML message written into the
	 * outer webView field.
	 */
	public class ErrorPageClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			String htmlPageNotFound = "<html><body><h1>Page not find!</h1></body></html>";
			webView.loadData(htmlPageNotFound, "text/html", "UTF-8");
		}

	}

	private void initHeader() {
		setLeftVisibility(View.VISIBLE);
		setRightVisibility(View.VISIBLE);
		setHeadTitle("账户余额");
		setRightText("账单");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume, so changes made in another screen show when the user returns.
		loadBalance();
	}

	private void loadBalance() {
		BalanceQueryHandler handler = new BalanceQueryHandler(this, context, true);
		// These locals shadow the userId field and are read from UserStorage on each call.
		String userId = UserStorage.getMemberId(context);
		String shopId = UserStorage.getShopId(context);
		String okdicode = UserStorage.getAccountCard(context);
		ShopApi.getBalance(handler, userId, shopId, okdicode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.bt_extract:
			requestExtract();
			break;
		case R.id.head_right:
			startActivity(new Intent(context, NewTradeOrderActivity.class));
			break;
		}
	}

	private void requestExtract() {

		// Appends day boundaries so the query covers both end days completely, from midnight on
		// the start day to 23:59:59 on the end day.
		String startTime = DateUtil.getStartDate() + " 00:00:00";
		String endTime = DateUtil.getEndDate() + " 23:59:59";
		WithdrawLimitHandler2 handler = new WithdrawLimitHandler2(this, context, true);
		ShopApi.getWithdrawLimit(handler, UserStorage.getAccountCard(context), UserStorage.getShopId(context), startTime, endTime);
	}

	public static WithdrawLimitModel setWithdrawLimit(MyBalanceActivity activity, WithdrawLimitModel withdrawLimitModel2) {
		activity.withdrawLimit = withdrawLimitModel2;
		return withdrawLimitModel2;
	}

	/**
	 * Checks run in order and stop at the first toast: a withdrawal already in progress, an empty
	 * balance, successful withdrawals reaching the allowed total, then a balance below the lower
	 * limit. A null model skips every check.
	 */
	public void checkWithdrawLimit(WithdrawLimitModel withdrawLimitModel) {
		if (withdrawLimitModel != null) {
			if (withdrawLimitModel.getIsWithding()) {

				ToastUtil.show(context, "您的提现申请正在受理中");
				return;
			} else if (TextUtils.isEmpty(balance)) {

				ToastUtil.show(context, "余额为空");
				return;
			} else {
				// Counts must be integer strings, or Integer.valueOf throws NumberFormatException.
				// With 3 successes and a total of 3, the request is refused.
				int withdrawSuccess = Integer.valueOf(withdrawLimitModel.getWithdrawSuccess());
				withdrawTotal = Integer.valueOf(withdrawLimitModel.getWithdrawTotal());
				lowerLimit = Double.parseDouble(withdrawLimitModel.getLowerLimit());
				upperLimit = Double.parseDouble(withdrawLimitModel.getUpperLimit());
				if (withdrawSuccess >= withdrawTotal) {

					ToastUtil.show(context, "本月已达提现次数上限，请下个月再尝试");
					return;
				} else if (Double.valueOf(balance) < lowerLimit) {

					// lowerLimit is a double, so a limit of 10 shows as 10.0 in the message.
					ToastUtil.show(context, "提现最低金额为" + lowerLimit + "元");
					return;
				}
			}
		}
		// Reached when all checks pass or the model was null; the popup still needs a non-empty
		// balance.
		if (!TextUtils.isEmpty(balance)) {
			accountPopup = new SelectPhotoPopupAccountWindow(this, popupClickListener);
			// Anchored to the ll_myAccount layout, at the bottom centre of the screen.
			accountPopup.showAtLocation((View) findViewById(R.id.ll_myAccount), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}


	/**
	 * 查看微信账户
	 */
	private void queryWeChatAccountInfo() {
		WeChatAccountCheckHandler handler = new WeChatAccountCheckHandler(this, this, true);
		// Uses type 1 with the WeChat handler; queryBindingInfo uses type 0 with the bank handler.
		ShopApi.hasBankOrWechat(handler, UserStorage.getAccountCard(context), 1);
	}

	/**
	 * 绑定账户查询
	 */
	private void queryBindingInfo() {
		BankAccountCheckHandler handler = new BankAccountCheckHandler(this, this, true);
		// Queries by account card, as the method above does.
		ShopApi.hasBankOrWechat(handler, UserStorage.getAccountCard(context), 0);
	}
	public static void triggerBindingQuery(MyBalanceActivity activity) {
		activity.queryBindingInfo();
	}
	public static void triggerWeChatQuery(MyBalanceActivity activity) {
		activity.queryWeChatAccountInfo();
	}
	public static void triggerBindCardDialog(
			MyBalanceActivity activity) {
		activity.showBindCardDialog();
	}
	/**
	 * The listener receives the dialog itself as well as the activity.
	 */
	private void showBindCardDialog() {
		RemindDialog remindDialog;
		remindDialog = new RemindDialog(this);
		remindDialog.setContent("绑定银行卡后才可以转账");
		remindDialog.setButtonNo("知道了");
		remindDialog.setButtonYes("去绑定");
		remindDialog.setDialogOnClickListener(new BankBindDialogListener(
				this, remindDialog));
		remindDialog.show();
	}
	public static SelectPhotoPopupAccountWindow getPopupWindow(
			MyBalanceActivity activity) {
		return activity.accountPopup;
	}
	public static String getBalance(MyBalanceActivity activity) {
		return activity.balance;
	}

	public static String setBalance(MyBalanceActivity activity,String balance) {
		activity.balance = balance;
		return balance;
	}

	public static WithdrawLimitModel getWithdrawLimit(
			MyBalanceActivity activity) {
		return activity.withdrawLimit;
	}

	public static TextView getBalanceView(MyBalanceActivity activity){
		return activity.balanceView;
	}
}
