/*
 * Click listener for one row of the activity's email suggestion adapter, tied to that row's
 * position. A click appends the row's "share_key" value from emailSuffixes to the trimmed email
 * text. It then calls initHeadViews and puts the cursor at the end of the trimmed new text.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;

public class ShareKeyClickListener implements android.view.View.OnClickListener {

    public ShareKeyClickListener(OpenShopMoneyBoxActivity.SuggestAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String email = OpenShopMoneyBoxActivity.getEmailInput(this.parent.activity).getText().toString().trim();
        OpenShopMoneyBoxActivity.getEmailInput(this.parent.activity).setText(email + ((String) this.parent.activity.emailSuffixes.get(position).get("share_key")));
        this.parent.activity.initHeadViews();
        OpenShopMoneyBoxActivity.getEmailInput(this.parent.activity)
                .setSelection(OpenShopMoneyBoxActivity.getEmailInput(this.parent.activity)
                        .getText()
                        .toString()
                        .trim()
                        .length());
    }

    final OpenShopMoneyBoxActivity.SuggestAdapter parent;
    final int position;
}
