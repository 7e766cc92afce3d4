/*
 * Yes sends a new verify code through MoreFragment only while isFirstLoad is true, and dismisses
 * the dialog after sending. While the flag is false, the dialog stays open and a toast asks the
 * user to wait 120 seconds. No only dismisses the dialog.
 */
package unnamed;

import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

class ResendCodeDialogListener implements DialogOnClickListener {

    ResendCodeDialogListener(MoreFragment fragment, RemindDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void Yes() {
        if (!fragment.isFirstLoad) {
            ToastUtil.show(fragment.activity, "发送验证码需间隔" + 120 + "秒");
        } else {
            fragment.sendVerifyCode();
            dialog.dismiss();
        }
    }

    @Override
    public void No() {
        dialog.dismiss();
    }

    final MoreFragment fragment;
    final RemindDialog dialog;
}
