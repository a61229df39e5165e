/*
 * Handles clicks for several unrelated screens by branching on kind and casting target to the
 * activity or view holder that branch expects. Most branches start another activity with an
 * Intent. Kind 3 and kind 5 instead pass data through static fields of another activity. Kind 7
 * opens a confirmation dialog whose listener is built from kind 9 and this listener. Whoever
 * builds the listener fixes which target type goes with which kind, and a mismatched target fails
 * with a ClassCastException at the cast.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;

import app.adapter.MessageType;
import app.qualaria.listener.MultiActionDialogListener;
import app.credit.transferee.ItemViewHolder;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteProdListActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodAddActivity;
import com.dorlero.mc_android.activity.message.MessageClusterSystemActivity;
import com.dorlero.mc_android.activity.message.MessageHistoryActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeLevel2Activity;
import com.dorlero.mc_android.activity.more.AccountCancelActivity;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;
import com.dorlero.mc_android.activity.more.CodeMerchantKindListActivity;
import com.dorlero.mc_android.activity.more.MyBankCardActivity;
import com.dorlero.mc_android.activity.more.MyBankCardAddActivity;
import com.dorlero.mc_android.activity.more.MyBankCardRelieveActivity;
import com.dorlero.mc_android.activity.more.SecurityCenterActivity;
import com.dorlero.mc_android.activity.more.SelectBankNewListActivity;
import ui.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 8 have their own cases, and every other value falls to
     * the bank-list search reset.
     */
    public final int kind;
    /**
     * Cast in onClick to the type the kind branch needs, so its runtime type must match kind.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MyFavoriteProdListActivity activity = (MyFavoriteProdListActivity) target;
                activity.finish();
                // Called right after finish, so this pair of animations replaces the default
                // transition for leaving the screen.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            }

            case 1: {
                NeighborhoodAddActivity activity = (NeighborhoodAddActivity) target;
                Intent intent = new Intent();
                intent.setClass(activity, AddressSelectActivity.class);
                intent.putExtra("FROM", "NeighborhoodAddActivity");
                activity.startActivity(intent);
                break;
            }

            case 2: {
                MessageClusterSystemActivity activity = (MessageClusterSystemActivity) target;
                Intent intent = new Intent(activity, MessageHistoryActivity.class);
                intent.putExtra("messageType", MessageType.HISTORY_CLUSTER_SYSTEM_MSG);
                activity.startActivity(intent);
                break;
            }

            case 3: {
                NonConfirmTransfereeActivity activity = (NonConfirmTransfereeActivity) target;
                Intent intent = new Intent();
                intent.setClass(activity, NonConfirmTransfereeLevel2Activity.class);
                // 将当前页面的查询条件传给二级页面
                HashMap<String, Object> params = activity.resultMap;
                // launchParams is a static map on the level-two activity, so it is cleared before
                // copying; without the clear, keys from an earlier launch would carry into this
                // one. A null resultMap leaves it empty. It is filled before startActivity so the
                // data is in place when the new screen starts.
                HashMap<String, Object> launchParams = NonConfirmTransfereeLevel2Activity.launchParams;
                launchParams.clear();
                if (params != null)
                    launchParams.putAll(params);
                activity.startActivity(intent);
                break;
            }

            case 4: {
                ItemViewHolder viewHolder = (ItemViewHolder) target;
                viewHolder.swipeMenu.close();
                break;
            }

            case 5: {
                CodeMerchantKindListActivity activity = (CodeMerchantKindListActivity) target;
                ArrayList<Map<String, Object>> selectedItems = activity.selectedItems;
                String kindIds = "";
                String kindNames = "";
                // Joins the BASEKINDID and BASEKINDNAME values of the selected items with commas,
                // in list order. The first branch is chosen by whether kindIds is still empty, not
                // by index. So if a leading item's id converts to an empty string, the next item
                // starts both strings afresh and that item's name is dropped too. An empty
                // selection yields two empty strings.
                for (int i = 0; i < selectedItems.size(); i++) {
                    Map<String, Object> item = selectedItems.get(i);
                    if (StringUtils2.isEmpty(kindIds)) {
                        kindIds = StringUtils2.toStr(item.get("BASEKINDID"));
                        kindNames = StringUtils2.toStr(item.get("BASEKINDNAME"));
                    } else {
                        kindIds = TextUtil.appendSeparator(kindIds, ",").append(item.get("BASEKINDID")).toString();
                        kindNames = TextUtil.appendSeparator(kindNames, ",").append(item.get("BASEKINDNAME")).toString();
                    }
                }
                HashMap<String, Object> returnData = new HashMap<>();
                returnData.put("BASEKINDID", kindIds);
                returnData.put("BASEKINDNAME", kindNames);
                // resultCache is static and shared with MerchantApplyActivity; clearing it first
                // leaves only the two kind keys after this step.
                MerchantApplyActivity.resultCache.clear();
                MerchantApplyActivity.resultCache.putAll(returnData);
                if (MerchantApplyActivity.resultCache.containsKey("BASEKINDNAME")) {
                    // The static localKindIds, localKindNames and localKindView are written
                    // directly, so the apply screen already shows the new kind names when this
                    // list screen finishes.
                    MerchantApplyActivity.localKindIds = String.valueOf(MerchantApplyActivity.resultCache.get("BASEKINDID"));
                    MerchantApplyActivity.localKindNames = String.valueOf(MerchantApplyActivity.resultCache.get("BASEKINDNAME"));
                    MerchantApplyActivity.localKindView.setText(MerchantApplyActivity.localKindNames);
                }
                // Finishing comes last so the shared fields are all written before the screen
                // closes.
                activity.finish();
                break;
            }

            case 6: {
                MyBankCardActivity activity = (MyBankCardActivity) target;
                Intent intent = new Intent();
                intent.setClass(activity, MyBankCardAddActivity.class);
                activity.startActivity(intent);
                break;
            }

            case 7: {
                MyBankCardRelieveActivity activity = (MyBankCardRelieveActivity) target;
                // Without a selected card the branch stops at a message and no dialog opens.
                if (StringUtils2.isEmpty(activity.bankCardId)) {
                    activity.showMessage("请选择一张银行卡");
                    break;
                }
                // The dialog's button callback is a MultiActionDialogListener built from kind 9
                // and this listener, so the user's choice is handled there; null is passed as the
                // last argument.
                activity.showDialogWithCallback("您确认要解除该银行卡绑定吗？", "确认解绑", "取消", new MultiActionDialogListener(9, this), null);
                break;
            }

            case 8: {
                SecurityCenterActivity activity = (SecurityCenterActivity) target;
                Intent intent = new Intent();
                intent.setClass(activity, AccountCancelActivity.class);
                activity.startActivity(intent);
                break;
            }

            // Any kind other than 0 to 8 lands here: the search text is cleared, the clear button
            // hidden and the bank list reloaded.
            default:
                SelectBankNewListActivity activity = (SelectBankNewListActivity) target;
                activity.searchBar.setSearchText("");
                activity.searchBar.findViewById(R.id.ib_clear_search_text).setVisibility(View.GONE);
                activity.reload();
                break;
        }
    }
}
