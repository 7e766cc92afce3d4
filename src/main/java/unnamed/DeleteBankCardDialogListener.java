/*
 * Confirmation dialog callbacks for deleting a bank card on ShowMyBankActivity: Yes opens the
 * password dialog for the chosen card and then dismisses this dialog, while No only dismisses it.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class DeleteBankCardDialogListener implements DialogOnClickListener {
    /**
     * 用户操作的处理事件
     */

    final ShowMyBankActivity activity;
    /**
     * Card the user asked to delete, passed on to the password step.
     */
    final MyBankCarkModel model;
    final RemindDialog dialog;

    public DeleteBankCardDialogListener(ShowMyBankActivity showMyBankActivity, MyBankCarkModel model, RemindDialog dialog) {
        this.activity = showMyBankActivity;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void Yes() {
        ShowMyBankActivity.openPasswordDialog(activity, model);
        dialog.dismiss();
    }

    @Override
    public void No() {
        dialog.dismiss();
    }

}
