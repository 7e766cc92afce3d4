/*
 * Holds a shop's profile (identity, contacts, location, opening hours, status and image URLs) and
 * parses it from a server response envelope. parseJSON checks the boolean "success" flag. Only
 * when that flag is true does it read the object under "data" into a new ShopModel; otherwise it
 * returns null, so callers must check for null before use. Every value, coordinates included, is
 * kept as the string the server sent, and the two-argument parse always returns null.
 */
package com.renlarel.shop.ahibernate.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

public class ShopModel extends BaseModle implements Serializable,JsonParser<ShopModel>{
	
	private static final long serialVersionUID = -5536076784462153871L;
	
	private String shopId;//店铺id
	private String latitude;//纬度
	private String longitude;//经度
	private String shopName;//店铺名称
	private String shopMobile;//店铺手机
	private String shopPhone;//店铺固定电话
	private String shopTownId;//城镇id
	/**
	 * parseJSON reads this from the JSON key spelled exactly "shopTowmName", so renaming the field
	 * must not change that key string.
	 */
	private String shopTowmName;//城镇名称
	private String shopAddress;//店铺具体地址
	private String operatingStatus;//营业状态
	private String businessHoursStart;//营业开时
	private String businessHoursEnd;//营业结束时
	private String shopBackgroundUrl;//店铺背景url
	private String shopHeadImgUrl;//店铺头像url
	private String shopStatus;//店铺状态
	private String identityStatus;//认证状态
	private String idCardImgUrl;//身份证url
	private String shopType;//店铺类型
	private String remark;//备注
	/**
	 * Kept as text with no numeric conversion here. parseJSON requires the "deliveryPrice" key,
	 * and toString prints it.
	 */
	private String deliveryPrice;
	/**
	 * Neither this nor shopBusinessImgUrl is read by parseJSON or printed by toString; both change
	 * only through their setters.
	 */
	private String idCardImgUrlBehind;//身份证背面
	private String shopBusinessImgUrl;//商户图片
	
	
	
	
	
