/*
 * Holds one bill-list row as text fields with getters only. parseJSON is the only way values get
 * in: it copies eleven keys from one JSON object into a new instance.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

import org.json.JSONException;

import unnamed.SafeJsonObject;

/**
 * 账单列表的一条记录（按月分组的列表与按类型筛选的列表共用）
 */
public class TradeDetailNewListModel implements Serializable {

	/**
	 * Fixed so serialized rows stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 标题 **/
	private String title;
	/** 状态名称 **/
	private String statusName;
	/** 列表显示的日期 **/
	private String date;
	/** 图标地址 **/
	private String img;
	/** 订单号 **/
	private String tradeNum;
	/** 银行名称 **/
	private String bankName;
	/** 流水号 **/
	private String tid;
	/** 交易时间 **/
	private String paytime;
	/** 金额，带符号，如 "+12.50"、"-3.00" **/
	private String amount;
	/** 交易类型（数字） **/
	private String type;
	/** 交易状态（数字） **/
	private String status;

	public String getTitle() {
		return title;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getDate() {
		return date;
	}

	public String getImg() {
		return img;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public String getBankName() {
		return bankName;
	}

	public String getTid() {
		return tid;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Every value is read as text; a missing key gives "". Numbers such as type and status come
	 * back as their decimal text.
	 */
	public TradeDetailNewListModel parseJSON(String jsonOriginal) throws JSONException {
		// Builds and returns a new model and leaves the object it is called on unchanged, so any
		// instance, even an empty one, can serve as the parser.
		TradeDetailNewListModel model = new TradeDetailNewListModel();
		// Malformed text fails with JSONException, which the method passes on to its caller.
		SafeJsonObject jsonObj = new SafeJsonObject(jsonOriginal);
		model.title = jsonObj.getString("title");
		model.statusName = jsonObj.getString("statusName");
		model.date = jsonObj.getString("date");
		model.img = jsonObj.getString("img");
		model.tradeNum = jsonObj.getString("tradeNum");
		model.bankName = jsonObj.getString("bankName");
		model.tid = jsonObj.getString("tid");
		model.paytime = jsonObj.getString("paytime");
		// Copied as received: the sign stays in the string, and nothing is parsed into a number.
		model.amount = jsonObj.getString("amount");
		model.type = jsonObj.getString("type");
		model.status = jsonObj.getString("status");
		return model;
	}
}
