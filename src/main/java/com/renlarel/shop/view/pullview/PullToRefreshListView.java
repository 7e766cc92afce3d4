package com.renlarel.shop.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renlarel.shop.view.pullview.internal.EmptyViewMethodAccessor;

/**
 * 可拉动刷新的列表: a ListView in a PullToRefreshBase. It is ready to pull from its start when
 * its first row is at the top, from its end when its last row is at the bottom (or when it is
 * empty).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new InternalListView(context, attrs);
		// The layout's id and visibility stay with this view, not with the list inside it.
		listView.setId(android.R.id.list);
		listView.setVisibility(View.VISIBLE);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int count = list.getCount();
		if (count == 0) {
			return true;
		}
		int lastPosition = list.getLastVisiblePosition();
		if (lastPosition < count - 1) {
			return false;
		}
		View last = list.getChildAt(lastPosition - list.getFirstVisiblePosition());
		return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/**
	 * The list inside; its empty view can be set through EmptyViewMethodAccessor.
	 */
	static class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyViewInternal(View newEmptyView) {
			super.setEmptyView(newEmptyView);
		}
	}
}
