/*
 * Feeds goods groups to a list view as rows showing each group's name, coloring the row at the
 * selected position with the selected tab color and all others with the default one. A caller
 * changes the highlight through setSelectedPosition and redraws the list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.GoodsGroup;

import java.util.List;

@SuppressLint("InflateParams") public class ChelvesMainAdapter extends BaseAdapter {
	
	/**
	 * Starts at 0, so the first group is highlighted until a caller chooses another.
	 */
	private int selectedPosition = 0;
	private LayoutInflater inflater;
	private GroupViewHolder holder;
	private Context        context;
	/**
	 * Static, so each new adapter replaces the list seen by every instance and by any other code
	 * reading this field.
	 */
	public static List<GoodsGroup> goodsGroups;

	public ChelvesMainAdapter(Context context, List<GoodsGroup> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.goodsGroups = items;
	}

	@Override public int getCount() {
		return goodsGroups.size();
	}

	@Override public Object getItem(int i) {
		return null;
	}

	@Override public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			holder = new GroupViewHolder();
			view = inflater.inflate(R.layout.listview_chelves_main_item, null);
			holder.groupNameView = (TextView) view.findViewById(R.id.tv_group_name);
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder) view.getTag();
		}

		GoodsGroup gg = goodsGroups.get(i);
		// Only the row whose index equals selectedPosition gets the select color; for example,
		// with selectedPosition 2, rows 0, 1 and 3 use the default color.
		if (selectedPosition==i) {
			holder.groupNameView.setTextColor(context.getResources().getColor(R.color.tab_text_select));
		} else {
			holder.groupNameView.setTextColor(context.getResources().getColor(R.color.tab_text_default));
		}
		holder.groupNameView.setText(gg.getGroupName());
		return view;
	}

	static class GroupViewHolder {
		TextView groupNameView;

		private GroupViewHolder() {}
	}
	
	/**
	 * Only stores the index; the new colors appear once the list redraws its rows, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
