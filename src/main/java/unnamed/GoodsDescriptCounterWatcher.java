/*
 * Shows how many of the 80 allowed description characters remain after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.more.GoodsDescriptActivity;

public class GoodsDescriptCounterWatcher implements TextWatcher {

	final GoodsDescriptActivity activity;

	public GoodsDescriptCounterWatcher(final GoodsDescriptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Lengths 0 to 80 show 80 minus the length, so 75 characters show "5". Lengths of 81 or
		// more show "0" rather than a negative count.
		if (editable.toString().length() < 81) {
			GoodsDescriptActivity.getCountText(this.activity).setText((80 - editable.toString().length()) + "");
		} else {
			GoodsDescriptActivity.getCountText(this.activity).setText("0");
		}
	}
}
