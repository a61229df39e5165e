/*
 * Shows the official WeChat QR code screen, whose content comes from the layout, under a titled
 * title bar; back returns to AboutUsActivity.
 */
package com.dorlero.mc_android.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

public class AboutUsWxActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Must precede setContentView for the no-title feature to apply.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_about_us_wx);

    super.onCreate(savedInstanceState);

    // 标题
    TitleBarView titleView = findViewById(R.id.title);
    titleView.setTitle("官方微信二维码");
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // A fresh AboutUsActivity is started before this screen finishes, and the key event is then
    // passed to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      intent.setClass(AboutUsWxActivity.this,
          AboutUsActivity.class);
      startActivity(intent);
      this.finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
