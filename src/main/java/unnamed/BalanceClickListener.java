/*
 * Routes taps on the balance popup's three rows: the bank and wechat transfer rows start
 * MyBalanceActivity's binding and wechat queries, and the close row dismisses its popup window.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.MyBalanceActivity;

/**
 * Description:余额 弹出框的点击事件
 */
public class BalanceClickListener implements View.OnClickListener {
    final MyBalanceActivity activity;

    public BalanceClickListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so one listener serves all three rows; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.ll_bank_account_transfer:
                MyBalanceActivity.triggerBindingQuery(activity);
                break;
            case R.id.ll_weixin_account_transfer:
                MyBalanceActivity.triggerWeChatQuery(activity);
                break;
            case R.id.ll_close_account_transfer:
                MyBalanceActivity.getPopupWindow(activity).dismiss();
                break;
        }
    }
}
