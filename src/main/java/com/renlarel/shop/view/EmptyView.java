/*
 * Provides a placeholder layout for screens with no data. The layout shows an image, a message, a
 * reload button and three text lines. Both constructors call init, which inflates the layout,
 * caches its child views and attaches click handlers to the button and the first two text lines.
 * The setters fill in content and make each part visible. Each handler reads its listener field at
 * click time, so a listener can be set or replaced at any point after construction. A null
 * listener means the click is ignored.
 */
package com.renlarel.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;

/**
 * 
 * 没有数据的控件
 */
public class EmptyView extends LinearLayout {

	public EmptyView(Context context) {
		super(context);
		init();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Package-visible listener fields, which the click handlers read when a click happens.
	 */
	OnButtonClickListener onButtonClickListener;
	private ImageView iv_empty;
	private TextView tv_no_message;
	private Button btn_reload;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	OnTextClickListener onClickListener1;
	OnTextClickListener onClickListener2;

	private void init() {
		// Inflating with a null parent discards the root's XML layout params, so addView below
		// attaches it with this LinearLayout's default params.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.empty_view, null);
		iv_empty = (ImageView) view.findViewById(R.id.iv_no_message);
		tv_no_message = (TextView) view.findViewById(R.id.tv_no_message);

		btn_reload = (Button) view.findViewById(R.id.btn);
		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		tv_3 = (TextView) view.findViewById(R.id.tv_3);
		addView(view);

		btn_reload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onButtonClickListener != null) {
					onButtonClickListener.onClick();
				}
			}
		});
		// The first two text lines have their own listeners; the third text line only shows text.
		tv_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener1 != null) {
					onClickListener1.onClick();
				}
			}
		});
		tv_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener2 != null) {
					onClickListener2.onClick();
				}
			}
		});
	}

	/**
	 * 按钮的背景
	 * 
	 * @param res
	 */
	public void setButtonBackground(int res) {
		btn_reload.setBackgroundResource(res);
	}

	/**
	 * Besides setting the label, this makes the button visible, so calling it is how the reload
	 * button is shown.
	 */
	public void setButtonText(CharSequence text) {
		btn_reload.setText(text);
		btn_reload.setVisibility(View.VISIBLE);
	}

	public void setEmptyImageView(int res) {
		iv_empty.setBackgroundResource(res);
	}

	public void setNoMessageText(CharSequence res) {
		tv_no_message.setText(res);
		tv_no_message.setVisibility(View.VISIBLE);
	}

	public void setTextView1Text(CharSequence res) {
		tv_1.setVisibility(View.VISIBLE);
		tv_1.setText(res);
	}

	public void setTextView2Text(CharSequence res) {
		tv_2.setVisibility(View.VISIBLE);
		tv_2.setText(res);
	}

	public void setTextView3Text(CharSequence res) {
		tv_3.setVisibility(View.VISIBLE);
		tv_3.setText(res);
	}

	/**
	 * Setting the color also makes the message visible, even if no text has been set.
	 */
	public void setNoMessageTextColor(int textcolor) {
		tv_no_message.setVisibility(View.VISIBLE);
		tv_no_message.setTextColor(textcolor);
	}

	/**
	 * Colors the characters from index onecolorLen up to, but not including, twocolorLen in a
	 * fixed color. For example, with the text "No orders, go shopping", 11 and 22 color "go
	 * shopping". SpannableString throws an exception if the end index is past the text length or
	 * before the start index.
	 */
	public void setTextView2Color(String text, int onecolorLen, int twocolorLen) {
		tv_2.setVisibility(View.VISIBLE);
		Spannable spannable = new SpannableString(text);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffec7766")),
				onecolorLen, twocolorLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_2.setText(spannable);
	}

	/**
	 * Same coloring rule as setTextView2Color, applied to the first text line.
	 */
	public void setTextView1Color(String text, int onecolorLen, int twocolorLen) {
		tv_1.setVisibility(View.VISIBLE);
		Spannable spannable = new SpannableString(text);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffec7766")),
				onecolorLen, twocolorLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_1.setText(spannable);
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

	/**
	 * Takes one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
	 */
	public void setTextView1visibility(int i) {
		tv_1.setVisibility(i);
	}

	public void setTextView2visibility(int i) {
		tv_2.setVisibility(i);
	}

	public interface OnButtonClickListener {
		void onClick();
	}

	public OnButtonClickListener getOnButtonClickListener() {
		return onButtonClickListener;
	}

	public void setOnButtonClickListener(
			OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}

}
