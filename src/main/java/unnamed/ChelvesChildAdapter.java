/*
 * Feeds a list of strings to a list view, one TextView row per string, with the row count equal to
 * the list size and each row id equal to its position.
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

import java.util.List;

@SuppressLint("InflateParams") public class ChelvesChildAdapter extends BaseAdapter {

	private LayoutInflater   inflater;
	/**
	 * Holds the holder of whichever row getView handled last; it is reassigned on every call.
	 */
	private ChildViewHolder  viewHolder;
	private Context context;
	private List<String>     items;

	public ChelvesChildAdapter(Context context, List<String> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override public int getCount() {
		return items.size();
	}

	@Override public Object getItem(int i) {
		return null;
	}

	@Override public long getItemId(int i) {
		return i;
	}

	/**
	 * A recycled row supplies its holder from its tag, so findViewById runs only when a row is
	 * first inflated; items must have more than i entries.
	 */
	@Override public View getView(int i, View view, ViewGroup viewGroup) {

		if (view == null) {
			viewHolder = new ChildViewHolder();
			// Inflated with no parent, which the class-level InflateParams suppression covers.
			view = inflater.inflate(R.layout.listview_chelves_child_item, null);
			viewHolder.textView = (TextView) view.findViewById(R.id.text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) view.getTag();
		}

		viewHolder.textView.setText(items.get(i));

		return view;
	}

	static class ChildViewHolder {
		TextView textView;

		private ChildViewHolder() {}
	}
}
