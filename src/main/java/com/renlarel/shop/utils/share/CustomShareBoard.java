/*
 * Builds a full-width popup whose grid lists four share targets from three parallel arrays, one
 * index giving a cell's platform, icon and label. A tap maps the grid position back into PLATFORMS
 * and posts to that platform through the shared social service, whose listener later toasts
 * success or failure on the activity. The popup closes as soon as the share starts, without
 * waiting for the result.
 */
package com.renlarel.shop.utils.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.renlarel.shop.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.ToastUtil;

/**
 * 自定义分享面板：微信、微信朋友圈、QQ、QQ空间
 * 分享内容由调用者事先通过 setShareMedia 设置到 "com.umeng.share" 服务上
 */
@SuppressLint("InflateParams")
public class CustomShareBoard extends PopupWindow implements AdapterView.OnItemClickListener {

	private static final String TAG = "CustomShareBoard";

	/** 面板上的平台，顺序与图标、名称一一对应 */
	private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE };
	/**
	 * Must keep the length and order of PLATFORMS, since index i of each array describes one grid
	 * cell.
	 */
	private static final int[] ICONS = { R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
			R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_qzone_on };
	private static final String[] NAMES = { "微信", "朋友圈", "QQ", "QQ空间" };

	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Activity mActivity;

	public CustomShareBoard(Activity activity) {
		super(activity);
		this.mActivity = activity;
		initView(activity);
	}

	private void initView(Activity activity) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_custom_board, null);
		GridView gridView = (GridView) rootView.findViewById(R.id.gv_board);

		// Each map's keys match the from array given to SimpleAdapter, which binds the icon
		// resource to ItemImage and the name to ItemText.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < PLATFORMS.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", ICONS[i]);
			item.put("ItemText", NAMES[i]);
			items.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, items, R.layout.item_share_gridview,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key input such as back while it is open.
		setFocusable(true);
		setTouchable(true);
		// 点击面板外部关闭
		setOutsideTouchable(true);
		// A background drawable, even a transparent one, lets the popup close on outside touches
		// and back.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.AnimBottom);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes PLATFORMS directly, since the grid has one cell per entry.
		performShare(PLATFORMS[position]);
	}

	/**
	 * 分享到所选平台，然后关闭面板
	 */
	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode) {
				Logger.debug(TAG, "分享 " + platform + " 结果：" + eCode);
				// Only code 200 counts as success; every other code shows the failure toast.
				if (eCode == 200) {
					ToastUtil.show(mActivity, "分享成功");
				} else {
					ToastUtil.show(mActivity, "分享失败");
				}
			}
		});
		// Dismissed right after posting; the toasts use mActivity, which the listener still holds
		// after the popup is gone.
		dismiss();
	}
}
