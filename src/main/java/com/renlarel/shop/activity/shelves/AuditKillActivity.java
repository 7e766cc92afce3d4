/*
 * Shows a product whose platform audit failed, lets the user correct its fields and three photos,
 * and sends it back for review or deletes it. onCreate sets up the photo file and views, then
 * requests the product detail and the category list; outside handlers push the returned values in
 * through the static setters and call reloadForm to copy them into the views. Edits made in other
 * screens come back through onActivityResult by request code, and photos go through pick or
 * camera, then crop, then handlePhotoResult. The head-right button runs submitProduct, which
 * checks the form before uploading code, front and back images with the text fields.
 */
package com.renlarel.shop.activity.shelves;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.activity.more.EditShopAttributeActivity;
import com.renlarel.shop.activity.more.GoodsDescriptActivity;
import com.renlarel.shop.ahibernate.model.GoodsDetailModel;
import com.renlarel.shop.ahibernate.model.ProductSubMenuModel;
import com.renlarel.shop.view.RemindDialog;
import com.renlarel.shop.view.RemindNewDialog;
import com.renlarel.shop.view.SelectGoodsPopupWindow;
import com.renlarel.shop.view.SelectPhotoPopupWindow;
import com.renlarel.shop.view.ShowGoodsDetailDialog;
import com.renlarel.shop.zbar.CaptureActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.AuditKillDetailHandler;
import unnamed.AuditSubmitDialogListener;
import unnamed.BarcodeLookupHandler;
import unnamed.CategoryListHandler2;
import unnamed.DateUtil;
import unnamed.DeleteProductHandler;
import unnamed.ExitDialogListener3;
import unnamed.ImageLoader2;
import unnamed.ImageUtils;
import unnamed.KeyboardHelper;
import unnamed.PhotoSourceClickListener;
import unnamed.AppUtils;
import unnamed.ShelfCategoryCallback;
import unnamed.ShelfStatusHandler;
import unnamed.ShelfUpHandler;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;
import unnamed.WalletConstants.ProductImageType;

/**
 * 审核不通过重新上传商品
 */
public class AuditKillActivity extends BaseActivity {

	/**
	 * Request codes for startActivityForResult that onActivityResult switches on; the description
	 * screen uses the literal 100 instead and is matched by its result code 200 rather than here.
	 */
	public static final int REQUEST_TAKE_PHOTO = 1; // 照相机拍照
	public static final int REQUEST_PICK_PHOTO = 2; // 相册选取
	public static final int REQUEST_CROP = 3; // 裁剪照片
	public static final int REQUEST_SCAN_CODE = 4;
	public static final int REQUEST_SHOP_NAME = 5;

	/**
	 * Created once in onCreate, so every camera shot in one visit of this screen reuses the same
	 * file name.
	 */
	private File photoFile; // 拍照图片文件
	/**
	 * Set by the image click handlers and read by handlePhotoResult to decide which of the three
	 * bitmaps and ImageViews a cropped result belongs to.
	 */
	private ProductImageType photoType; // 当前选择的照片类型
	private SelectPhotoPopupWindow photoPopup; // 选择照片的弹窗

	public static final String EXTRA_SHOP_ID = "shop.activity.more.shop_id";
	public static final String EXTRA_INPUT_EDITTEXT = "is_input_edittext_input";

	/**
	 * The *Text fields are a snapshot of the views taken by submitProduct, while the *Value fields
	 * further down hold the server values pushed in by the static setters for fillForm.
	 */
	private String shopCodeText = null;// 商品的条形码
	private String shopNameText = null;// 商品的名字
	private String priceText = null;// 商品的价格
	private String specText = null;// 商品的规格
	private String noticeText;// 商品的描述
	private String typeText = "";// 商品的类目
	private RemindDialog removeDialog; // 删除商品对话框

