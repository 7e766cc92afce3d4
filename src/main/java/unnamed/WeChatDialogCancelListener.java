/*
 * Dialog button listener whose onClick body is empty, so a press through it changes no activity
 * state and starts no request.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;

/**
 * Description: 对话框的 取消按钮
 */
public class WeChatDialogCancelListener implements DialogInterface.OnClickListener {
    final MyWeChatAccountActivity activity;

    public WeChatDialogCancelListener(MyWeChatAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
