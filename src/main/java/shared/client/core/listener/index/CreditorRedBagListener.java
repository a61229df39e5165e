/*
 * Opens the credit red-envelope entry page from the menu: each click starts
 * IndexRedEnvelopeActivity with an explicit Intent and no extras. The held menu activity is both
 * the Intent's context and the starter.
 */
package shared.client.core.listener.index;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.tab1View.IndexMenuAllActivity;
import com.dorlero.mc_android.activity.tab1View.IndexRedEnvelopeActivity;

/**
 * 菜单“债权红包”：打开债权红包入口
 */
public final class CreditorRedBagListener implements View.OnClickListener {
    public final IndexMenuAllActivity activity;

    public CreditorRedBagListener(IndexMenuAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, IndexRedEnvelopeActivity.class);
        activity.startActivity(intent);
    }
}
