package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.more.GoodsDescriptActivity;
import com.renlarel.shop.view.DialogOnClickListener;

/**
 * Clear-description dialog. Yes hands an empty description back and closes the screen, while No
 * only dismisses the dialog.
 */
public class GoodsDescriptDialogListener implements DialogOnClickListener {

	final GoodsDescriptActivity activity;

	public GoodsDescriptDialogListener(final GoodsDescriptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void Yes() {
		Intent intent = new Intent();
		intent.putExtra("goodsdescript", "");
		// The caller receives result code 200 with an empty "goodsdescript" extra.
		activity.setResult(200, intent);
		GoodsDescriptActivity.getRemindDialog(this.activity).dismiss();
		activity.finish();
	}

	@Override
	public void No() {
		GoodsDescriptActivity.getRemindDialog(this.activity).dismiss();
	}
}
