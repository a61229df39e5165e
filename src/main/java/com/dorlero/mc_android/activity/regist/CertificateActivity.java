/*
 * Hub screen for real-name verification with four sections (identity, contact address, bank card,
 * trade password) and a confirm button, each wired to a CertificateNextClickListener with its own
 * index. In edit mode it fetches the saved data by mobile number. The getAuthInfo reply replaces
 * params, shows any audit memo, marks finished sections with a green tick, and then requests the
 * channel rule that decides whether the bank section stays visible. handleResponse also handles
 * submission: an authSubmit reply may start an attachment-copy task, which is resent once on
 * failure before the screen gives up.
 */
package com.dorlero.mc_android.activity.regist;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.listeners.CertificateDialogClickListener;
import app.listeners.CertificateNextClickListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import net.gartania.RegistBusiness;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateActivity extends BaseActivity {
    public static final int FLAG_NONE = 0;
    /**
     * Registration data passed on to the steps; on first entry it is the map from the intent, in
     * edit mode it is replaced by the server's auth info.
     */
    public Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Set only in edit mode, where a missing MOBILE extra becomes an empty string.
     */
    public String mobile = null;

    public String editFlag;
    /**
     * Completion flags set only by updateStatusViews and never cleared in this class, so a section
     * once marked done stays done while the activity lives.
     */
    public boolean idInfoDone = false;
    public boolean addressDone = false;
    public boolean bankDone = false;
    public boolean tradePwdDone = false;

    /**
     * Becomes true only when the channel rule reply's PARAMVALUE is "1".
     */
    public boolean isExistPublishRule = false; // 渠道规则服务
    public CheckBox checkbox01 = null;
    public CheckBox checkbox02 = null;
    public final CertificateDialogClickListener clickListener = new CertificateDialogClickListener(
            this, 6);
    public RegistBusiness service = null;
    /**
     * Holds INFOID, NEWINFOID and ORGID from the authSubmit reply so a failed copy can be resent
     * with the same ids.
     */
    public JSONObject copyCardInfo = null; // 认证图片复制任务信息
    /**
     * Counts failed copy replies; together with the check in handleResponse, the copy is sent once
     * and resent at most once, and the count is reset to 0 after success or final failure.
     */
    public int copyCardRetry = 0; // 已提交远程复制任务次数

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        service = new RegistBusiness(this, 0); //实例化对象，对服务器的请求
        // 获得传递过来的值
        Bundle bundle = this.getIntent().getExtras(); //参数EDITFLAG,MOBILE
        // 判断是编辑还是初次点击
        editFlag = bundle.getString("EDITFLAG") == null ? ""
                : bundle.getString("EDITFLAG");
        // 编辑
        if (editFlag.equals("true")) {
            // Edit mode is chosen only by the exact string "true"; a missing EDITFLAG becomes ""
            // and takes the first-entry path.
            mobile = bundle.getString("MOBILE") == null ? "" : bundle
                    .getString("MOBILE");
            // The reply arrives later through handleResponse, which looks up the views it needs
            // itself, so calling this before the views are bound below is fine.
            loadSavedData();
            // 初次
        } else {
            // First entry: params is replaced by the "param" extra and nothing is fetched from the
            // server.
            params = (Map<String, Object>) bundle.getSerializable("param");
        }
        TitleBarView title = (TitleBarView) findViewById(R.id.titleBar);
        title.setTitle("实名认证");
        this.checkbox01 = (CheckBox) findViewById(R.id.checkbox_01);
        this.checkbox02 = (CheckBox) findViewById(R.id.checkbox_02);

        // Each section and the confirm button share one listener class; they differ only by the
        // index, 0 to 4 in the order wired here.
        findViewById(R.id.auth_container).setOnClickListener(
                new CertificateNextClickListener(this, 0));

        findViewById(R.id.address_container).setOnClickListener(
                new CertificateNextClickListener(this, 1));

        findViewById(R.id.bank_container).setOnClickListener(
                new CertificateNextClickListener(this, 2));

        findViewById(R.id.set_pwd_container).setOnClickListener(
                new CertificateNextClickListener(this, 3));

        findViewById(R.id.confirm).setOnClickListener(
                new CertificateNextClickListener(this, 4));

    }

    /**
     * 按手机号请求认证信息
     */
    public final void loadSavedData() {
        // An empty mobile skips the request, so no saved data is loaded.
        if ("".equals(mobile)) { //手机号为空
            return;
        }

        try {
            service.requestAuthInfo(mobile);
        } catch (JSONException e) {
            // Only a JSON error while building the request reaches this popup.
            showPopupMessage("数据读取失败", clickListener);
        }
    }

    /**
     * 后续处理响应请求的信息，根据不同的响应方法做不同的处理
     */
    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (!(response instanceof ApiResponse)) {
                // Unlike the status failure below, a non-ApiResponse reply shows a popup with the
                // shared clickListener.
                showPopupMessage("请求服务器失败", clickListener);
                return;
            }
            //ApiResponse 对响应消息进行封装
            ApiResponse apiResponse = (ApiResponse) response;
            //body获得服务器返回的数据
            JSONObject root = apiResponse.body;
            //判断是否相应正常
            if (!ApiResponse.isStatus1000Or1001(root)) {
                // Failure handling depends on the tag: authSubmit gets its own dialog listener,
                // copy failures go to the retry logic, and anything else just shows msg.
                if ("RegistBussiness.authSubmit".equals(apiResponse.message)) {
                    showPopupMessage(root.getString("msg"),
                            new CertificateDialogClickListener(this, 5));
                } else if ("RegistBussiness.sendCopyCard".equals(apiResponse
                        .message)) {
                    // Example: the first failure makes the count 1, which is below 2, so the same
                    // ids are resent; a second failure makes it 2, resets it to 0 and shows the
                    // copy-failed message.
                    copyCardRetry++;
                    if (copyCardRetry < 2) {
                        service.sendCopyCard(copyCardInfo.getString("INFOID"),
                                copyCardInfo.getString("NEWINFOID"),
                                copyCardInfo.getString("ORGID"));
                    } else {
                        copyCardRetry = 0;
                        showMessage("证件附件信息复制失败");
                    }
                } else {
                    showMessage(root.getString("msg"));
                }
                return;
            }

            // 渠道规则
            if ("RegistBussiness.getPublishRuleURL".equals(apiResponse.message)) {
                // Read from result.RSP.PARAMVALUE; a missing key throws and ends in the generic
                // failure popup.
                JSONObject json0_0 = root.getJSONObject("result").getJSONObject("RSP");
                String newJson0_0 = json0_0.getString("PARAMVALUE");
                String str = "1";
                //不等于1时隐藏该区域
                if (!str.equals(newJson0_0)) {
                    LinearLayout border = (LinearLayout) findViewById(R.id.bank_container);
                    border.setVisibility(View.GONE);
                } else {
                    isExistPublishRule = true;
                }
            } else if ("RegistBussiness.authSubmit".equals(apiResponse
                    .message)) {
                JSONObject json0_0 = root.getJSONObject("result");
                // With a COPYCARD object the success popup waits until the copy succeeds; without
                // one the submission is reported as done at once.
                if (json0_0.has("COPYCARD")) {
                    copyCardInfo = json0_0.getJSONObject("COPYCARD");
                    service.sendCopyCard(copyCardInfo.getString("INFOID"),
                            copyCardInfo.getString("NEWINFOID"),
                            copyCardInfo.getString("ORGID"));
                } else {
                    showPopupMessage("实名认证信息已成功提交，请等待审核！",
                            new CertificateDialogClickListener(this, 3));
                }

            } else if ("RegistBussiness.sendCopyCard".equals(apiResponse
                    .message)) {
                // Reset so a later submission starts with a fresh retry allowance.
                copyCardRetry = 0;
                showPopupMessage("实名认证信息已成功提交，请等待审核！",
                        new CertificateDialogClickListener(this, 4));
            } else if ("RegistBussiness.getAuthInfo".equals(apiResponse
                    .message)) {
                JSONObject json0_0 = root.getJSONObject("result");
                // AUDITSTATE is stored in the shared static AppHelper.pendingText.
                AppHelper.pendingText = json0_0.getString("AUDITSTATE");
                Map<String, Object> map = StringUtils2.toMap(json0_0);
                // The server map replaces params entirely, including any values that came in
                // through the intent.
                params = map;
                // Stored as its string form; CertificateFourStepActivity later parses PWDSTRATEGY2
                // from its params with new JSONObject, and a reply without this key throws and
                // ends in the generic popup.
                params.put("PWDSTRATEGY2", params.get("PWDSTRATEGY2").toString());
                // Carried in params so the steps can tell editing from first entry;
                // CertificateStep02Activity prefills only when it equals "true".
                params.put("EDITFLAG", editFlag);
                if (params.containsKey("MANAGERCOMPCODE")) {
                    // ORGID is copied from MANAGERCOMPCODE only when that key exists.
                    params.put("ORGID", params.get("MANAGERCOMPCODE"));
                }

                //处理审核不通过信息
                showAuditMemo();
                //更新界面
                updateStatusViews();

                // ------获取渠道规则服务URL
                try {
                    // The rule request is sent only after the auth info has loaded, so
                    // bank-section visibility is decided after updateStatusViews has run.
                    JSONObject ruleParams = new JSONObject();
                    ruleParams.put("PARAMCODE", "BindingBankCard");
                    service.sendRequest(ruleParams, ApiUrls.lookupCode("URL_getPublishRuleURL"),
                            "RegistBussiness.getPublishRuleURL", false,
                            false, false, false, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception in the handler, including a missing JSON key, ends in this one popup.
            showPopupMessage("操作失败,请稍后再试!", clickListener);
        }
    }

    /**
     * Each of the four checks turns its row green with a tick and sets the matching done flag only
     * when every required key has a value; if any key is missing, the empty branch leaves the row
     * and the flag as they were.
     */
    public final void updateStatusViews() {
        // ------------------身份证
        if (!TextUtil.hasValue(params, "IDNO")
                || !TextUtil.hasValue(params, "IDTYPE")
                || !TextUtil.hasValue(params, "REALNAME")
                || !TextUtil.hasValue(params, "IDCARDFRONTUPLOADED")
                || !TextUtil.hasValue(params, "IDCARDBACKUPLOADED")) {
        } else {
            ImageView iv1 = (ImageView) findViewById(R.id.img_auth);
            iv1.setImageResource(R.mipmap.icon_cell_gou);
            TextView tv1 = (TextView) findViewById(R.id.txt_auth);
            tv1.setText("已完成");
            tv1.setTextColor(getResources().getColor(R.color.color_22AC38));
            idInfoDone = true;
        }
        // ------------------联系信息

        if (!TextUtil.hasValue(params, "PROV")
                || !TextUtil.hasValue(params, "ADDRESS")) {
        } else {
            ImageView iv2 = (ImageView) findViewById(R.id.img_add);
            iv2.setImageResource(R.mipmap.icon_cell_gou);
            TextView tv2 = (TextView) findViewById(R.id.txt_add);
            tv2.setText("已完成");
            tv2.setTextColor(getResources().getColor(R.color.color_22AC38));
            addressDone = true;
        }
        // ----------------银行卡

        if (!TextUtil.hasValue(params, "BANKBRANCHNAME")
                || !TextUtil.hasValue(params, "BANKID")
                || !TextUtil.hasValue(params, "BANKPROVINCE")
                || !TextUtil.hasValue(params, "BANKACCOUNTNO")) {
        } else {
            ImageView iv4 = (ImageView) findViewById(R.id.img_bank);
            iv4.setImageResource(R.mipmap.icon_cell_gou);
            TextView tv4 = (TextView) findViewById(R.id.txt_bank);
            tv4.setText("已完成");
            tv4.setTextColor(getResources().getColor(R.color.color_22AC38));
            bankDone = true;
        }
        // ---------------交易密码

        if (params.get("SETTRADEPWD") == null
                || !TextUtil.matchesValue("SETTRADEPWD", "1", params)) {
        } else {
            ImageView iv5 = (ImageView) findViewById(R.id.img_set_pwd);
            iv5.setImageResource(R.mipmap.icon_cell_gou);
            TextView tv5 = (TextView) findViewById(R.id.txt_set_pwd);
            tv5.setText("已完成");
            tv5.setTextColor(getResources().getColor(R.color.color_22AC38));
            tradePwdDone = true;
        }
    }

    /**
     * 显示审核不通过信息
     */
    public final void showAuditMemo() {
        // An absent or empty AUDITMEMO hides the label; otherwise the label shows the memo after a
        // fixed prefix giving the reason the audit did not pass.
        TextView lblAuditMemo = (TextView) findViewById(R.id.lblAuditMemo);
        String auditMemo = "";
        if (params.get("AUDITMEMO") != null) {
            auditMemo = StringUtils2.toText(params.get("AUDITMEMO"));
        }
        if (!"".equals(auditMemo)) {
            lblAuditMemo.setVisibility(View.VISIBLE);
            lblAuditMemo.setText("审核未通过原因：" + auditMemo);
        } else {
            lblAuditMemo.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRestart() {
        // Runs whenever the activity returns from the stopped state, so the ticks and the memo are
        // fetched again.
        super.onRestart();
        // 执行请求
        loadSavedData();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity and finishes this screen instead of returning to the previous
        // one; the key event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.setClass(this, HomeActivity.class);
            startActivity(i);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
