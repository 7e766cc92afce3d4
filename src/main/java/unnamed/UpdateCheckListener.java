/*
 * Reacts to the status of an update check done through UmengUpdateAgent for MoreFragment. Status 0
 * makes the fragment's update badge visible and passes the returned info to the agent's update
 * dialog. Status 1 hides the badge and shows a toast that the app is current. Any other status
 * changes nothing.
 */
package unnamed;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {

    UpdateCheckListener(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                fragment.updateBadgeView.setVisibility(View.VISIBLE);
                UmengUpdateAgent.showUpdateDialog(fragment.activity, updateInfo);
                break;
            case 1: // has no update
                fragment.updateBadgeView.setVisibility(View.GONE);
                ToastUtil.show(fragment.activity, "当前已是最新版本");
                break;

        }
    }

    final MoreFragment fragment;
}
