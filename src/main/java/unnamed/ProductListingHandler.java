/*
 * Closes the product detail dialog after a listing request, then shows either a success toast or
 * the server's message text.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.HandAddProduct;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListingHandler extends BaseResponseHandler {

	final HandAddProduct product;

	public ProductListingHandler(HandAddProduct product, Context context, boolean showProgress) {
		super(context, showProgress);
		this.product = product;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject jsonObject = new JSONObject(content);

			if (jsonObject.getBoolean("success")) {
				ToastUtil.show(this.product.context, "商品上架成功");
				// Neither branch finishes the screen; only the dialog closes.
				HandAddProduct.getDetailDialog(product).dismiss();

			} else {
				// getString throws when message is missing, which skips both the dismiss and the
				// toast and leaves the dialog open.
				String errorMsg = jsonObject.getString("message");
				HandAddProduct.getDetailDialog(product).dismiss();
				ToastUtil.show(this.product.context, errorMsg);
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}
}
