/*
 * Edits a goods description and returns it to the calling activity rather than saving it. onCreate
 * must run initViews before initHeadViews and updateCount, because both use the views it finds.
 * initHeadViews fills the field from the "goodsdescript" extra, and updateCount shows how many of
 * 80 characters remain and attaches a watcher for later edits. Saving and backing out both finish
 * with result code 200 and a "goodsdescript" extra, and a changed, non-empty field on back opens a
 * RemindDialog first.
 */
package com.renlarel.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.RemindDialog;

import unnamed.GoodsDescriptCounterWatcher;
import unnamed.GoodsDescriptDialogListener;
import unnamed.ToastUtil;
import unnamed.KeyboardHelper;

/**
 * 编辑商品简介的页面
 */

public class GoodsDescriptActivity extends BaseActivity {
	private EditText descriptInput;
	private TextView countText;
	private RemindDialog remindDialog;
	/**
	 * Holds the starting text from the intent, which onBackPressed compares against.
	 */
	private String originalDescript;

	/**
	 * This accessor and getRemindDialog let code outside the class reach the private counter view
	 * and the dialog.
	 */
	public static TextView getCountText(GoodsDescriptActivity activity) {
		return activity.countText;
	}

	

	public static RemindDialog getRemindDialog(GoodsDescriptActivity activity) {
		return activity.remindDialog;
	}



	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_goodsdescript);
		setHeadTitle("商品描述");
		setRightText("保存");

		initViews();
		initHeadViews();
		updateCount();
	}

	// 初始化引入数据
	private void initHeadViews() {
		Intent intent = getIntent();
		if (intent != null) {
			originalDescript = intent.getStringExtra("goodsdescript");
			if (!TextUtils.isEmpty(originalDescript)) {
				descriptInput.setText(originalDescript);
			}
		}
	}

	// 更新可输入的字数
	private void updateCount() {
		// Reads originalDescript, so initHeadViews must run first. With the 80 limit and a
		// 25-character starting text, the counter starts at 55.
		int maxCount = 80;
		int inputCount = originalDescript.toString().length();
		countText.setText("" + (maxCount - inputCount));
		// The watcher is added after the field was filled, so the starting text does not trigger
		// it.
		descriptInput
				.addTextChangedListener(new GoodsDescriptCounterWatcher(this));
	}

	private void initViews() {
		descriptInput = (EditText) findViewById(R.id.edit_goods_descript);
		countText = (TextView) findViewById(R.id.edit_goods_descript_count);
	}

	@Override
	public void onClick(View v) {
		// super.onClick is not called here, so the left header button is routed to onBackPressed
		// instead.
		if (v.getId() == R.id.head_right) {
			saveDescript();
		} else if (v.getId() == R.id.head_left) {
			onBackPressed();

		}
	}

	/*
	 * 保存商品简介
	 */
	private void saveDescript() {
		KeyboardHelper.getInstance(context).hideKeyboard(descriptInput);
		// The length check and the saved text both use the trimmed value, so "  ab " counts as two
		// characters and is refused.
		int length = descriptInput.getText().toString().trim().length();
		String shopDescript = descriptInput.getText().toString().trim();
		if (length < 3) {
			ToastUtil.show(context, "商品描述不能少于3位");
		} else {
			Intent intent = new Intent();
			intent.putExtra("goodsdescript", shopDescript);
			setResult(200, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Unchanged text finishes without setting a result, and a cleared field returns an empty
		// description with code 200 without asking. Any other edit asks first.
		if (descriptInput.getText().toString().trim().equals(originalDescript)) {
			finish();
		} else if (TextUtils.isEmpty(descriptInput.getText().toString().trim())) {
			KeyboardHelper.getInstance(context).hideKeyboard(descriptInput);
			Intent intent = new Intent();
			intent.putExtra("goodsdescript", "");
			setResult(200, intent);
			finish();
		} else {
			showDiscardDialog();
		}
	}

	// 显示放弃提交未所更改对话框
	private void showDiscardDialog() {
		// A new dialog is built on each call and kept in remindDialog so that getRemindDialog can
		// reach it.
		remindDialog = new RemindDialog(context);
		remindDialog.setContent("您确定要放弃保存吗？");
		remindDialog.setButtonNo("取消");
		remindDialog.setButtonYes("确定");
		remindDialog
				.setDialogOnClickListener(new GoodsDescriptDialogListener(this));
		remindDialog.show();

	}

	/**
	 * 功能描述：判断输入的商家简介是否包含标点符号和数学运算符等特殊符号。
	 */
	public boolean containsSpecialChar(String str) {
		boolean tag = false;
		// Each listed character is tested with String.contains, and the loop stops at the first
		// hit. For "a.b" it returns true at '.', and for "abc" every test fails, so it returns
		// false.
		char[] arr = { '~', '·', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')',
				'-', '_', '+', '=', '{', '}', '[', ']', '|', '\\', ':', '\\',
				'"', ';', '\'', '<', '>', '?', ',', '.', '/' };
		for (int i = 0; i < arr.length; i++) {
			if (str.contains(arr[i] + "")) {
				tag = true;
				break;
			}
		}
		return tag;
	}
}
