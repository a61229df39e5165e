/*
 * Lets the user choose how widely a credit transfer is pushed. It writes ISSUERANGE into the
 * TRANSFERCRD map and passes that map on to the next screen. The public and friend scopes go
 * straight to CreditorFinanceConfirmNoPwdActivity. The direct and group scopes first open the
 * friend or group picker.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceConfirmNoPwdActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.util.Map;

/**
 * 选择债权自动推送范围界面
 */
public class TransferCrdPushScope extends BaseActivity implements View.OnClickListener{
    public Map transferCrdInfo =null;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_crd_push_scope);
        TitleBarView tv=(TitleBarView)findViewById(R.id.titleBar);
        tv.setTitle("选择推送范围");
        tv.setBackButton(this, "返回");
        transferCrdInfo=(Map) getIntent().getSerializableExtra("TRANSFERCRD");
        // Concatenating with "" turns a missing value into "null", so only a TRADESTATE of exactly
        // "1" hides the public option.
        String TRADESTATE =""+transferCrdInfo.get("TRADESTATE");
        boolean noappointment ="1".equals(TRADESTATE);
        if (noappointment){
            findViewById(R.id.rl_pushpublic).setVisibility(View.GONE);
        }else{
            findViewById(R.id.rl_pushpublic).setVisibility(View.VISIBLE);
        }
        // A GONE view takes no clicks, so the listener only matters while the public option is
        // visible.
        findViewById(R.id.rl_pushpublic).setOnClickListener(this);
        findViewById(R.id.rl_pushfriend).setOnClickListener(this);
        findViewById(R.id.rl_pushdirect).setOnClickListener(this);
        findViewById(R.id.rl_pushgroup).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Mapping: rl_pushpublic sets "1", rl_pushdirect sets "2" and opens the friend picker,
        // rl_pushfriend sets "3", rl_pushgroup sets "4" and opens the group picker.
        Intent intent =new Intent();
        switch (v.getId()){
            case R.id.rl_pushpublic:
                // This changes this screen's own map, so each later choice overwrites ISSUERANGE
                // after the user comes back.
                transferCrdInfo.put("ISSUERANGE","1");
                intent.putExtra("TRANSFERCRD",(Serializable) transferCrdInfo);
                intent.setClass(this,CreditorFinanceConfirmNoPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_pushdirect:
                transferCrdInfo.put("ISSUERANGE","2");
                intent.putExtra("TRANSFERCRD",(Serializable) transferCrdInfo);
                intent.setClass(this,TransferCrdPushFriend.class);
                startActivity(intent);
                break;
            case R.id.rl_pushfriend:
                transferCrdInfo.put("ISSUERANGE","3");
                intent.putExtra("TRANSFERCRD",(Serializable) transferCrdInfo);
                intent.setClass(this,CreditorFinanceConfirmNoPwdActivity .class);
                startActivity(intent);
                break;
            case R.id.rl_pushgroup:
                transferCrdInfo.put("ISSUERANGE","4");
                intent.putExtra("TRANSFERCRD",(Serializable) transferCrdInfo);
                intent.setClass(this,TransferCrdPushGroup.class);
                startActivity(intent);
                break;
        }
    }
}
