/*
 * Wallet bill screen. onCreate builds the views and then calls loadData(1), which asks
 * ShopApi.getCashTrades for month summaries through a MonthTradeListCallback. Per-type trade pages
 * are requested by loadTrades through a TradeOrderListCallback. Those outside callback and handler
 * classes cannot see this activity's private state, so the static bridge methods let them read and
 * write the lists, adapters, layouts and paging counters. Pull-up on the type list asks for the
 * next page of the current type. After a load, updatePullState turns pull-up off whenever fewer
 * than pageSize items have been counted. The handler must exist before the type selector is built,
 * which is why initHeadViews runs before initViews.
 */
package com.renlarel.shop.activity.more.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.MonthTradeDetailModel;
import com.renlarel.shop.ahibernate.model.TradeDetailNewListModel;
import com.renlarel.shop.view.SelectTradeOrderType;
import com.renlarel.shop.view.TradeListView;
import com.renlarel.shop.view.TradeListViewLayout;
import com.renlarel.shop.view.pullview.PullToRefreshBase;
import com.renlarel.shop.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.Logger;
import unnamed.ShopApi;
import unnamed.TradeListAdapter;
import unnamed.TradeListLoadMoreHandler;
import unnamed.TradeListRefreshHandler;
import unnamed.MonthTradeListCallback;
import unnamed.TradeMonthAdapter;
import unnamed.TradeOrderListCallback;
import unnamed.TradeOrderMessageHandler;
import unnamed.UserStorage;

@SuppressLint("ResourceAsColor")
public class NewTradeOrderActivity extends BaseActivity {


	/**
	 * Two alternative content panes, one for when there is no data and one for when there is,
	 * reachable by the callbacks through getNoLayout and getHaveLayout.
	 */
	private RelativeLayout noLayout, haveLayout;
	private TradeListView tradeList;
	private TradeListViewLayout refreshView;

	private View detailTypeView;
	private PullToRefreshListView pullRefreshList;
	private SelectTradeOrderType typeSelector;
	
	/**
	 * Month summary rows; resetMonths always replaces this with a fresh empty list instead of
	 * clearing the old one.
	 */
	private ArrayList<MonthTradeDetailModel> monthTrades;
	// tradeDetailList
	private ArrayList<TradeDetailNewListModel> tradeDetails;
	/**
	 * Created empty in initViews so callbacks can work on it before any response arrives;
	 * callbacks may swap it through setPendingDetails.
	 */
	private ArrayList<TradeDetailNewListModel> pendingDetails;
	private TradeDetailNewListModel tradeDetail;
	private MonthTradeDetailModel monthDetail;
	
	private TradeMonthAdapter monthAdapter;
	private TradeListAdapter detailAdapter;
	
	private Handler handler;
	
	/**
	 * Paging state: currentPage is the page of the per-type list and is pre-incremented before
	 * each pull-up request; firstPage is the month-list page, advanced by nextPage and put back to
	 * 1 by resetMonths(true); loadedCount is compared against pageSize (20) in updatePullState;
	 * startIndex is the type index sent on pull-up.
	 */
	private boolean isLoading = false;
	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private int currentPage  = 1;
	private int firstPage = 1;
	private int loadedCount = 0;
	private int pageSize = 20;
	private int startIndex;
	
	// 供回调类访问的方法
	public static Context getContext(NewTradeOrderActivity activity) {
		return activity.context;
	}

	public static RelativeLayout getNoLayout(NewTradeOrderActivity activity) {
		return activity.noLayout;
	}

	public static RelativeLayout getHaveLayout(NewTradeOrderActivity activity) {
		return activity.haveLayout;
	}

	public static TradeListView getTradeList(NewTradeOrderActivity activity) {
		return activity.tradeList;
	}

	public static PullToRefreshListView getPullRefreshList(NewTradeOrderActivity activity) {
		return activity.pullRefreshList;
	}

	public static ArrayList<MonthTradeDetailModel> getMonthTrades(NewTradeOrderActivity activity) {
		return activity.monthTrades;
	}

	public static void setMonthTrades(NewTradeOrderActivity activity, ArrayList<MonthTradeDetailModel> monthTrades) {
		activity.monthTrades = monthTrades;
	}

	public static ArrayList<TradeDetailNewListModel> getTradeDetails(NewTradeOrderActivity activity) {
		return activity.tradeDetails;
	}

	public static void setTradeDetails(NewTradeOrderActivity activity, ArrayList<TradeDetailNewListModel> tradeDetails) {
		activity.tradeDetails = tradeDetails;
	}

