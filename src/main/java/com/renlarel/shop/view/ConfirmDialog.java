/*
 * Shows a one-button confirmation dialog with a title and a prompt. The constructor inflates the
 * layout, looks up the views, wires the button to this class and stores the callback. A click on
 * the button calls the callback's Yes.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.shop.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	private DialogOnClickListener listener;
	private TextView tv_dialog_title, tv_prompt;
	private Button btn;

	/**
	 * The theme is supplied by the caller, and the listener is fixed at construction with no
	 * setter.
	 */
	public ConfirmDialog(Context context, int theme,DialogOnClickListener listener) {
		super(context, theme);
		setContentView(R.layout.dialog_confirm_view);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		this.listener=listener;
	}
	public void setTitle(String title) {
		tv_dialog_title.setText(title);
	}

	public void setPrompt(String prompt) {
		tv_prompt.setText(prompt);
	}
	
	/**
	 * This setter and setButtonNo both write the label of the single button, so whichever is
	 * called last wins.
	 */
	public void setButtonYes(String yes) {
		btn.setText(yes);
	}

	public void setButtonNo(String no) {
		btn.setText(no);
	}
	
	public void setButtonTextColor(int color){
		btn.setTextColor(color);
	}
	@Override
	public void onClick(View v) {
		// The view id decides which callback runs. Only the one button is registered, so only Yes
		// is ever invoked from here.
		switch (v.getId()) {
		case R.id.btn:
			listener.Yes();
			break;
		}
	}


}
