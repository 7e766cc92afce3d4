/*
 * Gson fills the private fields by reflection. Being Serializable lets a chosen bank travel inside
 * a Bundle.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

/**
 * 可选的银行，由 Gson 从 wallet/getBankInfoList 返回的 DATA.LIST1 数组解析，
 * 选中后放在 Bundle 的 "selectBankModel" 里传回。字段名即 JSON 的键：id, bankName, picUrl。
 */
public class SelectBankModel implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 银行 id
	 */
	private String id;
	/**
	 * 银行名称
	 */
	private String bankName;
	/**
	 * 银行图标地址
	 */
	private String picUrl;

	public String getId() {
		return id;
	}

	public String getBankName() {
		return bankName;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
