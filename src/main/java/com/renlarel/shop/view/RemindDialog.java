/*
 * Shows a two-button confirmation dialog built from dialog_remind_view. The title, message,
 * optional explanation line and button labels and colours are set through setters after
 * construction. onClick routes each button by view id to the DialogOnClickListener's No or Yes
 * method, and the dialog does not dismiss itself.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.shop.R;

public class RemindDialog extends Dialog implements android.view.View.OnClickListener {
	private Button btn_no;
	private Button btn_yes;
	private TextView tv_dialog_title;
	private TextView tv_content;
	/**
	 * Must be set before either button is clicked, because onClick calls it without a null check.
	 */
	private DialogOnClickListener listener;

	private Context mContext;
	private TextView tv_why;

	public RemindDialog(Context context) {
		super(context, R.style.dialog2);
		this.setContentView(R.layout.dialog_remind_view);
		mContext = context;
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_why = (TextView) findViewById(R.id.tv_why);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
	}

	public void setDialogOnClickListener(DialogOnClickListener l) {
		this.listener = l;
	}

	public void setTitle(String s) {
		tv_dialog_title.setText(s);
	}

	public void setContent(CharSequence s) {
		tv_content.setText(s);
	}
   public void setWhy(String s){
	   tv_why.setText(s);
   }
   /**
    * Takes a View visibility constant such as View.GONE, so callers can hide the explanation line.
    */
   public void setWhyVisibility(int i){
	   tv_why.setVisibility(i);
   }
	public void setButtonYes(String s) {
		btn_yes.setText(s);
	}

	public void setButtonNo(String s) {
		btn_no.setText(s);
	}
	public void setButtonYesTextColor(int s){
		btn_yes.setTextColor(s);
	}
	public void setButtonNoTextColor(int s){
		btn_no.setTextColor(s);
	}
	public void setButtonISEnabled(boolean s){
		btn_yes.setEnabled(s);
	}
	public boolean getButtonClickable(){
		return btn_yes.isClickable();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no:
			listener.No();
			break;
		case R.id.btn_yes:
			listener.Yes();
			break;
		default:
			break;
		}

	}

}
