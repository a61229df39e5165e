/*
 * Handles clicks for the two listeners RealNameFragment creates. Index 0 is the real-name gate:
 * users holding role R1 get a debounced call to checkUserRoleR1State, and everyone else is sent to
 * the login screen. Any other index opens the activity mapped to the clicked view's id and ignores
 * ids it does not know. Exceptions in that branch are logged and swallowed.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordList;
import com.dorlero.mc_android.activity.about.AboutUsActivity;
import com.dorlero.mc_android.activity.about.ContractUsActivity;
import com.dorlero.mc_android.activity.coupon.CouponMyListActivity;
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.find.CrdSearchActivity;
import com.dorlero.mc_android.activity.info.MyInformationActivity;
import com.dorlero.mc_android.activity.more.MyBankCardActivity;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayMainActivity;
import com.dorlero.mc_android.activity.redenvelope.RPMainActivity;

import common.RoleHelper;
import app.util2.AppHelper;

public final class NavClickListener implements View.OnClickListener {
    public final int index;
    public final RealNameFragment fragment;

    public NavClickListener(RealNameFragment fragment, int index) { this.index = index; this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        RealNameFragment fragment = this.fragment;
        // index was fixed at construction and decides the mode; the view is only used in the menu
        // branch.
        switch (index) {
            case 0: {
                String pendingText = AppHelper.pendingText;
                // Without role R1 the user is sent to login and the home activity finishes.
                if (RoleHelper.hasRole("R1")) {
                    // 500毫秒内的重复点击不处理
                    if (System.currentTimeMillis() - fragment.lastClickTime >= 500L) {
                        // Stamped only when the click passes. With lastClickTime 1000, a click at
                        // 1300 is dropped and one at 1600 passes and stores 1600. The stamp starts
                        // at the fragment's construction time, so clicks in its first 500 ms are
                        // dropped as well.
                        fragment.lastClickTime = System.currentTimeMillis();
                        // No extra listener is passed, so the dialog gets null as its second
                        // listener.
                        fragment.checkUserRoleR1State(null);
                    }
                } else {
                    fragment.redirectToLogin();
                }
                return;
            }
            // Index 1, the menu listener, and any other index land here.
            default:
                try {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The target depends only on the clicked view's id, so one listener instance
                    // can serve every menu button.
                    switch (view.getId()) {
                        case R.id.sys_menu_btn_10:
                            intent.setClass(fragment.getActivity(), MyHoldedCreditorListActivity.class);
                            // The held-creditor list is opened with ISTRANSFER false.
                            intent.putExtra("ISTRANSFER", false);
                            break;
                        case R.id.sys_menu_btn_12:
                            intent.setClass(fragment.getActivity(), SelectCrdListActivity.class);
                            break;
                        case R.id.sys_menu_btn_15:
                            intent.setClass(fragment.getActivity(), MyInformationActivity.class);
                            break;
                        case R.id.sys_menu_btn_16:
                            intent.setClass(fragment.getActivity(), MyCustFavoriteActivity.class);
                            break;
                        case R.id.sys_menu_btn_19:
                            intent.setClass(fragment.getActivity(), ContractUsActivity.class);
                            break;
                        case R.id.sys_menu_btn_24:
                            intent.setClass(fragment.getActivity(), MyBankCardActivity.class);
                            break;
                        case R.id.sys_menu_btn_25:
                            intent.setClass(fragment.getActivity(), CouponMyListActivity.class);
                            break;
                        case R.id.sys_menu_btn_28:
                            intent.setClass(fragment.getActivity(), SecuritySettingActivity.class);
                            break;
                        case R.id.sys_menu_btn_32:
                            intent.setClass(fragment.getActivity(), ReceivePayMainActivity.class);
                            break;
                        case R.id.sys_menu_btn_34:
                            intent.setClass(fragment.getActivity(), QualariaRecordList.class);
                            break;
                        case R.id.sys_menu_btn_35:
                            intent.setClass(fragment.getActivity(), CrdSearchActivity.class);
                            break;
                        case R.id.sys_menu_btn_36:
                            intent.setClass(fragment.getActivity(), RPMainActivity.class);
                            break;
                        case R.id.sys_menu_btn_38:
                            intent.setClass(fragment.getActivity(), AboutUsActivity.class);
                            break;
                        case R.id.sys_menu_btn_39:
                            intent.setClass(fragment.getActivity(), MyHoldProfitListActivity.class);
                            break;
                        default:
                            // Unmapped ids return before any intent is started.
                            return;
                    }
                    intent.putExtras(bundle);
                    fragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
