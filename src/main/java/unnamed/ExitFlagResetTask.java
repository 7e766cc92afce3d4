/*
 * Runs on a Timer thread two seconds after exitApp's first press and clears exitPending.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 退出标记任务
 **/
final class ExitFlagResetTask extends TimerTask {

    @Override
    public void run() {
        AppUtils.exitPending = false;
    }
}
