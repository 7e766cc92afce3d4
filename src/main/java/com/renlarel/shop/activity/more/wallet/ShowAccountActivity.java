/*
 * Full-screen chooser for how to transfer money: by bank card, by WeChat, or close. Both transfer
 * options call ShopApi.hasBankOrWechat with the account card and a type flag, 0 for bank and 1 for
 * WeChat, each with its own handler. Those handlers reach back through getContext and
 * showBindDialog, for example to show the bind-bank reminder. It extends plain Activity and sets
 * its own context field.
 */
package com.renlarel.shop.activity.more.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.view.RemindDialog;

import unnamed.ShopApi;
import unnamed.ShowAccountBankHandler;
import unnamed.ShowAccountRemindListener;
import unnamed.ShowAccountWeChatHandler;
import unnamed.UserStorage;

/**
 * 选择转账方式的界面
 *
 */
public class ShowAccountActivity extends Activity implements View.OnClickListener {

	private LinearLayout bankTransferLayout;
	private LinearLayout weixinTransferLayout;
	private LinearLayout closeTransferLayout;
	private Context context;

	public static Context getContext(ShowAccountActivity activity) {
		return activity.context;
	}

	public static void showBindDialog(ShowAccountActivity activity) {
		activity.showBindBankRemind();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_account);
		// Set before initViews and before any click, so the handlers get a context through
		// getContext.
		context = this;
		initViews();
	}

	private void initViews() {
		
		bankTransferLayout = (LinearLayout) findViewById(R.id.ll_bank_account_transfer);
		weixinTransferLayout = (LinearLayout) findViewById(R.id.ll_weixin_account_transfer);
		closeTransferLayout = (LinearLayout) findViewById(R.id.ll_close_account_transfer);
		
		bankTransferLayout.setOnClickListener(this);
		weixinTransferLayout.setOnClickListener(this);
		closeTransferLayout.setOnClickListener(this);
		
	}
	
	private void transferByWeixin() {
		// Type flag 1 selects the WeChat check; the handler decides what happens next.
		ShopApi.hasBankOrWechat(new ShowAccountWeChatHandler(this, context, true), UserStorage.getAccountCard(context), 1);
	}
	
	private void transferByBank() {
		// Type flag 0 selects the bank-card check.
		ShopApi.hasBankOrWechat(new ShowAccountBankHandler(this, context, true), UserStorage.getAccountCard(context), 0);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//银行卡转账
		case R.id.ll_bank_account_transfer:
			transferByBank();
			break;
			//微信账户转账
		case R.id.ll_weixin_account_transfer:
			transferByWeixin();
			break;
			//关闭转账
		case R.id.ll_close_account_transfer:
			finish();
			break;
		}
		
	}

	/**
	 * "去绑定" and "知道了" are handled by ShowAccountRemindListener, which receives the dialog so it
	 * can dismiss it.
	 */
	private void showBindBankRemind() {
		RemindDialog remindDialog = new RemindDialog(this);
		remindDialog.setContent("绑定银行卡后才可以转账");
		remindDialog.setButtonNo("知道了");
		remindDialog.setButtonYes("去绑定");
		remindDialog.setDialogOnClickListener(new ShowAccountRemindListener(this, remindDialog));
		remindDialog.show();
	}
}
