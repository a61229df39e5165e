/*
 * Routes a list tap to the screen held in target: the switch on kind casts target to that screen's
 * class, uses the tapped position to index the screen's own lists or label arrays, and changes the
 * screen's fields. Each case then ends in one of a few ways: it redraws through an adapter, calls
 * the screen's reload, starts another activity, finishes with a result, or sends a request through
 * a helper object the screen owns. No state is kept between taps; everything lives on the screen.
 */
package androidx.appcompat.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util2.AppHelper;
import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordList;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceHistory.CreditorFinanceHistoryList;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingList;
import com.dorlero.mc_android.activity.coupon.CouponSelectFriendActivity;
import com.dorlero.mc_android.activity.debtQualaria.CreditorCalculatorActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterYqUsersActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransExemptDateActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeSelectMoneyRang;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushFriend;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushGroup;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetConfirmListActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayListActivity;
import com.dorlero.mc_android.activity.regist.SelectOrgActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep03Activtiy;
import com.dorlero.mc_android.activity.touZiXinXi.HistoryOrderListActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiListActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderListActivity;
import com.dorlero.mc_android.activity.zenlaRixRece.SelectMoneyRang;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item click listener for many lists; kind picks the screen (target) and what a tap does.
 * Filter popups (2, 7, 8, 13, 16 and 3): the tapped filter becomes current, its label goes on the
 * title button and the list reloads from page 1; 3 and 13 instead open the screen that shows the
 * tapped filter. Pick lists (5, 6, 12, 15) mark or unmark the tapped row. Choice lists (11, 18,
 * 19, 20) remember the tapped row and save it; the screen returns the choice once the server
 * confirms. 9 returns the tapped organisation, 10 takes the tapped customer number and 17 the
 * tapped rate type.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Picks the switch case; kinds without a case, such as 1, 4 and 14, make a tap do nothing.
     */
    public final int kind;
    /**
     * Must be an instance of the class its kind's case casts to; a mismatch throws
     * ClassCastException, which the catch below does not handle.
     */
    public final Object target;

    public ListItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only JSONException is caught, and only cases 18 and 19 build JSON; other failures, such
        // as a position past an array's end, leave this method.
        try {
            switch (kind) {
                case 2: {
                    QualariaRecordList activity = (QualariaRecordList) target;
                    // The popup closes first, then the tapped index is stored and its title from
                    // tabTitles goes on the button before reload runs.
                    activity.loadingDialog2.dismiss();
                    activity.tabIndex = position;
                    activity.titleRightButton.setText(activity.tabTitles[position]);
                    activity.reload();
                    return;
                }
                case 3: {
                    // "全部债权" is this screen; the other two filters are screens of their own.
                    CreditorFinanceList activity = (CreditorFinanceList) target;
                    activity.adapterView.dismiss();
                    // Any position other than 1 or 2 only closes the popup; the started screen
                    // opens over this one, which is not finished.
                    if (position == 1) {
                        activity.startActivity(new Intent(activity, CreditorFinancingList.class));
                    } else if (position == 2) {
                        activity.startActivity(new Intent(activity, CreditorFinanceHistoryList.class));
                    }
                    return;
                }
                case 5: {
                    TransferCrdPushFriend activity = (TransferCrdPushFriend) target;
                    // selectedIndex 0 picks the friend list and its adapter; any other value
                    // toggles a row of customerList. The row map is changed in place, then
                    // notifyDataSetChanged redraws the list.
                    if (activity.selectedIndex == 0) {
                        toggle((Map) activity.friendList5.get(position), "SELECTED", "true", "false");
                        activity.friendAdapter.notifyDataSetChanged();
                    } else {
                        toggle((Map) activity.customerList.get(position), "SELECTED", "true", "false");
                        activity.contactAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                case 6: {
                    TransferCrdPushGroup activity = (TransferCrdPushGroup) target;
                    toggle((Map) activity.groupList.get(position), "SELECTED", "true", "false");
                    activity.groupAdapter.notifyDataSetChanged();
                    return;
                }
                case 7: {
                    // "待确认" lists state 0, "全部" every state.
                    ReceivePayOffsetConfirmListActivity activity = (ReceivePayOffsetConfirmListActivity) target;
                    activity.dropdownPopup.dismiss();
                    activity.selectedIndex = position;
                    // Position also indexes statusLabels, so the labels must stay in the same
                    // order as this mapping.
                    activity.confirmState = position == 0 ? "0" : "";
                    activity.filterButton.setText(activity.statusLabels[position]);
                    activity.reload();
                    return;
                }
                case 8: {
                    // 待确认 3, 已同意 1, 已拒绝 2, 全部 every state.
                    ToConfirmReceivePayListActivity activity = (ToConfirmReceivePayListActivity) target;
                    activity.statusPopup.dismiss();
                    activity.selectedStatusIndex = position;
                    // Example: position 2 gives the filter "2" and statusLabels[2]; a position
                    // past 3 throws ArrayIndexOutOfBoundsException.
                    activity.statusFilter = new String[]{"3", "1", "2", ""}[position];
                    activity.titleButton.setText(activity.statusLabels[position]);
                    activity.reload();
                    return;
                }
                case 9: {
                    SelectOrgActivity activity = (SelectOrgActivity) target;
                    Map org = (Map) activity.orgList.get(position);
                    // Province headers are not organisations.
                    if ("classes".equals(org.get("Type"))) {
                        return;
                    }
                    // The result uses code 1 (RESULT_FIRST_USER), not RESULT_OK, with the extras
                    // regOrgId and regOrgName.
                    activity.selectedOrgId = StringUtils2.toStr(org.get("ORGID"));
                    Intent result = new Intent();
                    result.putExtra("regOrgId", activity.selectedOrgId);
                    result.putExtra("regOrgName", StringUtils2.toStr(org.get("ORGNAME")));
                    activity.setResult(1, result);
                    activity.finish();
                    return;
                }
                case 10: {
                    // The customer number the new password is for.
                    ResetpwdNotAuthedStep03Activtiy activity = (ResetpwdNotAuthedStep03Activtiy) target;
                    // String.valueOf turns a null entry into the text "null"; only the popup is
                    // dismissed, and the screen stays open.
                    activity.placeholder = String.valueOf(activity.custNoList.get(position));
                    activity.dialog.popup.dismiss();
                    return;
                }
                case 11: {
                    SelectMoneyRang activity = (SelectMoneyRang) target;
                    activity.selectedIndex = position;
                    // The code is code107 when fromType equals smallReceiveType and code106
                    // otherwise; the request carries the user's id and name from UserSession, the
                    // label "免密金额" and the range for the tapped index.
                    String srvCode = AppHelper.smallReceiveType.equals(activity.fromType) ? AppHelper.code107 : AppHelper.code106;
                    activity.business.setExemptAmount(androidx.media.UserSession.getInstance().getCustId(), androidx.media.UserSession.getInstance().getCustName(), srvCode,
                            "免密金额", activity.getRangByIndex(position));
                    return;
                }
                case 12: {
                    // One customer at a time: the previous pick is cleared first.
                    CouponSelectFriendActivity activity = (CouponSelectFriendActivity) target;
                    List friends = activity.friendList2;
                    // friendIdFilter is -1 when nothing has been picked yet, and the size check
                    // skips a stale index. Example: previous pick 3, tap 5 sets row 3 to "0", row
                    // 5 to "1" and friendIdFilter to 5. Tapping the picked row again clears it and
                    // sets it again, so it stays picked.
                    if (activity.friendIdFilter != -1 && activity.friendIdFilter < friends.size()) {
                        ((Map) friends.get(activity.friendIdFilter)).put("isSellect", "0");
                    }
                    Map friend = (Map) friends.get(position);
                    friend.put("isSellect", "1");
                    activity.friendIdFilter = position;
                    // friendName takes the row's CUSTID value.
                    activity.friendName = StringUtils2.toStr(friend.get("CUSTID"));
                    activity.friendAdapter.notifyDataSetChanged();
                    return;
                }
                case 13: {
                    // "全部债权" is this screen; "受让中" and "受让记录" are the order lists.
                    TouziXinXiListActivity activity = (TouziXinXiListActivity) target;
                    activity.listHelper.dismiss();
                    // Positions 0 and 1 open the order lists; any other position only closes the
                    // popup.
                    if (position == 0) {
                        activity.startActivity(new Intent(activity, UnfinishedOrderListActivity.class));
                    } else if (position == 1) {
                        activity.startActivity(new Intent(activity, HistoryOrderListActivity.class));
                    }
                    return;
                }
                case 15: {
                    FenvaVoClusterYqUsersActivity activity = (FenvaVoClusterYqUsersActivity) target;
                    // Flags here are "true"/"false" under "isSellect", while case 12 writes
                    // "1"/"0" under the same key in its own list.
                    toggle((Map) activity.candidateList.get(position), "isSellect", "true", "false");
                    // the title's 确定 shows while a friend is picked
                    activity.titleBar.getRightBtn1().setVisibility(activity.getSelectedUsers().isEmpty() ? View.GONE : View.VISIBLE);
                    activity.friendAdapter.notifyDataSetChanged();
                    return;
                }
                case 16: {
                    // "待我受让的" lists state 7, "全部未完成的" every unfinished state.
                    QualariaTransfereeConfirmListActivity activity = (QualariaTransfereeConfirmListActivity) target;
                    // The popup closes before the state index, the filter and the title from
                    // tabTitles are set and reload runs.
                    activity.pullRefresh.dismiss();
                    activity.stateIndex = position;
                    activity.stateFilter = position == 0 ? "7" : "";
                    activity.titleRightButton.setText(activity.tabTitles[position]);
                    activity.reload();
                    return;
                }
                case 17: {
                    CreditorCalculatorActivity activity = (CreditorCalculatorActivity) target;
                    activity.dropdownPopup.dismiss();
                    // Only the chosen rate type and its label are stored; nothing is recalculated
                    // here.
                    activity.selectedRateIndex = position;
                    activity.btn.setText(activity.rateType[position]);
                    return;
                }
                case 18: {
                    NonConfirmTransExemptDateActivity activity = (NonConfirmTransExemptDateActivity) target;
                    // selectedIndex is set before the JSON is built, so if put throws, the index
                    // has changed but no request is sent.
                    activity.selectedIndex = position;
                    Map item = (Map) activity.items.get(position);
                    JSONObject params = new JSONObject();
                    params.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
                    // Service code 113 is shared with case 19, which sends SRVPARAM2 instead of
                    // SRVPARAM1.
                    params.put("SRVCODE", "113");
                    params.put("SRVPARAM1", StringUtils2.toStr(item.get("SRVPARAM1VALUE")));
                    params.put("MODIFYUSER", androidx.media.UserSession.getInstance().getCustName());
                    activity.requests.setNonConfirmExemptDate(params);
                    return;
                }
                case 19: {
                    NonConfirmTransTypeActivity activity = (NonConfirmTransTypeActivity) target;
                    activity.selectedIndex = position;
                    Map item = (Map) activity.typeOptions.get(position);
                    JSONObject params = new JSONObject();
                    params.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
                    params.put("SRVCODE", "113");
                    params.put("SRVPARAM2", StringUtils2.toStr(item.get("SRVPARAM2VALUE")));
                    params.put("MODIFYUSER", androidx.media.UserSession.getInstance().getCustName());
                    activity.requestHelper.updateSrvParamValue(params);
                    return;
                }
                case 20: {
                    NonConfirmTransfereeSelectMoneyRang activity = (NonConfirmTransfereeSelectMoneyRang) target;
                    activity.selectedIndex = position;
                    // The tapped position indexes AppHelper.moneyList directly, so the list on
                    // screen must be in the same order as moneyList.
                    activity.requester.openSrvWithParam(androidx.media.UserSession.getInstance().getCustId(), androidx.media.UserSession.getInstance().getCustName(),
                            AppHelper.moneyList.get(position));
                    return;
                }
                default:
                    return;
            }
        } catch (JSONException e) {
            // After the trace is printed the tap has no further effect.
            e.printStackTrace();
        }
    }

    /** Flips key between on and off (a missing value counts as off). */
    private static void toggle(Map row, String key, String on, String off) {
        // Example with on "true": a missing value (null) becomes "true", "true" becomes "false",
        // and "false" or any other value such as "1" becomes "true".
        row.put(key, on.equals(row.get(key)) ? off : on);
    }
}
