/*
 * Turns the scope screen's selections into one publish call. It reads the group and child flags
 * from the activity and the transfer fields from the static scopeParams. It works out ISPUBLIC and
 * builds comma-joined cluster ids and friend numbers, then sends everything through a new
 * CreditRequests. Errors while building or sending are shown as a dialog message.
 */
package lib.client.core.activity.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaSelectScopeActivity;

import app.api.CreditRequests;
import app.util2.ResultCode;

import java.util.List;
import java.util.Map;

/**
 * 推送范围确认：按所选的范围发布转让意向。
 * 选了朋友圈分组（ID 3）发给朋友圈；选了好友发给这些好友（ISPUBLIC 2，PUBLISHCUSTNO）；
 * 选了群发给这些群（ISPUBLIC 4，ARRGROUPID）；什么都没选则公开发布（ISPUBLIC 1）。
 */
public final class SelectScopeConfirmListener implements View.OnClickListener {
    public final PublishQualariaSelectScopeActivity activity;

    public SelectScopeConfirmListener(PublishQualariaSelectScopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = PublishQualariaSelectScopeActivity.scopeParams;
        // With nothing selected this value stays "1", a public publish.
        String isPublic = "1";
        // Every selected group overwrites isPublic, so the last selected group in list order wins.
        for (Map<String, Object> group : activity.groupItems) {
            if ("true".equals(group.get("isSellect"))) {
                isPublic = String.valueOf(group.get("ID"));
            }
        }
        // children: index 1 holds the clusters, index 2 the friends
        StringBuilder groupIds = new StringBuilder();
        // childItems needs at least three lists. Index 0 is not read here.
        for (Map<String, Object> cluster : activity.childItems.get(1)) {
            if ("true".equals(cluster.get("isSellect"))) {
                append(groupIds, cluster.get("ID"));
            }
        }
        StringBuilder custNos = new StringBuilder();
        for (Map<String, Object> friend : activity.childItems.get(2)) {
            if ("true".equals(friend.get("isSellect"))) {
                append(custNos, friend.get("FRIENDCUSTNO"));
            }
        }
        // Friends take precedence over clusters. With both chosen, isPublic is "2", and groupIds
        // is still sent alongside custNos.
        if (custNos.length() > 0) {
            isPublic = "2";
        } else if (groupIds.length() > 0) {
            isPublic = "4";
        }
        List<Map<String, Object>> selected = activity.getSelectedItems();
        // A targeted range needs something ticked. "1" and "3" can publish with no selected items.
        if (!"1".equals(isPublic) && !"3".equals(isPublic) && selected.isEmpty()) {
            activity.showMessage("请选择推送范围");
            return;
        }
        try {
            // The fields are cast to String, so a non-string value throws ClassCastException and
            // lands in the catch below. ENDDATE is turned to text with String.valueOf instead.
            new CreditRequests(activity, 0).publishCreditQualariaInfo(
                    (String) params.get("CRDCODE"), (String) params.get("CRDID"), (String) params.get("ORGID"),
                    (String) params.get("PLANTRANSAMOUNT"), (String) params.get("PLANTRANSMONEY"),
                    (String) params.get("TRADEREMARK"), String.valueOf(params.get("ENDDATE")), isPublic,
                    custNos.toString(), (String) params.get("TRANSFERORACCOUNTID"), groupIds.toString());
        } catch (Exception e) {
            // Any failure, including a JSON error inside the request, ends in this one generic
            // message.
            activity.sendHandlerMessage("出现未知错误!", ResultCode.SHOW_DIALOG);
        }
    }

    /**
     * Appends value with a comma only between entries and skips nulls. For example, IDs 12, null
     * and 30 give "12,30", and no values give "".
     */
    private static void append(StringBuilder sb, Object value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append(value);
    }
}
