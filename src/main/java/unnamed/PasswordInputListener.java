/*
 * Runs the two-round entry of a pay password in OpenShopMoneyBoxActivity, keeping the first entry
 * in the activity's payPassword between the two dialogs.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;
import com.renlarel.shop.view.password.InputPasswordDialog;

public class PasswordInputListener implements InputCodeDialogOnClickListener {

    public PasswordInputListener(OpenShopMoneyBoxActivity activity, InputPasswordDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void Yes(String password) {
        // Example: "123456" is stored while payPassword is empty, and the dialog reopens for
        // confirmation. A second "123456" matches, so triggerRequestCode receives it and
        // payPassword goes back to "", marking the next entry as a first round. A second "654321"
        // keeps the dialog open with a mismatch error, and the stored value stays.
        dialog.clearErrorMsg();
        // 判断密码是否为空和是否小于6位
        if (TextUtils.isEmpty(password))
            dialog.setErrorMsg("密码不能为空");
        else if (StringUtils.isLengthBelow(password, 6))
            dialog.setErrorMsg("密码不能少于6位");
        else if (TextUtils.isEmpty(OpenShopMoneyBoxActivity.getPayPassword(activity))) {
            OpenShopMoneyBoxActivity.setPayPassword(activity, password);
            dialog.dismiss();
            // 再次确认密码
            OpenShopMoneyBoxActivity.triggerPasswordDialog(activity);
        } else if (OpenShopMoneyBoxActivity.getPayPassword(activity).equals(password)) {
            OpenShopMoneyBoxActivity.triggerRequestCode(activity, OpenShopMoneyBoxActivity.getPayPassword(activity));
            OpenShopMoneyBoxActivity.setPayPassword(activity, "");
            dialog.dismiss();
        } else
            dialog.setErrorMsg("密码与之前输入不一致");
    }

    @Override
    public void No() {
        // Cancelling drops any stored first entry, so the next dialog starts again at the first
        // round.
        dialog.dismiss();
        if (!TextUtils.isEmpty(OpenShopMoneyBoxActivity.getPayPassword(activity)))
            OpenShopMoneyBoxActivity.setPayPassword(activity, "");
    }

    final OpenShopMoneyBoxActivity activity;
    final InputPasswordDialog dialog;
}
