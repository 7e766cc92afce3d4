/*
 * Edits the shop's profile. Each onResume copies the shop cached by ShopStorage into the labels
 * and into the sModel, latitude, longitude, startTime and endTime fields. Most rows open
 * EditShopAttributeActivity with a type code and the row's current text. The address row opens
 * SelectAddressActivity for a result, and each time label opens a SelectBusTimePopupWindow seeded
 * with the current time. Tapping the shop icon leads through camera or gallery to a square
 * 120-pixel crop, a circular preview and an upload under the shop id. The static accessors at the
 * end expose these fields and saveShopInfo to helper classes such as the time listeners, which are
 * built with this activity.
 */
package com.renlarel.shop.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;
import com.renlarel.shop.view.SelectBusTimePopupWindow;
import com.renlarel.shop.view.SelectPhotoPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BusinessEndTimeListener;
import unnamed.BusinessStartTimeListener;
import unnamed.BusinessHoursSaveHandler;
import unnamed.ImageLoader2;
import unnamed.ImageUtils;
import unnamed.ShopApi;
import unnamed.ShopStorage;
import unnamed.ShopManageHeadUploadHandler;
import unnamed.ShopManagePhotoClickListener;
import unnamed.UserStorage;

/**
 * 店铺管理
 */
@SuppressLint("NewApi")
public class ShopManageActivity extends BaseActivity {

    private RelativeLayout shopIconLayout, telLayout, telNumLayout,
            identityAuthLayout, startPricesLayout;
    private LinearLayout shopNameLayout, shopInfoLayout, addressLayout;
    private ImageView shopPicture;
    private TextView shopNameText, telText, addressText, telNumText, startTimeText, endTimeText,
            remarkText, startPricesText, streetText;
    /**
     * Named once in onCreate. The REQUEST_CAMERA result reads it back, so a capture has to be
     * written to this path, which getPhotoFile exposes.
     */
    private File photoFile;
    private Bitmap photoBitmap;
    private SelectPhotoPopupWindow photoPopup;
    private SelectBusTimePopupWindow busTimePopup;

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    /**
     * Only this screen uses REQUEST_ADDRESS, for the SelectAddressActivity result; codes 1 to 3
     * are the photo steps.
     */
    public static final int REQUEST_ADDRESS = 4;

    // 缓存图片
    private ImageLoader2 imageLoader;
    /**
     * Holds the shop id from UserStorage and serves as the upload id for the shop picture.
     */
    private String imageName;
    /**
     * Reloaded from ShopStorage in onResume and on each time click. The remark and identity rows
     * need it non-null, and getShopModel hands it to helpers.
     */
    private ShopModel sModel;

    /**
     * These stay empty until an address result arrives; onActivityResult then stores the picked id
     * and names here.
     */
    private String shopAddressId = "";
    private String addrName = "";
    private String streetName = "";

    /**
     * Copied from the cache on resume and passed as extras to SelectAddressActivity.
     */
    private String latitude;// 纬度
    private String longitude;// 经度

