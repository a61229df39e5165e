package app.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlero.mc_android.activity.fenvaVo.CircleOfFriendsListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageMainActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.message.MessageTradeActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiListActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TransactionConfirmListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.MultiTypeListAdapter2;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.StringUtils2;

/**
 * Message tab. It lists the system row, the business row with the unread trade count, and one row
 * for each unread section the server reports (credit confirm, credit invest, sell and buy orders,
 * transaction confirm), drawn by MultiTypeListAdapter2 in its message mode. The home screen passes
 * the unread-message reply here once the view exists.
 */
public class MessageListFragment extends RealNameFragment {

    /** The unread sections, in the order their rows are shown. */
    public static final String[] SECTIONS = {"CREDITCONFIRM", "CREDITINVEST", "SELLORDER", "BUYORDER",
            "TRANSACTIONCONFIRM"};

    /** True once the list view exists, so replies can be shown in it. */
    public boolean viewReady;
    public HomeActivity homeActivity;
    public ListView listView;
    public final ArrayList messageList = new ArrayList();
    public MultiTypeListAdapter2 adapter;
    public CreditRequests requests;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        homeActivity = (HomeActivity) getActivity();
        listView = new ListView(homeActivity);
        listView.setDivider(null);
        adapter = new MultiTypeListAdapter2(homeActivity, 0, messageList, 2);
        adapter.host = homeActivity;
        adapter.data = messageList;
        // The header opens the friend list; the system row opens the user's messages, the business
        // row the trade messages.
        TextView friendsView = new TextView(homeActivity);
        friendsView.setText("我的好友");
        friendsView.setPadding(32, 32, 32, 32);
        friendsView.setOnClickListener(v -> startActivity(new Intent(homeActivity, FenvaVoActivity.class)));
        TextView circleView = new TextView(homeActivity);
        circleView.setText("朋友圈");
        circleView.setPadding(32, 32, 32, 32);
        circleView.setOnClickListener(v -> startActivity(new Intent(homeActivity, CircleOfFriendsListActivity.class)));
        listView.setOnItemClickListener((list, view, position, id) -> {
            Object row = list.getItemAtPosition(position);
            if (row instanceof Map && "10000".equals(((Map) row).get("MSGSOURCE"))) {
                startActivity(new Intent(homeActivity, FenvaVoMessageMainActivity.class));
            } else if (row instanceof Map && "20000".equals(((Map) row).get("MSGSOURCE"))) {
                startActivity(new Intent(homeActivity, MessageTradeActivity.class));
            }
            // The quotations row (债权行情) opens the quotation list, the deals row (成交确认) the
            // deals waiting for the seller's confirmation.
            if (row instanceof Map && "11".equals(((Map) row).get("MSGSOURCE"))) {
                startActivity(new Intent(homeActivity, TouziXinXiListActivity.class));
            }
            if (row instanceof Map && "14".equals(((Map) row).get("MSGSOURCE"))) {
                startActivity(new Intent(homeActivity, TransactionConfirmListActivity.class));
            }
        });
        listView.setAdapter(adapter);
        requests = new CreditRequests(homeActivity, 0);
        viewReady = true;
        loadMessages();
        LinearLayout page = new LinearLayout(homeActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(friendsView);
        page.addView(circleView);
        page.addView(listView);
        return page;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back to the tab shows the current unread counts.
        if (!hidden) {
            refreshIfVisible();
        }
    }

    /** Asks the server for the unread counts; the reply comes back through handleMessageResponse. */
    public void loadMessages() {
        if (requests != null) {
            requests.queryUnreadMessages();
        }
    }

    /** Reloads the counts only while the tab's view exists and is shown. */
    public void refreshIfVisible() {
        if (viewReady && !isHidden()) {
            loadMessages();
        }
    }

    /**
     * Rebuilds the rows from the unread-message reply and updates the tab badge. A failed reply
     * leaves the rows as they were; the home screen shows its message.
     */
    public void handleMessageResponse(ApiResponse result) throws JSONException {
        JSONObject response = result.body;
        if (ApiResponse.isStatus1000Or1001(response)) {
            JSONObject unread = response.getJSONObject("result");
            messageList.clear();

            Map systemRow = new HashMap();
            systemRow.put("MSGSOURCE", "10000");
            systemRow.put("MSGFROM", "0");
            systemRow.put("RECEIVETIME", "2099-12-31 23:59:59");
            messageList.add(systemRow);

            Map tradeRow = new HashMap();
            tradeRow.put("MSGSOURCE", "20000");
            tradeRow.put("MSGFROM", "0");
            tradeRow.put("MSGCOUNT", unread.has("TRADEMSGCOUNT") ? unread.getInt("TRADEMSGCOUNT") : 0);
            tradeRow.put("RECEIVETIME", "2099-12-31 23:59:58");
            messageList.add(tradeRow);

            for (String section : SECTIONS) {
                if (unread.has(section)) {
                    messageList.add(StringUtils2.toMap(unread.getJSONObject(section)));
                }
            }
            adapter.notifyDataSetChanged();
        }
        homeActivity.handleUnreadMessages(result);
    }

    /**
     * Offers the user's unused creditor rights: the first choice opens the list of rights to
     * use, the second the trade messages.
     */
    public void showUnreadDialog(JSONObject result) {
        LinearLayout content = new LinearLayout(homeActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView useView = new TextView(homeActivity);
        useView.setGravity(Gravity.CENTER);
        useView.setText("查看可用债权");
        TextView messageView = new TextView(homeActivity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("查看业务消息");
        content.addView(useView);
        content.addView(messageView);
        AlertDialog dialog = new AlertDialog.Builder(homeActivity)
                .setMessage("您有尚未使用的债权")
                .setView(content)
                .create();
        useView.setOnClickListener(new DialogActionListener(this, dialog, 0));
        messageView.setOnClickListener(new DialogActionListener(this, dialog, 1));
        dialog.show();
    }

    /** Shows the alert text the server sent, if any. */
    public void showAlertFromJson(JSONObject result) {
        String text = result.optString("MSGCONTENT");
        if (StringUtils2.isNotEmpty(text)) {
            homeActivity.showPopupMessage(text, null);
        }
    }
}
