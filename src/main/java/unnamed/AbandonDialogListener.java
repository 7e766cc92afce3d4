package unnamed;

import com.renlarel.shop.activity.FindPasswordActivity;
import com.renlarel.shop.view.DialogOnClickListener;

/**
 * 放弃找回密码对话框的回调事件
 */
public class AbandonDialogListener implements DialogOnClickListener {

	final FindPasswordActivity activity;

	public AbandonDialogListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Yes() {
		FindPasswordActivity.getRemindDialog(activity).dismiss();
		activity.finish();
	}

	@Override
	public void No() {
		FindPasswordActivity.getRemindDialog(activity).dismiss();
	}
}
