/*
 * Confirm and cancel handlers for the pay password dialog in the withdrawal activity. Yes clears
 * the previous error, then rejects an empty password or one shorter than 6 characters with a
 * message in the dialog; otherwise it Base64-encodes the password and requests the transfer limit.
 * No dismisses the dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;

import org.kobjects.base64.Base64;

public class PayPasswordDialogListener2 implements InputCodeDialogOnClickListener
{
    final BankExtractMoneyActivity activity;

    public PayPasswordDialogListener2(BankExtractMoneyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void Yes(String result)
    {
        activity.passwordDialog.clearErrorMsg();
        if (TextUtils.isEmpty(result))
        {
            activity.passwordDialog.setErrorMsg("密码不能为空");
        }
        else if (activity.isShorterThan(result, 6))
        {
            activity.passwordDialog.setErrorMsg("密码不能少于6位");
        }
        else
        {
            // Only the encoded form is passed on to the transfer limit request.
            result = Base64.encode(result.getBytes());
            BankExtractMoneyActivity.requestTransferLimit(activity, result);
        }
    }

    @Override
    public void No()
    {
        activity.passwordDialog.dismiss();
    }
}
