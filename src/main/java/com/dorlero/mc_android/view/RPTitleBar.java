/*
 * Title bar that inflates the title layout into itself and makes the titlebar view a back control.
 * Setters find the title, right-text and right-button views by id on each call.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.youth.banner.R;

public class RPTitleBar extends RelativeLayout {

	public void setRightText(String strRightText) {
		// The view exists only if the two-argument constructor inflated the layout.
		TextView tv_right = (TextView) findViewById(com.dorlero.mc_android.R.id.right_text);

		tv_right.setText(strRightText);
	}

	public RPTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 要求context为BaseActivity
		BaseActivity activity = (BaseActivity) context;
		// attachToRoot true adds the layout's views as children of this bar, which every setter's
		// findViewById depends on. The cast above throws if context isn't a BaseActivity.
		LayoutInflater.from(context).inflate(com.dorlero.mc_android.R.layout.title, this, true);
		// 标题返回按钮
		View v = findViewById(com.dorlero.mc_android.R.id.titlebar);
		v.setOnClickListener(new BackClickListener(context, 0));
	}

	public RPTitleBar(Context context) {
		// Inflates nothing, so the setters find no views unless children are added in some other
		// way.
		super(context);
		// 要求context为BaseActivity
		BaseActivity activity = (BaseActivity) context;
	}

	public void setTitle(String title) {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}
	public void setTitle(int fragmen_receive_avatar_tab) {
		// The int goes to TextView.setText(int), so it must be a string resource id.
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(fragmen_receive_avatar_tab);
	}
	public void setOnRightListern(android.view.View.OnClickListener o) {
		// Makes the right-hand area visible before attaching the listener.
		RelativeLayout imgR = (RelativeLayout) findViewById(com.dorlero.mc_android.R.id.back_img_right);
		imgR.setVisibility(View.VISIBLE);
		imgR.setOnClickListener(o);
	}
	public void setOnRightTextEventLister(android.view.View.OnClickListener o) {
		((TextView) findViewById(com.dorlero.mc_android.R.id.right_text)).setOnClickListener(o);
	}

}
