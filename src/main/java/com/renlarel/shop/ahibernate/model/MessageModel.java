/*
 * Holds one message record: id, text, type mark, creation time, creator, trade id and broadcast
 * id. It extends BaseModle for the local id and cache key. parseJSON reads upper-case,
 * underscore-separated keys into seven fields and rethrows any failure as a JSONException carrying
 * only the message. The two-argument parseJSON returns null.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

import org.json.JSONException;

import unnamed.JsonParser;
import unnamed.SafeJsonObject;

/**
 * 消息对象
 */
public class MessageModel extends BaseModle implements Serializable,
		JsonParser<MessageModel> {

	private static final long serialVersionUID = 4766968633983406375L;

	/** 消息id **/
	private long messageId;
	/** 消息内容 **/
	private String message;

	/** 消息类型 **/
	private int messageMark;
	/** 创建时间 **/
	private long creatTime;

	/** 创建人 **/
	private String creater;

	/** 交易id **/
	private long tradeId;

	/** 广播消息ID **/
	private long broadcastId;

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMessageMark() {
		return messageMark;
	}

	public void setMessageMark(int messageMark) {
		this.messageMark = messageMark;
	}

	public long getTradeId() {
		return tradeId;
	}

	public void setTradeId(long tradeId) {
		this.tradeId = tradeId;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public long getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public long getBroadcastId() {
		return broadcastId;
	}

	public void setBroadcastId(long broadcastId) {
		this.broadcastId = broadcastId;
	}

	@Override
	public MessageModel parseJSON(String jstring) throws JSONException {
		// A fresh object is built and returned; the receiver's own fields are never filled.
		MessageModel mm = new MessageModel();
		try {
			SafeJsonObject json = new SafeJsonObject(jstring);
			// JSON keys differ from the field names. For example, MESSAGE_ID fills messageId and
			// CREATED_TIME fills creatTime.
			mm.setMessageId(json.getLong("MESSAGE_ID"));
			mm.setMessage(json.getString("MESSAGE"));
			mm.setMessageMark(json.getInt("MESSAGE_MARK"));
			// TRADE_ID and BROADCAST_ID are read as longs, the same type as messageId.
			mm.setTradeId(json.getLong("TRADE_ID"));
			mm.setCreater(json.getString("CREATER"));
			mm.setCreatTime(json.getLong("CREATED_TIME"));
			mm.setBroadcastId(json.getLong("BROADCAST_ID"));
		} catch (Exception e) {
			// The original exception type and stack trace are dropped, and a message-less
			// exception gives a JSONException with a null message.
			throw new JSONException(e.getMessage());
		}
		return mm;
	}

	@Override
	public MessageModel parseJSON(String obj, String jstring)
			throws JSONException {
		// Returns null for every input.
		return null;
	}
}
