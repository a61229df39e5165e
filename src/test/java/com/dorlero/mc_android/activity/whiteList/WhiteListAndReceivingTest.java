package com.dorlero.mc_android.activity.whiteList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** White list, directed tickets, automatic receiving and circulation limits, opened from the security settings. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListAndReceivingTest extends com.dorlero.mc_android.StandInTest {

    /** Builds the screen that a click on the view opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View clicked, Class<T> type) throws Exception {
        if (clicked != null) clicked.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle(1500);
        return screen;
    }

    static SecuritySettingActivity settings() throws Exception {
        StartTest.logIn();
        return Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
    }

    List<String> rows(String collection, String field) {
        List<String> values = new ArrayList<>();
        synchronized (backend) {
            for (JSONObject row : backend.collections().get(collection)) values.add(row.optString(field));
        }
        return values;
    }

    @Test
    public void whiteListIsSwitchedOnTakesOrganisationsAndItsRule() throws Exception {
        SecuritySettingActivity settings = settings();
        WhiteListActivity whiteList = open(settings, settings.findViewById(2131297025), WhiteListActivity.class);
        assertEquals(View.GONE, whiteList.whitelistSection.getVisibility());

        whiteList.switchBtn.performClick();
        idle(1500);
        assertEquals("仅限同债权管理服务机构", whiteList.ruleLabel.getText().toString());
        assertEquals("1个", whiteList.countLabel.getText().toString());
        assertEquals(List.of("1001"), rows("whitelist", "ORGID"));

        // the rule "specified organisations" goes on to choose them
        WhiteListRuleActivity rule = open(whiteList, whiteList.orgRow, WhiteListRuleActivity.class);
        WhiteListSelOrgActivity select = open(rule, rule.ruleRow, WhiteListSelOrgActivity.class);
        ListView list = select.listView;
        assertEquals(4, select.dataList.size());
        list.performItemClick(null, 2, 0);
        list.performItemClick(null, 3, 0);
        select.titleBar.getRightBtn1().performClick();
        idle(2500);
        assertEquals(List.of("1002", "1003"), rows("whitelist", "ORGID"));

        whiteList = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        idle(1500);
        assertEquals("仅指定的债权管理服务机构", whiteList.ruleLabel.getText().toString());
        assertEquals("2个", whiteList.countLabel.getText().toString());

        // the organisation list deletes one in edit mode
        WhiteListOrgActivity orgs = open(whiteList, whiteList.ruleRow, WhiteListOrgActivity.class);
        assertEquals(2, orgs.dataList.size());
        orgs.titleBar.getRightBtn1().performClick();
        View row = orgs.adapter.getView(0, null, orgs.listView);
        assertEquals("华东债权服务中心", ((TextView) row.findViewById(R.id.orgname)).getText().toString());
        row.findViewById(R.id.btn_delete).performClick();
        idle(1500);
        assertEquals(List.of("1003"), rows("whitelist", "ORGID"));
        assertEquals(1, orgs.dataList.size());

        // back to the own-organisation rule
        rule = open(whiteList, whiteList.orgRow, WhiteListRuleActivity.class);
        rule.orgRow.performClick();
        shadowOf(whiteList).receiveResult(rule.getIntent(), shadowOf(rule).getResultCode(), shadowOf(rule).getResultIntent());
        idle(2000);
        assertEquals(List.of("1001"), rows("whitelist", "ORGID"));
        assertEquals("仅限同债权管理服务机构", whiteList.ruleLabel.getText().toString());
    }
}
