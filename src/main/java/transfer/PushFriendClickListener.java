/*
 * Handles clicks on the push-to-friends screen, with the behaviour chosen by the action code given
 * at construction. Code 0 or 1 switches the tab, binds a fresh adapter over an emptied list and
 * sends a query; any other code gathers the checked rows and opens the confirmation screen. The
 * tab branches set selectedIndex on the shared TransferCrdPushFriend, and the last branch reads it
 * to pick friendList5 or customerList. When selectedIndex is neither 0 nor 1, nothing is
 * collected.
 */
package transfer;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceConfirmNoPwdActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushFriend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter.ContactListAdapter;
import app.adapter.MultiTypeListAdapter2;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.api.RequestSender;
import app.util2.ApiUrls;

public final class PushFriendClickListener implements View.OnClickListener {
    /**
     * Codes 0 and 1 are the tab actions; every other value is the push action.
     */
    public final int action;
    public final TransferCrdPushFriend pushFriend;

    public PushFriendClickListener(TransferCrdPushFriend pushFriend, int action) {
        this.action = action;
        this.pushFriend = pushFriend;
    }



    @Override
    public final void onClick(View v) {
        TransferCrdPushFriend act = this.pushFriend;
        switch (this.action) {
            // Friends tab: the list is emptied and gets a new adapter before queryFenvaVoFriends
            // is sent, so old rows leave the view. JSON errors are only printed.
            case 0:
                act.tabBar.setLeftSelect(true);
                act.selectedIndex = 0;
                act.friendList5.clear();
                act.friendAdapter = new MultiTypeListAdapter2(act, act.friendList5);
                act.listView.setAdapter(act.friendAdapter);
                act.friendAdapter.notifyDataSetChanged();
                CreditRequests sender2 = new CreditRequests(act, 8);
                try {
                    sender2.queryFenvaVoFriends();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Customer tab: the list gets the same reset with a ContactListAdapter, then a
            // favourites request is sent, keyed by the current session's customer id.
            case 1:
                act.tabBar.setLeftSelect(false);
                act.selectedIndex = 1;
                act.customerList.clear();
                act.contactAdapter = new ContactListAdapter(act, act.customerList, 2);
                act.listView.setAdapter(act.contactAdapter);
                act.contactAdapter.notifyDataSetChanged();
                RequestSender sender3 = new CreditRequests(act, 18);
                try {
                    JSONObject request3 = new JSONObject();
                    request3.put("OWNERCUSTID", androidx.media.UserSession.getInstance().getCustId());
                    sender3.sendRequest(request3, ApiUrls.lookupCode("URL_queryCommonCustomerList"),
                            "MyCustFavoriteBusiness.queryFavoriteList", false, false, false, false, false);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // A row counts only when its SELECTED value equals the string "true"; a Boolean
                // true would not match. Friend rows are read from FRIENDCUSTNO and FRIENDNAME,
                // customer rows from CUSTNO and CUSTNAME, and both are stored as CUSTNO and
                // CUSTNAME.
                final ArrayList<HashMap<String, Object>> pushCustomers = new ArrayList<HashMap<String, Object>>();
                if (act.selectedIndex == 0) {
                    ArrayList broke1 = act.friendList5;
                    int bLen1 = broke1.size();
                    for (int bIdx1 = 0; bIdx1 < bLen1; ++bIdx1) {
                        Map bFriend = (Map) broke1.get(bIdx1);
                        if ("true".equals(bFriend.get("SELECTED"))) {
                            HashMap<String, Object> pushCustomer = new HashMap<String, Object>();
                            pushCustomer.put("CUSTNO", bFriend.get("FRIENDCUSTNO"));
                            pushCustomer.put("CUSTNAME", bFriend.get("FRIENDNAME"));
                            pushCustomers.add(pushCustomer);
                        }
                    }
                }
                if (act.selectedIndex == 1) {
                    ArrayList broke2 = act.customerList;
                    int bLen2 = broke2.size();
                    for (int bIdx2 = 0; bIdx2 < bLen2; ++bIdx2) {
                        Map bFriend = (Map) broke2.get(bIdx2);
                        if ("true".equals(bFriend.get("SELECTED"))) {
                            HashMap<String, Object> pushCustomer = new HashMap<String, Object>();
                            pushCustomer.put("CUSTNO", bFriend.get("CUSTNO"));
                            pushCustomer.put("CUSTNAME", bFriend.get("CUSTNAME"));
                            pushCustomers.add(pushCustomer);
                        }
                    }
                }
                // An empty selection shows a prompt to choose the customers to push and starts
                // nothing.
                if (pushCustomers.size() == 0) {
                    act.showMessage("请选择具体要推送的客户！");
                } else {
                    // CUSTLIST is written into the shared transferCrdInfo map itself, and that map
                    // then travels in the intent. The cast throws ClassCastException unless the
                    // map's runtime type is Serializable.
                    act.transferCrdInfo.put("CUSTLIST", pushCustomers);
                    Intent confirmIntent = new Intent();
                    confirmIntent.putExtra("TRANSFERCRD", (Serializable) act.transferCrdInfo);
                    confirmIntent.setClass(act, CreditorFinanceConfirmNoPwdActivity.class);
                    act.startActivity(confirmIntent);
                }
                break;
        }
    }
}
