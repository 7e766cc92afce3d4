/*
 * Button listener for a RemindDialog over OpenShopMoneyBoxActivity: Yes dismisses the dialog and
 * then finishes the activity, while No only dismisses the dialog and leaves the activity open.
 */
package unnamed;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class ExitDialogListener2 implements DialogOnClickListener {

    public ExitDialogListener2(OpenShopMoneyBoxActivity activity, RemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void Yes() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void No() {
        dialog.dismiss();
    }

    final OpenShopMoneyBoxActivity activity;
    final RemindDialog dialog;
}
