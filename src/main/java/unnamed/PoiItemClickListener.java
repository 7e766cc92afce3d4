/*
 * Returns the tapped nearby place to the caller of the map screen: its coordinates as strings, its
 * address, its name and the current region text go into the result Intent before the screen
 * closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.renlarel.shop.activity.more.MapBaiduActivity;

/**
 * @Description: List条目点击监听
 */
public class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final MapBaiduActivity activity;

	public PoiItemClickListener(final MapBaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the activity's result list, which the reverse-geocode and place-search
		// callbacks fill; the city extra carries addressText rather than the place's own city.
		PoiInfo poi = MapBaiduActivity.getPoiResults(activity).get(position);
		ToastUtil.showToast(activity.context, poi.name);
		Intent intent = new Intent();
		intent.putExtra("strLatitude", String.valueOf(poi.location.latitude));
		intent.putExtra("strLongitude", String.valueOf(poi.location.longitude));
		intent.putExtra("address", poi.address);
		intent.putExtra("city", activity.addressText);
		intent.putExtra("name", poi.name);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
