/*
 * Tests red packets backed by a creditor right: sending one to a group, reading the sent and
 * received records, grabbing one in a group chat, and grabbing through backend.request directly.
 * Screens are built from their started intents with MerchantsTest.open, and pick hands a picker's
 * result back to the send screen. NAME_ASCENDING with the a_ to d_ prefixes fixes the run order,
 * and the tests depend on it: c_ grabs the packet a_ sent, and d_ expects a_'s packet first in
 * mine(). Holding 4001 carries across tests, for example 2980.00 after a_ and 2980.00 − 4.60 =
 * 2975.40 after d_.
 */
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
import android.view.View;
import app.net.ChatMessage;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;
import com.dorlero.mc_android.activity.fenvaVo.FriendsTest;
import com.dorlero.mc_android.activity.merchant.MerchantsTest;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Red packets: send one with a creditor right to a group, then the sent records; grab one in a group chat. */
/* The grab runs after the records are checked. */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class RedPacketsTest extends com.dorlero.mc_android.StandInTest {

    /** Opens the picker that the send screen started, picks its first row and hands it back. */
    static <T extends BaseListActivity> java.util.Map<String, Object> pick(SendRPActivity send, Class<T> type) throws Exception {
        // This is the intent the send screen started for the picker. Reading it consumes it from
        // the shadow's queue.
        Intent started = shadowOf(send).getNextStartedActivity();
        T picker = MerchantsTest.open(type, started);
        assertTrue(picker.dataList.size() > 0);
        // Position 1 is treated as the first entry of dataList, which is what this method returns.
        picker.onItemClick(null, null, 1, 0);
        // The picker's result intent is fed to the send screen as if the picker had finished with
        // RESULT_OK.
        shadowOf(send).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return picker.dataList.get(0);
    }

    /** The user's own red packets in the stand-in. */
    static List<JSONObject> mine() {
        List<JSONObject> packets = new java.util.ArrayList<>();
        // The scan holds the backend's lock, the same lock the tests take around their own reads.
        // The returned list holds the same JSONObjects, not copies.
        synchronized (backend) {
            for (JSONObject p : backend.collections().get("redPackets")) {
                if ("10001".equals(p.optString("CUSTID"))) packets.add(p);
            }
        }
        return packets;
    }

    @Test
    public void a_aRedPacketSentToAGroupIsKeptAndShownInTheSentRecords() throws Exception {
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
        // a lone point is no amount: the count is still checked and a submit asks for the amount
        ((EditText) send.findViewById(R.id.et_amount)).setText(".");
        ((EditText) send.findViewById(R.id.et_num)).setText("2");
        // Here the amount is only a lone point, so the submit shows a dialog asking for the
        // amount.
        send.submitButton.performClick();
        idle(100);
        assertTrue(StartTest.dialogText().contains("请输入债权红包金额"));
        ((EditText) send.findViewById(R.id.et_amount)).setText("20");
        // With a usable amount and count, the submit button becomes enabled.
        assertTrue(send.submitButton.isEnabled());

        send.findViewById(R.id.tv_cancel).performClick();
        ContractActivity contract = MerchantsTest.open(ContractActivity.class, shadowOf(send).getNextStartedActivity());
        String page = shadowOf(contract.webView).getLastLoadDataWithBaseURL().data;
        // The contract page names the chosen right and shows the amount with two decimals.
        assertTrue(page, page.contains("C2024000001") && page.contains("20.00"));

        send.submitButton.performClick();
        idle(1500);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edittie_pwd)).setText("654321");
        password.findViewById(R.id.positiveButton).performClick();
        idle(1500);
        // A wrong password shows an error and stores no packet.
        assertTrue(StartTest.dialogText().contains("密码错误"));
        assertEquals(0, mine().size());
        ((EditText) password.findViewById(R.id.edittie_pwd)).setText("123456");
        password.findViewById(R.id.positiveButton).performClick();
        // A correct password sends the packet and opens the group chat, which is allowed up to
        // 8000 to start.
        Intent chat = waitForNextScreen(send, 8000);
        assertNotNull("sending never opened the group chat", chat);
        assertEquals(FenvaVoChatActivity.class.getName(), chat.getComponent().getClassName());
        synchronized (backend) {
            List<JSONObject> packets = mine();
            assertEquals(1, packets.size());
            assertEquals(group.get("ID"), packets.get(0).getString("TOGROUPID"));
            assertEquals("C2024000001", packets.get(0).getString("CRDCODE"));
            assertEquals(20.0, packets.get(0).getDouble("REDAMOUNT"), 0.001);
            // The sent 20 is taken from holding 4001, which leaves 2980.00.
            assertEquals("2980.00", find("holdings", "ID", "4001").getString("AVAILABLENUMBER"));
            List<JSONObject> chats = backend.collections().get("chats");
            // The chat message posted to the group refers to the new packet by its ID.
            assertTrue(chats.get(chats.size() - 1).getString("MSGCONTENT").contains(packets.get(0).getString("ID")));
        }

        // the title's 红包记录 opens the records menu
        main.findViewById(R.id.right_text).performClick();
        MerchantsTest.tapText(main.menuDialog.getWindow().getDecorView(), "发出的红包");
        SendRecordActivity records = MerchantsTest.open(SendRecordActivity.class, shadowOf(main).getNextStartedActivity());
        // One packet has been sent, and the count field shows its count of 2.
        assertEquals(1, records.dataList.size());
        assertEquals("2", records.countText.getText().toString());

        main.findViewById(R.id.right_text).performClick();
        MerchantsTest.tapText(main.menuDialog.getWindow().getDecorView(), "收到的红包");
        ReceivedRecordActivity received = MerchantsTest.open(ReceivedRecordActivity.class, shadowOf(main).getNextStartedActivity());
        // Two received records already exist for this customer, and the amount view shows their
        // total.
        assertEquals(2, received.dataList.size());
        assertEquals("17.50", received.amountView.getText().toString());
    }

    @Test
    public void b_grabbingARedPacketInAGroupChatShowsItsDetail() throws Exception {
        FenvaVoActivity friends = FriendsTest.openFriendList();
        friends.headerView.findViewById(R.id.fenvaVo_group).performClick();
        FenvaVoClusterActivity groups = MerchantsTest.open(FenvaVoClusterActivity.class, shadowOf(friends).getNextStartedActivity());
        waitForRows(groups, 1);
        groups.onItemClick(groups.listView, null, 1, 0);
        FenvaVoChatActivity chat = MerchantsTest.open(FenvaVoChatActivity.class, shadowOf(groups).getNextStartedActivity());
        // Polls up to 50 times, 100 each, until the chat's messages have loaded.
        for (int t = 0; t < 50 && chat.messages.isEmpty(); t++) idle(100);
        int at = -1;
        for (int i = 0; i < chat.messages.size(); i++) {
            // Keeps the last message carrying red packet 9110.
            if ("9110".equals(((ChatMessage) chat.messages.get(i)).getRedId())) at = i;
        }
        assertTrue("the group chat shows no red packet", at >= 0);
        // The bubble is built straight from the adapter, so the test does not depend on the list
        // having scrolled to it.
        View bubble = chat.messageAdapter.getView(at, null, chat.messageListView);
        assertEquals("恭喜发财，大吉大利", ((TextView) bubble.findViewById(R.id.tv_red_greeting)).getText().toString());

        bubble.findViewById(R.id.rl_chat_p2p).performClick();
        // Waits the same way for the red packet dialog that the bubble tap opens.
        for (int t = 0; t < 50 && chat.redDialog == null; t++) idle(100);
        assertEquals("恭喜发财，大吉大利", chat.redGreetingText.getText().toString());
        chat.redOpenButton.performClick();
        Intent opened = waitForNextScreen(chat, 8000);
        assertEquals(RedPacketDetailActivity.class.getName(), opened.getComponent().getClassName());
        RedPacketDetailActivity detail = MerchantsTest.open(RedPacketDetailActivity.class, opened);
        assertEquals("示范物资有限公司的红包", ((TextView) detail.findViewById(R.id.nameView)).getText().toString());
        // The grabbed share of 15.00 is shown, and the detail lists a single grab.
        assertEquals("15.00", detail.amountView.getText().toString());
        assertEquals(1, detail.dataList.size());
        synchronized (backend) {
            // The seeded packet is first in the collection, and after the grab its GETNUM is 1.
            JSONObject packet = backend.collections().get("redPackets").get(0);
            assertEquals("1", packet.getString("GETNUM"));
            // The newest rush row records that customer 10001 grabbed packet 9110.
            JSONObject grab = backend.collections().get("redPacketRushes").get(backend.collections().get("redPacketRushes").size() - 1);
            assertEquals("9110", grab.getString("REDID"));
            assertEquals("10001", grab.getString("CUSTID"));
        }

        // a second tap finds it grabbed and opens the detail
        bubble.findViewById(R.id.rl_chat_p2p).performClick();
        Intent again = waitForNextScreen(chat, 8000);
        assertEquals(RedPacketDetailActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void c_aGroupMemberGrabsTheSentPacketsShareOfTheRightAndAnotherCustomerIsRefused() throws Exception {
        String packet = mine().get(0).getString("ID");
        // Request 15631 is the grab. Customer 10005 is refused with subCode -3.
        JSONObject outsider = backend.request("10005", 15631, new JSONObject().put("REDID", packet));
        assertEquals("-3", outsider.getString("subCode"));
        JSONObject grab = backend.request("10002", 15631, new JSONObject().put("REDID", packet));
        // The packet's 20 over its count of 2 gives 10.00 per grab.
        assertEquals("10.00", grab.getJSONObject("result").getString("REDAMOUNT"));
        JSONObject held = null;
        for (JSONObject h : rows("holdings")) {
            if ("10002".equals(h.optString("CUSTID")) && "C2024000001".equals(h.optString("CRDCODE"))) held = h;
        }
        // The grabbed share becomes a holding of the same right for customer 10002. If no such
        // holding exists, held stays null and this line throws.
        assertEquals("10.00", held.getString("AVAILABLENUMBER"));
    }

    @Test
    public void d_anOrdinaryPacketTakesItsAmountTimesTheCountFromTheRightAndEachGrabGetsItsAmount() throws Exception {
        StartTest.logIn();
        RPMainActivity main = MerchantsTest.open(RPMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), RPMainActivity.class));
        main.findViewById(R.id.rl_open).performClick();
        SendRPActivity send = MerchantsTest.open(SendRPActivity.class, shadowOf(main).getNextStartedActivity());
        send.findViewById(R.id.rl_selected_self).performClick();
        pick(send, SelRPCrdListActivity.class);
        send.findViewById(R.id.rl_select_group_member).performClick();
        pick(send, SelRPGroupListActivity.class);
        ((EditText) send.findViewById(R.id.et_num)).setText("2");
        ((EditText) send.findViewById(R.id.et_amount)).setText("2.30");
        // The total is the per-packet amount times the count: 2.30 × 2 = 4.60.
        assertEquals("4.60", send.amountText.getText().toString());
        send.submitButton.performClick();
        idle(1500);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittie_pwd)).setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertNotNull(waitForNextScreen(send, 8000));
        // The total is taken from the same holding: 2980.00 − 4.60 = 2975.40.
        assertEquals("2975.40", find("holdings", "ID", "4001").getString("AVAILABLENUMBER"));
        // Index 1 is this test's packet, because a_'s packet comes first.
        JSONObject grab = backend.request("10002", 15631, new JSONObject().put("REDID", mine().get(1).getString("ID")));
        // each grab gets the one packet's amount, in cents (not 2.29)
        assertEquals("2.30", grab.getJSONObject("result").getString("REDAMOUNT"));

        main.findViewById(R.id.right_text).performClick();
        MerchantsTest.tapText(main.menuDialog.getWindow().getDecorView(), "发出的红包");
        SendRecordActivity records = MerchantsTest.open(SendRecordActivity.class, shadowOf(main).getNextStartedActivity());
        // The sent record keeps the total of 4.60, while each grab gets 2.30.
        assertEquals("4.60", records.dataList.get(1).get("REDAMOUNT"));
    }
}
