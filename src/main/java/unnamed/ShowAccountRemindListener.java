/*
 * Handles the buttons of the reminder dialog on ShowAccountActivity. Yes dismisses the dialog,
 * opens AddOneBankActivity and closes the current screen. No only dismisses the dialog and leaves
 * the user where they are.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.more.wallet.ShowAccountActivity;
import com.renlarel.shop.activity.more.wallet.bank.AddOneBankActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class ShowAccountRemindListener implements DialogOnClickListener {
    private final ShowAccountActivity activity;
    private final RemindDialog dialog;

    public ShowAccountRemindListener(ShowAccountActivity activity, RemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void Yes() {
        // The dialog is dismissed first, so it is no longer showing when the activity finishes.
        dialog.dismiss();
        Intent intent = new Intent(activity, AddOneBankActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void No() {
        dialog.dismiss();
    }
}
