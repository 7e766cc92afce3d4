/*
 * Dialog choice handler for the withdrawal activity: Yes finishes the activity, and No does
 * nothing, not even dismissing the dialog.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.BankExtractMoneyActivity;
import com.renlarel.shop.view.DialogOnClickListener;

public class BankExtractCloseListener implements DialogOnClickListener
{
    final BankExtractMoneyActivity activity;

    public BankExtractCloseListener(BankExtractMoneyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void Yes()
    {
        activity.finish();
    }

    @Override
    public void No()
    {
        // No operation;
    }
}
