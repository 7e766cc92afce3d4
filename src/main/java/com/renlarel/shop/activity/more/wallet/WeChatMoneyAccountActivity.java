/*
 * Withdraw-to-WeChat screen that sets the header title and binds the icon, nickname, amount input,
 * balance, remarks and extract button from activity_banknomoneyaccount. Clicks go first to
 * BaseActivity.onClick; the extract button case then adds no action of its own.
 */
package com.renlarel.shop.activity.more.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.CircularImage;
import com.renlarel.shop.view.ClearEditText;

public class WeChatMoneyAccountActivity extends BaseActivity {

	
	private CircularImage wechatIcon;
	private TextView wechatNickname;
	private ClearEditText minMoneyInput;
	private TextView balanceText;
	private TextView remarksText;
	private Button extractButton;
	private int selectedIndex = 0;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("提现到微信账户");
		initHeadViews();
	}

	private void initHeadViews() {
		
		// The layout is set inside initHeadViews, so the findViewById calls below run only after
		// it has been inflated.
		setContentView(R.layout.activity_banknomoneyaccount);
		wechatIcon = (CircularImage) findViewById(R.id.iv_wechat_icon);
		wechatNickname = (TextView) findViewById(R.id.tv_wechat_nickname);
		minMoneyInput = (ClearEditText) findViewById(R.id.et_min_money);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		remarksText = (TextView) findViewById(R.id.tv_remarks);
		extractButton = (Button) findViewById(R.id.btn_extract_money);
		
		
	}

	
	@Override
	public void onClick(View view) {
		// The base class gets the click first, so shared header handling still applies here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_extract_money:
			break;

		default:
			break;
		}
	}
	
	

}
