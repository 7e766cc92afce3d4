/*
 * Handles the product detail reply for ProductDetailActivity, after the base handler has run. A
 * body containing errCode or errSubCode shows its message as a toast. A successful reply has its
 * data object parsed by GoodsDetail.parseJSON and stored on the activity, and showDetail is then
 * called.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.renlarel.shop.activity.rob.ProductDetailActivity;
import com.renlarel.shop.ahibernate.model.GoodsDetail;

import org.apache.http.Header;
import org.json.JSONException;

public class ProductDetailHandler extends BaseResponseHandler {
	
	final ProductDetailActivity activity;

	public ProductDetailHandler(ProductDetailActivity activity, Context context, boolean isShowWaittingDialog) {
		super(context, isShowWaittingDialog);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		
		Log.d("goodsDetail", content);
		
		try {
			SafeJsonObject parser = new SafeJsonObject(content);
			// Unlike the other reply handlers here, the body is not checked for emptiness before
			// parsing.
			if (content.contains("errCode") || content.contains("errSubCode")) {
				ToastUtil.show(activity.context, parser.getString("message"));
			} else if (parser.getBoolean("success")) {
				new SafeJsonObject(parser.getJSONObject("data"));
				new GoodsDetail();
				// The parsed detail is stored on the activity before showDetail is called.
				ProductDetailActivity.setGoodsDetail(activity, GoodsDetail.parseJSON(parser.getJSONObject("data").toString()));
				activity.showDetail();
			}
		} catch (JSONException e) {
			// Parse errors are only logged, and the screen is left as it was.
			e.printStackTrace();
		}
	}

}
