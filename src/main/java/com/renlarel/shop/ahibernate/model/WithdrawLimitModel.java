/*
 * Gson fills these private fields directly, and there are no setters.
 */
package com.renlarel.shop.ahibernate.model;

/**
 * 本月的提现限制，由 Gson 从 wallet/getWithdrawLimit 返回的 DATA 解析。
 * 字段名即 JSON 的键：isWithding (boolean), withdrawTotal, withdrawSuccess, lowerLimit, upperLimit
 * (数字以字符串传来)。
 */
public class WithdrawLimitModel {
	/**
	 * 是否有正在受理的提现申请
	 */
	private boolean isWithding;
	/**
	 * 每月可提现次数
	 */
	private String withdrawTotal;
	/**
	 * 本月已成功提现次数
	 */
	private String withdrawSuccess;
	/**
	 * 单笔提现最低金额
	 */
	private String lowerLimit;
	/**
	 * 单笔提现最高金额
	 */
	private String upperLimit;

	/**
	 * false when the key is absent, because Gson leaves an unset boolean field at its default.
	 */
	public boolean getIsWithding() {
		return isWithding;
	}

	public String getWithdrawTotal() {
		return withdrawTotal;
	}

	public String getWithdrawSuccess() {
		return withdrawSuccess;
	}

	public String getLowerLimit() {
		return lowerLimit;
	}

	public String getUpperLimit() {
		return upperLimit;
	}
}
