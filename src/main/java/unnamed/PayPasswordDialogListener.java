/*
 * Validates the two-step pay-password entry. The first valid entry is saved on the fragment and
 * the dialog reopens for confirmation; a matching second entry is submitted. The empty and length
 * checks run before the step logic.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.view.InputCodeDialogOnClickListener;
import com.renlarel.shop.view.password.InputPasswordDialog;

/**
 * @Description 点击左右按钮的监听事件
 * 
 */
class PayPasswordDialogListener implements InputCodeDialogOnClickListener {
	final MoreFragment fragment;
	final InputPasswordDialog dialog;

	PayPasswordDialogListener(final MoreFragment fragment,
			final InputPasswordDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void Yes(String pwd) {
		dialog.clearErrorMsg();
		if (TextUtils.isEmpty(pwd)) {
			dialog.setErrorMsg("密码不能为空");
		} else if (StringUtils.isLengthBelow(pwd, 6)) {
			dialog.setErrorMsg("密码不能少于6位");
		} else if (TextUtils.isEmpty(fragment.payPasswordFirst)) {
			fragment.payPasswordFirst = pwd;
			dialog.dismiss();
			fragment.showSetPasswordDialog();
		} else if (fragment.payPasswordFirst.equals(pwd)) {
			fragment.checkPayPassword(fragment.payPasswordFirst);
			fragment.payPasswordFirst = "";
			dialog.dismiss();
		} else {
			dialog.setErrorMsg("密码与之前输入不一致");
		}
	}

	@Override
	public void No() {
		dialog.dismiss();
		if (!TextUtils.isEmpty(fragment.payPasswordFirst)) {
			fragment.payPasswordFirst = "";
		}
	}
}
