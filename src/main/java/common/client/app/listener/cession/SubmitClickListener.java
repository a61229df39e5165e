/*
 * Confirms a group push. It joins the IDs of the selected clusterList rows with commas and stores
 * them with the push mode in the screen's static selectedParams. It then asks for the trade
 * password through SelectRangeConfirmListener, using the screen's clusterLoader.
 */
package common.client.app.listener.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseClusterListActivity;

import lib.client.core.activity.cession.SelectRangeConfirmListener;

import java.util.Map;

/**
 * 群推送确认：把选中群的 ID（逗号分隔）写入 ARRGROUPID，校验交易密码后发布
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final PublishQualariaChooseClusterListActivity activity;

    public SubmitClickListener(PublishQualariaChooseClusterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder groupIds = new StringBuilder();
        for (Map<String, Object> item : activity.clusterList) {
            // Only the exact string "true" counts as selected; a Boolean true fails this equals
            // check.
            if ("true".equals(item.get("ISSELECT"))) {
                // A comma goes before every ID but the first, so selected IDs 3 and 7 give "3,7".
                if (groupIds.length() > 0) {
                    groupIds.append(",");
                }
                groupIds.append(item.get("ID"));
            }
        }
        // With nothing selected, the user is asked to pick a group, and selectedParams and the
        // password step are left untouched.
        if (groupIds.length() == 0) {
            activity.showMessage("请选择要推送的群");
            return;
        }
        PublishQualariaChooseClusterListActivity.selectedParams.put("ISPUBLIC", "4");
        PublishQualariaChooseClusterListActivity.selectedParams.put("ARRGROUPID", groupIds.toString());
        // PUBLISHCUSTNO is set to an empty string, overwriting any earlier value left in the
        // shared static map.
        PublishQualariaChooseClusterListActivity.selectedParams.put("PUBLISHCUSTNO", "");
        SelectRangeConfirmListener.askTradePassword(activity, activity.clusterLoader);
    }
}
