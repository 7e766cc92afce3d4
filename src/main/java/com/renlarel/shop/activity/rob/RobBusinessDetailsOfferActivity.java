/*
 * Shows an inquiry that this shop has already quoted, without selection or submission. onCreate
 * reads the RobBusinessModel from the intent, titles the screen by inquiry type, wires the views
 * and requests the quoted inquiry detail through ShopApi. The static setRobModel and bindData let
 * outside code replace the model and redraw, with bindData filling the header and the product list
 * through initHeadViews. The head-left button sends a broadcast before closing the screen.
 */
package com.renlarel.shop.activity.rob;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.ProductModel;
import com.renlarel.shop.ahibernate.model.RobBusinessModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtil;
import unnamed.Logger;
import unnamed.ProductItemClickListener;
import unnamed.ProductListAdapter;
import unnamed.QuotedInquiryDetailHandler;
import unnamed.ShopApi;
import unnamed.StringUtils;
import unnamed.UserStorage;

public class RobBusinessDetailsOfferActivity extends BaseActivity {
	public static final String TAG = RobBusinessDetailsOfferActivity.class.getSimpleName();

	private LinearLayout topLayout;
	private TextView addrText;
	private TextView distanceText;
	private TextView sendTimeText;
	private TextView countText;
	private TextView moneySumText;
	private TextView buyerWordsText;
	private TextView sellerWordsText;

	private RobBusinessModel robModel;
	private ListView listView;
	protected ArrayList<String> selectedIds;
	private List<ProductModel> products;
	private ProductListAdapter adapter;
	private boolean fromRobBusiness;

	private int inquiryType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rob_business_detail_offer);
		readIntentModel();
		// robModel has to be read first, because this line dereferences it.
		inquiryType = robModel.getInquiryType();
		if (inquiryType == 1) {
			setHeadTitle("逛店选购");
		} else if (inquiryType == 0) {
			setHeadTitle("抢生意详情");
		}
		initViews();
		queryDetail();
	}

	/**
	 * Fills the views from robModel. The delivery time is parsed as milliseconds and formatted
	 * with a kk hour, which runs from 1 to 24. The count is the sum of all product counts, while
	 * the money field shows the model's quote price rather than the item sum.
	 */
	private void initHeadViews() {
		if (robModel == null)
			return;
		addrText.setText(robModel.getAddresseeAddress());
		distanceText.setText(StringUtils.formatDistance(robModel.getDistance()));

		sendTimeText.setText(DateUtil.format(Long.parseLong(robModel.getDeliveryTime()), "MM月dd日 kk:mm"));
		buyerWordsText.setText(robModel.getBuyerMessage());
		sellerWordsText.setText(robModel.getSellerMessage());
		products = robModel.getGoodsDetailInfo();
		Double totalPrice = 0D;
		int totalNum = 0;
		for (int i = 0; i < products.size(); i++) {
			ProductModel product = products.get(i);
			Double productPrice = Double.valueOf(product.getProductTotalPrice());
			totalNum += product.getProductNum();
			totalPrice = totalPrice + productPrice;
		}
		countText.setText(String.valueOf(totalNum));
		moneySumText.setText(StringUtils.formatTwoDecimals(Double.valueOf((robModel.getQuotePrice()))));

		// Rows here have no checkbox handling; row clicks go to the ProductItemClickListener set
		// in initViews.
		adapter = new ProductListAdapter(context, products, 0);
		listView.setAdapter(adapter);
		adjustListHeight(listView);
	}

	/**
	 * Fixes the list's height to the sum of its measured rows plus the dividers between them, so
	 * that all rows show inside the parent. For example, two 80px rows with a 1px divider give
	 * 161px. It does nothing when no adapter is set.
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
		case R.id.head_left:
			// Leaving through the head-left button announces itself with this broadcast action,
			// then closes the screen.
			sendBroadcast(new Intent("com.renlarel.shop.ROBBUS_INESS_DETALIS"));
			finish();
			break;
		default:
			break;
		}
	}

	private void readIntentModel() {
		Bundle bundle = getIntent().getExtras();
		robModel = (RobBusinessModel) bundle.getSerializable("RobBusinessModel");
		// Defaults to false when the extra is absent.
		fromRobBusiness = bundle.getBoolean("isfromRobBusiness", false);

	}

	private void queryDetail() {
		QuotedInquiryDetailHandler handler = new QuotedInquiryDetailHandler(this, context, true);
		Logger.log(TAG, "queryBroadcastDetailInfo传参###111");
		String shopId = UserStorage.getShopId(context);
		ShopApi.getQuotedInquiryDetail(handler, robModel.getInquiryId(), shopId);

	}

	private void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		addrText = (TextView) findViewById(R.id.tv_addr);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		sendTimeText = (TextView) findViewById(R.id.tv_send_time);
		countText = (TextView) findViewById(R.id.tv_count);
		moneySumText = (TextView) findViewById(R.id.tv_money_sum);
		listView = (ListView) findViewById(R.id.lv_rob);
		buyerWordsText = (TextView) findViewById(R.id.tv_buyer_words);
		sellerWordsText = (TextView) findViewById(R.id.tv_seller_words);

		topLayout.setOnClickListener(this);
		// Placeholder until initHeadViews swaps in the model's product list.
		products = new ArrayList<ProductModel>();

		listView.setOnItemClickListener(new ProductItemClickListener(this));

	}

	/**
	 * Returns the list last bound by initHeadViews, or the empty list from initViews before that.
	 */
	public List getProducts() {
		return products;
	}

	public static void setRobModel(RobBusinessDetailsOfferActivity activity, RobBusinessModel robModel) {
		activity.robModel = robModel;
	}

	public static void bindData(RobBusinessDetailsOfferActivity activity) {
		activity.initHeadViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
