/*
 * Covers two system-settings areas against the in-memory backend held by the base test class.
 * Common customers are listed, then added through a form that first rejects an empty number and an
 * unknown one. The list is reloaded, a customer is deleted from a long-click dialog, and one is
 * finally picked from the selection screen, which returns the chosen row as JSON. On the privacy
 * screen the account's saved switches are shown, and each tap writes one field back, checked by
 * reading the backend's privacySettings row.
 */
package com.dorlero.mc_android.activity.systemSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.view.TitleBarView;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System settings: common customers listed, added, deleted and selected; the privacy switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends com.dorlero.mc_android.StandInTest {

    /**
     * Reads the backend's commonCustomers list while holding the backend's monitor, as the privacy
     * check below does for its own read.
     */
    private static List<JSONObject> customers() {
        synchronized (backend) {
            return backend.collections().get("commonCustomers");
        }
    }

    @Test
    public void commonCustomersAreAddedDeletedAndSelected() throws Exception {
        StartTest.logIn();
        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        settings.findViewById(R.id.systemSettingsCommonCustometBtn).performClick();
        CommonCustomerListActivity list = Mine.next(settings, CommonCustomerListActivity.class);
        assertTrue(Mine.texts(list).contains("示范物流有限公司"));

        ((TitleBarView) list.findViewById(R.id.title_bar)).getRightBtn1().performClick();
        CommonCustomerAddActivity add = Mine.next(list, CommonCustomerAddActivity.class);
        add.findViewById(R.id.save_btn).performClick();
        // The short idle lets the validation dialog appear before its text is read.
        idle(300);
        assertTrue(StartTest.dialogText().contains("请输入客户号"));
        type(add.findViewById(R.id.common_customer_no), "89999999");
        type(add.findViewById(R.id.common_customer_name), "示范建材有限公司");
        type(add.findViewById(R.id.common_customer_remark), "供应商");
        add.findViewById(R.id.save_btn).performClick();
        idle(1500);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("该客户号不存在"));
        // An unknown customer number adds nothing, so only the two seeded customers remain.
        assertEquals(2, customers().size());
        ((EditText) add.findViewById(R.id.common_customer_no)).setText("");
        type(add.findViewById(R.id.common_customer_no), "80000004");
        add.findViewById(R.id.save_btn).performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("常用客户添加成功"));
        assertEquals(3, customers().size());
        // The customer id and mobile come from the backend's record of number 80000004; only the
        // name was typed.
        assertEquals("10004 示范建材有限公司 13800000003", customers().get(2).getString("CUSTID") + " " + customers().get(2).getString("CUSTNAME")
                + " " + customers().get(2).getString("MOBILE"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(add.isFinishing());
        // Calling onRestart directly makes the list load again, as on returning from the add
        // screen.
        list.onRestart();
        idle(1500);
        assertTrue(Mine.texts(list).contains("示范建材有限公司"));
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 1, 1);
        // the options dialog: the customer's name and the two buttons with their words, nothing else
        String options = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // String.split drops trailing empty strings, so "name\n删除\n编辑\n" gives three parts: the
        // name and the two button words.
        assertTrue(options, options.endsWith("\n删除\n编辑\n") && options.split("\n").length == 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        idle(1500);
        assertEquals(2, customers().size());
        // Two customers are left, and the first of them is number 80000005.
        assertEquals("80000005", customers().get(0).getString("CUSTNO"));

        SelectCommonCustomerListActivity select = Robolectric.buildActivity(SelectCommonCustomerListActivity.class).setup().get();
        idle(1500);
        select.listView.performItemClick(null, 1, 1);
        // Tapping a row finishes the selection with RESULT_OK and puts the row, as a JSON string,
        // in the data extra.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent data = shadowOf(select).getResultIntent();
        assertEquals("示范能源有限公司", new JSONObject(data.getStringExtra("data")).getString("CUSTNAME"));
    }

    @Test
    public void privacySwitchesShowTheAccountsSettingsAndSaveEachChange() throws Exception {
        StartTest.logIn();
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        idle(1500);
        // The seeded account starts with friend validation and find-by-mobile on, and the other
        // two off.
        assertTrue(privacy.friendValidateToggle.isChecked() && privacy.findByMobileToggle.isChecked());
        assertFalse(privacy.findByCustNoToggle.isChecked() || privacy.openMobileToggle.isChecked());

        privacy.findByCustNoToggle.performClick();
        idle(1000);
        privacy.friendValidateToggle.performClick();
        idle(1000);
        synchronized (backend) {
            JSONObject mine = backend.collections().get("privacySettings").get(0);
            // Each tap saved only its own field: find-by-customer-number turned to 1, friend
            // validation to 0, and find-by-mobile kept its 1.
            assertEquals("1", mine.getString("FINDBYCUSTNO"));
            assertEquals("0", mine.getString("FRIENDVALIDATE"));
            assertEquals("1", mine.getString("FINDBYMOBILE"));
        }
    }
}
