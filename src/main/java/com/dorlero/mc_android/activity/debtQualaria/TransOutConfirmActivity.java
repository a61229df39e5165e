/*
 * Shows the confirmation screen for transferring a credit out to another customer, filling its
 * views from the JSON passed in the "data" extra. Server replies all arrive in handleResponse,
 * which routes them by the response's message name: the service-limit list goes to
 * checkServiceLimits, the transfer check leads to submitCreditTransfer, the transfer result opens
 * the success screen, and the scene detail stores SHOP. The requestParams map is the shared state:
 * fillRequestParams copies fields from dataJson into it, handleResponse adds SHOP and amount data,
 * and submitCreditTransfer, ValideCodeActivity and the success screen read it. Because
 * submitCreditTransfer only reads the map, fillRequestParams must run before it.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;

import app.adapter.RecyclerClickListener;
import app.api.CreditRequests;
import app.qualaria.listener.TransOutDialogListener;
import app.listener.DialogClickListener;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.common.ValideCodeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransOutConfirmActivity extends BaseActivity {

    public static final int NO_FLAG = 0x00;
    public Button confirmButton = null;
    public TextView amountView = null, priceView = null, nameView = null;
    public EditText passwordInput = null;
    public TextView feeView = null;
    public TextView interestView = null;
    /**
     * Both helpers are created with fixed numeric codes; requestHelper is created again near the
     * end of onCreate, after the scene-detail request.
     */
    public CreditRequests requestHelper = null, queryHelper = null;
    public ConfirmDialog dialog;
    /**
     * Confirm button of the trade-password dialog, kept so that handleResponse can enable it again
     * after a failed reply; it stays null until checkServiceLimits opens that dialog.
     */
    public Button dialogButton = null;
    public JSONObject dataJson = null;

    /**
     * Shared parameter map for the whole transfer flow; keys are the upper-case names filled by
     * fillRequestParams, plus SHOP from the scene detail and OTHERAPP before the success screen.
     */
    public final HashMap requestParams = new HashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer_out_confirm);
        super.onCreate(savedInstanceState);

        try {
            // If the extra is missing, unparsable or lacks SCENEID, the JSONException is logged at
            // the outer catch and no scene-detail request is sent.
            dataJson = new JSONObject(getIntent().getStringExtra("data"));
            // 业务单号
            String sceneID = dataJson.getString("SCENEID");
            if (StringUtils2.isNotEmpty(sceneID)) {
                try {
                    requestHelper = new CreditRequests(this, 0x0b);
                    // 业务单号
                    String sceneID2 = dataJson.getString("SCENEID");
                    JSONObject data = new JSONObject();
                    data.put("SCENEID", sceneID2);

                    // 获取业务单号详情
                    requestHelper.sendRequest(data,
                            ApiUrls.lookupCode("URL_getPaySceneDetail"),
                            "DeptQualariaBusiness.getPaySceneDetail",
                            false, false, false, false, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            Log.e("TAG", e.getMessage());
        }

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("转让确认");

        confirmButton = (Button) findViewById(R.id.confirm_btn);
        nameView = (TextView) findViewById(R.id.tv_name);
        amountView = (TextView) findViewById(R.id.tv_amount);
        priceView = (TextView) findViewById(R.id.tv_price);
        feeView = (TextView) findViewById(R.id.tv_fee);

        passwordInput = (EditText) findViewById(R.id.et_password);
        interestView = (TextView) findViewById(R.id.tv_interest);
        // All view filling below shares one try, so the first missing key, for example RATE, skips
        // every later step, including the REMARK prefill and the remind text.
        try {
            nameView.setText(dataJson.getString("INCUSTNAME"));
            amountView.setText(AppHelper.formatMoney(dataJson.getString("CRDMONEY")));
            priceView.setText(AppHelper.formatMoney(dataJson.getString("PRICE")));
            // Zero-like fees become "0.00" and a missing FEE key leaves the field blank: FEE "0"
            // gives "0.00", while an absent FEE throws, is logged and shows "".
            String feeAmount = "0.00";
            try {
                feeAmount = AppHelper.formatMoney((dataJson.getString("FEE")));
                if (feeAmount.isEmpty() || feeAmount.equals("0") || feeAmount.equals("0.00")) {
                    feeAmount = "0.00";
                }
            } catch (JSONException e) {
                Log.d("TAG", e.getMessage());
                feeAmount = "";
            }

            feeView.setText(feeAmount);

            // The interest row is shown when RATE is non-empty, but the value shown in it is
            // INTEREST.
            String REMARK = dataJson.getString("RATE");
            if (StringUtils2.isNotEmpty(REMARK)) {
                findViewById(R.id.ll_interest).setVisibility(View.VISIBLE);
                interestView.setText(String.valueOf(dataJson.get("INTEREST")));
            } else {
                findViewById(R.id.ll_interest).setVisibility(View.GONE);
            }
            String REMARK2 = dataJson.getString("REMARK");
            if (StringUtils2.isNotEmpty(REMARK2)) {
                // The text of this input is sent as TRANSFERORMSG by fillRequestParams, so REMARK
                // prefills that outgoing message.
                passwordInput.setText(dataJson.getString("REMARK"));
            }
            String remind = "*您此次转让的债权是";
            String value = dataJson.getString("CRDPAYTYPE");
            // CRDPAYTYPE "1", "2" or "3" appends a coloured label; any other value leaves only the
            // prefix. Html.fromHtml below turns the font tags into coloured spans.
            switch (value) {
                case "1":
                    remind += "<font color='#846134'>其他债权</font>";
                    break;
                case "2":
                    remind += "<font color='#ED1c24'>有收购约定的债权</font>";
                    break;
                case "3":
                    remind += "<font color='#477CEC'>无收购约定的债权</font>";
                    break;
                default:
                    break;
            }
            TextView textView = (TextView) findViewById(R.id.tv_remind);
            textView.setText(Html.fromHtml(remind));
        } catch (JSONException e) {
            Log.e("TAG", e.getMessage());
        }


        queryHelper = new CreditRequests(this, 0x017);
        requestHelper = new CreditRequests(this, 0x0b);

        // Clicks on confirm are handled by RecyclerClickListener with action code 18 and this
        // activity.
        confirmButton.setOnClickListener(new RecyclerClickListener(18, this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code AppHelper.code1000, the returned extras are merged into
        // this activity's own launch intent and sent back to the caller, and this screen closes.
        if (resultCode == RESULT_OK && requestCode == AppHelper.code1000) {
            Bundle bundle = data.getExtras();
            Intent theIntent = getIntent();
            theIntent = theIntent.putExtras(bundle);
            setResult(RESULT_OK, theIntent);
            finish();
        }

    }

    /**
     * Copies the transfer fields from dataJson into requestParams. ACCESSPWD is set to "" only
     * when absent, so a password already in the map survives repeated calls. A missing key throws
     * at its put, which leaves the keys copied before it in place and the rest unset.
     */
    public final void fillRequestParams() {
        HashMap map = this.requestParams;
        String TRANSFERORMSG = this.passwordInput.getText().toString();
        try {
            if (!map.containsKey("ACCESSPWD")) {
                map.put("ACCESSPWD", "");
            }
            map.put("CRDCODE", dataJson.get("CRDCODE"));
            map.put("TRANSFERAMOUNT", dataJson.get("CRDMONEY"));
            map.put("INCUSTNO", dataJson.get("INCUSTNO"));
            map.put("INCUSTNAME", dataJson.get("INCUSTNAME"));
            map.put("TRANSFERORMSG", TRANSFERORMSG);

            map.put("FROM", dataJson.get("FROM"));
            map.put("PRICE", dataJson.get("PRICE"));
            map.put("ISDIFU", dataJson.get("ISDIFU"));
            map.put("FEETYPE", dataJson.get("FEETYPE"));
            map.put("CRDFEENOINTEREST", dataJson.get("CRDFEENOINTEREST"));
            // An empty FEE is sent as "0", so FEE "" becomes "0" and "12.50" is kept; a missing
            // FEE key throws instead.
            Object FEE = dataJson.get("FEE").toString().isEmpty() ? "0" : dataJson.get("FEE");//手续费
            map.put("FEE", FEE);//手续费

            map.put("SCENEID", dataJson.get("SCENEID"));
            map.put("FEEPAYER", dataJson.get("FEEPAYER"));
            map.put("STTLTYPECOUNT", dataJson.get("STTLTYPECOUNT"));
            map.put("CRDORGID", dataJson.get("CRDORGID"));

        } catch (JSONException e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Builds the pre-transfer check payload from requestParams after refreshing it. The payload's
     * STTLTYPE takes the FEETYPE value, TRADEPWD takes ACCESSPWD, and CLIENTTYPE is fixed to "2".
     * Any exception shows the transfer-failed message.
     */
    public final void submitTransfer() {
        HashMap map = this.requestParams;
        JSONObject data = new JSONObject();
        try {
            fillRequestParams();
            data.put("OUTCUSTID", UserSession.getInstance().getCustId());
            data.put("OUTCUSTNO", UserSession.getInstance().getUserNo());
            data.put("OUTCUSTNAME", UserSession.getInstance().getCustName());
            data.put("TRADEPWD", map.get("ACCESSPWD"));
            data.put("CLIENTTYPE", "2");

            data.put("CRDCODE", map.get("CRDCODE"));
            data.put("INCUSTNO", map.get("INCUSTNO"));
            data.put("INCUSTNAME", map.get("INCUSTNAME"));
            data.put("TRANSFERAMOUNT", map.get("TRANSFERAMOUNT"));
            data.put("PRICE", map.get("PRICE"));
            data.put("ISDIFU", map.get("ISDIFU"));
            data.put("STTLTYPE", map.get("FEETYPE"));
            data.put("FEE", map.get("FEE"));
            data.put("FEEPAYER", map.get("FEEPAYER"));
            data.put("CRDFEENOINTEREST", map.get("CRDFEENOINTEREST"));
            /**
             * 转让检查(包括手续费)
             */
            this.requestHelper.checkCreditTransfer(data);
            return;
        } catch (Exception ex) {
            this.showMessage("转让失败!");
            return;
        }

    }

    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if (object instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) object;
                JSONObject response2 = response.body;
                if (!ApiResponse.isStatus1000Or1001(response2)) {
                    this.showMessage(response2.getString("msg"));
                    this.confirmButton.setEnabled(true);
                    dialogButton.setEnabled(true);
                    return;
                }
                // The body is cast to SafeJsonObject, so "result" is read through it; any
                // exception here is only printed.
                SafeJsonObject safeJsonObject = ((SafeJsonObject) response2).getSafeJsonObject("result");
                if ("SecuritySettingBusiness.getExemptOpenSrv".equals(response.message)) {
                    this.checkServiceLimits(safeJsonObject.getJSONArray("dataList"));
                }

                if ("DeptQualariaBusiness.CreditTransferCheckStockCustInfoByNo".equals(response.message)) {
                    this.submitCreditTransfer();
                }

                if ("DeptQualariaBusiness.creditProtocolTransfer".equals(response.message)) {
                    Intent intent = new Intent();
                    // The stored amount is replaced with the formatted text shown in amountView
                    // before the map is serialized as DATA for the success screen.
                    this.requestParams.put("TRANSFERAMOUNT", this.amountView.getText());

                    this.requestParams.put("OTHERAPP", String.valueOf(this.dataJson.get("OTHERAPP")));
                    String getInData = StringUtils2.toJson(this.requestParams);
                    intent.putExtra("SIGNID", String.valueOf(safeJsonObject.get("ID")));
                    intent.putExtra("INCUSTID", String.valueOf(safeJsonObject.get("INCUSTID")));
                    intent.putExtra("DATA", getInData);
                    intent.putExtra("AUTOACCEPT", String.valueOf(safeJsonObject.get("AUTOACCEPT")));
                    intent.setClass(this, DeptQualariaSuccActivity.class);
                    startActivity(intent);
                    finish();
                }

                if ("DeptQualariaBusiness.getPaySceneDetail".equals(response.message)) {
                    // The scene detail nests a second "RESULT" object inside "result"; SHOP is
                    // read from it.
                    safeJsonObject = safeJsonObject.getSafeJsonObject("RESULT");
                    this.requestParams.put("SHOP", safeJsonObject.getString("SHOP"));
                    return;
                }

                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    // 转让检查通过后提交债权转让
    public final void submitCreditTransfer() {
        // Reads only requestParams, which fillRequestParams must already have filled. If PRICE,
        // ISDIFU, FEETYPE, FEE or CRDFEENOINTEREST is absent, its toString throws and the failed
        // message is shown. String.valueOf turns other absent keys into the text "null", while
        // toSafeString is used for SCENEID, SHOP and FEE.
        HashMap map = this.requestParams;
        try {

            String CRDCODE = String.valueOf(map.get("CRDCODE"));
            String CUSTID = UserSession.getInstance().getCustId();
            String CUSTNO = UserSession.getInstance().getUserNo();
            String AMOUNT = String.valueOf(map.get("TRANSFERAMOUNT"));
            String INCUSTNO = String.valueOf(map.get("INCUSTNO"));
            String TRANSFERORMSG = String.valueOf(map.get("TRANSFERORMSG"));
            String OUTCUSTNAME = String.valueOf(map.get("INCUSTNAME"));
            String INCUSTNAME = UserSession.getInstance().getCustName();

            String INTEREST = String.valueOf(map.get("CRDID"));
            String REMARK = String.valueOf(map.get("BACKBUYDATE"));
            String PASSWORD = String.valueOf(map.get("ORGNAME"));

            String PRICE = map.get("PRICE").toString();
            String ISDIFU = map.get("ISDIFU").toString();
            String FEETYPE = map.get("FEETYPE").toString();//手续费类型
            String FEE = map.get("FEE").toString();//手续费
            String CRDFEENOINTEREST = map.get("CRDFEENOINTEREST").toString();//手续费是否收利息

            // The transfer message is always sent empty.
            String TRANSMSG = "";//转让报文
            String SCENEID = StringUtils2.toSafeString(map.get("SCENEID"));//业务单号
            String SHOP = StringUtils2.toSafeString(map.get("SHOP"));
            String FEEPAYER = String.valueOf(map.get("FEEPAYER"));//手续费承担方
            String STTLTYPECOUNT = String.valueOf(map.get("STTLTYPECOUNT"));
            requestHelper.creditProtocolTransfer(CRDCODE, CUSTID, CUSTNO, AMOUNT, INCUSTNO, TRANSFERORMSG, OUTCUSTNAME, INCUSTNAME, INTEREST, REMARK, PASSWORD, PRICE, ISDIFU, FEETYPE, StringUtils2.toSafeString(FEE), CRDFEENOINTEREST, TRANSMSG, SCENEID, SHOP, FEEPAYER, STTLTYPECOUNT);
            return;
        } catch (Exception ex) {
            this.showMessage("转让失败!");
            return;
        }
    }

    /**
     * Picks the next step from the enabled service entries (OPENFLAG "1") in a fixed order: at or
     * below the 106 bound submits straight to the check, above 109 blocks with a popup, at or
     * above 108 blocks with a message, otherwise the UserSession.getInstance().getVerifyCodeLimit() threshold decides. A later entry
     * with the same code overrides an earlier one.
     */
    public final void checkServiceLimits(JSONArray dataList) throws JSONException {
        String OPENFLAG;
        String SRVCODE;
        JSONObject item;
        // The amount is parsed from the displayed text with commas removed, so "12,345.60" gives
        // 12345.6; text that is not a number throws NumberFormatException, which the declared
        // JSONException does not cover.
        float thisNum = Float.valueOf(this.amountView.getText().toString().replace(",", ""));
        boolean isNo106 = false;
        float no106 = 0;
        boolean isNo108 = false;
        float no108 = 0;
        boolean isNo109 = false;
        float no109 = 0;
        for (int i = 0; i < dataList.length(); i++) {
            // Each entry must hold string SRVCODE and OPENFLAG values, otherwise get or the cast
            // throws and no step is taken.
            item = (JSONObject) dataList.get(i);
            SRVCODE = (String) item.get("SRVCODE");
            OPENFLAG = (String) item.get("OPENFLAG");

            if ("106".equals(SRVCODE) && "1".equals(OPENFLAG)) {
                String SRVPARAM = item.optString("SRVPARAM");
                no106 = Float.valueOf(SRVPARAM.replace(",", ""));
                isNo106 = true;
            } else if ("109".equals(SRVCODE) && "1".equals(OPENFLAG)) {
                String SRVPARAM = item.optString("SRVPARAM");
                no109 = Float.valueOf(SRVPARAM.replace(",", ""));
                isNo109 = true;
            } else if ("108".equals(SRVCODE) && "1".equals(OPENFLAG)) {
                String SRVPARAM = item.optString("SRVPARAM");
                no108 = Float.valueOf(SRVPARAM.replace(",", ""));
                isNo108 = true;
            }
        }
        // The 106 rule is tested first, so it wins even when 109 or 108 would also match. With
        // 106=5000, 109=100000 and 108=50000, an amount of 3000 submits, 120000 shows the popup,
        // and 60000 shows the certificate message.
        if (isNo106 && thisNum <= no106) {
            this.submitTransfer();
        } else if (isNo109 && thisNum > no109) {
            String content = "单笔转让金额超限（单笔限额最高" + no109 + "），请调整额度或通过柜台办理转让。";
            this.showPopupMessage(content, new TransOutDialogListener(this, 0));
        } else if (isNo108 && thisNum >= no108) {
            this.showMessage("本次转让额度超限，请使用CFCA证书通过PC客户端或示例平台办理转让。");
        } else {
            // Only when no service rule applies does the session's verify-code limit decide
            // between the code screen and the password dialog, for example a limit of 10000
            // against an amount of 10000 opens the code screen.
            float maxNo;
            maxNo = UserSession.getInstance().getVerifyCodeLimit();
            HashMap requestParas = this.requestParams;
            if (thisNum >= maxNo) {
                this.confirmButton.setEnabled(true);
                this.fillRequestParams();
                Intent validateCodeIntent = new Intent();
                validateCodeIntent.setClass(this, ValideCodeActivity.class);
                HashMap transferInfo = ValideCodeActivity.transferInfo;
                // Clearing first stops entries from an earlier transfer from staying in the static
                // map shared with ValideCodeActivity.
                transferInfo.clear();
                transferInfo.putAll(requestParas);
                // ValideCodeActivity reads the static sourceFlag and transferInfo, so both are set
                // before it starts.
                ValideCodeActivity.sourceFlag = "1";
                startActivity(validateCodeIntent);
            } else {
                // Below the limit, the trade-password dialog asks for confirmation; confirm goes
                // to DialogClickListener with code 13 and cancel to TransOutDialogListener with
                // code 1.
                this.fillRequestParams();
                String CRDCODE = requestParas.get("CRDCODE").toString();
                String CUSTID = UserSession.getInstance().getCustId();
                String CUSTNO = UserSession.getInstance().getUserNo();
                String CUSTNAME = UserSession.getInstance().getCustName();
                String AMOUNT = requestParas.get("TRANSFERAMOUNT").toString();
                String INCUSTNO = requestParas.get("INCUSTNO").toString();
                String INCUSTNAME = requestParas.get("INCUSTNAME").toString();
                String PRICE = requestParas.get("PRICE").toString();
                String ISDIFU = requestParas.get("ISDIFU").toString();
                // The prompt reads "Confirm transferring AMOUNT yuan of credit to INCUSTNAME
                // (INCUSTNO)?".
                String mss = "确认将 " + AMOUNT + "元 债权转让给" + INCUSTNAME + "(" + INCUSTNO + ") ？";
                TradePwdDialogBuilder builder;
                builder = new TradePwdDialogBuilder(this, 1);


                builder.message = mss;

                builder.prompt = "请输入转让密码";

                DialogClickListener positiveListener = new DialogClickListener(this, builder, 13);
                builder.confirmText = "转让";
                builder.confirmListener = positiveListener;
                TransOutDialogListener negativeListener = new TransOutDialogListener(this, 1);
                builder.cancelText = "取消";
                builder.cancelListener = negativeListener;
                this.dialog = builder.create();
                this.dialog.show();
                // Looked up after show() so that handleResponse can enable this button again after
                // a failed reply.
                this.dialogButton = (Button) this.dialog.findViewById(R.id.positiveButton);

            }
        }
    }
}
