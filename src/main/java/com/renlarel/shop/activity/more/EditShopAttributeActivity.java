/*
 * Edits one shop or owner attribute in a single text field, with the attribute chosen by the
 * integer "type" extra and the starting text taken from the "name" extra. onCreate sets the title,
 * hint, input type and limits for each type. The header save button calls onClick, which trims the
 * text into newValue and then does one of three things: it checks the value in initHeadViews and
 * sends it through ShopApi with a handler object, it sends the owner name or phone with no checks,
 * or it returns a goods name to the caller with result code 200. onBackPressed compares the field
 * with the starting text and asks through a dialog before leaving with unsaved edits.
 */
package com.renlarel.shop.activity.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.ClearEditText;

import unnamed.ShopApi;
import unnamed.ShopAttributeLengthWatcher;
import unnamed.ShopAttributeSaveHandler;
import unnamed.DialogCancelListener;
import unnamed.DialogConfirmFinishListener;
import unnamed.ShopNameUpdateHandler;
import unnamed.ShopPhoneUpdateHandler;
import unnamed.ShopMobileUpdateHandler;
import unnamed.ShopOwnerNameUpdateHandler;
import unnamed.ShopTelephoneUpdateHandler;
import unnamed.ShopSendPriceUpdateHandler;
import unnamed.ToastUtil;
import unnamed.UserStorage;
import unnamed.KeyboardHelper;
import unnamed.StringUtils;

public class EditShopAttributeActivity extends BaseActivity {

	/**
	 * These are the values of the "type" extra. Any other value, including the default 0, leaves
	 * the title and hint unset and makes the save button do nothing.
	 */
	public static final int TYPE_SHOP_NAME = 1;
	public static final int TYPE_SHOP_MOBILE = 2;
	public static final int TYPE_OWNER_NAME = 3;
	public static final int TYPE_OWNER_PHONE = 4;
	public static final int TYPE_SHOP_INFO = 5;
	public static final int TYPE_SHOP_PHONE = 6;
	// 商品名称
	public static final int TYPE_GOODS_NAME = 7;
	// 起送价
	public static final int TYPE_DELIVERY_FEE = 8;

	private ClearEditText inputView;

	private int attributeType; // 类型

	private String shopId;
	// 会员Id
	private String userId;

	/**
	 * Holds the "name" extra, and the default branch of onBackPressed compares the field against
	 * it to decide whether there are unsaved edits.
	 */
	private String initialValue;
	// 新的值
	private String newValue;
	// 商品原始名称
	private String originalGoodsName;

	/**
	 * Static accessor that gives code outside this class the current type.
	 */
	public static int getAttributeType(EditShopAttributeActivity activity) {
		return activity.attributeType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Falls back to 0 when the extra is missing, and 0 matches no TYPE_ constant.
		attributeType = getIntent().getIntExtra("type", 0);
		initialValue = getIntent().getStringExtra("name");
		// Owner updates use the member id and shop updates use the shop id, and both are read from
		// local storage.
		userId = UserStorage.getMemberId(context);
		shopId = UserStorage.getShopId(context);

		setContentView(R.layout.activity_edit_shop_attribute);
		inputView = (ClearEditText) findViewById(R.id.et_info);
		switch (attributeType) {
		case TYPE_SHOP_NAME:
			setHeadTitle("店铺名称");
			inputView.setHint("输入店铺名称");
			break;
		case TYPE_SHOP_MOBILE:
			setHeadTitle("店铺手机");
			inputView.setHint("输入店铺手机");
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case TYPE_OWNER_NAME:
			setHeadTitle("编辑姓名");
			inputView.setHint("输入姓名");
			break;
		case TYPE_OWNER_PHONE:
			setHeadTitle("编辑电话");
			inputView.setHint("输入电话");
			break;
		case TYPE_SHOP_INFO:
			setHeadTitle("店铺信息");
			inputView.setHint("可输入起送金额，送货费，商品打折等信息，80字之内");
			// setHeight takes pixels, so 250 is a raw pixel height whatever the screen density.
			inputView.setHeight(250);
			break;
		case TYPE_SHOP_PHONE:
			setHeadTitle("店铺电话");
			inputView.setHint("输入店铺电话");
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case TYPE_GOODS_NAME:
			setHeadTitle("商品名称");
			inputView.setHint("输入商品名称");
			// Caps goods names at 30 characters while typing, and the save check in onClick adds a
			// minimum of 3.
			InputFilter[] filters = { new InputFilter.LengthFilter(30) };
			inputView.setFilters(filters);
			// Comes from the same extra as initialValue, but is kept separately for the goods-name
			// branch of onBackPressed.
			originalGoodsName = getIntent().getStringExtra("name");
			break;
		case TYPE_DELIVERY_FEE:
			setHeadTitle("起送价");
			inputView.setHint("请输入起送价");
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		}
		setRightText("保存");
		if (!TextUtils.isEmpty(initialValue)) {
			inputView.setText(initialValue);
			// Moving the cursor to the end lets the user append to the existing text.
			inputView.setSelection(initialValue.length());
		}

		// The watcher is attached after setText, so filling in the starting text does not reach
		// it.
		inputView.addTextChangedListener(new ShopAttributeLengthWatcher(this));

	}

