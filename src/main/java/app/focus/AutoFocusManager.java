package app.focus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the camera focused while the preview runs: focuses, waits two seconds after each result
 * and focuses again, until stop. Cameras with a fixed focus are left alone.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {

  private static final String TAG = "AutoFocusManager";
  private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

  public final Camera camera;
  public final boolean useAutoFocus;
  public final Handler handler;
  public boolean stopped;
  public boolean focusing;

  private final Runnable focusTask = new Runnable() {
    @Override
    public void run() {
      start();
    }
  };

  public AutoFocusManager(Camera camera) {
    this.camera = camera;
    String focusMode = camera.getParameters().getFocusMode();
    this.useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
        || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
    this.handler = new Handler(Looper.getMainLooper());
    start();
  }

  @Override
  public synchronized void onAutoFocus(boolean success, Camera theCamera) {
    focusing = false;
    if (!stopped) {
      handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
    }
  }

  public synchronized void start() {
    if (useAutoFocus && !stopped && !focusing) {
      try {
        camera.autoFocus(this);
        focusing = true;
      } catch (RuntimeException re) {
        // The camera may already be gone; try again later.
        Log.w(TAG, "Unexpected exception while focusing", re);
        handler.postDelayed(focusTask, AUTO_FOCUS_INTERVAL_MS);
      }
    }
  }

  /**
   * Stops refocusing and cancels a focus in progress.
   */
  public synchronized void stop() {
    stopped = true;
    handler.removeCallbacks(focusTask);
    if (useAutoFocus) {
      try {
        camera.cancelAutoFocus();
      } catch (RuntimeException re) {
        Log.w(TAG, "Unexpected exception while cancelling focusing", re);
      }
    }
  }
}
