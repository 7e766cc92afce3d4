/*
 * Follows the social SDK's WeChat authorization for MyWeChatAccountActivity, showing a short toast
 * at each stage. Only a completed authorization goes on to fetch the user's platform info through
 * the activity's social service, and the reply goes to WeChatUserInfoListener. Errors and cancels
 * stop after their toast.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class WeChatAuthListener implements SocializeListeners.UMAuthListener {
    /**
     * Package-private, so WeChatUserInfoListener can reach the activity through this listener.
     */
    final MyWeChatAccountActivity activity;

    public WeChatAuthListener(MyWeChatAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Toast.makeText(activity.context, "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
        Toast.makeText(activity.context, "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        Toast.makeText(activity.context, "授权完成", Toast.LENGTH_SHORT).show();
        //获取相关授权信息
        activity.socialService.getPlatformInfo(activity.context, SHARE_MEDIA.WEIXIN, new WeChatUserInfoListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity.context, "授权取消", Toast.LENGTH_SHORT).show();
    }


}
