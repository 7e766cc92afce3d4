/*
 * Shows an inquiry that a shop can quote on, and sends the quote. onCreate takes the
 * RobBusinessModel from the intent, sets the title from its inquiry type, wires the views and
 * requests the unquoted inquiry detail. Helper classes then drive the screen through the static
 * accessors at the bottom, such as bindData to fill the views and submitGrab or submitOffer to
 * send. The product list, each product's checked flag and checkedCount are shared state: row
 * toggles, the select-all box and initHeadViews read or change them, and the totals and offer
 * field are then recomputed from the checked products only. A broadcast receiver listens for
 * receiverAction from initViews until onDestroy.
 */
package com.renlarel.shop.activity.rob;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.ProductModel;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.QuetoDialog;
import com.renlarel.shop.view.RemindDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DateUtil;
import unnamed.IdentityAuthDialogListener;
import unnamed.InquiryStatusHandler;
import unnamed.Logger;
import unnamed.MessageLengthWatcher;
import unnamed.PriceInputWatcher;
import unnamed.ProductListAdapter;
import unnamed.QuetoDialogListener;
import unnamed.QuotePriceHandler;
import unnamed.RobDetailQueryHandler;
import unnamed.RobDetailsCheckListener;
import unnamed.RobProductItemClickListener;
import unnamed.RobStatusReceiver;
import unnamed.ShopApi;
import unnamed.ShopStorage;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class RobBusinessDetailsActivity extends BaseActivity {
	public static final String TAG = RobBusinessDetailsActivity.class.getSimpleName();

	public static String robTag = "Rob_buniness";
	public static String receiverAction = "Rob_buniness_reciver";

	private LinearLayout topLayout;
	private TextView addrText;
	private TextView distanceText;
	private TextView sendTimeText;
	private TextView tagText;
	private TextView buyerWordsText;
	private TextView countText;
	private TextView moneySumText;
	private Button grabButton;
	private ListView robListView;
	private List<ProductModel> products;
	protected ArrayList<String> selectedIds;
	private ProductListAdapter productAdapter;
	private RobBusinessModel robModel;
	/**
	 * Count and sum over checked products, rewritten by initHeadViews each time the selection
	 * changes.
	 */
	private int totalNum;
	private Double totalPrice;
	private CheckBox chooseAllBox;
	private EditText offerEdit;
	private ClearEditText sellerMessageEdit;
	private ShopModel shopModel;
	private String shopStatus;
	/**
	 * Only 1 and 0 set a title; any other value leaves the head title unset.
	 */
	private int inquiryType;
	/**
	 * 被选中商品的数量
	 */
	private int checkedCount;

	/**
	 * Registered in initReceiver during initViews and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rob_business_detail);
		// Has to come first, since the next line dereferences robModel.
		readIntentModel();
		inquiryType = robModel.getInquiryType();
		if (inquiryType == 1) {
			setHeadTitle("逛店选购");
		} else if (inquiryType == 0) {
			setHeadTitle("抢生意详情");
		}
		initViews();
		UserStorage.getShopId(context);
		shopModel = ShopStorage.getShop(context);
		// Runs after initViews so that the views exist when the fetched detail is bound.
		loadShopInfo();
	}

	private void bindData() {
		if (robModel == null)
			return;
		addrText.setText(robModel.getAddresseeAddress());
		distanceText.setText(StringUtils.formatDistance(robModel.getDistance()));

		// The delivery time is a millisecond string. An empty, null or non-numeric value makes
		// Long.parseLong throw NumberFormatException, so a toast is shown, the time field stays
		// unchanged and binding carries on.
		try {
			long deliveryTime = Long.parseLong(robModel.getDeliveryTime());
			sendTimeText.setText(DateUtil.formatDate(new Date(deliveryTime)));
		} catch (NumberFormatException e) {
			ToastUtil.show(context, "送货时间为空");
			Logger.log(TAG, "送货时间为空");
		}
		String buyerMsg = robModel.getBuyerMessage();
		if (TextUtils.isEmpty(buyerMsg)) {
			buyerWordsText.setText("未留言");
		} else {
			buyerWordsText.setText(robModel.getBuyerMessage());
		}
		// Replaces the empty placeholder list made in initViews.
		products = robModel.getGoodsDetailInfo();
		// This sum covers every product regardless of its checked flag. For example, totals "12.5"
		// and "7.5" with counts 1 and 2 give a count of 3 and 20.00 in both the sum field and the
		// offer field.
		Double totalPrice = 0d;
		int totalNum = 0;
		for (int i = 0; i < products.size(); i++) {
			ProductModel product = products.get(i);
			Double productPrice = Double.valueOf(product.getProductTotalPrice());
			totalNum += product.getProductNum();
			totalPrice = totalPrice + productPrice;
		}
		countText.setText(String.valueOf(totalNum));
		moneySumText.setText(StringUtils.formatTwoDecimals(totalPrice));
		offerEdit.setText(StringUtils.formatTwoDecimals(totalPrice));
		// Puts the cursor at the end of the prefilled offer.
		offerEdit.setSelection(offerEdit.getText().length());

		// checkedCount is set as if every row were ticked, matching the select-all box set next;
		// toggleItem depends on this count staying in step with the products' flags.
		checkedCount = products.size(); // 赋值 ( 所有商品被选中)
		Logger.log(TAG, "count=" + checkedCount);
		chooseAllBox.setChecked(true);
		productAdapter = new ProductListAdapter(context, products, 2);
		productAdapter.setCheckClickListener(this);
		robListView.setAdapter(productAdapter);
		adjustListHeight(robListView);
	}

	/**
	 * Fixes the ListView's height to the height of all its rows, so every row shows without the
	 * list scrolling on its own. Each row is built and measured with an unspecified size. For
	 * example, three 100px rows with a 2px divider give 300 + 2*2 = 304px. It must be called after
	 * the adapter is set, and it does nothing when there is no adapter.
	 */
	public void adjustListHeight(ListView listView) {
		ListAdapter listAdapter = (ListAdapter) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_top:
			double latitude = robModel.getAddresseeLatitude();// 纬度
			double longitude = robModel.getAddresseeLongitude();// 经度
			Intent intent = new Intent(this, RouteViewActivity.class);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			startActivity(intent);
			break;
		case R.id.btn_grab:
			// The shop is reloaded from storage on each click, so a status changed after onCreate
			// is used.
			shopModel = ShopStorage.getShop(context);
			shopStatus = shopModel.getShopStatus();// 0未认证 1审核中 2审核通过 3未通过
			// An empty offer is rejected before the shop status is looked at.
			if (TextUtils.isEmpty(offerEdit.getText().toString())) {
				ToastUtil.show(context, "金额不能为空");
			} else {
				if (shopStatus == null) {
					ToastUtil.show(context, "店铺状态为空");
				} else {
					if (shopStatus.equals("0")) {
						RemindDialog dialog = new RemindDialog(context);
						dialog.setContent("您还未通过实名认证，请先完善信息，通过认证之后才可以抢生意。");
						dialog.setButtonNo("取消");
						dialog.setButtonYes("去认证");
						dialog.setDialogOnClickListener(new IdentityAuthDialogListener(this, dialog));
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					} else if (shopStatus.equals("1")) {
						ToastUtil.show(context, "认证信息审核中，请耐心等待");
					} else if (shopStatus.equals("2")) {
						// Only status "2" opens this confirmation dialog, whose answer is handled
						// by QuetoDialogListener.
						QuetoDialog dialog = new QuetoDialog(context);
						dialog.setContent("你所勾选的商品确定都有货吗？");
						dialog.setButtonNo("取消");
						dialog.setButtonYes("确认");
						dialog.setDialogOnClickListener(new QuetoDialogListener(this, dialog));
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					} else if (shopStatus.equals("3")) {
						ToastUtil.show(context, "店铺状态认证失败");
					} else {
						ToastUtil.show(context, "店铺状态未知");
					}
				}
			}

			break;
		case R.id.cb_choose:
			// Row checkboxes carry their list position as an Integer tag; a missing or non-Integer
			// tag is ignored.
			Object tag = (Object) v.getTag();
			if (tag == null)
				break;
			if (tag instanceof Integer) {
				int position = (Integer) tag;
				toggleItem(position);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Flips one product's flag and moves checkedCount with it, then syncs the select-all box and
	 * recomputes the totals. For example, with 3 products all ticked, unticking one gives a count
	 * of 2 and clears the box. position must be a valid index into products.
	 */
	public void toggleItem(int position) {
		if (products.get(position).isChecked()) {
			products.get(position).setChecked(false);
			checkedCount--;
		} else {
			products.get(position).setChecked(true);
			checkedCount++;
		}
		productAdapter.notifyDataSetChanged();
		if (checkedCount == products.size()) { // 当所有商品都被选中
			chooseAllBox.setChecked(true);
		} else {
			chooseAllBox.setChecked(false);
		}
		initHeadViews();
	}

	/**
	 * Uses the model only for its inquiry id, asking the server for that inquiry's status for this
	 * shop through an InquiryStatusHandler.
	 */
	private void submitGrab(final RobBusinessModel robbusinessModel) {
		InquiryStatusHandler handler = new InquiryStatusHandler(this, context, true);
		String shopId = UserStorage.getShopId(context);
		ShopApi.getInquiryStatus(handler, robbusinessModel.getInquiryId(), shopId);
	}

	private void readIntentModel() {
		Bundle bundle = getIntent().getExtras();
		// Expects the extras to exist and to hold a RobBusinessModel under "RobBusinessModel";
		// nothing here checks for null.
		robModel = (RobBusinessModel) bundle.getSerializable("RobBusinessModel");
	}

	private void loadShopInfo() {
		RobDetailQueryHandler robDetailQueryHandler = new RobDetailQueryHandler(this, context, true);
		String shopId = UserStorage.getShopId(context);
		ShopApi.getUnquotedInquiryDetail(robDetailQueryHandler, robModel.getInquiryId(), shopId);
	}

	/**
	 * Needs at least one checked product. Their ids are joined with commas, so ids 12 and 34 give
	 * "12,34," and, with the trailing comma cut, "12,34". If nothing is checked, a toast is shown
	 * and no request is made. The offer text is sent as typed, and an empty seller message is
	 * replaced with "未留言".
	 */
	private void submitOffer() {
		QuotePriceHandler handler = new QuotePriceHandler(this, context, true);
		String product_json = buildProductJson();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i).isChecked()) {
				sb.append(products.get(i).getProductId());
				sb.append(",");
			}

		}
		String productId = "";
		if (sb.length() > 1) {
			productId = sb.substring(0, sb.length() - 1);
		}
		if (TextUtils.isEmpty(productId)) {
			ToastUtil.show(context, "请先选择商品");
			return;
		} else {
			String temp = sellerMessageEdit.getText().toString();
			String sellerMessage;
			if (TextUtils.isEmpty(temp)) {
				sellerMessage = "未留言";
			} else {
				sellerMessage = temp;
			}
			ShopApi.submitQuote(handler, UserStorage.getShopId(context), robModel.getInquiryId(), product_json, offerEdit.getText().toString(),
					sellerMessage);
		}

	}

	/**
	 * Builds a JSON array with one object per checked product, holding its productId and
	 * productNum. For example, one checked product with a count of 2 yields an array with a single
	 * object whose productNum is 2. Key order inside each object follows the HashMap, and the
	 * array is empty when nothing is checked.
	 */
	private String buildProductJson() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i).isChecked()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("productId", products.get(i).getProductId());
				map.put("productNum", products.get(i).getProductNum());
				list.add(new JSONObject(map));
			}

		}
		JSONArray array = new JSONArray(list);
		return array.toString();
	}

	private void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		addrText = (TextView) findViewById(R.id.tv_addr);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		sendTimeText = (TextView) findViewById(R.id.tv_send_time);
		tagText = (TextView) findViewById(R.id.tv_tag);
		buyerWordsText = (TextView) findViewById(R.id.tv_buyer_words);
		countText = (TextView) findViewById(R.id.tv_count);
		moneySumText = (TextView) findViewById(R.id.tv_money_sum);
		grabButton = (Button) findViewById(R.id.btn_grab);
		robListView = (ListView) findViewById(R.id.lv_rob);
		chooseAllBox = (CheckBox) findViewById(R.id.cb_choose_all);
		offerEdit = (EditText) findViewById(R.id.et_baojia);
		sellerMessageEdit = (ClearEditText) findViewById(R.id.cet_seller_message);
		grabButton.setEnabled(true);
		grabButton.setOnClickListener(this);
		topLayout.setOnClickListener(this);
		// Gives the accessors and initHeadViews a non-null list before the detail arrives.
		products = new ArrayList<ProductModel>();

		initReceiver();

		sellerMessageEdit.addTextChangedListener(new MessageLengthWatcher(this));
		offerEdit.addTextChangedListener(new PriceInputWatcher(this));
		robListView.setOnItemClickListener(new RobProductItemClickListener(this));
		chooseAllBox.setOnClickListener(new RobDetailsCheckListener(this));
	}

	/**
	 * Recomputes the count, sum and offer from checked products only, unlike bindData, which sums
	 * them all. A null or empty list leaves the views untouched. A zero total writes "0.00" into
	 * the offer without moving the cursor; both branches set a 20sp text size.
	 */
	public void initHeadViews() {
		if (products != null && products.size() > 0) {
			totalNum = 0;
			totalPrice = 0.0;
			for (int i = 0; i < products.size(); i++) {
				if (products.get(i).isChecked()) {
					totalPrice = totalPrice + Double.parseDouble(products.get(i).getProductTotalPrice());// 计算被选中商品的总金额
					totalNum += products.get(i).getProductNum();// 计算被选中商品的总数量
				}

			}
			countText.setText(String.valueOf(totalNum));
			moneySumText.setText(StringUtils.formatTwoDecimals(totalPrice));
			if (totalPrice != 0) {
				offerEdit.setTextSize(20f);
				offerEdit.setText(StringUtils.formatTwoDecimals(totalPrice));
				offerEdit.setSelection(offerEdit.getText().length());
			} else {
				offerEdit.setText("0.00");
				offerEdit.setTextSize(20f);
			}

		}
	}

	/**
	 * Clears every flag but leaves checkedCount, the adapter and the totals alone; the caller has
	 * to update those, for example through setCheckedCount, getAdapter and initHeadViews.
	 */
	public void uncheckAll() {
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				products.get(i).setChecked(false);
			}
		}
	}

	/**
	 * Sets every flag. As with uncheckAll, the count, the adapter refresh and the totals are left
	 * to the caller.
	 */
	public void checkAll() {
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				products.get(i).setChecked(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void initReceiver() {
		receiver = new RobStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(receiverAction);
		registerReceiver(receiver, filter);
	}

	/**
	 * These static pass-throughs let helper classes outside the activity reach its private methods
	 * and fields, each naming the target activity explicitly.
	 */
	public static void submitGrab(RobBusinessDetailsActivity activity, RobBusinessModel robbusinessModel) {
		activity.submitGrab(robbusinessModel);
	}

	public static void submitOffer(RobBusinessDetailsActivity activity) {
		activity.submitOffer();
	}

	public static void bindData(RobBusinessDetailsActivity activity) {
		activity.bindData();
	}

	public static RobBusinessModel getRobModel(RobBusinessDetailsActivity activity) {
		return activity.robModel;
	}

	public static void setRobModel(RobBusinessDetailsActivity activity, RobBusinessModel robModel) {
		activity.robModel = robModel;
	}

	public static ShopModel getShopModel(RobBusinessDetailsActivity activity) {
		return activity.shopModel;
	}

	public static void setShopModel(RobBusinessDetailsActivity activity, ShopModel shopModel) {
		activity.shopModel = shopModel;
	}

	public static String getShopStatus(RobBusinessDetailsActivity activity) {
		return activity.shopStatus;
	}

	public static void setShopStatus(RobBusinessDetailsActivity activity, String shopStatus) {
		activity.shopStatus = shopStatus;
	}

	public static List<ProductModel> getProducts(RobBusinessDetailsActivity activity) {
		return activity.products;
	}

	public static CheckBox getChooseAllBox(RobBusinessDetailsActivity activity) {
		return activity.chooseAllBox;
	}

	public static void setCheckedCount(RobBusinessDetailsActivity activity, int checkedCount) {
		activity.checkedCount = checkedCount;
	}

	public static ProductListAdapter getAdapter(RobBusinessDetailsActivity activity) {
		return activity.productAdapter;
	}

	public static void setAdapter(RobBusinessDetailsActivity activity, ProductListAdapter adapter) {
		activity.productAdapter = adapter;
	}

	public static ListView getListView(RobBusinessDetailsActivity activity) {
		return activity.robListView;
	}

	public static EditText getOfferEdit(RobBusinessDetailsActivity activity) {
		return activity.offerEdit;
	}

}
