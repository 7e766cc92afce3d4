/*
 * Handles the server reply to setting the pay password. When RESULT is "success", it shows a
 * confirmation toast, clears the first entry kept on the activity and closes the activity. Any
 * other RESULT shows a toast asking the user to confirm again. Network failures show the shared
 * error string after the base handler has run.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class SetPayPasswordResponseHandler extends BaseResponseHandler {
    private final SetPayPasswordActivity activity;

    public SetPayPasswordResponseHandler(SetPayPasswordActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString(
                R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        System.out.println("responseString==" + responseString);
        // An empty or null body is ignored with no message. A body that is not JSON is only logged
        // through the stack trace.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                SafeJsonObject baseJson = new SafeJsonObject(responseString);
                if (baseJson.getString("RESULT").equals("success")) {
                    ToastUtil.show(activity.context, "支付密码设置成功");
                    SetPayPasswordActivity.setFirstPassword(activity,"");
                    activity.finish();
                } else {
                    ToastUtil.show(activity.context, "重新确认密码");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