	public String getDeliveryPrice() {
		return deliveryPrice;
	}
	public void setDeliveryPrice(String deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	public String getShopPhone() {
		return shopPhone;
	}
	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}
	public String getShopMobile() {
		return shopMobile;
	}
	public void setShopMobile(String shopMobile) {
		this.shopMobile = shopMobile;
	}
	public String getShopTownId() {
		return shopTownId;
	}
	public void setShopTownId(String shopTownId) {
		this.shopTownId = shopTownId;
	}
	public String getShopTowmName() {
		return shopTowmName;
	}
	public void setShopTowmName(String shopTowmName) {
		this.shopTowmName = shopTowmName;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public String getOperatingStatus() {
		return operatingStatus;
	}
	public void setOperatingStatus(String operatingStatus) {
		this.operatingStatus = operatingStatus;
	}
	public String getBusinessHoursStart() {
		return businessHoursStart;
	}
	public void setBusinessHoursStart(String businessHoursStart) {
		this.businessHoursStart = businessHoursStart;
	}
	public String getBusinessHoursEnd() {
		return businessHoursEnd;
	}
	public void setBusinessHoursEnd(String businessHoursEnd) {
		this.businessHoursEnd = businessHoursEnd;
	}
	public String getShopBackgroundUrl() {
		return shopBackgroundUrl;
	}
	public void setShopBackgroundUrl(String shopBackgroundUrl) {
		this.shopBackgroundUrl = shopBackgroundUrl;
	}
	public String getShopHeadImgUrl() {
		return shopHeadImgUrl;
	}
	public void setShopHeadImgUrl(String shopHeadImgUrl) {
		this.shopHeadImgUrl = shopHeadImgUrl;
	}
	public String getShopStatus() {
		return shopStatus;
	}
	public void setShopStatus(String shopStatus) {
		this.shopStatus = shopStatus;
	}
	public String getIdentityStatus() {
		return identityStatus;
	}
	public void setIdentityStatus(String identityStatus) {
		this.identityStatus = identityStatus;
	}
	public String getIdCardImgUrl() {
		return idCardImgUrl;
	}
	public void setIdCardImgUrl(String idCardImgUrl) {
		this.idCardImgUrl = idCardImgUrl;
	}
	public String getShopType() {
		return shopType;
	}
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * getBoolean throws JSONException when "success" is absent. A false value makes the method
	 * return null instead of a model with empty fields.
	 */
	@Override
	public ShopModel parseJSON(String json) throws JSONException {
		ShopModel shopModel=new ShopModel();
		JSONObject jsonObject=new JSONObject(json);
		boolean success=jsonObject.getBoolean("success");
		if (success) {
			// The "data" value is read as text and parsed into a second JSONObject. All twenty
			// fields below are read with getString, so one missing key throws JSONException and
			// abandons the whole parse.
			String data=jsonObject.getString("data");
			JSONObject jsonObject2=new JSONObject(data);
		    String shopName= jsonObject2.getString("shopName");
			String shopId=jsonObject2.getString("shopId");
			String shopMobile=jsonObject2.getString("shopMobile");
			String shopPhone=jsonObject2.getString("shopPhone");
			String shopTownId=jsonObject2.getString("shopTownId");
			String shopTowmName=jsonObject2.getString("shopTowmName");
			String shopAddress=jsonObject2.getString("shopAddress");
			String operatingStatus=jsonObject2.getString("operatingStatus");
			String businessHoursStart=jsonObject2.getString("businessHoursStart");
			String businessHoursEnd=jsonObject2.getString("businessHoursEnd");
			String shopBackgroundUrl=jsonObject2.getString("shopBackgroundUrl");
			String shopHeadImgUrl=jsonObject2.getString("shopHeadImgUrl");
			String shopStatus=jsonObject2.getString("shopStatus");
			String shopType=jsonObject2.getString("shopType");
			String remark=jsonObject2.getString("remark");
			String deliveryPrice=jsonObject2.getString("deliveryPrice");
			String idCardImgUrl=jsonObject2.getString("idCardImgUrl");
			String identityStatus=jsonObject2.getString("identityStatus");
			 String latitude=jsonObject2.getString("latitude");
			 String longitude=jsonObject2.getString("longitude");
			 // Logs the two coordinate strings joined with no separator at error level, so "30.5"
			 // and "120.1" appear as "30.5120.1".
			 Log.e("123456789", latitude+longitude);
			 shopModel.setLatitude(latitude);
			 shopModel.setLongitude(longitude);
			shopModel.setShopName(shopName);
			shopModel.setShopId(shopId);
			shopModel.setShopPhone(shopPhone);
			shopModel.setShopMobile(shopMobile);
			shopModel.setShopTownId(shopTownId);
			shopModel.setShopTowmName(shopTowmName);
			shopModel.setShopAddress(shopAddress);
			shopModel.setOperatingStatus(operatingStatus);
			shopModel.setBusinessHoursStart(businessHoursStart);
			shopModel.setBusinessHoursEnd(businessHoursEnd);
			shopModel.setShopBackgroundUrl(shopBackgroundUrl);
			shopModel.setShopHeadImgUrl(shopHeadImgUrl);
			shopModel.setShopStatus(shopStatus);
			shopModel.setShopType(shopType);
			shopModel.setRemark(remark);
			shopModel.setDeliveryPrice(deliveryPrice);
			shopModel.setIdCardImgUrl(idCardImgUrl);
			shopModel.setIdentityStatus(identityStatus);
		} else {
			// The instance created at the top is dropped here, which is what makes a failed
			// response come back as null.
			shopModel=null;	
		}
		return shopModel;
	}
	/**
	 * Always returns null whatever the arguments; callers get a model only from the one-argument
	 * parseJSON.
	 */
	@Override
	public ShopModel parseJSON(String json, String key) throws JSONException {
		return null;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	/**
	 * The two image URLs noted on idCardImgUrlBehind are left out of this text; every other field
	 * appears once, in declaration order.
	 */
	@Override
	public String toString() {
		return "ShopModel [shopId=" + shopId + ", latitude=" + latitude
				+ ", longitude=" + longitude + ", shopName=" + shopName
				+ ", shopMobile=" + shopMobile + ", shopPhone=" + shopPhone
				+ ", shopTownId=" + shopTownId + ", shopTowmName="
				+ shopTowmName + ", shopAddress=" + shopAddress
				+ ", operatingStatus=" + operatingStatus
				+ ", businessHoursStart=" + businessHoursStart
				+ ", businessHoursEnd=" + businessHoursEnd
				+ ", shopBackgroundUrl=" + shopBackgroundUrl
				+ ", shopHeadImgUrl=" + shopHeadImgUrl + ", shopStatus="
				+ shopStatus + ", identityStatus=" + identityStatus
				+ ", idCardImgUrl=" + idCardImgUrl + ", shopType=" + shopType
				+ ", remark=" + remark + ",deliveryPrice="+deliveryPrice+"]";
	}
	public String getIdCardImgUrlBehind() {
		return idCardImgUrlBehind;
	}
	public void setIdCardImgUrlBehind(String idCardImgUrlBehind) {
		this.idCardImgUrlBehind = idCardImgUrlBehind;
	}
	public String getShopBusinessImgUrl() {
		return shopBusinessImgUrl;
	}
	public void setShopBusinessImgUrl(String shopBusinessImgUrl) {
		this.shopBusinessImgUrl = shopBusinessImgUrl;
	}
	
	
	

}
