/*
 * Covers the friend features across several screens: searching and inviting a customer, answering
 * requests, the grouped list with a friend's info page, creating groups while accepting, and
 * adding from the phone's contacts. Each step builds the next activity from the intent the last
 * one started. The test then reads the shared backend through find and rows to check what was
 * stored. The static helpers are reused by ChatTest and GroupsTest, and a group picked with
 * pickGroup shows on its caller only after that caller is cycled through stop and restart.
 * Contacts stands in for the system contacts provider with two fixed rows.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Friends: adding one by search, answering friend requests, the friend list and a friend's info. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends com.dorlero.mc_android.StandInTest {
    /** The friend list, opened from the message tab's header as the user does. */
    public static FenvaVoActivity openFriendList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        com.google.android.material.bottomnavigation.BottomNavigationView nav = home.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.nav_message);
        // The message fragment's view must exist before its children are clicked, so the main
        // looper runs briefly after the tab change.
        idle(500);
        ((ViewGroup) home.messageFragment.getView()).getChildAt(0).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(FenvaVoActivity.class.getName(), list.getComponent().getClassName());
        FenvaVoActivity friends = Robolectric.buildActivity(FenvaVoActivity.class, list).setup().get();
        // Polls at most 80 times 100 ms, which is 8 s, for the friends to load, and returns even
        // if none came.
        for (int t = 0; t < 80 && friends.flatFriends.isEmpty(); t++) idle(100);
        return friends;
    }

    /** Opens the chat with the first friend of the first group, clicking the row in the list. */
    static FenvaVoChatActivity openChat(FenvaVoActivity friends) throws Exception {
        // Flat position 0 is the header view, 1 is the first group and 2 is that group's first
        // friend, which is only a row once the group is expanded.
        friends.friendListView.expandGroup(0);
        friends.friendListView.performItemClick(null, 2, 0);
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(FenvaVoChatActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(FenvaVoChatActivity.class, chat).setup().get();
    }

    static View row(ListAdapter adapter, int position, ViewGroup parent) {
        // Passing no convert view renders a fresh row from the adapter's current data on each
        // call.
        return adapter.getView(position, null, parent);
    }

    /** Home after login, with the scan popup opened through the home tab's button. */
    static HomeActivity homeWithPopup() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        // The home fragment needs a moment before its root view has the scan button.
        idle(500);
        home.merchantFragment.rootView.findViewById(R.id.nav_done).performClick();
        return home;
    }

    /** Picks the group at the position in the group list that the picker intent opens. */
    static void pickGroup(Intent picker, int position) throws Exception {
        assertEquals(FenvaVoGroupListActivity.class.getName(), picker.getComponent().getClassName());
        FenvaVoGroupListActivity groups = Robolectric.buildActivity(FenvaVoGroupListActivity.class, picker).setup().get();
        // Two groups must be listed before the pick, so any position below 2 is valid.
        waitForRows(groups, 2);
        // The list's positions run one past the data index, so data index 0 is list position 1.
        groups.onItemClick(groups.listView, null, position + 1, 0);
        // The picker returns its choice only by finishing, and callers then restart their own
        // screen before reading the picked group.
        assertTrue(groups.isFinishing());
    }

    @Test
    public void searchingACustomerAndSendingAFriendRequest() throws Exception {
        HomeActivity home = homeWithPopup();
        home.getScanPopup().getContentView().findViewById(R.id.rl_pop_erweima_add).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        FenvaVoAddActivity addMenu = Robolectric.buildActivity(FenvaVoAddActivity.class, add).setup().get();
        // This entry opens the search screen, not a scanner.
        addMenu.findViewById(R.id.addFriend_scanQRcode).performClick();

        FenvaVoAddNextActivity search = Robolectric.buildActivity(FenvaVoAddNextActivity.class,
                shadowOf(addMenu).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.nameEdit)).setText("示范");
        // The search runs on the Enter key in searchEdit, using the text already put in nameEdit.
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForRows(search, 5);
        // The user's own company and a friend are found too; the friend shows as added.
        View friendRow = row(search.adapter, 1, search.listView);
        assertEquals("示范物资有限公司", ((TextView) friendRow.findViewById(R.id.fenvavo_friend_listview_child_nick)).getText().toString());
        assertEquals(View.VISIBLE, friendRow.findViewById(R.id.fenvavo_friend_addMsg_added).getVisibility());
        // Row 0 is the user's own company, and inviting it must be refused with a dialog.
        row(search.adapter, 0, search.listView).findViewById(R.id.fenvavo_friend_addMsg_toAdd).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("不能添加自己为好友"));

        // Row 4 is a customer who is not yet a friend, and inviting it opens the confirm screen
        // with its customer number.
        View newRow = row(search.adapter, 4, search.listView);
        assertEquals("示范能源有限公司", ((TextView) newRow.findViewById(R.id.fenvavo_friend_listview_child_nick)).getText().toString());
        newRow.findViewById(R.id.fenvavo_friend_addMsg_toAdd).performClick();
        ActivityController<FenvaVoAddNextNextActivity> confirmController = Robolectric.buildActivity(
                FenvaVoAddNextNextActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        FenvaVoAddNextNextActivity confirm = confirmController.get();
        assertEquals("80000005", ((TextView) confirm.findViewById(R.id.custNo)).getText().toString());
        // the customer's picture opens on the image page, which keeps it on screen while it is dragged
        View logo = confirm.findViewById(R.id.logoPreview);
        // The preview gets a 120 by 120 size before the click.
        logo.layout(0, 0, 120, 120);
        logo.performClick();
        ShowImagePage image = Robolectric.buildActivity(ShowImagePage.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        image.onTouch(image.imageView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move of nearly 3000 px far past the view; the page must still keep the matrix it holds
        // applied to the image view.
        image.onTouch(image.imageView, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 3000, 3000, 0));
        assertEquals(image.matrix, image.imageView.getImageMatrix());
        // Sending before a group is chosen only prompts for one.
        confirm.findViewById(R.id.backId).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请选择好友分组"));

        confirm.findViewById(R.id.queryButton).performClick();
        // List index 1 is the group that is stored as GROUPID "7002" and shown as its name after
        // the restart below.
        pickGroup(shadowOf(confirm).getNextStartedActivity(), 1);
        confirmController.pause().stop().restart().start().resume();
        assertEquals("合作伙伴", ((TextView) confirm.findViewById(R.id.groupName)).getText().toString());
        ((EditText) confirm.findViewById(R.id.friend_notes)).setText("你好");
        ((EditText) confirm.findViewById(R.id.nickNameEdit)).setText("能源伙伴");
        confirm.findViewById(R.id.backId).performClick();
        // Two seconds cover the invite request before the success dialog and the stored invite are
        // checked.
        idle(2000);
        assertTrue(StartTest.dialogText().contains(confirm.getString(R.string.appmsgfriendaddok)));
        JSONObject invite = find("friendInvites", "INVITEECUSTID", "10005");
        assertNotNull("no friend request reached the stand-in", invite);
        assertEquals("10001", invite.getString("INVITERCUSTID"));
        assertEquals("7002", invite.getString("GROUPID"));
        assertEquals("你好", invite.getString("INVITEDMSG"));
        // once the customer accepts, the friend shows under the name given
        backend.request("10005", 15236, new JSONObject().put("INVITEDID", invite.getString("ID")));
        assertEquals("能源伙伴", find("friends", "FRIENDCUSTID", "10005").getString("SHOWNAME"));
    }

    @Test
    public void refusingOneRequestAndAcceptingAnother() throws Exception {
        StartTest.logIn();
        // logIn has already set the session, so the list is built without an intent.
        FenvaVoActivity friends = Robolectric.buildActivity(FenvaVoActivity.class).setup().get();
        // The header's add-friend button opens the incoming requests, not the add menu.
        friends.headerView.findViewById(R.id.fenvaVo_addFriend).performClick();
        FenvaVoMessageListActivity requests = Robolectric.buildActivity(FenvaVoMessageListActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        waitForRows(requests, 2);
        View second = row(requests.adapter, 1, requests.listView);
        assertEquals("示范建材有限公司", ((TextView) second.findViewById(R.id.fenvavo_friend_listview_child_nick)).getText().toString());
        // Refusing the second request drops it from the list and sets invite 7202's STATE to "2"
        // in the backend.
        second.findViewById(R.id.negativeButton).performClick();
        idle(2000);
        assertEquals(1, requests.dataList.size());
        assertEquals("2", find("friendInvites", "ID", "7202").getString("STATE"));

        row(requests.adapter, 0, requests.listView).findViewById(R.id.positiveButton).performClick();
        ActivityController<FenvaVoMessageAcceptActivity> acceptController = Robolectric.buildActivity(
                FenvaVoMessageAcceptActivity.class, shadowOf(requests).getNextStartedActivity()).setup();
        FenvaVoMessageAcceptActivity accept = acceptController.get();
        assertEquals("示范物流有限公司请求加你为好友(合作洽谈)", ((TextView) accept.findViewById(R.id.txtMsg)).getText().toString());
        // On this screen btnRefuse sends the acceptance, so without a group it stops at the toast.
        accept.findViewById(R.id.btnRefuse).performClick();
        assertEquals("请选择好友分组", toastText());
        // btnAccess opens the group picker, and index 0 becomes GROUPID "7001".
        accept.findViewById(R.id.btnAccess).performClick();
        pickGroup(shadowOf(accept).getNextStartedActivity(), 0);
        acceptController.pause().stop().restart().start().resume();
        ((EditText) accept.findViewById(R.id.editText2)).setText("物流伙伴");
        accept.findViewById(R.id.btnRefuse).performClick();
        // Waits at most 5 s for the screen to finish after the acceptance is stored.
        for (int t = 0; t < 50 && !accept.isFinishing(); t++) idle(100);
        assertTrue(accept.isFinishing());
        JSONObject mine = null;
        // Only the user's own row for this friendship is kept, found by its owner and friend IDs.
        for (JSONObject r : rows("friends")) {
            if ("10001".equals(r.optString("OWNERCUSTID")) && "10003".equals(r.optString("FRIENDCUSTID"))) mine = r;
        }
        assertNotNull("the accepted friend is not in the user's friends", mine);
        assertEquals("物流伙伴", mine.getString("SHOWNAME"));
        assertEquals("7001", mine.getString("GROUPID"));
        // the inviter sees the user in its own friend list too
        StartTest.logIn("13800000002");
        FenvaVoActivity theirs = Robolectric.buildActivity(FenvaVoActivity.class).setup().get();
        for (int t = 0; t < 50 && theirs.flatFriends.isEmpty(); t++) idle(100);
        assertEquals("示范商贸", theirs.flatFriends.get(0).get("SHOWNAME"));
    }

    @Test
    public void theFriendListByGroupAFriendsInfoEditingTheRemarkAndDeleting() throws Exception {
        FenvaVoActivity friends = openFriendList();
        // Two groups are seeded, and the first group's header and first friend come from the
        // backend's seed data.
        assertEquals(2, friends.groupItems.size());
        View group = friends.groupAdapter.getGroupView(0, false, null, friends.friendListView);
        assertTrue(textOf(group).contains("我的客户"));
        assertEquals("示范科技", friends.groupedFriends.get(0).get(0).get("SHOWNAME"));

        FenvaVoChatActivity chat = openChat(friends);
        // The chat's right title icon opens the friend's info page.
        chat.titleBar.findViewById(R.id.rightIcon).performClick();
        FenvaVoInfoActivity info = Robolectric.buildActivity(FenvaVoInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // The info page loads its data in the background before its text fields are read.
        idle(1000);
        assertEquals("客户号：80000002", ((TextView) info.findViewById(R.id.cust_Num)).getText().toString());

        info.findViewById(R.id.appbar_ll).findViewById(R.id.rightIcon).performClick();
        // clickText clicks the view with that text and returns false if none is found, so each
        // assertTrue also proves the menu item exists.
        assertTrue(clickText(latestDialog(), "修改备注"));
        ((EditText) latestDialog().findViewById(R.id.etContent)).setText("科技公司");
        latestDialog().findViewById(R.id.confirm).performClick();
        idle(2000);
        assertEquals("备注名：科技公司", ((TextView) info.findViewById(R.id.group_Nameid2)).getText().toString());
        // The new remark is stored as SHOWNAME on friend row 7101 and shown on the page with its
        // label.
        assertEquals("科技公司", find("friends", "ID", "7101").getString("SHOWNAME"));
        // an empty remark clears it: the friend shows under its name again
        info.findViewById(R.id.appbar_ll).findViewById(R.id.rightIcon).performClick();
        assertTrue(clickText(latestDialog(), "修改备注"));
        ((EditText) latestDialog().findViewById(R.id.etContent)).setText("");
        latestDialog().findViewById(R.id.confirm).performClick();
        idle(2000);
        // An empty remark is stored as an empty SHOWNAME rather than being refused.
        assertEquals("", find("friends", "ID", "7101").getString("SHOWNAME"));

        info.findViewById(R.id.appbar_ll).findViewById(R.id.rightIcon).performClick();
        assertTrue(clickText(latestDialog(), "删除好友"));
        assertTrue(clickText(latestDialog(), "确定"));
        // After the delete the page goes back to home; the wait allows up to 5 s for the request.
        Intent back = waitForNextScreen(info, 5000);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Both seeded rows 7101 and 7102 must be gone after the single delete.
        assertEquals(null, find("friends", "ID", "7101"));
        assertEquals(null, find("friends", "ID", "7102"));
    }

    @Test
    public void aCustomerWithNoGroupCreatesTwoWhileAcceptingAndDeletesOne() throws Exception {
        // A request from customer 10002 to customer 10005 is placed through the backend first, so
        // the customer logged in below has exactly one request to answer.
        backend.request("10002", 15203, new JSONObject().put("INVITEECUSTID", "10005").put("GROUPID", "7003"));
        StartTest.logIn("13800000004");
        FenvaVoActivity friends = Robolectric.buildActivity(FenvaVoActivity.class).setup().get();
        friends.headerView.findViewById(R.id.fenvaVo_addFriend).performClick();
        FenvaVoMessageListActivity requests = Robolectric.buildActivity(FenvaVoMessageListActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        waitForRows(requests, 1);
        row(requests.adapter, 0, requests.listView).findViewById(R.id.positiveButton).performClick();
        FenvaVoMessageAcceptActivity accept = Robolectric.buildActivity(FenvaVoMessageAcceptActivity.class,
                shadowOf(requests).getNextStartedActivity()).setup().get();
        accept.findViewById(R.id.btnAccess).performClick();
        FenvaVoGroupListActivity groups = Robolectric.buildActivity(FenvaVoGroupListActivity.class,
                shadowOf(accept).getNextStartedActivity()).setup().get();
        idle(1500);
        // This customer starts with no groups, so the picker's list is empty.
        assertEquals(0, groups.dataList.size());
        // The empty name must be refused with a prompt and add nothing, so only the other two
        // names give groups.
        for (String name : new String[] {"", "客户", "伙伴"}) {
            groups.findViewById(R.id.one).performClick();
            ((EditText) latestDialog().findViewById(R.id.etContent)).setText(name);
            latestDialog().findViewById(R.id.confirm).performClick();
            idle(1500);
            if (name.isEmpty()) assertTrue(StartTest.dialogText().contains("请输入分组名称"));
        }
        assertEquals(2, groups.dataList.size());

        // Edit mode shows a per-row control, reached here by its numeric resource ID; using it on
        // row 1 and confirming deletes the second group.
        assertTrue(clickText(groups.titleBar, "编辑"));
        row(groups.adapter, 1, groups.listView).findViewById(2131296948).performClick();
        assertTrue(clickText(latestDialog(), "确定"));
        idle(1500);
        assertEquals(1, groups.dataList.size());
        assertEquals("客户", find("friendGroups", "CUSTID", "10005").getString("NAME"));
        // Exactly one group of customer 10005 must remain in the backend.
        assertEquals(1, rows("friendGroups").stream().filter(g -> "10005".equals(g.optString("CUSTID"))).count());
    }

    /** The phone's contacts: two names and numbers. */
    public static class Contacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row has four values, so the query must ask for exactly four columns or addRow
            // throws.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[] {"王经理", "139 0000 0001", 1, 0});
            cursor.addRow(new Object[] {"示范建材", "13800000003", 2, 0});
            return cursor;
        }
        /**
         * Writes and type lookups do nothing here, as only reading is used.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addingFriendsFromTheContacts() throws Exception {
        // Registering under the contacts authority sends the app's contact queries to the class
        // above.
        Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
        openFriendList();
        HomeActivity home = homeWithPopup();
        home.getScanPopup().getContentView().findViewById(R.id.rl_pop_erweima_add).performClick();
        FenvaVoAddActivity addMenu = Robolectric.buildActivity(FenvaVoAddActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        addMenu.findViewById(R.id.addFriend_addressBook).performClick();
        ActivityController<FenvaVoAddFromTXLActivity> contactsController = Robolectric.buildActivity(
                FenvaVoAddFromTXLActivity.class, shadowOf(addMenu).getNextStartedActivity()).setup();
        FenvaVoAddFromTXLActivity contacts = contactsController.get();
        idle(500);
        // Both fixed contact rows must appear in the list.
        assertEquals(2, contacts.contactList.size());

        row(contacts.adapter, 0, contacts.listView).findViewById(R.id.btn).performClick();
        ActivityController<FenvaVoAddEditActivity> formController = Robolectric.buildActivity(
                FenvaVoAddEditActivity.class, shadowOf(contacts).getNextStartedActivity()).setup();
        FenvaVoAddEditActivity form = formController.get();
        // The first contact's number is filled in without the spaces it has in the provider.
        assertEquals("13900000001", ((EditText) form.findViewById(R.id.mobileEdit)).getText().toString());
        form.findViewById(R.id.backId).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(StartTest.dialogText().contains("请选择好友分组"));
        form.findViewById(R.id.queryButton).performClick();
        // List index 1 gives GROUPID "7002" to the friend added from the contacts.
        pickGroup(shadowOf(form).getNextStartedActivity(), 1);
        formController.pause().stop().restart().start().resume();
        form.findViewById(R.id.backId).performClick();
        idle(2000);
        assertTrue(StartTest.dialogText().contains("添加好友成功"));
        JSONObject added = find("friends", "MOBILE", "13900000001");
        assertNotNull("the friend never reached the stand-in", added);
        // The friend row takes FRIENDNAME from the contact's name.
        assertEquals("王经理", added.getString("FRIENDNAME"));
        assertEquals("7002", added.getString("GROUPID"));
        // Closing the success dialog with its negative button ends the form.
        latestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(form.isFinishing());
        // Only after the restart does the contacts screen mark the first row with its added
        // marker, btn1.
        contactsController.pause().stop().restart().start().resume();
        idle(500);
        // the friend just added shows as added
        assertEquals(View.VISIBLE, row(contacts.adapter, 0, contacts.listView).findViewById(R.id.btn1).getVisibility());

        // a contact who is a customer gets a friend request
        row(contacts.adapter, 1, contacts.listView).findViewById(R.id.btn).performClick();
        ActivityController<FenvaVoAddEditActivity> memberController = Robolectric.buildActivity(
                FenvaVoAddEditActivity.class, shadowOf(contacts).getNextStartedActivity()).setup();
        FenvaVoAddEditActivity member = memberController.get();
        member.findViewById(R.id.queryButton).performClick();
        pickGroup(shadowOf(member).getNextStartedActivity(), 0);
        memberController.pause().stop().restart().start().resume();
        member.findViewById(R.id.backId).performClick();
        idle(2000);
        assertTrue(StartTest.dialogText().contains("该客户已经是会员，是否发送好友邀请"));
        assertTrue(clickText(latestDialog(), "确定"));
        idle(2000);
        JSONObject invite = find("friendInvites", "INVITEECUSTID", "10004");
        assertNotNull("no friend request reached the stand-in", invite);
        assertEquals("10001", invite.getString("INVITERCUSTID"));
        // List index 0 gives GROUPID "7001" to the request.
        assertEquals("7001", invite.getString("GROUPID"));
    }

}
