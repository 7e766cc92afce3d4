/*
 * Handles the reply to the set-pay-password request made from MoreFragment. A failure shows the
 * raw response text as a toast. A success reply whose RESULT field is "success" confirms with a
 * toast and opens the wallet screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.MyWalletActivity;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * @Description 设置支付密码请求的结果处理
 */

class PayPasswordSubmitHandler extends BaseResponseHandler {
	final MoreFragment fragment;

	PayPasswordSubmitHandler(final MoreFragment fragment, Context context,
			boolean displayProgress) {
		super(context, displayProgress);
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtil.showToast(fragment.activity, responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		System.out.println("responseString==" + responseString);
		// An empty body is ignored silently; any RESULT other than "success" asks the user to
		// confirm the password again, and parse errors are only printed.
		if (!TextUtils.isEmpty(responseString)) {
			try {
				SafeJsonObject json = new SafeJsonObject(responseString);
				String result = json.getString("RESULT");
				if (result.equals("success")) {
					ToastUtil
							.showToast(fragment.activity, "支付密码设置成功");
					Intent intent = new Intent(fragment.activity,
							MyWalletActivity.class);
					fragment.startActivity(intent);
				} else {
					ToastUtil.showToast(fragment.activity, "重新确认密码");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
