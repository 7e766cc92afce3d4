/*
 * Remind dialog buttons for FindPayPasswordActivity. Both dismiss the activity's RemindDialog, and
 * the confirm button also finishes the activity, leaving the password recovery screen.
 */
package unnamed;

import com.renlarel.shop.activity.more.wallet.FindPayPasswordActivity;
import com.renlarel.shop.view.DialogOnClickListener;

public class FindPayPasswordDialogListener implements DialogOnClickListener
{
    final FindPayPasswordActivity activity;

    public FindPayPasswordDialogListener(FindPayPasswordActivity activity)
    {
        this.activity = activity;
    }

    // 点击确认按钮
    @Override
    public void Yes()
    {
        FindPayPasswordActivity.getRemindDialog(activity).dismiss();
        activity.finish();
    }

    // 点击取消按钮
    @Override
    public void No()
    {
        FindPayPasswordActivity.getRemindDialog(activity).dismiss();
    }
}
