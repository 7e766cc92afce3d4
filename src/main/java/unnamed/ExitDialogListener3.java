/*
 * Acts only on the dialog's neutral button, while Yes and No do nothing. Neutral clears the form,
 * dismisses the notice dialog, broadcasts refresh.shelves and finishes the activity.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.view.DialogNewOnClickListener;

public class ExitDialogListener3 implements DialogNewOnClickListener{

	final AuditKillActivity activity;
	
	public ExitDialogListener3(AuditKillActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void Yes() {
		
	}

	@Override
	public void No() {
		
	}

	@Override
	public void Neutral() {
		AuditKillActivity.clearFields(activity);
		AuditKillActivity.getNoticeDialog(activity).setCanceledOnTouchOutside(true);
		AuditKillActivity.getNoticeDialog(activity).dismiss();
		activity.context.sendBroadcast(new Intent("refresh.shelves"));
		activity.finish();
	}
	
}
