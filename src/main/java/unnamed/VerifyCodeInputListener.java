/*
 * Checks the code typed into MoreFragment's codeDialog. Yes clears the old error and rejects an
 * empty code, or one that StringUtils.isLengthBelow flags against 6. Otherwise it passes the user
 * model's phone and the code to changePayPassword. No dismisses the dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.renlarel.shop.view.InputCodeDialogOnClickListener;

class VerifyCodeInputListener implements InputCodeDialogOnClickListener {

    VerifyCodeInputListener(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void Yes(String code) {
        fragment.codeDialog.clearErrorMsg();
        if (TextUtils.isEmpty(code))
            fragment.codeDialog.setErrorMsg("验证码不能为空");
        else if (StringUtils.isLengthBelow(code, 6))
            fragment.codeDialog.setErrorMsg("验证码不能少于6位");
        else
            fragment.changePayPassword(fragment.userModel.getUserPhone(), code);
    }

    @Override
    public void No() {
        fragment.codeDialog.dismiss();
    }

    final MoreFragment fragment;
}
