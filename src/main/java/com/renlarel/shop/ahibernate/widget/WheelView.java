/*
 * Draws a vertical picker whose items come from a WheelTextAdapter as cached, pre-measured views
 * painted straight onto the canvas rather than added as children. Touch events go to a
 * GestureDetector: drags call doScroll directly, while flings and the snap-back animation drive a
 * Scroller whose positions computeScroll turns into doScroll deltas. doScroll keeps
 * scrollingOffset within half a row of the current item by stepping currentItem, and the listeners
 * hear each step. After a fling ends, justify animates the leftover offset to zero; the justifying
 * flag tells scrollFinished which of the two animations has just ended.
 */
package com.renlarel.shop.ahibernate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnWheelChangedListener;
import unnamed.WheelTextAdapter;

/**
 * 滚轮选择控件: a vertical wheel that shows the adapter's items around the current one, which sits
 * in the middle between two lines. Dragging or flinging moves the items; each time another item
 * reaches the middle it becomes current and the listeners are told. Not cyclic.
 *
 * addChangingListener adds a listener, setViewAdapter sets the items, setVisibleItems the number
 * of visible items, setCurrentItem the current item, getCurrentItem returns it.
 */
public class WheelView extends View {

	/** 默认可见条目数 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 条目最小高度(dp) */
	private static final int MIN_ITEM_HEIGHT = 36;
	/** 对齐动画时长(ms) */
	private static final int JUSTIFY_DURATION = 200;

	/**
	 * Null means zero items; getItemsCount guards every use of it.
	 */
	private WheelTextAdapter adapter;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Index drawn in the middle row; setViewAdapter, setCurrentItem and doScroll keep it inside
	 * 0..count-1, and it is 0 when there are no items.
	 */
	private int currentItem = 0;

	/** Distance the items are dragged from their rest position; positive is downwards. */
	private int scrollingOffset;
	/**
	 * Row height in pixels, cached; 0 means unknown, so getItemHeight measures again.
	 */
	private int itemHeight;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Item views by index, made again when the adapter or the width changes. */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	/**
	 * Width the cached views were measured at; -1 makes the first getItemView start a fresh cache.
	 */
	private int itemViewsWidth = -1;

	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	/**
	 * Scroller position already applied, so computeScroll passes only the change to doScroll;
	 * reset to 0 because every scroller animation here starts at 0.
	 */
	private int lastScrollY;
	/**
	 * True while the scroller runs the snap-back of justify rather than a fling; scrollFinished
	 * uses it to decide whether a snap-back still has to follow.
	 */
	private boolean justifying;

