/*
 * Edits a shop address. The region text comes from SelectAddrListActivity, the detail text is
 * typed or filled from a map picker, and coordinates arrive with the launching intent or from the
 * map. Saving from the header's right button first checks both fields. In edit mode it then calls
 * ShopApi directly; otherwise it geocodes through LocationHelper when coordinates are missing, or
 * returns the address and coordinates to the caller. Name, street and coordinates are shared with
 * outside handlers and listeners through the static accessors.
 */
package com.renlarel.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.ClearEditText;
import com.renlarel.shop.view.LoadingDialog;
import com.renlarel.shop.view.RemindDialog;

import unnamed.AddressEditHandler;
import unnamed.AddressExitListener;
import unnamed.AddressInfoLoadHandler;
import unnamed.AddressPickCallback;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;

/**
 * 选择地址Activity
 */
public class SelectAddressActivity extends BaseActivity {

	private static final String TAG = SelectAddressActivity.class.getSimpleName();

	private TextView addressView;
	private ClearEditText detailEdit;
	private ImageView locationIcon;
	private LinearLayout chooseAddressLayout;
	private LoadingDialog loadingDialog; // 加载对话框

	private RemindDialog remindDialog;

	private String addressName = ""; // 地址名称
	private String streetName = ""; // 街道名称

	private String longitude; // 经度
	private String latitude; // 纬度

	private boolean isEditMode; // 是否编辑模式
	private int intentFlags; // intent标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Edit mode and the raw intent flags are captured once here and decide which save path the
		// right button takes.
		isEditMode = getIntent().getBooleanExtra("edit", false);
		intentFlags = getIntent().getFlags();

		setHeadTitle("输入地址"); // 设置标题
		setRightText("保存"); // 保存按钮
		initHeadViews();

		loadingDialog = new LoadingDialog(context);

		Intent intent = getIntent();
		// The launching intent can pre-fill region text, detail text and coordinates; missing
		// extras leave them null.
		String tv_addre = intent.getStringExtra("tv_addre");
		String tv_street = intent.getStringExtra("tv_street");
		latitude = intent.getStringExtra("latitude");
		longitude = intent.getStringExtra("longitude");

