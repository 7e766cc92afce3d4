/*
 * Maps flat ListView positions onto sections and children. getCount sums one header plus the
 * children of every section, and locate walks the sections again for each position, so each call
 * costs a pass over the sections. Every positional method goes through locate and dispatches to
 * the abstract section methods.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表适配器: lays sections out flat, each as its header row followed by its child rows.
 * Subclasses give the sections; headers are not clickable items.
 */
public abstract class SectionedListAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_CHILD = 1;

	public abstract int getSectionCount();

	public abstract int getChildrenCount(int sectionIndex);

	public abstract Object getChild(int sectionIndex, int childIndex);

	public abstract long getChildId(int sectionIndex, int childIndex);

	public abstract View getChildView(int sectionIndex, int childIndex, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		int sections = getSectionCount();
		for (int s = 0; s < sections; s++) {
			count += 1 + getChildrenCount(s);
		}
		return count;
	}

	/**
	 * {section, child} of a list position; child is -1 for a header row.
	 */
	private int[] locate(int position) {
		int sections = getSectionCount();
		int start = 0;
		for (int s = 0; s < sections; s++) {
			int size = 1 + getChildrenCount(s);
			if (position < start + size) {
				// Example: sections with 2 and 3 children fill positions 0-2 and 3-6; position 4
				// gives start 3 and {1, 0}, position 3 gives {1, -1}, a header.
				return new int[] { s, position - start - 1 };
			}
			start += size;
		}
		// A position past the last row throws, reporting the total row count.
		throw new IndexOutOfBoundsException("position " + position + " of " + start);
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? null : getChild(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] at = locate(position);
		// Headers report id 0.
		return at[1] < 0 ? 0 : getChildId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep ListView from handing a child view to getSectionHeaderView as
		// convertView, or the reverse.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CHILD;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_CHILD;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return getSectionHeaderView(at[0], convertView, parent);
		}
		return getChildView(at[0], at[1], convertView, parent);
	}
}
