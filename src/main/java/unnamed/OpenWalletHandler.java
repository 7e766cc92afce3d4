/*
 * Handles the reply to the wallet-opening request, keeping the account string it was built with.
 * "success" saves that account through UserStorage and moves on to the set-password reminder. Any
 * other non-null RESULT shows a retry toast.
 */
package unnamed;

import android.content.Context;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenWalletHandler extends BaseResponseHandler {

    public OpenWalletHandler(OpenShopMoneyBoxActivity activity, Context context, boolean showDialog, String account) {
        super(context, showDialog);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            // isNull is true both when "RESULT" is missing and when it holds JSON null, so both
            // cases show "message" as a toast. If "message" is also missing, getString throws and
            // the catch shows nothing.
            if (jsonObject.isNull("RESULT"))
                ToastUtil.show(activity.context, jsonObject.getString("message"));
            else if (jsonObject.getString("RESULT").equals("success")) {
                UserStorage.saveAccountCard(activity.context, account);
                OpenShopMoneyBoxActivity.triggerSetPasswordReminder(activity);
            } else {
                ToastUtil.show(activity.context, "开通钱包账户失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final OpenShopMoneyBoxActivity activity;
    final String account;
}
