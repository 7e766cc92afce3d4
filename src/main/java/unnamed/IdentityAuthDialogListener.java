/*
 * Handles the two buttons of a RemindDialog for RobBusinessDetailsActivity. Yes shows a toast and
 * opens IdentityAuthActivity; No only closes the dialog. Both paths dismiss the dialog.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

public class IdentityAuthDialogListener implements DialogOnClickListener {

	final RobBusinessDetailsActivity activity;

	final RemindDialog dialog;

	public IdentityAuthDialogListener(RobBusinessDetailsActivity activity,
			RemindDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void Yes() {
		ToastUtil.show(activity.context, "去实名认证");
		Intent intent = new Intent(activity , IdentityAuthActivity.class);
		// robTag serves as both key and value, so only the presence of the extra under that key
		// carries information.
		intent.putExtra(RobBusinessDetailsActivity.robTag , RobBusinessDetailsActivity.robTag);
		activity.startActivity(intent);
		// The dialog is dismissed after startActivity has been called.
		dialog.dismiss();
	}

	@Override
	public void No() {
		dialog.dismiss();
	}

}
