/*
 * Reacts only to IDLE_TIMOUT messages. It cancels any further pending timeout on
 * BaseActivity.idleHandler and ignores the timeout when no customer is logged in. Otherwise it
 * logs out or sends the user to a fingerprint or gesture lock screen. The action depends on the
 * type of the activity field, on whether the app is in the foreground, and on the lock settings
 * read from currentActivity, so both fields must be set before a timeout is posted. The
 * idleHandled flag keeps most branches from acting twice, and any exception is logged rather than
 * thrown.
 */
package app.ui.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantKindListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.more.CityListActivity;
import com.dorlero.mc_android.activity.systemSettings.FingerPrintLockActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdLockActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.util2.ResultCode;
import app.util2.StringUtils2;

/**
 * 用于处理空闲超时
 */
public final class IdleTimeoutHandler extends Handler {

    // 当前页面
    public BaseActivity activity;

    /**
     * Set once a timeout has been acted on. Nothing in this class clears it, so later timeouts on
     * the guarded branches end at their break.
     */
    public boolean idleHandled;

    public static IdleTimeoutHandler instance;

    // 获取到当前 Activity
    public static BaseActivity currentActivity;

    @Override
    public void handleMessage(final Message message) {
        Log.i("空闲超时", "ClienIdleHandler 收到空闲超时消息" + message.what);

        ResultCode resultCode = ResultCode.fromInteger(message.what);
        try {
            // 处理msg传递过来的消息
            switch (resultCode) {
                case IDLE_TIMOUT:
                    //空闲超时
                    //取消当前活动空闲计时器
                    if (null != BaseActivity.idleHandler && BaseActivity.idleHandler.hasMessages(ResultCode.IDLE_TIMOUT.getDesc())) {
                        // getDesc() serves as the what code, so a further timeout already queued
                        // on the shared idleHandler is removed and cannot fire right after this
                        // one.
                        BaseActivity.idleHandler.removeMessages(ResultCode.IDLE_TIMOUT.getDesc());
                    }
                    //当前是否已经登录
                    if (StringUtils2.isBlank(UserSession.getInstance().getCustId())) {
                        // With no customer id there is nothing to lock or log out, and idleHandled
                        // is left as it was.
                        break;
                    }
                    //这些页面超时后直接退出登录
                    if (activity instanceof LoginActivity
                            || activity instanceof FingerPrintLockActivity
                            || activity instanceof GesturePwdLockActivity
                            || activity instanceof HomeActivity
                            || activity instanceof MerchantKindListActivity
                            || activity instanceof MerchantListActivity
                            || activity instanceof CityListActivity
                            || activity instanceof MerchantProductDetailActivity
                            || activity instanceof MerchantInfoActivity
                            || activity instanceof AiListActivity) {
                        //已处理过则不再处理
                        if (idleHandled) {
                            // Pages in this list log out instead of locking; the type test reads
                            // activity, but logoutLocal runs on currentActivity.
                            break;
                        }
                        currentActivity.logoutLocal();
                        idleHandled = true;
                        //判断应用是否在前台
                    } else if (currentActivity.isAppForeground()) {
                        //打开指纹
                        if (currentActivity.isFingerprintSupported() && currentActivity.isFingerprintLockOn()) {
                            // Fingerprint takes priority over gesture whenever the device supports
                            // it and the lock is switched on.
                            if (idleHandled) {
                                break;
                            }
                            //先清除Session信息
                            UserSession.getInstance().getRoleType();
                            currentActivity.gotoFingerprintLock();
                            idleHandled = true;
                            //未开指纹开手势密码
                        } else if (currentActivity.isGestureLockOn()) {
                            if (idleHandled) {
                                break;
                            }
                            // With gesture lock on, the lock screen is started directly with a
                            // bottom-open transition rather than through gotoGestureLock.
                            Intent intent = new Intent();
                            intent.setClass(currentActivity, GesturePwdLockActivity.class);
                            currentActivity.startActivity(intent);
                            currentActivity.overridePendingTransition(R.anim.activity_bottom_open, R.anim.activity_resting);
                            //清空session
                            UserSession.getInstance().getRoleType();
                            idleHandled = true;
                        } else {
                            // With neither lock on, the foreground path still ends in
                            // gotoGestureLock.
                            if (idleHandled) {
                                break;
                            }
                            //先清除Session信息
                            UserSession.getInstance().getRoleType();
                            currentActivity.gotoGestureLock();
                            idleHandled = true;
                        }
                        //应用在后台的话直接退出登录
                    } else {
                        //开启指纹
                        if (currentActivity.isFingerprintSupported() && currentActivity.isFingerprintLockOn()) {
                            // The background branch does not check idleHandled, so each timeout
                            // here calls logoutLocal again; with only gesture lock on, nothing
                            // happens and the flag keeps its value.
                            currentActivity.logoutLocal();
                            idleHandled = true;
                        } else if (currentActivity.isGestureLockOn()) {
                            //已开手势密码时不处理
                        } else {
                            currentActivity.logoutLocal();
                            idleHandled = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A null currentActivity or any other runtime failure lands here and is only logged.
            Log.e("空闲超时", "处理空闲超时出错");
            e.printStackTrace();
        }
    }
}
