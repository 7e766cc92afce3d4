/*
 * Checks the old pay password typed into SetPayPasswordActivity's password dialog using the same
 * empty and six-character rules as the code dialog. It then sends the password Base64-encoded to
 * verifyOldPassword, and SetPayPasswordResultCallback handles the reply. Cancel only dismisses the
 * dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;

import org.kobjects.base64.Base64;

public class PayPasswordInputListener implements InputCodeDialogOnClickListener {

    final SetPayPasswordActivity activity;

    public PayPasswordInputListener(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Yes(String content) {
        SetPayPasswordActivity.getPasswordDialog(activity).clearErrorMsg();
        if (TextUtils.isEmpty(content)) {
            SetPayPasswordActivity.getPasswordDialog(activity).setErrorMsg("密码不能为空");
        } else if (activity.isShorterThan(content, 6)) {
            SetPayPasswordActivity.getPasswordDialog(activity).setErrorMsg("密码不能少于6位");
        } else {
            // getBytes uses the platform default charset, so the encoded value for non-ASCII
            // characters depends on that charset.
            content = Base64.encode(content.getBytes());
            SetPayPasswordActivity.verifyOldPassword(activity, content);
        }
    }

    @Override
    public void No() {
        SetPayPasswordActivity.getPasswordDialog(activity).dismiss();
    }
}
