/*
 * Answers the leave-page confirmation dialog of SelectAddressActivity: both buttons dismiss the
 * dialog, and only Yes also finishes the activity.
 */
package unnamed;

import com.renlarel.shop.activity.more.SelectAddressActivity;
import com.renlarel.shop.view.DialogOnClickListener;

public class AddressExitListener implements DialogOnClickListener {
	final SelectAddressActivity activity;

	public AddressExitListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Yes() {
		SelectAddressActivity.getRemindDialog(activity).dismiss();
		activity.finish();
	}

	@Override
	public void No() {
		SelectAddressActivity.getRemindDialog(activity).dismiss();

	}
}
