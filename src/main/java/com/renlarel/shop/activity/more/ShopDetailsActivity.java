/*
 * Shows the shop cached in ShopStorage and lets the user replace its background picture. onCreate
 * builds the views, fixes one photo file path and gets the "shopperHead" image loader. Each
 * onResume sends the wallet-account request for shopKey and redraws every label from the cache.
 * Tapping the background opens a photo popup whose listener is another class; that listener
 * reaches this screen's private fields through the static accessors at the end. Camera and gallery
 * results go to a 200-pixel crop, and the cropped bitmap is shown at once and uploaded as the shop
 * background.
 */
package com.renlarel.shop.activity.more;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.view.SelectPhotoPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ImageLoader2;
import unnamed.Logger;
import unnamed.ShopAccountInfoHandler;
import unnamed.ShopApi;
import unnamed.ShopStorage;
import unnamed.ShopDetailHeadUploadHandler;
import unnamed.ShopDetailPhotoClickListener;
import unnamed.UserStorage;
import unnamed.ImageUtils;

/**
 * 店铺详情界面
 */
@TargetApi(16)
public class ShopDetailsActivity extends BaseActivity {

    private ImageView shopBackground, shopPicture;
    private TextView shopNameText, businessHoursText, phoneText, telText, addressText, remarkText;
    private LinearLayout telephoneLayout, payWeixinLayout;

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;

    /**
     * Named once in onCreate. The REQUEST_CAMERA result reads its length and URI back from this
     * path, so a capture has to be written here; getPhotoFile hands it to the photo listener.
     */
    private File photoFile;
    /**
     * Starts at 0 by Java default. It is written only through setState and read only by the
     * ll_pay_weixin click.
     */
    private int state;
    private Bitmap photoBitmap;
    /**
     * A new popup replaces this on each background tap, so getPhotoPopup returns null until the
     * first tap.
     */
    private SelectPhotoPopupWindow photoPopup;

    // 缓存图片
    private ImageLoader2 imageLoader;
    /**
     * Set in this class only through setImageName.
     */
    private String imageName;

