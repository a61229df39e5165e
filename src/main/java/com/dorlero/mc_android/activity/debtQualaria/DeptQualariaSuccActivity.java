/*
 * Shows the result screen of a registered credit transfer and handles payment of its service fee.
 * loadIntentData reads the order JSON from the launching intent, fills the summary views and
 * builds the payment popup, and onCreate then registers the counterparty through customerRequest.
 * handleResponse drives the rest of the flow. A getPayRate reply computes unifyFee and totalAmount
 * and opens the popup, and a generateKey reply passes its key to requestPayOrder, which posts a
 * signed order. The static payBy methods hand a payload to payService or the UnionPay SDK, and
 * closeFlow finishes this screen along with the earlier screens of the flow.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.application.SystemApplication;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.WindowAlphaResetListener;
import com.unionpay.UPPayAssistEx;

import app.api.CreditRequests;
import app.qualaria.listener.DialogProvider;
import app.qualaria.listener.PaySuccessClickListener;
import app.qualaria.listener.SuccessDialogListener;
import crypto2.CryptoUtil;
import app.net.ApiResponse;
import app.pay.PayLauncher;
import app.task2.TaskDispatcher;
import app.util2.HttpClientHolder;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeptQualariaSuccActivity extends BaseActivity {
    /**
     * Amount charged, in yuan: fee plus unifyFee when BORNEBY is "0", otherwise fee alone;
     * requestPayOrder converts it to fen.
     */
    public double totalAmount;
    public String transferAmount;
    /**
     * Rate surcharge on fee, computed from the percentage rate of the SUBTYPE "0" entry in the
     * getPayRate reply.
     */
    public double unifyFee;
    // 服务费
    public String fee;
    /**
     * Static, so the name read by the latest loadIntentData is shared by every instance;
     * handleResponse copies it into the chat message map.
     */
    public static String inCustName = "";
    // 签约编号
    public String signId;
    // 对方ID
    public String inCustId;
    // 消息内容
    public final String msgContent = "";
    // 消息
    public final HashMap msgMap = new HashMap<>();
    // 支付渠道
    public String payChannel = "";
    /**
     * FEE of the rate entry whose SUBTYPE is "0"; it is the only rate that enters the fee
     * calculation.
     */
    public String payRateFee = "";
    // 其他支付方式费率
    public String otherPayRateFee = "";
    /**
     * BORNEBY from the getPayRate reply: "0" adds unifyFee to totalAmount, and "1" hides the
     * surcharge row.
     */
    public String borneBy;

    // 其他支付方式收费
    public String otherFee = "";
    // 支付按钮
    public Button wechatPayButton;
    /**
     * Channel radios inside the popup; each time handleResponse opens the popup it checks the
     * first one and sets payChannel to "2".
     */
    public RadioButton channelRadio1 = null , channelRadio2 = null , channelRadio3 = null ;
    public JSONObject orderJson = null;
    /**
     * orderRequest is created with code 11 and customerRequest with code 10; customerRequest makes
     * the addCommonCustomer call in onCreate.
     */
    public CreditRequests orderRequest = null , customerRequest = null;

    /**
     * Bottom sheet inflated once in loadIntentData and reused each time handleResponse shows it.
     */
    public PopupWindow payPopup ;
    public View payPopupView ;

    /**
     * Obtained from PayLauncher.getInstance in loadIntentData, so the payBy methods can only use
     * it after that has run.
     */
    public PayLauncher payService;

    /**
     * Hands the payload to payService with payType "02" only if some installed app resolves the
     * scheme URI below; otherwise a popup message is shown and nothing is sent.
     */
    public static void payByAlipay(DeptQualariaSuccActivity activity, String payload) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        if (new Intent("android.intent.action.VIEW", uri).resolveActivity(activity.getPackageManager()) != null) {
            PayLauncher request = new PayLauncher();
            request.payType = "02";
            request.payload = payload;
            activity.payService.handlePayRequest(request);
            return;
        }
        // 显示警告对话框
        activity.showPopupMessage("请先安装支付宝", new SuccessDialogListener(activity, 1));
    }

    /**
     * Reads the "tn" field from the JSON payload and starts the UnionPay SDK with it. If the
     * payload is not valid JSON or has no "tn", the placeholder text is passed instead and the SDK
     * is still started.
     */
    public static void payByUnionPay(DeptQualariaSuccActivity activity, String payload) {
        String tn;
        try {
            tn = new JSONObject(payload).getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            tn = "空";
        }
        UPPayAssistEx.startPay(activity, null, null, tn, "00");
        Log.d("DeptQualariaSuccActivity", "云闪付支付 tn = " + tn);
    }

    public static void payByWeChat(DeptQualariaSuccActivity activity, String payload) {
        PackageManager pm = activity.getPackageManager();
        // Checks each installed package for the exact name below. The first match sends the
        // payload with payType "01" and returns, so the warning popup is reached only when nothing
        // matches or the list is null.
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        if (packs != null) {
            for (int i = 0; i < packs.size(); i++) {
                if (packs.get(i).packageName.equals("com.tencent.mm")) {
                    PayLauncher request = new PayLauncher();
                    request.payType = "01";
                    request.payload = payload;
                    activity.payService.handlePayRequest(request);
                    return;
                }
            }
        }
        activity.showPopupMessage("请先安装微信", new SuccessDialogListener(activity, 0));
    }

    @Override
    public final void handleResponse(Object respObj, ResultCode resultCode) {
        // The base class handles the response first. Everything after it is wrapped, so any JSON
        // or view exception is printed and swallowed and the screen stays as it was.
        super.handleResponse(respObj, resultCode);

        try {
            if (respObj instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) respObj;
                JSONObject body = apiResponse.body;
                // Replies are dispatched by message name only when the status is 1000 or 1001;
                // resultObj is read before the name checks so that every branch can use it.
                if (ApiResponse.isStatus1000Or1001(body)) {
                    SafeJsonObject resultObj = ((SafeJsonObject) body).getSafeJsonObject("result");
                    if ("CustFirendBusiness.SENDCHATMESSGAE".equals(apiResponse
                            .message)) {
                        // The map is a field reused for each chat reply, so it is cleared to drop
                        // the previous message's keys before it is refilled.
                        msgMap.clear();
                        msgMap.put("MSGFROM", inCustId);
                        msgMap.put("RECEIVETIME", StringUtils2.getCurrentTime());
                        msgMap.put("MSGCOUNT", "0");
                        msgMap.put("MSGFROMNAME", inCustName);
                        msgMap.put("MSGCONTENT", msgContent);
                        msgMap.put("MSGSOURCE", "1");
                        msgMap.put("SHOWNAME", inCustName);
                        addReadMessage(msgMap);
                    }

                    if ("DeptQualariaBusiness.generateKey".equals(apiResponse
                            .message)) {
                        // Second step of payment: the KEY returned here signs the order that
                        // requestPayOrder builds, using the channel currently held in payChannel.
                        String key = resultObj.getString("KEY");
                        requestPayOrder(payChannel, key);
                    }

                    if ("DeptQualariaBusiness.getPayRate".equals(apiResponse
                            .message)) {
                        JSONArray fees = resultObj.getJSONArray("dataList");
                        // An entry with SUBTYPE "0" sets payRateFee and any other entry sets
                        // otherPayRateFee; when several entries of one kind arrive, the last one
                        // wins.
                        for (int index = 0; index < fees.length(); index++) {
                            JSONObject feeObj = (JSONObject) fees.get(index);
                            if ("0".equals(feeObj.getString("SUBTYPE"))) {
                                payRateFee = feeObj.getString("FEE");
                            } else {
                                // 其他支付费率
                                otherPayRateFee = feeObj.getString("FEE");
                            }
                        }

                        // 服务费
                        double fee1 = StringUtils2.parseDouble(fee);
                        // 统一支付费
                        unifyFee = fee1
                                * StringUtils2.parseDouble(payRateFee) / 100;
                        // 总金额
                        this.borneBy = resultObj.getString("BORNEBY");
                        // Example: fee "100" and rate "0.6" give unifyFee 100 × 0.6 / 100 = 0.6,
                        // so the total is 100.6 when BORNEBY is "0" and 100 otherwise.
                        if ("0".equals(this.borneBy)) {
                            totalAmount = fee1 + unifyFee;
                        } else {
                            totalAmount = fee1;
                        }
                        // The surcharge row is hidden when it would read 0.00, or when BORNEBY is
                        // "1" and the surcharge is not in the total; unifyFee keeps its value
                        // either way.
                        if("0.00".equals(StringUtils2.formatMoney(unifyFee)) || "1".equals(this.borneBy)) {
                            // 隐藏支付费率
                            payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
                        }else {

                            payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
                        }

                        // 显示支付方式界面
                        ((TextView)payPopupView.findViewById(R.id.tv_ylFee)).setText(StringUtils2.formatMoney(Double.valueOf(unifyFee)));
                        ((TextView)payPopupView.findViewById(R.id.tv_totalFee)).setText("￥" + StringUtils2.formatMoney(Double.valueOf(totalAmount)));
                        // Each opening of the popup resets the choice to the first radio with
                        // channel "2" and re-enables the submit button, whatever was picked
                        // before.
                        channelRadio1.setChecked(true);
                        payChannel = "2";
                        channelRadio2.setChecked(false);
                        channelRadio3.setChecked(false);
                        wechatPayButton.setText("微信支付：" + StringUtils2.formatMoney(Double.valueOf(totalAmount)) + "元");
                        wechatPayButton.setEnabled(true);
                        // 背景变暗
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        // Dims the activity window to half opacity while the popup is open; the
                        // popup's dismiss listener is attached in loadIntentData.
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                        // 在底部显示
                        payPopup.showAtLocation(payPopupView, Gravity.BOTTOM, 0, 0);
                    }

                    if ("CustomerBusiness.addCommonCustomer".equals(apiResponse
                            .message)) {
                    }
                } else {
                    // Failed addCommonCustomer calls stay silent; any other failed call shows the
                    // server's msg text.
                    if (!"CustomerBusiness.addCommonCustomer".equals(apiResponse.message))
                        showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_deptcession_success);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titlebar_id);// 标题栏
        titleBar.setTitle("转让登记");
        titleBar.findViewById(R.id.information_id).setVisibility(View.GONE);
        titleBar.setRightButton("完成",
                new PaySuccessClickListener(this, 0));

        Executors.newFixedThreadPool(5);
        this.orderRequest = new CreditRequests(this , 11);
        this.customerRequest = new CreditRequests(this , 10);

        try {
            loadIntentData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Must run after loadIntentData, which sets orderJson. It registers the counterparty by
        // INCUSTNO and INCUSTNAME, with an empty third argument.
        try {
            this.customerRequest.addCommonCustomer(this.orderJson.getString("INCUSTNO"), this.orderJson.getString("INCUSTNAME"), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * DATA must be a JSON object string with TRANSFERAMOUNT, FEE, INCUSTNAME, CRDCODE and
     * INCUSTNO. A missing key throws JSONException back to onCreate before the popup is built.
     */
    public final void loadIntentData() throws JSONException {
        Intent intent = getIntent();
        String data = intent.getStringExtra("DATA");

        // 转让订单信息
        this.orderJson = new JSONObject(data);

        // The bank account query button is shown only when OTHERAPP is present and equal to "1".
        if (this.orderJson.has("OTHERAPP") && "1".equals(this.orderJson.getString("OTHERAPP"))) {

            findViewById(R.id.query_bank_account).setVisibility(View.VISIBLE);
            findViewById(R.id.query_bank_account)
                    .setOnClickListener(new PaySuccessClickListener(this, 1));
        }
        // 信息展示
        transferAmount = StringUtils2
                .formatMoney(String.valueOf(orderJson.get("TRANSFERAMOUNT")));
        fee = orderJson.getString("FEE");
        inCustName = orderJson.getString("INCUSTNAME");

        TextView crdCode = (TextView) findViewById(R.id.create_pl_contract_crd_code);
        TextView transfer = (TextView) findViewById(R.id.create_pl_contract_transfer_amount);
        TextView custName = (TextView) findViewById(R.id.tvRight);
        TextView custNo = (TextView) findViewById(R.id.tvRight2);
        crdCode.setText(String.valueOf(orderJson.get("CRDCODE")));
        transfer.setText(transferAmount + "元");
        custNo.setText(String.valueOf(orderJson.get("INCUSTNO")));
        custName.setText(inCustName);
        // String.valueOf turns an absent extra into the text "null", so signId and inCustId are
        // never null references.
        signId = String.valueOf(getIntent().getStringExtra("SIGNID"));
        inCustId = String.valueOf(getIntent().getStringExtra("INCUSTID"));
        ((TextView)findViewById(R.id.fee)).setText(StringUtils2.formatMoney(fee));
        // 初始弹出界面
        this.payService = PayLauncher.getInstance(this);
        this.payService.resultListener = new DialogProvider(1);
        LayoutInflater inflater = LayoutInflater.from(this);
        payPopupView = inflater.inflate(R.layout.popup_paymethod_selector, null);
        payPopup = new PopupWindow(payPopupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        payPopup.setOutsideTouchable(true);
        payPopup.setFocusable(true);
        payPopup.setBackgroundDrawable(new ColorDrawable(0));
        payPopup.setAnimationStyle(R.style.PopupAnimation);
        this.wechatPayButton = (Button)payPopupView.findViewById(R.id.wechat_submit_button);
        this.channelRadio1 = (RadioButton) payPopupView.findViewById(R.id.wechat_btn);
        this.channelRadio2 = (RadioButton) payPopupView.findViewById(R.id.unionpay_btn);
        this.channelRadio3 = (RadioButton) payPopupView.findViewById(R.id.alipay_btn);
        // Each control below gets a PaySuccessClickListener with its own code, from 2 for the
        // first radio to 7 for the button on the main screen, which tells them apart.
        payPopup.setOnDismissListener(new WindowAlphaResetListener(4,this));
        this.channelRadio1.setOnClickListener(new PaySuccessClickListener(this, 2));
        this.channelRadio2.setOnClickListener(new PaySuccessClickListener(this, 3));
        this.channelRadio3.setOnClickListener(new PaySuccessClickListener(this, 4));
        this.wechatPayButton.setOnClickListener(new PaySuccessClickListener(this, 5));
        payPopupView.findViewById(R.id.text_right_upslip).setOnClickListener(new PaySuccessClickListener(this, 6));

        findViewById(R.id.wechat_submit_button_default)
                .setOnClickListener(new PaySuccessClickListener(this, 7));
    }

    /**
     * 关闭整个交易流程
     */
    public final void closeFlow() {
        // Finishes this activity and, when the application instance exists, asks it to finish each
        // listed flow screen by class.
        finish();
        SystemApplication systemApplication = SystemApplication.getInstance();
        if (systemApplication != null) {
            systemApplication
                    .finishActivity(SelectCrdListActivity.class);
            systemApplication
                    .finishActivity(MyHoldedCreditorDetailActivity.class);
            systemApplication
                    .finishActivity(MyHoldedCreditorListActivity.class);
            systemApplication.finishActivity(DeptQualariaActivity.class);
            systemApplication.finishActivity(TransOutConfirmActivity.class);
        }
    }

    /**
     * Builds the order JSON, signs it with the generateKey result and posts it to RECHARGEURL,
     * handing the reply to a TaskDispatcher with the channel and code 8. The local orderJson hides
     * the field of the same name.
     */
    public final void requestPayOrder(String payChannel , String key) {
        JSONObject orderJson = new JSONObject();

        try {
            orderJson.put("PAYCHANNEL", payChannel);
            orderJson.put("CUSTID", UserSession.getInstance().getCustId());
            // ORGID follows the channel: "1" gives "4", "2" gives "6" and "3" gives "5"; any other
            // channel sends no ORGID.
            if("1".equals(payChannel)) {
                orderJson.put("ORGID", "4");
            }else if("2".equals(payChannel)){
                orderJson.put("ORGID", "6");
            }else if("3".equals(payChannel)){
                orderJson.put("ORGID", "5");
            }
            orderJson.put("SIGNID", this.signId);
            orderJson.put("UNIFYFEE", StringUtils2.formatMoney(Double.valueOf(unifyFee)));// 统一支付费
            // Amount in fen, rounded half up to a whole number: totalAmount 100.6 gives 10060, and
            // a value that ends in half a fen rounds away from zero.
            DecimalFormat df = new DecimalFormat("0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            // 支付金额（分）
            String totalamount = df.format( totalAmount * 100);
            orderJson.put("TOTALAMOUNT", totalamount);

            // The signature input is the compact JSON text of the order followed directly by the
            // key, so every field must be put before this line.
            String newKey = CryptoUtil.md5HexLower(orderJson + key);

            // 提交支付订单生成请求
            HttpClientHolder
                    .getInstance()
                    .post(
                            getResources().getString(R.string.RECHARGEURL),
                            orderJson.toString(),
                            newKey,
                            new TaskDispatcher(this, payChannel,
                                    8, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * activity回调方法
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a "cancel" result re-enables the submit button; success and fail leave the screen
        // unchanged here.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
        } else if (str.equalsIgnoreCase("fail")) {
        } else if (str.equalsIgnoreCase("cancel")) {
            wechatPayButton.setEnabled(true);
        }
    }
}
