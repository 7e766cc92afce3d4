/*
 * Read-only after parsing, with no setters. Gson writes the private fields directly by reflection,
 * so renaming a field breaks the JSON mapping.
 */
package com.renlarel.shop.ahibernate.model;

/**
 * 已绑定的银行卡，由 Gson 从 wallet/findBankCard 返回的 RECORD 数组解析。
 * 字段名即 JSON 的键：id, bankName, cardNum, picUrl, bankId。
 */
public class MyBankCarkModel {
	/**
	 * 银行卡记录 id
	 */
	private String id;
	/**
	 * 银行名称
	 */
	private String bankName;
	/**
	 * 银行卡号
	 */
	private String cardNum;
	/**
	 * 银行图标地址
	 */
	private String picUrl;
	/**
	 * 银行 id
	 */
	private String bankId;

	public String getId() {
		return id;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getBankId() {
		return bankId;
	}
}
