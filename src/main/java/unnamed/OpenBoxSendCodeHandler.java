/*
 * Handles the reply to a request for an SMS code while a wallet is being opened in
 * OpenShopMoneyBoxActivity. A failure shows the raw response body in a toast, with no fallback
 * text. A non-empty success body is parsed, and its "result" value chooses the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class OpenBoxSendCodeHandler extends BaseResponseHandler {

    public OpenBoxSendCodeHandler(OpenShopMoneyBoxActivity activity, Context context, boolean showDialog) {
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
                // These are three separate checks, not an else chain, but the values differ, so at
                // most one matches. "SendTrue" shows a toast and opens the code dialog.
                // "OverMaxLimited" also opens the dialog and warns that the daily limit has been
                // reached. "SendFalse" only shows a toast, and any other value does nothing. A
                // parse error is printed and logged under the "@@@" tag.
                if (json.getString("result").equals("SendTrue")) {
                    ToastUtil.show(activity.context, "发送成功");
                    OpenShopMoneyBoxActivity.triggerCodeDialog(activity);
                }
                if (json.getString("result").equals("SendFalse"))
                    ToastUtil.show(activity.context, "发送短信失败");
                if (json.getString("result").equals("OverMaxLimited")) {
                    OpenShopMoneyBoxActivity.triggerCodeDialog(activity);
                    ToastUtil.show(activity.context, "本日获取验证码已达到上限");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("@@@", "err " + e.getMessage());
            }
        }
    }

    final OpenShopMoneyBoxActivity activity;
}