	private KeyboardHelper keyboardHelper;
	private String shopId;
	private boolean subMenuSelected;
	private ShowGoodsDetailDialog detailDialog = null;
	private String productKey;
	private String shopCodeValue;
	private String shopNameValue;
	private String priceValue;
	private String specValue;
	private String productId;
	private String typeValue;
	private String category;
	private int amount;
	private String productCid;
	private String categoryId;
	private ProductSubMenuModel productModel;
	private String noticeValue;
	private HashMap<String, ProductSubMenuModel[]> subMenuMap;
	private String[] typeNames;
	/**
	 * Three slots filled by submitProduct in the order barcode, front, behind, matching the
	 * picCode, picFront, picNext parameters of uploadProduct.
	 */
	private ByteArrayInputStream[] imageStreams = null; // 上传图片流
	private GoodsDetailModel goodsModel = null;
	private SelectGoodsPopupWindow goodsPopup; // 自定义选择商品的弹窗
	private String description = ""; // 商品描述信息
	private String billNum;// 商品的code码
	private String userId;
	private String reasonValue;
	private String auditTimeMillis;
	private String auditState;
	private EditText extraEditText = null;
	private TextView reasonView; // 审核失败原因
	private TextView auditTimeView; // 审核时间
	private TextView shopCodeView; // 商品条形码
	private TextView shopNameView; // 商品名称信息
	private EditText specEdit; // 商品规格信息
	private TextView typeView;// 商品的类目 如:饮料
	private EditText priceEdit;// 商品的价格
	private TextView noticeView;// 商品的描述
	private ImageView barcodeImage; // 商品条形码图片
	private ImageView frontImage;// 商品正面图
	private ImageView behindImage;// 商品反面图
	private Button deleteButton; // 删除商品

	private RelativeLayout shopNameLayout;
	private RelativeLayout typeLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout specLayout;
	private RelativeLayout codeLayout;
	private LinearLayout descLayout;

	/**
	 * Non-null only after a crop result arrived in this visit; while null, submitProduct captures
	 * the picture currently shown in the matching ImageView instead.
	 */
	private Bitmap frontBitmap = null;
	private Bitmap behindBitmap = null;
	private Bitmap barcodeBitmap = null;

	/**
	 * Remote image addresses set through the static setters; submitProduct refuses to upload while
	 * any of the three is empty, even if a new bitmap was cropped.
	 */
	private String frontUrl;
	private String behindUrl;
	private String barcodeUrl;
	private RemindNewDialog auditDialog; // 提交审核结果对话框

	// Accessors for the listeners and request handlers outside this class
	public static void setBehindUrl(AuditKillActivity activity, String url) {
		activity.behindUrl = url;
	}

	public static void setBarcodeUrl(AuditKillActivity activity, String url) {
		activity.barcodeUrl = url;
	}

	public static void setFrontUrl(AuditKillActivity activity, String url) {
		activity.frontUrl = url;
	}

	public static void setShopName(AuditKillActivity activity, String name) {
		activity.shopNameValue = name;
	}

	public static void setPrice(AuditKillActivity activity, String price) {
		activity.priceValue = price;
	}

	public static void setShopCode(AuditKillActivity activity, String code) {
		activity.shopCodeValue = code;
	}

	public static String getShopCode(AuditKillActivity activity) {
		return activity.shopCodeValue;
	}

	public static void setSpecification(AuditKillActivity activity, String spec) {
		activity.specValue = spec;
	}

	public static void setNotice(AuditKillActivity activity, String notice) {
		activity.noticeValue = notice;
	}

	public static void setTypeName(AuditKillActivity activity, String typeName) {
		activity.typeValue = typeName;
	}

	public static void setAuditState(AuditKillActivity activity, String state) {
		activity.auditState = state;
	}

	public static void setReason(AuditKillActivity activity, String reason) {
		activity.reasonValue = reason;
	}

	public static void setAuditTimeMillis(AuditKillActivity activity, String millis) {
		activity.auditTimeMillis = millis;
	}

	public static void setCategoryId(AuditKillActivity activity, String categoryId) {
		activity.categoryId = categoryId;
	}

	public static void setAmount(AuditKillActivity activity, int amount) {
		activity.amount = amount;
	}

	/**
	 * Runs fillForm, so auditTimeMillis and the other value fields should be set through the
	 * setters before this is called.
	 */
	public static void reloadForm(AuditKillActivity activity) {
		activity.fillForm();
	}

	/**
	 * Returns its argument so a caller can assign and use the array in one expression.
	 */
	public static String[] setTypeNames(AuditKillActivity activity, String[] names) {
		activity.typeNames = names;
		return names;
	}

	public static String[] getTypeNames(AuditKillActivity activity) {
		return activity.typeNames;
	}