	private final Paint linePaint;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelGestureListener());
		// With long press disabled the detector keeps reporting scrolls for a finger that rests
		// before dragging.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xFFCCCCCC);
		// At least one pixel wide, or one dp on denser screens, e.g. 2 px at density 2.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	/**
	 * 添加条目变化监听
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 设置适配器. The current item stays, moved back inside the new items if they are fewer.
	 */
	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			// E.g. current item 7 with 5 new items becomes 4; with no items it becomes 0.
			currentItem = Math.max(0, count - 1);
		}
		// A running fling or snap-back is dropped and the offset zeroed, since both were relative
		// to the old items.
		stopScrolling();
		// Cached views and row height belong to the old adapter; clearing them makes the next
		// measure or draw build them from the new one.
		itemViews.clear();
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * 设置可见条目数
	 */
	public void setVisibleItems(int count) {
		// At least one row, so onMeasure never asks for zero rows; the wanted height depends on
		// this count, hence the new layout pass.
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	/**
	 * 设置当前条目. An index outside the items is ignored; a change tells the listeners.
	 */
	public void setCurrentItem(int index) {
		// Also rejects every index when there are no items.
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		// Stopping first zeroes the offset, so the new item is drawn exactly in the middle.
		stopScrolling();
		setCurrent(index);
		invalidate();
	}

	/**
	 * 当前条目
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void setCurrent(int index) {
		// Setting the same index tells no one.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Listeners are called over a copy, so one that adds a listener during its callback does
		// not disturb this loop.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private void stopScrolling() {
		// Once forced finished, computeScrollOffset returns false, so computeScroll applies no
		// further deltas.
		scroller.forceFinished(true);
		justifying = false;
		scrollingOffset = 0;
	}

	// ------------------------------------------------------------------ 测量与绘制

	/**
	 * The item's view, measured to the given width.
	 */
	private View getItemView(int index, int width) {
		// Every cached view was measured exactly to the old width, so a new width empties the
		// whole cache.
		if (width != itemViewsWidth) {
			itemViews.clear();
			itemViewsWidth = width;
		}
		View view = itemViews.get(index);
		if (view == null) {
			view = adapter.getItem(index, null, null);
			if (view == null) {
				return null;
			}
			// A width of 0, before layout, measures unconstrained instead of forcing a zero-wide
			// view.
			int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// Unconstrained height gives the item's natural height, used by getItemHeight and to
			// centre it in its row.
			view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemViews.put(index, view);
		}
		return view;
	}

	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		// All rows take the height of item 0, but never less than 36 dp; e.g. at density 2 an item
		// of 50 px gets 72 px rows.
		int min = (int) (MIN_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		int height = 0;
		if (getItemsCount() > 0) {
			View view = getItemView(0, getContentWidth());
			if (view != null) {
				height = view.getMeasuredHeight();
			}
		}
		itemHeight = Math.max(min, height);
		return itemHeight;
	}

	private int getContentWidth() {
		// Never negative, even when the padding is wider than the view.
		return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = widthSize;
		// Without an exact width, each item is measured unconstrained and the widest plus
		// horizontal padding is used, then capped by an AT_MOST limit; these views are not put in
		// the cache.
		if (widthMode != MeasureSpec.EXACTLY) {
			// As wide as the widest item.
			int max = 0;
			for (int i = 0; i < getItemsCount(); i++) {
				View view = adapter.getItem(i, null, null);
				if (view != null) {
					view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					max = Math.max(max, view.getMeasuredWidth());
				}
			}
			width = Math.max(max + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// E.g. 72 px rows, 5 visible and 10 px padding top and bottom want 380 px, cut to the
			// given size under AT_MOST.
			int wanted = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height)
					: wanted;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached views and row height were measured for the old size; the next draw remakes them.
		itemViews.clear();
		itemHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int h = getItemHeight();
		int width = getContentWidth();
		// Top of the middle row: content height minus one row, halved; e.g. height 380, padding 10
		// each side, row 72 gives 10 + 288/2 = 154.
		int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
		if (count > 0) {
			// Only items this many rows either side of the current one are drawn: half the rows
			// that fit plus two spare, so rows shifted by up to half a row still fill the edges;
			// e.g. 380/72 = 5, 5/2 = 2, plus 2 = 4.
			int around = (getHeight() / h) / 2 + 2;
			int first = Math.max(0, currentItem - around);
			int last = Math.min(count - 1, currentItem + around);
			canvas.save();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getHeight() - getPaddingBottom());
			for (int i = first; i <= last; i++) {
				View view = getItemView(i, width);
				if (view == null) {
					continue;
				}
				// Each row sits one row per index from the middle row, all shifted by
				// scrollingOffset; e.g. item current+1 with offset -20 has its top at 154 + 72 -
				// 20 = 206.
				int top = centerTop + (i - currentItem) * h + scrollingOffset;
				// A view shorter than the row is centred in it.
				int viewTop = top + (h - view.getMeasuredHeight()) / 2;
				// Laid out at the origin because the canvas is translated to the row before
				// drawing.
				view.layout(0, 0, width, view.getMeasuredHeight());
				canvas.save();
				canvas.translate(getPaddingLeft(), viewTop);
				view.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
		// 选中框
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	// ------------------------------------------------------------------ 滚动

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are consumed even when disabled or empty, so they never reach views behind.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps parents such as a scrolling container from taking the drag away mid-gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// onFling returns true, so a fling skips this and its snap-back comes when the scroller
		// ends; a drag or tap ending in UP snaps back at once.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels. Whenever the offset passes half an item, the next item
	 * becomes current. At either end the items go at most half an item past the middle.
	 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		// E.g. h 72, current 3, offset 30 and delta +50: offset 80 exceeds 36, so it becomes 8 and
		// item 2 is current.
		while (scrollingOffset > h / 2 && currentItem > 0) {
			scrollingOffset -= h;
			setCurrent(currentItem - 1);
		}
		while (scrollingOffset < -h / 2 && currentItem < count - 1) {
			scrollingOffset += h;
			setCurrent(currentItem + 1);
		}
		if (currentItem == 0 && scrollingOffset > h / 2) {
			scrollingOffset = h / 2;
		}
		if (currentItem >= count - 1 && scrollingOffset < -h / 2) {
			scrollingOffset = -h / 2;
		}
		invalidate();
	}

	/**
	 * Brings the current item back to the middle.
	 */
	private void justify() {
		if (scrollingOffset == 0) {
			return;
		}
		justifying = true;
		// The scroller below starts at 0, so the last applied position must be 0 too.
		lastScrollY = 0;
		// Scrolls from 0 to -scrollingOffset, so the deltas fed to doScroll add up to cancel the
		// offset; e.g. offset 30 animates 0 to -30 over 200 ms without crossing a row boundary.
		scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// The framework calls this while drawing; each call applies only the change since the
		// previous scroller position.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				// The final position is applied above before scrollFinished runs.
				scrollFinished();
			} else {
				// Asks for another frame so the animation keeps advancing.
				postInvalidate();
			}
		}
	}

	private void scrollFinished() {
		if (justifying) {
			justifying = false;
			// After the snap-back any rounding residue is dropped, so the current item sits
			// exactly in the middle.
			scrollingOffset = 0;
			invalidate();
		} else {
			// A finished fling is followed by a snap-back of the offset it left.
			justify();
		}
	}

	private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch stops any fling or snap-back where it is; the offset stays and the drag
			// carries on from it.
			scroller.forceFinished(true);
			justifying = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is the previous position minus the new one, so it is negated to make a
			// downward drag positive.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			justifying = false;
			// The fling is bounded by the height of all items either way, e.g. ±720 px for 10
			// items of 72 px; doScroll's clamps stop it sooner at an end.
			int range = getItemHeight() * Math.max(1, getItemsCount());
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
			invalidate();
			return true;
		}
	}
}
