/*
 * Pull-to-refresh header whose shown height is set from outside through setVisiableHeight. init
 * inflates pullrefresh_header into a full-width child of zero height and builds the two arrow
 * rotations. setState chooses between arrow and spinner, updates the hint and animates the arrow
 * for each transition.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlero.mc_android.R;

public class XListViewHeader extends LinearLayout
{
  public static final int STATE_NORMAL = 0; // 默认状态；

  public static final int STATE_READY = 1; // 松开刷新数据状态；

  public static final int STATE_REFRESHING = 2; // 正在刷新数据状态；

  public TextView hintText; // 提示文本

  public ImageView arrowImageView; // 箭头ImageView

  public ProgressBar progressBar; // 圆圈

  public RotateAnimation rotateUp; // 箭头向上转动动画

  public RotateAnimation rotateDown; // 箭头向下转动动画

  public LinearLayout contentView;

  public int state = STATE_NORMAL;

  public XListViewHeader(Context context)
  {
    super(context);
    init(context);
  }

  public XListViewHeader(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public final void init(Context context)
  {
    LayoutParams lp = new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 0);
    contentView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.pullrefresh_header, null);
    addView(contentView, lp);
    setGravity(Gravity.BOTTOM);
    
    arrowImageView = (ImageView)findViewById(R.id.xlistview_header_arrow);
    hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
    progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
    
    // Both rotations pivot on the arrow's centre and last 180 ms. setFillAfter holds the end
    // angle, so rotateUp leaves the arrow flipped until rotateDown or clearAnimation runs.
    rotateUp = new RotateAnimation(0, -180,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateUp.setDuration(180L);
    rotateUp.setFillAfter(true);
    rotateDown = new RotateAnimation(-180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateDown.setDuration(180L);
    rotateDown.setFillAfter(true);
  }

  public int getVisiableHeight()
  {
    // Returns the laid-out height, which lags a setVisiableHeight call until the next layout pass.
    return contentView.getHeight();
  }

  public void setBGdColor(int color)
  {
    findViewById(R.id.xlistview_header_content).setBackgroundColor(color);
  }

  public void setState(int state)
  {
	// Repeating the current state returns early, so an animation is never restarted for the same
	// state.
	if (state == this.state) return;
	
	if (state == STATE_REFRESHING)
	{ // 显示进度
      arrowImageView.clearAnimation();
      arrowImageView.setVisibility(View.INVISIBLE);
      progressBar.setVisibility(View.VISIBLE);
    }
	else
	{ // 显示箭头
      arrowImageView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
    }

	// this.state still holds the previous state until the end, which lets each case pick its
	// transition. READY to NORMAL rotates the arrow back down, while REFRESHING to NORMAL only
	// clears it.
	switch(state)
    {
	    case STATE_NORMAL:
	      if (this.state == STATE_READY) {
	        arrowImageView.startAnimation(rotateDown);
	      }
	      if (this.state == STATE_REFRESHING) {
	        arrowImageView.clearAnimation();
	      }
	      hintText.setText(R.string.xlistview_header_hint_normal);
	      break;
	    case STATE_READY:
	      if (this.state != STATE_READY)
	      {
	        arrowImageView.clearAnimation();
	        arrowImageView.startAnimation(rotateUp);
	        hintText.setText(R.string.xlistview_header_hint_ready);
	      }
	      break;
	    case STATE_REFRESHING:
	      hintText.setText(R.string.xlistview_header_hint_loading);
	      break;
	    // An unknown value shows the arrow and keeps the hint text, but is still stored as the
	    // state.
	    default:
	    break;
    }
    this.state = state;
  }

  public void setVisiableHeight(int height)
  {
    // Negative heights clamp to 0, so -5 collapses the header. The value is in pixels, as layout
    // params expect.
    if (height < 0) height = 0;
    // The cast works because init added contentView to this LinearLayout with LinearLayout params.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
    lp.height = height;
    contentView.setLayoutParams(lp);
  }
}
