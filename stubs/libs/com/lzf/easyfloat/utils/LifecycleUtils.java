/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Follows the app's activities, to know the one on top and to act once one is resumed. */
public final class LifecycleUtils {

    private static Application application;
    private static WeakReference<Activity> topActivity;
    private static final List<ResumeAction> pending = new ArrayList<>();

    /** Something to do with the next resumed activity. */
    public interface ResumeAction {
        void run(Activity activity);
    }

    private LifecycleUtils() {
    }

    /** Starts following the activities of the context's application (once). */
    public static synchronized void setApplication(Context context) {
        if (application != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        application = (Application) app;
        if (context instanceof Activity) {
            topActivity = new WeakReference<>((Activity) context);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
                List<ResumeAction> actions;
                synchronized (LifecycleUtils.class) {
                    actions = new ArrayList<>(pending);
                    pending.clear();
                }
                for (ResumeAction action : actions) {
                    action.run(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity != null && topActivity.get() == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /** The last resumed activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = topActivity;
        Activity activity = ref == null ? null : ref.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** Runs action with the next activity that is resumed. */
    public static synchronized void runOnNextResume(ResumeAction action) {
        pending.add(action);
    }
}