	public static ArrayList<TradeDetailNewListModel> getPendingDetails(NewTradeOrderActivity activity) {
		return activity.pendingDetails;
	}

	public static void setPendingDetails(NewTradeOrderActivity activity, ArrayList<TradeDetailNewListModel> pendingDetails) {
		activity.pendingDetails = pendingDetails;
	}

	public static TradeDetailNewListModel getTradeDetail(NewTradeOrderActivity activity) {
		return activity.tradeDetail;
	}

	public static void setTradeDetail(NewTradeOrderActivity activity, TradeDetailNewListModel tradeDetail) {
		activity.tradeDetail = tradeDetail;
	}

	public static MonthTradeDetailModel getMonthDetail(NewTradeOrderActivity activity) {
		return activity.monthDetail;
	}

	public static void setMonthDetail(NewTradeOrderActivity activity, MonthTradeDetailModel monthDetail) {
		activity.monthDetail = monthDetail;
	}

	public static TradeMonthAdapter getMonthAdapter(NewTradeOrderActivity activity) {
		return activity.monthAdapter;
	}

	public static void setMonthAdapter(NewTradeOrderActivity activity, TradeMonthAdapter monthAdapter) {
		activity.monthAdapter = monthAdapter;
	}

	public static TradeListAdapter getDetailAdapter(NewTradeOrderActivity activity) {
		return activity.detailAdapter;
	}

	public static void setDetailAdapter(NewTradeOrderActivity activity, TradeListAdapter detailAdapter) {
		activity.detailAdapter = detailAdapter;
	}

	public static boolean isLoading(NewTradeOrderActivity activity) {
		return activity.isLoading;
	}

	public static void setLoading(NewTradeOrderActivity activity, boolean isLoading) {
		activity.isLoading = isLoading;
	}

	public static int getStartIndex(NewTradeOrderActivity activity) {
		return activity.startIndex;
	}

	public static void setStartIndex(NewTradeOrderActivity activity, int startIndex) {
		activity.startIndex = startIndex;
	}

	public static int getCurrentPage(NewTradeOrderActivity activity) {
		return activity.currentPage;
	}

	public static void setCurrentPage(NewTradeOrderActivity activity, int currentPage) {
		activity.currentPage = currentPage;
	}

	public static int getLoadedCount(NewTradeOrderActivity activity) {
		return activity.loadedCount;
	}

	public static void setLoadedCount(NewTradeOrderActivity activity, int loadedCount) {
		activity.loadedCount = loadedCount;
	}

	/**
	 * Adds to the running total instead of replacing it. If callers add 20 and then 7, loadedCount
	 * becomes 27, and updatePullState keeps pull-up on because it tests this total, not the size
	 * of the last page.
	 */
	public static void addLoadedCount(NewTradeOrderActivity activity, int count) {
		activity.loadedCount += count;
	}

	/** 下一页（月份列表） */
	public static int nextPage(NewTradeOrderActivity activity) {
		return ++activity.firstPage;
	}

	/**
	 * Returns true when pull-up was just disabled, letting the caller react to the end of the
	 * data.
	 */
	public static boolean updatePullState(NewTradeOrderActivity activity) {
		return activity.updatePullState();
	}

	public static void resetMonthsFrom(NewTradeOrderActivity activity, boolean clearList) {
		activity.resetMonths(clearList);
	}

	public static void loadData(NewTradeOrderActivity activity, int index) {
		activity.loadData(index);
	}

