/*
 * Caps the shop name field at 20 characters by trimming any longer text as it changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.AddShopInfoActivity;

public class ShopNameLengthWatcher implements TextWatcher {

	final AddShopInfoActivity activity;

	public ShopNameLengthWatcher(final AddShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// setText here fires this watcher again, but the new 20-character text fails the check, so
		// the trim runs only once. Pasting 25 characters keeps the first 20.
		if (AddShopInfoActivity.getShopNameEdit(activity).getText().length() > 20) {
			AddShopInfoActivity.getShopNameEdit(activity).setText(AddShopInfoActivity.getShopNameEdit(activity).getText().toString().substring(0, 20));
			// Places the cursor after the kept text.
			AddShopInfoActivity.getShopNameEdit(activity).setSelection(AddShopInfoActivity.getShopNameEdit(activity).getText().length());
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
