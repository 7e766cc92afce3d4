/*
 * Dialog button listener that first dismisses the dialog and then finishes the shop-attribute
 * editor, so confirming closes the page without saving anything here.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

/**
 * 关闭对话框并结束页面
 */
public class DialogConfirmFinishListener implements DialogInterface.OnClickListener {

	final EditShopAttributeActivity activity;
	
	public DialogConfirmFinishListener(EditShopAttributeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
	
}
