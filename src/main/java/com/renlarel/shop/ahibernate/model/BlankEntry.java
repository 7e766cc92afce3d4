/*
 * Holds one bank row: its name and the letter it sorts under. sortLetters can be read, but no
 * method here sets it.
 */
package com.renlarel.shop.ahibernate.model;

/**
 * 银行列表中的一项：银行名称与它的排序字母。
 */
public class BlankEntry {
	/**
	 * 银行名称
	 */
	private String name;
	/**
	 * 排序字母
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
