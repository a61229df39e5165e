package camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dorlero.mc_android.R;

import java.io.IOException;

import app.focus.AutoFocusManager;

/**
 * Owns the camera of the scan screen. The capture handler starts the preview and the autofocus
 * itself, under this object's lock; this class opens and closes the camera and hands one preview
 * frame at a time to the decode thread.
 */
public final class CameraManager {

  public final Context context;
  public final CameraConfigurationManager configManager;
  public final CameraPreviewCallback previewCallback;
  public Camera camera;
  public AutoFocusManager autoFocusManager;
  public boolean previewing;
  public boolean initialized;

  public CameraManager(Context context) {
    this.context = context;
    this.configManager = new CameraConfigurationManager(context);
    this.previewCallback = new CameraPreviewCallback();
  }

  /**
   * Opens the camera if it is not open yet and draws its preview on the holder. The first time
   * the screen resolution is read and the best preview size picked.
   *
   * @throws IOException when the camera can't be opened or can't draw on the holder
   */
  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    Camera theCamera = camera;
    if (theCamera == null) {
      try {
        theCamera = Camera.open();
      } catch (RuntimeException e) {
        throw new IOException("Camera.open() failed", e);
      }
      if (theCamera == null) {
        throw new IOException("No camera");
      }
      camera = theCamera;
    }
    theCamera.setPreviewDisplay(holder);
    if (!initialized) {
      initialized = true;
      configManager.initFromCameraParameters(theCamera);
    }
    configManager.setDesiredCameraParameters(theCamera);
  }

  /**
   * Releases the camera; the next openDriver opens it again.
   */
  public synchronized void closeDriver() {
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }

  /**
   * Asks for one preview frame; it reaches the handler as an R.id.decode message with the frame's
   * bytes. Nothing is asked while the preview is stopped.
   */
  public synchronized void requestPreviewFrame(Handler handler) {
    Camera theCamera = camera;
    if (theCamera != null && previewing) {
      previewCallback.handler = handler;
      previewCallback.message = R.id.decode;
      theCamera.setOneShotPreviewCallback(previewCallback);
    }
  }
}
