/*
 * Shows the audit dialog on the product screen when a product submission succeeds; otherwise it
 * toasts the server's message.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.HandAddProduct;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductRequestHandler extends BaseResponseHandler {

	final HandAddProduct product;

	public ProductRequestHandler(HandAddProduct product, Context context, boolean showProgress) {
		super(context, showProgress);
		this.product = product;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);

		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getBoolean("success")) {
				HandAddProduct.runShowAuditDialog(this.product);
			} else {
				// A missing message key throws here and nothing is shown. With no onFailure
				// override, transport errors reach only the base handler.
				ToastUtil.show(product.context, jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
