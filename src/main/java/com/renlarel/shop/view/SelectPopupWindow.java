/*
 * Popup holding a NumberPicker over eight fixed time-range labels. Its confirm and cancel buttons
 * both go to the caller's listener. The listener reads the chosen label through getvalue(),
 * because the picker's value is an index into the same array. A starting index can preselect an
 * entry, and a touch released outside mMenuView's top and bottom dismisses the popup.
 */
package com.renlarel.shop.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.rob.NumberPicker;

/**
 * 我的抢单(选择时间)
 * 
 * @name SelectPopupWindow
 * 
 */
public class SelectPopupWindow extends PopupWindow {
	View mMenuView;

	private LinearLayout pop_layout;
	private NumberPicker numberPicker;
	private Button btn_sure,btn_cancel;

	/**
	 * The picker value is an index into this array, so reordering or resizing it changes what
	 * every index means, both for the constructor's index and for getvalue().
	 */
	String[] str = {"10分钟内", "20分钟内", "30分钟内", "40分钟内", "50分钟内", "1小时内", "2小时内", "3小时内" };
	
	/**
	 * index is applied only when it is between 1 and str.length - 1 (7). Zero, negative and larger
	 * values skip setValue.
	 */
	public SelectPopupWindow(Activity context, final int index,android.view.View.OnClickListener listener) {
	

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_scroll_time, null);

		
		   btn_sure = (Button) mMenuView.findViewById(R.id.btn_sure);
		   btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		   pop_layout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		   // Looked up through pop_layout rather than mMenuView, so the picker must sit inside
		   // that panel in the layout.
		   numberPicker =(NumberPicker) pop_layout.findViewById(R.id.numberPicker);
		
		   
		   btn_cancel.setOnClickListener(listener);
		   // Both buttons share the caller's listener, which must tell them apart by id and
		   // dismiss the popup itself.
		   btn_sure.setOnClickListener(listener);
		   
		   numberPicker.setDisplayedValues(str);
		   // The range is 0 to str.length - 1, that is 0 to 7, so every possible value is a valid
		   // index into str.
		   numberPicker.setMaxValue(str.length-1);
		   numberPicker.setMinValue(0);
		   numberPicker.setFocusable(true);
		   numberPicker.setFocusableInTouchMode(true);
		   numberPicker.setWrapSelectorWheel(false);
		   if(index>0 && index<str.length){
			   numberPicker.setValue(index);
		   }

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// 点击弹出框外部时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Bounds come from mMenuView itself. For example, with top 0 and bottom 480, a
				// release at y 520 dismisses and one at y 200 does not.
				int height = mMenuView.getTop();
				int y2 = mMenuView.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
					if (y > y2) {
						dismiss();
					}
				}
				// Consumes all touches on the root.
				return true;
			}
		});
	}
	
	/**
	 * Maps the current picker value back to its label. For example, value 5 returns "1小时内". This
	 * relies on the value staying within the 0..7 range set in the constructor.
	 */
	public String getvalue(){
		return  str[numberPicker.getValue()];
	}
}
