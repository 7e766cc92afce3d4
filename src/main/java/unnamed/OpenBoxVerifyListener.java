/*
 * Checks the code typed into OpenShopMoneyBoxActivity's code dialog before it is sent. Yes first
 * clears any old error. It then rejects an empty code, or one that StringUtils.isLengthBelow flags
 * against 6, with a message in the dialog. Only a code that passes both checks goes to
 * verifyAccount, together with the user model's phone. No just dismisses the dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;

public class OpenBoxVerifyListener implements InputCodeDialogOnClickListener {

    public OpenBoxVerifyListener(OpenShopMoneyBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Yes(String code) {
        OpenShopMoneyBoxActivity.getCodeDialog(activity).clearErrorMsg();
        if (TextUtils.isEmpty(code))
            OpenShopMoneyBoxActivity.getCodeDialog(activity).setErrorMsg("验证码不能为空");
        else if (StringUtils.isLengthBelow(code, 6))
            OpenShopMoneyBoxActivity.getCodeDialog(activity).setErrorMsg("验证码不能少于6位");
        else
            OpenShopMoneyBoxActivity.verifyAccount(activity, OpenShopMoneyBoxActivity.getUserModel(activity).getUserPhone(), code);
    }

    @Override
    public void No() {
        OpenShopMoneyBoxActivity.getCodeDialog(activity).dismiss();
    }

    final OpenShopMoneyBoxActivity activity;
}
