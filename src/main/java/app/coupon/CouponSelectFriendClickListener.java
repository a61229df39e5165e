/*
 * Handles clicks in CouponSelectFriendActivity: action 1 shows the grouped friend list, action 0
 * starts a coupon transfer, and other values show the flat friend list. Switching tabs clears any
 * selection in the list being hidden, resetting its position fields to -1 and friendName to null,
 * so a friend picked there is not kept as the transfer target. A transfer needs both a couponId
 * and a selected friendName. It then opens an input dialog whose confirm button gets an
 * InputDialogConfirmClickListener and whose cancel button gets a DialogDismissListener.
 */
package app.coupon;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.InputDialogConfirmClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.coupon.CouponSelectFriendActivity;

import app.util2.CommonUtils;
import util.StringUtils;

public final class CouponSelectFriendClickListener implements View.OnClickListener {

    public final int action;
    public final CouponSelectFriendActivity activity;

    /**
     * @param action
     * 0 {@link CouponSelectFriendClickListener#onClick(View)} 转赠
     * 1 {@link CouponSelectFriendClickListener#onClick(View)} tab1
     * 其他 {@link CouponSelectFriendClickListener#onClick(View)} tab2
     *
     * */
    public CouponSelectFriendClickListener(CouponSelectFriendActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CouponSelectFriendActivity thisActivity = activity;
        // The default branch comes before case 0 in the source, but Java matches the case labels
        // first, so action 0 still reaches the transfer branch.
        switch (action) {
            case 1:{
                thisActivity.viewSwitchBar.setLeftSelect(true);
                thisActivity.friendListView.setVisibility(View.GONE);
                thisActivity.friendExpandableList.setVisibility(View.VISIBLE);
                // friendIdFilter is -1 when nothing is selected in the flat list, so only a real
                // selection needs unflagging and a refresh.
                if (thisActivity.friendIdFilter != -1) {
                    ((java.util.Map) thisActivity.friendList2.get(thisActivity.friendIdFilter)).put("isSelect", "0");
                    thisActivity.friendIdFilter = -1;
                    thisActivity.friendAdapter.notifyDataSetChanged();
                    thisActivity.friendName = null;
                }
                break;
            }
            default:{
                thisActivity.viewSwitchBar.setLeftSelect(false);
                thisActivity.friendListView.setVisibility(View.VISIBLE);
                thisActivity.friendExpandableList.setVisibility(View.GONE);
                if (thisActivity.groupIdFilter != -1) {
                    ((java.util.Map) ((java.util.List) thisActivity.childFriendLists.get(thisActivity.groupIdFilter)).get(thisActivity.childIdFilter)).put("isSelect", "0");
                    thisActivity.groupIdFilter = -1;
                    thisActivity.childIdFilter = -1;
                    thisActivity.friendGroupAdapter.notifyDataSetChanged();
                    thisActivity.friendName = null;
                }
                break;
            }
            case 0: {
                // A missing coupon is reported before a missing friend.
                if (StringUtils.isEmpty(thisActivity.couponId)) {
                    thisActivity.showMessage("无优惠可转赠");
                } else if (StringUtils.isEmpty(thisActivity.friendName)) {
                    thisActivity.showMessage("请选择一个用户进行转赠");
                } else {
                    // couponId is read into a final local before the listeners are built, so the
                    // confirm listener keeps the id held at this moment.
                    final String couponId = thisActivity.couponId;
                    final Dialog dialog = CommonUtils.createInputDialog(thisActivity,
                            "优惠券转赠", "输入优惠券转赠说明");
                    final Window window = dialog.getWindow();
                    // etContent, confirm and cancelButton are looked up in the dialog's window, so
                    // the layout from createInputDialog must contain them.
                    final EditText transferReason = window.findViewById(R.id.etContent);

                    window.findViewById(R.id.confirm).setOnClickListener(
                            new InputDialogConfirmClickListener(thisActivity, transferReason, couponId, dialog, 1));
                    window.findViewById(R.id.cancelButton).setOnClickListener(
                            new DialogDismissListener(dialog, 0));
                }
                break;
            }
        }
    }

}
