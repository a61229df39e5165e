/*
 * Handles the buttons of a dialog shown by the message list fragment: each click first closes the
 * dialog, then opens either the card selection screen for kind 0 or the trade message screen for
 * any other kind, starting it from the host fragment.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.message.MessageTradeActivity;

/** 具名 OnClickListener (kind 区分回调)。 */
public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final MessageListFragment host;
    public final AlertDialog dialog;

    public DialogActionListener(MessageListFragment host, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                Intent intent = new Intent();
                // getActivity() returns null while a fragment is detached, so this relies on the
                // click arriving while the host fragment is still attached.
                intent.setClass(host.getActivity(), SelectCrdListActivity.class);
                host.startActivity(intent);
                break;
            }
            default: {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(host.getActivity(), MessageTradeActivity.class);
                host.startActivity(intent);
                break;
            }
        }
    }
}
