/*
 * Reformats the offer EditText of RobBusinessDetailsActivity as the user types. A price keeps at
 * most four digits before the point and two after; a lone leading point gets a "0", and a leading
 * zero not followed by a point is cut back. Each correction calls setText on the same field, which
 * triggers onTextChanged again with the new text, so the rules settle over successive calls. Every
 * correction also resets the text size to 20 and moves the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;

public class PriceInputWatcher implements TextWatcher {

	final RobBusinessDetailsActivity activity;

	public PriceInputWatcher(RobBusinessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!TextUtils.isEmpty(s)){
			String temp = s.toString();
			/*如果以0或者0.等开头，则选择末尾*/
			if (temp.equals("0") || temp.startsWith("0")) {
				RobBusinessDetailsActivity.getOfferEdit(activity).setSelection(s.length());
			} else if (temp.indexOf(".") == 0 || 
					temp.indexOf(".") == temp.length()) {
				// A leading point, e.g. ".5", becomes "0.5" with the cursor placed after the
				// point.
				s = "0" + s;
				RobBusinessDetailsActivity.getOfferEdit(activity).setText(s);
				RobBusinessDetailsActivity.getOfferEdit(activity).setTextSize(20);
				RobBusinessDetailsActivity.getOfferEdit(activity).setSelection(2);
			} 
			
			//没有小数点时整数部分限制为4位
			if(temp.length()>4 && !temp.contains(".")){
				// For example, "12345" is cut to "1234", and the edit runs this watcher again with
				// the shorter text.
				RobBusinessDetailsActivity.getOfferEdit(activity).setText(s.subSequence(0, 4));
				RobBusinessDetailsActivity.getOfferEdit(activity).setTextSize(20);
				RobBusinessDetailsActivity.getOfferEdit(activity).setSelection(4);
			} else {
				if (s.toString().contains(".")) {
					//限制.前面字数
					if (s.toString().indexOf(".") > 4) {
						// Drops the digit just before the point: "12345.6" has its point at index
						// 5, giving "1234" + ".6" = "1234.6".
						s = s.toString().substring(0, s.toString().indexOf(".") - 1)
								+ s.toString().substring(s.toString().indexOf("."), s.length());
						RobBusinessDetailsActivity.getOfferEdit(activity).setText(s);
						RobBusinessDetailsActivity.getOfferEdit(activity).setTextSize(20);
						RobBusinessDetailsActivity.getOfferEdit(activity).setSelection(s.length());
					}
					//限制.后面字数
					if ((s.length() -1 - s.toString().indexOf(".")) > 2) {
						// Keeps two digits after the point: "3.14159" has its point at index 1, so
						// subSequence(0, 4) gives "3.14".
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						RobBusinessDetailsActivity.getOfferEdit(activity).setText(s);
						RobBusinessDetailsActivity.getOfferEdit(activity).setTextSize(20);
						RobBusinessDetailsActivity.getOfferEdit(activity).setSelection(s.length());
					}
				}
				// Only text that is just "." matches, and it becomes "0.".
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					RobBusinessDetailsActivity.getOfferEdit(activity).setText(s);
					RobBusinessDetailsActivity.getOfferEdit(activity).setTextSize(20);
					RobBusinessDetailsActivity.getOfferEdit(activity).setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// "05" is cut back to "0", and the method returns before the later code runs.
					if (!s.toString().substring(1, 2).equals(".")) {
						RobBusinessDetailsActivity.getOfferEdit(activity).setText(s.subSequence(0, 1));
						RobBusinessDetailsActivity.getOfferEdit(activity).setTextSize(20);
						RobBusinessDetailsActivity.getOfferEdit(activity).setSelection(1);
						return;
					}
				}
				if (s != null) {
					String tp = s.toString();
					if (Double.parseDouble(tp) > 0) {
					} else {

					}
				}
			}

		} 
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {


	}

	@Override
	public void afterTextChanged(Editable s) {


	}

}
