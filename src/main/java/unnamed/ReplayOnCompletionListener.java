/*
 * Rewinds a finished MediaPlayer to its start so it can play again. The stored capture activity is
 * not used.
 */
package unnamed;

import android.media.MediaPlayer;

import com.renlarel.shop.zbar.CaptureActivity;

public class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener
{
  final CaptureActivity activity;
  
  public ReplayOnCompletionListener(CaptureActivity paramCaptureActivity)
  {
    activity = paramCaptureActivity;
  }

  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    paramMediaPlayer.seekTo(0);
  }
}
