/*
 * Plain holder for a child product's name, price, packaging and picture URL, with only getters and
 * setters and no parsing.
 */
package com.renlarel.shop.ahibernate.model;

public class GoodsChilds {
	/**
	 * 子产品名称
	 */
	private String childName;
	/**
	 * 子产品价格
	 */
	private float price;
	/**
	 * 包装
	 */
	private String packaging;
	/**
	 * 产品图片
	 */
	private String picUrl;

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	/**
	 * The price is a float, so amounts like 0.1 are stored only approximately.
	 */
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getPackaging() {
		return packaging;
	}

	public void setPackaging(String packaging) {
		this.packaging = packaging;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
