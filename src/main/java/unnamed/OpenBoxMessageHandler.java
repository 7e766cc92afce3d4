/*
 * Runs UI actions for OpenShopMoneyBoxActivity from Message codes. One code triggers the suggest
 * popup, two turn the open button on or off, and one rebuilds the head views. Any other what value
 * is ignored. The no-argument Handler constructor ties it to the looper of the thread that creates
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.renlarel.shop.activity.more.OpenShopMoneyBoxActivity;

/**
 * 开通钱包
 */
public class OpenBoxMessageHandler extends Handler {

    public OpenBoxMessageHandler(OpenShopMoneyBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1245184:
                OpenShopMoneyBoxActivity.triggerSuggestPopup(activity);
                break;
            // enable开通按钮
            case 1114112:
                OpenShopMoneyBoxActivity.getOpenButton(activity).setEnabled(true);
                break;
            // disable开通按钮
            case 1179648:
                OpenShopMoneyBoxActivity.getOpenButton(activity).setEnabled(false);
                break;
            case 1310720:
                activity.initHeadViews();
                break;
        }
    }

    final OpenShopMoneyBoxActivity activity;
}
