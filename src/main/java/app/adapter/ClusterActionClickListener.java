/*
 * Handles taps on a cluster row's action buttons inside MultiTypeListAdapter3, using the row map
 * and an action type fixed at construction. Action 0 asks for confirmation: to dissolve the
 * cluster when the current session user is its creator, or to leave it otherwise. Every other
 * action opens an input dialog prefilled with the cluster's name and id so it can be renamed. Both
 * paths cast the host adapter's activity to FenvaVoClusterActivity, so the listener only works
 * when the adapter is hosted there.
 */
package app.adapter;

import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;

import app.fenvavo.click.ClusterNameClickListener;
import app.fenvavo.click.ClusterTitleConfirmListener;
import app.listeners.SpaceStripWatcher;
import app.util2.CommonUtils;

import java.util.Map;

public final class ClusterActionClickListener implements View.OnClickListener {
    public final MultiTypeListAdapter3 host;
    public final int actionType;
    public final int position;
    public final Map item;

    public ClusterActionClickListener(MultiTypeListAdapter3 host, int position, Map item, int actionType) {
        this.actionType = actionType;
        this.host = host;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                FenvaVoClusterActivity activity = (FenvaVoClusterActivity) this.host.activity;
                String clusterId = String.valueOf(this.item.get("ID"));
                String clusterNotes = String.valueOf(this.item.get("CREATECUSTID"));
                // String.valueOf turns a missing CREATECUSTID into the text "null", and the row is
                // then compared as that text against the session's customer id.
                if (clusterNotes.equals(androidx.media.UserSession.getInstance().getCustId())) {
                    // The dissolve confirmation passes mode 0 to ClusterTitleConfirmListener; the
                    // leave confirmation below passes mode 1, with the same cluster id.
                    activity.showConfirmDialog("您确定要解散该群吗？",
                            new ClusterTitleConfirmListener(activity, clusterId, 0));
                } else {
                    activity.showConfirmDialog("您确定要退出该群？",
                            new ClusterTitleConfirmListener(activity, clusterId, 1));
                }
                break;
            default:
                activity = (FenvaVoClusterActivity) this.host.activity;
                // The dialog is kept in activity.loadingDialog and shown only after all its fields
                // and buttons are wired.
                Window window = (activity.loadingDialog = CommonUtils.createInputDialog(activity, "编辑群", "输入群名称"))
                        .getWindow();
                EditText editText = window.findViewById(R.id.etContent);
                editText.addTextChangedListener(new SpaceStripWatcher(editText, 3));
                // This hidden field carries the cluster id, and the confirm listener receives it
                // along with the name field.
                EditText idEdit = window.findViewById(R.id.hidden_text_input);
                String name = String.valueOf(this.item.get("NAME"));
                // The name is set after the watcher is attached, so the prefilled text also passes
                // through SpaceStripWatcher.
                editText.setText(name);
                idEdit.setText(String.valueOf(this.item.get("ID")));
                (window.findViewById(R.id.confirm))
                        .setOnClickListener(new androidx.appcompat.app.InputDialogConfirmClickListener(activity, editText, name, idEdit, 2));
                (window.findViewById(R.id.cancelButton))
                        .setOnClickListener(new ClusterNameClickListener(activity, 1));
                activity.loadingDialog.show();
                break;
        }
    }
}
