/*
 * Full-width popup menu built from one of two layouts, chosen by menuID. Menu 1 inflates
 * record_gold_popup_window and sends clicks on its three image items to itemsOnClick. Any other id
 * inflates base_alertdialog, routes its first two buttons to itemsOnClick and gives the third a
 * DispatchClickListener. Both variants get a translucent dark backdrop, the popup animation,
 * focus, and a DismissOnTouchListener on the content view.
 */
package com.dorlero.mc_android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.DismissOnTouchListener;

import com.dorlero.mc_android.R;

import app.creditor.listener.DispatchClickListener;

public final class MenuPopupWindow extends PopupWindow
{
  public final View contentView;
  
  public MenuPopupWindow(final Activity mContext, View.OnClickListener itemsOnClick, int menuID)
  {
    super(mContext);
    View view;
    
    switch(menuID)
    {
      case 1:
      LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.record_gold_popup_window, null);
      // contentView is final, so each branch must assign it exactly once. setMessage searches it
      // later.
      contentView = view;

      ImageView selectAll = (ImageView)view.findViewById(R.id.aboutus_other_share_wchat);
      ImageView featuredAll = (ImageView)view.findViewById(R.id.aboutus_other_share_wchat_zone);
      ImageView deleteButton = (ImageView)view.findViewById(R.id.aboutus_other_share_qq_friend);
      
      selectAll.setOnClickListener(itemsOnClick);
      featuredAll.setOnClickListener(itemsOnClick);
      deleteButton.setOnClickListener(itemsOnClick);
      
      setContentView(view);
      setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      // A focusable popup with a non-null background lets Back presses and touches outside the
      // window dismiss it.
      setFocusable(true);
      setAnimationStyle(R.style.PopupAnimation);
      // 0xb0000000 is black at alpha 0xb0, which is 176 of 255, or about 69% opaque.
      setBackgroundDrawable(new ColorDrawable(0xb0000000));
      view.setOnTouchListener(new DismissOnTouchListener(3, this));
      break;
      
      default:
      LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = layoutInflater.inflate(R.layout.base_alertdialog, null);
      contentView = view;
      
      Button shareButton = (Button)view.findViewById(R.id.base_alertdialog_button_1);
      Button cancelButton = (Button)view.findViewById(R.id.base_alertdialog_button_2);
      Button cancelButton3 = (Button)view.findViewById(R.id.base_alertdialog_button_3);
      // The photo screens' listeners tell the two choices (take a photo, pick one) apart by these ids.
      shareButton.setId(R.id.btn_take_photo);
      cancelButton.setId(R.id.btn_pick_photo);
      
      cancelButton3.setOnClickListener(new DispatchClickListener(18, this));
      cancelButton.setOnClickListener(itemsOnClick);
      shareButton.setOnClickListener(itemsOnClick);
      setContentView(view);
      setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      setFocusable(true);
      setAnimationStyle(R.style.PopupAnimation);
      setBackgroundDrawable(new ColorDrawable(0xb0000000));
      view.setOnTouchListener(new DismissOnTouchListener(2, this));
    }
  }

  /**
   * Needs a view with id eid_message_textview in the chosen layout. Without one, findViewById
   * returns null and setText throws NullPointerException.
   */
  public void setMessage(String message)
  {
	  ((TextView)contentView.findViewById(R.id.eid_message_textview)).setText(message);
  }
}
