/*
 * Shows a shop's verification status and lets the user fill and submit three image slots
 * (handImage, shopImage, businessImage). onCreate looks up the views, sets the status text and
 * header button from the shop held in ShopStorage, fills each slot from the image cache or starts
 * a loader thread, asks the server for the shop detail, and registers a receiver for
 * CHANGE_STATUS_ACTION. Tapping a slot while the status is neither "1" nor "2" records that slot
 * in photoTarget and opens the photo popup. onActivityResult then decodes the chosen picture, and
 * applyPhoto stores it for that slot. The right header button runs submitAuth, which sends three
 * bitmaps as JPEG streams only when all three are set. Static accessors give the separate
 * listener, loader and handler classes access to this screen's fields.
 */
package com.renlarel.shop.activity.more;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.view.SelectPhotoPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AuthInfoResponseHandler;
import unnamed.IdCardBackLoader;
import unnamed.IdCardFrontLoader;
import unnamed.ImageLoadHandler;
import unnamed.IdentityAuthPhotoListener;
import unnamed.ImageLoader2;
import unnamed.ImageManager;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ShopApi;
import unnamed.ShopStorage;
import unnamed.ShopLicenseLoader;
import unnamed.ShopStatusResponseHandler;
import unnamed.StatusChangeReceiver;
import unnamed.ToastUtil;
import unnamed.UserStorage;

@SuppressLint("NewApi")
public class IdentityAuthActivity extends BaseActivity {

	/**
	 * Slot codes stored in photoTarget so applyPhoto knows where a picked image goes;
	 * onActivityResult matches request codes 8 and 9, not these.
	 */
	public final static int REQUEST_HAND_PHOTO = 4;
	public final static int REQUEST_SHOP_PHOTO = 5;
	public final static int REQUEST_BUSINESS_PHOTO = 6;
	/**
	 * Action of the broadcast this screen listens for between registerStatusReceiver and
	 * onDestroy.
	 */
	public final static String CHANGE_STATUS_ACTION = "IdentityAuthActivity.FRESH_CHANGE_STATUS_ACTION";
	
	
	protected static final String TAG = "IdentityAuthActivity";
	private ImageView handImage, shopImage, businessImage,referencePic;
	private TextView identityStatusText, reference, reference2,reference3;
	private ShopModel shopModel;
	private String shopStatus;
	private SelectPhotoPopupWindow photoPopup;
	/**
	 * Slot waiting for an image, one of the REQUEST_* codes, or 0 when none; applyPhoto resets it
	 * to 0 after each pick.
	 */
	private int photoTarget = 0;
	/**
	 * Read by both result branches and again by applyPhoto for the display copy.
	 */
	public Uri selectedUri;
	private Uri cameraUri;
	private String photoPath;
	/**
	 * Bitmaps drawn in the three slots, from the server cache, a loader, or a strongly downscaled
	 * pick.
	 */
	private Bitmap idCardBitmap,idCardBackBitmap,businessBitmap;
	private ImageManager imageLoader;
	private File photoFile;
	/**
	 * Half-size decodes kept for upload; handPhotoBitmap and businessLicenseBitmap are set only by
	 * applyPhoto, so server images alone never satisfy the first and third checks in submitAuth.
	 */
	private Bitmap handPhotoBitmap, businessLicenseBitmap, spareBitmap;
	private BroadcastReceiver statusReceiver;
	private ImageLoader2 headHolder;
	private Intent intent;
	/**
	 * Replaced by the launching intent's robTag extra, which may be null; it chooses which
	 * broadcast goes out when the screen is left.
	 */
	private String fromSource = "";

