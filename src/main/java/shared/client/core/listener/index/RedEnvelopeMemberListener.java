/*
 * Opens the red-envelope main page for members: each click starts RPMainActivity from the
 * red-envelope entry page with an explicit Intent and no extras. The held activity is both context
 * and starter.
 */
package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexRedEnvelopeActivity;
import com.dorlero.mc_android.activity.redenvelope.RPMainActivity;

/**
 * 债权红包入口（会员）：打开红包主页
 */
public final class RedEnvelopeMemberListener implements View.OnClickListener {
    public final IndexRedEnvelopeActivity activity;

    public RedEnvelopeMemberListener(IndexRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RPMainActivity.class);
        activity.startActivity(intent);
    }
}
