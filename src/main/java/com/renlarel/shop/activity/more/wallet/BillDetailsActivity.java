/*
 * Shows the details of one wallet bill. bindTradeDetails fills most rows straight from intent
 * extras, and when a trade number is present a server request is also sent whose handler reaches
 * the buyer and payment views through the static accessors. The tradeType extra picks the amount
 * label and how the buyer image is shown, and each empty extra hides its row.
 */
package com.renlarel.shop.activity.more.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.CircularImage;

import unnamed.BillDetailsHeadLoadCallback;
import unnamed.BillDetailsImageLoadCallback;
import unnamed.BillDetailsResponseHandler;
import unnamed.Logger;
import unnamed.ShopApi;
import unnamed.UserStorage;

public class BillDetailsActivity extends BaseActivity {
	private TextView giveMoneyLabel;
	private TextView payMoneyView;
	private TextView tradingStatusView;
	private TextView buyerNameView;
	private TextView buyerPhoneView;
	private TextView paymentView;
	private TextView exchangeHourView;
	private TextView orderNumberView;
	private TextView serialNumberView;
	private ImageView buyerImage;
	private CircularImage buyerCircleImage;
	private Intent intent;
	private String tradeNum;
	private String accountId;
	private RelativeLayout orderNumLayout;
	private RelativeLayout payModeLayout;

	// 供回调类访问的方法
	public static TextView getBuyerPhoneView(BillDetailsActivity activity) {
		return activity.buyerPhoneView;
	}

	public static TextView getBuyerNameView(BillDetailsActivity activity) {
		return activity.buyerNameView;
	}

	public static RelativeLayout getPayModeLayout(BillDetailsActivity activity) {
		return activity.payModeLayout;
	}

	public static TextView getPaymentView(BillDetailsActivity activity) {
		return activity.paymentView;
	}

	public static ImageView getBuyerImage(BillDetailsActivity activity) {
		return activity.buyerImage;
	}

	public static CircularImage getBuyerCircleImage(BillDetailsActivity activity) {
		return activity.buyerCircleImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_details);
		setHeadTitle("账单详情");
		intent = getIntent();
		//接收传递过来的交易单号 tradeNum
		tradeNum = intent.getStringExtra("tradeNum");
		accountId = UserStorage.getMemberId(context);
		//查询账单详情
		if (!TextUtils.isEmpty(tradeNum)) {
			// The detail query always uses type 1.
			int type = Integer.parseInt("1");
			queryTradeDetail(tradeNum, type);
		}
		 Logger.log("---tradeNum--:" + tradeNum + "---:"+ accountId);
		// Must run before bindTradeDetails, which writes into the views found here.
		initHeadViews();
		//绑定账单数据
		bindTradeDetails();

	}

	private void initHeadViews() {
		orderNumLayout = (RelativeLayout) findViewById(R.id.rl_trade_order_num);
		payModeLayout = (RelativeLayout) findViewById(R.id.rl_pay_mode);

		giveMoneyLabel = (TextView) findViewById(R.id.tv_give_money);
		payMoneyView = (TextView) findViewById(R.id.tv_pay_money);
		tradingStatusView = (TextView) findViewById(R.id.tv_trading_status);
		buyerNameView = (TextView) findViewById(R.id.tv_buyer_name);
		buyerPhoneView = (TextView) findViewById(R.id.tv_buyer_phone);
		paymentView = (TextView) findViewById(R.id.tv_payment);
		exchangeHourView = (TextView) findViewById(R.id.tv_exchange_hour);
		orderNumberView = (TextView) findViewById(R.id.tv_this_order_number);
		serialNumberView = (TextView) findViewById(R.id.tv_serial_number);
		buyerImage = (ImageView) findViewById(R.id.iv_buyer_img);
		buyerCircleImage = (CircularImage) findViewById(R.id.iv_cir_buyer_img);
	}

	@SuppressLint("ResourceAsColor")
	private void bindTradeDetails() {
		
		String tid = intent.getStringExtra("tid");
		String imgUrl = intent.getStringExtra("imgUrl");
		// 金额
		String tradeMoney = intent.getStringExtra("tradeMoney");
		// 状态
		String tradeStatus = intent.getStringExtra("statusName");
		String userName = intent.getStringExtra("Title");
		String payTime = intent.getStringExtra("paytime");
		

			// Integer.parseInt throws NumberFormatException when the extra is missing or not a
			// number; types other than 1, 2, 4 and 6 leave the label as the layout sets it.
			int tradeType = Integer.parseInt(intent.getStringExtra("tradeType"));
			switch (tradeType) {
			case 1:// 收款金额
				giveMoneyLabel.setText("收款金额");
				break;
			case 2:// 提现金额
				giveMoneyLabel.setText("提现金额");
				buyerNameView.setText(userName);
				// Withdrawals show the plain image and hide the circular one; other types leave
				// both as the layout sets them.
				buyerImage.setVisibility(View.VISIBLE);
				buyerCircleImage.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(imgUrl)) {
					BitmapUtils bitmapUtils = new BitmapUtils(context);
					// The image is only loaded when a URL was passed; otherwise the layout's
					// default image stays.
					bitmapUtils.display(buyerImage, imgUrl, new BillDetailsHeadLoadCallback(BillDetailsActivity.this));
				}
				break;
			case 4:// 付款金额
				giveMoneyLabel.setText("付款金额");
				if (!TextUtils.isEmpty(imgUrl)) {
					BitmapUtils bitmapUtils = new BitmapUtils(context);
					bitmapUtils.display(buyerImage, imgUrl, new BillDetailsImageLoadCallback(BillDetailsActivity.this));
				}
				buyerNameView.setText(userName);
				break;
			case 6:
				// Type 6 uses a fixed local icon instead of a downloaded image.
				buyerImage.setImageResource(R.drawable.icon_income);
				giveMoneyLabel.setText("外快");
				buyerNameView.setText(userName);
				break;
			}

		// With no trade number both the order-number and payment-mode rows are hidden, since no
		// detail request was sent to fill them.
		if (!TextUtils.isEmpty(tradeNum)) {
			orderNumLayout.setVisibility(View.VISIBLE);
			orderNumberView.setText(tradeNum);
		} else {
			payModeLayout.setVisibility(View.GONE);
			orderNumLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(tid)) {
			serialNumberView.setText(tid);
		} else {
			serialNumberView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(tradeMoney)) {
			payMoneyView.setText(tradeMoney);
			// The sign sets the colour: "-12.00" turns red and "+12.00" green, while an unsigned
			// amount keeps the layout colour.
			String lex = tradeMoney.substring(0, 1);
			
			if (lex.equals("-")) {
				payMoneyView.setTextColor(context.getResources().getColor(R.color.mei_red));
			} else if (lex.equals("+")) {
				payMoneyView.setTextColor(context.getResources().getColor(R.color.green_listview));
			}
		}else {
			payMoneyView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(tradeStatus)) {
			tradingStatusView.setText(tradeStatus);
		}else {
			tradingStatusView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(payTime)) {
			exchangeHourView.setText(payTime);
		} else {
			exchangeHourView.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取交易详情的网络查询方法
	 * 
	 * @param tid
	 *            交易单号
	 */
	private void queryTradeDetail(String tid, int type) {
		// tid here is the trade number passed in from onCreate, not the tid extra.
		ShopApi.getBillDetail(new BillDetailsResponseHandler(this, context, true), tid, type);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only the header back button is handled here, and
		// it closes the screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		}

	}

}
