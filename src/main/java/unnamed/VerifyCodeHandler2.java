/*
 * Handles the server check of the code typed into MoreFragment's codeDialog. A failure shows the
 * response body in a toast. A non-empty success body is parsed, and its "result" string decides
 * the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.Header;
import org.json.JSONException;

class VerifyCodeHandler2 extends BaseResponseHandler {

    VerifyCodeHandler2(MoreFragment fragment, Context context, boolean showDialog) {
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
        if (!TextUtils.isEmpty(result)) {
            try {
                SafeJsonObject json = new SafeJsonObject(result);
                // "true" opens the set-password dialog and only then dismisses codeDialog. "false"
                // and "invalid" leave codeDialog open with a matching error line, and any other
                // value changes nothing on screen. A body that fails to parse is only printed.
                if (json.getString("result").equals("true")) {
                    ToastUtil.show(fragment.activity, "验证码正确");
                    fragment.showSetPasswordDialog();
                    fragment.codeDialog.dismiss();
                }
                if (json.getString("result").equals("false"))
                    fragment.codeDialog.setErrorMsg("验证码输入错误");
                if (json.getString("result").equals("invalid"))
                    fragment.codeDialog.setErrorMsg("验证码失效");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final MoreFragment fragment;
}