	public static void loadTrades(NewTradeOrderActivity activity, String accountCard, int index, int startPage,
			boolean clearList) {
		activity.loadTrades(accountCard, index, startPage, clearList);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_order);
		setHeadTitle("账单");
		setRightVisibility(View.VISIBLE);
		setRightText("筛选");
		// Starts on type index 0, so pull-up requests go to the first type until a callback
		// changes startIndex.
		startIndex = 0;
		initHeadViews();
		initViews();
		// Runs last because its callback writes into the views and lists that initViews has just
		// created.
		loadData(1);
	}

	private void initHeadViews() {
		// Built before initViews, since SelectTradeOrderType receives this handler in its
		// constructor.
		handler = new TradeOrderMessageHandler(NewTradeOrderActivity.this);
	}
	
	private void initViews() {
		noLayout = (RelativeLayout) findViewById(R.id.no_layout);
		haveLayout = (RelativeLayout) findViewById(R.id.have_layout);
		refreshView = (TradeListViewLayout) findViewById(R.id.refresh_view);
		refreshView.setOnRefreshListener(new LayoutRefreshListener());
		tradeList = (TradeListView) findViewById(R.id.recyclerview);
		detailTypeView = findViewById(R.id.include_detailTypeView);
		pullRefreshList = (PullToRefreshListView) detailTypeView.findViewById(R.id.detailTypeView);
		// Only pull-from-end is enabled, so just onPullUpToRefresh fires; updatePullState later
		// switches between this mode and DISABLED.
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullRefreshList.setOnRefreshListener(new PullUpRefreshListener());
		typeSelector = new SelectTradeOrderType(handler, NewTradeOrderActivity.this);
		// The detail lists and monthDetail start as empty objects, not null, so callbacks can add
		// to them straight away.
		tradeDetails = new ArrayList<TradeDetailNewListModel>();
		pendingDetails = new ArrayList<TradeDetailNewListModel>();
		monthDetail = new MonthTradeDetailModel();
	}


	/**
	 * Both callbacks post an empty message delayed by 5000 ms to a handler built from this
	 * listener and the view. The public activity field lets those handlers reach the enclosing
	 * activity.
	 */
	public class LayoutRefreshListener implements TradeListViewLayout.OnRefreshListener{

		public final NewTradeOrderActivity activity = NewTradeOrderActivity.this;

		@Override
		public void onRefresh(TradeListViewLayout view) {
			TradeListRefreshHandler refreshHandler = new TradeListRefreshHandler(this, view);
			refreshHandler.sendEmptyMessageDelayed(0, 5000);
		}
		
		@Override
		public void onLoadMore(TradeListViewLayout view) {
			TradeListLoadMoreHandler handler = new TradeListLoadMoreHandler(this,view);
			handler.sendEmptyMessageDelayed(0, 5000);
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * head_left closes the screen; head_right opens the type-filter popup under the header.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			//右上角部分 展示TradeTypePopView
			final WindowManager manager = getWindowManager();
			final Display display = manager.getDefaultDisplay();
			int width = display.getWidth();
			int popWidth = typeSelector.getWidth();
			// Shifts the popup right so its right edge sits near the screen edge. For example,
			// with a 1080 px display and a 400 px popup, xOff = 1080 - 400 + 12 = 692, passed to
			// showAsDropDown together with a 4 px downward offset.
			int xOff = width - popWidth + 12 ;
			typeSelector.showAsDropDown(findViewById(R.id.head_layout),xOff,4);
			break;
		}
	}

	/**
	 * With clearList the month paging restarts at page 1; without it firstPage keeps its value. In
	 * both cases a new empty monthTrades list replaces the old one, and any adapter still holding
	 * the old list is not affected.
	 */
	private void resetMonths(boolean clearList) {
		if(clearList) {
			firstPage = 1;
		}
		monthTrades = new ArrayList<MonthTradeDetailModel>();
	}

	private void loadTrades(String accountCard, int index, int startPage,
			boolean clearList) {
		// index and startPage go to getCashTradeByType; clearList and the true flag are handed to
		// TradeOrderListCallback, which handles the response.
		ShopApi.getCashTradeByType(new TradeOrderListCallback(this, context,true, clearList),
				UserStorage.getAccountCard(context), index, startPage);
	}
	// 已加载数量不足一页时禁用上拉加载
	private boolean updatePullState() {
		boolean disablePull = false;
		// For example, loadedCount 12 < 20 disables pull-up on both list views and returns true;
		// 20 or more enables it again.
		if (loadedCount < pageSize) {
			pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
			tradeList.setDisAblePullUp();
			disablePull = true;
		} else {
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			tradeList.setAblePullUp();
			disablePull = false;
		}
		return disablePull;
	}
	/**
	 * The same index goes both to the API request and to the MonthTradeListCallback that will
	 * handle the result.
	 */
	private void loadData(int index) {
		ShopApi.getCashTrades(
				new MonthTradeListCallback(this, context, true, index), UserStorage.getAccountCard(context), index);
	}
	
	/**
	 * Only pull-up is used, so the pull-down callback is left empty.
	 */
	class PullUpRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// currentPage is incremented before the call, so the first pull after page 1 asks for
			// page 2 of the type held in startIndex.
			loadTrades(UserStorage.getAccountCard(context),startIndex , ++currentPage, false);
			Logger.log("------onPullUpToRefresh 当前页currentPage："+"   "+currentPage);
			// Called right after loadTrades returns, so the pull indicator closes without waiting
			// for the callback.
			pullRefreshList.onRefreshComplete();

		}

	}
}
