/*
 * Drives a two-step pay-password entry, with the activity's first-password field as shared state.
 * The first valid entry is stored there and a fresh dialog is shown. The second entry must equal
 * it; the stored value is then Base64-encoded and handed to setNewPassword. Choosing No clears the
 * stored entry, so the sequence restarts.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;
import com.renlarel.shop.view.password.InputPasswordDialog;

import org.kobjects.base64.Base64;

public class PayPasswordInputListener2 implements InputCodeDialogOnClickListener {
    private final SetPayPasswordActivity activity;
    private final InputPasswordDialog dialog;

    public PayPasswordInputListener2(SetPayPasswordActivity activity,
            InputPasswordDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void Yes(String passWord) {
        this.dialog.clearErrorMsg();
        boolean i = activity.isShorterThan(passWord,6);
        // Blank input is checked before length, so an empty entry gets the empty-password message
        // rather than the too-short one.
        if (activity.isBlank(passWord)) {
            dialog.setErrorMsg("密码不能为空");
        } else if(i){
            dialog.setErrorMsg("密码不能少于6位");
        } else {
            // An empty stored value marks this as the first of the two entries.
            if(TextUtils.isEmpty(SetPayPasswordActivity.getFirstPassword(activity))) {
                SetPayPasswordActivity.setFirstPassword(activity,passWord);
                dialog.dismiss();
                SetPayPasswordActivity.showNewPasswordDialog(activity);
            } else {
                if(SetPayPasswordActivity.getFirstPassword(activity).equals(passWord)) {
                    Logger.log("-------firstPasWord加密后的密码---");
                    // The stored value is replaced by its Base64 form before setNewPassword reads
                    // it back, so the encoded text is what is passed on. getBytes uses the
                    // platform default charset.
                    SetPayPasswordActivity.setFirstPassword(activity,Base64.encode(SetPayPasswordActivity.getFirstPassword(activity).getBytes()));
                    SetPayPasswordActivity.setNewPassword(activity,SetPayPasswordActivity.getFirstPassword(activity));
                    dialog.dismiss();
                } else {
                    dialog.setErrorMsg("密码与之前输入不一致");
                }
            }
        }
    }

    @Override
    public void No() {
        if(!TextUtils.isEmpty(SetPayPasswordActivity.getFirstPassword(activity))) {
            SetPayPasswordActivity.setFirstPassword(activity,"");
        } 
        dialog.dismiss();
    }
}
