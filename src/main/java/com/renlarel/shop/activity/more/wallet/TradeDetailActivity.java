/*
 * Monthly trade-detail screen. onCreate labels the right header button with the current month and
 * loads that month's range through ShopApi.getCashTradeDetail. TradeDetailResponseHandler then
 * fills the income and expense labels, the list and the adapter through the static bridges. The
 * right button opens a SelectBirthday month picker; its TradeDetailDateListener gets the chosen
 * month and can reload through loadDetails. Views are bound in initHeadViews before the first load
 * so the handler finds them.
 */
package com.renlarel.shop.activity.more.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.TradeDetailModel;
import com.renlarel.shop.view.SelectBirthday;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.DateUtil;
import unnamed.ShopApi;
import unnamed.TradeDetailAdapter;
import unnamed.TradeDetailDateListener;
import unnamed.TradeDetailResponseHandler;
import unnamed.UserStorage;

public class TradeDetailActivity extends BaseActivity {

	private RelativeLayout noLayout, haveLayout;
	private ListView tradeListView;
	private TradeDetailAdapter adapter;
	//月账详情数据
	private TextView monthIn,monthOut;
	private SelectBirthday monthPicker;
	//交易明细数据数组
	private ArrayList<TradeDetailModel> tradeDetails;
	
	// 供回调类访问的方法
	public static Context getContext(TradeDetailActivity activity) {
		return activity.context;
	}

	public static RelativeLayout getNoLayout(TradeDetailActivity activity) {
		return activity.noLayout;
	}

	public static RelativeLayout getHaveLayout(TradeDetailActivity activity) {
		return activity.haveLayout;
	}

	public static ListView getTradeListView(TradeDetailActivity activity) {
		return activity.tradeListView;
	}

	public static TextView getMonthIn(TradeDetailActivity activity) {
		return activity.monthIn;
	}

	public static TextView getMonthOut(TradeDetailActivity activity) {
		return activity.monthOut;
	}

	public static ArrayList<TradeDetailModel> getTradeDetails(TradeDetailActivity activity) {
		return activity.tradeDetails;
	}

	public static void setTradeDetails(TradeDetailActivity activity, ArrayList<TradeDetailModel> tradeDetails) {
		activity.tradeDetails = tradeDetails;
	}

	public static TradeDetailAdapter getAdapter(TradeDetailActivity activity) {
		return activity.adapter;
	}

	public static void setAdapter(TradeDetailActivity activity, TradeDetailAdapter adapter) {
		activity.adapter = adapter;
	}

	public static void loadDetails(TradeDetailActivity activity, String startDate, String endDate) {
		activity.loadDetails(startDate, endDate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradedetail);
		setHeadTitle("交易明细");
		setRightVisibility(View.VISIBLE);
		// Shows the current month as the button text, e.g. "yyyy年MM月" formatting.
		setRightText(DateUtil.format(System.currentTimeMillis(), "yyyy年MM月"));
		initHeadViews();
		// Loads the current month's start-to-end range from DateUtil right away.
		loadDetails(DateUtil.getMonthStart(),DateUtil.getMonthEnd());
	}

	private void initHeadViews() {
		noLayout = (RelativeLayout) findViewById(R.id.no_layout);
		haveLayout = (RelativeLayout) findViewById(R.id.have_layout);
		tradeListView = (ListView) findViewById(R.id.lv_tradedetail_list);
		monthIn = (TextView) findViewById(R.id.month_int);
		monthOut = (TextView) findViewById(R.id.month_out);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so index 2 becomes 3 and the picker gets "year-3", with no
		// zero padding.
		int month = calendar.get(Calendar.MONTH) + 1;
		monthPicker = new SelectBirthday(this, year + "-" + month);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			monthPicker.showAtLocation((View) findViewById(R.id.root),
					Gravity.BOTTOM, 0, 0);
			// The select listener is set again on every open, which replaces the previous one.
			monthPicker.setSelectListener(new TradeDetailDateListener(this));
			break;
		}

	}


	//加载交易明细
	private void loadDetails(String startDate, String endDate) {
		ShopApi.getCashTradeDetail(new TradeDetailResponseHandler(this, context, true),UserStorage.getAccountCard(context), startDate, endDate);
		
	}
	/** 选择日期回调 */
	public interface DateSelectListener {
		public void onSelected(String time);
	}


	
	
}
