/*
 * Handles the buttons of the dialog shown after a friend is saved. Action 0 appends the activity's
 * inviteParams to the cached FRIENDLIST in shared preferences and sets
 * FenvaVoAddFromTXLActivity.needReload. It then finishes the screen. Any other action finishes the
 * screen and sets FenvaVoActivity.restartState to 1. The cache is updated only if an entry under
 * FenvaVoActivity.cacheKey already exists.
 */
package app.fenvavo.click;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddEditActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddFromTXLActivity;

import app.util2.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveFriendDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FenvaVoAddEditActivity activity;


    public SaveFriendDialogListener(FenvaVoAddEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                String pendingText = AppHelper.pendingText;
                FenvaVoAddEditActivity activity = this.activity;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences friendCacheSharedPrefs = activity.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);
                // With no cached string the cache is left alone, but the reload flag is still set
                // and the screen still finishes.
                String string = friendCacheSharedPrefs.getString(FenvaVoActivity.cacheKey, null);
                if (string != null) {
                    try {
                        JSONObject cacheJsonObject = new JSONObject(string);
                        // isNull is true for a missing key or a JSON null. Either way the object
                        // is written back unchanged.
                        if (!cacheJsonObject.isNull("FRIENDLIST")) {
                            cacheJsonObject.getJSONArray("FRIENDLIST").put(activity.inviteParams);
                        }
                        // commit writes synchronously before the screen finishes. A bad cached
                        // string fails in the JSONObject constructor and skips the write.
                        friendCacheSharedPrefs.edit().putString(FenvaVoActivity.cacheKey, cacheJsonObject.toString()).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A static flag that tells the contacts import screen to reload.
                FenvaVoAddFromTXLActivity.needReload = true;
                activity.finish();
                return;
            default:
                this.activity.finish();
                FenvaVoActivity.restartState = 1;
                return;
        }
    }
}
