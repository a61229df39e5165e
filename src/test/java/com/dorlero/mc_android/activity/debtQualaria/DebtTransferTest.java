package com.dorlero.mc_android.activity.debtQualaria;

import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.idle;
import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.listTexts;
import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.open;
import static com.dorlero.mc_android.activity.receivePay.ReceivePayTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordList;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.TransferSignDetailActivity;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.BackendStandIn;

/** Debt transfer, from the mine tab's menu on. */
@RunWith(RobolectricTestRunner.class)
public class DebtTransferTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(9527);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    /** Logs in, opens the mine tab and taps the given menu row. */
    static HomeActivity tapMineMenu(int row) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_mine);
        idle(1000);
        home.pages[4].getView().findViewById(row).performClick();
        return home;
    }

    static List<JSONObject> rows(String collection) {
        synchronized (backend) {
            return backend.collections().get(collection);
        }
    }

    @Test
    public void transferRecordsShowCurrentAndFailedTransfersWithTheirDetail() throws Exception {
        HomeActivity home = tapMineMenu(R.id.sys_menu_btn_34);
        QualariaRecordList records = (QualariaRecordList) open(home, QualariaRecordList.class);
        String shown = listTexts(records);
        assertTrue(shown, shown.contains("C2024000001") && shown.contains("- 3,000.00") && shown.contains("转让")
                && shown.contains("C2024000007") && shown.contains("受让"));
        ((ListView) records.findViewById(R.id.lv_listView)).performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("纸质版债权转让合同"));

        records.findViewById(R.id.title_bar).findViewById(R.id.btn_pop).performClick();
        records.loadingDialog2.listView.performItemClick(null, 1, 0);
        idle(1500);
        shown = listTexts(records);
        assertTrue(shown, shown.contains("C2024000003") && shown.contains("已过期"));
        ((ListView) records.findViewById(R.id.lv_listView)).performItemClick(null, 2, 0);
        TransferSignDetailActivity detail = (TransferSignDetailActivity) open(records, TransferSignDetailActivity.class);
        String text = texts(detail.getWindow().getDecorView());
        assertTrue(text, text.contains("C2024000004") && text.contains("示范物流有限公司（800003）") && text.contains("已过期"));
    }
}
