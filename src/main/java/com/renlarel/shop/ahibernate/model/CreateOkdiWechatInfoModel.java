/*
 * Holds an account record read from JSON. parseJSON builds a fresh instance from JSON text,
 * reading six keys through SafeJsonObject into the fields of the same names. The two-argument
 * parseJSON returns null, so only the one-argument form yields an object.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

import org.json.JSONException;

import unnamed.JsonParser;
import unnamed.SafeJsonObject;

/**
 * The JsonParser methods are instance methods that ignore the receiver's fields, so any instance,
 * even an empty one, can act as the parser.
 */
public class CreateOkdiWechatInfoModel implements Serializable,JsonParser<CreateOkdiWechatInfoModel>	{

	private static final long serialVersionUID = 7803085462172446282L;

	private String accountId;
	private String createdTime;
	private int deleteMark;
	private String id;
	private String updateTime;
	private String wechatCard;
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public int getDeleteMark() {
		return deleteMark;
	}
	public void setDeleteMark(int deleteMark) {
		this.deleteMark = deleteMark;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getWechatCard() {
		return wechatCard;
	}
	public void setWechatCard(String wechatCard) {
		this.wechatCard = wechatCard;
	}
	@Override
	public CreateOkdiWechatInfoModel parseJSON(String jstring)
			throws JSONException {
		// The result is a new object; the instance parseJSON is called on is left unchanged.
		CreateOkdiWechatInfoModel m = new CreateOkdiWechatInfoModel();
		SafeJsonObject json = new SafeJsonObject(jstring);
		m.setAccountId(json.getString("accountId"));
		m.setCreatedTime(json.getString("createdTime"));
		// deleteMark is read as an int; the other five keys are read as strings.
		m.setDeleteMark(json.getInt("deleteMark"));
		m.setId(json.getString("id"));
		m.setUpdateTime(json.getString("updateTime"));
		m.setWechatCard(json.getString("wechatCard"));
		return m;
	}
	@Override
	public CreateOkdiWechatInfoModel parseJSON(String obj, String jstring)
			throws JSONException {
		// Returns null for every input.
		return null;
	}
}
