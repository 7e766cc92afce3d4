/*
 * Bottom popup for picking a time of day with an hour picker and a minute picker. The pickers show
 * zero-padded labels with an hour or minute suffix from getItemsStr and start at the time that
 * getCurrent parses from oldTime. The sure button only notifies the NumberPickerOnClickListener,
 * which reads the choice through getBusTime and can close the popup with myDismiss. Cancel and a
 * touch released above the content dismiss the popup directly.
 */
package com.renlarel.shop.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.renlarel.shop.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SelectBusTimePopupWindow extends PopupWindow {
	View mMenuView;
	private Button btn_sure;
	private Button btn_cancel;
	private NumberPicker np_hours;
	private NumberPicker np_mins;
	// Field initializers run before the constructor body, so both label arrays exist when the
	// pickers are set up; each picker value is an index into its array.
	String[] hours = this.getItemsStr(24);
	String[] mins = this.getItemsStr(60);
public SelectBusTimePopupWindow(Activity context, String oldTime){
	super(context);
	//给PupupWindow加载布局 
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	mMenuView = inflater.inflate(R.layout.popup_select_bus_time, null);
	 btn_sure=(Button) mMenuView.findViewById(R.id.btn_sure);
	 btn_cancel=(Button) mMenuView.findViewById(R.id.btn_cancel);
	 np_hours =(NumberPicker) mMenuView.findViewById(R.id.np_hours);
	 np_mins =(NumberPicker) mMenuView.findViewById(R.id.np_mins);
	 np_hours.setDisplayedValues(hours);
	 np_hours.setMaxValue(hours.length-1);
	 np_hours.setMinValue(0);
	 np_hours.setFocusable(false);
	 np_hours.setFocusableInTouchMode(true);
	 // oldTime must look like "HH:mm". For example, "08:30" selects hour index 8 and minute index
	 // 30; the parsed numbers serve as indices because label i stands for value i.
	 np_hours.setValue(getCurrent(oldTime)[0]);
	 
	 np_mins.setDisplayedValues(mins);
	 np_mins.setMaxValue(mins.length-1);
	 np_mins.setValue(getCurrent(oldTime)[1]);
	 np_mins.setFocusable(false);
	 np_mins.setFocusableInTouchMode(true);
	 btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	 btn_sure.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// clickListener must be set before showing, since this calls it without a null check
			// and does not dismiss.
			clickListener.onClickSure();
		}
	});
	 //设置弹出窗体的View  
     this.setContentView(mMenuView); 
     //设置弹出窗体的宽  
     this.setWidth(LayoutParams.MATCH_PARENT); 
     //设置弹出窗体的高  
     this.setHeight(LayoutParams.WRAP_CONTENT); 
     //设置弹出窗体可点击  
     this.setFocusable(true); 
     //设置弹出窗体动画效果  
     this.setAnimationStyle(R.style.AnimBottom); 
     //实例化一个ColorDrawable颜色为半透明  
     ColorDrawable dw = new ColorDrawable(0xb0000000); 
     //设置弹出窗体的背景  
     this.setBackgroundDrawable(dw); 
     
   //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
     mMenuView.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int height = mMenuView.getTop();
			int y=(int) event.getY();
			if(event.getAction()==MotionEvent.ACTION_UP){
				if(y<height){
					dismiss();
				}
			}
			// Returning true consumes every touch on the content view, whatever its action.
			return true;
		}
	});
}
NumberPickerOnClickListener clickListener;
public void setClickListener(NumberPickerOnClickListener l){
	this.clickListener=l;
}
public interface  NumberPickerOnClickListener{
	public void onClickSure();
}
public void myDismiss(){
	dismiss();
}
public String getBusTime(){
	// Strips the suffix from the chosen labels; for example, hour 8 and minute 5 give "08:05".
	String a = hours[np_hours.getValue()].replace("时", "");
	String b =mins[np_mins.getValue()].replace("分", "");
	return a+":"+b;
}
/**
 * 
 * @param time
 * @return  tempTime[0] 时,tempTime[1] 分;
 */
public  int[] getCurrent(String time){
	int [] tempTime= new int[2];
		// Reads characters 0-1 and 3-4, skipping the separator at index 2. A shorter string throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		String hour=time.substring(0, 2);
		String min=time.substring(3, 5);
		int shour=Integer.parseInt(hour);
		int smin=Integer.parseInt(min);
		tempTime[0]=shour;
		tempTime[1]=smin;
	return tempTime;
}
	private String[] getItemsStr(int i) {
		String s = "分";
		// The count decides the suffix: 24 gets the hour suffix, and any other count gets the
		// minute suffix.
		if (i == 24) {
			s = "时";
		}
		List<String> list = new ArrayList<String>();
		for (int j = 0; j < i; j++) {
			if (j < 10)
				list.add("0" + j +s);
			else {
				list.add(j +s);
			}
		}
		
		return (String[]) list.toArray(new String[i]);
	}
}
