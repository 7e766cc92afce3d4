/*
 * Runs the manual add-product form: the barcode comes from a scanner activity, the name and
 * description from editor activities, the category from a popup, the price from a watched
 * EditText, and three photos from a camera or gallery followed by a crop step. Each picker is
 * started with startActivityForResult, and onActivityResult routes its result by request code into
 * the matching view or bitmap field. On submit the fields are read again, checked in a fixed
 * order, and the three bitmaps are turned into streams and sent through ShopApi. Listener and
 * handler classes outside this class reach the private views, dialogs and category data through
 * the static accessors. The shared pendingImageType field links the photo button tapped last to
 * the cropped bitmap that arrives later.
 */
package com.renlarel.shop.activity.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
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

import unnamed.BarcodeQueryHandler;
import unnamed.CancelDialogListener;
import unnamed.CategoryListHandler;
import unnamed.CategoryPickListener;
import unnamed.DelayRefreshHandler;
import unnamed.ExitDialogListener;
import unnamed.ImageSourceClickListener;
import unnamed.ImageUtils;
import unnamed.KeyboardHelper;
import unnamed.ProductListingHandler;
import unnamed.ProductRequestHandler;
import unnamed.AppUtils;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;
import unnamed.WalletConstants;

/**
 * The class is used as the click listener in bindListeners without declaring it here, so that
 * role, the context field and setHeadTitle come from BaseActivity.
 */
public class HandAddProduct extends BaseActivity {
    /**
     * Passed to CaptureActivity with the key string also used as the value.
     */
    public static final String EXTRA_INPUT_EDITTEXT_INPUT = "is_input_edittext_input";
    /**
     * Carries shopId to the scanner together with the flag above.
     */
    public static final String EXTRA_SHOP_ID = "shop.activity.more.shop_id";

    // Request action types
    public static final int REQUEST_CAPTURE_PHOTO = 1;
    /**
     * Codes 1 to 5 are matched in the switch of onActivityResult; the description editor uses the
     * literal 100 instead, which is handled after that switch.
     */
    public static final int REQUEST_PICK_PHOTO = 2;
    public static final int REQUEST_CROP_PHOTO = 3;
    public static final int REQUEST_SCAN_BARCODE = 4;
    /**
     * Used for the product name editor, whose result carries the name under the "shopName" extra.
     */
    public static final int REQUEST_EDIT_SHOP_NAME = 5;

    // Views
    private TextView barCodeView;
    private TextView goodsTypeView;
    private TextView infoView;
    private TextView productNameView;
    private TextView goodsDescriptView;
    private TextView myDescriptView;

    private EditText goodsStyleEdit;
    private EditText priceEdit;

    private Button frontImageButton;
    private Button behindImageButton;
    private Button barCodeImageButton;
    private Button submitButton;

    private RelativeLayout rlMoneyBox;
    private RelativeLayout rlChangePwd;
    private RelativeLayout rlGoodsType;
    private RelativeLayout rlGoodsDescript;
    private RelativeLayout rlAddProduct;

    // Popups and dialogs
    private SelectPhotoPopupWindow photoPopup;
    private SelectGoodsPopupWindow goodsPopup;
    private RemindDialog exitDialog;
    private RemindNewDialog auditDialog;
    private ShowGoodsDetailDialog detailDialog = null;

    // Models
    private ProductSubMenuModel selectedModel;
    /**
     * Filled from outside through setGoodsDetail; DetailDialogListener does nothing while it is
     * null.
     */
    private GoodsDetailModel goodsDetail = null;

