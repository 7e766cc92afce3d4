/*
 * Confirm-button listener that calls MyWeChatAccountActivity's wechat bind and then its wechat
 * query, in that order, whichever dialog and button are passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;

/**
 * Description: 对话框的 确定按钮
 */
public class WeChatDialogOkListener implements DialogInterface.OnClickListener {
    final MyWeChatAccountActivity activity;

    public WeChatDialogOkListener(MyWeChatAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyWeChatAccountActivity.triggerWechatBind(activity);
        MyWeChatAccountActivity.triggerWechatQuery(activity);
    }
}