	public static HashMap<String, ProductSubMenuModel[]> setSubMenuMap(AuditKillActivity activity, HashMap<String, ProductSubMenuModel[]> map) {
		activity.subMenuMap = map;
		return map;
	}

	public static HashMap<String, ProductSubMenuModel[]> getSubMenuMap(AuditKillActivity activity) {
		return activity.subMenuMap;
	}

	public static TextView getTypeView(AuditKillActivity activity) {
		return activity.typeView;
	}

	public static KeyboardHelper getKeyboardHelper(AuditKillActivity activity) {
		return activity.keyboardHelper;
	}

	public static void showAuditDialog(AuditKillActivity activity) {
		activity.showAuditTip();
	}

	public static ShowGoodsDetailDialog getDetailDialog(AuditKillActivity activity) {
		return activity.detailDialog;
	}

	public static void setSubMenuSelected(AuditKillActivity activity, boolean selected) {
		activity.subMenuSelected = selected;
	}

	public static boolean isSubMenuSelected(AuditKillActivity activity) {
		return activity.subMenuSelected;
	}

	public static void clearFields(AuditKillActivity activity) {
		activity.clearForm();
	}

	public static RemindDialog getRemindDialog(AuditKillActivity activity) {
		return activity.removeDialog;
	}

	public static RemindNewDialog getNoticeDialog(AuditKillActivity activity) {
		return activity.auditDialog;
	}

	public static GoodsDetailModel setGoodsModel(AuditKillActivity activity, GoodsDetailModel model) {
		activity.goodsModel = model;
		return model;
	}

	public static GoodsDetailModel getGoodsModel(AuditKillActivity activity) {
		return activity.goodsModel;
	}

	public static TextView getShopCodeView(AuditKillActivity activity) {
		return activity.shopCodeView;
	}

	public static File getPhotoFile(AuditKillActivity activity) {
		return activity.photoFile;
	}

	public static SelectPhotoPopupWindow getPhotoPopup(AuditKillActivity activity) {
		return activity.photoPopup;
	}

	public static String getShopId(AuditKillActivity activity) {
		return activity.shopId;
	}

