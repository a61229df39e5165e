/*
 * Shows the credit-transfer filter layout and inflates its options menu. It keeps no state of its
 * own.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import com.dorlero.mc_android.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class DebtQualariaFilter
  extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
     super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_debt_qualaria_filter);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.debt_qualaria_filter, menu);
    // Returning true lets the inflated menu be shown.
    return true;
  }
}
