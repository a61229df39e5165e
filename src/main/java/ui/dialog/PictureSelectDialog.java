/*
 * Dialog anchored at the bottom of the screen that offers photo capture, video capture or cancel.
 * A photo or video click takes the capture fragment from the item listener, prepares it and
 * requests camera permissions with a matching callback, then clears notifyOnDismiss. onDismiss
 * reads that flag, so the selector is exited only when the dialog closes without such a choice and
 * the config enables exit on cancel.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.R;

import listeners.ItemChoiceListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionChecker;
import selector.BackPressHandler;
import selector.PhotoCallback;
import selector.VideoCallback;

public class PictureSelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * When set, this must be a PhotoCallback, because onClick casts it to reach the capture
     * fragment.
     */
    public ItemChoiceListener itemClickListener;
    /**
     * Starts true and is only ever cleared, never set back, so later dismissals of the same
     * instance do not exit the selector.
     */
    public boolean notifyOnDismiss = true;
    /**
     * When set, this must be a VideoCallback, because onDismiss casts it.
     */
    public RecyclerItemClickListener dismissListener;


    @Override
    public void F() {
        super.F();
        // Sizes the window to the full real screen width and content height, pins it to the bottom
        // and sets the animation style. All of this is skipped when g0 or its window is null.
        if (g0 != null) {
            Window window = g0.getWindow();
            if (null != window) {
                window.setLayout(com.luck.picture.lib.utils.DensityUtil.getRealScreenWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
            }

        }
    }

    @Override
    public void H(View view, Bundle savedInstanceState) {
        TextView tvCamera = (TextView) view.findViewById(R.id.ps_tv_photo);
        TextView tvVideo = (TextView) view.findViewById(R.id.ps_tv_video);
        TextView tvCancel = (TextView) view.findViewById(R.id.ps_tv_cancel);
        // All three text views route their clicks to this dialog's onClick.
        tvVideo.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // With no item listener, a click requests nothing. Every click, cancel included, still
        // reaches W(true, false).
        if (itemClickListener != null) {
            // Photo and video both request the same camera permission set; only the callback type
            // differs.
            String[] permissions = PermissionConfig.CAMERA;
            if (id == R.id.ps_tv_photo) {
                BackPressHandler capture = ((PhotoCallback) itemClickListener).fragment;
                // prepareCapture runs before the permission request, and the new callback wraps
                // that same capture fragment.
                capture.prepareCapture();
                PhotoCallback photoCallback = new PhotoCallback(capture);
                PermissionChecker.getInstance().requestPermissions(capture, permissions, photoCallback);
                notifyOnDismiss = false;
            } else if (id == R.id.ps_tv_video) {
                BackPressHandler capture = ((PhotoCallback) itemClickListener).fragment;
                capture.prepareCapture();
                VideoCallback videoCallback = new VideoCallback(capture);
                PermissionChecker.getInstance().requestPermissions(capture, permissions, videoCallback);
                notifyOnDismiss = false;
            }
        }
        W(true, false);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // leave the selector when the dialog closes without a choice
            BackPressHandler capture = ((VideoCallback) dismissListener).fragment;
            if (capture.config.exitOnCancel && notifyOnDismiss) {
                capture.exitSelector();
            }
        }
    }

    public void setOnDismissListener(RecyclerItemClickListener listener) {
        this.dismissListener = listener;
    }

    public void setOnItemClickListener(ItemChoiceListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title and clears the window background before inflating, so only the inflated
        // layout shows.
        if (g0 != null) {
            g0.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (g0.getWindow() != null) {
                g0.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        return inflater.inflate(R.layout.ps_dialog_camera_selected, container);

    }
}
