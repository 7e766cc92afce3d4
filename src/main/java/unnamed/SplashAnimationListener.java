/*
 * Once the splash animation ends, waits 500 milliseconds on the activity's UI handler and then
 * runs AppStartHandlerTask. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.renlarel.shop.activity.AppStart;

public class SplashAnimationListener implements Animation.AnimationListener {
    final AppStart activity;

    public SplashAnimationListener(AppStart activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppStart.getUiHandler(activity).postDelayed(new AppStartHandlerTask(this), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
