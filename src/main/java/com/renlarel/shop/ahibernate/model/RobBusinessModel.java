/*
 * Models a buyer's inquiry and fills it from server JSON. parseJSONToList reads the "items" array
 * into summary models carrying id, type, quote flag, address, member, distance, times, count and
 * amount. The two parseJSON overloads build a detail model with messages, quote price, coordinates
 * and a product list, and each product is parsed by ProductModel.parseJSONToRobDetail. The
 * overloads differ only in the array key: "quoteItemInfo" for the two-argument form, whose listKey
 * is not read, and "productDetailInfo" for the one-argument form. Each parse returns a new
 * instance and leaves the receiver unchanged.
 */
package com.renlarel.shop.ahibernate.model;

import com.renlarel.shop.ahibernate.util.Table;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.SafeJsonObject;

@Table(name = "STORE_INFO")
public class RobBusinessModel extends BaseModle implements JsonParser<RobBusinessModel> {
	private static final long serialVersionUID = -3276568834478127084L;

	private String inquiryId;// 询价单ID

	private String addresseeAddress;// 收货人地址

	private int inquiryType;// 询价类型

	private int isCanQuote;// 是否可报价

	/**
	 * Kept as text; parseJSONToList fills it from a JSON number, and neither detail parser sets
	 * it.
	 */
	private String productAmount;// 商品金额

	private int productNum;// 商品数量

	private String buyerMessage;// 买家信息

	private String createdTime;// 创建时间

	private String deliveryTime;// 送货时间

	private String memberId;// 买家ID

	private String distance;// 距离店铺距离

	private String sellerMessage;// 卖家信息

	/**
	 * No parser in this class sets this, so it stays 0 unless setInquiryStatus is called.
	 */
	private int inquiryStatus;// 询价单状态

	private String quotePrice;// 报价

	private double addresseeLatitude;// 纬度

	private double addresseeLongitude;// 经度

	/**
	 * Stays null unless a detail parse finds its product array; then it holds one ProductModel per
	 * array element in array order, and it is an empty list when the array is empty.
	 */
	private List<ProductModel> goodsDetailInfo;// 商品细节

	public void setAddresseeLatitude(double addresseeLatitude) {
		this.addresseeLatitude = addresseeLatitude;
	}

	public double getAddresseeLatitude() {
		return addresseeLatitude;
	}

	public void setAddresseeLongitude(double addresseeLongitude) {
		this.addresseeLongitude = addresseeLongitude;
	}

	public double getAddresseeLongitude() {
		return addresseeLongitude;
	}

	public String getInquiryId() {
		return inquiryId;
	}

	public void setInquiryId(String inquiryId) {
		this.inquiryId = inquiryId;
	}

	public String getAddresseeAddress() {
		return addresseeAddress;
	}

	public void setAddresseeAddress(String addresseeAddress) {
		this.addresseeAddress = addresseeAddress;
	}


	public int getInquiryType() {
		return inquiryType;
	}

	public void setInquiryType(int inquiryType) {
		this.inquiryType = inquiryType;
	}
	
	public int getIsCanQuote() {
		return isCanQuote;
	}

	public void setIsCanQuote(int isCanQuote) {
		this.isCanQuote = isCanQuote;
	}

	public String getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public String getBuyerMessage() {
		return buyerMessage;
	}

