/*
 * Holds a product's fields as twenty strings. The full constructor assigns each field in
 * declaration order. The empty constructor leaves them all null. toString lists every field.
 * Numeric-looking values such as prices, ids and times stay text, so any arithmetic or comparison
 * requires callers to parse them first. Nothing in the class parses JSON or checks values.
 */
package com.renlarel.shop.ahibernate.model;

/**
 * 商品实体类
 *
 */
public class GoodsDetailModel {
    /**
     * barcode comes first in both the constructor's parameter list and toString.
     */
    private String barcode;
	private	String	catName;	//	商品种类名字
	private	String	cid;	//	种类id
	/**
	 * costPrice and salesPrice are separate strings, and nothing here checks one against the
	 * other.
	 */
	private	String	costPrice;	//	成本价
	private	String	createdTime;	//	创建时间
	private	String	deleteMark;	//	删除标识
	/**
	 * id and productId are separate fields. The constructor takes id seventh and productId
	 * twelfth, so swapping the two arguments still compiles.
	 */
	private	String	id;	//	商品id
	private	String	img;	//	商品图片
	private	String	lastModifiedTime;	//	上次修改商品时间
	/**
	 * The formatted time is stored separately. Setting lastModifiedTime does not update
	 * lastModifiedTimeFormat, so callers must set both to keep them consistent.
	 */
	private	String	lastModifiedTimeFormat;	//	上次修改商品时间（格式化）
	private	String	productDesc;	//	产品描述
	private	String	productId;	//	商品编号
	private	String	productName;	//	商品名称
	/**
	 * The abbreviation and the spelling form of the name are stored as given; nothing here derives
	 * them from productName.
	 */
	private	String	productNameAbbr;	//	商品名称缩写
	private	String	productNameSpell;	//	商品名称拼音
	private	String	productUnit;	//	商品单位（个、件）
	private	String	propertiesName;	//	商品属性
	/**
	 * The sales price is text; a value like "12.50" stays exactly as given.
	 */
	private	String	salesPrice;	//	商品价格
	private	String	shopId;	//	商铺id
	/**
	 * specifications is the last constructor parameter and the last entry in toString.
	 */
	private	String	specifications;

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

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
	
	public String getCostPrice() {
		return costPrice;
	}
	
	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}
	
	public String getCreatedTime() {
		return createdTime;
	}
	
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	
	public String getDeleteMark() {
		return deleteMark;
	}
	
	public void setDeleteMark(String deleteMark) {
		this.deleteMark = deleteMark;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getImg() {
		return img;
	}
	
	public void setImg(String img) {
		this.img = img;
	}
	
	public String getLastModifiedTime() {
		return lastModifiedTime;
	}
	
	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}
	
	public String getLastModifiedTimeFormat() {
		return lastModifiedTimeFormat;
	}
	
	public void setLastModifiedTimeFormat(String lastModifiedTimeFormat) {
		this.lastModifiedTimeFormat = lastModifiedTimeFormat;
	}
	
	public String getProductDesc() {
		return productDesc;
	}
	
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	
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
	
	public String getProductNameAbbr() {
		return productNameAbbr;
	}
	
	public void setProductNameAbbr(String productNameAbbr) {
		this.productNameAbbr = productNameAbbr;
	}
	
	public String getProductNameSpell() {
		return productNameSpell;
	}
	
	public void setProductNameSpell(String productNameSpell) {
		this.productNameSpell = productNameSpell;
	}
	
	public String getProductUnit() {
		return productUnit;
	}
	
	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}
	
	public String getPropertiesName() {
		return propertiesName;
	}
	
	public void setPropertiesName(String propertiesName) {
		this.propertiesName = propertiesName;
	}
	
	public String getSalesPrice() {
		return salesPrice;
	}
	
	public void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}
	
	public String getShopId() {
		return shopId;
	}
	
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	public String getSpecifications() {
		return specifications;
	}
	
	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	/**
	 * Every parameter is a String, so the compiler cannot catch arguments given in the wrong
	 * order. For example, passing the sales price in the costPrice slot silently swaps the two
	 * prices. The order matches the field declarations.
	 */
	public GoodsDetailModel(String barcode, String catName, String cid,
			String costPrice, String createdTime, String deleteMark,
			String id, String img, String lastModifiedTime,
			String lastModifiedTimeFormat, String productDesc,
			String productId, String productName, String productNameAbbr,
			String productNameSpell, String productUnit,
			String propertiesName, String salesPrice, String shopId,
			String specifications) {
		// Only Object's constructor runs here, so no field has any value beyond what the arguments
		// give.
		super();
		this.barcode = barcode;
		this.catName = catName;
		this.cid = cid;
		this.costPrice = costPrice;
		this.createdTime = createdTime;
		this.deleteMark = deleteMark;
		this.id = id;
		this.img = img;
		this.lastModifiedTime = lastModifiedTime;
		this.lastModifiedTimeFormat = lastModifiedTimeFormat;
		this.productDesc = productDesc;
		this.productId = productId;
		this.productName = productName;
		this.productNameAbbr = productNameAbbr;
		this.productNameSpell = productNameSpell;
		this.productUnit = productUnit;
		this.propertiesName = propertiesName;
		this.salesPrice = salesPrice;
		this.shopId = shopId;
		this.specifications = specifications;
	}

	/**
	 * Leaves all twenty fields null, for filling through the setters.
	 */
	public GoodsDetailModel() {	}

	@Override
	public String toString() {
		// Null fields print as "null", so an empty model prints "GoodsDetailModel [barcode=null,
		// catName=null, ..." through to specifications.
		return "GoodsDetailModel [barcode=" + barcode + ", catName=" + catName
				+ ", cid=" + cid + ", costPrice=" + costPrice
				+ ", createdTime=" + createdTime + ", deleteMark=" + deleteMark
				+ ", id=" + id + ", img=" + img + ", lastModifiedTime="
				+ lastModifiedTime + ", lastModifiedTimeFormat="
				+ lastModifiedTimeFormat + ", productDesc=" + productDesc
				+ ", productId=" + productId + ", productName=" + productName
				+ ", productNameAbbr=" + productNameAbbr
				+ ", productNameSpell=" + productNameSpell + ", productUnit="
				+ productUnit + ", propertiesName=" + propertiesName
				+ ", salesPrice=" + salesPrice + ", shopId=" + shopId
				+ ", specifications=" + specifications + "]";
	}
	
   

}
