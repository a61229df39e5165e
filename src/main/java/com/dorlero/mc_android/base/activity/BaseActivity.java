/*
 * Base screen that the app's activities extend. On create it registers itself with the
 * application's activity list, builds a message handler on the creating thread's looper, and
 * points one shared idle-timeout handler at itself. It also fixes the font scale, prepares a
 * notification builder and starts a ten-minute idle timer that every user interaction restarts.
 * When the app goes to the background it saves the time, and on return it compares that time to
 * route the user to a fingerprint, gesture or login screen. Static dialog fields, shared
 * preferences and the shared image cache link the helper methods to these lifecycle steps.
 */
package com.dorlero.mc_android.base.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media.UserSession;
import androidx.media.GroupLogoLoadTask;

import com.google.gson.Gson;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantKindListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.more.CityListActivity;
import com.dorlero.mc_android.activity.regist.CertificateActivity;
import com.dorlero.mc_android.activity.systemSettings.FingerPrintLockActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdLockActivity;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.message.socket.PullReqQuere;
import com.dorlero.mc_android.view.ActivityClickListener;
import com.dorlero.mc_android.view.CircleImageTarget;
import com.dorlero.mc_android.view.RefreshCallback;
import com.dorlero.mc_android.view.RefreshableView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.api.CreditRequests;

import compat.platform.PlatformCompat;

import app.dialogclick.ActionClickListener;

import fingerprint.FingerprintCompat;

import app.ui.message.ActivityMessageHandler;
import app.ui.message.IdleTimeoutHandler;

import helper.LogoutClickListener;
import helper.MessageListTypeToken;

import image.ImageLoadConfig;

import app.data.DataSource;

import log.DebugLog;

import app.net.ApiResponse;

import notification.NotificationCompatHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.task2.TaskDispatcher;

import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import ui.widget.FadeInImageListener;

public class BaseActivity extends AppCompatActivity implements RefreshCallback {
  /**
   * Static, so it is shared by every screen and holds only the most recent dialog from
   * showDialogWithCallback or showTwoButtonDialog; the back key and onRestart dismiss whatever it
   * points to.
   */
  public static AlertDialog alertDialog;
  /**
   * Static and shared like alertDialog, but set by the showPopup methods; onDestroy, the back key
   * and onRestart dismiss it.
   */
  public static AlertDialog popupDialog;
  private static final int NOTIFICATION_ID = 100;
  protected static final String CUST_FRIEND_DATA = "FenvaVo_DATA";
  /**
   * Rebuilt in every onCreate from the current customer id plus CUST_FRIEND_DATA, so getFriendList
   * reads the data of whoever was logged in when the latest screen was created.
   */
  public static String fenvaVoDataKey;
  /**
   * The same pattern is used to write the background time in onStop and to read it back in
   * onResume, so the stored string must keep this format.
   */
  public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  public final FadeInImageListener cache = new FadeInImageListener(16);
  public ImageLoader imageLoader;
  public final DisplayImageOptions displayOptions;
  public ActivityMessageHandler messageHandler;
  public TaskDispatcher listener = null;
  public boolean menuEnabled = true;
  public Dialog loadingDialog = null;
  public RefreshableView refreshableView = null;
  public final CreditRequests dataManager = new CreditRequests(this, 13);
  public NotificationManager notificationManager;
  public Notification.Builder notificationBuilder;
  /**
   * Passed to setNumber in showMessageNotification; this class never changes it.
   */
  public int unreadCount;

  /**
   * One handler for the whole app: the first onCreate creates or adopts it, and each later
   * onCreate only repoints its activity at the new screen.
   */
  public static IdleTimeoutHandler idleHandler;
  /**
   * Cleared by onStop only when the app process has left the foreground, and set again by the next
   * onResume after it has checked the time spent in the background.
   */
  public static boolean isActive = true;
  public Toast toast;

  /**
   * Set by the logout methods and by a LOGIN_TIMEOUT result; when it is true, onRestart sends the
   * user to HomeActivity and finishes this screen.
   */
  public boolean loginRequired = false;
  /**
   * Read from the "CUSTID" preference in onCreate, with "" when nothing is stored; the gesture and
   * fingerprint lock keys are built from it.
   */
  public String custId = "";
  public final int notificationId = NOTIFICATION_ID;
  public SharedPreferences settingsPrefs = null;
  public SharedPreferences lockPrefs;
  /**
   * Replaced only when getFriendList parses successfully, so a failed read returns the previous
   * list.
   */
  public List friendList = new ArrayList();
  public long startTime = System.currentTimeMillis();

  public final ActivityClickListener updateListener = new ActivityClickListener(this, 1);
  // 首页菜单给R1用户的同一个监听（先检查实名认证）
  public final ActivityClickListener defaultClickListener = updateListener;

  public BaseActivity() {
    Executors.newFixedThreadPool(5);
    DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
    // 加载中、地址为空、加载失败时的占位图，以及内存和磁盘缓存开关
    displayOptionsBuilder.showImageOnLoading(R.drawable.ic_default_image);
    displayOptionsBuilder.showImageForEmptyUri(R.drawable.ic_default_image);
    displayOptionsBuilder.showImageOnFail(R.drawable.ic_default_image);
    displayOptionsBuilder.cacheInMemory(true);
    displayOptionsBuilder.cacheOnDisk(true);
    final Bitmap.Config preferredConfig = Bitmap.Config.ARGB_8888;
    if (preferredConfig == null) {
      throw new IllegalArgumentException("bitmapConfig can't be null");
    }

    displayOptionsBuilder.bitmapConfig(preferredConfig);
    displayOptionsBuilder.displayer(new CircleImageTarget(0));
    // The options are built once per instance and are final; every image shown with them uses the
    // default drawable while loading, for an empty address and on failure, and is cached in memory
    // and on disk.
    this.displayOptions = displayOptionsBuilder.build();
  }

