/*
 * Shows the menu of password-reset methods for an account. onCreate reads PWDTYPE and ISAUTHED
 * from the intent, picks the title and which of the four rows are visible, and gives each row a
 * ResetPwdAuthedIndexClickListener with its own index from 0 to 3. The listener tells the rows
 * apart only by that index.
 */
package com.dorlero.mc_android.activity.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.resetPwd.listeners.ResetPwdAuthedIndexClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

public class ResetpwdAuthedIndexActivtiy extends BaseActivity{
    public static final int DEFAULT_STATE = 0x0;//默认状态
    /**
     * Set to "0" in onCreate when the ISAUTHED extra is absent.
     */
    public String isAuthed = "";
    public String pwdType = "";

    public RelativeLayout loginPwdItem;
    public RelativeLayout tradePwdItem;
    public RelativeLayout transferPwdItem;
    public RelativeLayout receivePwdItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resetpwd_authed_index_layout);

        Bundle bundle = getIntent().getExtras();

        if (bundle.getString("ISAUTHED") != null) {
            isAuthed = bundle.getString("ISAUTHED");
        } else {
            isAuthed = "0";
        }

        pwdType = getIntent().getStringExtra("PWDTYPE");

        TitleBarView tb = (TitleBarView) findViewById(R.id.tb_regist_main_title);

        loginPwdItem = (RelativeLayout) this.findViewById(R.id.rl_login_pwd_item);
        tradePwdItem = (RelativeLayout) this.findViewById(R.id.rl_trade_pwd_item);
        transferPwdItem = (RelativeLayout) this.findViewById(R.id.rl_transfer_pwd_item);
        receivePwdItem = (RelativeLayout) this.findViewById(R.id.rl_receive_pwd_item);

        // Visibility by type: "1" with isAuthed "0" shows the login and receive rows. "1" with any
        // other isAuthed shows all four rows. "2" shows the transfer and receive rows, and "3"
        // shows the login, transfer and receive rows. Any other type keeps the layout's own title
        // and visibility.
        if(pwdType.equals("1")) {
            tb.setTitle("重置登录密码方式");
            if ("0".equals(isAuthed)) {
                loginPwdItem.setVisibility(View.VISIBLE);
                tradePwdItem.setVisibility(View.GONE);
                transferPwdItem.setVisibility(View.GONE);
                receivePwdItem.setVisibility(View.VISIBLE);
            }else {
                loginPwdItem.setVisibility(View.VISIBLE);
                tradePwdItem.setVisibility(View.VISIBLE);
                transferPwdItem.setVisibility(View.VISIBLE);
                receivePwdItem.setVisibility(View.VISIBLE);
            }
        }

        if(pwdType.equals("2")) {
            tb.setTitle("重置转让密码方式");
            loginPwdItem.setVisibility(View.GONE);
            tradePwdItem.setVisibility(View.GONE);
            transferPwdItem.setVisibility(View.VISIBLE);
            receivePwdItem.setVisibility(View.VISIBLE);
        }

        if(pwdType.equals("3")) {
            tb.setTitle("重置受让密码方式");
            loginPwdItem.setVisibility(View.VISIBLE);
            tradePwdItem.setVisibility(View.GONE);
            transferPwdItem.setVisibility(View.VISIBLE);
            receivePwdItem.setVisibility(View.VISIBLE);
        }


        // Indices follow the row order login 0, trade 1, transfer 2, receive 3. Changing the order
        // would send taps to the wrong branch in the listener.
        loginPwdItem.setOnClickListener(new ResetPwdAuthedIndexClickListener(this, 0));
        tradePwdItem.setOnClickListener(new ResetPwdAuthedIndexClickListener(this, 1));
        transferPwdItem.setOnClickListener(new ResetPwdAuthedIndexClickListener(this, 2));
        receivePwdItem.setOnClickListener(new ResetPwdAuthedIndexClickListener(this, 3));

    }


}
