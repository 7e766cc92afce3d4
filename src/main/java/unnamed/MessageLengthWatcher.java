/*
 * Shows a toast when the watched text reaches exactly 20 characters; it neither trims nor blocks
 * input, and the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.rob.RobBusinessDetailsActivity;

public class MessageLengthWatcher implements TextWatcher {

	final RobBusinessDetailsActivity activity;
	
	public MessageLengthWatcher(RobBusinessDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// The check is ==, so the toast fires each time the length lands on 20, e.g. typing the
		// 20th character or deleting back from 21, but not at 21 or more.
		if (s != null && s.toString().length() == 20)
			ToastUtil.show(activity.context, "留言不能多于20个字");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {


	}

	@Override
	public void afterTextChanged(Editable s) {


	}

}
