/*
 * Sets up the process-wide application object. attachBaseContext hands the APK and data
 * directories to MultiDexSupport.install unless the VM already supports multidex. onCreate stores
 * the instance for getInstance, opens the settings preferences, connects the socket client,
 * configures the shared image loader with a socket-based downloader, registers lifecycle
 * callbacks, loads the notice cache and starts a long-running service. The activities list is the
 * shared state that finishActivity and finishSameActivities scan to close screens by class, and
 * onTerminate finishes whatever is left in it before it clears the image caches and kills the
 * process.
 */
package com.dorlero.mc_android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.OrderScreenViews;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.message.LongRunningService;
import com.dorlero.mc_android.message.LongRunningService2;
import com.dorlero.mc_android.message.socket.SocketClient;
import com.dorlero.mc_android.message.socket.SocketImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.adapter.NoticeListAdapter;
import app.qualaria.listener.DialogProvider;
import app.lifecycle.ActivityLifecycleHandler;
import com.nostra13.universalimageloader.utils.StorageUtils;
import app.util2.AppHelper;

import image.loader.ImageSampleType;
import image.loader.QueueOrder;

import ui.widget.FadeInImageListener;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;


import multidex.MultiDexSupport;

public class SystemApplication extends Application {
    // 定义Activity列表
    public final ArrayList activities = new ArrayList<>();
    public String tag = "";
    public int count = 0;
    // 类的全局变量
    public static SystemApplication instance;

    /**
     * Returns the object stored by onCreate; if none is stored yet, it creates a new one with the
     * constructor and keeps that instead.
     */
    public static SystemApplication getInstance() {
        if (instance == null) {
            instance = new SystemApplication();
        }
        return instance;
    }

    /**
     * super.attachBaseContext runs first because getApplicationInfo below needs the base context
     * attached; attachBaseContext relies on this call for that step.
     */
    public final void installMultiDex(Context base) {
        super.attachBaseContext(base);
        HashSet installedApk = MultiDexSupport.installedApk;
        Log.i("MultiDex", "Installing application");
        if (MultiDexSupport.vmCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            try {
                // A RuntimeException here is treated as a test context: applicationInfo becomes
                // null and installation is skipped without failing startup.
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            // sourceDir is the installed APK path and dataDir the app's private data directory.
            MultiDexSupport.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            // Any other failure is rethrown unchecked, so application startup aborts rather than
            // running with classes that cannot load.
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public final void attachBaseContext(Context base) {
        OrderScreenViews.k = new DialogProvider(2);
        // The only call to super.attachBaseContext is inside installMultiDex, so removing this
        // line leaves the application without a base context.
        installMultiDex(base);
    }

    /**
     * 关闭指定的activity
     */
    public final void finishActivity(Class cls) {
        // When several entries share the class, the last match wins, but finishSameActivities then
        // closes every entry of that class; if cls is HomeActivity, every entry is closed.
        Activity activity = null;
        for (Object tempActivity : activities) {
            if (((Activity) tempActivity).getClass().equals(cls)) {
                activity = (Activity) tempActivity;
            }
        }
        if (null != activity) {
            this.finishSameActivities(activity);
        }
    }

    /**
     * 关闭列表中与指定activity同类型的activity；若指定的是主页，则关闭全部
     */
    public final void finishSameActivities(Activity currentActivity) {
        // An explicit iterator lets entries be removed mid-loop; list.remove inside a for-each
        // would throw ConcurrentModificationException.
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = ((Activity) iterator.next());
            // Null entries are skipped and stay in the list.
            if (null == activity) {
                continue;
            }
            // Passing a HomeActivity clears the whole list. For example, with [Home, Detail,
            // Detail], all three are finished and removed, while passing a Detail removes only the
            // two Detail entries.
            if (currentActivity instanceof HomeActivity) {
                // Activities already finishing are not finished again, but they are still dropped
                // from the list.
                if (!activity.isFinishing())
                    activity.finish();
                iterator.remove();
            } else {
                if (activity.getClass().equals(currentActivity.getClass())) {
                    if (!activity.isFinishing())
                        activity.finish();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // getInstance hands out this running application from here on
        instance = this;
        String result = AppHelper.pendingText;
        // Mode 0 is Context.MODE_PRIVATE. The same file name is read by BaseListActivity for
        // refresh times.
        settings = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);

        SocketClient.connectServer(getApplicationContext());
        Context context = getApplicationContext();

        // 图片默认显示配置
        DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_default)
                .showImageForEmptyUri(R.drawable.common_default)
                .showImageOnFail(R.drawable.common_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        // 图片加载器配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache(2097152)) // 缓存区设为2M
                .memoryCacheSizePercentage(13)
                .memoryCacheSize(1048576)
                .defaultDisplayImageOptions(defaultImageOptions)
                .writeDebugLogs()
                .imageDownloader(new SocketImageDownloader(context))
                .build();
        // A second init only logs a warning and keeps the first configuration.
        ImageLoader.getInstance().init(config);

        // 注册生命周期管理。
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
        NoticeListAdapter.loadCache(getApplicationContext());

        // From API 26, Android restricts startService for background apps, so newer systems go
        // through LongRunningService2.startWork instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LongRunningService2.startWork(this, new Intent(this, LongRunningService2.class));
        } else {
            startService(new Intent(this, LongRunningService.class));
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, so none of this cleanup
     * runs when a real device kills the process.
     */
    @Override
    public final void onTerminate() {
        super.onTerminate();
        FadeInImageListener.animatedUris.clear();
        // Activities are finished but not removed from the list.
        for (Object activity : activities) {
            if (null != activity && !((Activity) activity).isFinishing())
                ((Activity) activity).finish();
        }
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        // Killing the process must come last: nothing after it runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Null until onCreate opens the settings file.
     */
    public SharedPreferences settings = null;

}
