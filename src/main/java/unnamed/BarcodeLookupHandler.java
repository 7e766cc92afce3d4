/*
 * Handles the reply to a barcode lookup made from the audit screen. On a successful reply it
 * branches on data.flag. Flag 1 builds a new GoodsDetailModel from data.shopProductInfo, stores it
 * in the activity, opens GrounDingActivity with the product id and clears the barcode field. Flag
 * 2 shows a toast saying the same barcode cannot be entered and clears the field. Any other flag
 * does nothing. A malformed body is only printed, and a failure reply is logged when it parses as
 * JSON.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.activity.shelves.GrounDingActivity;
import com.renlarel.shop.ahibernate.model.GoodsDetailModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeLookupHandler extends BaseResponseHandler {

	final AuditKillActivity activity;
	final String barcode;


	public BarcodeLookupHandler(AuditKillActivity activity, Context context,
			boolean showDialog, String barcode) {
		super(context, showDialog);
		this.activity = activity;
		this.barcode = barcode;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String s) {
		super.onSuccess(statusCode, headers, s);
		try {
			JSONObject jsonObject = new JSONObject(s);
			if(jsonObject.getBoolean("success")){
				
				JSONObject object = jsonObject.getJSONObject("data");
				
				switch (object.getInt("flag")) {
					case 1:
						// All twelve fields are read with getString before anything is stored. So
						// if one key is missing, the JSONException fires before a model is set or
						// a screen opens.
						JSONObject info = object.getJSONObject("shopProductInfo");
						String barcode = info.getString("barcode");
						String catName = info.getString("catName");
						String cid = info.getString("cid");
						String costPrice = info.getString("costPrice");
						String deleteMark = info.getString("deleteMark");
						String img = info.getString("img");
						String productDesc = info.getString("productDesc");
						String productId = info.getString("productId");
						String productName = info.getString("productName");
						String salesPrice = info.getString("salesPrice");
						String shopId = info.getString("shopId");
						String productUnit = info.getString("productUnit");
						
						// A fresh model replaces the previous one, so a field that is empty in
						// this reply is left unset rather than carried over from an earlier
						// lookup.
						AuditKillActivity.setGoodsModel(activity, new GoodsDetailModel());
						
						// Each field is copied only when its string is non-empty; the same check
						// repeats for every field below.
						if(!TextUtils.isEmpty(barcode)){
						AuditKillActivity.getGoodsModel(activity).setBarcode(	this.barcode);}
						if(!TextUtils.isEmpty(catName))
						{AuditKillActivity.getGoodsModel(activity).setCatName(	catName);}
						if(!TextUtils.isEmpty(cid))
						{AuditKillActivity.getGoodsModel(activity).setCid(	cid);}
						if(!TextUtils.isEmpty(costPrice))
						{AuditKillActivity.getGoodsModel(activity).setCostPrice(	costPrice);}
						if(!TextUtils.isEmpty(deleteMark))
						{AuditKillActivity.getGoodsModel(activity).setDeleteMark(	deleteMark);}
						if(!TextUtils.isEmpty(img))
						{AuditKillActivity.getGoodsModel(activity).setImg(	img);}
						if(!TextUtils.isEmpty(productDesc))
						{AuditKillActivity.getGoodsModel(activity).setProductDesc(	productDesc);}
						if(!TextUtils.isEmpty(productId))
						{AuditKillActivity.getGoodsModel(activity).setProductId(	productId);}
						if(!TextUtils.isEmpty(productName))
						{AuditKillActivity.getGoodsModel(activity).setProductName(	productName);}
						if(!TextUtils.isEmpty(salesPrice))
						{AuditKillActivity.getGoodsModel(activity).setSalesPrice(	salesPrice);}
						if(!TextUtils.isEmpty(shopId))
						{AuditKillActivity.getGoodsModel(activity).setShopId(	shopId);}
						if(!TextUtils.isEmpty(productUnit))
						{AuditKillActivity.getGoodsModel(activity).setProductUnit( productUnit);}
						
						Intent intent = new Intent(activity.context,GrounDingActivity.class);
						intent.putExtra("productId", productId);
						activity.startActivity(intent);
						// Clearing the input after the next screen is launched leaves the barcode
						// field empty for the next entry.
						AuditKillActivity.getShopCodeView(activity).setText("");
						break;
					case 2:
						ToastUtil.show(activity.context, "不能输入相同的条形码哦");
						AuditKillActivity.getShopCodeView(activity).setText("");
						break;
					default:
						break;
				} 
				
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The error body is parsed only so it can be logged; a body that is not JSON throws, and the
	 * exception is printed instead.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
		super.onFailure(statusCode, headers, s, throwable);
		try {
			JSONObject jsonObject = new JSONObject(s);
			Logger.log("devlog", "jsonObject:  " + jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
