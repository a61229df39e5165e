/*
 * Full menu of the home tab. Each button's click handler is chosen by the session role type read
 * in onCreate. Role "R2" gets a dedicated listener on fifteen buttons, while "R1" and every other
 * role get the base class's defaultClickListener on those same fifteen. Four order and price
 * buttons get their own listeners for every role. The back key does not return to the previous
 * screen; it opens HomeActivity and finishes this one.
 */
package com.dorlero.mc_android.activity.tab1View;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import shared.client.core.listener.index.AnnualProfitBehalfListener;
import shared.client.core.listener.index.BigCommodityOrderListener;
import shared.client.core.listener.index.BuyInOrderListener;
import shared.client.core.listener.index.CreditorBonusListener;
import shared.client.core.listener.index.CreditorFinancingListener;
import shared.client.core.listener.index.CreditorRedBagListener;
import shared.client.core.listener.index.EquityFlowListener;
import shared.client.core.listener.index.FerretInListener;
import shared.client.core.listener.index.LoanRepaymentListener;
import shared.client.core.listener.index.MemberRechargeListener;
import shared.client.core.listener.index.MenuExclusiveAccountListener;
import shared.client.core.listener.index.ProductOrderListener;
import shared.client.core.listener.index.ProductPurchaseAuthListener;
import shared.client.core.listener.index.ProductPurchaseCancelListener;
import shared.client.core.listener.index.PublishBuyInListener;
import shared.client.core.listener.index.PublishFundingListener;
import shared.client.core.listener.index.SellOrderListener;
import shared.client.core.listener.index.SellPriceListener;
import shared.client.core.listener.index.SuperiorPledgeListener;
import androidx.media.UserSession;

public class IndexMenuAllActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Requested before setContentView, because Android rejects window feature requests made
        // after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_menu_layout);
        super.onCreate(savedInstanceState);
        
        // 导航按钮
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        // Only the back button is configured here; no title is set on this screen.
        titleBarView.setBackButton("首页", this);

        // 判断身份
        if ("R2".equals(UserSession.getInstance().getRoleType()))
        {
            // Only role "R2" gets screen-specific listeners on these fifteen buttons, each created
            // with this activity.
            findViewById(R.id.bigCommodityOrderBtn).setOnClickListener(new BigCommodityOrderListener(this));
            findViewById(R.id.creditorFinancingBtn).setOnClickListener(new CreditorFinancingListener(this));
            findViewById(R.id.publishFundingBtn).setOnClickListener(new PublishFundingListener(this));
            findViewById(R.id.ferretInBtn).setOnClickListener(new FerretInListener(this));
            findViewById(R.id.publishBuyInBtn).setOnClickListener(new PublishBuyInListener(this));
            findViewById(R.id.creditorBonusBtn).setOnClickListener(new CreditorBonusListener(this));
            findViewById(R.id.loanRepaymentBtn).setOnClickListener(new LoanRepaymentListener(this));
            findViewById(R.id.equityFlowBtn).setOnClickListener(new EquityFlowListener(this));
            findViewById(R.id.memberRechargeBtn).setOnClickListener(new MemberRechargeListener(this));
            findViewById(R.id.exclusiveAccountBtn).setOnClickListener(new MenuExclusiveAccountListener(this));
            findViewById(R.id.creditorRedBagBtn).setOnClickListener(new CreditorRedBagListener(this));
            findViewById(R.id.superiorPledgeBtn).setOnClickListener(new SuperiorPledgeListener(this));
            findViewById(R.id.annualProfitBehalfBtn).setOnClickListener(new AnnualProfitBehalfListener(this));
            findViewById(R.id.productPurchaseAuthBtn).setOnClickListener(new ProductPurchaseAuthListener(this));
            findViewById(R.id.productPurchaseCancelBtn).setOnClickListener(new ProductPurchaseCancelListener(this));
        } else if ("R1".equals(UserSession.getInstance().getRoleType()))
        {
            // Roles "R1" and any other value both wire all fifteen buttons to
            // defaultClickListener; the two branches are identical.
            findViewById(R.id.bigCommodityOrderBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.creditorFinancingBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.publishFundingBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.ferretInBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.publishBuyInBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.creditorBonusBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.loanRepaymentBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.equityFlowBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.memberRechargeBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.exclusiveAccountBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.creditorRedBagBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.superiorPledgeBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.annualProfitBehalfBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.productPurchaseAuthBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.productPurchaseCancelBtn).setOnClickListener(defaultClickListener);
        } else
        {
            // Also reached when the role is null, because equals is called on the literal.
            findViewById(R.id.bigCommodityOrderBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.creditorFinancingBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.publishFundingBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.ferretInBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.publishBuyInBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.creditorBonusBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.loanRepaymentBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.equityFlowBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.memberRechargeBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.exclusiveAccountBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.creditorRedBagBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.superiorPledgeBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.annualProfitBehalfBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.productPurchaseAuthBtn).setOnClickListener(defaultClickListener);
            findViewById(R.id.productPurchaseCancelBtn).setOnClickListener(defaultClickListener);
        }
        
        // These four buttons are wired the same way whatever the role type.
        findViewById(R.id.buyInOrderBtn).setOnClickListener(new BuyInOrderListener(this));
        findViewById(R.id.sellOrderBtn).setOnClickListener(new SellOrderListener(this));
        findViewById(R.id.productOrderBtn).setOnClickListener(new ProductOrderListener(this));
        findViewById(R.id.sellPriceBtn).setOnClickListener(new SellPriceListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The first back key down event starts HomeActivity and finishes this screen; repeats
        // are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Only the first down event of a held key navigates; auto-repeat events do nothing.
            if (event.getRepeatCount() == 0)
            {
                Intent i = new Intent();
                i.setClass(this, HomeActivity.class);
                // Starts HomeActivity explicitly instead of relying on the back stack, then
                // removes this screen.
                startActivity(i);
                finish();
            }
            // Returns true even for repeat events, so super never handles the back key here.
            return true;
        }
        // Other keys go to the default handling in super.
        return super.onKeyDown(keyCode, event);
    }

}
