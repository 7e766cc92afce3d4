/*
 * Handles the reminder dialog shown before an SMS code is sent. Confirm requests a code only while
 * sending is enabled; otherwise it shows the wait toast and leaves the dialog open. Cancel marks
 * the code as sent and closes the dialog.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;
import com.renlarel.shop.view.DialogOnClickListener;

public class SetPayPasswordConfirmListener implements DialogOnClickListener {

    final SetPayPasswordActivity activity;

    public SetPayPasswordConfirmListener(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Yes() {
        // This stays false from a successful send until SendCodeCountDownTimer finishes.
        if (SetPayPasswordActivity.isCodeEnabled(activity)) {
            SetPayPasswordActivity.requestSmsCode(activity);
            activity.remindDialog.dismiss();
        } else {
            ToastUtil.show(activity.context, "发送验证码需间隔120秒");
        }
    }

    @Override
    public void No() {
        SetPayPasswordActivity.setCodeSent(activity, true);
        activity.remindDialog.dismiss();
    }
}
