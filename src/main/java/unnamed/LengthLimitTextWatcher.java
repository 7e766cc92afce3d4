/*
 * Caps the phone field of AddShopInfoActivity at 12 characters by cutting off any longer text as
 * it changes. Only onTextChanged does anything, and the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.AddShopInfoActivity;

/**
 * 手机监听器
 */
public class LengthLimitTextWatcher implements TextWatcher {

    public LengthLimitTextWatcher(AddShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before,
                              int count) {
        // Reads the field itself rather than the sequence argument. setText runs this method
        // again, but the text is then 12 long, so the check fails and it does not loop. The cursor
        // is then put at the end: 13 typed characters become 12, with the selection at 12.
        if (AddShopInfoActivity.getTelEdit(activity).getText().length() > 12) {
            AddShopInfoActivity.getTelEdit(activity).setText(AddShopInfoActivity.getTelEdit(activity).getText().toString().substring(0, 12));
            AddShopInfoActivity.getTelEdit(activity).setSelection(AddShopInfoActivity.getTelEdit(activity).getText().length());
        }
    }

    final AddShopInfoActivity activity;
}
