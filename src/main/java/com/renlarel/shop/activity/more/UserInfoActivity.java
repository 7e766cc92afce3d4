/*
 * Personal-info menu whose rows each open another screen. The avatar row lets the user take or
 * pick a photo, crop it to 120 pixels, show it as a circle and upload it under the member id from
 * UserStorage. onCreate sets up the views, one photo file path and that id. The popup's listener
 * is built with this activity and reaches the file and popup through the two static bridges.
 * onActivityResult carries camera or gallery results into the crop, and the crop result into the
 * upload.
 */
package com.renlarel.shop.activity.more;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.SelectPhotoPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ImageUtils;
import unnamed.ShopApi;
import unnamed.UserAvatarClickListener;
import unnamed.UserAvatarUploadHandler;
import unnamed.UserStorage;

/**
 * 用户信息界面
 *
 */
@TargetApi(16)
@SuppressWarnings("deprecation")
public class UserInfoActivity extends BaseActivity {

    private RelativeLayout personalIconLayout, editNameLayout, editTelLayout, shopDetailsLayout,
            identityAuthLayout;
    private ImageView avatarView;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;

    /**
     * Named once in onCreate with the creation time; the camera result is read back from this
     * path.
     */
    private File photoFile;
    private Bitmap photoBitmap;
    /**
     * Null until the avatar row is first tapped, and getPhotoPopup returns whatever is held here.
     */
    private SelectPhotoPopupWindow photoPopup;

    /**
     * Member id rather than shop id: the avatar is uploaded under the user, while the other photo
     * screens use the shop id.
     */
    private String imageName;

    /**
     * Static bridges for UserAvatarClickListener.
     */
    public static File getPhotoFile(UserInfoActivity activity) {
        return activity.photoFile;
    }

    public static SelectPhotoPopupWindow getPhotoPopup(UserInfoActivity activity) {
        return activity.photoPopup;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("个人信息");
        initHeadViews();
        photoFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
        imageName = UserStorage.getMemberId(context);
    }

    private void initHeadViews() {
        setContentView(R.layout.activity_user_info);
        personalIconLayout = (RelativeLayout) findViewById(R.id.rl_personal_icon);
        avatarView = (ImageView) findViewById(R.id.iv_pic);
        editNameLayout = (RelativeLayout) findViewById(R.id.rl_edit_name);
        editTelLayout = (RelativeLayout) findViewById(R.id.rl_edit_tel);
        shopDetailsLayout = (RelativeLayout) findViewById(R.id.rl_shop_details);
        identityAuthLayout = (RelativeLayout) findViewById(R.id.rl_identity_auth);
        personalIconLayout.setOnClickListener(this);
        editNameLayout.setOnClickListener(this);
        editTelLayout.setOnClickListener(this);
        shopDetailsLayout.setOnClickListener(this);
        identityAuthLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_identity_auth:
                // Opens IdentityAuthActivity with no extras, unlike ShopManageActivity, which
                // passes the ID card image URL and shop status.
                Intent it = new Intent(context, IdentityAuthActivity.class);
                startActivity(it);
                break;
            case R.id.rl_personal_icon:
                photoPopup = new SelectPhotoPopupWindow(this, photoClickListener);
                photoPopup
                        .showAtLocation((View) findViewById(R.id.rl_personal_icon),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_edit_name:
                Intent nameIt = new Intent(context, EditShopAttributeActivity.class);
                // Types 3 and 4 pick the field in the shared EditShopAttributeActivity. Unlike the
                // shop rows, no current text is sent.
                nameIt.putExtra("type", 3);
                startActivity(nameIt);
                break;
            case R.id.rl_edit_tel:
                Intent telIt = new Intent(context, EditShopAttributeActivity.class);
                telIt.putExtra("type", 4);
                startActivity(telIt);
                break;
            case R.id.rl_shop_details:
                Intent it1 = new Intent(context, ShopDetailsActivity.class);
                startActivity(it1);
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
            // Read from the "data" extra that return-data requests in startCrop.
            photoBitmap = extras.getParcelable("data");
            // The circle is set as the view's background, not its image; setBackground needs API
            // 16, which matches the class's @TargetApi(16).
            avatarView.setBackground(new BitmapDrawable(getResources(), ImageUtils.toCircle(photoBitmap)));
            // Uploads the square original, not the circle, under the member id.
            uploadPhoto(imageName, ImageUtils.toInputStream(photoBitmap));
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
        // A square 1:1 crop of imageSize pixels, returned as a bitmap inside the result intent
        // under REQUEST_CROP.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", imageSize);
        intent.putExtra("outputY", imageSize);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void uploadPhoto(String customerId, ByteArrayInputStream is) {
        // UserAvatarUploadHandler is given this activity and handles the server's answer to the
        // upload.
        ShopApi.uploadMemberPicture(new UserAvatarUploadHandler(this, context, true), customerId, is);
    }

    /**
     * 选择图片点击事件
     *
     */
    private View.OnClickListener photoClickListener = new UserAvatarClickListener(this);

}
