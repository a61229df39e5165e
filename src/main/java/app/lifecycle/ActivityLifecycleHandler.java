/*
 * Watches every activity through Application callbacks to detect recreation from saved state and a
 * return to the foreground. onActivitySaveInstanceState puts the user's customer number, id and
 * mobile into each saved bundle. When an activity is recreated from such a bundle,
 * onActivityCreated rebuilds them into a JSON object on UserSession and opens LoginActivity.
 * onActivityStarted and onActivityStopped keep application.count as the number of started
 * activities. A start while count is zero clears the stored badge number and refreshes two
 * specific activities.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.media.UserSession;

import app.util2.AppHelper;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.application.SystemApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用Activity的生命周期监听
 */
public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public final SystemApplication application;

    public ActivityLifecycleHandler(SystemApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // AppHelper.debugEnabled lets at most one recreation skip this redirect, because every
        // create that takes the else branch resets it to false.
        if (savedInstanceState != null && !AppHelper.debugEnabled) {
            String custid = savedInstanceState.getString("CUSTID");
            String custno = savedInstanceState.getString("CUSTNO");
            String mobile = savedInstanceState.getString("MOBILE");
            // A key missing from the bundle yields null, and JSONObject.put with a null value
            // leaves that key out of the object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CUSTID", custid);
                jsonObject.put("CUSTNO", custno);
                jsonObject.put("MOBILE", mobile);
                jsonObject.put("SaveInstanceState", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UserSession.getInstance().d = jsonObject;
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {
            AppHelper.debugEnabled = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // count is zero only while no activity is started, so this branch runs on the first start
        // and whenever the app returns to the foreground.
        if (application.count == 0) {
            application.settings.edit().putInt("NOTIFICATIONBADGENUM", 0).apply();
            if (activity instanceof QualariaTransfereeConfirmListActivity) {
                QualariaTransfereeConfirmListActivity listActivity = (QualariaTransfereeConfirmListActivity) activity;
                listActivity.payPopup.dismiss();
                listActivity.reload();
            }
            if (activity instanceof DeptQualariaSuccActivity) {
                ((DeptQualariaSuccActivity) activity).closeFlow();
            }
        }
        application.count += 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with the increment in onActivityStarted; count falls back to zero when the last
        // started activity stops.
        application.count = application.count - 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        outState.putString("CUSTNO", UserSession.getInstance().getUserNo());
        outState.putString("CUSTID", UserSession.getInstance().getCustId());
        outState.putString("MOBILE", UserSession.getInstance().getMobile());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
