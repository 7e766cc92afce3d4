/*
 * Finishes the withdrawal activity whenever the dialog it is attached to is cancelled, so
 * cancelling that dialog also leaves the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;

public class BankExtractCancelListener implements DialogInterface.OnCancelListener
{
    final BankExtractMoneyActivity activity;

    public BankExtractCancelListener(BankExtractMoneyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
