/*
 * Handles a tap on a child row of an expandable bill list: when the row is a map with a non-empty
 * CRDCODE, it opens ShowCrdInfoActivity with that code as the CRDCODE extra and reports the click
 * as handled.
 */
package lib.common.core.listener.account;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorlero.mc_android.activity.accountOverview.MyBillListActivity;
import com.dorlero.mc_android.activity.common.ShowCrdInfoActivity;

import java.util.Map;

import app.util2.StringUtils2;

/**
 * 变动明细的一行：打开该变动所属债权的详情（空行不处理）
 */
public final class BillChildClickListener implements ExpandableListView.OnChildClickListener {
    public final MyBillListActivity activity;

    public BillChildClickListener(MyBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Object child = parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        // Rows that are not maps return false, so the click is reported as not handled.
        if (!(child instanceof Map)) {
            return false;
        }
        // nullToEmpty turns a missing value into an empty string, so rows without a code reach the
        // empty check and also return false.
        String crdCode = StringUtils2.nullToEmpty(((Map) child).get("CRDCODE"));
        if (StringUtils2.isEmpty(crdCode)) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("CRDCODE", crdCode);
        intent.setClass(activity, ShowCrdInfoActivity.class);
        activity.startActivity(intent);
        return true;
    }
}
