/*
 * Handles the buttons of the fragment's real-name reminder dialog and reaches the fragment through
 * the bridge's outer reference. Yes shows a toast, opens IdentityAuthActivity and dismisses the
 * dialog. No only dismisses it.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.view.DialogOnClickListener;

class ShelfDialogListener implements DialogOnClickListener {
    final ShelvesFragment.JsBridge bridge;

    ShelfDialogListener(ShelvesFragment.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void Yes() {
        // 去认证
        ToastUtil.show(bridge.fragment.activity, "去实名认证");
        Intent authIntent = new Intent(bridge.fragment.activity,
                IdentityAuthActivity.class);
        bridge.fragment.startActivity(authIntent);
        // This dismisses whichever dialog showRealNameDialog stored last.
        bridge.fragment.remindDialog.dismiss();
    }

    @Override
    public void No() {
        bridge.fragment.remindDialog.dismiss();
    }
}
