/*
 * Timer that sets MoreFragment.isFirstLoad back to true when it finishes, which allows the code to
 * be resent. Its ticks do nothing, so only the total duration given at construction matters.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * 倒计时结束后允许再次发送验证码
 */
class ResendCountDownTimer extends CountDownTimer {

    ResendCountDownTimer(MoreFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.isFirstLoad = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    final MoreFragment fragment;
}
