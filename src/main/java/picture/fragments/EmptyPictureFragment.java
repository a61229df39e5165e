/*
 * Screen with an empty layout that goes straight to the camera. When the fragment is first created
 * it calls openCamera. After a capture, the media either finishes the selection or, if it fails
 * the limit check, closes the fragment. The permission handler opens the camera only when the
 * needed permission is held; otherwise it shows a toast and exits. A cancelled activity result
 * also exits.
 */
package picture.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import base.BackPressHandler;
import app.util.AppUtils;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.ToastUtils;

public class EmptyPictureFragment extends BackPressHandler {
    public static final int INITIAL_MODE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.ps_empty; // 布局资源 id
    }


    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The camera opens only on a fresh start, so recreating the fragment from saved state does
        // not open it a second time.
        if (savedInstanceState == null) {
            openCamera();
        }
    }

    @Override // 处理用户选择的媒体资源
    public final void handleSelectedMedia(LocalMedia media) {
        // Only a result of 0 from checkMediaLimit finishes the selection; any other value closes
        // the fragment.
        if(checkMediaLimit(media, false)==0) {
            finishSelection();
        }else{
            exitFragment();
        }

    }

    @Override
    public final void checkPermissions(String[] permissions) {
        prepareCapture();
        boolean requiredPermissions = AppUtils.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA});
        boolean legacyStorage = !com.luck.picture.lib.utils.SdkVersionUtils.isQ();
        // Before Android Q, write-storage permission decides. From Q on, camera permission alone
        // decides.
        boolean storageGranted = legacyStorage
                ? AppUtils.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                : requiredPermissions;
        if (storageGranted) {
            openCamera();
        } else {
            // When both permissions are missing, only the camera message is shown.
            if(!AppUtils.hasPermissions(getContext(), new String[]{Manifest.permission.CAMERA})){
                ToastUtils.showToast(getContext(),getString(R.string.ps_camera));
            }else if(!AppUtils.hasPermissions(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                ToastUtils.showToast(getContext(),getString(R.string.ps_jurisdiction));
            }
            exitFragment();
        }
        // The pending permission request is reset on both paths, so a later callback does not
        // reuse it.
        PermissionConfig.CURRENT_REQUEST_PERMISSION = new String[0];
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // A result code of 0 (Activity.RESULT_CANCELED) means the capture was abandoned, so the
        // fragment closes.
        if (resultCode == 0) {
            exitFragment();
        }
    }
}
