/*
 * Builds a full-width popup with two selectable rows and a cancel row, all wired to one click
 * listener supplied by the caller. Rows are told apart by view id in that listener, since a row
 * click does not close the popup here. The caller fills the two phone labels through the setters
 * and can hide the second row before or after showing. A touch released above or below the inner
 * pop_layout panel dismisses the popup.
 */
package com.renlarel.shop.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.shop.R;

/**
 * 选择电话号码弹窗
 * 
 * @name SelectPhoneWindow
 * 
 */
public class SelectPhoneWindow extends PopupWindow {
	/**
	 * Inflated root of the popup. It is also the view whose touches are tested to decide whether a
	 * tap fell outside the panel.
	 */
	View mMenuView;

	private LinearLayout ll_item1, ll_item2, ll_cancel;
	private TextView tv_sendPhoneNumber, tv_shopPhoneNumber;
	private ImageView iv_sendPhoneNumber, iv_shopPhoneNumber;

	/**
	 * ll_item1, ll_item2 and ll_cancel all share itemsOnClick, so the caller must switch on the
	 * clicked view's id and call dismiss() itself when needed.
	 */
	public SelectPhoneWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout_width and layout_height are not applied;
		// the setWidth and setHeight calls below size the popup instead.
		mMenuView = inflater.inflate(R.layout.select_phone_window, null);

		ll_item1 = (LinearLayout) mMenuView.findViewById(R.id.ll_item1);
		ll_item2 = (LinearLayout) mMenuView.findViewById(R.id.ll_item2);
		ll_cancel = (LinearLayout) mMenuView.findViewById(R.id.ll_cancel);
		tv_sendPhoneNumber = (TextView) mMenuView
				.findViewById(R.id.tv_sendPhoneNumber);
		tv_shopPhoneNumber = (TextView) mMenuView
				.findViewById(R.id.tv_shopPhoneNumber);
		iv_sendPhoneNumber = (ImageView) mMenuView
				.findViewById(R.id.iv_sendPhoneNumber);
		iv_shopPhoneNumber = (ImageView) mMenuView
				.findViewById(R.id.iv_shopPhoneNumber);

		ll_item1.setOnClickListener(itemsOnClick);
		ll_item2.setOnClickListener(itemsOnClick);
		ll_cancel.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// ARGB color with alpha 0xb0 (176 of 255), which gives a partly transparent black behind
		// the content.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// 点击弹出框外部时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// getTop and getBottom are measured in pop_layout's parent's coordinates, while
				// getY is relative to mMenuView. For example, with the panel spanning 300 to 700,
				// a release at y 120 or y 750 dismisses, and a release at 400 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y2 = mMenuView.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				// Only the release is checked, so a press outside that ends inside the panel keeps
				// the popup open.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
					if (y > y2) {
						dismiss();
					}
				}
				// Consumes every touch on the root, including down and move events, whether or not
				// it dismisses.
				return true;
			}
		});

	}

	/**
	 * 判断第二个ll_item是否隐藏
	 * 
	 * @prame isHideItem2 是否隐藏
	 * 
	 */
	public void isHideItem2(boolean isHideItem2) {
		// GONE takes the row out of layout, so the wrap-content popup gets shorter instead of
		// leaving a blank gap.
		if (isHideItem2) {
			ll_item2.setVisibility(View.GONE);
		}else {
			ll_item2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置电话号码
	 * 
	 * @prame phoneNumber 电话号码
	 */

	public void setSendPhoneNumber(String phoneNumber) {
		// Writes the given text into tv_shopPhoneNumber and leaves tv_sendPhoneNumber as it was.
		this.tv_shopPhoneNumber.setText(phoneNumber);
	}
	
	/**
	 * 设置电话号码
	 * 
	 * @prame userPhoneNumber、shopPhoneNumber  手机号、商家电话
	 */
	public void setSendAndShopPhoneNumber(String userPhoneNumber,String shopPhoneNumber){
		// Sets both labels in one call, user number first and shop number second.
		this.tv_sendPhoneNumber.setText(userPhoneNumber);
		this.tv_shopPhoneNumber.setText(shopPhoneNumber);
	}
}
