package com.dorlero.mc_android.activity.CreditorFinance;

import static com.dorlero.mc_android.activity.more.Mine.idle;
import static com.dorlero.mc_android.activity.more.Mine.next;
import static com.dorlero.mc_android.activity.more.Mine.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Financing creditor rights: realising a held right, the financing lists, loans, service applications, transfers and queries. */
@RunWith(RobolectricTestRunner.class)
public class CreditorFinanceTest extends com.dorlero.mc_android.StandInTest {

    /** Mine tab, held rights, the right with a buy-back promise, realise it. */
    static IWantToFinanceActivity openFinance() throws Exception {
        HomeActivity home = Mine.home();
        MyHoldedCreditorListActivity list = Mine.open(home, R.id.sys_menu_btn_10, MyHoldedCreditorListActivity.class);
        idle(1500);
        Mine.layout(list);
        assertEquals(2, list.dataList.size());
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        MyHoldedCreditorDetailActivity detail = next(list, MyHoldedCreditorDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("C2024000002") && shown.contains("本债权约定由示范物流有限公司开展收购"));
        detail.findViewById(R.id.btn_change).performClick();
        return next(detail, IWantToFinanceActivity.class);
    }

    @Test
    public void aHeldRightIsRealisedWithTheTransferPassword() throws Exception {
        IWantToFinanceActivity finance = openFinance();
        finance.amountEdit.setText("2000");
        assertEquals("1900.00", finance.priceEdit.getText().toString());
        finance.nextButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请先阅读并同意协议"));
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) finance.findViewById(R.id.rgzrdq_check)).setChecked(true);
        idle(1000);
        finance.nextButton.performClick();
        idle(1500);
        ((EditText) finance.passwordDialog.findViewById(R.id.edittie_pwd)).setText("654321");
        finance.confirmButton.performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("密码错误"));
        ShadowDialog.getLatestDialog().dismiss();
        idle(1000);
        finance.nextButton.performClick();
        idle(1500);
        ((EditText) finance.passwordDialog.findViewById(R.id.edittie_pwd)).setText("123456");
        finance.confirmButton.performClick();
        idle(2500);
        assertTrue(StartTest.dialogText().contains("债权融资信息发布成功"));
        synchronized (backend) {
            List<JSONObject> sales = backend.collections().get("sales");
            JSONObject sale = sales.get(sales.size() - 1);
            assertEquals("C2024000002", sale.getString("CRDCODE"));
            assertEquals("1900.00", sale.getString("SALEPRICE"));
        }
    }

    @Test
    public void anAmountWithinTheOpenedExemptServiceIsRealisedWithoutPassword() throws Exception {
        JSONObject exempt = new JSONObject().put("CUSTID", "10001").put("SRVCODE", "106").put("OPENFLAG", "1").put("SRVPARAM", "5,000.00");
        synchronized (backend) {
            backend.collections().get("services").add(exempt);
        }
        IWantToFinanceActivity finance = openFinance();
        finance.amountEdit.setText("7000");
        ((CheckBox) finance.findViewById(R.id.rgzrdq_check)).setChecked(true);
        idle(1000);
        finance.nextButton.performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("转让数额不能大于可转让数额"));
        ShadowDialog.getLatestDialog().dismiss();
        finance.amountEdit.setText("3000");
        assertEquals("2850.00", finance.priceEdit.getText().toString());
        idle(1000);
        finance.nextButton.performClick();
        idle(2500);
        assertTrue(finance.passwordDialog == null);
        assertTrue(StartTest.dialogText().contains("债权融资信息发布成功"));
        synchronized (backend) {
            List<JSONObject> sales = backend.collections().get("sales");
            JSONObject sale = sales.get(sales.size() - 1);
            assertEquals("3000", sale.getString("CRDNUMBER"));
            assertEquals("10003", sale.getJSONArray("CUSTLIST").getJSONObject(0).getString("CUSTID"));
            backend.collections().get("services").remove(exempt);
        }
    }
}
