/*
 * Drives the messaging screens against the shared backend. It opens the friend list through
 * FriendsTest.openFriendList and waits for the request badge and one friend's unread count. It
 * then builds a new home screen from a fresh login and switches it to the message tab. From there
 * it walks from the first conversation row through the message main screen to the system message
 * list. Each screen is built from the intent the previous one started, so the clicks must run in
 * this order.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import static com.dorlero.mc_android.activity.fenvaVo.FriendsTest.openFriendList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages: unread counts on the friend list, the message screen and the system message list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends com.dorlero.mc_android.StandInTest {
    @Test
    public void unreadCountsAndTheSystemMessages() throws Exception {
        FenvaVoActivity friends = openFriendList();
        TextView requests = friends.findViewById(R.id.order_detail_news);
        // The badge fills in after a background load, so this polls for up to 50 rounds of
        // idle(100) until it reads 2; if it never does, the assertion below reports the last
        // value.
        for (int t = 0; t < 50 && !"2".equals(requests.getText().toString()); t++) idle(100);
        assertEquals("2", requests.getText().toString());
        // groupedFriends is indexed by group, then by friend, so this reads the first friend of
        // the first group, which must carry one unread message under MSGCOUNT.
        assertEquals("1", friends.groupedFriends.get(0).get(0).get("MSGCOUNT"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_message);
        // The list must be loaded before position 0 is clicked, or the click would start nothing
        // and getNextStartedActivity would return null.
        for (int t = 0; t < 50 && home.messageFragment.messageList.isEmpty(); t++) idle(100);
        home.messageFragment.listView.performItemClick(null, 0, 0);
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(FenvaVoMessageMainActivity.class.getName(), main.getComponent().getClassName());
        FenvaVoMessageMainActivity messages = Robolectric.buildActivity(FenvaVoMessageMainActivity.class, main).setup().get();
        messages.findViewById(R.id.panelSystem).performClick();
        FenvaVoSystemMessageListActivity system = Robolectric.buildActivity(FenvaVoSystemMessageListActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        // The first system row sums up the pending verification messages, and its count of 2
        // matches the friend list badge.
        waitForRows(system, 1);
        assertEquals("您有2条验证消息", system.dataList.get(0).get("MSGCONTENT"));
        // onItemClick is called with position 1, and that click must open
        // FenvaVoMessageListActivity.
        system.onItemClick(system.listView, null, 1, 0);
        assertEquals(FenvaVoMessageListActivity.class.getName(),
                shadowOf(system).getNextStartedActivity().getComponent().getClassName());
    }
}
