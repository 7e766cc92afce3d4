/*
 * Validates the password typed during card deletion and, when it passes, sends its Base64 form for
 * the selected card to the server through ShowMyBankActivity.submitPassword.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.activity.more.wallet.bank.ShowMyBankActivity;
import com.renlarel.shop.ahibernate.model.MyBankCarkModel;
import com.renlarel.shop.view.InputCodeDialogOnClickListener;

import org.kobjects.base64.Base64;

/**
 * 输入密码的对话框事件处理
 */

public class DeleteBankCardPasswordListener implements InputCodeDialogOnClickListener {
    final ShowMyBankActivity activity;
    final MyBankCarkModel model;

    public DeleteBankCardPasswordListener(ShowMyBankActivity showMyBankActivity, MyBankCarkModel model) {
        this.activity = showMyBankActivity;
        this.model = model;
    }

    @Override
    public void Yes(String paramString) {
        // Earlier errors are cleared first so only the current check's message shows; an empty
        // entry is rejected before the length check, so a blank gets the empty message rather than
        // the too-short one.
        activity.passwordDialog.clearErrorMsg();
        if (TextUtils.isEmpty(paramString)) {
            activity.passwordDialog.setErrorMsg("密码不能为空");
        } else if (activity.isShorterThan(paramString, 6)) {
            activity.passwordDialog.setErrorMsg("密码不能少于6位");
        } else {
            String pwd_Bytes = Base64.encode(paramString.getBytes());
            Logger.debug("---删除银行卡时：输入加密后code---");
            // 网络请求，连接服务器，验证码是否正确
            ShowMyBankActivity.submitPassword(activity, pwd_Bytes, model);
        }
    }

    @Override
    public void No() {
        activity.passwordDialog.dismiss();
    }
}
