/*
 * Handles the reply to a request for the pay-password SMS code. The "result" string picks the
 * outcome. "SendTrue" starts the activity's resend countdown, opens the code dialog and disables
 * code sending until SendCodeCountDownTimer finishes. "SendFalse" and "OverMaxLimited" only show
 * toasts, and any other value shows nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class SendCodeCallback extends BaseResponseHandler {
    final SetPayPasswordActivity activity;

    public SendCodeCallback(SetPayPasswordActivity activity, Context context, boolean requestForm) {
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
                // The three checks are independent ifs, but the strings differ, so at most one of
                // them matches.
                if (object.getString("result").equals("SendTrue")) {
                    ToastUtil.show(activity.context, "发送成功");
                    // Once the countdown finishes, SendCodeCountDownTimer enables sending again;
                    // until then SetPayPasswordConfirmListener refuses a new request.
                    activity.countDownTimer.start();
                    SetPayPasswordActivity.showCodeDialog(activity);
                    SetPayPasswordActivity.setCodeEnabled(activity, false);
                }
                if (object.getString("result").equals("SendFalse")) {
                    ToastUtil.show(activity.context, "发送短信失败");
                }
                if (object.getString("result").equals("OverMaxLimited")) {
                    ToastUtil.show(activity.context, "本日获取验证码已达到上限");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The parse error is also written to the log so it shows up outside the stack
                // trace.
                Log.i("@@@", "err " + e.getMessage());
            }
        }
    }
}
