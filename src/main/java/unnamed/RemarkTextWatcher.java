/*
 * Limits the seller message field to 20 characters. On every change it reads the field through
 * TradeDetailsActivity's static getter. When the text is longer than 20, it shows a toast, cuts
 * the text to its first 20 characters and puts the cursor at the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renlarel.shop.activity.trade.TradeDetailsActivity;

public class RemarkTextWatcher implements TextWatcher {

    final TradeDetailsActivity activity;

    public RemarkTextWatcher(TradeDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 留言不能多于20个字
        if (TradeDetailsActivity.getSellerMessageEdit(activity).getText().length() > 20) {
            ToastUtil.show(activity.context, "留言不能多于20个字");
            // If this watcher is on the same field, setText runs onTextChanged again. The text is
            // then exactly 20 long, fails the "> 20" test and stops. Pasting 25 characters keeps
            // the first 20.
            TradeDetailsActivity.getSellerMessageEdit(activity).setText(TradeDetailsActivity.getSellerMessageEdit(activity).getText().toString()
                    .substring(0, 20));
            // 截取后来到20个字符的位置
            TradeDetailsActivity.getSellerMessageEdit(activity).setSelection(TradeDetailsActivity.getSellerMessageEdit(activity).getText()
                    .length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
