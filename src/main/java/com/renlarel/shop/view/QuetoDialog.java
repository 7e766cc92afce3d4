/*
 * Shows a two-button question dialog with a title, a content text and an optional explanation
 * line. The constructor inflates the layout and routes both buttons to onClick, which maps No and
 * Yes to the registered callback. The callback is expected to be set through
 * setDialogOnClickListener before either button is pressed. The setters adjust texts, colors, the
 * explanation's visibility and whether Yes is enabled.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.shop.R;

public class QuetoDialog extends Dialog implements
		android.view.View.OnClickListener {

	private DialogOnClickListener listener;
	private Context mContext;
	private TextView tv_dialog_title, tv_content, tv_why;
	private Button btn_no, btn_yes;

	public QuetoDialog(Context context) {
		super(context,R.style.dialog2);
		setContentView(R.layout.queto_dialog_view);
		mContext = context;
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_why = (TextView) findViewById(R.id.tv_why);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
	}

	// 设置回调接口
	public void setDialogOnClickListener(DialogOnClickListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		tv_dialog_title.setText(title);
	}

	/**
	 * Accepts a CharSequence, so styled text such as spans can be shown.
	 */
	public void setContent(CharSequence content) {
		tv_content.setText(content);
	}

	public void setWhy(String content) {
		tv_why.setText(content);
	}

	/**
	 * Takes one of the View visibility constants, for example GONE to hide the explanation
	 * entirely.
	 */
	public void setWhyVisibility(int visibility) {
		tv_why.setVisibility(visibility);
	}

	public void setButtonYes(String yes) {
		btn_yes.setText(yes);
	}

	public void setButtonNo(String no) {
		btn_no.setText(no);
	}

	public void setButtonYesTextColor(int color) {
		btn_yes.setTextColor(color);
	}

	public void setButtonNoTextColor(int color) {
		btn_no.setTextColor(color);
	}

	/**
	 * Only the Yes button is enabled or disabled; a disabled button delivers no clicks to onClick.
	 */
	public void setButtonISEnabled(boolean en) {
		btn_yes.setEnabled(en);
	}

	/**
	 * Reports the Yes button's clickable flag, which is separate from the enabled state set by
	 * setButtonISEnabled.
	 */
	public boolean getButtonClickable() {
		return btn_yes.isClickable();
	}

	@Override
	public void onClick(View v) {
		// The button id decides which callback method is called.
		switch (v.getId()) {
		case R.id.btn_no:
			listener.No();
			break;
		case R.id.btn_yes:
			listener.Yes();
			break;
		}
	}
}
