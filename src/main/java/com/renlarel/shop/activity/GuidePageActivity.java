/*
 * Shows the first-run guide, one page per image in GUIDE_IMAGES, each inflated from the same item
 * layout. The experience button is visible only on the last page. That button's
 * GuidePageClickListener gets the GuideNavigator built in onCreate, and GuideNavigator.startPage
 * opens the chosen screen and finishes this activity.
 */
package com.renlarel.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renlarel.shop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePageClickListener;
import unnamed.ViewPagerAdapter;

/**
 * 首次运行的引导页：左右滑动三张引导图，最后一页的“立即体验”进入主界面或登录界面。
 */
public class GuidePageActivity extends BaseActivity {

	/**
	 * 引导图
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.guide_1, R.drawable.guide_2,
			R.drawable.guide_3 };

	private ViewPager viewPager;
	private GuideNavigator navigator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadVisibility(View.GONE);
		setContentView(R.layout.activity_guidepage);
		// Built before initPages, which hands it to the last page's listener.
		navigator = new GuideNavigator(this);
		initPages();
	}

	private void initPages() {
		viewPager = (ViewPager) findViewById(R.id.sl_view);
		LayoutInflater inflater = LayoutInflater.from(context);
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			// Each page gets its own inflated copy, so its image and button are separate from the
			// other pages'.
			View page = inflater.inflate(R.layout.page_view_guide_items, viewPager, false);
			((ImageView) page.findViewById(R.id.iv_guide_bg)).setBackgroundResource(GUIDE_IMAGES[i]);
			Button experienceButton = (Button) page.findViewById(R.id.btn_experience);
			// Only the last page leads on.
			if (i == GUIDE_IMAGES.length - 1) {
				experienceButton.setVisibility(View.VISIBLE);
				experienceButton.setOnClickListener(new GuidePageClickListener(navigator));
			} else {
				experienceButton.setVisibility(View.GONE);
			}
			pages.add(page);
		}
		// With three images, pages 0 and 1 hide the button and page 2 shows it.
		viewPager.setAdapter(new ViewPagerAdapter(pages));
	}

	/**
	 * Leads from the guide pages to the next screen; GuidePageClickListener holds one.
	 */
	public static class GuideNavigator {

		public final GuidePageActivity page;

		public GuideNavigator(GuidePageActivity page) {
			this.page = page;
		}

		/**
		 * Opens the given screen and closes the guide pages.
		 */
		public static void startPage(GuideNavigator navigator, Class<?> cls) {
			navigator.page.startActivity(new Intent(navigator.page.context, cls));
			// Finishing drops the guide from the back stack, so Back does not return to it.
			navigator.page.finish();
		}
	}

}
