/*
 * Dialog choice handler that always dismisses the given RemindDialog. Yes then also finishes the
 * withdrawal activity, while No just returns the user to it.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class BankExtractExitListener implements DialogOnClickListener
{
    final BankExtractMoneyActivity activity;
    final RemindDialog dialog;

    public BankExtractExitListener(BankExtractMoneyActivity activity, RemindDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void Yes()
    {
        // The dialog is dismissed before finish so that it does not outlive the activity's window.
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void No()
    {
        dialog.dismiss();
    }
}
