/*
 * Shows the screen for choosing friends to push a transfer to, with a select button and a confirm
 * button, each given a listener that receives this activity. The static selectedFriends map is
 * shared state that other code can read and write. Responses sent to this screen are ignored.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.os.Bundle;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import common.client.app.listener.cession.ConfirmFriendClickListener;
import com.dorlero.mc_android.view.BackClickListener;
import common.client.app.listener.cession.SelectFriendClickListener;
import app.util2.ResultCode;

import java.util.HashMap;
import java.util.Map;

public class PublishQualariaChooseDirectionalMainActivity extends BaseActivity {
    public static Map<String, Object> selectedFriends = new HashMap<String, Object>();

    @Override
    public void handleResponse(Object resObj, ResultCode mode) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar and both buttons are set up before super.onCreate, which is called last.
        setContentView(R.layout.layout_choose_dictioal_main);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择推送的好友");
        titleBar.setRightButton("主页", new BackClickListener(this, 3));

        findViewById(R.id.selectButton).setOnClickListener(new SelectFriendClickListener(this));

        findViewById(R.id.confirmButton).setOnClickListener(new ConfirmFriendClickListener(this));
        super.onCreate(savedInstanceState);
    }
}
