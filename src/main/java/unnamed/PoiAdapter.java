/*
 * Shows Baidu map search results as rows with a name, an address and an icon. The entry at
 * position 0 is styled as the current place, with a prefixed red name and its own icon, while
 * every later entry uses dark text and a location icon.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.renlarel.shop.R;

import java.util.List;

public class PoiAdapter extends BaseListAdapter<PoiInfo> {

	public class ViewHolder {
		public TextView nameView;
		public TextView streetView;
		public ImageView iconView;
	}

	public PoiAdapter(Context context, List<PoiInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// items comes from BaseListAdapter and must have more than position entries.
		PoiInfo info = items.get(position);
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.list_item_poi_search,
					parent, false);
			holder.nameView = (TextView) contentView.findViewById(R.id.tv_name);
			holder.streetView = (TextView) contentView.findViewById(R.id.tv_street);
			holder.iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
			// The tag lets later calls with a recycled row reuse these views without looking them
			// up again.
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// A null entry leaves the row showing whatever its recycled view last held.
		if (info != null) {
			// Each branch sets colors and icon explicitly, because a recycled row may have been
			// styled for the other case.
			if (position == 0) {
				holder.nameView.setText("[当前]" + info.name);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
				holder.streetView.setText(info.address);
				holder.streetView.setTextColor(context.getResources().getColor(R.color.black_new));
				holder.iconView.setBackgroundResource(R.drawable.grzx_szdp_dz);

			} else {
				holder.nameView.setText(info.name);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.black_new));
				holder.streetView.setText(info.address);
				holder.streetView.setTextColor(context.getResources().getColor(R.color.light_gray));
				holder.iconView.setBackgroundResource(R.drawable.location);
			}
		}

		return contentView;
	}

}
