/*
 * Drives the shop-management screens that open from the More tab under Robolectric, and checks
 * each change in three places: the text on screen, the shop kept by ShopStorage, and the shop map
 * held by the harness backend. Helpers open screens (fromMoreTab, newShopAddress, newRegionList),
 * feed them input (pickTime, edit, pickRegion, pickIcon, takePhoto) and use returnTo to pass a
 * finished child's result back to the screen that started it. Tests that start from the More tab
 * log in first and then tap the tab before its row. The backend's request list and the shop keyed
 * by the owner's shopId are state shared across each test.
 */
package com.renlarel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.renlarel.shop.activity.HomeFragmentHost;
import com.renlarel.shop.activity.more.EditShopAttributeActivity;
import com.renlarel.shop.activity.more.GoodsDescriptActivity;
import com.renlarel.shop.activity.more.IdentityAuthActivity;
import com.renlarel.shop.activity.more.MapBaiduActivity;
import com.renlarel.shop.activity.more.SelectAddrListActivity;
import com.renlarel.shop.activity.more.SelectAddressActivity;
import com.renlarel.shop.activity.more.ShopManageActivity;
import com.renlarel.shop.ahibernate.model.ShopModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.ShopPaths;
import unnamed.ShopStorage;

/** The shop's management screens, reached from the More tab. */
public class ShopTest extends AppHarness {

	/** Logs in and opens a row of the More tab; returns the screen it starts. */
	private <T extends Activity> T fromMoreTab(int row) {
		// Logs in on every call, so each test reaching a screen this way starts from a fresh home
		// screen; the overload below lets a test change server state between login and opening.
		return fromMoreTab(loginToHome(), row);
	}

	/**
	 * Taps the More tab, waits so its rows are shown before one is tapped, then returns whatever
	 * activity that tap started.
	 */
	private <T extends Activity> T fromMoreTab(HomeFragmentHost home, int row) {
		click(home, R.id.radio_my);
		idle(100);
		click(home, row);
		return next(home);
	}

	/**
	 * Writing to this map is how a test changes what the server holds, as
	 * theVerificationScreenShowsTheStatusTheServerHolds does before opening its screen.
	 */
	private Map<String, Object> shopOnServer() {
		return backend.shops.get(owner.get("shopId"));
	}

	/**
	 * The cast assumes the id names a TextView; toString drops any styling so plain strings can be
	 * compared.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the time in the open business-hours popup and confirms it. */
	private static void pickTime(ShopManageActivity manage, int hour, int minute) {
		// The popup is reached through a static accessor on the activity; btn_sure both checks and
		// sends, so each call ends in either an error toast or a save.
		View popup = ShopManageActivity.getBusTimePopup(manage).getContentView();
		((NumberPicker) popup.findViewById(R.id.np_hours)).setValue(hour);
		((NumberPicker) popup.findViewById(R.id.np_mins)).setValue(minute);
		popup.findViewById(R.id.btn_sure).performClick();
	}

	/**
	 * The size is what later checks compare; the icon test expects the 120-px width to survive the
	 * upload.
	 */
	private static Bitmap photo(int size, int color) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void shopManagementShowsTheStoredShop() {
		// The expected values are the shop stored at login; the times show as "HH时 mm分", built
		// from the stored "HH:mm" strings.
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		assertEquals("好运小店", text(manage, R.id.tv_shop_name));
		assertEquals(PHONE, text(manage, R.id.tv_shop_tel));
		assertEquals("北京市东城区", text(manage, R.id.tv_addre));
		assertEquals("东长安街1号", text(manage, R.id.tv_street));
		assertEquals("08时 00分", text(manage, R.id.tv_start_time));
		assertEquals("22时 00分", text(manage, R.id.tv_end_time));
	}

	/** Picks a gallery picture for the shop icon; the crop screen hands back the given result. */
	private static void pickIcon(ShopManageActivity manage, Intent cropped) {
		// The order is fixed: each getNextStartedActivity consumes one started intent, so the pick
		// intent must be read and answered before the crop intent exists.
		click(manage, R.id.rl_shop_icon);
		ShopManageActivity.getPhotoPopup(manage).getContentView().findViewById(R.id.btn_select_pictures).performClick();
		Intent pick = shadowOf(manage).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(manage).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(manage).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop asks for 120-px output, which is why the shown icon and the reloaded icon are
		// both checked for width 120.
		assertEquals(120, crop.getIntExtra("outputX", 0));
		shadowOf(manage).receiveResult(crop, Activity.RESULT_OK, cropped);
	}

