/*
 * Handles the server's check of the old pay password sent by PayPasswordInputListener. A "RESULT"
 * of "success" (upper-case key, lower-case value) opens the new-password dialog and closes the
 * old-password one. Any other value keeps the dialog open with an inline error so the user can try
 * again. Transport failures show the generic error toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class SetPayPasswordResultCallback extends BaseResponseHandler {

    final SetPayPasswordActivity activity;

    public SetPayPasswordResultCallback(SetPayPasswordActivity activity, Context context, boolean requestForm) {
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
                SafeJsonObject object = new SafeJsonObject(json);
                // The comparison is case-sensitive, so only the exact lower-case "success" counts
                // as a match.
                String result = object.getString("RESULT");
                if (result.equals("success")) {
                    SetPayPasswordActivity.showNewPasswordDialog(activity);
                    SetPayPasswordActivity.getPasswordDialog(activity).dismiss();
                } else {
                    SetPayPasswordActivity.getPasswordDialog(activity).setErrorMsg("密码输入错误");
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the password dialog stays open with no
                // message.
                e.printStackTrace();
            }
        }

    }
}
