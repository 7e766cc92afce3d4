/*
 * Shows trades in four ViewPager tabs, each page holding an AutoListView, an empty view and an
 * offline reload layout. Tab changes, pull-to-refresh, load-more and the reload buttons all lead
 * to requestTrades, which sends a paged list request whose handler receives this fragment;
 * refreshCurrentList later rebinds the tab named by currentTab. currentTab is shared state read by
 * the broadcast receiver, the message handler and every per-tab switch, so it must be set before a
 * request or rebind. Tab 2 also has an edit mode in which items are checked, counted in
 * checkedCount and submitted together.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.TradeModel;
import com.renlarel.shop.view.AutoListView;
import com.renlarel.shop.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the shop's trades in four tabs.
 */
public class TradeFragment extends TitleBarFragment implements
        AdapterView.OnItemClickListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    // ===========================================================
    // Constants
    // ===========================================================

	public static final String ACTION_REFRESH = "com.renlarel.shop_fragment.order.refresh";
	/**
	 * Apart from ACTION_REFRESH_FIVE, each action names one tab for OrderRefreshReceiver:
	 * ACTION_REFRESH_FOUR is tab 0, ACTION_REFRESH tab 1, ACTION_REFRESH_ING tab 2 and
	 * ACTION_REFRESH_TWO tab 3.
	 */
	public static final String ACTION_REFRESH_TWO = "com.renlarel.shop_fragment.order.refresh.two";
	public static final String ACTION_REFRESH_ING = "com.renlarel.shop_fragment.order.refresh.ing";
    public static final String ACTION_REFRESH_FOUR = "com.renlarel.shop_fragment.order.refresh.FOUR";
    public static final String ACTION_REFRESH_FIVE = "com.renlarel.shop_fragment.order.refresh.five";
	
	/**
	 * Tab indexes equal ViewPager page positions and the order of pageViews, so TAB_2 is page 2
	 * and pageView2.
	 */
	private static final int TAB_0 = 0;
	private static final int TAB_1 = 1;
	private static final int TAB_2 = 2;
	private static final int TAB_3 = 3;
	
	/**
	 * request codes
	 */	
	private static final int REQUEST_CODE_TRADE_DETAIL = 17;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
    private RelativeLayout bottomBar;
    // Outlets
    ViewPager viewPager = null;
    /**
     * ViewPager适配器
     */
    private ViewPagerAdapter2 pagerAdapter;
    /**
     * Tab页面列表
     */
    private View pageView0 ; // 所有
    private View pageView1 ; // 最新
    private View pageView2 ; // 正在处理
    private View pageView3 ; // 已完成
    /**
     * Tab页面列表
     */
    private List<View> pageViews;
	/**
	 * tabLabel1-4
	 */
	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;
	private TextView tabLabel4;
	
	/**
	 * 动画图片
	 */
	private ImageView cursor;
	/**
	 * 动画图片宽度
	 */
	private int cursorWidth;

	private Button finishButton;
    private EmptyView emptyView0;
    private EmptyView emptyView1;
    private EmptyView emptyView2;
    private EmptyView emptyView3;
    
	/**
	 * Shown in place of the list when requestTrades finds no network; the page's reload button
	 * hides it again.
	 */
	private LinearLayout noMessageLayout0;
	private LinearLayout noMessageLayout1;
	private LinearLayout noMessageLayout2;
	private LinearLayout noMessageLayout3;
	private Button reloadButton0;
	private Button reloadButton1;
	private Button reloadButton2;
	private Button reloadButton3;
	
	/**
	 * Set in registerRefreshReceiver and unregistered in onDestroyView; it stays null until
	 * registration, which the null check there relies on.
	 */
	private BroadcastReceiver refreshReceiver;
    /**
     * Package-visible so that RefreshHandler can end their refresh and load indicators.
     */
    AutoListView listView0, listView2, listView1, listView3 ;
    /**
     * Created lazily by refreshCurrentList on each tab's first rebind; only adapter0 gets 1 as its
     * third constructor argument.
     */
    private TradeAdapter adapter0 ; // 所有
    private TradeAdapter adapter1 ; // 最新
    TradeAdapter adapter2; // 正在处理
    private TradeAdapter adapter3; // 已完成
    /**
     * Backing lists for the four adapters. Being package-visible, they can be read or filled
     * directly by other classes in this package.
     */
    List<TradeModel> tradeList0 ;
    List<TradeModel> tradeList1 ;
    List<TradeModel> tradeList2 ;
    List<TradeModel> tradeList3 ;
    /**
     * Tracks the right title button state; only onClick flips it, and only the tab 2 item taps
     * read it.
     */
    private boolean editMode = false;
    /**
     * Mirrors the select-all state on tab 2's bottom bar and is always written together with
     * selectAll and checkedCount.
     */
    private CheckBox allChooseBox;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void initData() {
		// 标题栏文字
		setTitle(getResources().getString(R.string.tab3)); 
        
        // The four lists are created here, and setEditMode, refreshCurrentList and the item taps
        // all read them, so they must exist before any of those run.
        setContentLayoutId(R.layout.fragment_trade);
        tradeList0 = new ArrayList<TradeModel>();
        tradeList1 = new ArrayList<TradeModel>();
        tradeList2 = new ArrayList<TradeModel>();
        tradeList3 = new ArrayList<TradeModel>();
        
        // 新的订单已点击取消新的提醒
        UserStorage.saveSelectNotifiFlag(activity, false);
        Logger.log("devtag", "订单");
	}

	@Override
	protected void initViews(View view) {
        // Initialize tabs
		initTabs(view);
		
		pageView0 = view.findViewById(R.layout.trade_viewpager);
		pageView1 = view.findViewById(R.layout.trade_viewpager);
		pageView2 = view.findViewById(R.layout.trade_viewpager);
		pageView3 = view.findViewById(R.layout.trade_viewpager);
		
		// 获取LayoutInflater对象
	    LayoutInflater inflater = LayoutInflater.from(activity);  
		// Each page inflates its own copy of the layout, so the same ids looked up below resolve
		// to distinct views on each page.
		pageView0 = inflater.inflate(R.layout.trade_viewpager, null);
		pageView1 = inflater.inflate(R.layout.trade_viewpager, null);
		pageView2 = inflater.inflate(R.layout.trade_viewpager, null);
		pageView3 = inflater.inflate(R.layout.trade_viewpager, null);
		
        // The list order fixes page positions: index 0 is tab 0 and so on, which the reload case
        // in onClick relies on through pageViews.get(currentTab).
        pageViews = new ArrayList<View>();  
        pageViews.add(pageView0); 
        pageViews.add(pageView1); 
        pageViews.add(pageView2); 
        pageViews.add(pageView3);
        // 适配器
        pagerAdapter = new ViewPagerAdapter2(pageViews);  
        //绑定适配器     
        viewPager = (ViewPager)view.findViewById(R.id.viewpager);  
        viewPager.setAdapter(pagerAdapter);
   
        // Page 0 matches the initial TAB_0 in currentTab. The page listener is attached only after
        // this call, so it fires no onPageSelected.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
		
		bottomBar = (RelativeLayout) view.findViewById(R.id.rl_bottom);
		allChooseBox = (CheckBox) view.findViewById(R.id.all_choose);
		// Clicks on the bottom bar and the finish button go to onClick, which handles rl_bottom
		// and btn_finish_trade.
		bottomBar.setOnClickListener(this);
		finishButton = (Button)view.findViewById(R.id.btn_finish_trade);
		finishButton.setOnClickListener(this);
		
        /**
         * Initialize views
         */
		emptyView0 = (EmptyView)pageView0.findViewById(R.id.empty_no);
		listView0 = (AutoListView)pageView0.findViewById(R.id.lv_trade);
		// The fragment is the refresh and load listener for all four lists; onRefresh and onLoad
		// choose the tab from currentTab, not from the list that fired.
		listView0.setOnRefreshListener(this);
		listView0.setOnLoadListener(this);
		
		emptyView1 = (EmptyView)pageView1.findViewById(R.id.empty_no);
		listView1 = (AutoListView)pageView1.findViewById(R.id.lv_trade);
		listView1.setOnRefreshListener(this);
		listView1.setOnLoadListener(this);
		
		emptyView2 = (EmptyView)pageView2.findViewById(R.id.empty_no);
		listView2 = (AutoListView)pageView2.findViewById(R.id.lv_trade);
		listView2.setOnRefreshListener(this);
		listView2.setOnLoadListener(this);
		
		emptyView3 = (EmptyView)pageView3.findViewById(R.id.empty_no);
		listView3 = (AutoListView)pageView3.findViewById(R.id.lv_trade);
		listView3.setOnRefreshListener(this);
		listView3.setOnLoadListener(this);
		
		noMessageLayout0 = (LinearLayout)pageView0.findViewById(R.id.ll_no_message);
		reloadButton0 = (Button)pageView0.findViewById(R.id.btn_reload);
		reloadButton0.setOnClickListener(this);
		
		noMessageLayout1 = (LinearLayout)pageView1.findViewById(R.id.ll_no_message);
		reloadButton1 = (Button)pageView1.findViewById(R.id.btn_reload);
		reloadButton1.setOnClickListener(this);
		
		noMessageLayout2 = (LinearLayout)pageView2.findViewById(R.id.ll_no_message);
		reloadButton2 = (Button)pageView2.findViewById(R.id.btn_reload);
		reloadButton2.setOnClickListener(this);
		
		noMessageLayout3 = (LinearLayout)pageView3.findViewById(R.id.ll_no_message);
		reloadButton3 = (Button)pageView3.findViewById(R.id.btn_reload);
		reloadButton3.setOnClickListener(this);
		
		// Initialize item listeners
		bindItemClickListeners();
		// Initialize animation
        // 对动画图片各项数据进行初始化
		initCursor(view);
		Log.d("TradeFragment", "setContentView==" + currentTab);
		
		// Load initial data
        onRefresh();
        
        // 注册广播接收者
      	registerRefreshReceiver();
		
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	Log.d("TradeFragment", "onResume==" + currentTab);
    	// 存储新的订单点击消失标识
    	UserStorage.saveSelectNotifiFlag(activity, false);
    	
    	Logger.log("devtag", "onResume订单");
    }
	
    @Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	if (!hidden) {
    		Log.d("TradeFragment", "onHiddenChanged==" + currentTab);
		}
    	
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	Log.d("TradeFragment", "onDestroy==" + currentTab);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	Log.d("TradeFragment", "onStart==" + currentTab);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	Log.d("TradeFragment", "onStop==" + currentTab);
    }
	
	/**
	 * Creates a new receiver on each call and registers it on the host activity for all five
	 * actions; onDestroyView unregisters whichever receiver the field holds last.
	 */
	private void registerRefreshReceiver() {
		refreshReceiver = new OrderRefreshReceiver(this);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(ACTION_REFRESH);
    	filter.addAction(ACTION_REFRESH_TWO);
    	filter.addAction(ACTION_REFRESH_ING);
        filter.addAction(ACTION_REFRESH_FOUR);
        filter.addAction(ACTION_REFRESH_FIVE);
    	getActivity().registerReceiver(refreshReceiver, filter);
	}
	
    @Override
	public void onDestroyView() {
    	super.onDestroyView();
    	if (refreshReceiver != null) {
    		getActivity().unregisterReceiver(refreshReceiver);
		}
	}
	
    /**
     * Rebinds the tab named by currentTab. The first call for a tab creates its adapter, attaches
     * it and sets up the empty view; later calls only hand the adapter the current list.
     * resultSize is passed to the list on every call, and a currentTab outside 0 to 3 does
     * nothing.
     */
    final void refreshCurrentList() {
    	if (currentTab == TAB_0) {
    		listView0.setResultSize(resultSize);
    		if (adapter0 == null) {
           	 	// Only tab 0's adapter is built with 1 as its third argument; tabs 1 to 3 pass 0.
           	 	adapter0 = new TradeAdapter(activity, tradeList0, 1);
           	 	listView0.setAdapter(adapter0);
           	 	// 绑定空数据文件
           	 	bindEmptyView(listView0, emptyView0);          
           } else {
        	   adapter0.replaceData(tradeList0);
           }
		}else if (currentTab == TAB_1) {
			listView1.setResultSize(resultSize);
            if (adapter1 == null) {
           	 	adapter1 = new TradeAdapter(activity, tradeList1, 0);
           	 	listView1.setAdapter(adapter1);
           	 	bindEmptyView(listView1, emptyView1);
           } else {
        	   adapter1.replaceData(tradeList1);
           }
		} else if (currentTab == TAB_2) {
			// Rebinding tab 2 unticks the box and sets selectAll, so the next bottom-bar tap
			// checks every item.
			allChooseBox.setChecked(false);
			selectAll = true;
			listView2.setResultSize(resultSize);
			if (adapter2 == null) {
           	 	adapter2 = new TradeAdapter(activity, tradeList2, 0);
           	 	listView2.setAdapter(adapter2);
           	 	bindEmptyView(listView2, emptyView2);
           } else {
        	   adapter2.replaceData(tradeList2);
           }
		} else if (currentTab == TAB_3) {
			listView3.setResultSize(resultSize);
            if (adapter3 == null) {
           	 	adapter3 = new TradeAdapter(activity, tradeList3, 0);
           	 	listView3.setAdapter(adapter3);
           	 	bindEmptyView(listView3, emptyView3);
           } else {
        	   adapter3.replaceData(tradeList3);
           }			
		}
   	 
    }

	/**
	 * 绑定空数据视图
	 * @param listView 
	 * @param emptyView 
	 */
	private void bindEmptyView(AutoListView listView, EmptyView emptyView) {
		// 空的匹配
		listView.setEmptyView(emptyView);
		// 设置空数据图片
		emptyView.setEmptyImageView(R.drawable.data_grab_single);
		// 设置空数据提示信息
		emptyView.setNoMessageText("你的店铺还没有订单");
		// 设置静空数据提示信息颜色
		emptyView.setNoMessageTextColor(activity.getResources().getColor(R.color.text1));
		// 设置静空数据提示信息
		emptyView.setTextView3Text("还在等什么，赶紧去疯抢吧");
		// 设置空数据按钮信息
		emptyView.setButtonText("去抢生意");
		// 设置空数据按钮背景
		emptyView.setButtonBackground(R.color.red_button);
		// 设置按钮点击监听
		emptyView.setOnButtonClickListener(new RobButtonListener(this));
	}
    
	/**
	 * Sizes the tab cursor to a quarter of the screen width and shifts its image by cursorOffset;
	 * onPageSelected combines the two into the distance between tabs.
	 */
	private void initCursor(View view) {
        cursor = (ImageView)view.findViewById(R.id.cursor);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		ViewGroup.LayoutParams linearParams =cursor.getLayoutParams();
		// 获取和设置屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Integer division: a screen 1080 pixels wide gives 270, and any remainder pixels are
		// dropped.
		cursorWidth = (screenW / 4);
		layoutParams.width = (int)cursorWidth;
		cursor.setLayoutParams(layoutParams);
		// 设置动画图片偏移量
		cursorOffset = (screenW / 4 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 绑定列表项的点击监听器
	 */
	private void bindItemClickListeners() {
		listView0.setOnItemClickListener(this);
		listView1.setOnItemClickListener(this);
		listView2.setOnItemClickListener(this);
		listView3.setOnItemClickListener(this);
	}
	
	// ===========================================================
	// Fields for guide tabs
	// ===========================================================	

	private int cursorOffset = 0;// 动画图片偏移量

	// ===========================================================
	// Private Methods
	// ===========================================================
	
	@Override
	public void onClick(View v) {		
		// Handles the title bar's right button, tab 2's bottom bar, the finish button and the
		// shared reload button; any other id is ignored.
		switch (v.getId()) {
		case R.id.head_right:
			// Leaving edit mode also clears tab 2's checks through setEditMode; entering it only
			// shows the bottom bar and turns on checking in adapter2.
			if (editMode) {
				setRightText("选择");
				setEditMode(false);
				editMode = false;
			}else {
				setRightText("取消");
				setEditMode(true);
				editMode = true;
			}
			
			break;

		case R.id.rl_bottom:
			// Always acts on tradeList2, whatever tab is showing.
			toggleSelectAll(tradeList2);
			break;
			
		case R.id.btn_finish_trade:
			
			// checkedCount is kept by toggleSelectAll and the tab 2 item taps; zero means there is
			// nothing to submit.
			if (checkedCount > 0) {
				finishTrades(getCheckedTradeIds());
			} else {
				ToastUtil.show(activity, "请选择需要操作的交易");
			}
			
			break;
			
		// All four pages use this id for their reload button, so any of them refreshes the current
		// tab. Its page shows the list again first; still offline, requestTrades hides it again.
		case R.id.btn_reload:
			pageViews.get(currentTab).findViewById(R.id.ll_no_message).setVisibility(View.GONE);
			pageViews.get(currentTab).findViewById(R.id.lv_trade).setVisibility(View.VISIBLE);
			onRefresh();
			break;

		default:
			break;
		}
	}

	/**
	 * 选中的交易id
	 * @return 
	 */
	private String getCheckedTradeIds() {
		// Joins the ids of checked tab 2 items with commas. If ids 5 and 9 are checked the result
		// is "5,9"; if none are checked it is an empty string.
		StringBuffer sBuffer = new StringBuffer();
		
		for (int i = 0; i < tradeList2.size(); i++) {
			if (tradeList2.get(i).isChecked() ) {
				sBuffer.append(tradeList2.get(i).getTradeId()).append(",");			
			}
		}
		
		// The buffer is non-empty only after at least one id and its comma were appended, so
		// dropping the last character removes exactly the trailing comma.
		if (sBuffer.length() > 0) {
			return sBuffer.substring(0, sBuffer.length() - 1).toString();
		}
		
		return "";
	}
	
	// ===========================================================
	// http request methods;
	// ===========================================================
	
	private void updateTradeStatus(TradeModel item, int tabType) {
		// The handler gets the fragment, the status type and the item. The request is sent only
		// for a non-null item and is keyed by that item's trade id as a string.
		TradeStatusHandler2 handlerTask = new TradeStatusHandler2(this, activity, true, tabType, item);
		if (item != null) {
			ShopApi.getTradeStatus(handlerTask, String.valueOf(item.getTradeId()));
		}
	}
		
	// ===========================================================
	// Overrides
	// ===========================================================	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 列表项点击处理
		if (parent == listView0) {
			// List positions here run one ahead of list indexes, so a tap at position 3 reads
			// element 2 of that tab's list. On tab 0 the item's flag text picks status type 1, 2,
			// 3 or 4, and a flag matching none of the four sends no request.
			if (tradeList0.get(position-1).getFlag().equals("待送货")) {
				updateTradeStatus(tradeList0.get(position-1), 1);
			}else if (tradeList0.get(position-1).getFlag().equals("送货中")) {
				updateTradeStatus(tradeList0.get(position-1), 2);
			}
			else if (tradeList0.get(position-1).getFlag().equals("已取消")) {
				updateTradeStatus(tradeList0.get(position-1), 3);
			}
			else if (tradeList0.get(position-1).getFlag().equals("已完成")) {
				updateTradeStatus(tradeList0.get(position-1), 4);
			}
			
		} else if (parent == listView1) {
			// Tab 1 always uses type 1, tab 2 outside edit mode uses type 2, and tab 3 uses type
			// 4.
			updateTradeStatus(tradeList1.get(position-1), 1);
		} else if (parent == listView2 && !editMode) {
			updateTradeStatus(tradeList2.get(position-1), 2);
		} else if (parent == listView3 || parent == listView2) {
			
			// In edit mode a tab 2 tap toggles the item's check and moves checkedCount by one. The
			// all-choose box is then set by comparing the count with the list size.
			if (editMode && parent == listView2) {
				if (tradeList2.get(position-1).isChecked()) {
					tradeList2.get(position-1).setChecked(false);
					checkedCount--;
				}else {
					tradeList2.get(position-1).setChecked(true);
					checkedCount++;
				}
				
				// 全选check修改
				if (checkedCount == tradeList2.size()) {
					allChooseBox.setChecked(true);
					// selectAll false makes the next bottom-bar tap clear everything. For example,
					// checking all 3 items of a 3-item list one by one ticks the box and turns
					// that tap into a clear.
					selectAll = false;
				}else {
					allChooseBox.setChecked(false);
					selectAll = true;
				}
								
				// Rebinding redraws the changed check marks.
				adapter2.replaceData(tradeList2);
			}else {
				// Reached only for tab 3 taps, because tab 2 taps get here only in edit mode and
				// are handled above.
				updateTradeStatus(tradeList3.get(position-1), 4);
			}
			
		}	
		
	}
	
	
	/**
	 * True when the next select-all toggle should check every item and false when it should clear
	 * them; every toggle flips it.
	 */
	private boolean selectAll = true;
	int checkedCount = 0;
	/**
	 * 全选反选
	 * @param isNotOpenedList 
	 */
	private void toggleSelectAll(List<TradeModel> isNotOpenedList) {
		// adapter2 is notified whatever list is passed; the only caller, onClick, passes
		// tradeList2.
		if (selectAll) {
			for (TradeModel item : isNotOpenedList) {
				item.setChecked(true);
			}
			// After select-all the count equals the list size, which the tab 2 size comparison
			// expects.
			checkedCount = isNotOpenedList.size();
			selectAll = false;
			allChooseBox.setChecked(true);
		} else {
			for (TradeModel item : isNotOpenedList) {
				item.setChecked(false);
			}
			// Clearing sets the count to zero, so the finish button shows its prompt instead of
			// submitting.
			checkedCount = 0;
			selectAll = true;
			allChooseBox.setChecked(false);
		}
		adapter2.notifyDataSetChanged();
	}

	/**
	 * 初始化Tab视图
	 * @param view
	 */
	private void initTabs(View view) {
		// Tab1-4
		tabLabel1 = (TextView)view.findViewById(R.id.tv_guid1);
		tabLabel2 = (TextView)view.findViewById(R.id.tv_guid2);
		tabLabel3 = (TextView)view.findViewById(R.id.tv_guid3);
		tabLabel4 = (TextView)view.findViewById(R.id.tv_guid4);
		// Only the first label starts highlighted, matching the initial page 0; updateTabColors
		// takes over on page changes.
		tabLabel1.setTextColor(activity.getResources().getColor(R.color.tab_text_select));
		// Set tab click listeners
		tabLabel1.setOnClickListener(tabClickListener);
		tabLabel2.setOnClickListener(tabClickListener);
		tabLabel3.setOnClickListener(tabClickListener);
		tabLabel4.setOnClickListener(tabClickListener);
	}
	
	// ===========================================================
	// Tabs
	// ===========================================================

	/**
	 * guidePager 的当前页
	 */
	int currentTab = TAB_0;
	/**
	 * Start position of the cursor animation, in tab units; updated after each page selection.
	 */
	private int lastTab = 0;// 上一次选中的 Tab

	/**
	 * Each tab's page number starts at 1. onRefresh and onPageSelected reset it to 1, and onLoad
	 * increments it before requesting.
	 */
	private int pageIndex0 = 1; // pageView0 分页标签
	private int pageIndex1 = 1; // pageView1 分页标签
	private int pageIndex2 = 1; // pageView2 分页标签
	private int pageIndex3 = 1; // pageView3 分页标签 
	/**
	 * Number of items per page, sent with every list request.
	 */
	private int pageSize = 20; // 分页默认大小

	/**
	 * ViewPager页卡页面切换监听器
	 */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {	
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {	
		}
		@Override
		public void onPageSelected(int position) {
			
			// 滑动动画
	          /**
             * 间隔 = 1/2偏移量 * 2 + 图片宽度
             * 比如开始时有一个偏移量，图片宽度，
             * 那么当移动到第二个tab时， 间隔应该加一个图片宽度，
             * 因而公式整理为上面。
             */
            int offset = cursorOffset * 2 + cursorWidth;

            /*
             * 动画效果，这里使用平移动画
             * 这里有必要解释一下为什么是从0开始，因为有的时候我们希望得到的是第一次的偏移，
             * 有可能是屏幕宽度的一半，也有可能是其他值，
             * 看自己怎么去设置偏移。而后面的值，才是每次切换页卡的时候的偏移量。
             */
            Animation animation = new TranslateAnimation(lastTab * offset,  offset *position, 0, 0);
            
            // lastTab may change only after the animation is built, because the animation starts
            // from the old tab's position. On a 1080-pixel screen the step is 0 * 2 + 270 = 270,
            // so moving from tab 1 to tab 3 animates from 270 to 810.
            lastTab = position ;// 记录当前 Tab 标号
            /*
             * 说明动画结束后的位置
             * 如果到一个新的位置后还要做一些事情，那么你就需要改变他
             */
            animation.setFillAfter(true);
            /*
             * 动画时间
             */
            animation.setDuration(200);
            /*
             * 启动动画
             */
            cursor.startAnimation(animation);			
			
			// Set before the request, so requestTrades' offline branch and the later rebind both
			// act on the new tab.
			currentTab = position;
			updateTabColors();
			Logger.log("devtag", "onPageSelected==" + currentTab);
			// Each selected tab goes back to page 1 and replaces its list with flag 0. The server
			// tab type is the tab index minus one, so tab 0 sends -1 and tab 3 sends 2.
			switch (position) {
			case TAB_0:
				pageIndex0 = 1;
				requestTrades(-1, 0, pageIndex0);
				break;
			
			case TAB_1:
		        pageIndex1 = 1;
				requestTrades(0, 0, pageIndex1);
				break;
				
			case TAB_2:
		        pageIndex2 = 1;
				requestTrades(1, 0, pageIndex2);
				break;
				
			case TAB_3:
		        pageIndex3 = 1;
				requestTrades(2, 0, pageIndex3);
				break;

			default:
				break;
			}
		}
    }
    
	/**
	 * Tab 标签点击监听器
	 */
	View.OnClickListener tabClickListener = new GuideTabClickListener(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are acted on, and of those only REQUEST_CODE_TRADE_DETAIL.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_TRADE_DETAIL:
                // Returning from the trade detail with RESULT_OK asks OrderRefreshReceiver to
                // reload tab 1 if it is showing, or else to show it.
                activity.sendBroadcast(new Intent(ACTION_REFRESH));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 更新 Tab 标签的颜色，并退出编辑模式
	 */
	private void updateTabColors() {
		// Tab index i highlights label i + 1 and paints the other three black, so currentTab 2
		// highlights tabLabel3. A value outside 0 to 3 changes nothing, not even edit mode.
		if (currentTab == TAB_0) {
			tabLabel1.setTextColor(activity.getResources().getColor(R.color.tab_text_select));
			tabLabel2.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel3.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel4.setTextColor(activity.getResources().getColor(R.color.black));
			setEditMode(false);
			setRightVisibility(View.GONE);
		}
		else if (currentTab == TAB_1) {
			tabLabel2.setTextColor(activity.getResources().getColor(R.color.tab_text_select));
			tabLabel1.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel3.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel4.setTextColor(activity.getResources().getColor(R.color.black));
			setEditMode(false);
			setRightVisibility(View.GONE);
		} 
		else if (currentTab == TAB_2) {
			tabLabel3.setTextColor(activity.getResources().getColor(R.color.tab_text_select));
			tabLabel1.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel2.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel4.setTextColor(activity.getResources().getColor(R.color.black));
			
			setRightVisibility(View.GONE);
			setEditMode(false);
		}
		else if (currentTab == TAB_3) {			
			tabLabel2.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel1.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel3.setTextColor(activity.getResources().getColor(R.color.black));
			tabLabel4.setTextColor(activity.getResources().getColor(R.color.tab_text_select));
			
			setEditMode(false);
			// 隐藏标题栏右侧按钮
			setRightVisibility(View.GONE);		
		}
	}

	/**
	 * Entering edit mode only affects tab 2's adapter. Leaving it clears the checks on tradeList2
	 * and resets checkedCount, select-all and the box.
	 */
	private void setEditMode(boolean flagEnable) {
		if (flagEnable) {
			bottomBar.setVisibility(View.VISIBLE);
			// adapter2 exists only after tab 2 has been rebound once, so until then the flag is
			// simply not applied.
			if (adapter2 != null) {
				adapter2.setFlagEnabled(true);
				adapter2.notifyDataSetChanged();
			}
			
		} else {
			bottomBar.setVisibility(View.GONE);
			// Checks are cleared in the data before the count is reset, which keeps checkedCount
			// equal to the number of checked items.
			for (TradeModel item : tradeList2) {
				item.setChecked(false);
			}
			checkedCount = 0;
			selectAll = true;
			allChooseBox.setChecked(false);
			if (adapter2 != null) {
				adapter2.setFlagEnabled(false);
				adapter2.notifyDataSetChanged();
			}
			
		}
	}
	
	// ===========================================================
	// Pagination
	// ===========================================================
	
	/**
	 * 在后台线程中加载首页
	 */
	private void loadInitialPage() {
        // Starts a background reload with no delay and refresh type 0.
        int delayTime = 0;
        runLoadInBackground(delayTime, 0);
    }
	
    /**
     * 请求接口时后台一定时长后刷新
     * @param delayTime
     * @param refreshType  0-刷新 1-加载
     */
    private void runLoadInBackground(int delayTime, int refreshType) {
    	// Each call starts a new thread that runs DelayedReloadRunnable with the fragment, the
    	// delay and the type.
    	new Thread(new DelayedReloadRunnable(this, delayTime, refreshType)).start();
    }
    
    /**
     * 分页加载
     */
	@Override
	public void onLoad() {
		
	    // Load-more advances the current tab's page and then requests it with flag 1, so the first
	    // load after a refresh asks for page 2 and appends rather than replaces.
	    if (currentTab == TAB_0) {
	        pageIndex0++;
			requestTrades(-1, 1, pageIndex0);
		} else if (currentTab == TAB_1) {
			pageIndex1++;
			requestTrades(0, 1, pageIndex1);
		} else if (currentTab == TAB_2) {
			pageIndex2++;
			requestTrades(1, 1, pageIndex2);
		} else if (currentTab == TAB_3) {
			pageIndex3++;
			requestTrades(2, 1, pageIndex3);
		}	    
    
	}

	/**
	 * 箭头刷新
	 */
	@Override
	public void onRefresh() {
		Logger.log("devtag", "onRefresh==" + currentTab);
	    Log.d("TradeFragment", "onRefresh==" + currentTab);
        // Uses the same per-tab mapping as onPageSelected: the page resets to 1, the flag is 0,
        // and the server type is the tab index minus one.
        if (currentTab == TAB_0) {
	        pageIndex0 = 1;
			requestTrades(-1, 0, pageIndex0);
		} else if (currentTab == TAB_1) {
			pageIndex1 = 1;
			requestTrades(0, 0, pageIndex1);
		} else if (currentTab == TAB_2) {
			pageIndex2 = 1;
			requestTrades(1, 0, pageIndex2);
		} else if (currentTab == TAB_3) {
			pageIndex3 = 1;
			requestTrades(2, 0, pageIndex3);
		}	    

	}
	
	/**
	 * 结果列表页数
	 */
	int resultSize = 0;
	
	/**
	 * Static entry point that forwards to the private requestTrades, so other classes that hold
	 * the fragment can start a list request.
	 */
	public static void requestTrades(TradeFragment fragment, int tabIndex, int replaceTradeFlag, int pageIndex) {
		fragment.requestTrades(tabIndex, replaceTradeFlag, pageIndex);
	}

	/**
	 * 加载订单列表
	 * @param tabIndex
	 * @param replaceTradeFlag
	 */
	private void requestTrades(int tabIndex, int replaceTradeFlag, int pageIndex) {
        
        // With a network, the handler gets this fragment, the replace flag and the server tab
        // type, and the request carries the stored shop id, the page and pageSize.
        if (NetworkUtils.isNetworkAvailable(activity)) {
        	TradeListHandler handler = new TradeListHandler(this, activity, true, replaceTradeFlag, tabIndex);
	        ShopApi.getSellTradeList(handler, UserStorage.getShopId(activity), tabIndex, pageIndex, pageSize);    		
		} else {
			// 如果没有网络，显示重新加载视图
	        switch (currentTab) {
			// The offline views follow currentTab, not tabIndex. Callers in this file pass the
			// type that matches currentTab, so the two agree; hiding both the list and the empty
			// view leaves only the reload layout, which the reload button reverses.
			case TAB_0:
				noMessageLayout0.setVisibility(View.VISIBLE);
				listView0.setVisibility(View.GONE);
				emptyView0.setVisibility(View.GONE);
				break;

			case TAB_1:
				noMessageLayout1.setVisibility(View.VISIBLE);
				listView1.setVisibility(View.GONE);
				emptyView1.setVisibility(View.GONE);
				break;

			case TAB_2:
				noMessageLayout2.setVisibility(View.VISIBLE);
				listView2.setVisibility(View.GONE);
				emptyView2.setVisibility(View.GONE);
				break;

			case TAB_3:
				noMessageLayout3.setVisibility(View.VISIBLE);
				listView3.setVisibility(View.GONE);
				emptyView3.setVisibility(View.GONE);
				break;

			default:
				break;
			}
	        	
		}
        
	}
	
	/**
	 * 提交选中的交易
	 * @param tradeIds 
	 */
	private void finishTrades(String tradeIds) {
		// Sends every checked id in one comma-joined request. This handler is built with false as
		// its third argument, whereas the list and status handlers pass true.
		CheckedItemsHandler timeHandler = new CheckedItemsHandler(this, activity, false);
    	ShopApi.deleteTrades(timeHandler, tradeIds);  
	}
	
	/**
	 * 异步加载，刷新UI
	 */
	Handler handler = new RefreshHandler(this);
	
}
