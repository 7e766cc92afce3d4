/*
 * Holds one category entry (name, id and parent id) and builds it from a flat JSON object; only
 * the one-argument parseJSON produces a model, while the two-argument form always returns null.
 */
package com.renlarel.shop.ahibernate.model;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

/**
 * 产品子菜单
 *
 */

public class ProductSubMenuModel implements JsonParser<ProductSubMenuModel>{
	private String catName;//分类名称
	private String cid;//分类id
	private String parentCid;//父分类id
	
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getParentCid() {
		return parentCid;
	}
	public void setParentCid(String parentCid) {
		this.parentCid = parentCid;
	}
	/**
	 * Reads the three keys with JSONObject.getString, which throws JSONException if any key is
	 * absent, and returns a new instance, leaving the receiver's own fields unchanged.
	 */
	@Override
	public ProductSubMenuModel parseJSON(String json) throws JSONException {
		JSONObject jsonObject=new JSONObject(json);
		String catName=jsonObject.getString("catName");
		String cid=jsonObject.getString("cid");
		String parentCid=jsonObject.getString("parentCid");
		ProductSubMenuModel subMenuModel=new ProductSubMenuModel();
		subMenuModel.setCatName(catName);
		subMenuModel.setCid(cid);
		subMenuModel.setParentCid(parentCid);
		return subMenuModel;
	}
	@Override
	public ProductSubMenuModel parseJSON(String json, String key)
			throws JSONException {
		return null;
	}
	@Override
	public String toString() {
		return "ProductSubMenuModel [catName=" + catName + ", cid=" + cid
				+ ", parentCid=" + parentCid + "]";
	}
	
}
