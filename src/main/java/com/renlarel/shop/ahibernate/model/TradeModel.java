/*
 * Models one delivery order for the shop and fills it from a server JSON object. Both parsing
 * overloads that read data use the same keys to fill a new instance. Each turns the numeric
 * "tradeStatus" into both the stored int and a display label through showTradeStatus1, and
 * rethrows any failure as a JSONException that carries only the message. The int argument of the
 * two-argument overload is not read, and the overload taking a String key always returns null.
 * isChecked is separate per-item selection state that no parser touches.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

import org.json.JSONException;

import unnamed.JsonParser;
import unnamed.SafeJsonObject;

public class TradeModel implements Serializable, JsonParser<TradeModel> {


	private static final long serialVersionUID = -1685204434849223511L;
	
	/**
	 * The display methods compare against the literal numbers 0 to 3 and -1 rather than these
	 * constants, so changing a constant's value does not change which label is shown.
	 */
	public static final int TRADE_STATUS_WAIT_SENT = 0;
	public static final int TRADE_STATUS_SENDING = 1;
	public static final int TRADE_STATUS_FINISH = 2;
	public static final int TRADE_STATUS_CANCEL = 3;
	/**
	 * Only showTradeStatus recognizes -1 and gives it the "all" label; showTradeStatus1, which the
	 * parsers use, labels -1 as unknown.
	 */
	public static final int TRADE_STATUS_ALL = -1;

	private long tradeId; // 交易id
	private long tradeAddrId; // 交易地址id
	private String tradeDetailAddr;// 详细地址
	private String shopperName; // 买方昵称
	private String shopperMessage; // 买方留言
	private String shopperHead; // 买方头像
	private long memberId;
	private String distance; // 和商户的距离
	private String tradeNum; // 交易订单号
	private String productPrice; // 产品价格
	private String shopperMobile; // 买家电话
	private long deliveryTime; // 送货时间
	private int timeLimit;// 送货时限
	/**
	 * Holds a display label, set by parseJSON from the server's tradeStatus.
	 */
	private String flag; // 订单状态 （显示用）
	private int tradeStatus;
	private long tradeTime;
	private String tradeAddr;
	private int productNum;// 商品数量

	/**
	 * Not set by any parser; it starts false and changes only through setChecked.
	 */
	private boolean isChecked;// 是否选中

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getTradeNum() {
		return tradeNum;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	public long getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(long deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getShopperMobile() {
		return shopperMobile;
	}

	public void setShopperMobile(String shopperMobile) {
		this.shopperMobile = shopperMobile;
	}

	public long getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}

	public int getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(int tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public String getTradeAddr() {
		return tradeAddr;
	}

	public void setTradeAddr(String tradeAddr) {
		this.tradeAddr = tradeAddr;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getShopperName() {
		return shopperName;
	}

	public void setShopperName(String shopperName) {
		this.shopperName = shopperName;
	}

	public String getShopperHead() {
		return shopperHead;
	}

	public void setShopperHead(String shopperHead) {
		this.shopperHead = shopperHead;
	}

	public long getTradeId() {
		return tradeId;
	}

	public void setTradeId(long tradeId) {
		this.tradeId = tradeId;
	}

	public long getTradeAddrId() {
		return tradeAddrId;
	}

	public void setTradeAddrId(long tradeAddrId) {
		this.tradeAddrId = tradeAddrId;
	}

	public String getTradeDetailAddr() {
		return tradeDetailAddr;
	}

	public void setTradeDetailAddr(String tradeDetailAddr) {
		this.tradeDetailAddr = tradeDetailAddr;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public String getShopperMessage() {
		return shopperMessage;
	}

	public void setShopperMessage(String shopperMessage) {
		this.shopperMessage = shopperMessage;
	}

	/**
	 * Labels this model's own tradeStatus field; any value outside -1 to 3, such as 4, gives
	 * "未知状态".
	 */
	public String showTradeStatus() {
		return tradeStatus == 0 ? "待送货" : tradeStatus == 1 ? "送货中" : tradeStatus == 2 ? "已完成" : tradeStatus == 3 ? "已取消"
				: tradeStatus == TRADE_STATUS_ALL ? "全部" : "未知状态";
	}

	/**
	 * Labels the code passed in, not the field, and has no -1 case. A status of 2 gives "已完成",
	 * while -1 or 5 gives "未知状态".
	 */
	public String showTradeStatus1(int status) {
		return status == 0 ? "待送货" : status == 1 ? "送货中" : status == 2 ? "已完成" : status == 3 ? "已取消" : "未知状态";
	}

	/**
	 * The tradeStatus parameter is ignored: the status comes from the JSON, so this returns the
	 * same result as parseJSON(String).
	 */
	public TradeModel parseJSON(String jsonOriginal, int tradeStatus) throws JSONException {
		TradeModel notice = new TradeModel();
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonOriginal);
			notice.setShopperName(jsonObj.getString("consigneeName"));
			notice.setShopperHead(jsonObj.getString("imgUrl"));
			notice.setTradeAddr(jsonObj.getString("consigneeTownName"));
			notice.setTradeTime(jsonObj.getLong("createdTime"));
			notice.setDistance(jsonObj.getString("distance"));
			notice.setProductPrice(jsonObj.getString("tradeAmount"));
			notice.setTradeId(jsonObj.getLong("tradeId"));
			notice.setTradeNum(jsonObj.getString("tradeNum"));
			notice.setTimeLimit(jsonObj.getInt("timeLimit"));
			notice.setTradeAddrId(jsonObj.getLong("consigneeTownId"));
			notice.setTradeDetailAddr(jsonObj.getString("consigneeAddress"));
			notice.setMemberId(jsonObj.getLong("memberId"));
			notice.setProductNum(jsonObj.getInt("productNum"));
			notice.setShopperMobile(jsonObj.getString("consigneePhone"));
			notice.setDeliveryTime(jsonObj.getLong("deliveryTime"));
			// The flag is derived from the same JSON value that is stored on the next line; a
			// tradeStatus of 1 sets flag to "送货中" and tradeStatus to 1.
			notice.setFlag(showTradeStatus1(jsonObj.getInt("tradeStatus")));
			notice.setTradeStatus(jsonObj.getInt("tradeStatus"));
			return notice;
		} catch (Exception e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * Sets flag and tradeStatus from the tradeStatus the server sent.
	 */
	@Override
	public TradeModel parseJSON(String jsonOriginal) throws JSONException {
		// Reads the same keys, in the same order, with the same exception wrapping as the overload
		// above.
		TradeModel notice = new TradeModel();
		try {
			SafeJsonObject jsonObj = new SafeJsonObject(jsonOriginal);
			notice.setShopperName(jsonObj.getString("consigneeName"));
			notice.setShopperHead(jsonObj.getString("imgUrl"));
			notice.setTradeAddr(jsonObj.getString("consigneeTownName"));
			notice.setTradeTime(jsonObj.getLong("createdTime"));
			notice.setDistance(jsonObj.getString("distance"));
			notice.setProductPrice(jsonObj.getString("tradeAmount"));
			notice.setTradeId(jsonObj.getLong("tradeId"));
			notice.setTradeNum(jsonObj.getString("tradeNum"));
			notice.setTimeLimit(jsonObj.getInt("timeLimit"));
			notice.setTradeAddrId(jsonObj.getLong("consigneeTownId"));
			notice.setTradeDetailAddr(jsonObj.getString("consigneeAddress"));
			notice.setMemberId(jsonObj.getLong("memberId"));
			notice.setProductNum(jsonObj.getInt("productNum"));
			notice.setShopperMobile(jsonObj.getString("consigneePhone"));
			notice.setDeliveryTime(jsonObj.getLong("deliveryTime"));
			notice.setFlag(showTradeStatus1(jsonObj.getInt("tradeStatus")));
			notice.setTradeStatus(jsonObj.getInt("tradeStatus"));
			return notice;
		} catch (Exception e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * Always returns null whatever the arguments; data-backed models come only from the other two
	 * overloads.
	 */
	@Override
	public TradeModel parseJSON(String json, String key) throws JSONException {
		return null;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
