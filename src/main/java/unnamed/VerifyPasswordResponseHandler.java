/*
 * Handles the server's check of the password entered for a card on ShowMyBankActivity. When RESULT
 * equals success, it calls setDefaultBank with the card and closes the password dialog. Any other
 * result keeps the dialog open with a wrong-password message. Transport failures toast the shared
 * error string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;

import org.apache.http.Header;
import org.json.JSONException;

public class VerifyPasswordResponseHandler extends BaseResponseHandler {

    final ShowMyBankActivity activity;
    /**
     * Card tied to this password check, passed to setDefaultBank on success.
     */
    final MyBankCarkModel model;
    /**
     * @param showMyBankActivity activity
     * @param context     context
     * @param showProgress showProgress
     */
    public VerifyPasswordResponseHandler(ShowMyBankActivity showMyBankActivity, Context context, boolean showProgress, MyBankCarkModel model) {
        super(context, showProgress);
        this.activity = showMyBankActivity;
        this.model = model;
    }


    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);
        ToastUtil.show(activity.context,activity.getResources().getString(R.string.error_string));
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        String status = "";
        // An empty body is ignored, leaving the dialog open with no message.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                SafeJsonObject jsonObject = new SafeJsonObject(responseString);
                status = jsonObject.getString("RESULT");
                if (status.equals("success")) {
                    activity.setDefaultBank(model);
                    activity.passwordDialog.dismiss();
                } else {
                    activity.passwordDialog.setErrorMsg("密码输入错误");
                }
            } catch (JSONException e) {
                // Bad JSON is only logged, so the dialog stays open with no error shown.
                e.printStackTrace();
            }

        }
    }
}