	public Handler handler = new ImageLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle("实名认证");
		headHolder = ImageLoader2.getInstance(context, "shopperHead");
		imageLoader = new ImageManager(this);
		// Views must exist before the status text and slot images are written below.
		initViews();
		// Also fills shopStatus, which onClick compares against; without this call the slot taps
		// would hit a null shopStatus.
		updateStatusView();
		initHeadViews();
		// Asynchronous; the response handler is given this activity and can reach its state
		// through the static accessors.
		queryAuthStatus();
		registerStatusReceiver();
	}

	/**
	 * For each slot, shows the bitmap cached under the URL stored on the shop, or else a
	 * placeholder and a loader thread that receives this activity.
	 */
	private void initHeadViews() {
		shopModel = ShopStorage.getShop(context);
		imageLoader = new ImageManager(this);
		// Status "0", empty or missing means nothing has been uploaded yet, so no server images are
		// fetched. Any other value, including ones outside 0–3, tries the cache and then loads.
		if (!TextUtils.isEmpty(shopModel.getShopStatus()) && !shopModel.getShopStatus().equals("0")) {
			idCardBitmap = imageLoader.getCachedBitmap(shopModel.getIdCardImgUrl());
			if(idCardBitmap !=null){
				handImage.setImageBitmap(idCardBitmap);
			}else{
				handImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jia_license_2x));
				// One thread per missing image; the three loads run independently of each other.
				Thread loader = new Thread(new IdCardFrontLoader(this));
				loader.start();
			}	
			idCardBackBitmap = imageLoader.getCachedBitmap(shopModel.getIdCardImgUrlBehind());
			if(idCardBackBitmap != null){
				shopImage.setImageBitmap(idCardBackBitmap);
			}else{
				shopImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jia_identfy_pic_2x));
				Thread loader = new Thread(new IdCardBackLoader(this));
				loader.start();
			}	
			businessBitmap = imageLoader.getCachedBitmap(shopModel.getShopBusinessImgUrl());
			if(businessBitmap!= null){
				businessImage.setImageBitmap(businessBitmap);
			}else{
				businessImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.jia_identity_card_2x));
				Thread loader = new Thread(new ShopLicenseLoader(this));
				loader.start();
			}
		}
	}

	/* 根据店铺状态修改相应的右上角文本和状态文本 */
	private void updateStatusView() {
		// Re-reads the stored shop, so the text follows whatever ShopStorage holds at call time.
		shopModel = ShopStorage.getShop(context);
		shopStatus = shopModel.getShopStatus();
		// Null or empty counts as "0", the editable not-uploaded state.
		if (TextUtils.isEmpty(shopStatus)) {
			shopStatus = "0";
		}
		// A non-numeric status makes parseInt throw NumberFormatException; numbers outside 0–3
		// match no case and leave the text and button unchanged.
		switch (Integer.parseInt(shopStatus)) {
		// 未审核
		case 0:
			// Statuses 0 and 3 show the right header button, which onClick routes to submitAuth;
			// statuses 1 and 2 hide it.
			setRightText("保存");
			identityStatusText.setText("未上传");
			break;
		// 审核中
		case 1:
			identityStatusText.setText("待审核");
			setRightVisibility(View.GONE);
			break;
		// 成功
		case 2:
			identityStatusText.setText("审核通过");
			setRightVisibility(View.GONE);
			break;
		// 未通过
		case 3:
			identityStatusText.setText("未通过");
			setRightText("保存");
			break;
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_identity_auth);
		
		handImage = (ImageView) findViewById(R.id.iv_hand);
		shopImage = (ImageView) findViewById(R.id.iv_shop);
		businessImage = (ImageView) findViewById(R.id.iv_busniess);
		identityStatusText = (TextView) findViewById(R.id.tv_identity_status);
		reference = (TextView) findViewById(R.id.tv_reference);
		reference2 = (TextView) findViewById(R.id.tv_reference2);
		reference3 = (TextView) findViewById(R.id.tv_reference3);
		referencePic = (ImageView) findViewById(R.id.iv_reference_pic);
		
		intent = getIntent();
		if (intent != null) {
			// getStringExtra yields null when the extra is absent; the robTag.equals(fromSource)
			// checks stay null-safe because equals is called on the constant.
			fromSource = intent.getStringExtra(RobBusinessDetailsActivity.robTag);
		}

		
		reference.setOnClickListener(this);
		reference2.setOnClickListener(this);
		reference3.setOnClickListener(this);
		handImage.setOnClickListener(this);
		shopImage.setOnClickListener(this);
		businessImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_hand:
			// While the status is "1" or "2" the slots are read-only and the tap does nothing.
			if (!shopStatus.equals("1") && !shopStatus.equals("2")) {
				// Set before the popup opens so the later result lands in this slot.
				photoTarget = REQUEST_HAND_PHOTO;
				photoPopup = new SelectPhotoPopupWindow(this, photoPopupListener);
				photoPopup.showAtLocation((View) findViewById(R.id.iv_hand), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			break;
		case R.id.iv_shop:
			if (!shopStatus.equals("1") && !shopStatus.equals("2")) {
				photoTarget = REQUEST_SHOP_PHOTO;
				photoPopup = new SelectPhotoPopupWindow(this, photoPopupListener);
				photoPopup.showAtLocation((View) findViewById(R.id.iv_shop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			
			break;
		case R.id.iv_busniess:
			if (!shopStatus.equals("1") && !shopStatus.equals("2")) {
				photoTarget = REQUEST_BUSINESS_PHOTO;
				photoPopup = new SelectPhotoPopupWindow(this, photoPopupListener);
				photoPopup.showAtLocation((View) findViewById(R.id.iv_busniess), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}			

			break;
		case R.id.tv_reference:
			// The three reference links share one sample image; if it is already showing, any of
			// them hides it rather than swapping the picture.
			if (referencePic.getVisibility() == View.GONE) {
				referencePic.setVisibility(View.VISIBLE);
				referencePic.setBackgroundDrawable(getResources().getDrawable(R.drawable.smrz_license));
			} else {
				referencePic.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_reference2:
			if (referencePic.getVisibility() == View.GONE) {
				referencePic.setVisibility(View.VISIBLE);
				referencePic.setBackgroundDrawable(getResources().getDrawable(R.drawable.identfy));
			} else {
				referencePic.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_reference3:
			if (referencePic.getVisibility() == View.GONE) {
				referencePic.setVisibility(View.VISIBLE);
				referencePic.setBackgroundDrawable(getResources().getDrawable(R.drawable.shili_store_pic));
			} else {
				referencePic.setVisibility(View.GONE);
			}
			break;
		case R.id.head_left:
			// Same broadcast choice as onBackPressed: the rob-business screen when launched from
			// it, otherwise "refresh.shelves".
			if (RobBusinessDetailsActivity.robTag.equals(fromSource)) {
				Intent sendSuccessIntent = new Intent(RobBusinessDetailsActivity.receiverAction);
				sendBroadcast(sendSuccessIntent);
			} else {
				Intent sendIntent = new Intent("refresh.shelves");
				sendBroadcast(sendIntent);
			}
			break;
		case R.id.head_right:
			submitAuth();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the sample image.
		if (referencePic.getVisibility() == View.VISIBLE) {
			referencePic.setVisibility(View.GONE);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored and photoTarget keeps its slot for the next attempt.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 从相册选择
			case 8:
				if (data != null) {
					// A gallery pick carries its uri in the result intent's data.
					this.selectedUri = data.getData();
					System.out.println("获取到的相册图片路径是：-------------------------" + selectedUri);
					if (this.selectedUri != null) {
						applyPhoto(decodeSampledBitmap(this.selectedUri));
					}
				}
				break;
			// 拍照返回
			case 9:
				// The capture result intent is not read; the image is taken from selectedUri,
				// which must be set before the camera starts.
				if (this.selectedUri != null) {
					applyPhoto(decodeSampledBitmap(this.selectedUri));

				}
				break;

			}
		}
	}

	/**
	 * Decodes at half width and height because inSampleSize is fixed at 2, so a 3000×2000 picture
	 * becomes 1500×1000. The bounds pass does not change the outcome. Returns null if the uri
	 * cannot be opened.
	 */
	private Bitmap decodeSampledBitmap(Uri uri) {
		Bitmap result = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
			options.inSampleSize = 2;
			Logger.debug("dealBitmap", options.inSampleSize + "");
			options.inJustDecodeBounds = false;
			// A new stream is opened because the bounds pass consumed the first one.
			result = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The slot view gets a second decode of selectedUri that is more strongly downscaled, while
	 * the half-size bitmap passed in is kept for upload. With photoTarget 0 nothing is stored.
	 */
	private void applyPhoto(Bitmap bitmap) {
		switch (photoTarget) {
		case REQUEST_HAND_PHOTO:
			idCardBitmap = decodeScaledBitmap(selectedUri);
			handImage.setImageBitmap(idCardBitmap);
			handPhotoBitmap = bitmap;
			break;
		case REQUEST_SHOP_PHOTO:
			idCardBackBitmap = decodeScaledBitmap(selectedUri);
			shopImage.setImageBitmap(idCardBackBitmap);
			// The field first holds the display decode and then this bitmap, which submitAuth
			// sends as the second image.
			idCardBackBitmap = bitmap;
			
			break;
		case REQUEST_BUSINESS_PHOTO:
			businessBitmap = decodeScaledBitmap(selectedUri);
			businessImage.setImageBitmap(businessBitmap);
			businessLicenseBitmap = bitmap;
			break;
		}
		photoTarget = 0;
	}

	private Bitmap decodeScaledBitmap(Uri uri) {
		Bitmap result = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
			// The sample size is derived from the bounds just read, with -1 and a 400 * 100 =
			// 40000 limit passed to ImageUtils.calculateInSampleSize.
			options.inSampleSize = ImageUtils.calculateInSampleSize(options, -1, 400 * 100);
			Logger.debug("dealBitmap1",options.inSampleSize+"");
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	private View.OnClickListener photoPopupListener = new IdentityAuthPhotoListener(this);

	/**
	 * Creates the upload directory if needed and returns a time-based path; hh is a 12-hour field,
	 * so 21:05:07 appears as 090507 in the name.
	 */
	private String buildPhotoPath() {
		File dir = new File(ImageUtils.UPLOAD_IMAGE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = ImageUtils.UPLOAD_IMAGE_DIR + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		Logger.debug("FileName", fileName);
		return fileName;
	}

	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("unused")
	private String createTimestampName() {
		Date date = new Date(System.currentTimeMillis());
		// 'IMG' is quoted literal text and HH is 24-hour, so 21:05:07 yields IMG_…_210507.jpg.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String file = timeStampFormat.format(date) + ".jpg";
		return file;
	}

	/* 提交审核调用接口 */
	private void submitAuth() {
		ShopStatusResponseHandler handler = new ShopStatusResponseHandler(this, context, true);
		// Checks run in order and toast only the first missing image; the server is contacted only
		// when all three bitmaps are set.
		if (handPhotoBitmap == null) {
			// idCardImg
			ToastUtil.show(context, "请上传手持身份证正面照");
		} else if (idCardBackBitmap == null) {
			ToastUtil.show(context, "请上传店铺门面照");
		} else if (businessLicenseBitmap == null) {
			// shopBusinessImg
			ToastUtil.show(context, "请上传营业执照");
		} else {
			// Each stream wraps a finished in-memory JPEG, so the bitmaps are not read again by
			// the upload.
			ByteArrayInputStream idCardIn = toJpegStream(handPhotoBitmap);
			ByteArrayInputStream vocationLicenseIn = toJpegStream(idCardBackBitmap);
			ByteArrayInputStream bussinessLicenseIn = toJpegStream(businessLicenseBitmap);
			
			ShopApi.uploadShopCertificates(handler, UserStorage.getShopId(context), UserStorage.getMemberId(context), idCardIn, vocationLicenseIn, bussinessLicenseIn);
		}

	}

	/**
	 * Compresses at JPEG quality 80 into memory and returns a stream over the bytes; submitAuth's
	 * null checks come first because a null bitmap would throw here.
	 */
	private ByteArrayInputStream toJpegStream(Bitmap bitmap) {
		//压缩
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	private void queryAuthStatus() {
		// Asks for the shop detail by stored shop id; the handler gets this activity for updating
		// status and images through the accessors.
		ShopApi.getShopDetail(new AuthInfoResponseHandler(this, context, true), UserStorage.getShopId(context));
	}

	@Override
	public void onBackPressed() {
		// The broadcast is sent after the default back handling has run.
		super.onBackPressed();
		if (RobBusinessDetailsActivity.robTag.equals(fromSource)) {
			Intent sendSuccessIntent = new Intent(RobBusinessDetailsActivity.receiverAction);
			sendBroadcast(sendSuccessIntent);
		} else {
			Intent sendIntent = new Intent("refresh.shelves");
			sendBroadcast(sendIntent);
		}
	}

	private void registerStatusReceiver() {
		statusReceiver = new StatusChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(CHANGE_STATUS_ACTION);
		registerReceiver(statusReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Recycled bitmaps can no longer be drawn, so this must remain their last use.
		super.onDestroy();
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
		}
		if (idCardBackBitmap != null) {
			idCardBackBitmap.recycle();
		}
		if (businessBitmap != null) {
			businessBitmap.recycle();
		}
		if (idCardBitmap != null) {
			idCardBitmap.recycle();
		}
		if (handPhotoBitmap != null) {
			handPhotoBitmap.recycle();
		}
		if (businessLicenseBitmap != null) {
			businessLicenseBitmap.recycle();
		}
		if (spareBitmap != null) {
			spareBitmap.recycle();
		}
		
	}

	/**
	 * Static accessors let the helper classes reach this screen's private state; setters return the
	 * value stored.
	 */
	public static ImageView getHandImage(IdentityAuthActivity activity) {
		return activity.handImage;
	}

	public static ImageView getShopImage(IdentityAuthActivity activity) {
		return activity.shopImage;
	}

	public static ImageView getBusinessImage(IdentityAuthActivity activity) {
		return activity.businessImage;
	}

	public static Bitmap getIdCardBitmap(IdentityAuthActivity activity) {
		return activity.idCardBitmap;
	}

	public static Bitmap setIdCardBitmap(IdentityAuthActivity activity, Bitmap bitmap) {
		return activity.idCardBitmap = bitmap;
	}

	public static Bitmap getIdCardBackBitmap(IdentityAuthActivity activity) {
		return activity.idCardBackBitmap;
	}

	public static Bitmap setIdCardBackBitmap(IdentityAuthActivity activity, Bitmap bitmap) {
		return activity.idCardBackBitmap = bitmap;
	}

	public static Bitmap getBusinessBitmap(IdentityAuthActivity activity) {
		return activity.businessBitmap;
	}

	public static Bitmap setBusinessBitmap(IdentityAuthActivity activity, Bitmap bitmap) {
		return activity.businessBitmap = bitmap;
	}

	public static ShopModel getShopModel(IdentityAuthActivity activity) {
		return activity.shopModel;
	}

	public static ImageManager getImageLoader(IdentityAuthActivity activity) {
		return activity.imageLoader;
	}

	public static SelectPhotoPopupWindow getPhotoPopup(IdentityAuthActivity activity) {
		return activity.photoPopup;
	}

	public static String getShopStatus(IdentityAuthActivity activity) {
		return activity.shopStatus;
	}

	public static String setShopStatus(IdentityAuthActivity activity, String shopStatus) {
		return activity.shopStatus = shopStatus;
	}

	/**
	 * Builds a fresh timestamped path on each call instead of returning a stored one.
	 */
	public static String getPhotoPath(IdentityAuthActivity activity) {
		return activity.buildPhotoPath();
	}

	/**
	 * Re-reads ShopStorage and redraws the status text and header button.
	 */
	public static void refreshStatusView(IdentityAuthActivity activity) {
		activity.updateStatusView();
	}

	/**
	 * Re-runs slot loading, which can start new loader threads for images not in the cache.
	 */
	public static void loadIdCardImages(IdentityAuthActivity activity) {
		activity.initHeadViews();
	}

}
