/*
 * Collects feedback text and sends it, together with the stored member id and contact phone,
 * through ShopApi.submitFeedback. Each tap on submit reads these values again, and submitFeedback
 * turns away blank text with a toast before any request is made.
 */
package com.renlarel.shop.activity.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.renlarel.shop.R;
import com.renlarel.shop.activity.BaseActivity;
import com.renlarel.shop.view.ClearEditText;

import unnamed.FeedbackSubmitHandler;
import unnamed.ShopApi;
import unnamed.ToastUtil;
import unnamed.UserStorage;

public class FeedbackActivity extends BaseActivity {

	private ClearEditText feedbackInput;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setHeadTitle("意见反馈");
		setContentView(R.layout.activity_feedback);
		feedbackInput = (ClearEditText) findViewById(R.id.et_feedback);
		submitButton = (Button) findViewById(R.id.btn_submit);
		// The button is enabled here, so taps are accepted whatever state the layout gives it.
		submitButton.setEnabled(true);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			String userId = UserStorage.getMemberId(context);
			String phone = UserStorage.getUserContactPhone(context);
			// Trimmed so that input made only of spaces counts as empty in submitFeedback.
			String des = feedbackInput.getText().toString().trim();
			submitFeedback(userId, phone, des);
			break;

		default:
			break;
		}
	}

	private void submitFeedback(String userId, String phone, String des) {
		FeedbackSubmitHandler handler = new FeedbackSubmitHandler(this, context,
				true);
		// Blank text is the only thing rejected, and this class sets no length limit.
		if (TextUtils.isEmpty(des)) {
			ToastUtil.show(context, "反馈内容不能为空");
		} else {
			ShopApi.submitFeedback(handler, userId, phone, des);
		}
	}

}
