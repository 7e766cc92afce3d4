/*
 * Caps the length of the shop attribute being edited, with the limit chosen by
 * EditShopAttributeActivity.getAttributeType: 20 for type 1, 11 for type 2, 80 for type 5 and 12
 * for type 6. Other types have no limit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.more.EditShopAttributeActivity;

/**
 * 备注信息，微信号，姓名输入监听类
 */
public class ShopAttributeLengthWatcher implements TextWatcher{

	final EditShopAttributeActivity activity;
	
	public ShopAttributeLengthWatcher(EditShopAttributeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		switch (EditShopAttributeActivity.getAttributeType(activity)) {
		case 1:	// 备注，最多20个字符
			// Each call deletes only the last character, but editing s inside afterTextChanged
			// calls this watcher again. A paste giving 23 characters is therefore trimmed to 22,
			// 21 and then 20.
			if (s.toString().length() > 20) {
				s.delete(s.toString().length() - 1, s.toString().length());
			}
			
			break;
			
		case 2:	// 手机号，11
			if (s.toString().length() > 11) {
				s.delete(s.toString().length() - 1, s.toString().length());
			}
			
			break;
			
		case 5: // 微信输入框，最多80个字符
			if (s.toString().length() > 80) {
				s.delete(s.toString().length() - 1, s.toString().length());
			}
			
			break;
		case 6:	// 姓名输入框，最多12个字符
			if (s.toString().length() > 12) {
				s.delete(s.toString().length() - 1, s.toString().length());
			}
			
			break;
		}
	}

}
