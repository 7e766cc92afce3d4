/*
 * Handles the server's reply to a barcode lookup from the manual product-entry screen. On a found
 * product it fills a fresh GoodsDetailModel on that screen and opens GrounDingActivity; on a
 * repeated barcode it shows a warning instead. The reply must carry success true and a data object
 * whose flag picks the branch. Any other flag, or success false, leaves the screen untouched.
 * Every read uses a throwing org.json getter, so a missing key stops the handling at that point
 * with only a printed stack trace.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.activity.more.HandAddProduct;
import com.renlarel.shop.activity.shelves.GrounDingActivity;
import com.renlarel.shop.ahibernate.model.GoodsDetailModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeQueryHandler extends BaseResponseHandler {

	/**
	 * Screen whose goods-detail model, barcode field and context this handler reads and replaces.
	 */
	final HandAddProduct product;
	/**
	 * Barcode the lookup was sent with; this value, not the response's copy, is what goes into the
	 * model.
	 */
	final String barcode;

	public BarcodeQueryHandler(HandAddProduct product, Context context, boolean showProgress, String barcode) {
		super(context, showProgress);
		this.product = product;
		this.barcode = barcode;
	}

	/**
	 * Runs only after the base handler's own success handling, since that call comes first.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				JSONObject jsonData = jsonObject.getJSONObject("data");
				// Flag 1 means a product record came back and the listing step starts. Flag 2
				// shows a toast saying the same barcode cannot be entered again.
				int i = jsonData.getInt("flag");
				switch (i) {
					case 1:
						JSONObject jsonobj = jsonData.getJSONObject("shopProductInfo");
						Logger.debug("tester", "jsonobj---:  " + jsonobj);
						// Each getString throws if its key is absent, so all twelve keys must be
						// present before any model is created.
						String barcode = jsonobj.getString("barcode");
						String catName = jsonobj.getString("catName");
						String cid = jsonobj.getString("cid");
						String costPrice = jsonobj.getString("costPrice");
						String deleteMark = jsonobj.getString("deleteMark");
						String img = jsonobj.getString("img");
						String productDesc = jsonobj.getString("productDesc");
						String productId = jsonobj.getString("productId");
						String productName = jsonobj.getString("productName");
						String salesPrice = jsonobj.getString("salesPrice");
						String shopId = jsonobj.getString("shopId");
						String productUnit = jsonobj.getString("productUnit");

						// A new model replaces any earlier one, so fields that are empty in this
						// response are left unset by this handler rather than keeping older
						// values.
						HandAddProduct.setGoodsDetail(product, new GoodsDetailModel());
						if (!TextUtils.isEmpty(barcode)) {
							// The response barcode only decides whether the field is set; the
							// value stored is this.barcode.
							HandAddProduct.getGoodsDetail(product).setBarcode(this.barcode);
						}
						if (!TextUtils.isEmpty(catName)) {
							HandAddProduct.getGoodsDetail(product).setCatName(catName);
						}
						if (!TextUtils.isEmpty(cid)) {
							HandAddProduct.getGoodsDetail(product).setCid(cid);
						}
						if (!TextUtils.isEmpty(costPrice)) {
							HandAddProduct.getGoodsDetail(product).setCostPrice(costPrice);
						}
						if (!TextUtils.isEmpty(deleteMark)) {
							HandAddProduct.getGoodsDetail(product).setDeleteMark(deleteMark);
						}
						if (!TextUtils.isEmpty(img)) {
							HandAddProduct.getGoodsDetail(product).setImg(img);
						}
						if (!TextUtils.isEmpty(productDesc)) {
							HandAddProduct.getGoodsDetail(product).setProductDesc(productDesc);
						}
						if (!TextUtils.isEmpty(productId)) {
							HandAddProduct.getGoodsDetail(product).setProductId(productId);
						}
						if (!TextUtils.isEmpty(productName)) {
							HandAddProduct.getGoodsDetail(product).setProductName(productName);
						}
						if (!TextUtils.isEmpty(salesPrice)) {
							HandAddProduct.getGoodsDetail(product).setSalesPrice(salesPrice);
						}
						if (!TextUtils.isEmpty(shopId)) {
							HandAddProduct.getGoodsDetail(product).setShopId(shopId);
						}
						if (!TextUtils.isEmpty(productUnit)) {
							HandAddProduct.getGoodsDetail(product).setProductUnit(productUnit);
						}
						// The barcode field is emptied in both flag branches.
						HandAddProduct.getBarCodeView(product).setText("");
						Intent localIntent = new Intent(product.context, GrounDingActivity.class);
						// productId is passed to the next screen even when empty, because only the
						// model setter is guarded by the emptiness check.
						localIntent.putExtra("productId", productId);
						product.startActivity(localIntent);
						break;
					case 2:
						ToastUtil.show(product.context, "不能输入相同的条形码哦");
						HandAddProduct.getBarCodeView(product).setText("");
						break;
				}
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}

	/**
	 * Parses the error body only to log it; a body that is not JSON object text goes to the catch.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			Logger.debug("tester", "jsonObject:  " + jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
