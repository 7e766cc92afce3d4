/*
 * Handles the server reply to submitting bank details from InputBankInfoActivity. When the reply's
 * success flag is true, it shows a toast and broadcasts a close action so listening screens can
 * shut. It then opens a follow-up screen chosen by the activity's launch flag and finishes the
 * activity. A false flag shows a mismatch toast instead, and a transport failure toasts the shared
 * error string after the base class has run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.activity.more.wallet.bank.InputBankInfoActivity;
import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;

import org.apache.http.Header;
import org.json.JSONException;

public class AddBankResponseHandler2 extends BaseResponseHandler {

    /**
     * Activity that started the request; its context, resources and launch flag drive every reply
     * branch.
     */
    final InputBankInfoActivity activity;

    public AddBankResponseHandler2(InputBankInfoActivity inputBankInfoActivity,
                                   Context context, boolean createProgressBar) {
        super(context, createProgressBar);
        this.activity = inputBankInfoActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        //解析数据
        try {
            SafeJsonObject jsonObject = new SafeJsonObject(responseBody);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                ToastUtil.show(activity.context, "添加成功");
                //添加成功后关闭页面，跳转页面
                activity.sendBroadcast(new Intent("close.inputbanknumber.activity"));
                // Flag 1 goes on to BankExtractMoneyActivity and flag 2 to ShowMyBankActivity; any
                // other value opens nothing, and the activity is finished in every case.
                if (1 == InputBankInfoActivity.getLaunchFlag(activity)) {
                    Intent intent = new Intent(activity.context, BankExtractMoneyActivity.class);
                    activity.startActivity(intent);
                } else if (2 == InputBankInfoActivity.getLaunchFlag(activity)) {

                    Intent intent = new Intent(activity.context, ShowMyBankActivity.class);
                    activity.startActivity(intent);
                }

                activity.finish();
            } else {
                ToastUtil.show(activity.context, "输入的内容不匹配，请你重新输入");
            }
        } catch (JSONException e) {
            // A malformed body is only logged, so the screen stays open with no toast.
            e.printStackTrace();
        }
    }
}
