/*
 * Shows an input dialog with a title, an error line, one text field and Yes/No buttons. The
 * constructor wires both buttons to this class's onClick. Callers configure the field's type,
 * maximum length and text, then set a callback. On Yes the callback receives the trimmed field
 * text, and on No it is called without arguments. If no callback is set, clicks do nothing.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.shop.R;

/**
 * 输入对话框
 */
public class InPutCodeDialog extends Dialog implements android.view.View.OnClickListener {

	private InputCodeDialogOnClickListener listener;
	private TextView tv_dialog_title, tv_dialog_errormsg;
	private EditText tv_content;
	private Button btn_no, btn_yes;

	public InPutCodeDialog(Context context) {
		super(context, R.style.dialog2);
		setContentView(R.layout.dialog_intput_view);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_errormsg = (TextView) findViewById(R.id.tv_dialog_errormsg);
		tv_content = (EditText) findViewById(R.id.tv_content_input);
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

	/**
	 * Shows the error line with the given text; clearErrorMsg hides it again with GONE, so it then
	 * takes no space.
	 */
	public void setErrorMsg(String title) {
		tv_dialog_errormsg.setVisibility(View.VISIBLE);
		tv_dialog_errormsg.setText(title);
	}

	public void clearErrorMsg() {
		tv_dialog_errormsg.setVisibility(View.GONE);
	}

	public void setContent(String content) {
		tv_content.setText(content);
	}

	public void setButtonYes(String yes) {
		btn_yes.setText(yes);
	}

	public void setButtonNo(String no) {
		btn_no.setText(no);
	}

	/**
	 * 设置EditText输入的类型是数字
	 */
	public void setContentInputType() {
		tv_content.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * 设置EditText输入的类型是数字密码
	 */
	public void setContentInputTypePasAndNum() {
		// Combining the number class with the password variation gives a digits-only field whose
		// characters are masked.
		tv_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	/**
	 * 设置最大输入长度
	 */
	public void setContentMaxLen(int Int) {
		// Replaces every filter previously set on the field with this single length limit. For
		// example, 6 stops input after six characters.
		InputFilter[] filters = { new InputFilter.LengthFilter(Int) };
		tv_content.setFilters(filters);
	}

	/**
	 * 判断输入内容是否长于指定长度
	 */
	public boolean isSixLengthPasd(int leg) {
		// Trims the text before measuring it, so surrounding spaces do not count. The result is
		// true only for non-empty text strictly longer than leg. For example, with leg 5, "123456"
		// gives true and "12345" gives false.
		String pwd = tv_content.getText().toString().trim();
		return !TextUtils.isEmpty(pwd) && pwd.length() > leg ? true : false;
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
				// Passes the trimmed field text, so leading and trailing spaces never reach the
				// callback.
				listener.Yes(tv_content.getText().toString().trim());
			}
			break;
		}
	}
}
