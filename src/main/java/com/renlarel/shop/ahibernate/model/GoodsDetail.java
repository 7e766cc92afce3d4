/*
 * Holds a product's details. The static parseJSON creates an instance and fills eleven fields from
 * JSON keys of the same names through SafeJsonObject. Any exception while parsing or reading is
 * rethrown as a JSONException that keeps only the message, so callers catch a single type. A
 * half-filled object is never returned: either every read succeeds or the method throws. Unlike
 * the JsonParser models, parsing is static and needs no instance.
 */
package com.renlarel.shop.ahibernate.model;

import org.json.JSONException;

import unnamed.SafeJsonObject;

/**
 * 商品详情实体
 *
 */
public class GoodsDetail {

		/**
		 * 商品种类名字
		 */
	 private String catName;
		/**
		 * 种类id
		 */
	private long cid;
		/**
		 * 产品创建时间
		 */
	private long createdTime;	
		/**
		 * 删除标识
		 */
	private int deleteMark;
		/**
		 * 商品图片
		 */
	private String img;
		/**
		 * 上次修改时间
		 */
	private long lastModifiedTime; 
		/**
		 * 产品描述
		 */
	private String productDesc;
		/**
		 * 商品id
		 */
	private long productId;
		/**
		 * 商品名称
		 */
	private String productName;
		/**
		 * 商品价格
		 */
	private double salesPrice;
		/**
		 * 商品specifications
		 */
	private String specifications;
	
	
	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getCatName() {
		return catName;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public long getCid() {
		return cid;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setDeleteMark(int deleteMark) {
		this.deleteMark = deleteMark;
	}

	public int getDeleteMark() {
		return deleteMark;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setLastModifiedTime(long lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public String getSpecifications() {
		return specifications;
	}
	
	
	  /**
     * 处理JSON字符串，并放置到对象实体中。
     * 
     * @param jstring
     *            JSON字符串
     * @return 解析结果
     * @throws JSONException
     */
    public static GoodsDetail parseJSON(String jstring) throws JSONException {
    	// Created before the try block. If any read fails, the object is dropped when the
    	// exception propagates.
    	GoodsDetail gd = new GoodsDetail();
        try {
			SafeJsonObject json = new SafeJsonObject(jstring);
			gd.setCatName(json.getString("catName"));
			// cid, the two times and productId are read as longs.
			gd.setCid(json.getLong("cid"));
			gd.setCreatedTime(json.getLong("createdTime"));
			gd.setDeleteMark(json.getInt("deleteMark"));
			gd.setImg(json.getString("img"));
			gd.setLastModifiedTime(json.getLong("lastModifiedTime"));
			gd.setProductDesc(json.getString("productDesc"));
			gd.setProductId(json.getLong("productId"));
			gd.setProductName(json.getString("productName"));
			// The price is held as a double, so decimal prices such as 9.9 are stored only
			// approximately.
			gd.setSalesPrice(json.getDouble("salesPrice"));
			gd.setSpecifications(json.getString("specifications"));
		} catch (Exception e) {
			// The original exception type and stack trace are lost. An exception with no message,
			// for example a bare NullPointerException, becomes a JSONException whose message is
			// null.
			throw new JSONException(e.getMessage());
		}
        // Reached only when all eleven reads have succeeded.
        return gd;
    }
	
	
}
