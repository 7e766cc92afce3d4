/*
 * Confirmation dialog with a third, middle button and two divider images, built from
 * dialog_new_remind_view. Setters fill the texts. setButtonNeutral reveals the middle button
 * beside the other two, and setButtonNetion leaves the middle button as the only one shown.
 * onClick maps each button id to No, Yes or Neutral on the DialogNewOnClickListener and ignores
 * clicks while no listener is set.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.shop.R;

public class RemindNewDialog extends Dialog implements android.view.View.OnClickListener {
	private Button btn_no;
	private Button btn_yes;
	private Button btn_middle;
	private ImageView Line_left,Line_right;
	
	private TextView tv_dialog_title;
	private TextView tv_content;
	/**
	 * May stay null: every branch of onClick checks it, so clicks before
	 * setDialogNewOnClickListener do nothing.
	 */
	private DialogNewOnClickListener listener;

	private TextView tv_why;

	public RemindNewDialog(Context context) {
		super(context, R.style.dialog2);
		this.setContentView(R.layout.dialog_new_remind_view);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_why = (TextView) findViewById(R.id.tv_why);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_middle = (Button) findViewById(R.id.btn_middle);
		
		Line_right = (ImageView) findViewById(R.id.Line_right);
		Line_left = (ImageView) findViewById(R.id.Line_left);
		
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
		btn_middle.setOnClickListener(this);
	}

	public void setDialogNewOnClickListener(DialogNewOnClickListener l) {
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
   public void setWhyVisibility(int i){
	   // Takes a View visibility constant, for example View.GONE to drop the explanation line.
	   tv_why.setVisibility(i);
   }
   public void setButtonYes(String s) {
		btn_yes.setText(s);
	}
   /**
    * 第三个中间的按钮
    * @param s
    */
   public void setButtonNeutral(String s) {
		// Visibility is forced here so that giving the middle button a label also shows it;
		// nothing in this class hides it again.
		btn_middle.setVisibility(View.VISIBLE);
		btn_middle.setText(s);
	}

	public void setButtonNo(String s) {
		btn_no.setText(s);
	}
	public void setButtonISEnabled(boolean s){
		btn_yes.setEnabled(s);
	}
	public boolean getButtonClickable(){
		return btn_yes.isClickable();
	}
	/**
	 * 隐藏左右按钮和分隔线，只显示中间的按钮
	 */
	public void setButtonNetion(){
		btn_yes.setVisibility(View.GONE);
		btn_no.setVisibility(View.GONE);
		
		Line_left.setVisibility(View.GONE);
		Line_right.setVisibility(View.GONE);
		btn_middle.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_no:
			if(listener!=null)
				listener.No();
			break;
		case R.id.btn_yes:
			if(listener!=null)
			listener.Yes();
			break;
		case R.id.btn_middle:
			if(listener!=null)
				listener.Neutral();
				break;
		default:
			break;
		}

	}

}
