package com.renlarel.shop.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.more.wallet.TradeDetailActivity;
import com.renlarel.shop.ahibernate.widget.WheelView;

import java.util.Calendar;

import unnamed.DateUtil;
import unnamed.NumericWheelAdapter;
import unnamed.OnWheelChangedListener;

/**
 * Popup with a year wheel and a month wheel. Submit passes the selection as a "year-month" string
 * to the DateSelectListener.
 */
@SuppressWarnings("deprecation")
public class SelectBirthday extends PopupWindow implements View.OnClickListener {

	private Activity mContext;
	private View mMenuView;
	private LayoutInflater mLayoutInflater;
	private ViewFlipper viewfipper;
	/**
	 * This is an index on the year wheel, counted from 2015, not a year. It is 0 or more once
	 * the constructor has run with a year from 2015 on.
	 */
	private int mCurYear = 80;// 当前岁数
	private int mCurMonth = 5;
	private String[] dateType;
	private DateNumericAdapter yearAdapter;
	private DateNumericAdapter monthAdapter;
	private DateNumericAdapter dayAdapter;
	private int mCurrentMonth;
	private Button btn_submit;
	private Button btn_cancel;

	WheelView year;// 年
	WheelView month;// 月
	private String age;
	private TradeDetailActivity.DateSelectListener getPopData;

	public SelectBirthday(Activity context, String ageNow) {
		super(context);
		this.mContext = context;
		setAge( ageNow);
		mLayoutInflater = LayoutInflater.from(mContext);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_birthday, null);

		viewfipper = new ViewFlipper(context);
		viewfipper.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		year = (WheelView) mMenuView.findViewById(R.id.year);
		month = (WheelView) mMenuView.findViewById(R.id.month);
		btn_submit = (Button) mMenuView.findViewById(R.id.submit);
		btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

		btn_submit.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();

		// 创建监听器-为当年改变月份
		OnWheelChangedListener listener =new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A past year offers all twelve months, the current year those up to this month.
				if (wheel == year) {
					monthAdapter = new DateNumericAdapter(mContext, 1, 2015 + newValue < calendar.get(1) ? 12 : mCurrentMonth, 5);
					monthAdapter.setItemResource(R.layout.activity_item_month_whileview);
					monthAdapter.setItemTextResource(R.id.item_month_text);
					monthAdapter.setTextType(dateType[1]);
					month.setViewAdapter(monthAdapter);
				}
				updateDays(year, month);
			}
		};
		
		mCurrentMonth = DateUtil.getCurrentMonth();// 月
		// Field 1 is Calendar.YEAR.
		int yearNum = calendar.get(1);
		// ageNow must be "year-month..." with numbers before and after the first dash, or parseInt
		// throws. A year of 2020 gives mCurYear 5, and month "03" gives mCurMonth 2. Without
		// ageNow the current year is selected.
		mCurYear = yearNum - 2015;
		if (ageNow != null && ageNow.contains("-")) {
			String  aa[]=ageNow.split("-");
			mCurYear = Integer.parseInt(aa[0]) - 2015;
			mCurMonth = Integer.parseInt(aa[1])-1;
		}
		// R.array.date must hold at least three unit labels, used as year, month and day at
		// indexes 0, 1 and 2.
		dateType = mContext.getResources().getStringArray(R.array.date);// 时间单位

		// The month wheel runs from 1 to mCurrentMonth for the current year; the listener widens it for a past year.
		monthAdapter = new DateNumericAdapter(context, 1, mCurrentMonth, 5);// 月
		monthAdapter.setItemResource(R.layout.activity_item_month_whileview);
		monthAdapter.setItemTextResource(R.id.item_month_text);
		monthAdapter.setTextType(dateType[1]);
		month.setViewAdapter(monthAdapter);
		month.setCurrentItem(mCurMonth);
		month.addChangingListener(listener);

		// The year wheel spans 2015 up to the current year.
		yearAdapter = new DateNumericAdapter(context, 2015, yearNum, 80);// 年
		yearAdapter.setItemResource(R.layout.activity_item_year_whileview);
		yearAdapter.setItemTextResource(R.id.item_year_text);
		yearAdapter.setTextType(dateType[0]);
		year.setViewAdapter(yearAdapter);
		year.setCurrentItem(mCurYear);
		year.addChangingListener(listener);
		// This seeds age from the starting wheel positions, so submit returns a value even if
		// nothing is scrolled.
		updateDays(year, month);
		updateDays(year, month);
		
		viewfipper.addView(mMenuView);
		// mMenuView is the flipper's only child, so flipping never changes the shown view.
		viewfipper.setFlipInterval(6000000);
		this.setContentView(viewfipper);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		this.update();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		viewfipper.startFlipping();

	}

	/**
	 * Builds the day adapter for the selected year and month and stores the
	 * selection as age ("year-month")
	 */
	final void updateDays(WheelView year, WheelView month) {
		Calendar calendar = Calendar.getInstance();
		// The year wheel's current item is added to 2015, its first year, the same index convention
		// as mCurYear.
		calendar.set(Calendar.YEAR, 2015
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// getActualMaximum follows the month and leap year, so February gives 28 or 29.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new DateNumericAdapter(mContext, 1, maxDays,
				calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dayAdapter.setTextType(dateType[2]);
		// The month is 1-based with no zero padding, so month index 2 gives "<year>-3". This
		// string replaces whatever ageNow was passed in.
		age =calendar.get(Calendar.YEAR)+"-" + (month.getCurrentItem() + 1);
		setAge(age);

	}

	/**
	 * Records in currentItem the last index whose text was requested.
	 */
	class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(24);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			currentItem = index;
			return super.getItemText(index);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (getPopData != null) {
				getPopData.onSelected(getAge());
			}
			break;

		default:

			break;
		}
		// Both submit and cancel close the popup. Submit hands getAge() to the listener first, and
		// only if one is set.
		dismiss();

	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setSelectListener(TradeDetailActivity.DateSelectListener l) {
		this.getPopData = l;
	}

}
