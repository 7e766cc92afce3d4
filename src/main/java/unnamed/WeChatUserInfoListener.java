/*
 * Receives the WeChat user info after authorization. A status of 200 with a non-null map passes
 * the map to MyWeChatAccountActivity.handleAuthResult and logs each key=value pair. Any other
 * status is only logged.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.renlarel.shop.activity.more.wallet.MyWeChatAccountActivity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class WeChatUserInfoListener implements SocializeListeners.UMDataListener {
    final WeChatAuthListener outer;

    WeChatUserInfoListener(WeChatAuthListener weChatAuthListener) {
        this.outer = weChatAuthListener;
    }

    @Override
    public void onStart() {
        Toast.makeText(outer.activity.context, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();
            for (String key : keys) {
                // Pairs are joined with CRLF only to build the debug log text.
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
                if ("openid".equals(key)) {
                }
            }
            // handleAuthResult gets the whole map unchanged, after the log text has been built.
            MyWeChatAccountActivity.handleAuthResult(outer.activity, info);
            Log.d("TestData", sb.toString());
        } else {
            Log.d("TestData", "发生错误：" + status);
        }
    }
}
