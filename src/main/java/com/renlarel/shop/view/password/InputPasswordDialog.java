package com.renlarel.shop.view.password;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.shop.R;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;

/**
 * 支付密码输入对话框: a masked input of at most 6 digits. As in InPutCodeDialog, taps are ignored
 * until a listener is set and neither button dismisses the dialog: Yes hands the trimmed digits to
 * the listener, No calls its No.
 */
public class InputPasswordDialog extends Dialog implements View.OnClickListener {

	/** 密码位数 */
	private static final int PASSWORD_LENGTH = 6;

	private InputCodeDialogOnClickListener listener;
	private TextView tv_dialog_title, tv_dialog_errormsg;
	private EditText passwordInput;
	private Button btn_no, btn_yes;

	public InputPasswordDialog(Context context) {
		super(context, R.style.dialog2);
		setContentView(R.layout.dialog_intput_password_view);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_errormsg = (TextView) findViewById(R.id.tv_dialog_errormsg);
		// 密码输入框(gridpasswordview)
		passwordInput = (EditText) findViewById(R.id.inputView);
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
	}

	// 设置回调接口
	public void setDialogOnClickListener(InputCodeDialogOnClickListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		tv_dialog_title.setText(title);
	}

	public void setErrorMsg(String msg) {
		tv_dialog_errormsg.setVisibility(View.VISIBLE);
		tv_dialog_errormsg.setText(msg);
	}

	public void clearErrorMsg() {
		tv_dialog_errormsg.setVisibility(View.GONE);
	}

	public void setButtonYes(String yes) {
		btn_yes.setText(yes);
	}

	public void setButtonNo(String no) {
		btn_no.setText(no);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no:
			if (listener != null) {
				listener.No();
			}
			break;
		case R.id.btn_yes:
			if (listener != null) {
				listener.Yes(passwordInput.getText().toString().trim());
			}
			break;
		}
	}
}
