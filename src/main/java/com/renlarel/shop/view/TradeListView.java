package com.renlarel.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 账单列表: a ListView that tells TradeListViewLayout when it can be pulled. Pulling down is
 * allowed at its top; pulling up at its bottom only while setAblePullUp is in force.
 */
public class TradeListView extends ListView implements Pullable {

	/** 是否允许上拉加载 */
	private boolean ablePullUp = true;

	public TradeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 允许上拉加载
	 */
	public void setAblePullUp() {
		ablePullUp = true;
	}

	/**
	 * 禁止上拉加载
	 */
	public void setDisAblePullUp() {
		ablePullUp = false;
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			// 没有item的时候也可以下拉刷新
			return true;
		}
		View first = getChildAt(0);
		// 滑到顶部了
		return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
	}

	@Override
	public boolean canPullUp() {
		if (!ablePullUp) {
			return false;
		}
		if (getCount() == 0) {
			// 没有item的时候也可以上拉加载
			return true;
		}
		if (getLastVisiblePosition() == getCount() - 1) {
			// 滑到底部了
			View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
			return last != null && last.getBottom() <= getHeight() - getPaddingBottom();
		}
		return false;
	}
}
