/*
 * Opens the financing record screen, HisSaleCrdActivity, from the list of credits in transfer. The
 * explicit intent carries no extras.
 */
package core.client.app.listener.cession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.HisSaleCrdActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferingCrdListActivity;

/**
 * “融资记录”：打开债权融资记录
 */
public final class OpenRecordListener implements View.OnClickListener {
    public final TransferingCrdListActivity activity;

    public OpenRecordListener(TransferingCrdListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, HisSaleCrdActivity.class);
        activity.startActivity(intent);
    }
}