	@Test
	public void aPhotoFromTheGalleryBecomesTheShopIcon() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		// The cropped bitmap travels in the "data" extra; that is what gets uploaded.
		pickIcon(manage, new Intent().putExtra("data", photo(120, Color.RED)));
		awaitToast("上传成功");
		Bitmap shown = ((BitmapDrawable) ((ImageView) manage.findViewById(R.id.iv_pic)).getDrawable()).getBitmap();
		assertEquals(120, shown.getWidth());
		String url = ShopStorage.getShop(manage).getShopHeadImgUrl();
		// After a successful upload, the local store and the server agree on the new icon address.
		assertEquals(shopOnServer().get("shopHeadImgUrl"), url);
		// Another visit loads the icon from its new address.
		Activity again = open(new Intent(manage, ShopManageActivity.class));
		ImageView icon = again.findViewById(R.id.iv_pic);
		await(() -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 120);
		// A crop that hands back no picture uploads nothing.
		pickIcon(manage, new Intent().putExtra("output", "content://media/external/images/media/9"));
		awaitToast("上传失败");
		assertEquals(url, ShopStorage.getShop(manage).getShopHeadImgUrl());
	}

	@Test
	public void businessHoursArePickedCheckedAndSaved() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		// The stored start is 08:00. An end of 8:00 equals it, 7:30 lies before it, and 21:30 is
		// accepted. The popup stays open after a rejection, so pickTime runs again without another
		// tap.
		click(manage, R.id.tv_end_time);
		pickTime(manage, 8, 0);
		assertEquals("开始时间不能等于结束时间", toast());
		pickTime(manage, 7, 30);
		assertEquals("开始时间不能大于结束时间", toast());
		pickTime(manage, 21, 30);
		awaitToast("营业时间修改成功");
		// The new start, 9:15, is checked against the end just saved, 21:30, so it passes.
		click(manage, R.id.tv_start_time);
		pickTime(manage, 9, 15);
		awaitToast("营业时间修改成功");
		assertEquals("09时 15分", text(manage, R.id.tv_start_time));
		assertEquals("21时 30分", text(manage, R.id.tv_end_time));
		ShopModel stored = ShopStorage.getShop(manage);
		// Times are stored and sent zero-padded as "HH:mm", so 9:15 becomes "09:15".
		assertEquals("09:15", stored.getBusinessHoursStart());
		assertEquals("21:30", stored.getBusinessHoursEnd());
		assertEquals("09:15", shopOnServer().get("businessHoursStart"));
		assertEquals("21:30", shopOnServer().get("businessHoursEnd"));
	}

	/** Opens a row's editor from shop management, types the text and saves it. */
	private EditShopAttributeActivity edit(ShopManageActivity manage, int row, String value) {
		// head_right is the save button; the editor finishes only after the save toast, so callers
		// check isFinishing after awaiting it.
		click(manage, row);
		EditShopAttributeActivity edit = next(manage);
		type(edit, R.id.et_info, value);
		click(edit, R.id.head_right);
		return edit;
	}

	@Test
	public void eachShopAttributeIsSavedAndStored() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		// Each row holds the row id, the text to type and the toast expected. rl_shop_info names
		// both the More-tab row and the shop-description row; each activity's findViewById
		// resolves it in its own layout.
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
		// The five fields are joined into one string so that a failure shows them all at once.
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
		// The rejections are empty text, a "!" counted as a special character, an empty mobile, an
		// 11-digit number that fails the mobile format, a 6-digit phone below the 7-digit minimum,
		// a blank description (spaces only count as empty) and an empty price.
		Object[][] rejected = { { R.id.rl_shop_name, "", "店铺名称不能为空" },
				{ R.id.rl_shop_name, "好运小店!", "店铺名称不能包含特殊字符" },
				{ R.id.rl_shop_tel, "", "手机号不能为空" },
				{ R.id.rl_shop_tel, "12345678901", "手机号格式不正确" },
				{ R.id.rl_shop_telnum, "123456", "电话号码不能少于7位" },
				{ R.id.rl_shop_info, "   ", "店铺信息不能为空" },
				{ R.id.rl_start_prices, "", "起送价不能为空" } };
		// The request count is taken first and compared after the loop, which proves every
		// rejection happens before anything is sent.
		int sent = backend.requests.size();
		for (Object[] e : rejected) {
			EditShopAttributeActivity edit = edit(manage, (Integer) e[0], (String) e[1]);
			assertEquals(e[2], toast());
			// A rejected editor stays open; the next row's tap opens another editor on top of it.
			assertFalse(edit.isFinishing());
		}
		assertEquals(sent, backend.requests.size());
		// Leaving with a change asks first; 确定 leaves without saving.
		click(manage, R.id.rl_shop_name);
		EditShopAttributeActivity edit = next(manage);
		type(edit, R.id.et_info, "新名字");
		// Going back with unsaved text raises a question, and its positive button leaves without
		// saving.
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
		// Type 7 puts the editor in product-name mode with empty text. "可乐" has 2 characters,
		// below the 3-character minimum. " 可口可乐 " is trimmed to 4 characters and returned with
		// result code 200 under "shopName".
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

		// The counter shows 80 minus the text length: "冰镇" gives 78, and "冰" after retyping gives
		// 79.
		Intent descript = new Intent(RuntimeEnvironment.getApplication(), GoodsDescriptActivity.class)
				.putExtra("goodsdescript", "冰镇");
		GoodsDescriptActivity descriptEditor = (GoodsDescriptActivity) open(descript);
		assertEquals("78", text(descriptEditor, R.id.edit_goods_descript_count));
		type(descriptEditor, R.id.edit_goods_descript, "冰");
		assertEquals("79", text(descriptEditor, R.id.edit_goods_descript_count));
		click(descriptEditor, R.id.head_right);
		assertEquals("商品描述不能少于3位", toast());
		type(descriptEditor, R.id.edit_goods_descript, "冰镇可乐，330毫升");
		// Going back with changed text shows a dialog, yet the save button still works while it is
		// up.
		descriptEditor.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(descriptEditor, R.id.head_right);
		assertEquals(200, shadowOf(descriptEditor).getResultCode());
		assertEquals("冰镇可乐，330毫升", shadowOf(descriptEditor).getResultIntent().getStringExtra("goodsdescript"));
		// a change discarded on leaving hands nothing back, so the caller keeps its description
		GoodsDescriptActivity discarded = (GoodsDescriptActivity) open(descript);
		type(discarded, R.id.edit_goods_descript, "冰镇可乐");
		discarded.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(discarded.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(discarded).getResultCode());
	}

	/** Taps the named places in the region picker, one level after the other. */
	private void pickRegion(SelectAddrListActivity list, String... names) {
		// Each name must appear at the level currently shown; the item is found by scanning the
		// adapter's items in order.
		for (String name : names) {
			GridView grid = list.findViewById(R.id.gv_addr_list);
			int at = 0;
			while (!name.equals(grid.getAdapter().getItem(at))) {
				at++;
			}
			// The grid has no laid-out children, so a view built by the adapter is passed to
			// performItemClick; the wait after it lets the next level load.
			grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
			idle(10);
		}
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	private static void returnTo(Activity parent, Activity child) {
		// The child's own start intent is passed back, which lets the parent match the result to
		// its request.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** The address screen as the new-shop form opens it (flags 1, nothing picked yet). */
	private SelectAddressActivity newShopAddress() {
		// Opened on its own rather than from a parent, so its result is read with getResultIntent
		// instead of being delivered anywhere.
		return (SelectAddressActivity) open(new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class)
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
	}

	@Test
	public void theShopAddressIsChangedThroughTheRegionPicker() {
		ShopManageActivity manage = fromMoreTab(R.id.rl_shop_info);
		// The address screen starts with the shop's current region. The pick then runs four levels
		// deep: province, city, district, street.
		click(manage, R.id.rl_address);
		SelectAddressActivity select = next(manage);
		assertEquals("北京市东城区", text(select, R.id.tv_address));
		click(select, R.id.ll_choose_address);
		SelectAddrListActivity list = next(select);
		pickRegion(list, "广东省", "广州市", "天河区", "五山街道");
		returnTo(select, list);
		assertEquals("广东省广州市天河区五山街道", text(select, R.id.tv_address));
		type(select, R.id.cet_details, "");
		click(select, R.id.head_right);
		assertEquals("详细地址不能为空", toast());
		type(select, R.id.cet_details, "五山路1号");
		click(select, R.id.head_right);
		awaitToast("地址修改成功");
		// The address screen finishes only after the server confirms, and returnTo then updates
		// the management screen.
		returnTo(manage, select);
		assertEquals("广东省广州市天河区五山街道", text(manage, R.id.tv_addre));
		assertEquals("五山路1号", text(manage, R.id.tv_street));
		// The region's full name is stored locally, and the street detail is sent to the server as
		// shopAddress.
		assertEquals("广东省广州市天河区五山街道", ShopStorage.getShop(manage).getShopTowmName());
		assertEquals("五山路1号", shopOnServer().get("shopAddress"));
	}

	@Test
	public void theRegionPickerGoesBackUpAndNamesEveryLevel() {
		SelectAddressActivity select = newShopAddress();
		click(select, R.id.ll_choose_address);
		SelectAddrListActivity list = next(select);
		GridView grid = list.findViewById(R.id.gv_addr_list);
		// The first province in the list is 安徽省; it is seen again after going back up.
		assertEquals("安徽省", grid.getAdapter().getItem(0));
		pickRegion(list, "广东省", "深圳市");
		// btn_city returns to the cities of the province already picked (广东省), so 广州市 can replace
		// 深圳市; btn_province returns to the province list.
		click(list, R.id.btn_city);
		idle(10);
		pickRegion(list, "广州市");
		click(list, R.id.btn_province);
		idle(10);
		assertEquals("安徽省", grid.getAdapter().getItem(0));
		// A district without towns ends the pick with the district in the name.
		pickRegion(list, "广东省", "广州市", "荔湾区");
		assertEquals("广东省广州市荔湾区", shadowOf(list).getResultIntent().getStringExtra("name"));

		list = newRegionList();
		// A municipality's districts come straight after it.
		pickRegion(list, "北京市", "丰台区");
		assertEquals("北京市丰台区", shadowOf(list).getResultIntent().getStringExtra("name"));
		// The id extra holds the code of the picked district as a long.
		assertEquals(110106L, shadowOf(list).getResultIntent().getLongExtra("id", 0));
	}

	private SelectAddrListActivity newRegionList() {
		SelectAddressActivity select = newShopAddress();
		click(select, R.id.ll_choose_address);
		return next(select);
	}

	@Test
	public void aPlaceOnTheMapBecomesTheAddress() {
		// Sets the coordinates the map screen works from before it opens.
		LocationClient.setLocation(39.915119, 116.403963);
		SelectAddressActivity select = newShopAddress();
		click(select, R.id.iv_location);
		MapBaiduActivity map = next(select);
		ListView places = map.findViewById(R.id.lv_result);
		// Places arrive asynchronously. The first is the current place, shown with the "[当前]"
		// prefix. Picking the second fills in the region and street, and its coordinates pass
		// through as strings.
		await(() -> places.getAdapter().getCount() > 1);
		View first = places.getAdapter().getView(0, null, places);
		assertEquals("[当前]王府井百货大楼", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
		returnTo(select, map);
		assertEquals("北京市东城区", text(select, R.id.tv_address));
		assertEquals("天安门", text(select, R.id.cet_details));
		click(select, R.id.head_right);
		Intent address = shadowOf(select).getResultIntent();
		assertEquals("北京市东城区|天安门|39.908722|116.397499", address.getStringExtra("addrName") + "|"
				+ address.getStringExtra("streetName") + "|" + address.getStringExtra("latitude") + "|"
				+ address.getStringExtra("longitude"));
	}

	@Test
	public void aTypedAddressOfANewShopIsGeocoded() {
		SelectAddressActivity select = newShopAddress();
		// Saving with no region picked stops at the district prompt.
		click(select, R.id.head_right);
		assertEquals("请选择所属区县", toast());
		click(select, R.id.ll_choose_address);
		SelectAddrListActivity list = next(select);
		pickRegion(list, "河北省", "石家庄市");
		returnTo(select, list);
		type(select, R.id.cet_details, "中山路1号");
		click(select, R.id.head_right);
		// The wait lets the typed address be geocoded; a detail that cannot be found gives an
		// error toast, and the screen stays open.
		idle(10);
		assertEquals("您输入的详细地址有误", toast());
		select.onBackPressed();
		Dialog leave = ShadowDialog.getLatestDialog();
		assertEquals("您确定要离开吗？", ((TextView) leave.findViewById(R.id.tv_content)).getText().toString());
		// btn_no on the leave dialog keeps the screen open, so picking a new region continues on
		// the same instance.
		leave.findViewById(R.id.btn_no).performClick();
		assertFalse(select.isFinishing());
		click(select, R.id.ll_choose_address);
		list = next(select);
		pickRegion(list, "北京市", "东城区", "东华门街道");
		returnTo(select, list);
		// With a region that geocodes, saving finishes the screen and returns the region name, the
		// typed street and the found coordinates.
		click(select, R.id.head_right);
		idle(10);
		assertTrue(select.isFinishing());
		Intent address = shadowOf(select).getResultIntent();
		assertEquals("北京市东城区东华门街道|中山路1号|39.928353|116.416357", address.getStringExtra("addrName") + "|"
				+ address.getStringExtra("streetName") + "|" + address.getStringExtra("latitude") + "|"
				+ address.getStringExtra("longitude"));
	}

	/** A photo file as the camera or the gallery leaves it. */
	private static File jpeg(File file, int color) throws IOException {
		// The camera's output folder may not exist yet, so the parent folders are created before
		// writing a 200-px JPEG at quality 90.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo(200, color).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * The phone's media store, as far as a camera intent needs it: the framework has it scan the
	 * output file first, and it names the file by its own address.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Answers every call the same way, ignoring the method and extras: arg is read as a file
		 * path and returned as a file Uri under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Taps a photo slot and takes the picture with the camera (true) or picks it from the gallery. */
	private void takePhoto(IdentityAuthActivity auth, int slot, boolean camera, int color) throws IOException {
		// The phone has its storage mounted, where the camera writes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The provider is registered before the tap so that building the camera intent can reach
		// it under MediaStore.AUTHORITY.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		click(auth, slot);
		IdentityAuthActivity.getPhotoPopup(auth).getContentView()
				.findViewById(camera ? R.id.btn_taking_pictures : R.id.btn_select_pictures).performClick();
		Intent intent = shadowOf(auth).getNextStartedActivity();
		if (camera) {
			// If no intent was started, the assertion message shows the toast the screen raised
			// instead.
			assertNotNull(toast(), intent);
			Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The photo is written where EXTRA_OUTPUT points, and the result carries no data,
			// because the picture is already in that file.
			jpeg(new File(output.getPath()), color);
			shadowOf(auth).receiveResult(intent, Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
			// Each slot gets its own cache file, named by the slot id, so the three pictures never
			// overwrite each other.
			File picked = jpeg(new File(auth.getCacheDir(), "picked" + slot + ".jpg"), color);
			shadowOf(auth).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		}
	}

	@Test
	public void identityPhotosAreUploadedAndTheReviewResultIsShown() throws IOException {
		IdentityAuthActivity auth = fromMoreTab(R.id.rl_identity_auth);
		// The screen asks the server for the shop's details on opening; the extra idle lets the
		// answer reach the status text.
		await(() -> backend.requests.stream().anyMatch(r -> r.path.endsWith("findShopsDetail")));
		idle(10);
		assertEquals("未上传", text(auth, R.id.tv_identity_status));
		click(auth, R.id.head_right);
		// Missing photos are reported in a fixed order: hand-held ID, then shop front, then
		// business licence.
		assertEquals("请上传手持身份证正面照", toast());
		takePhoto(auth, R.id.iv_hand, true, Color.BLUE);
		click(auth, R.id.head_right);
		assertEquals("请上传店铺门面照", toast());
		takePhoto(auth, R.id.iv_shop, false, Color.GREEN);
		click(auth, R.id.head_right);
		assertEquals("请上传营业执照", toast());
		takePhoto(auth, R.id.iv_busniess, false, Color.YELLOW);
		click(auth, R.id.head_right);
		// Once all three are sent, the status reads 待审核, the save button is hidden and the server
		// holds status "1".
		await(() -> "待审核".equals(text(auth, R.id.tv_identity_status)));
		assertEquals(View.GONE, auth.findViewById(R.id.head_right).getVisibility());
		assertEquals("1", shopOnServer().get("shopStatus"));
		assertTrue(((String) shopOnServer().get("shopBusinessImgUrl")).endsWith(".jpg"));

		// The review approves it; the push service stores the status and tells the screen (0010).
		ShopPaths.current().review((String) owner.get("shopId"), true);
		assertEquals("2", shopOnServer().get("shopStatus"));
		// The test stores status "2" and sends CHANGE_STATUS_ACTION itself; the screen re-reads
		// the stored status and shows 审核通过.
		ShopStorage.updateShopStatus(auth, "2");
		auth.sendBroadcast(new Intent(IdentityAuthActivity.CHANGE_STATUS_ACTION));
		idle(10);
		assertEquals("审核通过", text(auth, R.id.tv_identity_status));
	}

	@Test
	public void theVerificationScreenShowsTheStatusTheServerHolds() {
		HomeFragmentHost home = loginToHome();
		// The photos were sent from another phone: on the server the shop is under review.
		shopOnServer().put("shopStatus", "1");
		IdentityAuthActivity auth = fromMoreTab(home, R.id.rl_identity_auth);
		await(() -> "待审核".equals(text(auth, R.id.tv_identity_status)));
		assertEquals("1", ShopStorage.getShop(auth).getShopStatus());
		click(auth, R.id.iv_hand);
		// While the shop is under review, tapping a photo slot opens no popup.
		assertNull(IdentityAuthActivity.getPhotoPopup(auth));
	}
}