	public static void deleteProductFor(AuditKillActivity activity, String productCode, String shopId) {
		activity.deleteProduct(productCode, shopId);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_kill);
		setHeadTitle("商品详情");
		setRightText("重新上传");
		// Android's public external storage root plus a timestamped name; the camera result
		// handler later checks this file's length to see whether a picture was written.
		photoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());
		initViews();
	}
	
	
	/** 处理裁剪照片的返回值 */
	private void handlePhotoResult(Intent intent) {
		// With return-data set by cropImage, the crop activity returns the bitmap itself under the
		// "data" extra; if photoType is still null nothing is stored.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// 取得返回的裁剪过的图片
			if (photoType == ProductImageType.PRODUCTFRONTIMAGE) {
				frontBitmap = (Bitmap) extras.getParcelable("data");
				frontImage.setImageBitmap(frontBitmap);
			} else if (photoType == ProductImageType.PRODUCTBEHINDIMAGE) {
				behindBitmap = (Bitmap) extras.getParcelable("data");
				behindImage.setImageBitmap(behindBitmap);
			} else if (photoType == ProductImageType.PRODUCTBARCODEIMAGE) {
				barcodeBitmap = (Bitmap) extras.getParcelable("data");
				barcodeImage.setImageBitmap(barcodeBitmap);
			}
		}
	}

	/** 裁剪照片 */
	private void cropImage(Uri data, int size) {
		// Uses the platform crop intent; outputX and outputY get the same size, and return-data
		// asks for the result bitmap in the reply intent rather than a file, which is why
		// REQUEST_CROP results are read from extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1.1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * The quotes around IMG make SimpleDateFormat emit it as literal text, followed by the date
	 * and time to the second and a .jpg suffix.
	 */
	@SuppressLint("SimpleDateFormat")
	private String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return format.format(date) + ".jpg";
	}

	/** 处理返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch picks the flow by request code, then a separate check on result code 200
		// handles the description screen regardless of request code.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TAKE_PHOTO:
			// A cancelled camera shot returns a result other than RESULT_OK, and a file the camera
			// did not write has length 0; in either case no crop is started.
			if (resultCode == RESULT_OK && photoFile.length() > 0) {
				Uri photoUri = Uri.fromFile(photoFile);
				cropImage(photoUri, 120);
			}
			break;
		case REQUEST_PICK_PHOTO:
			// A gallery pick passes its content Uri straight to the crop step at 120 pixels
			// square; a null intent (user backed out) starts nothing.
			if (data != null) {
				Uri pickUri = data.getData();
				cropImage(pickUri, 120);
			}
			break;
		case REQUEST_CROP:
			if (data != null) {
				handlePhotoResult(data);
			}
			break;
		case REQUEST_SCAN_CODE:
			// The scanner replies with the code in "bill_num"; the code view is updated even when
			// the code is empty, but the lookup by barcode only runs for a non-empty code.
			if (data != null) {
				billNum = data.getStringExtra("bill_num");
				shopCodeView.setText(billNum);
				if (!TextUtils.isEmpty(billNum)) {
					loadShopInfo(shopId, billNum);
				}
			}
			break;
		case REQUEST_SHOP_NAME:
			if (data != null) {
				String name = data.getStringExtra("shopName");
				shopNameView.setText(name);
			}
			break;
		}

		// GoodsDescriptActivity is started with request code 100; when it answers with result code
		// 200 and a non-empty "goodsdescript", the text replaces both the description field and
		// the notice view.
		if (resultCode == 200) {
			if (data != null) {
				if (!TextUtils.isEmpty(data.getStringExtra("goodsdescript"))) {
					description = data.getStringExtra("goodsdescript");
					noticeView.setText(description);
				}
			}
		}
	}

	/** 初始化视图 */
	private void initViews() {

		// Views must be found before listeners are attached and before the detail request is sent,
		// because the handlers later write into these views through fillForm.
		reasonView = (TextView) findViewById(R.id.tv_reason);
		auditTimeView = (TextView) findViewById(R.id.tv_audit_time);
		shopCodeView = (TextView) findViewById(R.id.tv_shop_code);
		shopNameView = (TextView) findViewById(R.id.tv_additshop_name);
		specEdit = (EditText) findViewById(R.id.tv_shop_specification);
		typeView = (TextView) findViewById(R.id.tv_shop__type);
		priceEdit = (EditText) findViewById(R.id.tv_shop_price);
		noticeView = (TextView) findViewById(R.id.tv_shop_notice);

		shopNameLayout = (RelativeLayout) findViewById(R.id.rl_add_shopname);
		typeLayout = (RelativeLayout) findViewById(R.id.tl_type_shop);
		priceLayout = (RelativeLayout) findViewById(R.id.rl_price_shop);
		specLayout = (RelativeLayout) findViewById(R.id.rl_shop_specification);
		codeLayout = (RelativeLayout) findViewById(R.id.rl_code_shop);
		descLayout = (LinearLayout) findViewById(R.id.ll_shop_describe);

		frontImage = (ImageView) findViewById(R.id.productFrontImage);
		behindImage = (ImageView) findViewById(R.id.productBehindImage);
		barcodeImage = (ImageView) findViewById(R.id.productBarCodeImage);
		deleteButton = (Button) findViewById(R.id.btn_shop_delete);

		keyboardHelper = KeyboardHelper.getInstance(context);
		shopId = UserStorage.getShopId(context);
		
		// Hides any soft keyboard that opened when the layout took focus.
		keyboardHelper.hideKeyboardFromWindow();

		shopNameLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		specLayout.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
		descLayout.setOnClickListener(this);
		frontImage.setOnClickListener(this);
		behindImage.setOnClickListener(this);
		barcodeImage.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		specEdit.addTextChangedListener(new EmptyTextWatcher());
		priceEdit.addTextChangedListener(new PriceInputWatcher());

		userId = UserStorage.getMemberId(context);
		shopId = UserStorage.getShopId(context);
		
		// The product to show comes from the launching intent's "productId" extra and is reused by
		// submitProduct when resubmitting.
		productId = getIntent().getStringExtra("productId");	
		// Requests the product detail first and then the category list; both answers arrive in
		// their handlers, not as return values here.
		loadShopList(productId, userId, shopId); //加载商品详情
		loadAuditCategories();  //加载商品类目
		
	}

	/** 规格输入监听，不做处理 */
	class EmptyTextWatcher implements TextWatcher {

		private EmptyTextWatcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 价格限制输入时的一些限制
	 * 
	 */
	class PriceInputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Corrects the price while typing, calling setText so the watcher runs again on the
			// corrected text. Traces: ".5" becomes "0.5" with the cursor after "0."; "12345" is
			// cut to "1234"; "12345.6" drops the digit before the dot to "1234.6"; "1.234" is cut
			// to "1.23"; "05" becomes "0".
			String str = s.toString();
			if (str.equals("0") || str.startsWith("0")) {
				priceEdit.setSelection(s.length());
			} else if (str.indexOf(".") == 0 || str.indexOf(".") == str.length()) {
				s = "0" + s;
				priceEdit.setText(s);
				priceEdit.setSelection(2);
			}

			// Without a dot the whole entry is limited to four characters, the same limit
			// isValidPrice applies to prices with no decimal part.
			if (str.contains(".") == false && str.length() > 4) {
				priceEdit.setText(s.subSequence(0, 4));
				priceEdit.setSelection(4);
			} else {
				if (s.toString().contains(".")) {
					// A dot past index 4 means five or more integer digits, so one digit just
					// before the dot is removed.
					if (s.toString().indexOf(".") > 4) {
						s = s.toString().substring(0, s.toString().indexOf(".") - 1)
								+ s.toString().substring(s.toString().indexOf("."), s.length());
						priceEdit.setText(s);
						priceEdit.setSelection(s.length());
					}

					// Characters after the dot are counted as length minus one minus the dot
					// index; more than two are cut so at most cents remain.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						priceEdit.setText(s);
						priceEdit.setSelection(s.length());
					}

				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					priceEdit.setText(s);
					priceEdit.setSelection(2);
				}
				// A leading zero may only be followed by a dot; any other second character reduces
				// the text back to "0".
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						priceEdit.setText(s.subSequence(0, 1));
						priceEdit.setSelection(1);
					}
				}

			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/** 处理点击事件 */
	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base activity sees the click too; the head_left and
		// head_right cases refer to the title bar buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_code_shop:
			Intent captureIntent = new Intent(context, CaptureActivity.class);
			// The scanner gets a flag extra whose value is its own key, plus the shop id, and
			// replies under REQUEST_SCAN_CODE.
			captureIntent.putExtra(AuditKillActivity.EXTRA_INPUT_EDITTEXT, AuditKillActivity.EXTRA_INPUT_EDITTEXT);
			captureIntent.putExtra(AuditKillActivity.EXTRA_SHOP_ID, shopId);
			startActivityForResult(captureIntent, REQUEST_SCAN_CODE);
			break;

		case R.id.rl_add_shopname:
			// 编辑商品的名称
			Intent updateIntent = new Intent(context, EditShopAttributeActivity.class);
			// Type 7 and the current name go to the shared attribute editor, whose reply carries
			// the new name under "shopName".
			updateIntent.putExtra("type", 7);
			updateIntent.putExtra("name", shopNameView.getText().toString().trim());
			startActivityForResult(updateIntent, REQUEST_SHOP_NAME);
			break;

		case R.id.rl_shop_specification:
			specEdit.setFocusable(true);
			keyboardHelper.showKeyboardFor(specEdit);
			break;
		case R.id.tl_type_shop:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(specEdit.getWindowToken(), 0);
			keyboardHelper.hideKeyboardFromWindow();
			// typeNames and subMenuMap are filled through the static setters; until both are
			// non-empty a tap on the category row does nothing.
			if (typeNames != null && subMenuMap != null && typeNames.length > 0 && subMenuMap.size() > 0) {
				goodsPopup = new SelectGoodsPopupWindow(AuditKillActivity.this, typeNames, subMenuMap);
				goodsPopup.showAtLocation((View) findViewById(R.id.goods_root), Gravity.BOTTOM, 0, 0);
				goodsPopup.setSelectListener(new ShelfCategoryCallback(AuditKillActivity.this));
			}
			break;
		case R.id.rl_price_shop:
			priceEdit.setFocusable(true);
			break;
			
		case R.id.productBarCodeImage:
			AppUtils.checkSdCard(context);
			showPhotoPicker();
			// photoType is set right after the popup is shown; the popup only appears here, so the
			// type is in place before the user chooses a source and the result comes back.
			photoType = ProductImageType.PRODUCTBARCODEIMAGE;
			break;

		case R.id.productFrontImage:
			AppUtils.checkSdCard(context);
			showPhotoPicker();
			photoType = ProductImageType.PRODUCTFRONTIMAGE;
			break;
			
		case R.id.productBehindImage:
			AppUtils.checkSdCard(context);
			showPhotoPicker();
			photoType = ProductImageType.PRODUCTBEHINDIMAGE;
			break;
			
		case R.id.ll_shop_describe:
			String description = noticeView.getText().toString().trim();
			Intent intent = new Intent(AuditKillActivity.this, GoodsDescriptActivity.class);
			intent.putExtra("goodsdescript", description);
			startActivityForResult(intent, 100);
			break;
			
		case R.id.btn_shop_delete:
			showDeleteDialog();
			break;

		case R.id.head_left:
			// The finish call does not stop this method, so the refresh broadcast for the shelves
			// list still goes out.
			finish();
			context.sendBroadcast(new Intent("refresh.shelves")); // 发送刷新
			break;
			
		case R.id.head_right:
			submitProduct();   //上传审核商品
			break;
		default:
			break;
		}
	}

	/** 删除商品提示对话框 */
	private void showDeleteDialog() {
		// A new dialog is built on every delete tap; its button listener gets this activity, which
		// can reach the dialog through getRemindDialog and delete through deleteProductFor.
		removeDialog = new RemindDialog(context);
		removeDialog.setContent("您确定要删除该商品吗？");
		removeDialog.setButtonNo("取消");
		removeDialog.setButtonYes("确定");
		removeDialog.setDialogOnClickListener(new AuditSubmitDialogListener(this));
		removeDialog.show();
	}

	/** 删除商品 */
	private void deleteProduct(String productCode, String shopId) {
		// The handler gets this activity and context; the third argument is passed true here and
		// in most other request handlers of this class, but false for the category list.
		DeleteProductHandler handler = new DeleteProductHandler(AuditKillActivity.this, context, true);
		ShopApi.deleteProductCode(handler, productCode, shopId);  // 删除上传审核失败的商品
	}

	/** 构建上传商品信息 */
	private void submitProduct() {
		// Fields are read trimmed and checked in a fixed order (barcode, name, category, price,
		// then barcode, front and back image addresses); the first failure shows a toast and
		// stops.
		shopCodeText = shopCodeView.getText().toString().trim();
		shopNameText = shopNameView.getText().toString().trim();
		priceText = priceEdit.getText().toString().trim();
		specText = specEdit.getText().toString().trim();
		typeText = typeView.getText().toString().trim();
		noticeText = noticeView.getText().toString().trim();

		if (TextUtils.isEmpty(shopCodeText)) {
			ToastUtil.show(context, "请填写商品条形码");
			return;
		}

		if (TextUtils.isEmpty(shopNameText)) {
			ToastUtil.show(context, "请填写商品名称");
			return;
		}

		if (TextUtils.isEmpty(typeText)) {
			ToastUtil.show(context, "请填写商品类型");
			return;
		}

		if (!isValidPrice(priceText)) {
			ToastUtil.show(context, "请输入正确的价格");
			return;
		}

		if (TextUtils.isEmpty(barcodeUrl)) {
			ToastUtil.show(context, "请上传商品条形码图片");
			return;
		}
		
		if (TextUtils.isEmpty(frontUrl)) {
			ToastUtil.show(context, "请上传商品前面图片");
			return;
		}
		
		if (TextUtils.isEmpty(behindUrl)) {
			ToastUtil.show(context, "请上传商品后面图片");
			return;
		}



		// For each image a freshly cropped bitmap is preferred; otherwise the view's drawing cache
		// is switched on, copied with createBitmap, and switched off again so later redraws are
		// not cached.
		imageStreams = new ByteArrayInputStream[3];
		
		if (barcodeBitmap == null) {
			barcodeImage.setDrawingCacheEnabled(true);
			Bitmap barcodeImageBitmap = Bitmap.createBitmap(barcodeImage.getDrawingCache());
			barcodeImage.setDrawingCacheEnabled(false);
			imageStreams[0] = ImageUtils.toInputStream(barcodeImageBitmap);
		} else {
			imageStreams[0] = ImageUtils.toInputStream(barcodeBitmap);
		}

		if (frontBitmap == null) {
			frontImage.setDrawingCacheEnabled(true);
			Bitmap frontImageBitmap = Bitmap.createBitmap(frontImage.getDrawingCache());
			frontImage.setDrawingCacheEnabled(false);
			imageStreams[1] = ImageUtils.toInputStream(frontImageBitmap);
		} else {
			imageStreams[1] = ImageUtils.toInputStream(frontBitmap);
		}

		
		if (behindBitmap == null) {
			behindImage.setDrawingCacheEnabled(true);
			Bitmap behindImageBitmap = Bitmap.createBitmap(behindImage.getDrawingCache());
			behindImage.setDrawingCacheEnabled(false);
			imageStreams[2] = ImageUtils.toInputStream(behindImageBitmap);
		} else {
			imageStreams[2] = ImageUtils.toInputStream(behindBitmap);
		}

		// getProductModel must be non-null here; fillForm creates it and sets its category id from
		// categoryId, and a category choice can replace it through setProductModel.
		uploadProduct(shopId, productId, shopCodeText, shopNameText, specText, getProductModel().getCid(), priceText, imageStreams[0], imageStreams[1], imageStreams[2], noticeText); // 上传商品进行审核
	}

	/** 上传商品进行审核 */
	private void uploadProduct(String shopId, String productId, String productCode, String name, String spec, String cid, String price, ByteArrayInputStream picCode, ByteArrayInputStream picFront, ByteArrayInputStream picNext, String notice) {

		// The reply is handled by ShelfStatusHandler with this activity, which can then open the
		// audit tip through showAuditDialog.
		ShelfStatusHandler handler = new ShelfStatusHandler(AuditKillActivity.this, context, true);
		ShopApi.reauditProductCode(handler, shopId, productId, productCode, name, spec, cid, price, picCode, picFront, picNext, notice);
	}

	/** 审核提示对话框 */
	private void showAuditTip() {
		// Touches outside do not close this dialog, so the user has to press the single neutral
		// button, whose listener gets this activity.
		auditDialog = new RemindNewDialog(context);
		auditDialog.setContent("请耐心等耐平台审核，大概需要1-2天；审核通过后自动添加到您的店铺中。");
		auditDialog.setButtonNetion();
		auditDialog.setCanceledOnTouchOutside(false);
		auditDialog.setButtonNeutral("知道了");
		auditDialog.setDialogNewOnClickListener(new ExitDialogListener3(this));
		auditDialog.show();
	}

	/**
	 * A price must parse as a number above zero. With a dot, "12.5" passes, "0.001" fails on three
	 * decimals, and "5." and ".5" fail because split leaves no second part or an empty first part;
	 * without a dot, at most four characters are allowed, so "1234" passes and "12345" fails.
	 */
	public boolean isValidPrice(String priceText) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(priceText)) {
			try {
				double price = Double.parseDouble(priceText);
				if (price > 0) {
					if (priceText.contains(".")) {
						String[] arrayStr = priceText.split("\\.");
						// 整数部分最多6位，小数部分1到2位
						if (arrayStr.length > 1 && (arrayStr[0].length() <= 6 && arrayStr[1].length() <= 2) && (arrayStr[0].length() > 0 && arrayStr[1].length() > 0)) {
							isValid = true;
						} else if (arrayStr.length > 1 && arrayStr[1].length() > 2) {
							return false;
						}
					} else {
						if (priceText.length() <= 4 && priceText.length() > 0) {
							isValid = true;
						}
					}
				}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as "1a", lands here and the method answers
				// false.
				e.printStackTrace();
				isValid = false;
			}
		}
		return isValid;
	}

	/** 清空表单所有信息 */
	private void clearForm() {
		// Resets the text views and shows the three placeholder drawables by giving the loader an
		// empty address.
		shopCodeView.setText("");
		shopNameView.setText("");
		priceEdit.setText("");
		specEdit.setText("");
		noticeView.setText("");
		typeView.setText("");
		ImageLoader2 imageLoadHelper = ImageLoader2.getInstance(context);
		imageLoadHelper.displayImage(barcodeImage, "", R.drawable.code_image);
		imageLoadHelper.displayImage(frontImage, "", R.drawable.fornt_image);
		imageLoadHelper.displayImage(behindImage, "", R.drawable.behind_image);
	}

	/** 上传图片，打开提示界面 */
	private void showPhotoPicker() { 
		// The popup is anchored at the bottom of the window through the back image view; its click
		// listener is the shared photoClickListener built with this activity.
		photoPopup = new SelectPhotoPopupWindow(this, photoClickListener); 
		photoPopup.showAtLocation(behindImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
	}

	/** 照片选择框点击事件 */
	private View.OnClickListener photoClickListener = new PhotoSourceClickListener(this);

	/** 加载商品信息 */
	private void loadShopInfo(String shopId, String billNum) {  //通过商品code自动匹配商品信息
		// The scanned code is also handed to the handler, which can compare or store it alongside
		// the server answer.
		BarcodeLookupHandler handler = new BarcodeLookupHandler(AuditKillActivity.this, context, true, billNum);
		ShopApi.getProductByBarcode(handler, shopId, billNum);
	}

	/** 商品上架 */
	private void loadProductList(String productKey, String productCid, String memberId, String shopId) {
		// productKey is built by GoodsDetailListener as product id, a "|" and the chosen value,
		// such as "123|1", and sent with the category id, member id and shop id.
		ShelfUpHandler handler = new ShelfUpHandler(AuditKillActivity.this, context, true);
		ShopApi.batchPutOnShelves(handler, productKey, productCid, memberId, shopId);
	}

	/** 加载商品类目 */
	private void loadAuditCategories() {
		// Unlike the other requests in this class, the category request builds its handler with
		// false as the third argument.
		ShopApi.getItems(new CategoryListHandler2(AuditKillActivity.this, context, false)); // 加载商品类目
	}

	/**
	 * Returns the category string last stored by setCategory.
	 */
	public String initHeadViews() {
		return this.category;
	}

	public void setCategory(String str) {
		this.category = str;
	}

	/**
	 * Read by submitProduct for the category id; null until fillForm or setProductModel has run.
	 */
	public ProductSubMenuModel getProductModel() {
		return productModel;
	}

	public void setProductModel(ProductSubMenuModel productModel) {
		this.productModel = productModel;
	}

	/** 加载商品信息 */
	private void loadShopList(String productId, String memberId, String shopId) {
		AuditKillDetailHandler handler = new AuditKillDetailHandler(AuditKillActivity.this, context, true);
		ShopApi.getShopProductCodeById(handler, productId, memberId, shopId); // 加载商品信息
	}

	/** 填充表单 */
	private void fillForm() {
		// Copies the values set through the static setters into the views; auditTimeMillis must be
		// a decimal millisecond count, since Long.parseLong throws on null or other text.
		shopNameView.setText(shopNameValue);
		shopCodeView.setText(shopCodeValue);
		typeView.setText(typeValue);
		priceEdit.setText(priceValue);
		noticeView.setText(noticeValue);
		specEdit.setText(specValue);
		reasonView.setText(reasonValue);  // 失败原因
		String auditTime = DateUtil.formatDate(Long.parseLong(auditTimeMillis), "MM-dd HH:mm:ss");
		auditTimeView.setText(auditTime);        //审核时间

		ImageLoader2 imageLoadHelper = ImageLoader2.getInstance(context);
		// When an address is empty or cannot be shown, the loader is given the matching
		// placeholder drawable.
		imageLoadHelper.displayImage(barcodeImage, barcodeUrl, R.drawable.code_image);  
		imageLoadHelper.displayImage(frontImage, frontUrl, R.drawable.fornt_image);  
		imageLoadHelper.displayImage(behindImage, behindUrl, R.drawable.behind_image);
		// Reuses a model set earlier by a category choice, creating one only when none exists, and
		// then overwrites its category id with categoryId from the server.
		if (productModel == null) {
			productModel = new ProductSubMenuModel();
		}

		productModel.setCid(categoryId);
		setProductModel(productModel);
	}

	/**
	 * 确定&沙甲按钮监听
	 */
	class GoodsDetailListener implements ShowGoodsDetailDialog.OnMyDialogListener {

		@Override
		public void setSureOnClickListener(String num) {
			if ((detailDialog != null) && detailDialog.isShowing()) {

			}
		}

		@Override
		public void setSajiaOnClickListener(String value) {  //上下架信息
			if (goodsModel != null) {
				productKey = goodsModel.getProductId() + "|" + value;
				productCid = goodsModel.getCid();
				loadProductList(productKey, productCid, userId, shopId);
			}
		}
	}

}
