/*
 * Handles the server check of the SMS code typed into OpenShopMoneyBoxActivity's code dialog. A
 * failure shows the response body in a toast. A non-empty success body is parsed, and its "result"
 * string chooses the next step.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class OpenBoxVerifyHandler extends BaseResponseHandler {

    public OpenBoxVerifyHandler(OpenShopMoneyBoxActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String result,
                          Throwable throwable) {
        super.onFailure(statusCode, headers, result, throwable);
        ToastUtil.show(activity.context, result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result) {
        super.onSuccess(statusCode, headers, result);
        if (!TextUtils.isEmpty(result)) {
            try {
                SafeJsonObject json = new SafeJsonObject(result);
                // "true" opens the password dialog before it dismisses the code dialog, so the
                // flow goes straight into setting the pay password. "false" and "invalid" keep the
                // code dialog open with a matching error line, and any other value leaves the
                // screen as it is.
                if (json.getString("result").equals("true")) {
                    ToastUtil.show(activity.context, "验证码正确");
                    OpenShopMoneyBoxActivity.triggerPasswordDialog(activity);
                    OpenShopMoneyBoxActivity.getCodeDialog(activity).dismiss();
                }
                if (json.getString("result").equals("false"))
                    OpenShopMoneyBoxActivity.getCodeDialog(activity).setErrorMsg("验证码输入错误");
                if (json.getString("result").equals("invalid"))
                    OpenShopMoneyBoxActivity.getCodeDialog(activity).setErrorMsg("验证码失效");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final OpenShopMoneyBoxActivity activity;
}
