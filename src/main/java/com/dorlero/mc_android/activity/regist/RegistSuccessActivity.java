/*
 * Shows the registration-success screen from the "param" map. An empty map shows a popup whose
 * listener has index 16, and the screen is still set up. The top bar's close icon is hidden and a
 * "完成" button is shown in its place; it and the login and certificate buttons share one listener
 * type, told apart by index. The back key also opens HomeActivity before default handling.
 */
package com.dorlero.mc_android.activity.regist;

import app.creditor.listener.ActionClickListener;
import app.listeners.RegistSuccessClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class RegistSuccessActivity extends BaseActivity {

	public static final int resultCode = 0;

	public Map params = new HashMap() ;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_success);
		
		Bundle bundle = this.getIntent().getExtras();
		// The intent must carry a "param" map, or size() throws.
		this.params = (Map)bundle.getSerializable("param");
		if (this.params.size() == 0) {
			super.showPopupMessage("非法访问!", new ActionClickListener(16, this));
		}
		
		TitleBarView topBar = (TitleBarView) this.findViewById(R.id.ID_TOP_BAR);
		topBar.setTitle("免费注册");
				
		RegistSuccessClickListener clickListener = new RegistSuccessClickListener(this, 0);
		// The close icon is hidden so the right-hand button is the bar's only action.
		ImageView backButton = (ImageView) topBar.findViewById(R.id.iv_close);
		backButton.setVisibility(View.GONE);
	    Button btn = (Button) topBar.findViewById(R.id.button_right);
	    btn.setVisibility(View.VISIBLE);
	    btn.setText("完成");
	    btn.setOnClickListener(clickListener);
		this.findViewById(R.id.button_login).setOnClickListener(new RegistSuccessClickListener(this, 2));
		this.findViewById(R.id.button_certificate).setOnClickListener(new RegistSuccessClickListener(this, 1));
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			this.startActivity(intent);
		}
		// The back key still reaches super after HomeActivity is started.
		return super.onKeyDown(keyCode, event);
	}
	
}
