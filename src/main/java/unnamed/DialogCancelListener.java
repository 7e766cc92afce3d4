/*
 * Dialog button listener for the shop-attribute editor that only dismisses the dialog, whatever
 * button index is passed, and leaves the editor page open.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

/** 
 * 取消事件
 */
public class DialogCancelListener implements DialogInterface.OnClickListener{

	final EditShopAttributeActivity activity;
	
	public DialogCancelListener(EditShopAttributeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}
