package toggle;

import android.hardware.Camera;
import android.widget.CompoundButton;

import com.dorlero.mc_android.zbar.CaptureActivity;

/**
 * Checked-change listener of a screen's toggle; the type selects the screen.
 * Type 1: the flash light toggle of the scan screen turns the camera's torch on and off.
 */
public final class TorchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public TorchToggleListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (type != 1) {
            return;
        }
        CaptureActivity activity = (CaptureActivity) target;
        // The camera is open only while the preview runs; before that the toggle has no effect.
        if (activity.cameraManager == null || activity.cameraManager.camera == null) {
            return;
        }
        Camera camera = activity.cameraManager.camera;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(isChecked ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // a camera without a flash rejects the mode
            e.printStackTrace();
        }
    }
}
