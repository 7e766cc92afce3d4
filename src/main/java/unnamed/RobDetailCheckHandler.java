/*
 * Chooses which detail screen a tapped inquiry opens, based on the status the server returns.
 * Empty content and error replies only show a toast. On success, inquiryStatus 1 opens
 * RobBusinessDetailsActivity and 3 opens RobBusinessDetailsOfferActivity, both with request code
 * 100 and the tapped model in a Bundle under "RobBusinessModel". Any other status shows a toast
 * and reloads the list's first page.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsOfferActivity;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RobDetailCheckHandler extends BaseResponseHandler {

	final RobBusinessFragment fragment;
	
	final RobBusinessModel model;
	
	RobDetailCheckHandler(RobBusinessFragment fragment, Context mContext,
			boolean showLoading, RobBusinessModel model) {
		super(mContext, showLoading);
		this.fragment = fragment;
		this.model = model;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(fragment.activity, fragment.getResources().getString(R.string.connect_to_server_fail));
		} else {
			try {
				SafeJsonObject json = new SafeJsonObject(content);
				// This substring test on the raw text is checked before the success flag.
				if (content.contains("errCode")
						|| content.contains("errSubCode")) {
					ToastUtil.show(fragment.activity,
							json.getString("message"));
				} else if (json.getBoolean("success")) {
					JSONObject object = json.getJSONObject("data");
					SafeJsonObject obj = new SafeJsonObject(object);
					int inquiryStatus = obj.getInt("inquiryStatus");
					Bundle bundle = new Bundle();
					bundle.putSerializable("RobBusinessModel", model);
					if (inquiryStatus == 1) {
						// Both opening branches save a false notification flag through UserStorage
						// before navigating.
						UserStorage.saveNotifiFlag(fragment.activity, false);
						fragment.openActivity(RobBusinessDetailsActivity.class, TitleBarFragment.FLAG_NONE, false, 100, bundle);
					} else if(inquiryStatus == 3) {
						UserStorage.saveNotifiFlag(fragment.activity, false);
						fragment.openActivity(RobBusinessDetailsOfferActivity.class, TitleBarFragment.FLAG_NONE, false, 100, bundle);
					} else {
						ToastUtil.show(fragment.activity, "订单已结束");
						// 刷新列表
						fragment.loadData(0);
					}
				}
			} catch (JSONException e) {
				// A parse error is printed, and neither a screen nor a toast follows.
				e.printStackTrace();
			}
		}
	}
}
