/*
 * Sends a price verification code for a credit transfer and checks the code the user types in.
 * onCreate reads TRANSFERCRD, shows the session's mobile number and hooks the get-code and submit
 * buttons to ValidCodeClickListener with codes 0 and 1. It then calls submitTransfer at once, so a
 * first code goes out without a button press. handleResponse picks what to do from the message. A
 * sent code greys the get-code button and starts a 100-second countdown. A passed check returns
 * RESULT_OK and closes the screen. A failed check shows a popup.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import app.creditor.listener.ActionClickListener;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CodeCountDownTimer;
import com.dorlero.mc_android.view.TitleBarView;

import transfer.ValidCodeClickListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.StringUtils2;
import app.util2.ResultCode;

/**
 * 发行债权验证码望界面
 */
public class TransferCrdValideCodeActivity extends BaseActivity {
    /**
     * Created once in onCreate and reused for every request this screen sends.
     */
    public CreditRequests business = null;
    /**
     * Read from the user session; it is both shown on screen and used as the number the code goes
     * to.
     */
    public String mobileNumber = "";
    public EditText codeEdit =null;// 验证码Edit
    public Button getCodeButton =null;// 获取验证码button
    public Button countdownButton =null;// 验证码倒计时button
    public Button submitButton=null;// 提交button
    public Map transferCrdInfo =null;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_transfer_crd_valide_code);
        super.onCreate(savedInstanceState);
        
        TitleBarView tv = (TitleBarView) this.findViewById(R.id.titleBar) ;
        tv.setTitle("填写验证码");
        transferCrdInfo = (Map)this.getIntent().getSerializableExtra("TRANSFERCRD");
        // 初始化business
        business = new CreditRequests(this, 0 ) ;
        
        // 取出手机号码
        mobileNumber = androidx.media.UserSession.getInstance().getMobile() ;
        ((TextView)this.findViewById(R.id.tvMobile)).setText(mobileNumber);
        TextView tx=(TextView)this.findViewById(R.id.tvMsgTip);
        // The tip string resource holds HTML markup, which Html.fromHtml turns into styled text.
        tx.setText(Html.fromHtml(getString(R.string.transfer_code_tip)));
        
        // 找出验证码编辑框
        codeEdit = (EditText)this.findViewById(R.id.valideCodeValue);
        
        // 三个按钮
        getCodeButton = (Button)this.findViewById(R.id.valideCodeBtn);
        countdownButton = (Button)this.findViewById(R.id.valideCodeText) ;
        submitButton =  (Button)this.findViewById(R.id.btn_ok);
        
        // 获取验证码按钮
        getCodeButton.setOnClickListener(new ValidCodeClickListener(this,0));
        // 提交
        submitButton.setOnClickListener(new ValidCodeClickListener(this,1));
        
        // 发送验证码
        submitTransfer();
    }
    
    /**
     * 获取发送验证码
     */
    public final void submitTransfer()
    {
        // String.valueOf turns a missing key into the text "null", and that text is then sent as
        // the value.
        String CRDCODE= String.valueOf(transferCrdInfo.get("CRDCODE"));
        String CRDAMOUNT =String.valueOf(transferCrdInfo.get("CRDAMOUNT"));//转让份数
        String SALEPRICE= String.valueOf(transferCrdInfo.get("SALEPRICE"));//转让价格
        // Quantity and price both pass through toPlainAmount, so the request carries plain number
        // strings.
        String buyamount= StringUtils2.toPlainAmount(CRDAMOUNT);
        String price= StringUtils2.toPlainAmount(SALEPRICE);
        try {
            business.sendPriceVerifyCode(mobileNumber,buyamount,CRDCODE,price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 回调函数
     */
    @Override
    public final void handleResponse(Object object, ResultCode returnResultCode)
    {
        try
        {
            if (object instanceof ApiResponse)
            {
                ApiResponse res = (ApiResponse) object ;
                // Only a reply with status 1000 or 1001 reaches the send-code or check handling.
                if (ApiResponse.isStatus1000Or1001(res.body))
                {
                    if ("CommonBusiness.GetYanZhengMa".equals(res.message))
                    {
                        this.handleSendCodeResult(res);
                    }
                    else if ("CommonBusiness.CheckVerifyCode".equals(res.message))
                    {
                        // The intent is empty; the caller only learns from RESULT_OK that the code
                        // passed.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        this.finish();
                    }
                }
                else
                {
                    // On a non-success status only the check call shows anything; a failed
                    // send-code reply is ignored.
                    if ("CommonBusiness.CheckVerifyCode".equals(res.message))
                    {
                        // ActionClickListener with code 7 handles what happens when the popup is
                        // closed.
                        showPopupMessage("验证码不正确或已过期，请重新输入",new ActionClickListener(7, this));
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * 处理发送验证码结果
     * @throws JSONException
     */
    public final void handleSendCodeResult(ApiResponse res) throws JSONException
    {
        JSONObject body = res.body ;
        JSONObject result = body.getJSONObject("result");
        String message = res.message ;
        if ("CommonBusiness.GetYanZhengMa".equals(message))
        {
            String respInfo = null ;
            // 发送验证码逻辑
            if (result.has("ERRORMSG"))
            {
                respInfo = new StringBuilder()
                    .append(result.get("ERRORMSG"))
                    .toString();
                this.showMessage(respInfo);
            }
            else
            {
                BaseActivity mainActivity = (BaseActivity) this;
                Resources res2 = mainActivity.getBaseContext().getResources();
                Drawable btn_unclickable = res2.getDrawable(2131231727);
                Drawable leftCodeButtonBackground = res2.getDrawable(2131231451);
                // The new background and grey text, rgb(153,153,153), mark the get-code button as
                // waiting while the countdown runs.
                this.getCodeButton.setBackgroundDrawable(leftCodeButtonBackground);
                this.getCodeButton.setTextColor(Color.rgb(153, 153, 153));
                // 发送按钮倒计时
                CodeCountDownTimer myCountDownTimer = new CodeCountDownTimer(100 * 1000L);
                myCountDownTimer.getCodeButton = this.getCodeButton;
                myCountDownTimer.countdownText = this.countdownButton;
                myCountDownTimer.start();
            }
        }
    }
    
    
    
    
}
