/*
 * Plays a short beep and requests vibration for the scan screen after a code is decoded.
 * updateSettings decides whether to beep from the ringer mode and builds the MediaPlayer, loaded
 * from R.raw.beep, when none exists. CaptureHandler reads shouldBeep, shouldVibrate and
 * mediaPlayer while holding this object's lock, the same lock the synchronized methods use.
 */
package app.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.zbar.CaptureActivity;

import java.io.Closeable;
import java.io.IOException;

/** Manages beeps and vibrations for {@link CaptureActivity}. */
public final class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

  public final CaptureActivity activity;
  public MediaPlayer mediaPlayer;
  public boolean shouldBeep;
  public  boolean shouldVibrate;

  public BeepManager(CaptureActivity activity) {
    this.activity = activity;
    this.mediaPlayer = null;
    updateSettings();
  }

  public final synchronized void updateSettings() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    // The beep plays only in RINGER_MODE_NORMAL; silent and vibrate modes mute it, while vibration
    // stays on in every mode.
    shouldBeep = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    shouldVibrate = true;
    // The player is built once and kept if the ringer later goes silent; if building returned
    // null, it is tried again on the next call that allows a beep.
    if (shouldBeep && mediaPlayer == null) {
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      mediaPlayer = buildMediaPlayer(activity);
    }
  }

  /**
   * Called on each decoded code, before the beep: reads the ringer mode again so the beep follows
   * the current setting.
   */
  public final void onActivity() {
    updateSettings();
  }

  @Override
  public final  synchronized void close() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public final synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED, which ends the scan screen; other errors drop
    // the player and rebuild it. Returning true marks the error handled, so the completion
    // listener is not called for it.
    if (what == 100) {
      activity.finish();
    } else {
      mp.release();
      mediaPlayer = null;
      updateSettings();
    }
    return true;
  }

  public final MediaPlayer buildMediaPlayer(CaptureActivity activity) {
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    try {
      AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        file.close();
      }
      mediaPlayer.setVolume(0.10f, 0.10f);
      // prepare() is synchronous, so the returned player can start at once. On IOException the
      // player is released and null is returned, which leaves the beep off until a later rebuild
      // succeeds.
      mediaPlayer.prepare();
      return mediaPlayer;
    } catch (IOException ioe) {
      Log.w("a", ioe);
      mediaPlayer.release();
      return null;
    }
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    // When the beep has finished playing, rewind to queue up another one.
    mp.seekTo(0);
  }
}
