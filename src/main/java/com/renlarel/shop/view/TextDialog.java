/*
 * Dialog with a title, a content label and a close button. The constructor builds the layout and
 * wires only the close button, which dismisses the dialog.
 */
package com.renlarel.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.shop.R;

public class TextDialog extends Dialog implements View.OnClickListener {
	private Context mContext;

	private TextView tv_title, tv_content;
	private Button btn_close_dialog;



	public TextDialog(Context context) {
		super(context, R.style.dialog2);
		this.mContext = context;
		// The content view must be set before the lookups below, or findViewById would not find
		// these views.
		setContentView(R.layout.dialog_text_layout);

		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_close_dialog = (Button) findViewById(R.id.btn_close_dialog);

		tv_content = (TextView) findViewById(R.id.tv_content);

		btn_close_dialog.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close_dialog:
			// Close is the only wired view, so every click handled here dismisses.
			dismiss();
		default:
			break;
		}
	}

}
