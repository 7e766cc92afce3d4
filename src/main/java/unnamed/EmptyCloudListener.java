/*
 * Cloud-search callback for the Baidu map screen that holds the activity reference and ignores
 * both detail and list search results, whatever their content or error code.
 */
package unnamed;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.renlarel.shop.activity.more.MapBaiduActivity;

/**
 * @Description: 云检索监听为空
 */
public class EmptyCloudListener implements CloudListener {
	final MapBaiduActivity activity;

	public EmptyCloudListener(final MapBaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDetailSearchResult(DetailSearchResult result, int iError) {
	}

	@Override
	public void onGetSearchResult(CloudSearchResult result, int iError) {
	}
}
