/*
 * Rewinds a finished beep to its start so the next scan can play it again.
 */
package unnamed;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	  public void onCompletion(MediaPlayer mp) {
	    mp.seekTo(0);
	  }
}
