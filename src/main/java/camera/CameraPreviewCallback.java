package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Passes one preview frame to the handler set last, then forgets it, so each frame must be asked
 * for again.
 */
public final class CameraPreviewCallback implements Camera.PreviewCallback {

  public Handler handler;
  public int message;

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Handler thePreviewHandler = handler;
    if (thePreviewHandler != null) {
      Message msg = thePreviewHandler.obtainMessage(message, data);
      msg.sendToTarget();
      handler = null;
    }
  }
}
