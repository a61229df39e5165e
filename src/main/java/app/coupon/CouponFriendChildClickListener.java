/*
 * Handles taps on friend rows in an expandable list, with the int action choosing what a tap does.
 * For action 0 it stores the tapped row's FRIENDCUSTID as the activity's friendName, clears the
 * isSelect flag on the previously tapped row, flags the new row and refreshes the adapter. Any
 * other action passes the tapped friend to the FenvaVoActivity's onFriendClicked.
 */
package app.coupon;

import android.view.View;
import android.widget.ExpandableListView;

import com.dorlero.mc_android.activity.coupon.CouponSelectFriendActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

public final class CouponFriendChildClickListener implements ExpandableListView.OnChildClickListener {

    /**
     * 0 selects a friend in CouponSelectFriendActivity; every other value forwards the tap to
     * FenvaVoActivity.
     */
    public final int action;
    public final BaseActivity activity;

    /**
     * @param activity 根据action转型
     * @param action
     * 0 {@link CouponFriendChildClickListener#onChildClick(ExpandableListView, View, int, int, long)}
     * */
    public CouponFriendChildClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        switch (action) {
            case 0:{
                // For action 0 the activity must be a CouponSelectFriendActivity, and for any
                // other action a FenvaVoActivity. Otherwise the cast throws ClassCastException.
                CouponSelectFriendActivity thisActivity = (CouponSelectFriendActivity) activity;
                thisActivity.friendName = String.valueOf(
                        ((java.util.Map) ((java.util.List) thisActivity.childFriendLists.get(groupPosition)).get(childPosition)).get("FRIENDCUSTID"));

                // -1 means no row is selected yet, so there is no old flag to clear; otherwise the
                // stored group and child positions point at the last tapped row.
                if (thisActivity.groupIdFilter != -1) {
                    ((java.util.Map) ((java.util.List) thisActivity.childFriendLists.get(thisActivity.groupIdFilter)).get(thisActivity.childIdFilter)).put("isSelect",
                            "0");
                }
                ((java.util.Map) ((java.util.List) thisActivity.childFriendLists.get(groupPosition)).get(childPosition)).put("isSelect", "1");
                // Remembering this row lets the next tap, or a tab switch, unflag it.
                thisActivity.groupIdFilter = groupPosition;
                thisActivity.childIdFilter = childPosition;
                thisActivity.friendGroupAdapter.notifyDataSetChanged();
                break;
            }
            default:{
                FenvaVoActivity thisActivity = (FenvaVoActivity) activity;
                thisActivity.onFriendClicked(thisActivity.groupedFriends.get(groupPosition).get(childPosition));
            }
        }

        // Returning false reports the click as not consumed to the ExpandableListView.
        return false;
    }
}
