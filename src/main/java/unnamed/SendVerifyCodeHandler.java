/*
 * Handles the send-verify-code response for FindPayPasswordActivity. SendTrue confirms the SMS,
 * starts the resend countdown, reveals the call-tips layout, records the phone in the activity's
 * lastPassword field and blocks resending. SendFalse and OverMaxLimited only toast, and network
 * failures show the generic error string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * Description: 发送验证码 的回调
 */
public class SendVerifyCodeHandler extends BaseResponseHandler {

    final FindPayPasswordActivity activity;

    public SendVerifyCodeHandler(FindPayPasswordActivity activity, Context context, boolean isProgress) {
        super(context, isProgress);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // An empty body changes nothing, so the resend state stays as it was before the request.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                SafeJsonObject parser = new SafeJsonObject(responseString);
                if (parser.getString("result").equals("SendTrue")) {
                    ToastUtil.show(activity.context, "短信已发送，请注意查收~");
                    FindPayPasswordActivity.getResendTimer(activity).start();
                    FindPayPasswordActivity.getCallTipsLayout(activity).setVisibility(View.VISIBLE);
                    activity.lastPassword = FindPayPasswordActivity.getPhone(activity);
                    // Resending is switched off at the same moment the countdown starts, and this
                    // handler never turns it back on.
                    FindPayPasswordActivity.setCanResend(activity, false);
                }
                if (parser.getString("result").equals("SendFalse")) {
                    ToastUtil.show(activity.context, "发送短信失败");
                }
                if (parser.getString("result").equals("OverMaxLimited")) {
                    ToastUtil.show(activity.context, "本日获取验证码已达到上限");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body is only logged; no toast is shown and the resend state is left
                // alone.
                Log.i("@@@", "err " + e.getMessage());
            }
        }
    }
}