	public void setBuyerMessage(String buyerMessage) {
		this.buyerMessage = buyerMessage;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public List<ProductModel> getGoodsDetailInfo() {
		return goodsDetailInfo;
	}

	public void setGoodsDetailInfo(List<ProductModel> goodsDetailInfo) {
		this.goodsDetailInfo = goodsDetailInfo;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * Builds one summary model per element of the top-level "items" array, keeping array order,
	 * and an empty array gives an empty list. Buyer and seller messages, quote price, coordinates
	 * and goodsDetailInfo stay at their defaults in these models.
	 */
	public List<RobBusinessModel> parseJSONToList(String jsonOriginal) throws JSONException {
		List<RobBusinessModel> models = new ArrayList<RobBusinessModel>();
		SafeJsonObject jsonObject = new SafeJsonObject(jsonOriginal);
		JSONArray jsArray = jsonObject.getJSONArray("items");
		for (int i = 0; i < jsArray.length(); i++) {
			RobBusinessModel model = new RobBusinessModel();
			JSONObject jsonArr = jsArray.getJSONObject(i);
			SafeJsonObject jsonObj = new SafeJsonObject(jsonArr);
			model.setInquiryId(jsonObj.getString("inquiryId"));
			model.setInquiryType(jsonObj.getInt("inquiryType"));
			model.setIsCanQuote(jsonObj.getInt("isCanQuote"));
			model.setAddresseeAddress(jsonObj.getString("addresseeAddress"));
			model.setMemberId(jsonObj.getString("memberId"));
			model.setDistance(jsonObj.getString("distance"));
			model.setDeliveryTime(jsonObj.getString("deliveryTime"));
			model.setCreatedTime(jsonObj.getString("createdTime"));
			model.setProductNum(jsonObj.getInt("productNum"));
			// The amount is read as a double and stored in Java's string form, so a JSON value 10
			// becomes "10.0" and 12.5 becomes "12.5".
			double productamount = jsonObj.getDouble("productAmount");
			model.setProductAmount(String.valueOf(productamount));
			models.add(model);
		}
		return models;
	}

	/**
	 * Reads the detail fields and the "quoteItemInfo" products; the listKey argument is not used.
	 */
	@Override
	public RobBusinessModel parseJSON(String jsonOriginal, String listKey) throws JSONException {
		SafeJsonObject jsonObject = new SafeJsonObject(jsonOriginal);
		RobBusinessModel model = new RobBusinessModel();
		model.setAddresseeAddress(jsonObject.getString("addresseeAddress"));
		model.setBuyerMessage(jsonObject.getString("buyerMessage"));
		model.setDeliveryTime(jsonObject.getString("deliveryTime"));
		model.setDistance(jsonObject.getString("distance"));
		model.setInquiryId(jsonObject.getString("inquiryId"));
		model.setSellerMessage(jsonObject.getString("sellerMessage"));
		model.setQuotePrice(jsonObject.getString("quotePrice"));
        model.setAddresseeLatitude(jsonObject.getDouble("addresseeLatitude"));
		model.setAddresseeLongitude(jsonObject.getDouble("addresseeLongitude"));
		List<ProductModel> productModel = new ArrayList<ProductModel>();
		JSONArray jArray = jsonObject.optJSONArray("quoteItemInfo");
		// When the array is absent, goodsDetailInfo is not assigned and stays null rather than
		// becoming an empty list.
		if (jArray != null) {
			ProductModel proModel = new ProductModel();
			for (int i = 0; i < jArray.length(); i++) {
				ProductModel product = new ProductModel();
				// Each element is turned back into JSON text because parseJSONToRobDetail takes a
				// String. The list receives that method's return value, not the instance created
				// on the line above.
				product = proModel.parseJSONToRobDetail(jArray.getJSONObject(i).toString());
				productModel.add(product);
			}
			model.setGoodsDetailInfo(productModel);
		}
		return model;
	}

	/**
	 * Same steps as the two-argument overload, except that the products come from the
	 * "productDetailInfo" array.
	 */
	@Override
	public RobBusinessModel parseJSON(String jsonOriginal) throws JSONException {
		SafeJsonObject jsonObject = new SafeJsonObject(jsonOriginal);
		RobBusinessModel model = new RobBusinessModel();
		model.setAddresseeAddress(jsonObject.getString("addresseeAddress"));
		model.setBuyerMessage(jsonObject.getString("buyerMessage"));
		model.setDeliveryTime(jsonObject.getString("deliveryTime"));
		model.setDistance(jsonObject.getString("distance"));
		model.setInquiryId(jsonObject.getString("inquiryId"));
		model.setSellerMessage(jsonObject.getString("sellerMessage"));
		model.setQuotePrice(jsonObject.getString("quotePrice"));
		model.setAddresseeLatitude(jsonObject.getDouble("addresseeLatitude"));
		model.setAddresseeLongitude(jsonObject.getDouble("addresseeLongitude"));
		List<ProductModel> productModel = new ArrayList<ProductModel>();
		JSONArray jArray = jsonObject.optJSONArray("productDetailInfo");
		if (jArray != null) {
			ProductModel proModel = new ProductModel();
			for (int i = 0; i < jArray.length(); i++) {
				ProductModel product = new ProductModel();
				product = proModel.parseJSONToRobDetail(jArray.getJSONObject(i).toString());
				productModel.add(product);
			}
			model.setGoodsDetailInfo(productModel);
		}
		return model;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getInquiryStatus() {
		return inquiryStatus;
	}

	public void setInquiryStatus(int inquiryStatus) {
		this.inquiryStatus = inquiryStatus;
	}

	public String getSellerMessage() {
		return sellerMessage;
	}

	public void setSellerMessage(String sellerMessage) {
		this.sellerMessage = sellerMessage;
	}

	public String getQuotePrice() {
		return quotePrice;
	}

	public void setQuotePrice(String quotePrice) {
		this.quotePrice = quotePrice;
	}
	
}
