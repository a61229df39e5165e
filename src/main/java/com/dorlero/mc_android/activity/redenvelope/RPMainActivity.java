/*
 * Entry screen for the red-packet feature. onCreate wires the title bar and four layout rows to
 * RPMainClickListener instances that differ by an int. startSendRedPacket opens SendRPActivity
 * with a prepared RedPacketGroup. A menu dialog is built lazily and toggled from
 * onCreateOptionsMenu. The dialog is shared through menuDialog, which stays null until the first
 * toggle, so the dismiss-and-navigate handlers check it before use.
 */
package com.dorlero.mc_android.activity.redenvelope;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.net.RedPacketGroup;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.DialogKeyListener;
import com.dorlero.mc_android.view.RPTitleBar;

import redenvelope.RPMainClickListener;

public class RPMainActivity extends BaseActivity {
    public static final int NONE = 0;
    public RPTitleBar titleBar;
    public RelativeLayout sendLayout;
    public RelativeLayout openLayout;
    public Dialog menuDialog = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpmain);

        // 标题
        titleBar = (RPTitleBar)  findViewById(R.id.title_bar);
        titleBar.setTitle("债权红包");
        applyStatusBar( R.color.action_bar_color_new);
        titleBar.setRightText("红包记录");
        // Each listener gets this activity and a distinct int: 0 for the title's right text and 1
        // to 4 for the four rows below.
        titleBar.setOnRightTextEventLister(new RPMainClickListener(this, 0));

        // 注册监听器
        sendLayout = (RelativeLayout) this.findViewById(R.id.rl_send);
        openLayout = (RelativeLayout) this.findViewById(R.id.rl_open);
        sendLayout.setOnClickListener(new RPMainClickListener(this, 1));
        this.findViewById(R.id.rl_buyer_record).setOnClickListener(new RPMainClickListener(this, 2));
        openLayout.setOnClickListener(new RPMainClickListener(this, 3));
        this.findViewById(R.id.rl_seller_record).setOnClickListener(new RPMainClickListener(this, 4));
    }

    /**
     * 打开发红包页面，type 为红包类型
     */
    public static void startSendRedPacket(RPMainActivity activity,int type){
        // The bean travels as the SENDRPBEAN extra, so RedPacketGroup must be Serializable or
        // Parcelable for putExtra to accept it; rpForm is always "0" from this entry point.
        RedPacketGroup bean = new  RedPacketGroup();
        bean.setRedType(type);
        bean.setRpForm("0");

        Intent intent = new Intent();
        intent.putExtra("SENDRPBEAN", bean);

        intent.setClass(activity, SendRPActivity.class);
        activity.startActivity(intent);
    }

    public final void toggleMenuDialog(){
        // The dialog is built on the first call only and kept in menuDialog, so later calls just
        // switch between show and dismiss.
        if(menuDialog == null){
            View view = getLayoutInflater().inflate(R.layout.activity_dialog_popupwindown, null);
            menuDialog = new Dialog(this, R.style.Menu_dialog);
            menuDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            menuDialog.setOnKeyListener(new DialogKeyListener(this, 1));

            android.view.Window window = menuDialog.getWindow();
            //设置显示动画
            window.setWindowAnimations(R.style.popup_window_anim);
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

            // 设置显示位置
            menuDialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            menuDialog.setCanceledOnTouchOutside(true);
        }
        if (menuDialog.isShowing() ) {
            menuDialog.dismiss();
        }else{
            menuDialog.show();
        }
    }
    
    public void cancel(View v) {
        // menuDialog is null until toggleMenuDialog first runs, hence the check; the public void
        // (View) signature is the one android:onClick handlers need.
        if(menuDialog != null){
            menuDialog.dismiss();
        }
    }

    /**
     * Closes the menu if it exists, then opens ReceivedRecordActivity; toSendRecordActivity below
     * does the same for SendRecordActivity.
     */
    public void toReceivedRecordActivity(View v) {
        if(menuDialog != null){
            menuDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this , ReceivedRecordActivity.class);
        this.startActivity(intent);
    }

    public void toSendRecordActivity(View v) {
        if(menuDialog != null){
            menuDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this , SendRecordActivity.class);
        this.startActivity(intent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        toggleMenuDialog();
        // Returning false tells Android not to display its own options menu, so the custom dialog
        // takes its place.
        return false;
    }

}
