package unnamed;

import com.renlarel.shop.activity.RegisterActivity;
import com.renlarel.shop.view.DialogOnClickListener;

/**
 * 提醒用户是否已完成注册的回调事件
 */
public class RegisterExitDialogListener implements DialogOnClickListener {

	final RegisterActivity activity;
	
	public RegisterExitDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Yes() {
		// Confirming clears every PreferenceStore value for this context before closing
		// registration. No only dismisses the dialog.
		RegisterActivity.getDialog(activity).dismiss();
		PreferenceStore.getInstance(activity.context).clear();
		activity.finish();
	}
	
	@Override
	public void No() {
		RegisterActivity.getDialog(activity).dismiss();
	}
}
