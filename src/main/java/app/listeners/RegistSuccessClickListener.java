/*
 * Click handler for the registration success screen: action 0 goes home, 1 opens
 * CertificateActivity pre-filled from params, and any other value opens login with the phone
 * number filled in.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.CertificateActivity;
import com.dorlero.mc_android.activity.regist.RegistSuccessActivity;
import com.dorlero.mc_android.application.SystemApplication;

public final class RegistSuccessClickListener implements View.OnClickListener {
    public final int action;
    public final RegistSuccessActivity activity;

    public RegistSuccessClickListener(RegistSuccessActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Intent intent = new Intent();
                intent.setClass(activity,
                        HomeActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                int resultCode = RegistSuccessActivity.resultCode;
                RegistSuccessActivity activity = this.activity;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // A missing PHONENUMBER or ORGID becomes an empty string, so the bundle always
                // carries both keys with non-null values.
                String mobileno = activity.params.get("PHONENUMBER") != null ? activity.params
                        .get("PHONENUMBER").toString() : "";
                String openId = activity.params.get("ORGID") != null ? activity.params
                        .get("ORGID").toString() : "";


                bundle.putString("MOBILE", mobileno);
                // EDITFLAG is passed as the string "true", and CUSTNO is always empty from this
                // screen.
                bundle.putString("EDITFLAG", "true");
                bundle.putString("ORGID", openId);
                bundle.putString("CUSTNO", "");
                intent.putExtras(bundle);
                intent.setClass(activity, CertificateActivity.class);
                activity.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent();
                RegistSuccessActivity activity = this.activity;
                // Uses the same empty-string fallback as action 1.
                intent.putExtra("phonenumber", activity.params
                        .get("PHONENUMBER") != null ? activity.params
                        .get("PHONENUMBER").toString() : "");
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                // The return animations are applied right after startActivity; this screen is not
                // finished here.
                activity.overridePendingTransition(R.anim.return_in_anim,
                        R.anim.return_out_anim);
                SystemApplication.getInstance();
            }
        }
    }
}
