/*
 * Holds the five payment amounts of one order as text. parsePayInfoJSON copies them from one JSON
 * object into a new instance, and it is the only way they are set.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

import org.json.JSONException;

import unnamed.SafeJsonObject;

/**
 * 订单支付信息（订单详情的 tradePayInfo）
 */
public class TradePayInfoModle implements Serializable {

	/**
	 * Fixed serial id, the same as in the other Serializable models.
	 */
	private static final long serialVersionUID = 1L;

	/** 商品金额 **/
	private String tradeTotalAmount;
	/** 优惠券金额 **/
	private String couponsTotalAmount;
	/** 钱包支付金额 **/
	private String outcomeAccountPayAmount;
	/** 第三方（微信）支付金额 **/
	private String thirdPayAmount;
	/** 现金支付金额 **/
	private String cashAmount;

	public String getTradeTotalAmount() {
		return tradeTotalAmount;
	}

	public String getCouponsTotalAmount() {
		return couponsTotalAmount;
	}

	public String getOutcomeAccountPayAmount() {
		return outcomeAccountPayAmount;
	}

	public String getThirdPayAmount() {
		return thirdPayAmount;
	}

	public String getCashAmount() {
		return cashAmount;
	}

	/**
	 * Amounts are kept as the text received; a missing key gives "", which the details screen
	 * treats as 0 and hides.
	 */
	public TradePayInfoModle parsePayInfoJSON(String jsonOriginal) throws JSONException {
		// Returns a new object and does not fill in the one it is called on, so callers must use
		// the result.
		TradePayInfoModle payInfo = new TradePayInfoModle();
		// Malformed text throws JSONException here, before any field is read.
		SafeJsonObject jsonObj = new SafeJsonObject(jsonOriginal);
		// No amount is parsed as a number; "" and any other text pass straight through.
		payInfo.tradeTotalAmount = jsonObj.getString("tradeTotalAmount");
		payInfo.couponsTotalAmount = jsonObj.getString("couponsTotalAmount");
		payInfo.outcomeAccountPayAmount = jsonObj.getString("outcomeAccountPayAmount");
		payInfo.thirdPayAmount = jsonObj.getString("thirdPayAmount");
		payInfo.cashAmount = jsonObj.getString("cashAmount");
		return payInfo;
	}
}
