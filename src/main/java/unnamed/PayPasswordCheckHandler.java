/*
 * Handles the reply to MoreFragment's pay-password check and opens the matching wallet screen. A
 * failure shows the response body in a toast. When RESULT is "success", DATA.flag "1" opens
 * MyWalletActivity, and any other flag opens FindPayPasswordActivity. Any other RESULT shows
 * DATA.MSG as a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;
import com.renlarel.shop.activity.more.wallet.MyWalletActivity;

import org.apache.http.Header;
import org.json.JSONException;

class PayPasswordCheckHandler extends BaseResponseHandler {

    PayPasswordCheckHandler(MoreFragment fragment, Context context, boolean showDialog) {
        super(context, showDialog);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String result,
                          Throwable throwable) {
        super.onFailure(statusCode, headers, result, throwable);
        ToastUtil.show(fragment.activity, result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result) {
        super.onSuccess(statusCode, headers, result);
        // An empty or null body skips parsing, so nothing visible happens here beyond what
        // super.onSuccess does.
        if (!TextUtils.isEmpty(result)) {
            try {
                SafeJsonObject json = new SafeJsonObject(result);
                if (json.getString("RESULT").equals("success")) {
                    SafeJsonObject dataJson = new SafeJsonObject(json.getJSONObject("DATA"));
                    if (dataJson.getString("flag").equals("1")) {
                        fragment.openActivity(MyWalletActivity.class, false, -1);
                    } else {
                        // This Intent is built from fragment.activity but started through the
                        // fragment, and its IsFirst extra is always true on this path.
                        Intent intent = new Intent(fragment.activity, FindPayPasswordActivity.class);
                        intent.putExtra("IsFirst", true);
                        fragment.startActivity(intent);
                    }
                } else {
                    String errorMsg = json.getJSONObject("DATA").getString("MSG");
                    ToastUtil.show(fragment.activity, errorMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final MoreFragment fragment;
}