    // Data
    private HashMap<String, ProductSubMenuModel[]> subMenus;
    /**
     * Top-level category names; findCatalogId expects each name to be a key of subMenus, mapping
     * to its sub-category array.
     */
    private String[] menuNames;
    private String goodsId;
    private KeyboardHelper catalogHelper;
    /**
     * compositeKey, goodsCid and accountId are filled only by DetailDialogListener before
     * queryProductDetail; shopId is first read from UserStorage in initViews.
     */
    private String compositeKey, goodsCid, accountId, shopId;
    private String pendingText;
    /**
     * Set by the last photo button tapped and read only in applyPhotoResult, so it decides which
     * of the three bitmaps the next cropped image replaces.
     */
    private WalletConstants.ProductImageType pendingImageType;
    /**
     * Capture target whose length is checked when the camera returns; it is exposed to outside
     * code through getTempPhotoFile.
     */
    private File tempPhotoFile;
    /**
     * One instance, created with this activity, is shared by every photo popup built in
     * showPhotoPopup.
     */
    private View.OnClickListener photoClickListener = new ImageSourceClickListener(
            this);
    /**
     * Holds the last non-empty description returned by the editor; an empty result clears only the
     * view, not this field.
     */
    private String goodsDescript = "";
    private Bitmap frontImage = null;
    private Bitmap behindImage = null;
    private Bitmap barCodeImage = null;
    /**
     * Built on submit in the order barcode, front, back, which is also the order uploadProduct
     * passes them on.
     */
    private ByteArrayInputStream[] imageStreams = null;
    private String barCode = null;
    private String productName = null;
    private String price = null;
    private String goodsStyleDetail = null;
    private String noteText = null;
    private String descriptText = null;
    private String goodsType = "";
    /**
     * Raw barcode from the scanner result; it is shown and, when non-empty, looked up on the
     * server.
     */
    private String barCodeText;

    // Accessors for the listeners and request handlers outside this class
    public static TextView getGoodsTypeView(HandAddProduct product) {
        return product.goodsTypeView;
    }

    /**
     * Stores the value and returns it unchanged, as the other static setters here do.
     */
    public static GoodsDetailModel setGoodsDetail(HandAddProduct product, GoodsDetailModel goodsDetail) {
        product.goodsDetail = goodsDetail;
        return goodsDetail;
    }

    public static HashMap setSubMenus(HandAddProduct product, HashMap map) {
        product.subMenus = map;
        return map;
    }

    public static String[] setMenuNames(HandAddProduct product, String[] names) {
        product.menuNames = names;
        return names;
    }

    public static KeyboardHelper getCatalogHelper(HandAddProduct product) {
        return product.catalogHelper;
    }

    /**
     * Lets a request handler open the audit notice after a successful upload response.
     */
    public static void runShowAuditDialog(HandAddProduct product) {
        product.showAuditDialog();
    }

    public static File getTempPhotoFile(HandAddProduct product) {
        return product.tempPhotoFile;
    }

    public static SelectPhotoPopupWindow getPhotoPopup(HandAddProduct product) {
        return product.photoPopup;
    }

    public static RemindDialog getExitDialog(HandAddProduct product) {
        return product.exitDialog;
    }

    /**
     * Lets outside code reset the form through the private clearForm.
     */
    public static void runClearForm(HandAddProduct product) {
        product.clearForm();
    }

    public static RemindNewDialog getAuditDialog(HandAddProduct product) {
        return product.auditDialog;
    }

    public static String[] getMenuNames(HandAddProduct product) {
        return product.menuNames;
    }

    public static HashMap getSubMenus(HandAddProduct product) {
        return product.subMenus;
    }

    public static GoodsDetailModel getGoodsDetail(HandAddProduct product) {
        return product.goodsDetail;
    }

    public static TextView getBarCodeView(HandAddProduct product) {
        return product.barCodeView;
    }

