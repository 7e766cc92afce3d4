/*
 * Receives place-search results for the map screen, appends every place to the activity's result
 * list, then refreshes the list adapter; detail results are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.renlarel.shop.activity.more.MapBaiduActivity;

import java.util.List;

/**
 * @Description: 获取Poi周边信息回调
 */
public class PoiSearchListener implements OnGetPoiSearchResultListener {
	final MapBaiduActivity activity;

	public PoiSearchListener(final MapBaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		List<PoiInfo> poiList = result.getAllPoi();
		if (poiList != null) {
			// Entries are appended without clearing, so they add to whatever the list already
			// holds; a null place list changes nothing.
			for (int i = 0; i < poiList.size(); i++) {
				PoiInfo info = poiList.get(i);
				Logger.debug("BAIDU", info.name + "###" + info.address + "###"
						+ info.city);
				MapBaiduActivity.getPoiResults(activity).add(info);
			}
			MapBaiduActivity.getPoiAdapter(activity).notifyDataSetChanged();
		}
	}
}
