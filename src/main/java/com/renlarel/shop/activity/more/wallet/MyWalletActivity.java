/*
 * Wallet hub that shows the balance and WeChat binding state and routes to the balance, bank card,
 * WeChat account and pay password screens. Every onResume fires two requests, one for the balance
 * and one for the WeChat status, each with a handler that receives this activity. The static
 * setters let code outside the class store balanceValue and wechatFlag. Clicks forward whatever
 * values were last stored.
 */
package com.renlarel.shop.activity.more.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

import unnamed.ShopApi;
import unnamed.UserStorage;
import unnamed.WalletBalanceHandler;
import unnamed.WalletBankCheckHandler;
import unnamed.WalletWeChatStatusHandler;

public class MyWalletActivity extends BaseActivity {

	private LinearLayout bankLayout;
	private LinearLayout wechatLayout;
	private LinearLayout balanceLayout;
	private LinearLayout payPasswordLayout;
	private TextView balanceText;

	private TextView redPacketText;
	private TextView bankText;
	private TextView wechatFlagText;
	private String balanceValue;
	private String userId;
	/**
	 * Stays 0 until another value is stored. MyWeChatAccountActivity treats 0 by starting
	 * authorization and 1 by loading the saved account.
	 */
	private int wechatFlag = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		setHeadTitle("店铺钱箱");
		// Holds the account card, not the member id, and is the key for both hasBankOrWechat
		// calls.
		userId = UserStorage.getAccountCard(context);
		initHeadViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadWalletInfo();
		bindWechatAccount();
	}

	/**
	 * 初始化视图
	 */
	private void initHeadViews() {
		balanceLayout = (LinearLayout)findViewById(R.id.ll_balance);
		bankLayout = (LinearLayout)findViewById(R.id.ll_my_bank);
		wechatLayout = (LinearLayout)findViewById(R.id.ll_my_wechat);

		balanceText = (TextView)findViewById(R.id.tv_balance);

		payPasswordLayout = (LinearLayout)findViewById(R.id.ll_pay_password);
		redPacketText = (TextView)findViewById(R.id.tv_red_packet);

		wechatFlagText = (TextView)findViewById(R.id.tv_wechat_flag);
		bankLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		payPasswordLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.ll_balance:
			// balanceValue is null until a value is stored, and in that case the extra is null
			// too.
			System.out.println("balance=="+balanceValue);
			startActivity(new Intent(context, MyBalanceActivity.class)
			.putExtra("balanceString", balanceValue));
			break;
		case R.id.ll_my_bank:
			bindBankCard();
			break;
		case R.id.ll_my_wechat:
			Intent intent = new Intent(context, MyWeChatAccountActivity.class);
			intent.putExtra("wechatflag", wechatFlag);
			startActivity(intent);
			break;
		case R.id.ll_pay_password:
			startActivity(new Intent(context, SetPayPasswordActivity.class));
			break;
		}
	}

	private void bindBankCard(){
		WalletBankCheckHandler handler = new WalletBankCheckHandler(this, context, true);
		// Type 0 goes with the bank handler; bindWechatAccount uses type 1.
		ShopApi.hasBankOrWechat(handler, userId, 0);
	}

	private void bindWechatAccount(){
		// Passes false where the other requests in this class pass true.
		WalletWeChatStatusHandler handler=new WalletWeChatStatusHandler(this, context, false);
		ShopApi.hasBankOrWechat(handler, userId, 1);
	}

	private void loadWalletInfo() {
		WalletBalanceHandler handler = new WalletBalanceHandler(this, context, true);
		// The balance is queried with the member id, unlike the userId field, which holds the
		// account card.
		String userId = UserStorage.getMemberId(context);
		String shopId = UserStorage.getShopId(context);
		String okdicode = UserStorage.getAccountCard(context);
		ShopApi.getBalance(handler, userId, shopId, okdicode);
	}

	public static int getWechatFlag(MyWalletActivity activity) {
		return activity.wechatFlag;
	}

	public static TextView getBalanceText(MyWalletActivity activity) {
		return activity.balanceText;
	}

	public static int setWechatFlag(MyWalletActivity activity,int flag) {
		activity.wechatFlag = flag;
		return flag;
	}

	public static String getBalanceValue(MyWalletActivity activity) {
		return activity.balanceValue;
	}

	public static String setBalanceValue(MyWalletActivity activity,String balanveValue) {
		activity.balanceValue = balanveValue;
		return balanveValue;
	}

	public static TextView getWechatFlagText(MyWalletActivity activity) {
		return activity.wechatFlagText;
	}

	public static Context getAppContext(
			MyWalletActivity activity) {
		return activity.context;
	}
}
