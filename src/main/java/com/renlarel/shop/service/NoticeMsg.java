/*
 * Plain data holder that the JSON parser fills through reflection: it has only getters, so its
 * fields keep exactly what the parser put in them.
 */
package com.renlarel.shop.service;

/**
 * 推送消息实体：服务器推来的一行JSON（Gson解析）
 * status 0 = 连接成功；type 为消息类型（0001 抢生意、0003 新订单 ...）
 */
public class NoticeMsg {

	/** 心跳间隔（秒）：连接空闲这么久后向服务器发送一次心跳 */
	public static int CLIENT_HEART_TIME = 60;

	private int status;

	private String type;

	private String content;

	private String extraParam;

	public int getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getExtraParam() {
		return extraParam;
	}
}
