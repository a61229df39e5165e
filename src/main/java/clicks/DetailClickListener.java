package clicks;

import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayDetailActivity;

/**
 * The agree (kind 0) and refuse (kind 1) buttons of a receivable or payable waiting for
 * confirmation: the choice is kept in the screen's action and the screen goes on from there.
 */
public final class DetailClickListener implements View.OnClickListener {

    public final ToConfirmReceivePayDetailActivity activity;
    public final int kind;

    public DetailClickListener(ToConfirmReceivePayDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.action = kind == 0 ? "agree" : "refuse";
        ToConfirmReceivePayDetailActivity.navigateByAction(activity);
    }
}
