/*
 * Turns the reverse-geocode result for the map centre into the screen's region text and its list
 * of nearby places, keeping at most ten places.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renlarel.shop.activity.more.MapBaiduActivity;

/**
 * @Description: 地址详细搜索
 */
public class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
	final MapBaiduActivity activity;

	public ReverseGeoCodeListener(final MapBaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or a null place list returns early, leaving the previous region text and
		// list as they were.
		if (result == null || result.getPoiList() == null) {
			return;
		}
		Logger.debug("BAIDU", result.getAddress() + "###"
				+ result.getAddressDetail().city + "###"
				+ result.getLocation().latitude + "###"
				+ result.getLocation().longitude);
		// When province and city are the same non-empty name, it is written only once: province X,
		// city X, district Y gives XY rather than XXY.
		if (!TextUtils.isEmpty(result.getAddressDetail().province)
				&& result.getAddressDetail().province
						.equals(result.getAddressDetail().city)) {
			activity.addressText = result.getAddressDetail().city
					+ result.getAddressDetail().district;
		} else {
			activity.addressText = result.getAddressDetail().province
					+ result.getAddressDetail().city
					+ result.getAddressDetail().district;
		}
		MapBaiduActivity.getPoiResults(activity).clear();
		// The list is cleared first and then filled: 25 places keep the first 10, and 4 places are
		// all kept.
		if (result.getPoiList().size() > 10) {
			for (int i = 0; i < 10; i++)
				MapBaiduActivity.getPoiResults(activity).add(
						result.getPoiList().get(i));
		} else {
			MapBaiduActivity.getPoiResults(activity).addAll(
					result.getPoiList());
		}
		MapBaiduActivity.getPoiAdapter(activity).notifyDataSetChanged();
	}
}
