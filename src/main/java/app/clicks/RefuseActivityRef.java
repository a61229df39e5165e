package app.clicks;

import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayRefuseActivity;

import app.creditor.listener.ActionClickListener;

/**
 * Buttons of the refuse screen. kind 1 asks for confirmation and then sends the refusal
 * (ActionClickListener action 12 reads activity from this object); kind 0 leaves the screen
 * without refusing.
 */
public final class RefuseActivityRef implements View.OnClickListener {
    public final ToConfirmReceivePayRefuseActivity activity;
    public final int kind;

    public RefuseActivityRef(ToConfirmReceivePayRefuseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            activity.showConfirmDialog("您确认拒绝该笔确认吗？", new ActionClickListener(12, this));
        } else {
            activity.finish();
        }
    }
}
