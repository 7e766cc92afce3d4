/*
 * Answers the prompt to open a wallet. Yes starts the phone check through triggerCheckUserPhone
 * and then dismisses the dialog. No dismisses the dialog and finishes OpenShopMoneyBoxActivity.
 */
package unnamed;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class OpenWalletConfirmListener implements DialogOnClickListener {

    public OpenWalletConfirmListener(OpenShopMoneyBoxActivity activity, RemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void Yes() {
        OpenShopMoneyBoxActivity.triggerCheckUserPhone(activity);
        dialog.dismiss();
    }

    @Override
    public void No() {
        dialog.dismiss();
        activity.finish();
    }

    final OpenShopMoneyBoxActivity activity;
    final RemindDialog dialog;
}
