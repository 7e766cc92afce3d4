/*
 * Shows a bottom popup with two account-choice buttons and a close button. The two choice buttons
 * forward clicks to the caller's listener, while the close button dismisses the popup here. The
 * popup uses the AnimBottom animation and a partly transparent black background. It dismisses when
 * a touch is released above the pop_layout panel.
 */
package com.renlarel.shop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renlarel.shop.R;

/**
 * 转账 pop选择银行账号 微信账号关闭
 * 
 */
@SuppressLint("InflateParams")
public class SelectPhotoPopupAccountWindow extends PopupWindow {

	/**
	 * Inflated root, also the target of the outside-tap test.
	 */
	View mMenuView;
	private Button btn_taking_pictures, btn_select_pictures, btn_cancel;

	public SelectPhotoPopupAccountWindow(Activity context, View.OnClickListener onClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_select_account, null);

		// The fields keep the names btn_taking_pictures and btn_select_pictures but are bound to
		// ll_bank_account_transfer and ll_weixin_account_transfer, so the caller must switch on
		// those ids.
		btn_taking_pictures = (Button) mMenuView
				.findViewById(R.id.ll_bank_account_transfer);
		btn_select_pictures = (Button) mMenuView
				.findViewById(R.id.ll_weixin_account_transfer);
		btn_cancel = (Button) mMenuView.findViewById(R.id.ll_close_account_transfer);
		//取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_taking_pictures.setOnClickListener(onClickListener);
		// The caller's listener gets both choice clicks. Nothing here dismisses on those clicks,
		// so the listener must do it if the popup should close.
		btn_select_pictures.setOnClickListener(onClickListener);
		// 设置SelectPhotoPopupAccountWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPhotoPopupAccountWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPhotoPopupAccountWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPhotoPopupAccountWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPhotoPopupAccountWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPhotoPopupAccountWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Only the panel's top edge is tested. For example, with top 400, a release at y
				// 150 dismisses, while a release at any y below 400 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so the root consumes all touches.
				return true;
			}
		});

	}

}
