/*
 * Bound to the Looper of the thread that constructs it, this handler ends the pull-to-refresh or
 * load-more indicator of whichever tab list currentTab names, then rebinds that tab's data. A what
 * of 0 ends a refresh and 1 ends a load; any other value only rebinds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final TradeFragment fragment;

    RefreshHandler(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        	case 0:	                
                if (fragment.currentTab == 0) {
    				fragment.listView0.onRefreshComplete();
    			}else if (fragment.currentTab == 1) {
    				fragment.listView1.onRefreshComplete();
    			} else if (fragment.currentTab == 2) {
    				fragment.listView2.onRefreshComplete();
    			} else if (fragment.currentTab == 3) {
    				fragment.listView3.onRefreshComplete();
    			}
	                break;
            case 1:
                if (fragment.currentTab == 0) {
    				fragment.listView0.onLoadComplete();
    			}else if (fragment.currentTab == 1) {
    				fragment.listView1.onLoadComplete();
    			} else if (fragment.currentTab == 2) {
    				fragment.listView2.onLoadComplete();
    			} else if (fragment.currentTab == 3) {
    				fragment.listView3.onLoadComplete();
    			}
    			
                break;
            default:
                break;
        }

        // Runs after both cases and for unknown what values alike, so the current tab's adapter
        // always picks up the latest contents of its list.
        fragment.refreshCurrentList();
    }
}
