/*
 * Read-only holder with getters only; Gson writes the private fields directly.
 */
package com.renlarel.shop.ahibernate.model;

/**
 * 交易明细的一条记录。Gson fills it from the "DATA" array of the transaction details, so the field
 * names are the JSON keys.
 */
public class TradeDetailModel {

	/** 交易类型（数字） **/
	private String type;
	/** 交易状态（数字） **/
	private String status;
	/** 标题 **/
	private String title;
	/** 图标地址 **/
	private String picUrl;
	/** 收入 **/
	private String income;
	/** 支出 **/
	private String outcome;
	/** 创建时间，如 "2015-06-01 12:30:00" **/
	private String created;

	/**
	 * type and status are numeric codes kept as text, so compare them as strings or parse them
	 * first.
	 */
	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getIncome() {
		return income;
	}

	public String getOutcome() {
		return outcome;
	}

	public String getCreated() {
		return created;
	}
}
