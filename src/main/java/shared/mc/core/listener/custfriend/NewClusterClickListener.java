/*
 * Opens the new-cluster dialog and checks the typed name before the cluster is created. The dialog
 * is stored in activity.dialog so that the cancel button and the page can dismiss it later. The OK
 * handler trims the name, rejects an empty name or one already used by the user's own clusters,
 * and then calls the presenter.
 */
package shared.mc.core.listener.custfriend;

import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterEditActivity;

import app.util2.ResultCode;
import app.util2.StringUtils2;
import lib.mc.app.util.DialogHelper;

import org.json.JSONException;

/**
 * “新建群”：在群编辑对话框中输入群名，不能为空、不能与自己建的群重名，然后创建
 * （应答 CustFirendBusiness.CreateFenvaVoCluser 时页面关闭对话框并刷新）
 */
public final class NewClusterClickListener implements View.OnClickListener {
    public final FenvaVoClusterEditActivity activity;

    public NewClusterClickListener(FenvaVoClusterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new dialog and overwrites activity.dialog, so cancel dismisses the
        // latest one.
        activity.dialog = DialogHelper.createEditDialog(activity, R.layout.dialog_cluster_edit, "新建群", "请输入群名称");
        Window window = activity.dialog.getWindow();
        final EditText nameInput = (EditText) window.findViewById(R.id.clusterDialog_NAME_EditText);
        window.findViewById(R.id.clusterDialog_ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameInput.getText().toString().trim();
                if (StringUtils2.isEmpty(name)) {
                    activity.sendHandlerMessage("请输入群名称", ResultCode.SHOW_DIALOG);
                    nameInput.requestFocus();
                    return;
                }
                // The trimmed name is what gets checked, so a name typed with spaces around it is
                // compared without them.
                if (activity.isDuplicateName("", name)) {
                    activity.sendHandlerMessage("您创建的群中存在相同名字的！请勿重复群名", ResultCode.SHOW_DIALOG);
                    nameInput.requestFocus();
                    return;
                }
                try {
                    activity.presenter.createFriendCluster(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        window.findViewById(R.id.clusterDialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.dialog.dismiss();
            }
        });
    }
}
