/*
 * Copies the focus state of the activity's email input onto that same input's selected state, so
 * gaining focus selects it and losing focus clears it.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;

public class FocusChangeListener implements View.OnFocusChangeListener {

    public FocusChangeListener(OpenShopMoneyBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean isFountasChar) {
        OpenShopMoneyBoxActivity.getEmailInput(activity).setSelected(isFountasChar);
    }

    final OpenShopMoneyBoxActivity activity;
}
