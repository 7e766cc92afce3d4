/*
 * Handles the server's answer to the SMS code check started by PayPasswordCodeListener. A "result"
 * of "true" shows a toast, opens the new-password dialog and closes the code dialog. "false" and
 * "invalid" keep the code dialog open with an inline error for a wrong or an expired code. Any
 * other value changes nothing, and transport failures show the generic error toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class VerifyCodeCallback extends BaseResponseHandler {
    final SetPayPasswordActivity activity;

    public VerifyCodeCallback(SetPayPasswordActivity activity, Context context, boolean requestForm) {
        super(context, requestForm);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String json, Throwable throwable) {
        super.onFailure(statusCode, headers, json, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString((R.string.error_string)));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json) {
        super.onSuccess(statusCode, headers, json);
        if (!TextUtils.isEmpty(json)) {
            try {
                SafeJsonObject jb = new SafeJsonObject(json);
                // The result is compared as a string, and each check reads it again. The values
                // differ, so at most one branch runs.
                if (jb.getString("result").equals("true")) {
                    ToastUtil.show(activity.context, "验证码正确");
                    SetPayPasswordActivity.showNewPasswordDialog(activity);
                    SetPayPasswordActivity.getCodeDialog(activity).dismiss();
                }
                if (jb.getString("result").equals("false")) {
                    SetPayPasswordActivity.getCodeDialog(activity).setErrorMsg("验证码输入错误");
                }
                if (jb.getString("result").equals("invalid")) {
                    SetPayPasswordActivity.getCodeDialog(activity).setErrorMsg("验证码失效");
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the code dialog stays as it was.
                e.printStackTrace();
            }
        }
    }
}
