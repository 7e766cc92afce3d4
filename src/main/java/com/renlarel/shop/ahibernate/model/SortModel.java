/*
 * Pairs a sort letter with its BlankEntry; both are set through setters, and there are no getters.
 */
package com.renlarel.shop.ahibernate.model;

/**
 * 排好序的一项：排序字母与对应的银行项。
 */
public class SortModel {
	/**
	 * 排序字母
	 */
	private String sortLetters;
	/**
	 * 对应的银行项
	 */
	private BlankEntry eContactsInfo;

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setEContactsInfo(BlankEntry eContactsInfo) {
		this.eContactsInfo = eContactsInfo;
	}
}
