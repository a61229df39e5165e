/*
 * Opens one of three customer-choosing screens from ReceivePayCustCommonActivity, with kind
 * choosing the customer list (0), the friend list (1) or the favourites (any other value). Each
 * branch builds an explicit intent with the activity as context and no extras, so the opened
 * screen receives nothing from this one.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ReceivePayCustCommonActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePaySelectCustActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePaySelectFavoriteActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePaySelectFriendActivity;

public final class SelectCustListener implements View.OnClickListener {

    // 0 opens the customer list, 1 the friend list, anything else the favourites
    public final int kind;
    public final ReceivePayCustCommonActivity activity;

    public SelectCustListener(ReceivePayCustCommonActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any kind outside 0 and 1 falls to the favourites screen, so an unexpected value still
        // opens a screen rather than doing nothing.
        switch (kind) {
            case 0: {
                Intent intent;
                intent = new Intent();
                intent.setClass(this.activity, ReceivePaySelectCustActivity.class);
                this.activity.startActivity(intent);
            } break;
            case 1: {
                Intent intent;
                intent = new Intent();
                intent.setClass(this.activity, ReceivePaySelectFriendActivity.class);
                this.activity.startActivity(intent);
            } break;
            default: {
                Intent intent;
                intent = new Intent();
                intent.setClass(this.activity, ReceivePaySelectFavoriteActivity.class);
                this.activity.startActivity(intent);
            } break;
        }
    }
}
