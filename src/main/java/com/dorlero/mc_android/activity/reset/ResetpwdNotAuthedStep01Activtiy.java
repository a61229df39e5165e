/*
 * First step of resetting a password through the mobile route. onCreate reads ISAUTHED and
 * PWDTYPE, sets the title and wires the next button to ClickDispatcher 8. When
 * checkRegisterOrAuthenticateByMobile succeeds and isAuthed is "1", handleResponse also stores
 * BUNDCOUNT and the dataList converted to custNoList. In every successful case it then shows a
 * two-button confirmation dialog whose confirm button carries ActionClickListener 18. Failures
 * show the server's msg.
 */
package com.dorlero.mc_android.activity.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.clicks.ClickDispatcher;
import app.creditor.listener.ActionClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ResetpwdNotAuthedStep01Activtiy extends BaseActivity{
    public static final int DEFAULT_STATE = 0;//默认状态

    public EditText mobileInput = null;
    /** Sent as REALNAME with the mobile check; a user without real-name verification has none. */
    public String realName = "";
    /**
     * bundCount and custNoList are filled only when isAuthed is "1". Otherwise they keep "" and an
     * empty list.
     */
    public String bundCount = "";
    public String isAuthed = "";
    public String pwdType = "";

    public ArrayList custNoList = new ArrayList();

    //获取当前时间
    public long createTime = new Date().getTime();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resetpwd_notauthed_step01_layout);
        Bundle bundle = getIntent().getExtras();

        // getExtras returns the intent's extras bundle. A missing ISAUTHED value becomes "0".
        if (bundle.getString("ISAUTHED") != null) {
            isAuthed = bundle.getString("ISAUTHED");
        } else {
            isAuthed = "0";
        }

        pwdType = getIntent().getStringExtra("PWDTYPE");

        TitleBarView tb = (TitleBarView) findViewById(R.id.tb_regist_main_title);

        // Only types "1" and "3" set a title; without PWDTYPE the default title stays.
        if("1".equals(pwdType)) {
            tb.setTitle("重置登录密码");
        }
        if("3".equals(pwdType)) {
            tb.setTitle("重置受让密码");
        }

        mobileInput = (EditText) findViewById(R.id.et_mobile);

        View nextBtn = this.findViewById(R.id.btn_reset_notreg_step01_next);

        ClickDispatcher nextClickListener = new ClickDispatcher(8, this);

        nextBtn.setOnClickListener(nextClickListener);

    }


    @Override
    public final void handleResponse(Object response, ResultCode resultCodeType) {

        try {
            if ((response instanceof ApiResponse)) {
                ApiResponse result = (ApiResponse) response;

                JSONObject body = result.body;

                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("ResetPasswordBusiness.checkRegisterOrAuthenticateByMobile".equals(result.message)) {
                        JSONObject jo = body.getJSONObject("result");
                        if ("1".equals(isAuthed)) {
                            // If BUNDCOUNT or dataList is missing, the inner catch returns before
                            // the dialog. An authenticated user then sees nothing further for this
                            // reply.
                            try {
                                bundCount = jo.getString("BUNDCOUNT");
                                custNoList = StringUtils2.jsonArrayToList(jo.getJSONArray("dataList"));
                            }catch (Exception e){
                                e.printStackTrace();
                                return;
                            }
                        }

                        // The number in the dialog is read from the input when the reply arrives.
                        // If the field was edited after the request, it may differ from the number
                        // that was checked.
                        showTwoButtonDialog("我们将发送验证码短信到这个号码：" + mobileInput.getText().toString().trim(),
                                "确认手机号码", "确定", "取消", new ActionClickListener(18, this), null);
                    }
                } else {
                    showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
