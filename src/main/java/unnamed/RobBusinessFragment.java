/*
 * Shows the shop's list of inquiries with pull-to-refresh, load-more paging, a no-network overlay
 * and a refresh broadcast receiver. loadData goes through a delayed background thread to
 * requestRobList, while refresh, load-more and reload call requestRobList directly. requestRobList
 * either queries ShopApi with a RobListResponseHandler or, when offline, posts an empty list
 * itself. Both paths end in a message to ListResultHandler, which updates dataList and the
 * adapter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;
import com.renlarel.shop.view.AutoListView;
import com.renlarel.shop.view.EmptyViewRob;

import java.util.ArrayList;
import java.util.List;

public class RobBusinessFragment extends TitleBarFragment implements
		AdapterView.OnItemClickListener, AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {

	protected static final String TAG = RobBusinessFragment.class
			.getSimpleName();

	private static final int REQUEST_CODE_DETAILS = 100;

	/**
	 * Holds the latest page from the server. RobListResponseHandler assigns a freshly parsed list
	 * on success, and requestRobList clears it when offline. It is what gets sent as msg.obj to
	 * ListResultHandler.
	 */
	protected List<RobBusinessModel> robBusinessList;

	private EmptyViewRob emptyView;

	AutoListView listView;

	/**
	 * The adapter's backing list. ListResultHandler fills it, and onItemClick reads it by
	 * position.
	 */
	List<RobBusinessModel> dataList;

	RobBusinessAdapter adapter;

	/**
	 * Page counter. loadData, onRefresh and reload reset it to 1, and onLoad increments it before
	 * each load-more request.
	 */
	private int pageIndex;

	private BroadcastReceiver receiver;
	/** 无网络时overlay */
	private LinearLayout noNetLayout;
	/** 重新加载 */
	private View reloadButton;
	/** 上次点击时间，防止重复点击 */
	private long lastClickTime = 0;
	// 触发列表刷新的广播
	public static final String ACTION_FRESH_ROB = "com.renlarel.shop.FRESH_ROB_ACTION";
	public static final String ACTION_ROBBUS_DETAILS = "com.renlarel.shop.ROBBUS_INESS_DETALIS";
	public static final String ACTION_OPEN_ORDER_MAIN_REFRESH = "com.renlarel.shop.OPEN_ORDER_MAIN_REFRESH_SIXE";

	/**
	 * Both lists are created here because initViews hands dataList to the adapter and
	 * requestRobList clears robBusinessList.
	 */
	@Override
	protected void initData() {
		setTitle(getResources().getString(R.string.tab1));
		setContentLayoutId(R.layout.fragment_rob_business);
		dataList = new ArrayList<RobBusinessModel>();
		robBusinessList = new ArrayList<RobBusinessModel>();
	}

	@Override
	protected void initViews(View view) {
		listView = (AutoListView) view.findViewById(R.id.lv_rob);
		emptyView = (EmptyViewRob) view.findViewById(R.id.empty_no_rob);
		noNetLayout = (LinearLayout) view.findViewById(R.id.ll_no_net);
		reloadButton = noNetLayout.findViewById(R.id.btn_reload);
		reloadButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		adapter = new RobBusinessAdapter(activity, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadFirstPage();
		registerRefreshReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void registerRefreshReceiver() {
		receiver = new RefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(RobBusinessFragment.ACTION_FRESH_ROB);
		intentFilter.addAction(RobBusinessFragment.ACTION_OPEN_ORDER_MAIN_REFRESH);
		intentFilter.addAction(RobBusinessFragment.ACTION_ROBBUS_DETAILS);
		// Registered on the host activity, so onDestroyView must unregister it from that same
		// activity.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	private void loadFirstPage() {
		loadData(0);
	}

	/**
	 * 加载数据
	 * 
	 * @param what
	 *            0 刷新，1 加载更多
	 */
	final void loadData(final int what) {
		// Resets paging so the next onLoad asks for page 2; LoadOnUiTask always requests page 1.
		pageIndex = 1;
		new Thread(new DelayedLoadTask(this, what)).start();
	}

	/**
	 * 请求抢单列表
	 * 
	 * @param what
	 *            页面加载结束后的响应
	 * @param pageNo
	 *            页码
	 * @param showProgress
	 *            加载时是否显示进度
	 */
	void requestRobList(int what, int pageNo, Boolean showProgress) {

		if (NetworkUtils.isAvailable(activity)) {
			noNetLayout.setVisibility(View.GONE);
			ShopApi.queryInquiriesByShop(
					new RobListResponseHandler(this, activity, showProgress,
							what),
					UserStorage.getShopId(activity), pageNo, 20);
		} else {
			// Offline path: an empty list is posted with the same what code, so ListResultHandler
			// still ends the refresh or load animation. With what 0 it empties dataList. The empty
			// view is then detached so only the no-network overlay shows.
			robBusinessList.clear();
			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = robBusinessList;
			handler.sendMessage(msg);
			listView.setEmptyView(null);
			emptyView.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new ListResultHandler(this);

	/**
	 * RobListResponseHandler.onFinish calls this after each server request, so the empty image is
	 * attached only after an online load.
	 */
	final void updateEmptyView() {
		listView.setEmptyView(emptyView);
		emptyView.setEmptyImageView(R.drawable.data_grab_single);
		emptyView.setNoMessageText("生意已被抢光啦");
	}

	@Override
	public void onLoad() {
		// For example, after a refresh pageIndex is 1, so the first load-more requests page 2 with
		// what 1, and ListResultHandler appends that page.
		pageIndex++;
		requestRobList(1, pageIndex, true);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		requestRobList(0, pageIndex, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			pageIndex = 1;
			requestRobList(0, pageIndex, true);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Logger.print("zhangsan", "===" + lastClickTime);
		Logger.print("zhangsan", "当前系统时间" + System.currentTimeMillis());
		// Ignores taps within 400 ms of the last accepted one; a lastClickTime of 0 means no tap
		// has been accepted yet. For example, with a tap accepted at 1000 ms, a tap at 1300 is
		// dropped and a tap at 1450 opens.
		if (lastClickTime != 0
				&& (System.currentTimeMillis() - lastClickTime) < 400) {
			Logger.print("zhangsan", "***"
					+ (System.currentTimeMillis() - lastClickTime));
		} else {
			lastClickTime = System.currentTimeMillis();
			// pos counts one row ahead of dataList, so pos 1 maps to index 0.
			RobBusinessModel robBusinessModel = dataList.get(pos - 1);
			openDetail(robBusinessModel);
		}

	}

	/**
	 * Checks the inquiry's current status on the server first. RobDetailCheckHandler then opens
	 * the matching detail screen or reloads the list.
	 */
	private void openDetail(final RobBusinessModel model) {
		RobDetailCheckHandler handler = new RobDetailCheckHandler(this,
				activity, true, model);
		String shopId = UserStorage.getShopId(activity);
		ShopApi.getInquiryStatus(handler, model.getInquiryId(), shopId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The null check and reset prevent a second unregister of the same receiver.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
