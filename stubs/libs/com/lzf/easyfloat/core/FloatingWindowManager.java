/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.data.FloatConfig;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.utils.LifecycleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The floats that are shown, by tag: creates a float's window, shows or hides it and removes it.
 * A CURRENT_ACTIVITY float sits in the top activity's window (and waits for one to be resumed when
 * none is known); the others are overlay windows.
 */
public final class FloatingWindowManager {

    /** The tag of a float created without one. */
    public static final String DEFAULT_TAG = "default";

    private static final Map<String, Float> floats = new HashMap<>();

    /** One shown float. */
    static final class Float {
        final FloatConfig config;
        final View view;
        final WindowManager windowManager;
        final WindowManager.LayoutParams params;
        boolean needShow = true;

        Float(FloatConfig config, View view, WindowManager windowManager, WindowManager.LayoutParams params) {
            this.config = config;
            this.view = view;
            this.windowManager = windowManager;
            this.params = params;
        }
    }

    private FloatingWindowManager() {
    }

    private static String tagOf(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    /**
     * Creates the float of config. False (and the callbacks told why) when a float with its tag
     * exists or its window cannot be added.
     */
    public static synchronized boolean create(Context context, final FloatConfig config) {
        final String tag = tagOf(config.floatTag);
        if (floats.containsKey(tag)) {
            failed(config, "Tag exception. You need to set different EasyFloat tag.");
            return false;
        }
        boolean inActivity = config.showPattern == null || config.showPattern == ShowPattern.CURRENT_ACTIVITY;
        Activity activity = context instanceof Activity ? (Activity) context : LifecycleUtils.getTopActivity();
        if (inActivity && activity == null) {
            LifecycleUtils.setApplication(context);
            LifecycleUtils.runOnNextResume(new LifecycleUtils.ResumeAction() {
                @Override
                public void run(Activity resumed) {
                    create(resumed, config);
                }
            });
            return true;
        }
        Context host = inActivity ? activity : context.getApplicationContext();
        WindowManager windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
        View view = config.layoutView != null ? config.layoutView
                : LayoutInflater.from(host).inflate(config.layoutId, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (inActivity) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = config.gravity != 0 ? config.gravity : Gravity.START | Gravity.TOP;
        if (config.offsetPair instanceof kotlin.Pair) {
            // The offset is in screen directions (right and down are positive), while the window's
            // x and y count from the side its gravity names.
            kotlin.Pair<?, ?> offset = (kotlin.Pair<?, ?>) config.offsetPair;
            int dx = offset.getFirst() instanceof Integer ? (Integer) offset.getFirst() : 0;
            int dy = offset.getSecond() instanceof Integer ? (Integer) offset.getSecond() : 0;
            params.x = fromRight(params.gravity) ? -dx : dx;
            params.y = fromBottom(params.gravity) ? -dy : dy;
        }
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            failed(config, String.valueOf(e));
            return false;
        }
        Float f = new Float(config, view, windowManager, params);
        floats.put(tag, f);
        if (config.dragEnable) {
            drag(f);
        }
        if (config.invokeView instanceof OnInvokeView) {
            ((OnInvokeView) config.invokeView).invoke(view);
        }
        if (config.callbacks instanceof OnFloatCallbacks) {
            ((OnFloatCallbacks) config.callbacks).createdResult(true, null, view);
        }
        return true;
    }

    private static void failed(FloatConfig config, String reason) {
        if (config.callbacks instanceof OnFloatCallbacks) {
            ((OnFloatCallbacks) config.callbacks).createdResult(false, reason, null);
        }
    }

    /**
     * Lets the float be dragged; on release a float whose side pattern is horizontal (or left or
     * right) moves to the nearer side edge.
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void drag(final Float f) {
        final boolean fromRight = fromRight(f.params.gravity);
        final boolean fromBottom = fromBottom(f.params.gravity);
        f.view.setOnTouchListener(new View.OnTouchListener() {
            float lastX;
            float lastY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        moved = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        if (!moved && Math.abs(dx) < 2 && Math.abs(dy) < 2) {
                            return false;
                        }
                        moved = true;
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        f.params.x += fromRight ? -dx : dx;
                        f.params.y += fromBottom ? -dy : dy;
                        update(f);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (moved) {
                            stickToSide(f, fromRight);
                        }
                        return moved;
                    default:
                        return false;
                }
            }
        });
    }

    private static boolean fromRight(int gravity) {
        return (Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR)
                & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    private static boolean fromBottom(int gravity) {
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
    }

    private static void stickToSide(Float f, boolean fromRight) {
        Object side = f.config.sidePattern;
        if (side != SidePattern.AUTO_HORIZONTAL && side != SidePattern.RESULT_HORIZONTAL
                && side != SidePattern.LEFT && side != SidePattern.RESULT_LEFT
                && side != SidePattern.RIGHT && side != SidePattern.RESULT_RIGHT) {
            return;
        }
        DisplayMetrics metrics = f.view.getResources().getDisplayMetrics();
        int free = Math.max(0, metrics.widthPixels - f.view.getWidth());
        int fromLeft = fromRight ? free - f.params.x : f.params.x;
        boolean toLeft = side == SidePattern.LEFT || side == SidePattern.RESULT_LEFT
                || ((side == SidePattern.AUTO_HORIZONTAL || side == SidePattern.RESULT_HORIZONTAL) && fromLeft < free / 2);
        f.params.x = toLeft == fromRight ? free : 0;
        update(f);
    }

    private static void update(Float f) {
        try {
            f.windowManager.updateViewLayout(f.view, f.params);
        } catch (Exception ignored) {
            // the window is already gone
        }
    }

    /**
     * Shows or hides the float of tag (none: the default tag). needShow tells whether it is to be
     * shown again later.
     */
    public static synchronized void visible(boolean isShow, String tag, boolean needShow) {
        Float f = floats.get(tagOf(tag));
        if (f == null) {
            return;
        }
        f.needShow = needShow;
        f.view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /** Removes the float of tag (none: the default tag); force removes it without waiting. */
    public static synchronized void dismiss(String tag, boolean force) {
        Float f = floats.remove(tagOf(tag));
        if (f == null) {
            return;
        }
        try {
            if (force) {
                f.windowManager.removeViewImmediate(f.view);
            } else {
                f.windowManager.removeView(f.view);
            }
        } catch (Exception ignored) {
            // the window is already gone
        }
        if (f.config.callbacks instanceof OnFloatCallbacks) {
            ((OnFloatCallbacks) f.config.callbacks).dismiss();
        }
    }

    /** The view of the float of tag (none: the default tag), or null when it is not shown. */
    public static synchronized View getView(String tag) {
        Float f = floats.get(tagOf(tag));
        return f == null ? null : f.view;
    }
}
