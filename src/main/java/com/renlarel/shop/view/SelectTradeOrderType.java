/*
 * Dropdown popup of four order-type labels that reports the user's choice through a Handler
 * supplied by the caller. A click first removes any pending messages with codes 10, 11, 12 and 16,
 * so only the newest choice stays queued. It then sends one message whose what code and Bundle
 * entry "tardetype_int" identify the type, and dismisses. The inflated layout is wrapped in a
 * ViewFlipper that serves as the content, sized to wrap its content, over a fully transparent
 * background.
 */
package com.renlarel.shop.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renlarel.shop.R;

/**
 * 交易订单-选择订单
 *
 */

public class SelectTradeOrderType extends PopupWindow implements View.OnClickListener {

	private Activity mContext;
	private LayoutInflater mLayoutInflater;
	private View mMenuView;
	private ViewFlipper viewfipper;

	/**
	 * Target for the selection messages. It must be non-null, because every click calls
	 * removeMessages on it.
	 */
	public Handler mHandler;
	/**
	 * Replaced with a fresh Message on every click, since a sent Message cannot be sent again.
	 */
	private Message msg = null;
	/**
	 * One Bundle instance is created in the constructor and attached to every message. It carries
	 * only the key "tardetype_int".
	 */
	private Bundle data;

	private TextView tv_all;// 全部
	private TextView tv_extra_money;// 网站收货
	private TextView tv_earn_money;// 小二收货
	private TextView tv_shopping;// 网站购物

	/**
	 * The layout is inflated and initView() wires the labels before the flipper is built, so the
	 * click targets exist inside the content passed to setContentView.
	 */
	public SelectTradeOrderType(Handler mHandler, Activity context) {
		super(context);
		this.mContext = context;
		this.mHandler = mHandler;
		mLayoutInflater = LayoutInflater.from(mContext);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.trade_order_type, null);
		initView();

		viewfipper = new ViewFlipper(context);

		viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		viewfipper.addView(mMenuView);
		// 100 * 60000 ms = 6,000,000 ms, which is 100 minutes between flips.
		viewfipper.setFlipInterval(100 * 60000);

		setContentView(viewfipper);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Alpha 0, so the background is fully transparent while a background drawable is still set
		// on the popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));// 透明

		// 更新视图
		update();

		// Created after the listeners are set. Clicks cannot be handled before the constructor
		// returns, so onClick always finds it non-null.
		data = new Bundle();
	}

	private void initView() {
		tv_all = (TextView) mMenuView.findViewById(R.id.tv_all);
		tv_extra_money = (TextView) mMenuView.findViewById(R.id.tv_extra_money);
		tv_earn_money = (TextView) mMenuView.findViewById(R.id.tv_earn_money);
		tv_shopping = (TextView) mMenuView.findViewById(R.id.tv_shopping);

		tv_all.setOnClickListener(this);
		tv_extra_money.setOnClickListener(this);
		tv_earn_money.setOnClickListener(this);
		tv_shopping.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clears pending messages for all four codes, so rapid clicks leave at most the latest
		// choice in the queue.
		mHandler.removeMessages(10);
		mHandler.removeMessages(16);
		mHandler.removeMessages(12);
		mHandler.removeMessages(11);

		msg = new Message();

		// Each label maps to a type and a code, with what = 10 + type: all → 0/10, extra money →
		// 2/12, earn money → 6/16, shopping → 1/11.
		switch (v.getId()) {
		case R.id.tv_all:// 全部
			data.putInt("tardetype_int", 0);
			msg.setData(data);
			msg.what = 10;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_extra_money:// 网站收货
			data.putInt("tardetype_int", 2);
			msg.setData(data);
			msg.what = 12;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_earn_money: // 小二收货
			data.putInt("tardetype_int", 6);
			msg.setData(data);
			msg.what = 16;
			mHandler.sendMessage(msg);
			break;
		case R.id.tv_shopping: // 网站购物
			data.putInt("tardetype_int", 1);
			msg.setData(data);
			msg.what = 11;
			mHandler.sendMessage(msg);
			break;
		default:

			break;
		}
		// Runs after every click, including ids that fall to default, so the popup always closes
		// once a label is tapped.
		dismiss();
	}

}
