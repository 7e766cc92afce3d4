/*
 * Holds one product line: id, name, image URL, quantity, unit price, total price and a checkbox
 * state. Two parsers read different key sets into the same fields. parseJSON uses productPrice,
 * totalProductAmount and productImage. parseJSONToRobDetail uses keys named like the fields and
 * also marks the product checked. Both rethrow any failure as a JSONException carrying only the
 * message. The two-argument parseJSON returns null.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

import org.json.JSONException;

import unnamed.JsonParser;
import unnamed.SafeJsonObject;

/**
 * 商品对象
 */
public class ProductModel extends BaseModle implements Serializable,
		JsonParser<ProductModel> {

	private static final long serialVersionUID = 158642208123728697L;

	/** 产品编号 **/
	private String productId;
	/** 产品名称 **/
	private String productName;
	/** 产品图片 **/
	private String productImgUrl;
	/** 产品数量 **/
	private int productNum;
	/** 产品单价 **/
	private String productSalesPrice;
	/** 产品总价 **/
	private String productTotalPrice;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public String getProductSalesPrice() {
		return productSalesPrice;
	}

	public void setProductSalesPrice(String productSalesPrice) {
		this.productSalesPrice = productSalesPrice;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}

	public String getProductImgUrl() {
		return productImgUrl;
	}

	public void setProductImgUrl(String productImgUrl) {
		this.productImgUrl = productImgUrl;
	}

	@Override
	public ProductModel parseJSON(String jstring) throws JSONException {
		ProductModel pm = new ProductModel();
		try {
			SafeJsonObject json = new SafeJsonObject(jstring);
			pm.setProductId(json.getString("productId"));
			pm.setProductName(json.getString("productName"));
			// Quantity is read as an int; the prices stay strings.
			pm.setProductNum(json.getInt("productNum"));
			// The key "productPrice" fills productSalesPrice.
			pm.setProductSalesPrice(json.getString("productPrice"));
			// The key "totalProductAmount" fills productTotalPrice.
			pm.setProductTotalPrice(json.getString("totalProductAmount"));
			// The key "productImage" fills productImgUrl. Checked is left false here.
			pm.setProductImgUrl(json.getString("productImage"));
		} catch (Exception e) {
			// Only the message survives; the original exception type and stack trace are lost.
			throw new JSONException(e.getMessage());
		}
		return pm;
	}

	public ProductModel parseJSONToRobDetail(String jstring)
			throws JSONException {
		ProductModel pm = new ProductModel();
		try {
			SafeJsonObject json = new SafeJsonObject(jstring);
			pm.setProductId(json.getString("productId"));
			pm.setProductName(json.getString("productName"));
			pm.setProductNum(json.getInt("productNum"));
			// These keys match the field names, unlike the productPrice, totalProductAmount and
			// productImage keys read by parseJSON.
			pm.setProductSalesPrice(json.getString("productSalesPrice"));
			pm.setProductTotalPrice(json.getString("productTotalPrice"));
			pm.setProductImgUrl(json.getString("productImgUrl"));
			// Products from this parser start checked, while parseJSON leaves them unchecked
			// (false).
			pm.setChecked(true);
		} catch (Exception e) {
			// Same wrapping as parseJSON: any failure becomes a JSONException with the original
			// message.
			throw new JSONException(e.getMessage());
		}
		return pm;
	}

	@Override
	public ProductModel parseJSON(String obj, String jstring)
			throws JSONException {
		// Returns null for every input.
		return null;
	}

	/** 对象checkbox状态 **/
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Sets the checkbox state; parseJSONToRobDetail sets it to true.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
