/*
 * Button listener for the shop-missing dialog shown after a status-1 login. Yes dismisses it,
 * opens AddShopInfoActivity and closes login. No only dismisses it, and the already saved user
 * stays.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.AddShopInfoActivity;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.view.DialogOnClickListener;

class LoginShopDialogListener implements DialogOnClickListener{

	final LoginResultHandler owner;
	
	LoginShopDialogListener(LoginResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void Yes() {
		LoginActivity.getRemindDialog(owner.activity).dismiss();
		owner.activity.startActivity(new Intent(owner.activity.context, AddShopInfoActivity.class));
		owner.activity.finish();
	}
	
	@Override
	public void No() {
		LoginActivity.getRemindDialog(owner.activity).dismiss();
	}
};
