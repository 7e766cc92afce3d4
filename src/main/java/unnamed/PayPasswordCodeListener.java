/*
 * Checks the SMS code typed into SetPayPasswordActivity's code dialog. An empty code or one
 * shorter than six characters shows an inline error. Otherwise the code goes to checkVerifyCode
 * with the stored user phone, and VerifyCodeCallback handles the reply. Cancel only dismisses the
 * dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;

public class PayPasswordCodeListener implements InputCodeDialogOnClickListener {

    final SetPayPasswordActivity activity;

    public PayPasswordCodeListener(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Yes(String content) { //验证验证码
        // Cleared first so that an earlier error doesn't stay visible after a valid entry.
        SetPayPasswordActivity.getCodeDialog(activity).clearErrorMsg();
        /*******验证码为空********/
        if (TextUtils.isEmpty(content)) {
            SetPayPasswordActivity.getCodeDialog(activity).setErrorMsg("验证码不能为空");
        } else if (activity.isShorterThan(content, 6)) {
            SetPayPasswordActivity.getCodeDialog(activity).setErrorMsg("验证码不能少于6位");
        } else {
            SetPayPasswordActivity.checkVerifyCode(activity, UserStorage.getUserPhone(activity.context), content);
        }
    }

    @Override
    public void No() {
        SetPayPasswordActivity.getCodeDialog(activity).dismiss();
    }
}
