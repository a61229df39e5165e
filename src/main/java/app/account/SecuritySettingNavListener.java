/*
 * Opens one of five screens from the security-setting screen, chosen by the mode fixed at
 * construction. Every branch has the same shape: read the static custNo, call getClass on the
 * activity, build an explicit Intent with no extras, and start it with the activity as Context.
 * The security-setting screen is not finished, so Back returns to it from any target.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.about.AboutUsActivity;
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteActivity;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixListActivity;
import com.dorlero.mc_android.activity.more.MyBankCardActivity;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

/**
 * Navigation from the security-setting screen. Mode 0 opens OffsetSpecialCrdSet, 1
 * DorsaTixList, 2 MyBankCard, 3 MyCustFavorite, and any other mode AboutUs.
 */
public final class SecuritySettingNavListener implements View.OnClickListener {

    public final SecuritySettingActivity activity;
    public final int mode;

    public SecuritySettingNavListener(SecuritySettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SecuritySettingNavListener listener = this;
        // Modes outside 0 to 3, including negative values, fall to the default and open
        // AboutUsActivity. A new target needs its own case placed before the default.
        switch (listener.mode) {
            case 0:
                String custNo = SecuritySettingActivity.custNo;
                listener.activity.getClass();
                Intent crdSetIntent = new Intent();
                // Only Context and startActivity are used, so the activity is held as a
                // BaseActivity.
                BaseActivity baseActivity = listener.activity;
                crdSetIntent.setClass(baseActivity, OffsetSpecialCrdSetActivity.class);
                baseActivity.startActivity(crdSetIntent);
                return;
            case 1:
                String custNo2 = SecuritySettingActivity.custNo;
                listener.activity.getClass();
                Intent authIntent = new Intent();
                BaseActivity baseActivity2 = listener.activity;
                // As in every branch, no customer data is put into the Intent.
                authIntent.setClass(baseActivity2, DorsaTixListActivity.class);
                baseActivity2.startActivity(authIntent);
                return;
            case 2:
                String custNo3 = SecuritySettingActivity.custNo;
                listener.activity.getClass();
                Intent bankIntent = new Intent();
                BaseActivity baseActivity3 = listener.activity;
                bankIntent.setClass(baseActivity3, MyBankCardActivity.class);
                baseActivity3.startActivity(bankIntent);
                return;
            case 3:
                String custNo4 = SecuritySettingActivity.custNo;
                listener.activity.getClass();
                Intent favoriteIntent = new Intent();
                BaseActivity baseActivity4 = listener.activity;
                favoriteIntent.setClass(baseActivity4, MyCustFavoriteActivity.class);
                baseActivity4.startActivity(favoriteIntent);
                return;
            default:
                // The default repeats the shape of the other cases; the only difference is the
                // target class.
                String custNo5 = SecuritySettingActivity.custNo;
                listener.activity.getClass();
                Intent aboutIntent = new Intent();
                BaseActivity baseActivity5 = listener.activity;
                aboutIntent.setClass(baseActivity5, AboutUsActivity.class);
                baseActivity5.startActivity(aboutIntent);
        }
    }
}
