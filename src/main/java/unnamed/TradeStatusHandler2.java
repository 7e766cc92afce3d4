/*
 * Checks an order's current status on the server before opening its details, since each tradeType
 * expects one tradeStatus. On a match, the TradeModel goes into a Bundle and the fragment opens
 * TradeDetailsActivity with that tradeType and the value 17. On a mismatch, the user sees an
 * order-status-wrong toast and the fragment refreshes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.trade.TradeDetailsActivity;
import com.renlarel.shop.ahibernate.model.TradeModel;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 请求订单状态
 * 得到状态之后操作
 */
class TradeStatusHandler2 extends BaseResponseHandler {
	final TradeFragment fragment;
	final int tradeType;
	final TradeModel tradeModel;

	TradeStatusHandler2(TradeFragment fragment, Context context,
			boolean progress, int tradeType, TradeModel tradeModel) {
		super(context, progress);
		this.fragment = fragment;
		this.tradeType = tradeType;
		this.tradeModel = tradeModel;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		// A null or empty body counts as a failed connection rather than as a JSON error.
		if (TextUtils.isEmpty(response)) {
			ToastUtil.show(fragment.activity, fragment.activity
					.getResources().getString(R.string.connect_to_server_fail));
		} else {
			try {
				SafeJsonObject json = new SafeJsonObject(response);
				if (json.getBoolean("success")) {
					SafeJsonObject json2 = new SafeJsonObject(
							json.getJSONObject("data"));
					String tradeStatus = json2.getString("tradeStatus");
					Bundle bundle = new Bundle();
					// Type 1 needs status "0", type 2 needs "1", type 4 needs "2" and type 3 needs
					// "3". Any other tradeType does nothing. Example: tradeType 4 with status "2"
					// opens the details with 4, while with status "3" it shows the toast and
					// refreshes.
					if (tradeType == 1) {
						if (tradeStatus.equals("0")) {
							bundle.putSerializable("tradeModel", tradeModel);
							fragment.openActivity(
									TradeDetailsActivity.class, 1,
									true, 17,
									bundle);
						} else {
							ToastUtil.show(fragment.activity,
									fragment.activity.getResources().getString(
											R.string.order_status_wrong));
							fragment.onRefresh();
						}
					} else if (tradeType == 2) {
						if (tradeStatus.equals("1")) {
							bundle.putSerializable("tradeModel", tradeModel);
							fragment.openActivity(
									TradeDetailsActivity.class, 2,
									true, 17,
									bundle);
						} else {
							ToastUtil.show(fragment.activity, fragment.activity
									.getResources().getString(
											R.string.order_status_wrong));
							fragment.onRefresh();
						}
					} else if (tradeType == 4) {
						if (tradeStatus.equals("2")) {
							bundle.putSerializable("tradeModel", tradeModel);
							fragment.openActivity(
									TradeDetailsActivity.class, 4,
									true, 17,
									bundle);
						} else {
							ToastUtil.show(fragment.activity, fragment.activity
									.getResources().getString(
											R.string.order_status_wrong));
							fragment.onRefresh();
						}
					} else if (tradeType == 3) {
						if (tradeStatus.equals("3")) {
							bundle.putSerializable("tradeModel", tradeModel);
							fragment.openActivity(
									TradeDetailsActivity.class, 3,
									true, 17,
									bundle);
						} else {
							ToastUtil.show(fragment.activity, fragment.activity
									.getResources().getString(
											R.string.order_status_wrong));
							fragment.onRefresh();
						}
					}
				}
			} catch (JSONException e) {
				// JSON parse errors are only printed, with no toast and no refresh.
				e.printStackTrace();
			}

		}
	}

}
