package com.dorlero.mc_android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.d_2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.message.LongRunningService;
import com.dorlero.mc_android.message.LongRunningService2;
import com.dorlero.mc_android.message.socket.SocketClient;
import com.dorlero.mc_android.message.socket.SocketImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoaderEngine;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.e_2;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import naming.CacheNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.adapter.NoticeListAdapter;
import app.qualaria.listener.DialogProvider;
import app.lifecycle.ActivityLifecycleHandler;
import storage.StorageHelper;
import app.util2.AppHelper;

import image.loader.ImageSampleType;
import image.loader.QueueOrder;

import ui.widget.FadeInImageListener;

import cache.LruMemoryCache;
import disk.FileDiskCache;
import decode.DefaultImageDecoder;
import display.BitmapLoadTarget;

import logging.Logger2;

import multidex.MultiDexSupport;

/**
 * Keeps a list of open activities and sets up the socket connection, image loader and background
 * service once for each process start.
 */
public class SystemApplication extends Application {
    // 定义Activity列表
    public final ArrayList activities = new ArrayList<>();
    public String tag = "";
    public int count = 0;
    // 类的全局变量
    public static SystemApplication instance;

    /**
     * If no instance has been stored, this creates a plain object with new, which has not been
     * through attachBaseContext or onCreate.
     */
    public static SystemApplication getInstance() {
        if (instance == null) {
            instance = new SystemApplication();
        }
        return instance;
    }

    /**
     * Must run from attachBaseContext because it calls super.attachBaseContext first;
     * getApplicationInfo needs the base context attached.
     */
    public final void installMultiDex(Context base) {
        super.attachBaseContext(base);
        HashSet installedApk = MultiDexSupport.installedApk;
        Log.i("MultiDex", "Installing application");
        // On a runtime that loads multiple dex files itself, nothing is installed.
        if (MultiDexSupport.vmCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            return;
        }
        try {
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = getApplicationInfo();
            } catch (RuntimeException e) {
                Log.w("MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        e);
                applicationInfo = null;
            }
            // A missing ApplicationInfo is treated as a test context, and installation is skipped
            // instead of failing.
            if (applicationInfo == null) {
                Log.i("MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                return;
            }
            MultiDexSupport.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
        } catch (Exception e) {
            Log.e("MultiDex", "MultiDex installation failure", e);
            // Any install failure stops startup with an unchecked exception that carries only the
            // message; the cause is only logged.
            throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
        }
        Log.i("MultiDex", "install done");
    }

    @Override
    public final void attachBaseContext(Context base) {
        d_2.k = new DialogProvider(2);
        installMultiDex(base);
    }

    /**
     * 关闭指定的activity
     */
    public final void finishActivity(Class cls) {
        // If several instances of the class are open, the last match is passed on, but
        // finishSameActivities finishes every instance of that class anyway.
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
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = ((Activity) iterator.next());
            if (null == activity) {
                continue;
            }
            if (currentActivity instanceof HomeActivity) {
                // Activities that are already finishing are not finished again, but they are still
                // removed from the list.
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
        String result = AppHelper.pendingText;
        // Mode 0 is MODE_PRIVATE. BaseListActivity reads the same file name.
        settings = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);

        SocketClient.connectServer(getApplicationContext());
        Context context = getApplicationContext();

        // 图片默认显示配置
        c_2 options = new c_2();
        options.a = R.drawable.common_default;
        options.b = R.drawable.common_default;
        options.c = R.drawable.common_default;
        options.d = true;
        options.e = true;
        options.f = ImageSampleType.EXACTLY_STRETCHED;
        options.h = new BitmapLoadTarget(10);
        c_2 defaultImageOptions = new c_2(options);

        // 图片加载器配置
        e_2 builder = new e_2();
        builder.b = null;
        builder.c = null;
        builder.d = false;
        builder.e = false;
        builder.f = 4;
        builder.g = e_2.p;
        builder.h = 0;
        builder.i = null;
        builder.j = null;
        builder.k = null;
        builder.l = null;
        builder.n = null;
        builder.o = false;
        Context appContext = context.getApplicationContext();
        builder.a = appContext;
        if (builder.b != null || builder.c != null) {
            Logger2.log(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        if (builder.b != null || builder.c != null) {
            Logger2.log(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.f = 4;
        QueueOrder order = QueueOrder.LIFO;
        if (builder.b != null || builder.c != null) {
            Logger2.log(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        builder.g = order;
        // 2097152 bytes is 2 × 1024 × 1024.
        LruMemoryCache memoryCache = new LruMemoryCache(2097152); // 缓存区设为2M
        if (builder.h != 0) {
            Logger2.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        builder.i = memoryCache;
        Logger2.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        builder.h = (int) (13 / 100.0F * Runtime.getRuntime().maxMemory());
        if (builder.i != null) {
            Logger2.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        builder.h = 1048576;
        builder.n = defaultImageOptions;
        builder.o = true;
        builder.l = new SocketImageDownloader(context);

        // 补全未设置的默认项
        if (builder.b == null) {
            builder.b = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(3, builder.f, builder.g);
        } else {
            builder.d = true;
        }
        if (builder.c == null) {
            builder.c = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(3, builder.f, builder.g);
        } else {
            builder.e = true;
        }
        if (builder.j == null) {
            if (builder.k == null) {
                builder.k = new CacheNameGenerator(16);
            }
            CacheNameGenerator nameGenerator = builder.k;
            File cacheDir = StorageHelper.getCacheDirectory(appContext, true);
            builder.j = new FileDiskCache(cacheDir, nameGenerator);
        }
        if (builder.i == null) {
            int memoryCacheSize = builder.h;
            int size = memoryCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : memoryCacheSize;
            builder.i = new LruMemoryCache(size);
        }
        if (builder.l == null) {
            builder.l = new BaseImageDownloader(appContext);
        }
        if (builder.m == null) {
            boolean writeLogs = builder.o;
            builder.m = new DefaultImageDecoder(writeLogs);
        }
        if (builder.n == null) {
            c_2 emptyOptions = new c_2();
            builder.n = new c_2(emptyOptions);
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration(builder);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Locks on the loader singleton so that only one engine is ever installed. A second call
        // only logs a warning and keeps the first configuration.
        synchronized (imageLoader) {
            if (imageLoader.b == null) {
                if (config.n) {
                    Logger2.log(3, null, "Initialize ImageLoader with configuration");
                }
                imageLoader.c = new ImageLoaderEngine(config);
                imageLoader.b = config;
            } else {
                Logger2.log(5, null,
                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }

        // 注册生命周期管理。
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
        NoticeListAdapter.loadCache(getApplicationContext());

        // From API 26 (Android O), starting background services with startService is restricted,
        // so those versions use the LongRunningService2 path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LongRunningService2.startWork(this, new Intent(this, LongRunningService2.class));
        } else {
            startService(new Intent(this, LongRunningService.class));
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // The platform does not call onTerminate on production devices, so this cleanup only runs
        // in emulated process environments.
        FadeInImageListener.animatedUris.clear();
        for (Object activity : activities) {
            if (null != activity && !((Activity) activity).isFinishing())
                ((Activity) activity).finish();
        }
        ImageLoader.getInstance().t();
        ImageLoader.getInstance().u();
        // Ends the whole process, so nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public SharedPreferences settings = null;

}
