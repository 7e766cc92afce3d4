/*
 * Handles the pay password check before a withdrawal. RESULT "success" starts the withdrawal with
 * the activity's money and the shown bank name, then closes the password dialog; any other RESULT
 * puts an error message in the dialog. An empty body does nothing, and a network failure shows the
 * generic error toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 支付密码验证
 */
public class PayPasswordVerifyHandler extends BaseResponseHandler
{
    final BankExtractMoneyActivity activity;

    public PayPasswordVerifyHandler(BankExtractMoneyActivity activity, Context context, boolean autoDialog)
    {
        super(context, autoDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
    {
        super.onFailure(statusCode, headers, content, error);
        ToastUtil.show(activity.context, activity.getResources().getString(R.string.error_string));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content)
    {
        super.onSuccess(statusCode, headers, content);
        if (!TextUtils.isEmpty(content))
        {
            try
            {
                SafeJsonObject jsonObject = new SafeJsonObject(content);
                String result = jsonObject.getString("RESULT");

                if (result.equals("success"))
                {
                    // The bank name is read from the on-screen bank name view, not from a stored
                    // field, so that view must already show the chosen card.
                    BankExtractMoneyActivity.startWithdraw(activity, activity.money, BankExtractMoneyActivity.getBankNameView(activity).getText().toString());
                    activity.passwordDialog.dismiss();
                }
                else
                {
                    // The dialog stays open, so the user can enter the password again.
                    activity.passwordDialog.setErrorMsg("密码输入错误");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