    /**
     * Shop id captured once in initHeadViews and sent by loadShopInfo on every resume. A later
     * change of the id in UserStorage is not picked up by this instance, while the background
     * upload reads the id fresh.
     */
    private String shopKey;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("店铺详情");
        setRightText("编辑");
        initHeadViews();
        // The file name carries the creation time to the second; see createImageFileName.
        photoFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
        imageLoader = ImageLoader2.getInstance(context, "shopperHead");
    }

    private void initHeadViews() {
        setContentView(R.layout.activity_shop_details);
        shopBackground = (ImageView) findViewById(R.id.iv_shop_bg);
        shopPicture = (ImageView) findViewById(R.id.iv_shop_pic);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        businessHoursText = (TextView) findViewById(R.id.tv_time);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        telText = (TextView) findViewById(R.id.tv_tel);
        addressText = (TextView) findViewById(R.id.tv_addr);
        remarkText = (TextView) findViewById(R.id.tv_message);
        telephoneLayout = (LinearLayout) findViewById(R.id.ll_shop_telephone);
        payWeixinLayout = (LinearLayout) findViewById(R.id.ll_pay_weixin);
        shopBackground.setOnClickListener(this);
        payWeixinLayout.setOnClickListener(this);
        shopKey = UserStorage.getShopId(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShopModel sModel = ShopStorage.getShop(context);
        // The request is sent before the null check, so it goes out even when no shop is cached.
        loadShopInfo();
        if (sModel != null) {
            shopPicture.setTag(null);
            shopBackground.setTag(null);
            imageLoader.displayHeadImage(shopPicture, sModel.getShopHeadImgUrl(), R.drawable.img_more_shop);
            imageLoader.displayImage(shopBackground, sModel.getShopBackgroundUrl(),
                    R.drawable.img_more_shopimg);
            shopNameText.setText(sModel.getShopName());
            // Start and end are joined with " -- ", so 08:00 and 22:00 show as "08:00 -- 22:00"; a
            // null value shows as the text null.
            businessHoursText
                    .setText(sModel.getBusinessHoursStart() + " -- " + sModel.getBusinessHoursEnd());
            phoneText.setText(sModel.getShopMobile());
            Logger.log("shopDebug", sModel.getShopMobile() + "："
                    + " sModel.getShopMobile()" + "+ <--->>>>>>>>>----sModel.getShopPhone()> "
                    + sModel.getShopPhone());

            // TextUtils.isEmpty is true for null as well as "", so either one hides the whole
            // telephone row rather than showing an empty number.
            if (!TextUtils.isEmpty(sModel.getShopPhone())) {
                telephoneLayout.setVisibility(View.VISIBLE);
                telText.setText(sModel.getShopPhone());
            } else {
                telephoneLayout.setVisibility(View.GONE);
            }
            // Town name and address are concatenated with no separator between them.
            addressText.setText(sModel.getShopTowmName() + sModel.getShopAddress());
            remarkText.setText(sModel.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shop_bg:
                // A new popup is made on each tap and kept in photoPopup so the photo listener can
                // fetch it. showAtLocation uses the passed view only for its window token, so
                // anchoring on iv_shop_pic still puts the popup at the bottom centre of the
                // screen.
                photoPopup = new SelectPhotoPopupWindow(this, photoClickListener);
                photoPopup.showAtLocation((View) findViewById(R.id.iv_shop_pic),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_pay_weixin:
                if (state != 1) {
                    if (state == 0) {
                        return;
                    }

                }
                break;
            // This onClick does not call super.onClick, so the header ids are handled here: left
            // closes the screen, right opens ShopManageActivity, and on return onResume redraws
            // from ShopStorage.
            case R.id.head_left:
                finish();
                break;
            case R.id.head_right:
                startActivity(new Intent(context, ShopManageActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A cancelled capture returns a result other than RESULT_OK, and File.length()
                // returns 0 for a missing or empty file; in either case no crop starts.
                if (resultCode == RESULT_OK && photoFile.length() > 0) {
                    // Camera and gallery both crop to 200 pixels here, larger than the 120 used by
                    // the other photo screens.
                    startCrop(Uri.fromFile(photoFile), 200);
                }
                break;
            case REQUEST_GALLERY:
                // Only null data is checked on a gallery result, not resultCode.
                if (data != null) {
                    startCrop(data.getData(), 200);
                }
                break;
            case REQUEST_CROP:
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 保存裁剪后的图片
     *
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The crop activity returns the bitmap in the "data" extra because startCrop sets
            // return-data. The bitmap is kept in photoBitmap and shown before the upload's answer
            // arrives.
            photoBitmap = extras.getParcelable("data");
            shopBackground.setImageBitmap(photoBitmap);
            // The background is uploaded under the shop id read fresh from UserStorage, not
            // under shopKey.
            uploadPhoto(UserStorage.getShopId(context), ImageUtils.toInputStream(photoBitmap));

        }

    }


    // ------------------------------------------Private---------------------------------------------

    /**
     * 以当前时间生成图片名称
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, so the name is IMG_ followed by eight date digits, an
        // underscore, six time digits and .jpg.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return format.format(date) + ".jpg";
    }

    /**
     * 加载剪裁
     *
     */
    private void startCrop(Uri uri, int imageSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1.1);
        intent.putExtra("outputX", imageSize);
        intent.putExtra("outputY", imageSize);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void uploadPhoto(String customerId, ByteArrayInputStream is) {
        // ShopDetailHeadUploadHandler is given this activity and handles the server's answer to
        // the upload.
        ShopApi.uploadShopBackground(
                new ShopDetailHeadUploadHandler(this, context, false), customerId, is);
    }

    private void loadShopInfo() {
        // Called from every onResume with shopKey; ShopAccountInfoHandler receives this activity
        // along with the answer.
        ShopApi.hasWalletAccount(new ShopAccountInfoHandler(this, context, true), shopKey);
    }



    /**
     * 选择图片点击事件
     *
     */
    private View.OnClickListener photoClickListener = new ShopDetailPhotoClickListener(this);

    /**
     * Static accessors let the helper classes reach this screen's private state; setters return
     * the value stored.
     */
    public static ImageLoader2 getImageLoader(ShopDetailsActivity activity) {
        return activity.imageLoader;
    }

    public static String getImageName(ShopDetailsActivity activity) {
        return activity.imageName;
    }

    public static String setImageName(ShopDetailsActivity activity, String imageName) {
        return activity.imageName = imageName;
    }

    public static File getPhotoFile(ShopDetailsActivity activity) {
        return activity.photoFile;
    }

    public static SelectPhotoPopupWindow getPhotoPopup(ShopDetailsActivity activity) {
        return activity.photoPopup;
    }

    public static ImageView getShopBackground(ShopDetailsActivity activity) {
        return activity.shopBackground;
    }

    public static int getState(ShopDetailsActivity activity) {
        return activity.state;
    }

    public static int setState(ShopDetailsActivity activity, int state) {
        return activity.state = state;
    }

}
