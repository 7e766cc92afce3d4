/*
 * Extends ListView with a pull-down header and an auto-loading footer. The header follows a state
 * machine of NONE, PULL, RELEASE and REFRESHING: onTouchEvent records where a drag starts while
 * the first row shows, whenMove turns the finger distance into header top padding and state
 * changes, and refreshHeaderViewByState redraws the header for each state. onScroll tracks the
 * first visible position, and onScrollStateChanged asks for the next page only if the isLoading,
 * isLoadFull and refresh state allow it.
 */
package com.renlarel.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.shop.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、滚动到底自动加载的列表. Its one header row (pull_to_refresh_header) is hidden until
 * the list, scrolled to its top, is pulled down: past the header's height "release to refresh"
 * shows, and letting go calls OnRefreshListener.onRefresh until onRefreshComplete. Its footer
 * (listview_footer) shows what setResultSize says about the last page; when the list comes to
 * rest at the bottom and more pages may follow, OnLoadListener.onLoad is called once until
 * onLoadComplete (the footer shows "loading" meanwhile). Header and footer are not clickable, so item positions are data index + 1.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	/** 每页条数: a page of fewer items is the last */
	public static final int PAGE_SIZE = 20;

	/** 手指移动距离与头部移动距离之比 */
	private static final int RATIO = 3;

	// 下拉状态
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	private View header;
	private ImageView arrow;
	private TextView tip;
	private TextView lastUpdate;
	private View refreshing;
	/**
	 * Measured once in initView; a top padding of minus this height hides the header exactly.
	 */
	private int headerHeight;

	private View footer;
	private View loadFull;
	private View noData;
	private View more;
	private View loading;

	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	/**
	 * Pull state; REFRESHING lasts until onRefreshComplete.
	 */
	private int state = NONE;
	/** 正在加载更多 */
	private boolean isLoading;
	/** 已加载全部 */
	private boolean isLoadFull;

	/**
	 * 0 means the header row is on top, the only time a pull may begin.
	 */
	private int firstVisibleItem;
	/** 是否记录了按下位置 */
	private boolean isRecorded;
	/**
	 * Finger Y where the pull began; every pull distance is measured from it.
	 */
	private int startY;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// The arrow turns to -180 in 100 ms and stays there (fill after); reverseAnimation turns
		// it back to 0.
		animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setDuration(100);
		reverseAnimation.setFillAfter(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		tip = (TextView) header.findViewById(R.id.tip);
		lastUpdate = (TextView) header.findViewById(R.id.lastUpdate);
		refreshing = header.findViewById(R.id.refreshing);

		footer = inflater.inflate(R.layout.listview_footer, this, false);
		loadFull = footer.findViewById(R.id.loadFull);
		noData = footer.findViewById(R.id.noData);
		more = footer.findViewById(R.id.more);
		loading = footer.findViewById(R.id.loading);

		// The header is measured before it is added, so its height is known and it can start
		// hidden above the list.
		measureView(header);
		headerHeight = header.getMeasuredHeight();
		topPadding(-headerHeight);
		refreshHeaderViewByState();

		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// Until a result comes, the footer shows nothing.
		showFooter(null);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * 刷新结束: hides the header and notes the time.
	 */
	public void onRefreshComplete() {
		// The time is formatted as year-month-day hour:minute into the lastUpdateTime string.
		lastUpdate.setText(getContext().getString(R.string.lastUpdateTime,
				new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
		// Back to NONE, which pads the header out of sight again.
		state = NONE;
		refreshHeaderViewByState();
	}

	/**
	 * 加载更多结束
	 */
	public void onLoadComplete() {
		// Lets ifNeedLoad ask for another page on the next idle stop at the bottom; the footer
		// shows loading until setResultSize replaces it.
		isLoading = false;
	}

	/**
	 * 根据本次返回的条数设置底部: none → "no data", fewer than a page → "all loaded", a full page
	 * → "more" (the next page loads when the list reaches the bottom).
	 */
	public void setResultSize(int resultSize) {
		// With PAGE_SIZE 20: 0 shows noData, 7 shows loadFull, 20 shows more; both short cases set
		// isLoadFull, which stops further loads.
		if (resultSize == 0) {
			isLoadFull = true;
			showFooter(noData);
		} else if (resultSize < PAGE_SIZE) {
			isLoadFull = true;
			showFooter(loadFull);
		} else {
			isLoadFull = false;
			showFooter(more);
		}
	}

	private void showFooter(View shown) {
		// Exactly one of the three is shown, or none when given null; loading is always hidden.
		loadFull.setVisibility(shown == loadFull ? View.VISIBLE : View.GONE);
		noData.setVisibility(shown == noData ? View.VISIBLE : View.GONE);
		more.setVisibility(shown == more ? View.VISIBLE : View.GONE);
		loading.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Kept so touch handling knows whether the list is at its top.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		ifNeedLoad(view, scrollState);
	}

	/**
	 * 滚动停止且底部可见时加载下一页
	 */
	private void ifNeedLoad(AbsListView view, int scrollState) {
		// No request without a listener, while one is running, once everything is loaded, or
		// during a refresh.
		if (onLoadListener == null || isLoading || isLoadFull || state == REFRESHING) {
			return;
		}
		// The footer is the last row.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			// Set before onLoad, so a second idle stop cannot start a second load; it stays set
			// until onLoadComplete.
			isLoading = true;
			more.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			onLoadListener.onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start is recorded only when the top row shows; otherwise whenMove records it
			// once the list reaches the top.
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Letting go before the threshold hides the header; past it, refreshing starts and the
			// header stays fully shown.
			if (state == PULL) {
				state = NONE;
				refreshHeaderViewByState();
			} else if (state == RELEASE) {
				state = REFRESHING;
				refreshHeaderViewByState();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			}
			// Every new pull must record its own start.
			isRecorded = false;
			break;
		case MotionEvent.ACTION_MOVE:
			whenMove(ev);
			break;
		}
		// super still gets every event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉过程中改变头部状态
	 */
	private void whenMove(MotionEvent ev) {
		// Without a refresh listener the header never moves.
		if (onRefreshListener == null) {
			return;
		}
		if (!isRecorded) {
			if (firstVisibleItem != 0) {
				return;
			}
			isRecorded = true;
			startY = (int) ev.getY();
		}
		// E.g. a finger 300 px below the start with RATIO 3 gives space 100; with headerHeight 60
		// the padding is 40 and PULL turns into RELEASE.
		int space = ((int) ev.getY() - startY) / RATIO;
		int padding = space - headerHeight;
		switch (state) {
		case NONE:
			// NONE only moves to PULL; the padding follows from the next move on.
			if (space > 0) {
				state = PULL;
				refreshHeaderViewByState();
			}
			break;
		case PULL:
			topPadding(padding);
			if (space > headerHeight) {
				state = RELEASE;
				refreshHeaderViewByState();
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderViewByState();
			}
			break;
		case RELEASE:
			topPadding(padding);
			if (space > 0 && space <= headerHeight) {
				state = PULL;
				refreshHeaderViewByState();
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderViewByState();
			}
			break;
		}
	}

	/**
	 * Negative padding pushes the header up out of sight, 0 shows it fully.
	 */
	private void topPadding(int topPadding) {
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(),
				header.getPaddingBottom());
		header.invalidate();
	}

	/**
	 * 根据当前状态调整头部
	 */
	private void refreshHeaderViewByState() {
		switch (state) {
		case NONE:
			// Only NONE and REFRESHING set the padding here; in PULL and RELEASE whenMove sets it
			// on every move.
			topPadding(-headerHeight);
			tip.setText(R.string.pull_to_refresh);
			refreshing.setVisibility(View.GONE);
			arrow.clearAnimation();
			arrow.setVisibility(View.VISIBLE);
			break;
		case PULL:
			arrow.setVisibility(View.VISIBLE);
			tip.setVisibility(View.VISIBLE);
			lastUpdate.setVisibility(View.VISIBLE);
			refreshing.setVisibility(View.GONE);
			tip.setText(R.string.pull_to_refresh);
			arrow.clearAnimation();
			// Entering PULL turns the arrow back to 0; entering RELEASE turns it to -180.
			arrow.setAnimation(reverseAnimation);
			break;
		case RELEASE:
			arrow.setVisibility(View.VISIBLE);
			tip.setVisibility(View.VISIBLE);
			lastUpdate.setVisibility(View.VISIBLE);
			refreshing.setVisibility(View.GONE);
			tip.setText(R.string.release_to_refresh);
			arrow.clearAnimation();
			arrow.setAnimation(animation);
			break;
		case REFRESHING:
			// Padding 0 keeps the header fully shown while refreshing.
			topPadding(0);
			refreshing.setVisibility(View.VISIBLE);
			arrow.clearAnimation();
			arrow.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
			tip.setText(R.string.refreshing);
			lastUpdate.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 测量头部高度, before the header is laid out.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// No parent size is known yet, so the width comes from the layout params alone; the height
		// is exact if given, otherwise unconstrained, giving the header's natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * 加载更多监听
	 */
	public interface OnLoadListener {
		void onLoad();
	}
}
