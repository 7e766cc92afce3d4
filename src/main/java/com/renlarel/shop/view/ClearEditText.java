/*
 * Reuses the right compound drawable slot to show or hide a clear icon, leaving the left, top and
 * bottom drawables as they were. onTextChanged and onFocusChanged both call setClearIconVisible
 * with the same rule, focused and non-empty, and onTouchEvent compares where the finger lifts with
 * the icon's width to clear the text before passing the event on.
 */
package com.renlarel.shop.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renlarel.shop.R;

/**
 * 带删除按钮的输入框: while it has focus and holds text, a clear icon shows at its right end;
 * tapping the icon empties it. The icon is the right drawable given in the layout, or delete_icon.
 * Focus is followed through onFocusChanged, so a caller's own OnFocusChangeListener is kept.
 */
public class ClearEditText extends EditText {

	/** 删除按钮 */
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// editTextStyle keeps the look of a plain EditText
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 右侧图标: the layout's drawableRight, else the default icon
		Drawable right = getCompoundDrawables()[2];
		if (right == null) {
			right = getResources().getDrawable(R.drawable.delete_icon);
		}
		// Bounds are needed because setCompoundDrawables draws with the drawable's own bounds;
		// their width also sets the tap area in onTouchEvent.
		right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
		clearDrawable = right;
		setClearIconVisible(isFocused() && length() > 0);
	}

	/**
	 * 设置清除图标的显示与隐藏
	 */
	protected void setClearIconVisible(boolean visible) {
		// clearDrawable stays null until init has run.
		if (clearDrawable == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	/**
	 * 内容变化时更新清除图标
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The first call comes from the super constructor, before the icon exists.
		setClearIconVisible(hasFocus() && text.length() > 0);
	}

	/**
	 * 焦点变化时更新清除图标
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	/**
	 * A finger lifted over the shown icon (between the right padding and the icon's width left of
	 * it) clears the text.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right drawable is non-null only while the icon shows, so taps there do nothing when
		// it is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			// E.g. width 400, right padding 10 and a 40 px icon: lifts between x 350 and 390 clear
			// the text.
			int left = right - clearDrawable.getBounds().width();
			boolean touchable = event.getX() >= left && event.getX() <= right;
			if (touchable) {
				setText("");
			}
		}
		// The event still reaches EditText, so focus and the cursor behave as usual.
		return super.onTouchEvent(event);
	}
}
