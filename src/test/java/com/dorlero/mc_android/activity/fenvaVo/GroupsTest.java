/*
 * Works on group chats through the friend list's group button. One test creates a group and opens
 * its chat and members screen, then renames it, shows its QR code and invites a friend. The other
 * leaves a seeded group. Each step builds the next activity from the last started intent and
 * checks the change in the backend's "clusters" and "clusterUsers" collections.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import static com.dorlero.mc_android.activity.fenvaVo.FriendsTest.openFriendList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Groups: creating one, its chat and members, renaming it and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends com.dorlero.mc_android.StandInTest {
    @Test
    public void creatingAGroupRenamingItAndShowingItsCode() throws Exception {
        FenvaVoActivity friends = openFriendList();
        friends.headerView.findViewById(R.id.fenvaVo_group).performClick();
        FenvaVoClusterActivity groups = Robolectric.buildActivity(FenvaVoClusterActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        // One group is seeded for the user before any is created.
        waitForRows(groups, 1);
        assertEquals("示范供应链群", groups.dataList.get(0).get("NAME"));

        groups.findViewById(R.id.newCluster).performClick();
        // Confirming with an empty name must only prompt for one.
        latestDialog().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请输入群名称"));
        groups.findViewById(R.id.newCluster).performClick();
        ((EditText) latestDialog().findViewById(R.id.etContent)).setText("采购群");
        latestDialog().findViewById(R.id.confirm).performClick();
        waitForRows(groups, 2);
        JSONObject created = find("clusters", "NAME", "采购群");
        assertNotNull("the group never reached the stand-in", created);
        // The creator is stored as the new group's first member.
        assertEquals("10001", find("clusterUsers", "CLUSTERID", created.getString("ID")).getString("CUSTID"));

        // List position 2 is data index 1, the group just created.
        groups.onItemClick(groups.listView, null, 2, 0);
        FenvaVoChatActivity chat = Robolectric.buildActivity(FenvaVoChatActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        assertEquals("采购群", chat.contactName);
        // The chat's right title icon opens the members screen, kept as a controller so it can be
        // restarted later.
        chat.titleBar.findViewById(R.id.rightIcon).performClick();
        ActivityController<FenvaVoClusterUsersActivity> usersController = Robolectric.buildActivity(
                FenvaVoClusterUsersActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        FenvaVoClusterUsersActivity users = usersController.get();
        // Members load in the background.
        idle(2000);

        users.findViewById(R.id.layout_group_name).performClick();
        Intent renameIntent = shadowOf(users).getNextStartedActivity();
        FenvaVoClusterModifyActivity rename = Robolectric.buildActivity(FenvaVoClusterModifyActivity.class, renameIntent).setup().get();
        ((EditText) rename.findViewById(R.id.group_name_edit)).setText("采购一群");
        // The rename is saved from the title bar's right button, and the screen finishes once the
        // backend has it.
        rename.titleBar.getRightBtn1().performClick();
        for (int t = 0; t < 50 && !rename.isFinishing(); t++) idle(100);
        assertEquals("采购一群", find("clusters", "ID", created.getString("ID")).getString("NAME"));
        // Robolectric does not deliver activity results by itself, so the rename screen's result
        // is handed to the members screen here before its name field is checked.
        shadowOf(users).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("采购一群", ((TextView) users.findViewById(R.id.txt_group_name)).getText().toString());

        users.findViewById(R.id.layout_ewm).performClick();
        ClusterEWMActivity code = Robolectric.buildActivity(ClusterEWMActivity.class,
                shadowOf(users).getNextStartedActivity()).setup().get();
        // The QR screen shows the name the group had when the members screen opened, not the new
        // one.
        assertEquals("采购群", ((TextView) code.findViewById(R.id.cluster_name)).getText().toString());
        // The QR image must be a drawn bitmap, not just an empty view.
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.cluster_qrcode)).getDrawable()).getBitmap());

        users.friendListContainer.findViewById(R.id.action_add).performClick();
        FenvaVoClusterYqUsersActivity invite = Robolectric.buildActivity(FenvaVoClusterYqUsersActivity.class,
                shadowOf(users).getNextStartedActivity()).setup().get();
        // One friend is not yet in the group, and the loop waits at most 5 s for it.
        for (int t = 0; t < 50 && invite.candidateList.isEmpty(); t++) idle(100);
        assertEquals(1, invite.candidateList.size());
        // The confirm button stays hidden until at least one candidate is picked.
        assertEquals(android.view.View.GONE, invite.titleBar.getRightBtn1().getVisibility());
        invite.friendListView.performItemClick(null, 0, 0);
        assertEquals(android.view.View.VISIBLE, invite.titleBar.getRightBtn1().getVisibility());
        invite.titleBar.getRightBtn1().performClick();
        for (int t = 0; t < 50 && !invite.isFinishing(); t++) idle(100);
        assertTrue(invite.isFinishing());
        int members = 0;
        for (JSONObject u : rows("clusterUsers")) {
            if (created.getString("ID").equals(u.getString("CLUSTERID"))) members++;
        }
        // The creator plus the invited friend gives two members.
        assertEquals(2, members);
        // The restart reloads the members, so the title shows the new count.
        usersController.pause().stop().restart().start().resume();
        idle(2000);
        assertTrue(textOf(users.titleBar).contains("群信息(2)"));
    }

    @Test
    public void leavingAGroupRemovesTheUserFromItsMembers() throws Exception {
        FenvaVoActivity friends = openFriendList();
        friends.headerView.findViewById(R.id.fenvaVo_group).performClick();
        FenvaVoClusterActivity groups = Robolectric.buildActivity(FenvaVoClusterActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        waitForRows(groups, 1);
        groups.onItemClick(groups.listView, null, 1, 0);
        FenvaVoChatActivity chat = Robolectric.buildActivity(FenvaVoChatActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        assertEquals("示范供应链群", chat.contactName);
        chat.titleBar.findViewById(R.id.rightIcon).performClick();
        FenvaVoClusterUsersActivity users = Robolectric.buildActivity(FenvaVoClusterUsersActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        idle(2000);
        // The seeded group has two members before the user leaves.
        assertTrue(textOf(users.titleBar).contains("群信息(2)"));
        users.findViewById(R.id.operation_id2).performClick();
        // Leaving asks for confirmation first, and clickText must find its "确定" button.
        assertTrue(StartTest.dialogText().contains("确定退出该群吗？"));
        assertTrue(clickText(latestDialog(), "确定"));
        for (int t = 0; t < 50 && !users.isFinishing(); t++) idle(100);
        assertTrue(users.isFinishing());
        // Only the user's membership row 7412 is removed, and the other member's row 7411 stays.
        assertEquals(null, find("clusterUsers", "ID", "7412"));
        assertNotNull(find("clusterUsers", "ID", "7411"));
    }
}
