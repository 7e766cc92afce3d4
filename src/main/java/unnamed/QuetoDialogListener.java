/*
 * Handles a QuetoDialog's buttons for RobBusinessDetailsActivity. Yes calls submitGrab with the
 * activity's current rob model, and No does nothing more; both close the dialog.
 */
package unnamed;

import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.QuetoDialog;

public class QuetoDialogListener implements DialogOnClickListener {
	
	final RobBusinessDetailsActivity activity;

	final QuetoDialog dialog;

	public QuetoDialogListener(RobBusinessDetailsActivity activity,
			QuetoDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void Yes() {
		//提交抢单
		RobBusinessDetailsActivity.submitGrab(activity,
				RobBusinessDetailsActivity.getRobModel(activity));
		dialog.dismiss();
	}

	@Override
	public void No() {
		dialog.dismiss();
	}
	

}
