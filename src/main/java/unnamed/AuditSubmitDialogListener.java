package unnamed;

import com.renlarel.shop.activity.shelves.AuditKillActivity;
import com.renlarel.shop.view.DialogOnClickListener;

public class AuditSubmitDialogListener implements DialogOnClickListener {

	final AuditKillActivity activity;
	
	

	public AuditSubmitDialogListener(AuditKillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void Yes() {
		AuditKillActivity.getRemindDialog(activity).dismiss();
		// Confirming closes the dialog, then deletes the product with the current shop code and
		// shop id. No only closes it.
		AuditKillActivity.deleteProductFor(activity, AuditKillActivity.getShopCode(activity), AuditKillActivity.getShopId(activity));
	}

	@Override
	public void No() {
		AuditKillActivity.getRemindDialog(activity).dismiss();
	}
	
}
