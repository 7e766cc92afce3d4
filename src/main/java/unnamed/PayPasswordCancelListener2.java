/*
 * Handles a cancelled pay-password dialog by clearing the first entry held on the activity and
 * dismissing the dialog, so the next attempt starts again from the first entry.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;
import com.renlarel.shop.view.password.InputPasswordDialog;

public class PayPasswordCancelListener2 implements DialogInterface.OnCancelListener {
    private final SetPayPasswordActivity activity;
    private final InputPasswordDialog dialog;

    public PayPasswordCancelListener2(SetPayPasswordActivity activity,
            InputPasswordDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        SetPayPasswordActivity.setFirstPassword(activity,"");
        dialog.dismiss();
    }
}
