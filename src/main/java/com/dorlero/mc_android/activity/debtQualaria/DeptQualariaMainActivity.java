/*
 * Entry screen for assigning a credit. It sets the title and gives each of its three rows its own
 * click listener from the debt-cession package: transfer demand, credit transfer and cession
 * record. Each listener gets this activity so it can start the next screen.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import com.dorlero.mc_android.R;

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
  public void onCreate(Bundle savedInstanceState)
  {
    // The layout is set before super.onCreate. Every findViewById below needs the inflated views.
    setContentView(R.layout.activity_dept_qualaria_main);
    super.onCreate(savedInstanceState);
    ((TitleBarView)findViewById(R.id.titleBar)).setTitle("出让债权");
    findViewById(R.id.ll_transfer_demand).setOnClickListener(new TransferDemandClickListener(this));
    // Each listener holds this activity as its context for opening the screen it leads to.
    CreditTransferClickListener creditTransferClickListener = new CreditTransferClickListener(this);
    findViewById(R.id.ll_credit_transfer).setOnClickListener(creditTransferClickListener);
    findViewById(R.id.ll_debt_cession_record).setOnClickListener(new DebtCessionRecordClickListener(this));
  }
}
