/*
 * Shows a three-page feature intro in a pager, with a row of dots below it that marks the current
 * page. initPages inflates each layout once and, in the same loop, builds one dot, so dot i always
 * belongs to page i. The activity is its own page listener. onPageSelected selects exactly one
 * dot, and setup calls it by hand for page 0.
 */
package com.renlarel.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlarel.shop.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuideLoginClickListener;
import unnamed.ViewPagerAdapter;

/**
 * 新功能介绍页：三页介绍，下方圆点指示当前页，“开始使用”进入主界面或登录界面。
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Order here is page order, and the length also sizes dots, so adding a layout adds a page and
	 * a dot together.
	 */
	private static final int[] PAGE_LAYOUTS = { R.layout.what_new_one, R.layout.what_new_two,
			R.layout.what_new_three };

	private ViewPager viewPager;
	/**
	 * One dot per page, indexed like PAGE_LAYOUTS; filled in initPages and read by onPageSelected.
	 */
	private ImageView[] dots;

	/**
	 * Opens the given screen and closes this one; GuideLoginClickListener leads on through it.
	 */
	public static void startPage(GuideActivity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity.context, cls));
		// Finishing drops this screen from the back stack, so Back from the next screen does not
		// return to the intro.
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadVisibility(View.GONE);
		setContentView(R.layout.activity_guide);
		initPages();
	}

	private void initPages() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.ll);
		LayoutInflater inflater = LayoutInflater.from(context);
		List<View> pages = new ArrayList<View>();
		dots = new ImageView[PAGE_LAYOUTS.length];
		for (int i = 0; i < PAGE_LAYOUTS.length; i++) {
			// The pager is passed only so the page gets layout params; false keeps it unattached,
			// and the adapter adds the page itself.
			View page = inflater.inflate(PAGE_LAYOUTS[i], viewPager, false);
			View startButton = page.findViewById(R.id.btn_start);
			// A page may lack the button or the register text, so each lookup is null-checked and
			// a missing view is skipped.
			if (startButton != null) {
				startButton.setOnClickListener(new GuideLoginClickListener(this));
			}
			View registerText = page.findViewById(R.id.tv_register);
			if (registerText != null) {
				registerText.setOnClickListener(this);
			}
			pages.add(page);

			ImageView dot = new ImageView(context);
			dot.setImageResource(R.drawable.guide_page_view_dot);
			// 4 dp in pixels, truncated by the cast: density 1.5 gives 6 and density 2 gives 8.
			int margin = (int) (4 * getResources().getDisplayMetrics().density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			dotLayout.addView(dot, params);
			dots[i] = dot;
		}
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.setOnPageChangeListener(this);
		// Marks the first dot before any swipe has happened.
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first for every click; only the register text adds a step here.
		if (v.getId() == R.id.tv_register) {
			startActivity(new Intent(context, RegisterActivity.class));
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The dot drawable shows the selected state for the current page.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