    public static ShowGoodsDetailDialog getDetailDialog(HandAddProduct product) {
        return product.detailDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handaddproduct);
        setHeadTitle("添加商品");
        // The name comes from the time of creation, so the capture path stays fixed for the life
        // of this activity instance.
        tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
                createImageName());
        // initViews must run first because bindListeners dereferences the view fields it assigns.
        initViews();
        bindListeners();
    }

    // Initializes all UI views
    private void initViews() {
        barCodeView = (TextView) findViewById(R.id.bar_code);
        goodsDescriptView = (TextView) findViewById(R.id.tv_goods_descripter);
        goodsTypeView = (TextView) findViewById(R.id.tv_goods_typic);
        productNameView = (TextView) findViewById(R.id.product_name);
        goodsStyleEdit = (EditText) findViewById(R.id.et_goods_style_dedtail);
        priceEdit = (EditText) findViewById(R.id.reference_price);
        frontImageButton = (Button) findViewById(R.id.productFrontImage);
        behindImageButton = (Button) findViewById(R.id.productBehindImage);
        barCodeImageButton = (Button) findViewById(R.id.productBarCodeImage);

        rlMoneyBox = (RelativeLayout) findViewById(R.id.rl_money_box);
        rlChangePwd = (RelativeLayout) findViewById(R.id.rl_change_pwd);
        rlGoodsType = (RelativeLayout) findViewById(R.id.rl_goods_typic);
        rlGoodsDescript = (RelativeLayout) findViewById(R.id.rl_goods_descript);
        rlAddProduct = (RelativeLayout) findViewById(R.id.rl_add_product);
        submitButton = (Button) findViewById(R.id.btn_goods_submit);

        myDescriptView = (TextView) findViewById(R.id.tv_my_descript);

        myDescriptView.requestFocus();

        // The same helper is handed to outside listeners through getCatalogHelper, so they can
        // hide the keyboard too.
        catalogHelper = KeyboardHelper.getInstance(context);
        catalogHelper.hideKeyboardFromWindow();
        // This shopId goes to the scanner, the barcode lookup and the upload.
        shopId = UserStorage.getShopId(context);
        barCodeView.addTextChangedListener(new EmptyTextWatcher());
        // Only the price field gets a watcher that rewrites its text; the others get
        // EmptyTextWatcher.
        priceEdit.addTextChangedListener(new PriceTextWatcher());
        goodsStyleEdit.addTextChangedListener(new EmptyTextWatcher());
        goodsDescriptView.addTextChangedListener(new EmptyTextWatcher());

        // Starts the category request once the views exist; until its handler fills menuNames and
        // subMenus, tapping the category row does nothing.
        loadSubMenus();
    }

    // Binds click listeners to views
    private void bindListeners() {
        frontImageButton.setOnClickListener(this);
        behindImageButton.setOnClickListener(this);
        barCodeImageButton.setOnClickListener(this);

        rlMoneyBox.setOnClickListener(this);
        rlChangePwd.setOnClickListener(this);
        rlGoodsType.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rlGoodsDescript.setOnClickListener(this);
        rlAddProduct.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_layout:
            catalogHelper.hideKeyboardFromWindow();
            break;
        case R.id.head_left:
            // Confirm discarding the input and exit
            catalogHelper.hideKeyboardFromWindow();
            confirmExit();
            break;

        case R.id.rl_goods_typic:
            // Show the category picker
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of goodsStyleEdit is used to close the soft keyboard before the
            // popup covers the bottom of the screen.
            imm.hideSoftInputFromWindow(goodsStyleEdit.getWindowToken(), 0);
            priceEdit.clearFocus();
            goodsStyleEdit.clearFocus();
            catalogHelper.hideKeyboardFromWindow();
            // Either array missing or empty leaves this branch empty, so the tap is ignored rather
            // than opening an empty picker.
            if (menuNames == null || subMenus == null || menuNames.length <= 0
                    || subMenus.size() <= 0) {
            } else {
                goodsPopup = new SelectGoodsPopupWindow(this, menuNames,
                        subMenus);
                goodsPopup.showAtLocation(
                        (View) this.findViewById(R.id.goods_root), Gravity.BOTTOM, 0,
                        0);
                // CategoryPickListener receives this activity, which gives it setSelectedModel and
                // the goodsTypeView accessor.
                goodsPopup.setSelectListener(new CategoryPickListener(this));
            }
            break;

        case R.id.rl_add_product:
            // Only makes the price field focusable again; it does not request focus.
            priceEdit.setFocusable(true);
            break;
        case R.id.rl_money_box:
            // Launch scan to populate barcode
            Intent intent = new Intent(context, CaptureActivity.class);
            intent.putExtra(EXTRA_INPUT_EDITTEXT_INPUT,
                    EXTRA_INPUT_EDITTEXT_INPUT);
            intent.putExtra(EXTRA_SHOP_ID, shopId);
            // The scanned code returns under "bill_num" and is handled in onActivityResult.
            startActivityForResult(intent, REQUEST_SCAN_BARCODE);
            break;

        case R.id.rl_change_pwd:
            // Launch product name editor
            Intent intent2 = new Intent(context,
                    EditShopAttributeActivity.class);
            intent2.putExtra("type", 7);
            intent2.putExtra("name", productNameView.getText().toString()
                    .trim());
            startActivityForResult(intent2, REQUEST_EDIT_SHOP_NAME);
            break;
        case R.id.rl_goods_descript:
            // Edit product description
            String descript = goodsDescriptView.getText().toString().trim();
            Intent intent3 = new Intent(this, GoodsDescriptActivity.class);
            intent3.putExtra("goodsdescript", descript);
            // 100 pairs with the check at the end of onActivityResult, which also requires result
            // code 200.
            startActivityForResult(intent3, 100);
            break;
        case R.id.btn_goods_submit:
            // Validate and submit product
            submitProduct();
            break;
        case R.id.productFrontImage:
            // Front product image source picker
            AppUtils.checkSdCard(context);
            // The popup is not modal, so pendingImageType is set right after it opens; the value
            // is needed only when the crop result comes back later.
            showPhotoPopup();
            pendingImageType = WalletConstants.ProductImageType.PRODUCTFRONTIMAGE;
            break;
        case R.id.productBehindImage:
            // Back product image source picker
            AppUtils.checkSdCard(context);
            showPhotoPopup();
            pendingImageType = WalletConstants.ProductImageType.PRODUCTBEHINDIMAGE;
            break;
        case R.id.productBarCodeImage:
            // Barcode image source picker
            AppUtils.checkSdCard(context);
            showPhotoPopup();
            pendingImageType = WalletConstants.ProductImageType.PRODUCTBARCODEIMAGE;
            break;
        default:
            break;
        }
    }

    // Validates required fields and performs the add-product upload
    private void submitProduct() {
        // All inputs are read fresh from the views, because the name, barcode and description
        // views are filled by activity results rather than by typing.
        barCode = barCodeView.getText().toString().trim();
        productName = productNameView.getText().toString().trim();
        price = priceEdit.getText().toString().trim();
        goodsStyleDetail = goodsStyleEdit.getText().toString().trim();
        descriptText = goodsDescriptView.getText().toString().trim();
        goodsType = goodsTypeView.getText().toString().trim();

        // Only the first failing check shows a toast; for example, with both the barcode and the
        // name empty, only the barcode message appears.
        if (TextUtils.isEmpty(barCode)) {
            ToastUtil.showToast(context, "条码不能为空");
        } else if (TextUtils.isEmpty(productName)) {
            ToastUtil.showToast(context, "商品名称不能为空");
        } else if (TextUtils.isEmpty(goodsType)) {
            ToastUtil.showToast(context, "请选择商品所属类型");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast(context, "金额不能为空");
        } else if (!isValidPrice(price)) {
            ToastUtil.showToast(context, "价格范围0.01-9999.99");
        } else if (barCodeImage == null) {
            ToastUtil.showToast(context, "商品照片不能为空");
        } else if (frontImage == null) {
            ToastUtil.showToast(context, "商品照片不能为空");
        } else if (behindImage == null) {
            ToastUtil.showToast(context, "商品照片不能为空");
        } else {
            // The index order here matches the parameter order of uploadProduct: barcode image,
            // front image, back image.
            imageStreams = new ByteArrayInputStream[3];
            imageStreams[0] = ImageUtils.toInputStream(barCodeImage);
            imageStreams[1] = ImageUtils.toInputStream(frontImage);
            if (behindImage != null) {
                imageStreams[2] = ImageUtils.toInputStream(behindImage);
            } else {
                imageStreams[2] = null;
            }
            // The member id is sent as the shop keeper, and the category sent is the cid of
            // selectedModel, not the text shown in goodsTypeView.
            uploadProduct(shopId, UserStorage.getMemberId(context), barCode,
                    productName, goodsStyleDetail, getSelectedModel()
                            .getCid(), price, descriptText, imageStreams[0],
                    imageStreams[1], imageStreams[2]);
        }
    }

    // Sends the add-product request to the server
    private void uploadProduct(String shopId, String shopKeeper,
            String barCode, String productName, String goodsStyle,
            String goodsType, String price, String descript,
            ByteArrayInputStream barCodeImage, ByteArrayInputStream productImage,
            ByteArrayInputStream behindImage) {
        // The request handler receives this activity, so its response code can reach
        // runShowAuditDialog and runClearForm.
        ShopApi.addProductCode(new ProductRequestHandler(this, context, true),
                shopId, shopKeeper, barCode, productName, goodsStyle,
                goodsType, price, descript, barCodeImage,
                productImage, behindImage);
    }

    /**
     * Empties every text field, drops the three bitmaps and removes the button previews, so the
     * submit checks fail again until new photos are chosen.
     */
    private void clearForm() {
        barCodeView.setText("");
        productNameView.setText("");
        priceEdit.setText("");
        goodsStyleEdit.setText("");
        goodsDescriptView.setText("");
        goodsTypeView.setText("");
        frontImage = null;
        behindImage = null;
        barCodeImage = null;
        frontImageButton.setBackgroundDrawable(null);
        behindImageButton.setBackgroundDrawable(null);
        barCodeImageButton.setBackgroundDrawable(null);
    }

    // Shows the photo source selection popup
    private void showPhotoPopup() {
        // A new popup is built on every tap and anchored at the bottom; the latest one is what
        // getPhotoPopup returns to the click listener.
        photoPopup = new SelectPhotoPopupWindow(this, photoClickListener);
        photoPopup.showAtLocation(behindImageButton,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // Handles results from camera, gallery, cropper, scanner, and name editor
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CAPTURE_PHOTO:
            // A cancelled capture returns a result other than RESULT_OK, and File.length() is 0
            // when the camera did not write the file; in either case no crop starts.
            if (resultCode == RESULT_OK && tempPhotoFile.length() > 0) {
                Uri photoUri = Uri.fromFile(tempPhotoFile);
                // Both camera and gallery go through the cropper at 120 pixels a side, so every
                // stored bitmap has that requested size.
                cropImage(photoUri, 120);
            }
            break;

        case REQUEST_PICK_PHOTO:
            // A cancelled gallery pick returns null data, which skips the crop.
            if (data != null) {
                Uri photoUri = data.getData();
                cropImage(photoUri, 120);
            }
            break;

        case REQUEST_CROP_PHOTO:
            if (data != null) {
                // Null data means the crop was cancelled, and the previously chosen bitmap stays
                // in place.
                applyPhotoResult(data);
            }
            break;
        case REQUEST_SCAN_BARCODE:
            if (data != null) {
                barCodeText = data.getStringExtra("bill_num");
                barCodeView.setText(barCodeText);
                if (!TextUtils.isEmpty(barCodeText)) {
                    // The view is updated even for an empty code, but the barcode lookup runs only
                    // for a non-empty one.
                    queryBill(shopId,barCodeText);
                }
            }
            break;
        case REQUEST_EDIT_SHOP_NAME:
            if (data != null) {
                // This local shadows the productName field; only the view changes here, and the
                // field is refreshed on submit.
                String productName = data.getStringExtra("shopName");
                productNameView.setText(productName);
            }
            break;
        default:
            break;
        }

        // The description editor (request 100) answers 200 with "goodsdescript"; an empty one
        // clears the description. The name editor also answers 200, so the request code is checked.
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                if (TextUtils.isEmpty(data.getStringExtra("goodsdescript"))) {
                    goodsDescriptView.setText("");
                } else {
                    goodsDescript = data.getStringExtra("goodsdescript");
                    goodsDescriptView.setText(goodsDescript);
                }
            }
        }

    }

    /**
     * The cropper returns the bitmap inline under "data" because cropImage asks for return-data;
     * if pendingImageType matches none of the three types, nothing is stored.
     */
    private void applyPhotoResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            if (pendingImageType == WalletConstants.ProductImageType.PRODUCTFRONTIMAGE) {
                frontImage = extras.getParcelable("data");
                // The bitmap is shown as the button background, which clearForm later sets back to
                // null.
                frontImageButton.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), frontImage));
            } else if (pendingImageType == WalletConstants.ProductImageType.PRODUCTBEHINDIMAGE) {
                behindImage = extras.getParcelable("data");
                behindImageButton.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), behindImage));
            } else if (pendingImageType == WalletConstants.ProductImageType.PRODUCTBARCODEIMAGE) {
                barCodeImage = extras.getParcelable("data");
                barCodeImageButton.setBackgroundDrawable(new BitmapDrawable(
                        getResources(), barCodeImage));
            }
        }
    }

    /**
     * Starts the platform crop action on the given image and asks for an outputSize by outputSize
     * result with the bitmap returned in the result extras.
     */
    private void cropImage(Uri photoUri, int outputSize) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(photoUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1.1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", outputSize);
        cropIntent.putExtra("outputY", outputSize);
        cropIntent.putExtra("return-data", true);
        // The result comes back under REQUEST_CROP_PHOTO, where applyPhotoResult picks the target
        // slot.
        startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
    }

    @SuppressLint("SimpleDateFormat")
    private String createImageName() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Returns goodsId as last set through setGoodsId, or null before that.
     */
    public String initHeadViews() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Null until a category is chosen through setSelectedModel or found by findCatalogId;
     * submitProduct reads its cid.
     */
    public ProductSubMenuModel getSelectedModel() {
        return selectedModel;
    }

    public void setSelectedModel(ProductSubMenuModel selectedModel) {
        this.selectedModel = selectedModel;
    }

    /**
     * Used by both the back key and the header back button; if any text field is non-empty a
     * confirm dialog opens, otherwise the activity finishes at once.
     */
    private void confirmExit() {
        // Only the text fields are checked, so a form holding just photos closes without a prompt.
        if (barCodeView.getText().toString().trim().length() > 0
                || goodsTypeView.getText().toString().trim().length() > 0
                || productNameView.getText().toString().trim().length() > 0
                || goodsStyleEdit.getText().toString().trim().length() > 0
                || priceEdit.getText().toString().trim().length() > 0
                || goodsDescriptView.getText().toString().trim().length() > 0
                || goodsStyleEdit.getText().toString().trim().length() > 0) {
            exitDialog = new RemindDialog(context);
            exitDialog.setContent("您确定要放弃保存吗？");
            exitDialog.setButtonNo("取消");
            exitDialog.setButtonYes("确定");
            // ExitDialogListener gets this activity and can reach the dialog again through
            // getExitDialog.
            exitDialog.setDialogOnClickListener(new ExitDialogListener(this));
            exitDialog.show();
            return;
        } else {
            finish();
            // The "addurl.shelves" broadcast is sent only on the direct exit path, not when the
            // dialog opens.
            sendBroadcast(new Intent("addurl.shelves"));
        }
    }

    /**
     * Builds a one-button notice that the product awaits platform review; CancelDialogListener can
     * reach it through getAuditDialog.
     */
    private void showAuditDialog() {
        auditDialog = new RemindNewDialog(context);
        auditDialog
                .setContent("请耐心等耐平台审核，大概需要1-2天；审核通过后自动添加到您的店铺中。");
        auditDialog.setButtonNetion();
        // Touching outside does not close it, so the neutral button is the only way to dismiss it.
        auditDialog.setCanceledOnTouchOutside(false);
        auditDialog.setButtonNeutral("知道了");
        auditDialog.setDialogNewOnClickListener(new CancelDialogListener(this));
        auditDialog.show();
    }

    // Handles the system back button press
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Callbacks for ShowGoodsDetailDialog; only the second one sends a request.
     */
    class DetailDialogListener implements ShowGoodsDetailDialog.OnMyDialogListener {
        @Override
        public void setSureOnClickListener(String sure) {
            if (detailDialog != null && detailDialog.isShowing()) {
            }
        }

        @Override
        public void setSajiaOnClickListener(String salpur) {
            if (goodsDetail != null) {
                // Joins the product id and the dialog value with a pipe; for example, id 42 with
                // value 9.90 gives "42|9.90".
                compositeKey = goodsDetail.getProductId() + "|" + salpur;
                goodsCid = goodsDetail.getCid();
                accountId = UserStorage.getMemberId(context);
                // shopId is read again from storage here, replacing the value set in initViews.
                shopId = UserStorage.getShopId(context);
                queryProductDetail(compositeKey, goodsCid, accountId, shopId);
            }
        }
    }

    /**
     * Asks ShopApi for the item list, passing the delay through and a DelayRefreshHandler bound to
     * this activity.
     */
    private void delayRefresh(long delay) {
        ShopApi.getItemList(
                new DelayRefreshHandler(this, context, false), delay);
    }
    /**
     * The handler also receives the scanned code, so the response can be matched to the barcode
     * that was looked up.
     */
    private void queryBill(String shopId,String barCodeText) {
        ShopApi.getProductByBarcode(new BarcodeQueryHandler(this, context,
                true, barCodeText),shopId, barCodeText);
    }
    // Loads the categories used by the category picker
    private void loadSubMenus() {
        // CategoryListHandler fills menuNames and subMenus through the static setters once the
        // response arrives.
        ShopApi.getItems(new CategoryListHandler(this, context, false));
    }

    /**
     * Sends the composite key, category id, account id and shop id to batchPutOnShelves, with a
     * ProductListingHandler bound to this activity.
     */
    private void queryProductDetail(String spu, String cid, String shopkeeper,
            String shopId) {
        ShopApi.batchPutOnShelves(new ProductListingHandler(this, context,
                true), spu, cid, shopkeeper, shopId);
    }

    /**
     * Enables submit only when the barcode, name, price, category text and all three photos are
     * present; the description and style are not required.
     */
    private void updateSubmitState() {
        barCode = barCodeView.getText().toString().trim();
        productName = productNameView.getText().toString().trim();
        price = priceEdit.getText().toString().trim();
        goodsStyleDetail = goodsStyleEdit.getText().toString().trim();
        goodsType = goodsTypeView.getText().toString().trim();

        if (barCode.length() > 0 && productName.length() > 0
                && price.length() > 0 && goodsType.length() > 0
                && frontImage != null && behindImage != null
                && barCodeImage != null) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    // Looks up a fixed snack subcategory, selects it and returns its cid
    private String findCatalogId() {
        String catalogId = "";
        // Scans the category names for one fixed key and returns an empty string if it is absent.
        for (int i = 0; i < menuNames.length; i++) {
            if (menuNames[i].equals("休闲食品")) {
                // The body runs at most once: it either returns a match or breaks after searching
                // that key's array.
                for (int j = 0; j < subMenus.size(); j++) {
                    if (subMenus.containsKey("休闲食品")) {
                        ProductSubMenuModel[] models = subMenus.get("休闲食品");
                        for (ProductSubMenuModel model : models) {
                            if (model.getCatName().equals("膨化食品")) {
                                catalogId = model.getCid();
                                // Finding the sub-category also selects it, so submitProduct would
                                // send its cid.
                                this.selectedModel = model;
                                return catalogId;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return catalogId;
    }

    /**
     * Accepts only positive numbers written either as up to four digits, or with a dot as one to
     * six integer digits and one or two decimals.
     */
    public boolean isValidPrice(String price) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(price)) {
            try {
                // Non-numeric input throws here and returns false; "0" or "0.00" parses but fails
                // the positive test.
                double priceValue = Double.parseDouble(price);
                if (priceValue > 0) {
                    if (price.contains(".")) {
                        // split drops trailing empty parts, so "12." gives one part and stays
                        // false, and ".5" gives an empty first part and stays false; "12.5"
                        // passes, "12.345" fails.
                        String priceArray[] = price.split("\\.");
                        // Integer part plus one or two decimals
                        if (priceArray.length > 1
                                && priceArray[0].length() > 0
                                && priceArray[0].length() <= 6
                                && priceArray[1].length() <= 2
                                && priceArray[1].length() > 0) {
                            isValid = true;
                        } else if (priceArray.length > 1
                                && priceArray[1].length() > 2) {
                            isValid = false;
                        }
                    } else {
                        // Without a dot, "1234" passes and "12345" fails.
                        if (price.length() > 4 || price.length() <= 0) {
                            isValid = false;
                        } else {
                            isValid = true;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }

    /**
     * Rewrites the price text while it is typed; each setText call fires this watcher again with
     * the new text, so the rules repeat until the text stops changing.
     */
    class PriceTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (!TextUtils.isEmpty(s)) {
                String str = s.toString();
                // Input starts with zero
                if (str.equals("0") || str.startsWith("0")) {
                    Log.i("pricewatch", "1");
                    priceEdit.setSelection(s.length());
                }

                // First character is a decimal point
                if (str.indexOf(".") == 0 || str.indexOf(".") == str.length()) {
                    Log.i("pricewatch", "2");
                    s = "0" + s;
                    priceEdit.setText(s);
                    priceEdit.setSelection(2);
                }

                // More than 4 digits without a decimal point
                if (!str.contains(".") && str.length() > 4) {
                    Log.i("pricewatch", "4");
                    priceEdit.setText(s.subSequence(0, 4));
                    priceEdit.setSelection(4);
                } else {
                    if (s.toString().contains(".")) {
                        // More than 4 digits before the decimal point
                        if (s.toString().indexOf(".") > 4) {
                            Log.i("pricewatch", "5");
                            s = s.toString().substring(0,
                                    s.toString().indexOf(".") - 1)
                                    + s.toString().substring(
                                            s.toString().indexOf("."), s.length());
                            priceEdit.setText(s);
                            priceEdit.setSelection(s.length());
                        }

                        // More than 2 digits after the decimal point
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            Log.i("pricewatch", "6");
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            priceEdit.setText(s);
                            priceEdit.setSelection(s.length());
                        }
                    }

                    // Input is only a decimal point
                    if (s.toString().trim().substring(0).equals(".")) {
                        Log.i("pricewatch", "7");
                        s = "0" + s;
                        priceEdit.setText(s);
                        priceEdit.setSelection(2);
                    }

                    // Leading zero not followed by a decimal point
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            Log.i("pricewatch", "7");
                            priceEdit.setText(s.subSequence(0, 1));
                            priceEdit.setSelection(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * All three callbacks are empty, so attaching this watcher in initViews does not change any
     * behaviour.
     */
    class EmptyTextWatcher implements TextWatcher {
        private EmptyTextWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }
    }
}
