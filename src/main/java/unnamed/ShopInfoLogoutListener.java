/*
 * Remind dialog buttons for AddShopInfoActivity. Both dismiss the dialog, and Yes also opens
 * LoginActivity and finishes the shop info screen.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.AddShopInfoActivity;
import com.renlarel.shop.activity.LoginActivity;
import com.renlarel.shop.view.DialogOnClickListener;

public class ShopInfoLogoutListener implements DialogOnClickListener
{
    final AddShopInfoActivity activity;

    public ShopInfoLogoutListener(AddShopInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void Yes()
    {
        AddShopInfoActivity.getRemindDialog(activity).dismiss();
        // LoginActivity is started before this activity finishes, using the activity's own context
        // field.
        activity.startActivity(new Intent(activity.context, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void No()
    {
        AddShopInfoActivity.getRemindDialog(activity).dismiss();
    }
}
