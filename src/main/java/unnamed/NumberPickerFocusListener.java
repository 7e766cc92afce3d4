/*
 * On focus gain, selects all of the picker's text so typing replaces it. On focus loss, collapses
 * the selection to the start and passes the view to NumberPicker.handleFocusLost.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.rob.NumberPicker;

public class NumberPickerFocusListener implements View.OnFocusChangeListener {

	final NumberPicker picker;
	
	public NumberPickerFocusListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			NumberPicker.getEditText(picker).selectAll();
		else {
			NumberPicker.getEditText(picker).setSelection(0, 0);
			NumberPicker.handleFocusLost(picker, v);
		}
	}

}
