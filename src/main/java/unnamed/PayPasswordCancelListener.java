/*
 * When the pay-password dialog is cancelled, for example with Back, it is closed and the saved
 * first entry is discarded, so the next dialog starts from the first step again.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renlarel.shop.view.password.InputPasswordDialog;

class PayPasswordCancelListener implements DialogInterface.OnCancelListener {
	final MoreFragment fragment;
	final InputPasswordDialog dialog;

	PayPasswordCancelListener(final MoreFragment fragment,
			final InputPasswordDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.dialog.dismiss();
		if (!TextUtils.isEmpty(fragment.payPasswordFirst)) {
			fragment.payPasswordFirst = "";
		}
	}
}