  /**
   * A null uri, or a scheme other than file or content, returns null. A file uri maps straight to
   * its path. A content uri is copied into the app's external Pictures directory, and the new file
   * is returned. Any IOException during the copy closes the streams it opened and returns null.
   */
  public static File uriToFile(Uri uri, BaseActivity activity) {
    File file = null;
    if (uri == null) {
      return file;
    }

    if (uri.getScheme().equals("file")) {
      file = new File(uri.getPath());
    }
    else if (uri.getScheme().equals("content")) {
      ContentResolver contentResolver = activity.getContentResolver();
      File cameraFile;
      long tempTime = System.currentTimeMillis();
      // 1000~2000 的随机数 + 当前时间毫秒数 = 随机文件名
      String fileName = (Math.round((Math.random() + 1.0) * 1000.0) + tempTime) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
      InputStream is = null;
      FileOutputStream os = null;
      try {
        is = contentResolver.openInputStream(uri);
        cameraFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), fileName);
        os = new FileOutputStream(cameraFile);
        PlatformCompat.copyStream(is, os);
      } catch (IOException e) {
        e.printStackTrace();
        try {
          if (os != null) {
            os.close();
          }
        } catch (IOException closeException) {
          closeException.printStackTrace();
        }
        try {
          if (is != null) {
            is.close();
          }
        } catch (IOException closeException) {
          closeException.printStackTrace();
        }
        return file;
      }
      // The copied file is returned only when the copy finished without an IOException.
      file = cameraFile;
      try {
        os.close();
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return file;
  }

