package camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Reads the screen size and picks the camera's preview size. Both are kept in landscape terms,
 * x the long side, as the camera delivers its frames.
 */
public final class CameraConfigurationManager {

  public final Context context;
  public Point screenResolution;
  public Point cameraResolution;

  public CameraConfigurationManager(Context context) {
    this.context = context;
  }

  /**
   * Reads the screen once, then picks the supported preview size closest to it.
   */
  public void initFromCameraParameters(Camera camera) {
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = manager.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // The screen is held in portrait, the frames come in landscape.
    screenResolution = size.x < size.y ? new Point(size.y, size.x) : size;
    cameraResolution = findBestPreviewSize(camera.getParameters(), screenResolution);
  }

  /**
   * Sets the chosen preview size and turns the preview upright for the portrait screen.
   */
  public void setDesiredCameraParameters(Camera camera) {
    Camera.Parameters parameters = camera.getParameters();
    if (cameraResolution != null) {
      parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
      camera.setParameters(parameters);
    }
    camera.setDisplayOrientation(90);
  }

  /**
   * The size with the smallest difference in width and height from the screen; the screen size
   * itself when the camera lists none.
   */
  private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes == null || sizes.isEmpty()) {
      Camera.Size current = parameters.getPreviewSize();
      return current != null ? new Point(current.width, current.height) : new Point(screen);
    }
    Camera.Size best = null;
    int bestDiff = Integer.MAX_VALUE;
    for (Camera.Size size : sizes) {
      int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
      if (diff < bestDiff) {
        best = size;
        bestDiff = diff;
      }
    }
    return new Point(best.width, best.height);
  }
}
