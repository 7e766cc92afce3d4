package unnamed;

import com.renlarel.shop.activity.more.GoodsDescriptActivity;
import com.renlarel.shop.view.DialogOnClickListener;

/**
 * Discard dialog. Yes closes the screen without a result, so the caller keeps its description,
 * while No only dismisses the dialog.
 */
public class GoodsDescriptDialogListener implements DialogOnClickListener {

	final GoodsDescriptActivity activity;

	public GoodsDescriptDialogListener(final GoodsDescriptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Yes() {
		GoodsDescriptActivity.getRemindDialog(this.activity).dismiss();
		activity.finish();
	}

	@Override
	public void No() {
		GoodsDescriptActivity.getRemindDialog(this.activity).dismiss();
	}
}
