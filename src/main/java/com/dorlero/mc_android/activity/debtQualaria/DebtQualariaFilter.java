package com.dorlero.mc_android.activity.debtQualaria;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Screen that only sets a layout and an options menu. Returning true lets the menu show.
 */
public class DebtQualariaFilter
  extends Activity
{
  @Override
  public void onCreate(Bundle paramBundle)
  {
     super.onCreate(paramBundle);
    setContentView(2131427400);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(2131492864, paramMenu);
    return true;
  }
}
