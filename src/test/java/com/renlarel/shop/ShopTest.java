package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.EditShopAttributeActivity;
import com.renlarel.shop.activity.more.GoodsDescriptActivity;
import com.renlarel.shop.activity.more.ShopManageActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ShopStorage;

/** The shop's management screens, reached from the More tab. */
public class ShopTest extends AppHarness {

	/** Logs in and opens a row of the More tab; returns the screen it starts. */
	private <T extends Activity> T fromMoreTab(int row) {
		HomeFragmentHost home = loginToHome();
		click(home, R.id.radio_my);
		idle(100);
		click(home, row);
		return next(home);
	}

	private Map<String, Object> shopOnServer() {
		return backend.shops.get(owner.get("shopId"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the time in the open business-hours popup and confirms it. */
	private static void pickTime(ShopManageActivity manage, int hour, int minute) {
		View popup = ShopManageActivity.getBusTimePopup(manage).getContentView();
		((NumberPicker) popup.findViewById(R.id.np_hours)).setValue(hour);
		((NumberPicker) popup.findViewById(R.id.np_mins)).setValue(minute);
		popup.findViewById(R.id.btn_sure).performClick();
	}

	private static Bitmap photo(int size, int color) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void shopManagementShowsTheStoredShop() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		assertEquals("好运小店", text(manage, R.id.tv_shop_name));
		assertEquals(PHONE, text(manage, R.id.tv_shop_tel));
		assertEquals("北京市东城区", text(manage, R.id.tv_addre));
		assertEquals("东长安街1号", text(manage, R.id.tv_street));
		assertEquals("08时 00分", text(manage, R.id.tv_start_time));
		assertEquals("22时 00分", text(manage, R.id.tv_end_time));
	}

	@Test
	public void aPhotoFromTheGalleryBecomesTheShopIcon() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		click(manage, R.id.rl_shop_icon);
		ShopManageActivity.getPhotoPopup(manage).getContentView().findViewById(R.id.btn_select_pictures).performClick();
		Intent pick = shadowOf(manage).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(manage).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(manage).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(120, crop.getIntExtra("outputX", 0));
		shadowOf(manage).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo(120, Color.RED)));
		awaitToast("上传成功");
		Bitmap shown = ((BitmapDrawable) ((ImageView) manage.findViewById(R.id.iv_pic)).getDrawable()).getBitmap();
		assertEquals(120, shown.getWidth());
		String url = ShopStorage.getShop(manage).getShopHeadImgUrl();
		assertEquals(shopOnServer().get("shopHeadImgUrl"), url);
		// Another visit loads the icon from its new address.
		Activity again = open(new Intent(manage, ShopManageActivity.class));
		ImageView icon = again.findViewById(R.id.iv_pic);
		await(() -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 120);
	}

	@Test
	public void businessHoursArePickedCheckedAndSaved() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		click(manage, R.id.tv_end_time);
		pickTime(manage, 8, 0);
		assertEquals("开始时间不能等于结束时间", toast());
		pickTime(manage, 7, 30);
		assertEquals("开始时间不能大于结束时间", toast());
		pickTime(manage, 21, 30);
		awaitToast("营业时间修改成功");
		click(manage, R.id.tv_start_time);
		pickTime(manage, 9, 15);
		awaitToast("营业时间修改成功");
		assertEquals("09时 15分", text(manage, R.id.tv_start_time));
		assertEquals("21时 30分", text(manage, R.id.tv_end_time));
		ShopModel stored = ShopStorage.getShop(manage);
		assertEquals("09:15", stored.getBusinessHoursStart());
		assertEquals("21:30", stored.getBusinessHoursEnd());
		assertEquals("09:15", shopOnServer().get("businessHoursStart"));
		assertEquals("21:30", shopOnServer().get("businessHoursEnd"));
	}

	/** Opens a row's editor from shop management, types the text and saves it. */
	private EditShopAttributeActivity edit(ShopManageActivity manage, int row, String value) {
		click(manage, row);
		EditShopAttributeActivity edit = next(manage);
		type(edit, R.id.et_info, value);
		click(edit, R.id.head_right);
		return edit;
	}

	@Test
	public void eachShopAttributeIsSavedAndStored() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		Object[][] edits = { { R.id.rl_shop_name, "好运便利店", "店铺名称修改成功" },
				{ R.id.rl_shop_tel, "13912345678", "店铺手机修改成功" },
				{ R.id.rl_shop_telnum, "01088886666", "店铺电话修改成功" },
				{ R.id.rl_shop_info, "满30元免费送货", "店铺信息修改成功" },
				{ R.id.rl_start_prices, "20", "起送价修改成功" } };
		for (Object[] e : edits) {
			EditShopAttributeActivity edit = edit(manage, (Integer) e[0], (String) e[1]);
			awaitToast((String) e[2]);
			assertTrue(edit.isFinishing());
		}
		ShopModel stored = ShopStorage.getShop(manage);
		assertEquals("好运便利店|13912345678|01088886666|满30元免费送货|20", stored.getShopName() + "|"
				+ stored.getShopMobile() + "|" + stored.getShopPhone() + "|" + stored.getRemark() + "|"
				+ stored.getDeliveryPrice());
		Map<String, Object> shop = shopOnServer();
		assertEquals("好运便利店|13912345678|01088886666|满30元免费送货|20", shop.get("shopName") + "|"
				+ shop.get("shopMobile") + "|" + shop.get("shopPhone") + "|" + shop.get("remark") + "|"
				+ shop.get("deliveryPrice"));
	}

	@Test
	public void shopAttributesAreCheckedBeforeTheyAreSentAndLeavingAsks() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		Object[][] rejected = { { R.id.rl_shop_name, "", "店铺名称不能为空" },
				{ R.id.rl_shop_name, "好运小店!", "店铺名称不能包含特殊字符" },
				{ R.id.rl_shop_tel, "", "手机号不能为空" },
				{ R.id.rl_shop_tel, "12345678901", "手机号格式不正确" },
				{ R.id.rl_shop_telnum, "123456", "电话号码不能少于7位" },
				{ R.id.rl_shop_info, "", "店铺信息不能为空" },
				{ R.id.rl_start_prices, "", "起送价不能为空" } };
		int sent = backend.requests.size();
		for (Object[] e : rejected) {
			EditShopAttributeActivity edit = edit(manage, (Integer) e[0], (String) e[1]);
			assertEquals(e[2], toast());
			assertTrue(!edit.isFinishing());
		}
		assertEquals(sent, backend.requests.size());
		// Leaving with a change asks first; 确定 leaves without saving.
		click(manage, R.id.rl_shop_name);
		EditShopAttributeActivity edit = next(manage);
		type(edit, R.id.et_info, "新名字");
		edit.onBackPressed();
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您确定要放弃保存吗?", shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(edit.isFinishing());
		assertEquals("好运小店", ShopStorage.getShop(manage).getShopName());
	}

	@Test
	public void theProductNameAndDescriptionEditorsReturnTheirText() {
		loginToHome();
		Intent name = new Intent(RuntimeEnvironment.getApplication(), EditShopAttributeActivity.class)
				.putExtra("type", 7).putExtra("name", "");
		EditShopAttributeActivity nameEditor = (EditShopAttributeActivity) open(name);
		click(nameEditor, R.id.head_right);
		assertEquals("商品名称不能为空", toast());
		type(nameEditor, R.id.et_info, "可乐");
		click(nameEditor, R.id.head_right);
		assertEquals("商品名称不能少于3位", toast());
		type(nameEditor, R.id.et_info, " 可口可乐 ");
		click(nameEditor, R.id.head_right);
		assertEquals(200, shadowOf(nameEditor).getResultCode());
		assertEquals("可口可乐", shadowOf(nameEditor).getResultIntent().getStringExtra("shopName"));

		Intent descript = new Intent(RuntimeEnvironment.getApplication(), GoodsDescriptActivity.class)
				.putExtra("goodsdescript", "冰镇");
		GoodsDescriptActivity descriptEditor = (GoodsDescriptActivity) open(descript);
		assertEquals("78", text(descriptEditor, R.id.edit_goods_descript_count));
		type(descriptEditor, R.id.edit_goods_descript, "冰");
		assertEquals("79", text(descriptEditor, R.id.edit_goods_descript_count));
		click(descriptEditor, R.id.head_right);
		assertEquals("商品描述不能少于3位", toast());
		type(descriptEditor, R.id.edit_goods_descript, "冰镇可乐，330毫升");
		descriptEditor.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(descriptEditor, R.id.head_right);
		assertEquals(200, shadowOf(descriptEditor).getResultCode());
		assertEquals("冰镇可乐，330毫升", shadowOf(descriptEditor).getResultIntent().getStringExtra("goodsdescript"));
	}
}