		addressView.setText(tv_addre);
		detailEdit.setText(tv_street);
	}

	private void initHeadViews() {
		setContentView(R.layout.activity_select_address);
		chooseAddressLayout = (LinearLayout) findViewById(R.id.ll_choose_address);
		addressView = (TextView) findViewById(R.id.tv_address);
		detailEdit = (ClearEditText) findViewById(R.id.cet_details);
		locationIcon = (ImageView) findViewById(R.id.iv_location);

		chooseAddressLayout.setOnClickListener(this);
		locationIcon.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		confirmExit(); // 确认离开提示
	}

	private void confirmExit() {
		// With both fields empty the screen closes at once; otherwise AddressExitListener handles
		// the dialog's buttons.
		if (addressView.getText().length() <= 0 && detailEdit.getText().length() <= 0) {
			finish();
		} else {
			remindDialog = new RemindDialog(context);
			remindDialog.setContent("您确定要离开吗？");
			remindDialog.setButtonNo("取消");
			remindDialog.setButtonYes("确定");
			remindDialog.setDialogOnClickListener(new AddressExitListener(this));
			remindDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_choose_address:
			Intent intent1 = new Intent(context, SelectAddrListActivity.class);
			// The region list starts at parent 10 on the province level and runs to level 5, so
			// its result name joins province, city, district and street.
			intent1.putExtra("parentId", 10L);
			intent1.putExtra("addLevel", 2);
			intent1.putExtra("finishLevel", 5);
			startActivityForResult(intent1, 0);
			break;
		case R.id.iv_location:
			Intent intent2 = new Intent(context, MapBaiduActivity.class);
			startActivityForResult(intent2, MapBaiduActivity.requestCode);
			break;
		case R.id.head_right:
			// Only the region text is trimmed; the detail text is checked and sent as typed.
			addressName = addressView.getText().toString().trim(); // 省市区
			streetName = detailEdit.getText().toString(); // 详细地址
			if (TextUtils.isEmpty(addressName)) {
				ToastUtil.showToast(context, "请选择所属区县");
				return;
			}
			if (TextUtils.isEmpty(streetName)) {
				ToastUtil.showToast(context, "详细地址不能为空");
				return;
			}
			
			// 编辑模式下直接保存地址
			if (isEditMode && intentFlags == 4) {
				saveAddress(UserStorage.getShopId(context), addressName, streetName, longitude,latitude);
				return;
			}
			
			// 无有效经纬度时先解析地址，否则直接返回所选地址
			if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || latitude.equals("0") || longitude.equals("0")) {
				LocationHelper.geocodeAddress(context, addressName, streetName, new AddressPickCallback(this));
			} else {
				Intent intent = new Intent();
				intent.putExtra("addrName", addressName);
				intent.putExtra("streetName", streetName);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				// The address is returned under result code 0, so callers must read the extras
				// without expecting RESULT_OK.
				setResult(0, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data, such as the region list's header back, changes nothing.
		if (data == null) {
			return;
		}

		if (requestCode == 0) {
			addressName = data.getStringExtra("name");
			addressView.setText(addressName);
		} else if (requestCode == MapBaiduActivity.requestCode) {
			// 经度、纬度
			latitude = data.getStringExtra("strLatitude");
			Logger.debug(TAG, "strLatitude=" + latitude);
			longitude = data.getStringExtra("strLongitude");
			Logger.debug(TAG, "strLongitude=" + longitude);

			// 街道、区
			streetName = data.getStringExtra("name");
			detailEdit.setText(streetName);

			addressName = data.getStringExtra("city");
			addressView.setText(addressName);
		}
	}
	
	@SuppressWarnings("unused")
	private void updateSaveState() {
		streetName = detailEdit.getText().toString();
		if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(streetName)) {
			setRightEnabled(true);
		} else {
			setRightEnabled(false);
		}
	}

	@SuppressWarnings("unused")
	private void queryAddressByText(String addrName, String street) {
		// Requests a server-side parse of the address; AddressInfoLoadHandler receives the reply.
		ShopApi.parseAddress(new AddressInfoLoadHandler(this, context, false), addrName, street);
	}

	private void saveAddress(String shopId, String address, String street, String longitude, String latitude) {
		// The handler receives latitude before longitude, while the API call takes longitude
		// before latitude.
		ShopApi.updateShopAddress(new AddressEditHandler(this, context, true, latitude, longitude), shopId, address, street, longitude, latitude);
	}

	public static RemindDialog getRemindDialog(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.remindDialog;
	}

	public static String setLatitude(SelectAddressActivity selectAddressActivity, String latitude) {
		selectAddressActivity.latitude = latitude;
		return latitude;
	}

	public static String getAddressName(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.addressName;
	}

	public static String setLongitude(SelectAddressActivity selectAddressActivity, String longitude) {
		selectAddressActivity.longitude = longitude;
		return longitude;
	}

	public static String getStreetName(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.streetName;
	}

	public static String setAddressName(SelectAddressActivity selectAddressActivity, String addressName) {
		selectAddressActivity.addressName = addressName;
		return addressName;
	}

	public static String getLongitude(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.longitude;
	}

	public static String setStreetName(SelectAddressActivity selectAddressActivity, String streetName) {
		selectAddressActivity.streetName = streetName;
		return streetName;
	}

	public static String getLatitude(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.latitude;
	}

	public static TextView getAddressView(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.addressView;
	}

	public static ClearEditText getDetailEdit(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.detailEdit;
	}

	public static LoadingDialog getLoadingDialog(SelectAddressActivity selectAddressActivity) {
		return selectAddressActivity.loadingDialog;
	}

}
