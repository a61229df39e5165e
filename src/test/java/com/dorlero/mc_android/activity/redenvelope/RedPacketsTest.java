package com.dorlero.mc_android.activity.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.activity.merchant.MerchantsTest;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Red packets: send one with a creditor right to a group, then the sent records. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest extends com.dorlero.mc_android.StandInTest {

    /** Opens the picker that the send screen started, picks its first row and hands it back. */
    static <T extends BaseListActivity> java.util.Map<String, Object> pick(SendRPActivity send, Class<T> type) throws Exception {
        Intent started = shadowOf(send).getNextStartedActivity();
        T picker = MerchantsTest.open(type, started);
        assertTrue(picker.dataList.size() > 0);
        picker.onItemClick(null, null, 1, 0);
        shadowOf(send).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return picker.dataList.get(0);
    }

    @Test
    public void aRedPacketSentToAGroupIsKeptAndShownInTheSentRecords() throws Exception {
        StartTest.logIn();
        RPMainActivity main = MerchantsTest.open(RPMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), RPMainActivity.class));
        main.findViewById(R.id.rl_send).performClick();
        SendRPActivity send = MerchantsTest.open(SendRPActivity.class, shadowOf(main).getNextStartedActivity());

        send.findViewById(R.id.rl_selected_self).performClick();
        pick(send, SelRPCrdListActivity.class);
        assertEquals("C2024000001", ((TextView) send.findViewById(R.id.tv_credit_num)).getText().toString());
        send.findViewById(R.id.rl_select_group_member).performClick();
        java.util.Map<String, Object> group = pick(send, SelRPGroupListActivity.class);
        assertEquals(group.get("NAME"), ((TextView) send.findViewById(R.id.tv_selected_people)).getText().toString());
        ((EditText) send.findViewById(R.id.et_num)).setText("2");
        ((EditText) send.findViewById(R.id.et_amount)).setText("20");
        assertTrue(send.submitButton.isEnabled());

        send.findViewById(R.id.tv_cancel).performClick();
        ContractActivity contract = MerchantsTest.open(ContractActivity.class, shadowOf(send).getNextStartedActivity());
        String page = shadowOf(contract.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("C2024000001") && page.contains("20.00"));

        send.submitButton.performClick();
        MerchantsTest.idle(1500);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edittie_pwd)).setText("654321");
        password.findViewById(R.id.positiveButton).performClick();
        MerchantsTest.idle(1500);
        assertTrue(StartTest.dialogText().contains("密码错误"));
        synchronized (backend) {
            assertTrue(backend.collections().get("redPackets") == null || backend.collections().get("redPackets").isEmpty());
        }
        ((EditText) password.findViewById(R.id.edittie_pwd)).setText("123456");
        password.findViewById(R.id.positiveButton).performClick();
        Intent chat = StartTest.waitForNextScreen(send, 8000);
        assertNotNull("sending never opened the group chat", chat);
        assertEquals(FenvaVoChatActivity.class.getName(), chat.getComponent().getClassName());
        synchronized (backend) {
            List<JSONObject> packets = backend.collections().get("redPackets");
            assertEquals(1, packets.size());
            assertEquals(group.get("ID"), packets.get(0).getString("TOGROUPID"));
            assertEquals("C2024000001", packets.get(0).getString("CRDCODE"));
            assertEquals(20.0, packets.get(0).getDouble("REDAMOUNT"), 0.001);
            List<JSONObject> chats = backend.collections().get("chats");
            assertTrue(chats.get(chats.size() - 1).getString("MSGCONTENT").contains(packets.get(0).getString("ID")));
        }

        // the title's 红包记录 opens the records menu
        main.findViewById(R.id.right_text).performClick();
        MerchantsTest.tapText(main.menuDialog.getWindow().getDecorView(), "发出的红包");
        SendRecordActivity records = MerchantsTest.open(SendRecordActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(1, records.dataList.size());
        assertEquals("2", records.countText.getText().toString());

        main.findViewById(R.id.right_text).performClick();
        MerchantsTest.tapText(main.menuDialog.getWindow().getDecorView(), "收到的红包");
        ReceivedRecordActivity received = MerchantsTest.open(ReceivedRecordActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(2, received.dataList.size());
        assertEquals("17.50", received.amountView.getText().toString());
    }
}