    /**
     * HH:mm strings that seed the time popups. These defaults hold only until onResume finds a
     * cached shop.
     */
    private String startTime = "00:00";
    private String endTime = "00:00";


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("店铺管理");
        initHeadViews();
        // The file name carries the creation time to the second; see createImageFileName.
        photoFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
        imageLoader = ImageLoader2.getInstance(context, "shopperHead");
        imageName = UserStorage.getShopId(context);
    }

    private void initHeadViews() {
        setContentView(R.layout.activity_shop_manage);
        shopIconLayout = (RelativeLayout) findViewById(R.id.rl_shop_icon);
        shopPicture = (ImageView) findViewById(R.id.iv_pic);
        shopNameLayout = (LinearLayout) findViewById(R.id.rl_shop_name);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        telLayout = (RelativeLayout) findViewById(R.id.rl_shop_tel);
        telText = (TextView) findViewById(R.id.tv_shop_tel);
        telNumLayout = (RelativeLayout) findViewById(R.id.rl_shop_telnum);
        telNumText = (TextView) findViewById(R.id.tv_shop_telnum);
        addressLayout = (LinearLayout) findViewById(R.id.rl_address);
        addressText = (TextView) findViewById(R.id.tv_addre);
        streetText = (TextView) findViewById(R.id.tv_street);
        startPricesText = (TextView) findViewById(R.id.tv_start_prices);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        remarkText = (TextView) findViewById(R.id.tv_shop_this_info);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        shopInfoLayout = (LinearLayout) findViewById(R.id.rl_shop_info);
        identityAuthLayout = (RelativeLayout) findViewById(R.id.rl_identity_auth);
        startPricesLayout = (RelativeLayout) findViewById(R.id.rl_start_prices);
        // Every row and both time labels route to this activity's onClick, where the view id picks
        // the action.
        shopIconLayout.setOnClickListener(this);
        shopNameLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        telNumLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        shopInfoLayout.setOnClickListener(this);
        identityAuthLayout.setOnClickListener(this);
        startPricesLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so any change made to the cache while this screen was hidden
        // shows on return.
        sModel = ShopStorage.getShop(context);
        if (sModel != null) {
            imageLoader.displayHeadImage(shopPicture, sModel.getShopHeadImgUrl(), R.drawable.img_more_shop);
            shopNameText.setText(sModel.getShopName());
            telText.setText(sModel.getShopMobile());
            telNumText.setText(sModel.getShopPhone());
            addressText.setText(sModel.getShopTowmName());
            remarkText.setText(sModel.getRemark());
            streetText.setText(sModel.getShopAddress());
            startPricesText.setText(sModel.getDeliveryPrice());
            latitude = sModel.getLatitude();
            longitude = sModel.getLongitude();
            // These overwrite any time already held in the fields, so the cached value wins on
            // every resume.
            startTime = sModel.getBusinessHoursStart();
            endTime = sModel.getBusinessHoursEnd();
            // Expects HH:mm, with characters 0-1 as hours and 3-4 as minutes, so "08:30" shows as
            // "08时 30分". A value shorter than five characters makes substring throw, and a null
            // one throws as well.
            String startHours = startTime.substring(0, 2);
            String startMins = startTime.substring(3, 5);
            String endHours = endTime.substring(0, 2);
            String endMins = endTime.substring(3, 5);
            String startTimeStr = startHours + "时 " + startMins + "分";
            String endTimeStr = endHours + "时 " + endMins + "分";
            startTimeText.setText(startTimeStr);
            endTimeText.setText(endTimeStr);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_shop_icon:
                // A fresh popup is made on each tap and kept in photoPopup for getPhotoPopup; the
                // listener passed in is built once with this activity.
                photoPopup = new SelectPhotoPopupWindow(this, photoClickListener);
                photoPopup.showAtLocation((View) findViewById(R.id.rl_shop_icon),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_shop_name:
                // EditShopAttributeActivity serves several rows that are told apart only by the
                // type extra. Here the values are 1 for the name, 2 for the getShopMobile label, 5
                // for the remark, 6 for the getShopPhone label and 8 for the start price, while
                // UserInfoActivity uses 3 and 4. The name extra carries the row's current text,
                // trimmed.
                Intent it = new Intent(context, EditShopAttributeActivity.class);
                it.putExtra("type", 1);
                it.putExtra("name", shopNameText.getText().toString().trim());
                startActivity(it);
                break;
            case R.id.rl_shop_telnum:
                Intent licenseIt = new Intent(context, EditShopAttributeActivity.class);
                licenseIt.putExtra("type", 6);
                licenseIt.putExtra("name", telNumText.getText().toString().trim());
                startActivity(licenseIt);
                break;
            case R.id.rl_shop_tel:
                Intent telIt = new Intent(context, EditShopAttributeActivity.class);
                telIt.putExtra("type", 2);
                telIt.putExtra("name", telText.getText().toString().trim());
                startActivity(telIt);
                break;
            case R.id.rl_address:
                // The current labels and coordinates go out as extras, and the answer returns
                // under REQUEST_ADDRESS.
                Intent addresIt = new Intent(context, SelectAddressActivity.class);
                addresIt.addFlags(4);
                addresIt.putExtra("edit", true);
                addresIt.putExtra("tv_addre", addressText.getText().toString().trim());
                addresIt.putExtra("tv_street", streetText.getText().toString().trim());
                addresIt.putExtra("latitude", latitude);
                addresIt.putExtra("longitude", longitude);
                startActivityForResult(addresIt, REQUEST_ADDRESS);
                break;
            case R.id.tv_start_time:
                // The cache is read again so getShopModel gives the listener the latest shop. The
                // popup starts from startTime, which is in HH:mm form after a resume with a cached
                // shop.
                sModel = ShopStorage.getShop(context);
                busTimePopup = new SelectBusTimePopupWindow(this, startTime);
                busTimePopup.showAtLocation((View) findViewById(R.id.tv_start_time),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // 选择开始时间点监听事件
                busTimePopup.setClickListener(new BusinessStartTimeListener(this));
                break;
            case R.id.tv_end_time:
                sModel = ShopStorage.getShop(context);
                // The end popup is anchored on tv_start_time too. showAtLocation takes only the
                // window from that view, so the popup still opens at the bottom centre.
                busTimePopup = new SelectBusTimePopupWindow(this, endTime);
                busTimePopup.showAtLocation((View) findViewById(R.id.tv_start_time),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // 选择结束时间点监听事件
                busTimePopup.setClickListener(new BusinessEndTimeListener(this));
                break;
            case R.id.rl_start_prices:// 起送价
                Intent startPriceIt = new Intent(context, EditShopAttributeActivity.class);
                startPriceIt
                        .putExtra("type", 8);
                startPriceIt.putExtra("name", startPricesText.getText().toString().trim());
                startActivity(startPriceIt);
                break;
            case R.id.rl_shop_info:
                if (sModel == null) {
                    break;
                }
                Intent remarkIt = new Intent(context, EditShopAttributeActivity.class);
                remarkIt.putExtra("type", 5);
                // This case and the next read sModel directly, so they do nothing unless a shop has
                // been loaded from ShopStorage in onResume or a time click.
                remarkIt.putExtra("name", sModel.getRemark());
                startActivity(remarkIt);
                break;
            case R.id.rl_identity_auth:
                if (sModel == null) {
                    break;
                }
                // Passes the ID card image URL and shop status, which UserInfoActivity does not
                // pass when it opens the same screen.
                Intent authIt = new Intent(context, IdentityAuthActivity.class);
                authIt.putExtra("idCardImgUrl", sModel.getIdCardImgUrl());
                authIt.putExtra("identityStatus", sModel.getShopStatus());
                startActivity(authIt);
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
                    // Crops to 120 pixels here, against 200 on the details screen.
                    startCrop(Uri.fromFile(photoFile), 120);
                }
                break;
            case REQUEST_GALLERY:
                // Only null data is checked on a gallery result, not resultCode.
                if (data != null) {
                    startCrop(data.getData(), 120);
                }
                break;
            case REQUEST_CROP:
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            case REQUEST_ADDRESS:
                if (data != null) {
                    // Only the fields and labels change here; nothing is written to ShopStorage.
                    // onResume runs right after this and redraws both labels from the cache
                    // whenever a shop is cached.
                    shopAddressId = data.getStringExtra("id");
                    addrName = data.getStringExtra("addrName");
                    streetName = data.getStringExtra("streetName");
                    addressText.setText(addrName);
                    streetText.setText(streetName);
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
            // The bitmap comes from the "data" extra that return-data asks for. The preview shows
            // a circular copy, while the upload sends the square original.
            photoBitmap = extras.getParcelable("data");
            shopPicture.setImageBitmap(ImageUtils.toCircle(photoBitmap));
            // imageName holds the shop id, so the picture is uploaded under the shop.
            uploadPhoto(imageName, ImageUtils.toInputStream(photoBitmap));
        }
    }

    // ------------------------------------------Private---------------------------------------------

    /**
     * 加载剪裁
     *
     */
    private void startCrop(Uri uri, int imageSize) {
        // crop set to true, aspect 1:1 and imageSize for both outputs ask the crop activity for a
        // square bitmap returned inside the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", imageSize);
        intent.putExtra("outputY", imageSize);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 以当前时间生成图片名称
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal, so the name is IMG_ plus eight date digits, an underscore,
        // six time digits and .jpg.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return format.format(date) + ".jpg";
    }

    private void uploadPhoto(String customerId, ByteArrayInputStream is) {
        // ShopManageHeadUploadHandler is given this activity and handles the server's answer.
        ShopApi.uploadShopPicture(new ShopManageHeadUploadHandler(this, context, true),
                customerId, is);
    }

    /**
     * 选择图片点击事件
     *
     */
    private View.OnClickListener photoClickListener = new ShopManagePhotoClickListener(this);

    /**
     * 保存店铺信息请求
     *
     * @param shopId
     * @param businessHoursStart 开始时间
     * @param businessHoursEnd 结束时间
     */
    private void saveShopInfo(String shopId, String businessHoursStart, String businessHoursEnd) {
        // Private and called only through uploadShopInfo. The new start and end are handed to the
        // handler as well as to the request, so the handler holds them when the answer comes back.
        ShopApi.updateBusinessHours(new BusinessHoursSaveHandler(this, context, true, businessHoursStart,
                businessHoursEnd), shopId, businessHoursStart, businessHoursEnd);

    }

    /**
     * Static accessors let the helper classes reach this screen's private state; setters return
     * the value stored.
     */
    public static SelectBusTimePopupWindow getBusTimePopup(ShopManageActivity activity) {
        // Both time clicks store into this one field, so it returns whichever popup was opened
        // last, or null before any has been opened.
        return activity.busTimePopup;
    }

    public static String getStartTime(ShopManageActivity activity) {
        return activity.startTime;
    }

    /**
     * Changes only the field; startTimeText and the server are not touched here.
     */
    public static String setStartTime(ShopManageActivity activity, String startTime) {
        return activity.startTime = startTime;
    }

    public static String getEndTime(ShopManageActivity activity) {
        return activity.endTime;
    }

    /**
     * Changes only the field; endTimeText and the server are not touched here.
     */
    public static String setEndTime(ShopManageActivity activity, String endTime) {
        return activity.endTime = endTime;
    }

    public static TextView getStartTimeText(ShopManageActivity activity) {
        return activity.startTimeText;
    }

    public static TextView getEndTimeText(ShopManageActivity activity) {
        return activity.endTimeText;
    }

    public static ImageLoader2 getImageLoader(ShopManageActivity activity) {
        return activity.imageLoader;
    }

    public static String getImageName(ShopManageActivity activity) {
        return activity.imageName;
    }

    public static File getPhotoFile(ShopManageActivity activity) {
        return activity.photoFile;
    }

    public static SelectPhotoPopupWindow getPhotoPopup(ShopManageActivity activity) {
        return activity.photoPopup;
    }

    /**
     * Returns the shop last read from ShopStorage, or null if none was cached.
     */
    public static ShopModel getShopModel(ShopManageActivity activity) {
        return activity.sModel;
    }

    /**
     * Lets helper classes start the private business-hours save.
     */
    public static void uploadShopInfo(ShopManageActivity activity, String shopId, String businessHoursStart,
            String businessHoursEnd) {
        activity.saveShopInfo(shopId, businessHoursStart, businessHoursEnd);
    }

}
