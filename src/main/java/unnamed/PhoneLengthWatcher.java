/*
 * Caps the shop phone field at 11 characters as the user types.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.AddShopInfoActivity;

/**
 * @Description: 电话监听器
 */
public class PhoneLengthWatcher implements TextWatcher {
	final AddShopInfoActivity activity;

	public PhoneLengthWatcher(final AddShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Pasting 13 characters keeps the first 11 and moves the cursor to the end; setText fires
		// this callback again, but the length is then 11, so the branch is skipped.
		if (AddShopInfoActivity.getPhoneEdit(activity).getText().length() > 11) {
			AddShopInfoActivity.getPhoneEdit(activity).setText(AddShopInfoActivity
					.getPhoneEdit(activity).getText().toString().substring(0, 11));
			AddShopInfoActivity.getPhoneEdit(activity).setSelection(
					AddShopInfoActivity.getPhoneEdit(activity).getText().length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
}
