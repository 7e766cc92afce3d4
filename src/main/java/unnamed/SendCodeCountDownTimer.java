/*
 * Gates resending of the SMS code. SendCodeCallback starts the timer after a code is sent, the
 * ticks do nothing, and when it ends code sending is enabled again, so
 * SetPayPasswordConfirmListener will request a new code.
 */
package unnamed;

import android.os.CountDownTimer;

import com.renlarel.shop.activity.more.wallet.SetPayPasswordActivity;

public class SendCodeCountDownTimer extends CountDownTimer {
    final SetPayPasswordActivity activity;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔时长
     */
    public SendCodeCountDownTimer(SetPayPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        SetPayPasswordActivity.setCodeEnabled(this.activity, true);

    }
}
