/*
 * Collects a loan application for one finance organisation and sends it to the server. onCreate
 * reads the organisation and the user's name and mobile from the launching Intent, prefills the
 * contact fields, and wires the bottom button and the title-bar button to the same static
 * submitLoanApply. That method checks the fields in order and stops at the first problem, showing
 * a dialog and focusing that field. When every check passes it disables the buttons and calls
 * FinanceOrgBusiness.loanApply. The reply arrives in handleResponse, which closes the screen after
 * a success dialog or enables the buttons again on failure.
 */
package com.dorlero.mc_android.activity.financeOrg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.FormSpinner;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.TitleBarView;

import app.core.common.business.FinanceOrgBusiness;
import app.core.common.component.watcher.AmountTextWatcher;
import app.core.common.component.watcher.InputTextWatcher;
import app.net.ApiResponse;
import androidx.media.UserSession;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitLoanApplyActivity extends BaseListActivity {
    /**
     * Replaced with a new FinanceOrgBusiness on each submission that passes validation, and null
     * until the first one.
     */
    public FinanceOrgBusiness loanApplyRequest = null;                       // 提交贷款申请请求
    public LoginFormEditText amountInput = null;           // 贷款金额输入
    public LoginFormEditText remarkInput = null;             // 贷款用途输入
    public FormSpinner periodSpinner = null;              // 贷款期限
    public LoginFormEditText contactNameInput = null;      // 联系人
    public LoginFormEditText contactPhoneInput = null;       // 电话
    public TextView orgNameView = null;                    // 金融机构名称

    /**
     * Filled from the launching Intent in onCreate. orgId and orgName are sent with the
     * application, while custName and userMobile only prefill the contact fields. Any of them is
     * null when its extra is absent.
     */
    public String orgId = "";
    public String orgName = "";
    public String custName = "";
    public String userMobile = "";

    public Button titleSubmitButton = null;
    public Button submitButton = null;

    /**
     * Each row pairs a code with its label. onCreate hands the rows to the period spinner and
     * preselects code "1", so the first row stays selected until the user changes it.
     */
    public String[][] periodOptions = {{"1", "6个月以内(含6个月)"},
    		{"2", "6个月-1年(含1年)"},
    		{"3", "1-3年(含3年)"},
    		{"4", "3-5年(含5年)"},
    		{"5", "5年以上"}};


    /**
     * 验证输入内容并提交贷款申请
     */
    public static void submitLoanApply(SubmitLoanApplyActivity activity) {
        // All values are read once up front. The checks below run in a fixed order: amount, then
        // contact name, then phone. Only the first failing check shows a dialog, and the remark
        // and period are passed on without checks.
        String amountValue = activity.amountInput.getText();
        String remarkValue = activity.remarkInput.getText();
        String periodValue = activity.periodSpinner.getSelectedValue();
        String contactName = activity.contactNameInput.getText();
        String contactPhone = activity.contactPhoneInput.getText();


        // 贷款金额验证
        if (StringUtils2.isEmpty(amountValue)) {
            activity.sendHandlerMessage("请输入贷款金额", ResultCode.SHOW_DIALOG);
            activity.amountInput.getFocus();
        }
        // 贷款金额格式验证
        else if ( ! StringUtils2.isValidAmount(amountValue) ) {
            activity.amountInput.getFocus();
            activity.sendHandlerMessage("贷款金额的格式不正确，请重新输入", ResultCode.SHOW_DIALOG);
        }
        // 贷款金额应是大于0
        else {
            // The zero check runs only for numeric text. BigDecimal.compareTo yields -1, 0 or 1,
            // so a com of 0 or -1 means the amount is not above zero. For example, "0.00" compares
            // equal to zero despite its scale, so it is rejected here, and the return skips the
            // contact checks.
            if ( StringUtils2.isNumeric(amountValue) ) {
                BigDecimal maxLock = new BigDecimal(amountValue);
                int com = maxLock.compareTo(BigDecimal.ZERO);

                if (com == 0 || com == -1) {
                    activity.sendHandlerMessage("输入的金额必须大于0", ResultCode.SHOW_DIALOG);
                    activity.amountInput.getFocus();
                    return;
                }

            }

            if (StringUtils2.isEmpty(contactName)) {
                activity.sendHandlerMessage("请输入联系人", ResultCode.SHOW_DIALOG);
                activity.contactNameInput.getFocus();
            } else if (StringUtils2.isEmpty(contactPhone)) {
                activity.sendHandlerMessage("请输入联系电话", ResultCode.SHOW_DIALOG);
                activity.contactPhoneInput.getFocus();

            } else {

                // Both buttons are disabled before sending so a second tap cannot submit
                // twice. A failure reply or onRestart enables them again.
                activity.submitButton.setEnabled(false);
                activity.loanApplyRequest= new FinanceOrgBusiness(activity);

                try {

                    activity.titleSubmitButton.setEnabled(false);
                    // The customer id comes from the UserSession singleton, not from the Intent.
                    // handleResponse recognises the reply to this call by the message
                    // "FinanceOrgBusiness.loanApply".
                    activity.loanApplyRequest.loanApply(activity.orgId,
                            activity.orgName,
                            amountValue,
                            remarkValue,
                            periodValue,
                            contactName,
                            contactPhone,
                            UserSession.getInstance().getCustId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_financeorg_submitloanapply);

        // 标题

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
        titleBarView.setTitle("贷款申请");



        // The title bar's right button is found inside the TitleBarView and becomes a second
        // submit button; it is made visible further down.
        titleSubmitButton = (Button) titleBarView.findViewById(R.id.titlebar_right_button);
        titleSubmitButton.setText("提交");


        submitButton = (Button) findViewById(R.id.btn_submit);





        Intent intent = this.getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");

        custName = intent.getStringExtra("userCustName");
        userMobile = intent.getStringExtra("userMobile");

        // 贷款期限
        periodSpinner = (FormSpinner) findViewById(R.id.logn_spinner_type);
        periodSpinner.setTitle("请选择贷款期限");
        periodSpinner.setDataArray(periodOptions);

        periodSpinner.setSelectValue("1");

        orgNameView = (TextView) findViewById(R.id.sumbitloanapply_orgName);

        amountInput = (LoginFormEditText) findViewById(R.id.loan_amount);
        remarkInput = (LoginFormEditText) findViewById(R.id.loan_purpose);

        periodSpinner = (FormSpinner) findViewById(R.id.logn_spinner_type);

        contactNameInput = (LoginFormEditText) findViewById(R.id.loan_contactname);
        contactPhoneInput = (LoginFormEditText) findViewById(R.id.loan_contactnum);

        // Watchers are attached to the inner EditText of each field, not to the LoginFormEditText
        // wrapper.
        amountInput.editText.addTextChangedListener(new AmountTextWatcher(amountInput.getEditText(), 10, 2));
        remarkInput.editText.addTextChangedListener(new InputTextWatcher(remarkInput.getEditText()));
        contactNameInput.editText.addTextChangedListener(new InputTextWatcher(contactNameInput.getEditText()));
        contactPhoneInput.editText.addTextChangedListener(new InputTextWatcher(contactPhoneInput.getEditText()));


        orgNameView.setText(orgName);

        // The contact fields are prefilled from the Intent extras, so the name and phone checks in
        // submitLoanApply pass unless the user clears the fields or the extras were absent.
        contactNameInput.setText(custName);
        contactNameInput.findViewById(R.id.loginformedittext_title_image).setVisibility(View.GONE);

        contactPhoneInput.setText(userMobile);
        contactPhoneInput.findViewById(R.id.loginformedittext_title_image).setVisibility(View.GONE);


        // Both click listeners call the same static method with this activity, so the two buttons
        // act identically.
        submitButton.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                submitLoanApply(SubmitLoanApplyActivity.this);
            }
        });

        // 标题提交按钮
        titleSubmitButton.setVisibility(View.VISIBLE);
        titleSubmitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitLoanApply(SubmitLoanApplyActivity.this);
            }
        });

    }

    /**
     * 画面再起动
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this screen re-enables both buttons, so a submit that left them
        // disabled can be tried again.
        submitButton.setEnabled(true);
        titleSubmitButton.setEnabled(true);
    }

    @Override
    public void handleResponse(Object no_instence, ResultCode dialogMode) {
        try {
            // Replies that are not ApiResponse are ignored. A failure reply without "msg" shows a
            // general failure message; any exception below leaves both buttons as they are, since
            // the application may have been saved, and says the result is unknown.
            if (!(no_instence instanceof ApiResponse)) {
                return;
            }

            ApiResponse result = (ApiResponse) no_instence;
            JSONObject obj = result.body;

            // 成功的情况
            if (ApiResponse.isStatus1000Or1001(obj)) {
                // A success reply is acted on only when its message names the loan request; other
                // successful replies are ignored.
                if ("FinanceOrgBusiness.loanApply".equals(result.message)) {

                    // submitButton was disabled when the request was sent, so both buttons stay
                    // off while the dialog is shown. The dialog's button then ends the activity
                    // through finish().
                    titleSubmitButton.setEnabled(false);

                    showPopupMessage(obj.getString("msg"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
            }
            // 失败的情况
            else {
                // On failure the server's "msg" is shown and both buttons are enabled again
                // for another attempt.
                amountInput.getFocus();
                sendHandlerMessage(obj.optString("msg", "提交失败，请重试"), ResultCode.SHOW_DIALOG);
                submitButton.setEnabled(true);
                titleSubmitButton.setEnabled(true);
            }
        } catch (Exception err) {
            err.printStackTrace();
            sendHandlerMessage("无法确认提交结果，请勿重复提交", ResultCode.SHOW_DIALOG);
        }
    }
}