  /**
   * Opens the certificate screen for the session's mobile number with EDITFLAG "true", and goes
   * through the private starter so no slide animation is added.
   */
  public static void openCertificate(BaseActivity context) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("MOBILE", UserSession.getInstance().getMobile());
    bundle.putString("EDITFLAG", "true");
    intent.putExtras(bundle);
    intent.setClass(context, CertificateActivity.class);
    context.startActivityWithoutTransition(intent);
  }

  /**
   * Commas are stripped from a only, and any value that cannot be parsed counts as 0. The result
   * is (a - b) / a * 100, so a = "1,000" and b = "900" give 10, which is passed to formatPercent.
   * Because the math is in double, a zero a gives Infinity or NaN rather than an exception.
   */
  public static String calcChangeRate(String a, String b) {
    try {
      String realNumber = a.replace(",", "");

      double count1_a = 0;
      try {
        count1_a = Double.parseDouble(realNumber);
      } catch (Exception e) {
      }

      double count2_b = 0;
      try {
        count2_b = Double.parseDouble(b);
      } catch (Exception e) {
      }
      double rate = (count1_a - count2_b) / count1_a * 100;

      return StringUtils2.formatPercent(rate);

    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }

  }

  /**
   * Same parsing rules as calcChangeRate, with c added to a on both sides: a = 1000, b = 900, c =
   * 200 gives (1200 - 900) / 1200 * 100 = 25, formatted by formatRate.
   */
  public static String calcRateWithSum(String a, String b, String c) {
    try {
      String realNumber = a.replace(",", "");

      double count1_a = 0;
      try {
        count1_a = Double.parseDouble(realNumber);
      } catch (Exception e) {
      }

      double count2_b = 0;
      try {
        count2_b = Double.parseDouble(b);
      } catch (Exception e) {
      }

      double count3_c = 0;
      try {
        count3_c = Double.parseDouble(c);
      } catch (Exception e) {
      }

      double rate = (count1_a + count3_c - count2_b) / (count1_a + count3_c) * 100;

      return StringUtils2.formatRate(rate);

    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }

  }

  /**
   * Computes (a - b) / b / c * 365 * 100 using the same parse-or-zero rule: a = 1050, b = 1000, c
   * = 30 gives 0.05 / 30 * 36500 ≈ 60.83, formatted by formatRate.
   */
  public static String calcAnnualRate(String a, String b, String c) {
    try {
      String realNumber = a.replace(",", "");

      double countTotal_a = 0;
      try {
        countTotal_a = Double.parseDouble(realNumber);
      } catch (Exception e) {
      }

      double countDebt_b = 0;
      try {
        countDebt_b = Double.parseDouble(b);
      } catch (Exception e) {
      }

      double countPrice_c = 0;
      try {
        countPrice_c = Double.parseDouble(c);
      } catch (Exception e) {
      }

      double rate = (countTotal_a - countDebt_b) / countDebt_b / countPrice_c * 365 * 100;

      return StringUtils2.formatRate(rate);

    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }

  }

  /**
   * 响应服务器端推送的消息
   *
   * @param message
   */
  public void toResponseMessage(Object message, ResultCode resultCode) {
    try {
      if (message instanceof ApiResponse) {
        ApiResponse apiResponse = (ApiResponse) message;
        JSONObject response = apiResponse.body;
        // Only ApiResponse messages whose status passes isStatus1000Or1001 are handled, and the
        // service name in apiResponse.message picks the branch. Any exception, such as a missing
        // "result" key, is printed and swallowed.
        if (ApiResponse.isStatus1000Or1001(response)) {
        	   String serviceType = apiResponse.message;
        	   if ("CommonBussiness.ACT_getMessageType".equals(serviceType)) {
        	        JSONArray result = response.getJSONArray("result");
        	        StringUtils2.messageTypeList = StringUtils2.toList(result); // 返回的消息类型列表
        	   } else if ("CommonBusiness.ACT_queryFriendMessageNum".equals(serviceType)) {
        	        JSONObject result = response.getJSONObject("result");
        	        result.getInt("CUSTMSGCOUNT");
        	        result.getInt("CLUSTERMSGCOUNT"); // socket返回未读消息条数
        	   }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns "0.00" for an empty amount or when the rate or day difference cannot be parsed.
   * Otherwise it returns amount * (yearRate / 365) * days / 100 to two decimals: "10,000" at
   * "3.65" over 30 days gives 10000 * 0.01 * 30 / 100 = "30.00". The amount is parsed before the
   * try, so an amount that is still not a number after its commas are removed throws out of the
   * method.
   */
  public static String calcInterestAmount(String issueAmt, String yearRate, String StartDate, String endDate) {

    if (StringUtils2.isNotEmpty(issueAmt)) {
      BigDecimal issueAmt_dec = new BigDecimal(StringUtils2.toSafeString(issueAmt).replace(",", ""));
      String beginDate = StringUtils2.toSafeString(StartDate);
      String maturityDate = StringUtils2.toSafeString(endDate);
      try {
        double yearRate_dec = Double.valueOf(yearRate) / 365;
        // 得到相差天数
        String betweenDays = StringUtils2
            .difference(StringUtils2.toNumberString(beginDate), StringUtils2.toNumberString(maturityDate));
        // A negative day count, meaning the end date is before the start date, is treated as zero
        // days, so the interest becomes 0.00.
        if (betweenDays.contains("-")) {
          betweenDays = "0";
        }

        // 计算收益
        BigDecimal totalAmount = issueAmt_dec.multiply(new BigDecimal(yearRate_dec))
            .multiply(new BigDecimal(betweenDays))
            .divide(new BigDecimal(100));
        // 保留两位小数
        return String.format(java.util.Locale.US, "%.2f", totalAmount);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return "0.00";
  }

  /**
   * Drops stored entries with the same MSGFROM and MSGSOURCE and appends this one, so the newest
   * read entry is last. The list is stored as JSON under UserSession.getInstance().getCustId() + "READED_MSG_DATA", and
   * apply writes it asynchronously.
   */
  public final void addReadMessage(HashMap message) {
    try {
      String key = UserSession.getInstance().getCustId() + "READED_MSG_DATA";
      List readedMessages = new ArrayList();
      // settingsPrefs is set in onCreate, so a call before then fails inside the try and nothing
      // is stored.
      String data = settingsPrefs.getString(key, null);
      if (StringUtils2.isNotEmpty(data)) {
        readedMessages = (List) new Gson().fromJson(data, new MessageListTypeToken().type);
      }
      // MSGFROM is compared as an integer and MSGSOURCE as a string, so "7" and 7 match the same
      // stored entry.
      int messageFrom = StringUtils2.toInteger(StringUtils2.toSafeString(message.get("MSGFROM"))).intValue();
      String messageSource = StringUtils2.toSafeString(message.get("MSGSOURCE"));
      for (int i = 0; i < readedMessages.size(); i++) {
        if (messageFrom == StringUtils2.toInteger(StringUtils2.toSafeString(((Map) readedMessages.get(i)).get("MSGFROM"))).intValue()
            && messageSource.equals(StringUtils2.toSafeString(((Map) readedMessages.get(i)).get("MSGSOURCE")))) {
          readedMessages.remove(i);
        }
      }
      readedMessages.add(message);
      settingsPrefs.edit().putString(key, new Gson().toJson(readedMessages)).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void showDialogWithCallback(String message, String yesButtonText, String yesButtonSubtext,
                                        DialogInterface.OnClickListener cancelCallback,
                                        ActionClickListener confirmCallback) {
    // The new dialog replaces the static reference, so only the latest one can be dismissed later
    // by the back key or onRestart.
    alertDialog = CommonUtils.createConfirmDialog(
            this,
            message,
            null,
            yesButtonText,
            yesButtonSubtext,
            cancelCallback,
            confirmCallback,
            false
    );

    alertDialog.show();
  }

  public final void showTwoButtonDialog(
          String message,
          String yesButtonText,
          String yesButtonSubtext,
          String btn2Text,
          DialogInterface.OnClickListener topCallback,
          DialogInterface.OnClickListener bottomCallback) {
    alertDialog = CommonUtils.createConfirmDialog(this,
            message,
            yesButtonText,
            yesButtonSubtext,
            btn2Text,
            topCallback,
            bottomCallback,
            false
    );
    alertDialog.show();
  }


  /**
   * Shows "确定" and "取消" through showDialogWithCallback, with listener as the cancel-slot callback
   * and no confirm callback.
   */
  public final void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
    showDialogWithCallback(message, "确定", "取消", listener, null);
  }

  // 带标题的确认对话框：左键“确定”执行listener，右键“取消”
  public final void showConfirmDialog(String message, String title, DialogInterface.OnClickListener listener) {
    showTwoButtonDialog(message, title, "确定", "取消", listener, null);
  }

  /**
   * Opens the same preferences file that onCreate stores in settingsPrefs, so it also works before
   * onCreate. Unlike addReadMessage it removes only the first matching entry and writes with
   * commit, which is synchronous. When nothing was stored, it still writes an empty JSON list.
   */
  public final void removeReadMessage(Map message) {
    try {
      List readedMessages = new ArrayList();
      SharedPreferences preferences = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE);
      String key = UserSession.getInstance().getCustId() + "READED_MSG_DATA";
      int messageFrom = StringUtils2.toInteger(StringUtils2.toSafeString(message.get("MSGFROM"))).intValue();
      String messageSource = StringUtils2.toSafeString(message.get("MSGSOURCE"));
      String data = preferences.getString(key, null);
      if (StringUtils2.isNotEmpty(data)) {
        Gson gson = new Gson();
        readedMessages = (List) gson.fromJson(data, new MessageListTypeToken().type);

        for (int i = 0; i < readedMessages.size(); i++) {

          int idTmp = StringUtils2.toInteger(StringUtils2.toSafeString(((Map) readedMessages.get(i)).get("MSGFROM"))).intValue();
          String sourceTmp = StringUtils2.toSafeString(((Map) readedMessages.get(i)).get("MSGSOURCE"));
          if (idTmp == messageFrom && sourceTmp.equals(messageSource)) {
            readedMessages.remove(i);
            break;
          }
        }
      }

      Gson gson = new Gson();
      String value = gson.toJson(readedMessages);
      preferences.edit().putString(key, value).commit();

    } catch (
        Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each of the three branches runs the same steps: cancel the notification whose id is
   * R.string.notify_id, log out locally and terminate the application. The user number and network
   * state therefore do not change the outcome.
   */
  public final void exitApp() {
    try {
      if (UserSession.getInstance().getUserNo() != null) {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED)
        {
           // 取消消息通知栏
           NotificationManager notifMag = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
           notifMag.cancel(R.string.notify_id);
           logoutLocal();
           SystemApplication.getInstance().onTerminate();

        } else {
            // 取消消息通知栏
            NotificationManager notifMag = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notifMag.cancel(R.string.notify_id);
            logoutLocal();
            SystemApplication.getInstance().onTerminate();
        }
      } else {
           // 取消消息通知栏
           NotificationManager notifMag = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
           notifMag.cancel(R.string.notify_id);
           logoutLocal();
           SystemApplication.getInstance().onTerminate();
      }
    } catch (
        Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * If logOut throws a JSONException, UserSession.getInstance().d is left unchanged.
   */
  public final void logoutLocal() {
    try {
      dataManager.logOut();
      UserSession.getInstance().d = null;
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取默认的缓存路径
   *
   * @return
   */
  public final String getCachePath() {
    String filePath = "";
    File fileDir = this.getExternalCacheDir();
    if (fileDir != null) {
      filePath = fileDir.getAbsolutePath();
    }
    return filePath;
  }

  /**
   * A null or missing FRIENDLIST yields an empty list. When nothing is stored under fenvaVoDataKey
   * or the JSON is invalid, the exception is caught and the previous friendList is returned
   * unchanged.
   */
  public final List getFriendList() {
    try {
      String data = settingsPrefs.getString(fenvaVoDataKey, null);
      JSONObject friendData = new JSONObject(data);
      JSONArray emptyList = new JSONArray();
      friendList = StringUtils2.toList(!friendData.isNull("FRIENDLIST") ? friendData.getJSONArray("FRIENDLIST") : emptyList);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return friendList;
  }

  /**
   * Caches the library's singleton loader in a field on first use, with a second check inside the
   * lock so two threads cannot both assign it.
   */
  public final ImageLoader getImageLoader() {
    if (imageLoader == null) {
      synchronized (this) {
        if (imageLoader == null) {
          imageLoader = ImageLoader.getInstance();
        }
      }
    }
    return imageLoader;
  }

  @Override
  public void onRefresh(RefreshableView refresh) {
    refreshableView = refresh;
  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);

    int uiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
    switch (uiMode) {
      case Configuration.UI_MODE_NIGHT_YES:
        AppHelper.debugEnabled = true;
        recreate();
        break;
      case Configuration.UI_MODE_NIGHT_NO:
        AppHelper.debugEnabled = true;
        recreate();
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Looper mainLooper = Looper.myLooper();
    SystemApplication systemApplication = SystemApplication.getInstance();
    // Called before this activity is added to the list, so the list it sees does not yet contain
    // this instance.
    systemApplication.finishSameActivities(this);
    systemApplication.activities.add(this);
    // Bound to the looper of the thread running onCreate, which is the main thread, so messages
    // sent later through sendHandlerMessage are handled on the UI thread.
    ActivityMessageHandler messageHandler = new ActivityMessageHandler(mainLooper);
    messageHandler.progressCount = 0;
    messageHandler.activity = this;
    this.messageHandler = messageHandler;
    // The static field and IdleTimeoutHandler.instance are created only once, and every later
    // screen adopts the existing instance. The following assignment always moves its activity to
    // the newest screen, so a timeout acts on that screen.
    if (idleHandler == null)
    {
      if (IdleTimeoutHandler.instance == null)
      {
        IdleTimeoutHandler idleTimeoutHandler = new IdleTimeoutHandler();
        idleTimeoutHandler.idleHandled = false;
        IdleTimeoutHandler.currentActivity = this;
        IdleTimeoutHandler.instance = idleTimeoutHandler;
      }
      idleHandler = IdleTimeoutHandler.instance;
    }

    idleHandler.activity =  this;

    getWindow().setFormat(PixelFormat.RGBX_8888);
    // 始终隐藏软键盘
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    String actStr = UserSession.getInstance().getCustId();
    fenvaVoDataKey = actStr + CUST_FRIEND_DATA;

    // The same file name as removeReadMessage, so read-message data and CUSTID live in one
    // preferences file.
    settingsPrefs = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE);
    custId = settingsPrefs.getString("CUSTID", "");

    Configuration cfg = getResources().getConfiguration(); // 获取系统的Configuration对象
    cfg.fontScale = 1; // 设置字体大小为1

    DisplayMetrics dm = new DisplayMetrics();//实例化DisplayMetrics 类
    getWindowManager().getDefaultDisplay().getMetrics(dm);//获取系统的DisplayMetrics

    dm.scaledDensity = cfg.fontScale * dm.density;//设置文字大小的缩放比例
    // Forcing fontScale to 1 and scaledDensity to density makes sp sizes ignore the system font
    // setting: with density 3.0 and a system scale of 1.3, text is still drawn at 3.0.
    getBaseContext().getResources().updateConfiguration(cfg, dm);

    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // From API 26 the builder comes from NotificationCompatHelper with only an icon set; below
    // that it is filled with fixed placeholder title, text and ticker and a vibrate default.
    if (Build.VERSION.SDK_INT >= 26) {
        notificationBuilder = NotificationCompatHelper.createBuilder(this).setSmallIcon(R.drawable.ic_notification);
    } else {
      notificationBuilder = new Notification.Builder(this);
      notificationBuilder.setContentTitle("测试标题").setContentText("测试内容")
              .setContentIntent(PendingIntent.getActivity(this, 1, new Intent(), 16))
              .setTicker("测试通知来啦").setWhen(System.currentTimeMillis()).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)// 设置默认的通知方式：震动
              .setSmallIcon(R.drawable.ic_notification);
    }

    // 开始或者重置计时
    resetIdleTimer();
    // 设置状态栏沉浸效果
    applyStatusBar(R.color.main_menu_bg);
  }

  /**
   * Reuses the shared builder from onCreate, so settings from earlier calls, such as the ticker
   * and auto-cancel, carry over. Every call notifies under notificationId 100, so a new message
   * replaces the previous notification rather than adding one.
   */
  public final void showMessageNotification(JSONObject messageCmd, String description, String tickTxt) {

    Notification.Builder notificationBuilder = this.notificationBuilder.setAutoCancel(true);

    notificationBuilder = notificationBuilder.setContentTitle(description);

    String msgContent = StringUtils2.getJsonString(messageCmd, "MSGCONTENT");
    // 以 !@#$ 开头、$#@! 结尾的内容是债权消息的 JSON
    if (msgContent.trim().startsWith("!@#$") && msgContent.trim().endsWith("$#@!")) {
      try {
        String temp = msgContent.substring(4, msgContent.length() - 4);
        JSONObject jsonMapObj = new JSONObject(temp);
        String strKind = "发了一个债权红包。";
        if (jsonMapObj.has("TYPE")) {
          String type = jsonMapObj.getString("TYPE");
          temp = strKind;
          if (type.equals("1")) {
            temp = "发了一个债权红包。";
          }
          else if (type.equals("2")) {
            temp = "转让了一笔债权。";
          }
          else if (type.equals("3")) {
            temp = "发布了一笔债权。";
          }
          strKind = temp;
        }
        msgContent = StringUtils2.getJsonString(messageCmd, "MSGFROMCUSTNAME") + strKind;
      }
      catch (Exception e) {
      }
    }
    else {
      String title = StringUtils2.getJsonString(messageCmd, "MSGFROMCUSTNAME");
      // Plain messages are shown as "sender:content", or as the content alone when no sender name
      // is present.
      if (!StringUtils2.isBlank(title))
        msgContent = title + ":" + msgContent;
    }

    Notification.Builder notificationTextBuilder = notificationBuilder.setContentText(msgContent);
    notificationBuilder = notificationTextBuilder.setTicker(tickTxt).setNumber(unreadCount);
    UserSession.getInstance().getCustId();
    Intent startMainIntent = new Intent(this, HomeActivity.class);
    startMainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    PendingIntent pendingIntent = null;
    // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used there
    // and FLAG_UPDATE_CURRENT below it; the tap opens HomeActivity as single top.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      pendingIntent = PendingIntent.getActivity(this, 0, startMainIntent, PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = PendingIntent.getActivity(this, 0, startMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    notificationBuilder.setContentIntent(pendingIntent);

    notificationManager.notify(notificationId, notificationBuilder.build());
  }

  /**
   * Removes any pending timeout and posts a new one, so the timeout fires 600,000 ms after the
   * last call. It is called from onCreate and from every onUserInteraction.
   */
  public final void resetIdleTimer()
  {
    if (idleHandler != null)
    {
      if ((idleHandler != null) && (idleHandler.hasMessages(ResultCode.IDLE_TIMOUT.getDesc()))) {
        idleHandler.removeMessages(ResultCode.IDLE_TIMOUT.getDesc());
      }
      Message msg = idleHandler.obtainMessage(ResultCode.IDLE_TIMOUT.getDesc());
      // 10 分钟无操作视为超时
      idleHandler.sendMessageDelayed(msg, 10 * 60 * 1000L);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // When menuEnabled is false, no items are added. Item 2 reads login or logout depending on
    // UserSession.getInstance().getRoleType().
    if (menuEnabled) {
      super.onCreateOptionsMenu(menu); // 自带menu项调用父类
      if (UserSession.getInstance().getRoleType() == null) {
        menu.add(0, 2, 0, "登录").setIcon(R.drawable.btn_user_pressed);
      }
      else {
        menu.add(0, 2, 0, "注销").setIcon(R.drawable.btn_user_pressed);
        menu.add(0, 3, 0, "退出").setIcon(R.drawable.btn_logout_pressed);

      }
    }
    return true;

  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case 2:
        logoutAndGotoLogin();
        return true;
      case 3:
        showConfirmDialog("确定退出该系统？", new LogoutClickListener(this, 1));
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Calls super.startActivity to bypass this class's override, so only the slide-right animation
   * plays and not the push-left one.
   */
  public final void gotoLogin() {
    Intent intent = new Intent();
    intent.setClass(this, LoginActivity.class);
    super.startActivity(intent);
    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
  }

  /**
   * Same as gotoLogin but also finishes this screen, so back from login does not return here.
   */
  public final void gotoLoginAndFinish() {
    Intent intent = new Intent();
    intent.setClass(this, LoginActivity.class);
    super.startActivity(intent);
    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
    finish();
  }

  /**
   * loginRequired makes this screen go to HomeActivity and finish itself the next time it
   * restarts.
   */
  public final void logoutAndGotoLogin() {
    logoutLocal();
    loginRequired = true;
    Intent intent = new Intent();
    intent.setClass(this, LoginActivity.class);
    super.startActivity(intent);
    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
  }

  public final void logoutAndGotoFingerprintLock() {
    logoutLocal();
    loginRequired = true;
    Intent intent = new Intent();
    intent.setClass(this, FingerPrintLockActivity.class);
    super.startActivity(intent);
    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
  }

  /**
   * The id is read before logoutLocal so the gesture keys use the id of the user who is leaving.
   * The open state becomes "0" and the stored HD_ value is emptied.
   */
  public final void logoutAndResetGesture() {
    String userPrefix = UserSession.getInstance().getCustId();
    logoutLocal();
    loginRequired = true;
    Intent intent = new Intent();
    intent.setClass(this, LoginActivity.class);
    super.startActivity(intent);
    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
    // 关闭当前用户的手势密码并清空
    lockPrefs = getSharedPreferences("GestureLockPwd", Context.MODE_PRIVATE);
    lockPrefs.edit().putString("OPEN_STATE_" + userPrefix, "0").commit();
    lockPrefs.edit().putString("HD_" + userPrefix, "").commit();
  }

  /**
   * Content is laid out behind the status and navigation bars. A resource id of 0 gives a
   * transparent status bar, and any other id is resolved as a color resource; the navigation bar
   * is always black.
   */
  public final void applyStatusBar(int statusBackground)  {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    //布局内容延伸至状态栏及导航栏
    int systemUiFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    getWindow().getDecorView().setSystemUiVisibility(systemUiFlag);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    if (statusBackground == 0) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else {
      getWindow().setStatusBarColor(getResources().getColor(statusBackground));
    }
    getWindow().setNavigationBarColor(Color.BLACK);
  }

  @Override
  public void onStart() {
    super.onStart();
    PullReqQuere.addPullNotifyQuere(this, 13039, 13115, 13116, 13119, 13228, 13229, 13230, 13231, 13232, 13233,
            13234, 13235, 13236, 13940, 13110, 13111, 13109, 13114, 13112, 13127);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (!isAppForeground()) {
      lockPrefs = getSharedPreferences("GestureLockPwd", Context.MODE_PRIVATE);
      isActive = false;
      Date date_handpwdintobacktime = new Date();
      String handpwdintobacktime = dateFormat.format(date_handpwdintobacktime);
      lockPrefs.edit().putString("handpwdintobacktime", handpwdintobacktime).commit();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isActive) {
      lockPrefs = getSharedPreferences("GestureLockPwd", Context.MODE_PRIVATE);
      String handpwdintobacktime = lockPrefs.getString("handpwdintobacktime", null);// 进入后台时记录的时间
      Date date = new Date(); // 回到当前页面时获取的当前时间
      String time = dateFormat.format(date);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date time_handpwdintobacktime = null;
      try {
        time_handpwdintobacktime = sdf.parse(handpwdintobacktime);
      } catch (ParseException e) {
        e.printStackTrace();
      }
      sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      Date time_str = null;
      try {
        time_str = sdf.parse(time);
      } catch (ParseException e) {
        e.printStackTrace();
      }

      long usetime = (time_handpwdintobacktime.getTime() - time_str.getTime()) / 1000; // 进入后台到当前时间的时间差
      if (usetime <= 0) // 当时间差不为正数时
      {
        usetime = Math.abs(usetime);
      }
      int speed = (int) usetime;
      isActive = true;
      if (this instanceof LoginActivity || this instanceof FingerPrintLockActivity || this instanceof GesturePwdLockActivity || this instanceof HomeActivity
              || this instanceof MerchantKindListActivity
              || this instanceof MerchantListActivity || this instanceof CityListActivity || this instanceof MerchantProductDetailActivity|| this instanceof MerchantInfoActivity|| this instanceof AiListActivity) {
      } else {
        // More than 10 seconds away leads to the fingerprint lock when the device supports it and
        // the user enabled it. Otherwise it leads to the gesture lock for a logged-in user who
        // enabled it. Failing both, a timeout already handled by the idle handler sends the user
        // to login regardless of the gap.
        if (speed > 10 && isFingerprintSupported() && isFingerprintLockOn()) {
          Intent intent = new Intent(BaseActivity.this, FingerPrintLockActivity.class);
          startActivity(intent);
          UserSession.getInstance().getRoleType();
        } else {
          // 当超过10秒不操作界面那么就触发返回前台动作
          if (speed > 10 && UserSession.getInstance().getUserNo() != null && isGestureLockOn()) {
            Intent intent = new Intent(BaseActivity.this, GesturePwdLockActivity.class);
            startActivity(intent);
            UserSession.getInstance().getRoleType();
          }
          else if (idleHandler.idleHandled) {
            Intent intent = new Intent();
            intent.setClass(BaseActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
            UserSession.getInstance().getRoleType();
          }
        }
      }
    }
  }

  /**
   * 判断应用是否处于前台
   *
   * @return
   */
  public final boolean isAppForeground() {
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    String packageName = getApplicationContext().getPackageName();
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    if (appProcesses == null) {
      return false;
    }
    for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

      if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

        return true;
      }
    }
    return false;
  }

  /**
   * A stored "1" means enabled; a missing key defaults to "0", so a user who never set a gesture
   * is treated as off.
   */
  public final boolean isGestureLockOn() {
    lockPrefs = getSharedPreferences("GestureLockPwd", Context.MODE_PRIVATE);
    String key = AppHelper.buildOpenStateKey(custId);
    String state = lockPrefs.getString(key, "0");
    return state.equals("1");
  }

  /**
   * Uses its own preferences file with the key OPEN_STATE_FINGER_ plus custId; only "1" means
   * enabled.
   */
  public final boolean isFingerprintLockOn() {
    lockPrefs = getSharedPreferences("FingerPrintLockPwd", Context.MODE_PRIVATE);

    String key = "OPEN_STATE_FINGER_" + custId;
    String state = lockPrefs.getString(key, "0");
    return state.equals("1");
  }

  /**
   * From Android Q the code comes from BiometricManager.canAuthenticate; before that,
   * FingerprintCompat results are mapped to the same codes: 12 for no hardware, 11 for none
   * enrolled, 0 for ready. Only code 0 returns true, and 1, 11 and 12 are logged.
   */
  public final boolean isFingerprintSupported() {
    boolean isFingerp = false;
    BiometricManager bm = null;
    FingerprintCompat fingerprintCompat = null;

    int code = 12;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      bm = getSystemService(BiometricManager.class);
    }
    else {
      fingerprintCompat = new FingerprintCompat(10, this);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      code = bm.canAuthenticate();
    }
    else {
      if (!fingerprintCompat.isHardwareDetected()) {
        code = 12;
      }
      else if (!fingerprintCompat.hasEnrolledFingerprints()) {
        // 未录入指纹
        code = 11;
      }
      else {
        code = 0;
      }
    }

    switch (code) {
      case 0:
        isFingerp = true;
        break;
      case 1:
        Log.e("supportFingerprint", "生物识别功能当前不可用。");
        break;
      case 11:
        Log.e("supportFingerprint", "用户没有录入生物识别数据。");
        break;
      case 12:
        Log.e("supportFingerprint", "该设备上没有搭载可用的生物特征功能。");
        break;
      default:
        break;
    }

    return isFingerp;
  }

  /**
   * The layout must contain a ViewGroup with id container. An earlier tip with id empty_tip is
   * removed first, so repeated calls leave one centered 14sp message.
   */
  public final void showEmptyView(String message) {
    ViewGroup container = (ViewGroup) findViewById(R.id.container);
    View oldEmptyView = findViewById(R.id.empty_tip);
    if (oldEmptyView != null) {
      container.removeView(oldEmptyView);
    }
    LinearLayout.LayoutParams blockLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    TextView textView = new TextView(this);
    textView.setGravity(Gravity.CENTER);
    textView.setId(R.id.empty_tip);
    textView.setText(message);
    textView.setTextColor(getResources().getColor(R.color.list_item_title));
    textView.setTextSize(14.0F);
    container.addView(textView, blockLayoutParams);
  }

  public final void showPopupTwoButtons(String message, String yesText, String yesSubtext, DialogInterface.OnClickListener noListener) {

    // Stored in the static popupDialog, replacing any earlier reference, so onDestroy, the back
    // key and onRestart can dismiss it.
    popupDialog = CommonUtils.createConfirmDialog(this, message, yesText, yesSubtext, null, noListener, null, true);

    popupDialog.show();
  }

  public final void showPopupMessage(String message, DialogInterface.OnClickListener yesListener) {

    popupDialog = CommonUtils.createConfirmDialog(this, message, null, null, null, yesListener, null, true);

    popupDialog.show();
  }

  /**
   * Routed through the handler as SHOW_DIALOG, so it can be called from a worker thread and the
   * dialog is still built on the main thread.
   */
  public final void showMessage(String message) {
    sendHandlerMessage(message, ResultCode.SHOW_DIALOG);
  }

  /**
   * LOGIN_TIMEOUT also sets loginRequired. Before onCreate has created the handler, the message is
   * dropped silently; what carries resultCode.getDesc() and obj carries the payload.
   */
  public final void sendHandlerMessage(Object object, ResultCode resultCode) {
    if (resultCode.equals(ResultCode.LOGIN_TIMEOUT)) {
      loginRequired = true;
    }
    if (messageHandler != null) {
      Message msg = messageHandler.obtainMessage();
      msg.what = resultCode.getDesc();
      msg.obj = object;
      messageHandler.sendMessage(msg);
    }
  }

  @Override
  public final void startActivity(Intent intent) {
    super.startActivity(intent);

    if (Integer.valueOf(Build.VERSION.SDK).intValue() > 5) {
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
  }

  // 直接调用父类的 startActivity，不附加切换动画
  private void startActivityWithoutTransition(Intent intent) {
    super.startActivity(intent);
  }

  /**
   * 处理请求结果（ActivityMessageHandler在SUCCEED等消息时调用），由各界面覆盖
   */
  public void handleResponse(Object response, ResultCode resultCode) {
  }

  // 空闲超时：打开指纹解锁
  public final void gotoFingerprintLock() {
    Intent intent = new Intent();
    intent.setClass(this, FingerPrintLockActivity.class);
    super.startActivity(intent);
    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
  }

  // 空闲超时：打开手势密码解锁
  public final void gotoGestureLock() {
    Intent intent = new Intent();
    intent.setClass(this, GesturePwdLockActivity.class);
    super.startActivity(intent);
    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
  }

  public final void displayLogoImages(Object object, ImageView imageView) {
    displayImages(object, imageView);
  }

  /**
   * The object must be a JSONArray of items with CUSTLOGO, and any other type causes a
   * ClassCastException. Items that fail to read are skipped. Each address is followed by "wx@" to
   * form the cache key, so ["a", "b"] gives "awx@bwx@", and the key is set as a tag on the view. A
   * memory hit is shown at once, then a disk hit. Otherwise a default head picture is shown while
   * GroupLogoLoadTask loads on DataSource.executor.
   */
  public final void displayImages(Object object, ImageView imageView) {

    JSONArray list = (JSONArray) object;
    if (list != null && list.length() > 0) {
      ArrayList imgeList = new ArrayList();
      for (int k = 0; k < list.length(); k++) {
        try {
          imgeList.add(String.valueOf(list.getJSONObject(k).get("CUSTLOGO")));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      if (imgeList.size() > 0) {

        // CommonUtils.dataSource is static and shared by all screens, and it is created lazily
        // once on first use.
        if (CommonUtils.dataSource == null) {
          synchronized (this) {
            if (CommonUtils.dataSource == null) {
              CommonUtils.dataSource = new DataSource(this);
            }
          }
        }

        DataSource dataSource = CommonUtils.dataSource;
        ImageLoadConfig loadConfig = new ImageLoadConfig(1);
        if (imgeList.size() <= 0) {
          throw new IllegalArgumentException("url不能为空");
        }
        // 以全部地址拼接成的字符串作为缓存键
        StringBuilder keyBuilder = new StringBuilder();
        for (int k = 0; k < imgeList.size(); k++) {
          keyBuilder.append((String) imgeList.get(k) + "wx@");
        }
        String cacheKey = keyBuilder.toString();
        imageView.setTag(R.drawable.ic_notification, cacheKey);
        Bitmap bitmap = dataSource.getMemoryBitmap(cacheKey);
        if (bitmap != null) {
          DebugLog.print("displayImages this is from Memory");
          imageView.setImageBitmap(bitmap);
        } else {
          try {
            Bitmap diskBitmap = dataSource.getDiskBitmap(cacheKey);
            if (diskBitmap != null) {
              DebugLog.print("displayImages this is from Disk");
              imageView.setImageBitmap(diskBitmap);
              return;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          imageView.setImageBitmap(BitmapFactory.decodeResource(dataSource.context.getResources(), R.drawable.icon_customer_head_pic));
          DebugLog.print("displayImages this is from default");
          GroupLogoLoadTask loadTask = new GroupLogoLoadTask(dataSource, imgeList, loadConfig, imageView, cacheKey);
          DataSource.executor.execute(loadTask);
        }
      }

    }

  }

  @Override
  public final void onUserInteraction()
  {
    resetIdleTimer();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode != KeyEvent.KEYCODE_BACK)
      return super.onKeyDown(keyCode, event);
    if ((this instanceof HomeActivity) || (this instanceof LoginActivity)) {
      moveTaskToBack(false);
      return true;
    }
      if (alertDialog != null) {
        alertDialog.dismiss();
      }
      if (popupDialog != null) {
        popupDialog.dismiss();
      }
      if (this.messageHandler.alertDialog != null) {
        this.messageHandler.alertDialog.dismiss();
      }
      if (this.messageHandler.progressDialog != null) {
        this.messageHandler.progressDialog.dismiss();
      }
      finish();
      overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_left_out);
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (popupDialog != null) {
      popupDialog.dismiss();
    }
    setContentView(R.layout.empty);
    // Fade-in records are cleared whenever any activity other than FenvaVoActivity is
    // destroyed.
    if (!(this instanceof FenvaVoActivity)) {
      FadeInImageListener.animatedUris.clear();
    }

    // Removing the screen here keeps the application's activity list to live screens, matching the
    // add in onCreate.
    SystemApplication.getInstance().activities.remove(this);

    if (this.messageHandler.alertDialog != null) {
      this.messageHandler.alertDialog.dismiss();
    }
    if (this.messageHandler.progressDialog != null) {
      this.messageHandler.progressDialog.dismiss();
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    Log.i("BaseActivity", "onRestart");
    // Set by a logout or login timeout. The user is sent to HomeActivity without the push
    // animation, and this screen's dialogs are dismissed before it finishes.
    if (loginRequired) {
      Intent intent = new Intent();
      intent.setClass(this, HomeActivity.class);
      super.startActivity(intent);
      if (alertDialog != null) {
        alertDialog.dismiss();
      }
      if (popupDialog != null) {
        popupDialog.dismiss();
      }
      if (this.messageHandler.alertDialog != null) {
        this.messageHandler.alertDialog.dismiss();
      }
      if (this.messageHandler.progressDialog != null) {
        this.messageHandler.progressDialog.dismiss();
      }

      finish();
    }
  }

  /**
   * The dialog depends on UserSession.getInstance().getUserType() first, then on AppHelper.pendingText. Each case passes a
   * different LogoutClickListener code, and a pendingText outside the listed values shows nothing.
   */
  public void checkUserRoleR1State(DialogInterface.OnClickListener listener) {
    Log.d("IndexMenuAllActivity", "APPConstants.CURRENT_TAB_INDEX=" + 0);
    String message = String.format("%1$s", "您尚未完成实名认证，暂时不能使用此功能！");
    message = message + "\n";
    if ("1".equals(UserSession.getInstance().getUserType())) {
      showTwoButtonDialog(message, "实名认证", "实名认证", "取消", new LogoutClickListener(this, 2), listener);

    } else if ("".equals(AppHelper.pendingText)) {
      message = "您尚未完成实名认证，暂时不能使用此功能！";
      showTwoButtonDialog(message, "实名认证", "实名认证", "取消", new LogoutClickListener(this, 3), listener);

    } else if ("0".equals(AppHelper.pendingText) || "1".equals(AppHelper.pendingText)
        || "2".equals(AppHelper.pendingText) || "3".equals(AppHelper.pendingText)
        || "4".equals(AppHelper.pendingText)) {
      message = "您尚未完成实名认证，暂时不能使用此功能！";
      showTwoButtonDialog(message, "实名认证", "实名认证", "取消", new LogoutClickListener(this, 4), listener);
    } else if ("6".equals(AppHelper.pendingText) || "7".equals(AppHelper.pendingText)
        || "8".equals(AppHelper.pendingText) || "9".equals(AppHelper.pendingText)) {
      message = "您的实名认证未通过审核，请重新进行认证！";
      showTwoButtonDialog(message, "实名认证", "实名认证", "取消", new LogoutClickListener(this, 5), listener);

    }
  }

  /**
   * A selectable row was tapped; a screen with a multiple-choice list overrides this to flip the
   * row's selection (the adapter redraws afterwards).
   */
  public void toggleItemSelect(int position, Map<String, Object> item) {
  }
}
