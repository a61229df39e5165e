/*
 * Checks the one-to-one chat with the first friend opened through the FriendsTest helpers. It
 * waits for the three history messages and checks that opening the chat marks the unread one as
 * read. On a phone-sized screen the messages must sit above the input. An empty send must be
 * refused with a toast, and a text send must reach the backend addressed to the friend.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import static com.dorlero.mc_android.activity.fenvaVo.FriendsTest.openChat;
import static com.dorlero.mc_android.activity.fenvaVo.FriendsTest.openFriendList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.more.Mine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Chat with a friend: the history and sending text. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends com.dorlero.mc_android.StandInTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chattingWithAFriendShowsTheHistoryAndSendsText() throws Exception {
        FenvaVoChatActivity chat = openChat(openFriendList());
        // History loads in the background, so this polls at most 50 times 100 ms, which is 5 s,
        // for three messages.
        for (int t = 0; t < 50 && chat.messages.size() < 3; t++) idle(100);
        assertEquals(3, chat.messages.size());
        // Record 7303 is the chat's unread message; opening the chat must set its READSTATE to
        // "1".
        assertEquals("1", find("chats", "ID", "7303").getString("READSTATE"));
        assertTrue(textOf(chat.messageAdapter.getView(0, null, chat.messageListView)).contains("您好，合同已寄出"));
        // on a phone's first screen the messages show in the list, above the input
        String shown = Mine.firstScreen(chat, chat.messageListView);
        assertTrue(shown, shown.contains("您好，合同已寄出") && shown.contains("发票什么时候开？"));
        assertTrue(chat.messageListView.getBottom() <= chat.findViewById(R.id.et_sendmessage).getTop());

        // With the input empty the send only shows a toast and nothing is added.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", toastText());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("下周签约");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent text is appended as the fourth message, at index 3, once the backend has taken
        // it.
        for (int t = 0; t < 50 && chat.messages.size() < 4; t++) idle(100);
        assertEquals(4, chat.messages.size());
        assertTrue(textOf(chat.messageAdapter.getView(3, null, chat.messageListView)).contains("下周签约"));
        JSONObject sent = find("chats", "MSGCONTENT", "下周签约");
        assertNotNull("the message never reached the stand-in", sent);
        // RECVCUSTID must be the customer number of the friend that openChat clicked.
        assertEquals("10002", sent.getString("RECVCUSTID"));
    }

}
