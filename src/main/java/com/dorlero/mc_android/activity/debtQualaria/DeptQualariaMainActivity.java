package com.dorlero.mc_android.activity.debtQualaria;

import android.os.Bundle;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.common.app.ui.debtcession.CreditTransferClickListener;
import lib.common.app.ui.debtcession.DebtCessionRecordClickListener;
import lib.common.app.ui.debtcession.TransferDemandClickListener;

public class DeptQualariaMainActivity
  extends BaseActivity
{
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The layout is set before super.onCreate here, unlike the list screens, so
    // BaseActivity.onCreate runs with these views already in place.
    setContentView(2131427498);
    super.onCreate(paramBundle);
    ((TitleBarView)findViewById(2131232018)).setTitle("出让债权");
    // Each of the three entries gets its own listener bound to this activity.
    findViewById(2131230991).setOnClickListener(new TransferDemandClickListener(this));
    CreditTransferClickListener creditTransferClickListener = new CreditTransferClickListener(this);
    findViewById(2131230992).setOnClickListener(creditTransferClickListener);
    findViewById(2131230993).setOnClickListener(new DebtCessionRecordClickListener(this));
  }
}
