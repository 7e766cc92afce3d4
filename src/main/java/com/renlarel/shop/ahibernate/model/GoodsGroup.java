/*
 * Holds only a goods group's name, read and written through its getter and setter.
 */
package com.renlarel.shop.ahibernate.model;

/**
 * Plain holder for one goods group (a row of the group list).
 */
public class GoodsGroup {
	/**
	 * 分组名称
	 */
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
