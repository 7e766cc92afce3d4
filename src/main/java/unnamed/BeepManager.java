/*
 * Plays a short bundled beep after a scan, using one MediaPlayer that is built once and then
 * reused. The constructor calls updatePrefs, which decides from the ringer mode whether beeping is
 * allowed and builds the player the first time it is. playBeepAndVibrate then starts that player.
 * Vibration is set to false in updatePrefs and nothing here sets it to true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renlarel.shop.R;

import java.io.IOException;

public final class BeepManager {

	  private static final String TAG = BeepManager.class.getSimpleName();

	  private static final float BEEP_VOLUME = 0.50f;
	  private static final long VIBRATE_DURATION_MS = 200L;

	  private final Activity activity;
	  private MediaPlayer mediaPlayer;
	  private boolean playBeep;
	  private boolean vibrate;

	  public BeepManager(Activity activity) {
	    this.activity = activity;
	    this.mediaPlayer = null;
	    updatePrefs();
	  }

	  /**
	   * Re-reads the ringer mode on each call but builds the player only once, so switching to
	   * silent later blocks playback and keeps the player.
	   */
	  public void updatePrefs() {
	    playBeep = shouldBeep(PreferenceManager.getDefaultSharedPreferences(activity), activity);
	    vibrate = false;
	    if (playBeep && mediaPlayer == null) {
	      // Routes the hardware volume keys to the music stream, the same stream the beep plays
	      // on.
	      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	      mediaPlayer = buildMediaPlayer(activity);
	    }
	  }

	  public void playBeepAndVibrate() {
	    // mediaPlayer stays null if building it failed, so playback silently does nothing.
	    if (playBeep && mediaPlayer != null) {
	      mediaPlayer.start();
	    }
	    if (vibrate) {
	      Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	      vibrator.vibrate(VIBRATE_DURATION_MS);
	    }
	  }

	  /**
	   * The prefs argument is not read. The result is true only in normal ringer mode, so silent
	   * and vibrate modes suppress the beep.
	   */
	  private static boolean shouldBeep(SharedPreferences prefs, Context activity) {
	    boolean shouldPlayBeep = true;
	    if (shouldPlayBeep) {
	      AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	      if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
		shouldPlayBeep = false;
	      }else{
	        shouldPlayBeep = true;
	      }
	    }
	    return shouldPlayBeep;
	  }

	  private static MediaPlayer buildMediaPlayer(Context activity) {
	    MediaPlayer mediaPlayer = new MediaPlayer();
	    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
	    // When the beep has finished playing, rewind to queue up another one.
	    AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
	    try {
	      mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file
	          .getLength());
	      // The asset descriptor is closed once setDataSource has taken its file descriptor,
	      // offset and length.
	      file.close();
	      mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
	      mediaPlayer.prepare();
	    } catch (IOException ioe) {
	      Log.w(TAG, ioe);
	      // A null return means the beep resource could not be loaded or prepared.
	      mediaPlayer = null;
	    }
	    return mediaPlayer;
	  }

}
