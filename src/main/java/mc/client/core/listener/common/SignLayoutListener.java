/*
 * Makes the pending-signature bar of the claim detail screen clickable once the bar has been laid
 * out for the first time. A click opens the transferee confirmation list and passes it the sign id
 * and the customer id as extras.
 */
package mc.client.core.listener.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorlero.mc_android.activity.common.ShowCrdInfoActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;

/**
 * 债权详情的待签约栏：第一次布局完成后（栏已显示）只运行一次，让点击该栏去受让确认列表签约
 */
public final class SignLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The fields are read only later, when the bar is clicked, so they must hold their final
     * values when the listener is built.
     */
    public final ShowCrdInfoActivity activity;
    public final View signView;
    public final String inCustId;
    public final String signId;

    public SignLayoutListener(ShowCrdInfoActivity activity, View signView, String inCustId, String signId) {
        this.activity = activity;
        this.signView = signView;
        this.inCustId = inCustId;
        this.signId = signId;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it runs once; without this, every later layout pass
        // would set a fresh click listener.
        signView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        signView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extras are keyed SIGNID and INCUSTID, so these keys must match the ones the
                // list screen reads.
                intent.putExtra("SIGNID", signId);
                intent.putExtra("INCUSTID", inCustId);
                intent.setClass(activity, QualariaTransfereeConfirmListActivity.class);
                activity.startActivity(intent);
            }
        });
    }
}
