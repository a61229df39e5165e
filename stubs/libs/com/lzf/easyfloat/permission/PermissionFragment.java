/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/**
 * A view-less fragment that opens the overlay permission settings and, when the user comes back,
 * tells onPermissionResult whether the permission is now granted; then it removes itself.
 */
public class PermissionFragment extends Fragment {

    /** Request code of the settings screen. */
    public static final int REQUEST_CODE = 199;

    /** Told the result of the next request. */
    public static OnPermissionResult onPermissionResult;

    /** Adds a PermissionFragment to activity, which asks for the permission for result. */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        onPermissionResult = result;
        activity.getFragmentManager().beginTransaction()
                .add(new PermissionFragment(), activity.getLocalClassName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            deliver(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        final Activity activity = getActivity();
        // The settings may take a moment to report the change, so the check waits a little.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver(activity != null && PermissionUtils.checkPermission(activity));
            }
        }, 500);
    }

    private void deliver(boolean granted) {
        OnPermissionResult result = onPermissionResult;
        onPermissionResult = null;
        if (result != null) {
            result.permissionResult(granted);
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
