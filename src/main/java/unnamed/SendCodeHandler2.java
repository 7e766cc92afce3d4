/*
 * Handles the reply to MoreFragment's request for an SMS code. A failure shows the response body
 * in a toast. A non-empty success body is parsed, and its "result" string decides what is shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;

class SendCodeHandler2 extends BaseResponseHandler {

    SendCodeHandler2(MoreFragment fragment, Context context, boolean showDialog) {
        super(context, showDialog);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode,  Header[] headers, String result,
                          Throwable throwable) {
        super.onFailure(statusCode, headers, result, throwable);
        ToastUtil.show(fragment.activity, result);
    }

    @Override
    public void onSuccess(int statusCode,  Header[] headers, String result) {
        super.onSuccess(statusCode, headers, result);
        if (!TextUtils.isEmpty(result)) {
            try {
                SafeJsonObject json = new SafeJsonObject(result);
                // "SendTrue" opens the code input dialog, starts the fragment's countDownTimer and
                // sets isFirstLoad to false. Resending is then blocked until the timer's onFinish
                // sets the flag back to true. Unlike the activity's send handler, "OverMaxLimited"
                // here only shows a toast and opens no dialog.
                if (json.getString("result").equals("SendTrue")) {
                    ToastUtil.show(fragment.activity, "发送成功");
                    fragment.showInputCodeDialog();
                    fragment.countDownTimer.start();
                    fragment.isFirstLoad = false;
                }
                if (json.getString("result").equals("SendFalse"))
                    ToastUtil.show(fragment.activity, "发送短信失败");
                if (json.getString("result").equals("OverMaxLimited"))
                    ToastUtil.show(fragment.activity, "本日获取验证码已达到上限");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("@@@", "err " + e.getMessage());
            }
        }
    }

    final MoreFragment fragment;
}
