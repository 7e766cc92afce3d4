/*
 * Any tap on the wechat bind button starts MyWeChatAccountActivity's OAuth step; the view is
 * ignored, so one instance can serve any view.
 */
package unnamed;

import android.view.View;

import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;

/**
 * Description:微信绑定按钮的点击事件
 */
public class WeChatAccountClickListener implements View.OnClickListener {
    final MyWeChatAccountActivity activity;

    public WeChatAccountClickListener(MyWeChatAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyWeChatAccountActivity.triggerOauth(activity);
    }
}
