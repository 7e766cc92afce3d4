/*
 * Maps one row of the dic_address table through the Table, Column and Id annotations. Each field
 * is bound to the column named in its annotation, and the getters and setters only read and write
 * those fields.
 */
package com.renlarel.shop.ahibernate.model;

import com.renlarel.shop.ahibernate.util.Column;
import com.renlarel.shop.ahibernate.util.Id;
import com.renlarel.shop.ahibernate.util.Table;

@Table(name = "dic_address")
public class AddressModle {
	
	@Column(name="add_id")
	@Id
	long addId;
	
	@Column(name="add_code")
	String addCode;
	
	@Column(name="add_name")
	String addName;
	
	/**
	 * parentId is an int while addId is a long, so the two hold different ranges.
	 */
	@Column(name="parent_id")
	int parentId;
	
	@Column(name="add_level")
	int addLevel;

	public long getAddId() {
		return addId;
	}

	public void setAddId(long addId) {
		this.addId = addId;
	}

	public String getAddCode() {
		return addCode;
	}

	public void setAddCode(String addCode) {
		this.addCode = addCode;
	}

	public String getAddName() {
		return addName;
	}

	public void setAddName(String addName) {
		this.addName = addName;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getAddLevel() {
		return addLevel;
	}

	public void setAddLevel(int addLevel) {
		this.addLevel = addLevel;
	}
	
}
