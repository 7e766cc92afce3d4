/*
 * Runnable that sends an empty message with what 0 to AppStart's start handler for the listener's
 * activity.
 */
package unnamed;

import com.renlarel.shop.activity.AppStart;

class AppStartHandlerTask implements Runnable {
    final SplashAnimationListener launcher;
    AppStartHandlerTask(SplashAnimationListener launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        AppStart.getStartHandler(launcher.activity).sendEmptyMessage(0);
    }
}
