/*
 * Shows a screen where the shop confirms money received for one trade. onCreate sets the layout,
 * then initHeadViews reads the trade id and total price from the launching Intent, then initViews
 * shows that total twice: once as fixed text and once as an editable amount. Tapping the pay
 * button goes through onClick to submitPayment. submitPayment sends the trade id, the stored shop
 * id and the edited amount to ShopApi.submitReceivables, with a PaymentResultHandler receiving the
 * outcome.
 */
package com.renlarel.shop.activity.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;

import unnamed.PaymentResultHandler;
import unnamed.ShopApi;
import unnamed.UserStorage;

/**
 * 交易支付 
 * */
public class TradePaymentActivity extends BaseActivity {

	private long tradeId;
	private String totalPrice;//总价
	private TextView shouldPayText;
	private EditText actualPayInput;
	private Button payButton;

	public static final int PAYMENT_STATE_0 = 0;
	public static final int PAYMENT_STATE_1 = 1;
	public static final int PAYMENT_STATE_2 = 2;
	public static final int PAYMENT_STATE_3 = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trade_payment);
		initHeadViews();
		// Must run after initHeadViews, because it shows totalPrice, which is still null before
		// that call.
		initViews();
	}

	private void initHeadViews() {
		// With no "tradeId" extra the id is 0. The price key is the lower-case "totalprice", and
		// the caller must use exactly that key or totalPrice stays null.
		tradeId = this.getIntent().getLongExtra("tradeId", 0);
		totalPrice = this.getIntent().getStringExtra("totalprice");		
	}

	private void initViews() {
		setHeadTitle("确认收款");
		shouldPayText = (TextView) findViewById(R.id.tv_should_pay);
		actualPayInput = (EditText) findViewById(R.id.et_actual_pay);
		payButton = (Button) findViewById(R.id.btn_pay);
		// The activity itself is the listener, so clicks arrive in the onClick override below.
		payButton.setOnClickListener(this);
		shouldPayText.setText(totalPrice);
		// The editable amount starts as the total, so sending it unchanged reports the full price
		// as received.
		actualPayInput.setText(totalPrice);
	}

	private void submitPayment() {
		PaymentResultHandler handler = new PaymentResultHandler(this, context,
				false);
		// Long.parseLong throws NumberFormatException when the stored shop id is missing or not a
		// decimal number. The amount is sent as trimmed text, without any check here that it is
		// numeric.
		ShopApi.submitReceivables(handler, tradeId, Long.parseLong(UserStorage.getShopId(context)),
				actualPayInput.getText().toString().trim(), 0);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the pay button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_pay:
			submitPayment();
			break;
		default:
			break;
		}
	}
}
