/*
 * Routes the taps on dialogs raised by CertificateActivity, using the action code fixed at
 * construction to pick one response. Several codes only re-enable the next button, which
 * CertificateNextClickListener disables before it checks the steps. Code 1 fills the activity's
 * shared params map and submits it through the activity's service. Codes 3, 4 and 6 leave the flow
 * for HomeActivity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.CertificateActivity;

import org.json.JSONException;

import app.util2.AppHelper;

public final class CertificateDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CertificateActivity activity;

    public CertificateDialogClickListener(CertificateActivity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CertificateActivity ctx = activity;
        // Codes 0, 2, 5 and any code not listed, such as the 7, 8 and 9 that
        // CertificateNextClickListener passes, re-enable btn_next so the user can try again.
        switch (action) {
            case 0:
                ctx.findViewById(R.id.btn_next).setEnabled(true);
                break;
            case 1:
                // Code 1 is the confirm button of the submit dialog. It marks the request as step
                // 5 and stores each checkbox as "1" or "0" before sending params, so the map
                // always holds both keys.
                ctx.params.put("STEP", "5");
                ctx.params.put("SUBTAG", "1");
                if (ctx.checkbox01.isChecked()) {
                    ctx.params.put("OPENAPPTRANS", "1");
                } else {
                    ctx.params.put("OPENAPPTRANS", "0");
                }
                if (ctx.checkbox02.isChecked()) {
                    ctx.params.put("OPENWEBTRANS", "1");
                } else {
                    ctx.params.put("OPENWEBTRANS", "0");
                }
                try {
                    ctx.service.submitAuth(ctx.params);
                } catch (JSONException e) {
                    // If the submit throws a JSONException, a popup is shown and btn_next stays
                    // disabled.
                    ctx.showPopupMessage("操作失败,请稍后再试!", ctx.clickListener);
                }
                break;
            case 2:
                ctx.findViewById(R.id.btn_next).setEnabled(true);
                break;
            case 3: {
                // Codes 3 and 4 behave the same. They reset AppHelper.refreshFlag to "0" and open
                // HomeActivity with fragmentNum 4.
                AppHelper.refreshFlag = "0";
                Intent intent = new Intent();
                intent.putExtra("fragmentNum", 4);
                intent.setClass(ctx, HomeActivity.class);
                ctx.startActivity(intent);
                break;
            }
            case 4: {
                AppHelper.refreshFlag = "0";
                Intent intent = new Intent();
                intent.putExtra("fragmentNum", 4);
                intent.setClass(ctx, HomeActivity.class);
                ctx.startActivity(intent);
                break;
            }
            case 5:
                ctx.findViewById(R.id.btn_next).setEnabled(true);
                break;
            case 6: {
                // Code 6 opens HomeActivity with no fragmentNum extra and leaves refreshFlag
                // unchanged.
                Intent intent = new Intent();
                intent.setClass(ctx, HomeActivity.class);
                ctx.startActivity(intent);
                break;
            }
            default:
                (ctx).findViewById(R.id.btn_next).setEnabled(true);
                break;
        }
    }
}
