/*
 * Runs the notice and message screens under Robolectric after a login and checks the texts each
 * screen shows through Mine.texts. The home activity is built first so that its message tab can be
 * selected later in the test. The notice list and the group system messages are built directly.
 * Each screen that a click opens is taken through Mine.next, which fails if the click started any
 * other activity.
 */
package com.dorlero.mc_android.activity.notice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.message.MessageClusterSystemActivity;
import com.dorlero.mc_android.activity.message.MessageHistoryActivity;
import com.dorlero.mc_android.activity.message.MessageTradeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.view.TitleBarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notices with their detail; trade messages, group system messages and their history. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void noticesOpenTheirDetailAndMessagesListByKindAndState() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        idle(1500);
        String shown = Mine.texts(notices);
        assertTrue(shown, shown.contains("平台试运行公告") && shown.contains("春节服务安排"));
        // The item is clicked with a null view at position and id 3. The detail it opens must show
        // the second of the two titles checked above.
        notices.listView.performItemClick(null, 3, 3);
        NoticeDetailActivity detail = Mine.next(notices, NoticeDetailActivity.class);
        assertTrue(Mine.texts(detail).contains("春节服务安排"));

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_message);
        idle(1500);
        // Position 1 of the message list opens trade messages. That screen must show the first
        // expected message and not the second, so it lists only some of the trade messages.
        home.messageFragment.listView.performItemClick(null, 1, 1);
        MessageTradeActivity trade = Mine.next(home, MessageTradeActivity.class);
        shown = Mine.texts(trade);
        assertTrue(shown, shown.contains("您有一笔凭证即将到期。"));
        assertFalse(shown.contains("您的凭证转让已成交。"));

        MessageClusterSystemActivity cluster = Robolectric.buildActivity(MessageClusterSystemActivity.class).setup().get();
        idle(1500);
        // The group's name must be absent from the current system messages and present in the
        // history that the title bar's first right button opens.
        assertFalse(Mine.texts(cluster).contains("示范采购群"));
        ((TitleBarView) cluster.findViewById(R.id.titleBarView)).getRightBtn1().performClick();
        MessageHistoryActivity history = Mine.next(cluster, MessageHistoryActivity.class);
        shown = Mine.texts(history);
        assertTrue(shown, shown.contains("群系统历史消息") && shown.contains("示范采购群"));
    }
}
