/*
 * Handles two home-screen buttons, picked by the integer given at construction. Value 0 asks for
 * confirmation before applying to cancel the account, with ActionClickListener(4, this) on the
 * confirm button and no listener on cancel. Any other value opens MyHoldedCreditorListActivity
 * with ISTRANSFER false and the fragment's balanceMap.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.dialogclick.ActionClickListener;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

/** 首页/弹窗通用按钮逻辑，根据 type 执行不同操作 */
public final class HomeActionClickListener implements View.OnClickListener {
    public final int type;

    public final HomeTabFragment2 fragment;

    public HomeActionClickListener(HomeTabFragment2 fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {

            case 0: // 注销账户
                ((BaseActivity) fragment.requireActivity())
                        .showTwoButtonDialog(
                                "确认申请永久注销该账户吗？\n\n"
                                        + "永久注销债权账号，将停止使用应收账款债权凭证（合同）流转服务\n",
                        "注销账户",
                        "申请注销",
                        "取消",
                        new ActionClickListener(4, this),
                        null);
                break;

            default: // 我的债权
                Intent intent = new Intent();
                HomeTabFragment2 fragment = this.fragment;

                intent.setClass(fragment.homeActivity, MyHoldedCreditorListActivity.class);
                intent.putExtra("ISTRANSFER", false);
                // balanceMap holds whatever onBalanceLoaded has stored so far, and is empty if no
                // balance reply has been handled yet.
                intent.putExtra("TRANSFERABLECRD", fragment.balanceMap);
                fragment.homeActivity.startActivity(intent);
                break;
        }
    }

}
