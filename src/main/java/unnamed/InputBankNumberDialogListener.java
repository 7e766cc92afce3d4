/*
 * Dialog callbacks for InputBankNumberActivity: Yes finishes the whole activity, leaving the
 * screen, while No only dismisses the dialog and keeps the user on the form.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.bank.InputBankNumberActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class InputBankNumberDialogListener implements DialogOnClickListener {

    /**
     * 用户的操作处理
     */

    final InputBankNumberActivity activity;
    /**
     * Dismissed only on No.
     */
    final RemindDialog dialog;

    /**
     * 处理dialog对话框的监听事件
     */
    public InputBankNumberDialogListener(InputBankNumberActivity inputBankNumberActivity, RemindDialog dialog) {
        this.activity = inputBankNumberActivity;
        this.dialog = dialog;
    }

    @Override
    public void Yes() {
        activity.finish();

    }

    @Override
    public void No() {
        dialog.dismiss();
    }

}
