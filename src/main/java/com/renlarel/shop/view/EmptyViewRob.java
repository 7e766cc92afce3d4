/*
 * Provides a simpler placeholder for empty screens, showing only an image and a message. init
 * inflates the layout, caches those two views and adds the layout as this view's child. The
 * setters fill in the image and the text. The listener setters only store their callbacks; nothing
 * in this class attaches them to a view or calls them.
 */
package com.renlarel.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;

/**
 * 为空时显示的View
 * 
 */
public class EmptyViewRob extends LinearLayout {
	private ImageView iv_empty;
	private OnButtonClickListener onButtonClickListener;
	private OnTextClickListener onClickListener1;
	private OnTextClickListener onClickListener2;
	private TextView tv_no_message;

	public EmptyViewRob(Context context) {
		super(context);
		init();
	}

	public EmptyViewRob(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// With a null parent the inflated root loses its XML layout params and takes this
		// LinearLayout's defaults.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_rob, null);
		iv_empty = (ImageView) view.findViewById(R.id.iv_no_message);
		tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);
		addView(view);
	}

	public void setEmptyImageView(int res) {
		iv_empty.setBackgroundResource(res);
	}

	/**
	 * Also makes the message visible, so setting the text is enough to show it.
	 */
	public void setNoMessageText(CharSequence res) {
		tv_no_message.setText(res);
		tv_no_message.setVisibility(View.VISIBLE);
	}

	public interface OnTextClickListener {
		void onClick();
	}

	public void setTextView1ClickListener(OnTextClickListener mOnClickListener) {
		this.onClickListener1 = mOnClickListener;
	}

	public void setTextView2ClickListener(OnTextClickListener mOnClickListener) {
		this.onClickListener2 = mOnClickListener;
	}

	public interface OnButtonClickListener {
		void onClick();
	}

	public OnButtonClickListener getOnButtonClickListener() {
		return onButtonClickListener;
	}

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}
}
