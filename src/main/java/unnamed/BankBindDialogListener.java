/*
 * Backs the bind-card reminder dialog: Yes closes it and opens InputBankNumberActivity with flag
 * 1, and No only closes it.
 */
package unnamed;

import android.content.Intent;

import com.renlarel.shop.activity.more.wallet.MyBalanceActivity;
import com.renlarel.shop.activity.more.wallet.bank.InputBankNumberActivity;
import com.renlarel.shop.view.DialogOnClickListener;
import com.renlarel.shop.view.RemindDialog;

/**
 * Description:绑定银行卡 提示框的 回调
 */
public class BankBindDialogListener implements DialogOnClickListener {
    final MyBalanceActivity activity;
    final RemindDialog dialog;

    public BankBindDialogListener(MyBalanceActivity activity, RemindDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void Yes() {
        dialog.dismiss();
        Intent intent = new Intent(activity, InputBankNumberActivity.class);
        // WalletBankCheckHandler opens the same screen with flag 2 instead, so the two entry
        // points hand it different values.
        intent.putExtra("flag", 1);
        activity.startActivity(intent);
    }

    @Override
    public void No() {
        dialog.dismiss();
    }
}
