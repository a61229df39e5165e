/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lzf.easyfloat.core.FloatingWindowManager;
import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionFragment;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.lzf.easyfloat.utils.LifecycleUtils;

/** Floating windows: built with a Builder, then shown, hidden and dismissed by tag. */
public final class EasyFloat {

    public static final String WARN_NO_LAYOUT = "No layout exception. You need to set up the layout file.";
    public static final String WARN_PERMISSION = "No permission exception. You need to turn on overlay permissions.";
    public static final String WARN_CONTEXT_REQUEST = "Context exception. Request Permission need to pass in a activity context.";

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the float of tag. */
    public static void dismiss(String tag, boolean force) {
        FloatingWindowManager.dismiss(tag, force);
    }

    /** The view of the float of tag, or null. */
    public static View getFloatView(String tag) {
        return FloatingWindowManager.getView(tag);
    }

    /** The settings of one float, and show() to create it. */
    public static class Builder implements OnPermissionResult {
        public final Context activity;
        public final FloatConfig config = new FloatConfig();

        public Builder(Context activity) {
            this.activity = activity;
            LifecycleUtils.setApplication(activity);
        }

        /**
         * Creates the float: a float without a layout fails; one outside the current activity needs
         * the overlay permission, which is asked for when missing.
         */
        public void show() {
            if (config.layoutId == null && config.layoutView == null) {
                callbackCreateFailed(WARN_NO_LAYOUT);
            } else if (config.showPattern == null || config.showPattern == ShowPattern.CURRENT_ACTIVITY
                    || PermissionUtils.checkPermission(activity)) {
                FloatingWindowManager.create(activity, config);
            } else {
                Activity top = activity instanceof Activity ? (Activity) activity : LifecycleUtils.getTopActivity();
                if (top != null) {
                    PermissionFragment.requestPermission(top, this);
                } else {
                    callbackCreateFailed(WARN_CONTEXT_REQUEST);
                }
            }
        }

        /** Tells the callbacks that the float was not created, and logs why. */
        public void callbackCreateFailed(String reason) {
            if (config.callbacks instanceof OnFloatCallbacks) {
                ((OnFloatCallbacks) config.callbacks).createdResult(false, reason, null);
            }
            Log.w("EasyFloat", reason);
        }

        @Override
        public void permissionResult(boolean isOpen) {
            if (isOpen) {
                FloatingWindowManager.create(activity, config);
            } else {
                callbackCreateFailed(WARN_PERMISSION);
            }
        }
    }
}