	/**
	 * Checks and sends newValue, the trimmed field text. onClick must set newValue before calling
	 * this.
	 */
	private void initHeadViews() {
		String value = newValue;
		// Owner name, owner phone and goods name have no case here because onClick handles them
		// itself.
		switch (attributeType) {
		case TYPE_SHOP_NAME:
			if (TextUtils.isEmpty(value)) {
				ToastUtil.show(context, "店铺名称不能为空");
			} else if (value.length() > 20) {
				ToastUtil.show(context, "店铺名称不能超过20个字");
			} else if (!StringUtils.isChineseLetterOrDigit(value)) {
				ToastUtil.show(context, "店铺名称不能包含特殊字符");
			} else {
				updateShopName(shopId, newValue);
			}
			break;
		case TYPE_SHOP_MOBILE:
			if (TextUtils.isEmpty(value)) {
				ToastUtil.show(context, "手机号不能为空");
			} else if (!StringUtils.isMobileNumber(value)) {
				ToastUtil.show(context, "手机号格式不正确");
			} else {
				updateShopMobile(shopId, newValue);
			}
			break;
		case TYPE_SHOP_INFO:
			if (TextUtils.isEmpty(value)) {
				ToastUtil.show(context, "店铺信息不能为空");
			} else if (value.length() > 80) {
				ToastUtil.show(context, "店铺信息不能超过80个字");
			} else {
				updateShopInfo(shopId, newValue);
			}
			break;
		case TYPE_SHOP_PHONE:
			if (TextUtils.isEmpty(value)) {
				ToastUtil.show(context, "电话不能为空");
			} else if (value.length() < 7) {
				ToastUtil.show(context, "电话号码不能少于7位");
			} else {
				updateShopPhone(shopId, newValue);
			}
			break;
		case TYPE_DELIVERY_FEE:
			if (TextUtils.isEmpty(value)) {
				ToastUtil.show(context, "起送价不能为空");
			} else {
				// Only emptiness is checked here, and the digits-only input type from onCreate
				// limits what can be typed.
				updateFreight(shopId, newValue);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_right:
			// The text is trimmed before any check, so "  abc " is checked and sent as "abc".
			newValue = inputView.getText().toString().trim();
			switch (attributeType) {
			case TYPE_SHOP_NAME:
				initHeadViews();
				break;
			case TYPE_SHOP_MOBILE:
				initHeadViews();
				break;
			case TYPE_OWNER_NAME:
				// Owner name and phone go straight to ShopApi without any of the checks in
				// initHeadViews.
				updateOwnerName(userId, newValue);
				break;
			case TYPE_OWNER_PHONE:
				updateOwnerPhone(userId, newValue);
				break;
			case TYPE_SHOP_INFO:
				initHeadViews();
				break;
			case TYPE_SHOP_PHONE:
				initHeadViews();
				break;
			case TYPE_GOODS_NAME:
				if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
					ToastUtil.show(context, "商品名称不能为空");
				} else if (newValue.length() < 3) {
					ToastUtil.show(context, "商品名称不能少于3位");
				} else {
					KeyboardHelper.getInstance(context).hideKeyboard(inputView);

					Intent intent = new Intent();
					intent.putExtra("shopName", newValue);
					// Returns the name to the calling activity under the "shopName" key with
					// result code 200 instead of saving it here.
					setResult(200, intent);
					finish();

				}
				break;
			case TYPE_DELIVERY_FEE:
				initHeadViews();
				break;
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Goods names compare the trimmed text with the original, while other types compare the
		// untrimmed text with initialValue, so there a trailing space alone counts as a change.
		switch (attributeType) {
		case TYPE_GOODS_NAME:
			KeyboardHelper.getInstance(context).hideKeyboard(inputView);
			// If no name extra was passed, originalGoodsName is null and equals returns false, so
			// going back always opens the dialog.
			if (inputView.getText().toString().trim()
					.equals(originalGoodsName)) {
				finish();
			} else {
				showDiscardDialog();
			}
			break;

		default:
			String value = inputView.getText().toString();
			if (TextUtils.isEmpty(initialValue)) {// 若原有内容为空
				if (TextUtils.isEmpty(value)) {// 若修改后为空(要放弃修改)
					finish();
				} else {// 若有内容(点返回键时提示放弃修改)
					showDiscardDialog();
				}
			} else {// 原有内容不为空
				if (TextUtils.isEmpty(value)) {// 删除后变为空(提示放弃修改)
					showDiscardDialog();
				} else if (!value.equals(initialValue)) {// 改内容(未保存提示放弃修改)
					showDiscardDialog();
				} else {
					finish(); // 未改内容

				}
			}
			break;
		}
	}

	// 显示放弃提交未所更改对话框
	private void showDiscardDialog() {
		// Going back only opens this dialog, and whether the screen then closes depends on the two
		// listeners, each given this activity.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setMessage("您确定要放弃保存吗?");
		dialogBuilder.setNegativeButton("取消", new DialogCancelListener(this));
		dialogBuilder.setPositiveButton("确定", new DialogConfirmFinishListener(
				this));
		dialogBuilder.show();
	}

	// 编辑店铺名称
	private void updateShopName(String shopId, String shopName) {
		// Each shop update builds its handler from this activity, the context, a true flag and the
		// new value, and passes that handler to ShopApi as the first argument.
		ShopApi.updateShopName(new ShopNameUpdateHandler(this, context, true,
				shopName), shopId, shopName);
	}

	// 编辑店铺电话
	private void updateShopPhone(String shopId, String phone) {
		ShopApi.updateShopPhone(new ShopPhoneUpdateHandler(this, context, true,
				phone), shopId, phone);
	}

	// 编辑店铺手机
	private void updateShopMobile(String shopId, String mobile) {
		ShopApi.updateShopMobile(new ShopMobileUpdateHandler(this, context,
				true, mobile), shopId, mobile);
	}

	// 编辑用户姓名
	private void updateOwnerName(String userId, String name) {
		// The owner updates build their handler without the new value.
		ShopApi.updateMemberRealName(new ShopOwnerNameUpdateHandler(this,
				context, true), userId, name);
	}

	// 编辑用户电话
	private void updateOwnerPhone(String userId, String phone) {
		ShopApi.updateMemberTelephone(new ShopTelephoneUpdateHandler(this,
				context, true), userId, phone);
	}

	// 编辑起送价
	private void updateFreight(String shopId, String freight) {
		ShopApi.updateDeliveryPrice(new ShopSendPriceUpdateHandler(this,
				context, true, freight), shopId, freight);
	}

	// 编辑店铺信息
	private void updateShopInfo(String shopId, String remark) {
		ShopApi.updateShopRemark(new ShopAttributeSaveHandler(this, context,
				true, remark), shopId, remark);
	}

}
