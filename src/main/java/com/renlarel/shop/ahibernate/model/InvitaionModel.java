/*
 * Holds invitation and share data: icons, texts, URLs, member and product type. It extends
 * BaseModle, so it also carries the local id, cacheKey and swipeFlag. parseJSON reads eleven
 * string keys with org.json's JSONObject directly rather than SafeJsonObject. JSONObject.getString
 * throws JSONException when a key is absent, so one missing key fails the whole parse. The
 * two-argument parseJSON returns null.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

/**
 * 分享实体
 */
public class InvitaionModel extends BaseModle implements Serializable,
		JsonParser<InvitaionModel> {
	private String iconInvite;

	private String iconTitle;

	private String iconContent;

	private String icon;

	private String scanCodeUrl;

	/**
	 * The field and its JSON key are both spelled intiveUrl; keys are case-sensitive and must
	 * match exactly.
	 */
	private String intiveUrl;

	private String title;

	private String content;

	private String memberId;

	private String memberSrc;

	private String productType;

	public String getIconInvite() {
		return iconInvite;
	}

	public void setIconInvite(String iconInvite) {
		this.iconInvite = iconInvite;
	}

	public String getIconTitle() {
		return iconTitle;
	}

	public void setIconTitle(String iconTitle) {
		this.iconTitle = iconTitle;
	}

	public String getIconContent() {
		return iconContent;
	}

	public void setIconContent(String iconContent) {
		this.iconContent = iconContent;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getScanCodeUrl() {
		return scanCodeUrl;
	}

	public void setScanCodeUrl(String scanCodeUrl) {
		this.scanCodeUrl = scanCodeUrl;
	}

	public String getIntiveUrl() {
		return intiveUrl;
	}

	public void setIntiveUrl(String intiveUrl) {
		this.intiveUrl = intiveUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberSrc() {
		return memberSrc;
	}

	public void setMemberSrc(String memberSrc) {
		this.memberSrc = memberSrc;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * Keep this value unchanged if instances written earlier with Java serialization must still be
	 * readable.
	 */
	private static final long serialVersionUID = 2865789900403223062L;

	@Override
	public InvitaionModel parseJSON(String jstring) throws JSONException {
		// A new instance: the receiver is untouched, and the inherited fields keep their defaults
		// (local id 0, cacheKey null, swipeFlag true).
		InvitaionModel im = new InvitaionModel();
		// Malformed text makes the JSONObject constructor throw JSONException directly. Unlike the
		// sibling models, nothing here wraps other exceptions.
		JSONObject json = new JSONObject(jstring);
		im.setContent(json.getString("content"));
		im.setIcon(json.getString("icon"));
		im.setIconContent(json.getString("iconContent"));
		im.setIconTitle(json.getString("iconTitle"));
		// The key read here is "intiveUrl", spelled the same way as the field.
		im.setIntiveUrl(json.getString("intiveUrl"));
		im.setMemberId(json.getString("memberId"));
		im.setMemberSrc(json.getString("memberSrc"));
		im.setProductType(json.getString("productType"));
		im.setScanCodeUrl(json.getString("scanCodeUrl"));
		im.setTitle(json.getString("title"));
		// Read order matters only for errors: the first missing key decides which JSONException is
		// thrown.
		im.setIconInvite(json.getString("iconInvite"));

		return im;
	}

	@Override
	public InvitaionModel parseJSON(String obj, String jstring)
			throws JSONException {
		// Returns null for every input.
		return null;
	}
}
