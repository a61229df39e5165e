/*
 * Confirms the purchase of a listed claim transfer. onCreate reads the listing from intent extras
 * and fills the form. It decides whether the amount is fixed, with OPENPART other than "1", or
 * entered by the user, and finally sends getExemptOpenSrv. handleResponse dispatches each server
 * reply on its message name. The service reply may trigger queryTransferFee, whose reply goes to
 * applyFeeInfo to set up the fee options. A passed password check calls submitOrder, and the
 * insertOrder reply ends in a success popup. Fields such as amount, feePayer, feeType, interest
 * and receiveAmountInput are shared and rewritten by these steps, so the last writer before
 * insertOrder decides what is sent.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.media.UserSession;

import app.api.CreditRequests;
import app.touzi.handlers.TouziConfirmClickListener;
import app.touzi.handlers.TouziConfirmResultDialogListener;
import app.listener.ActivityHolder;
import app.listener.DialogClickListener;
import app.listener.RadioChangeListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.DecimalInputFilter;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import ui.widget.KeyboardVisibilityListener;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 债权受让确认页
 */
public class TouziXinXiConfirmActivity extends BaseActivity {

    // Widgets
    public TextView contractCodeText;
    /**
     * Holds the transfer principal. Every parse removes commas first, and onCreate leaves it
     * editable only in partial mode when CANNUMBER is at least the minimum.
     */
    public EditText amountEdit;
    public EditText receiveAmountEdit;
    public EditText mobileEdit;
    public TextView agreementLink;
    public Button confirmButton;
    /**
     * Set by showPasswordDialog and dismissed in handleResponse once checkConfirmPwd replies,
     * whether the check passed or failed; null until the dialog is first shown.
     */
    public ConfirmDialog passwordDialog;

    // Biz

    public CreditRequests queryBiz = null;
    /**
     * transferBiz sends insertOrder from submitOrder, while feeBiz sends both getExemptOpenSrv and
     * queryTransferFee.
     */
    public CreditRequests transferBiz = null;
    public CreditRequests feeBiz = null;

    /**
     * applyFeeInfo sets feeType only for STTLTYPE 1, 2 or 3, and submitOrder passes feeType to
     * insertOrder as it stands.
     */
    public String feeAmount;
    public String feeType;
    public String settleType;
    /**
     * Raw CRDNUMBER extra, kept unformatted unlike displayCrdNumber, because submitOrder sends it
     * as the amount when the whole claim is taken.
     */
    public String crdNumberOriginal = null;
    // 转让价格（PLANTRANSMONEY）
    public String receiveAmountInput = null;

    public String remark = null;
    public String displayPlanAmount = null;
    public String sellOrderNo = null;
    public String orgName = null; // 金融机构名称
    /**
     * OPENPART extra. "1" means the buyer may choose a partial amount; any other value, including
     * empty, means the whole claim at the listed price.
     */
    public String openPart = "";
    public String amount = ""; // 受让金额
    /**
     * Starts as "0", is replaced by the FEEPAYER extra when the service reply arrives, and is
     * replaced again by a FEEPAYER key in the fee reply; applyFeeInfo shows the fee row for any
     * value except "0".
     */
    public String feePayer = "0";
    /**
     * Formatted for display only; the BigDecimal check in onCreate and calculateReceiveAmount read
     * the raw CANNUMBER extra instead.
     */
    public String canNumber = null; // 可转让本金(金额)
    public String backBuyDate = ""; // 回购日期
    public String rate = ""; // 年利率
    /**
     * MINIBUY extra; in partial mode an empty value falls back to "0.01" before the comparison
     * with CANNUMBER.
     */
    public String minBuyAmount; // 最小受让额

    public String interest = "";
    public Button passwordConfirmButton = null;
    /**
     * Added to amountEdit only at the end of onCreate, after the field is prefilled, so the
     * initial setText calls never reach it.
     */
    public final InputTextWatcher amountWatcher = new InputTextWatcher(9, this);

    /**
     * Always 0; passed as the int argument to the back-button listener and to the success popup's
     * listener.
     */
    public static final int DEFAULT_FLAG;
    public String crdCode = null;
    public String displayCrdNumber = null;
    public String sellCustId = null;
    public String crdNumber;
    public String mobileNo = null;
    /**
     * RESULT node of the latest fee reply, from which applyFeeInfo reads FEE, CRDFEE, STTLTYPE and
     * FEEPAYER.
     */
    public SafeJsonObject feeJson = null;
    /**
     * SRVPARAM of the dataList entry whose SRVCODE is "111", and srvParam107 likewise for "107".
     * Each stays empty if no entry has that code; if several do, the last one wins.
     */
    public String srvParam111 = "";
    public String srvParam107 = "";
    /**
     * INTERESTSTARTDAY extra; interest is computed from this day to the current date for the
     * percentage line and for submitOrder.
     */
    public String interestStartDay = "";
    public String fromSource = "";

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Scales the listed price to the typed share of the transferable amount, as price =
     * PLANTRANSMONEY / CANNUMBER × amount. With PLANTRANSMONEY 9000, CANNUMBER 10000 and "5,000"
     * typed, the commas are removed and 9000 / 10000 × 5000 = 4500 is shown. A value that does not
     * parse counts as 0. An empty amount clears the price field, but a zero amount leaves it
     * unchanged. As a side effect, the cleaned text is written into amount.
     */
    public final void calculateReceiveAmount() {
        amount = amountEdit.getText().toString().trim().replace(",", "");
        if (StringUtils2.isEmpty(amount)) {
            receiveAmountEdit.setText("");
            return;
        }
        try {
            // PLANTRANSMONEY（转让价格）
            String planStr = StringUtils2.nullToEmpty(getIntent().getStringExtra("PLANTRANSMONEY"));
            double planAmount = 0.0;
            try { planAmount = Double.parseDouble(planStr); } catch (Exception ignored) {}

            // CANNUMBER（可转让数额）
            String can = StringUtils2.nullToEmpty(getIntent().getStringExtra("CANNUMBER"));
            double ci = 0.0;
            try { ci = Double.parseDouble(can); } catch (Exception ignored) {}
            // 当前填写的受让金额
            String amt = amount;
            double rt = 0.0;
            try { rt = Double.parseDouble(amt); } catch (Exception ignored) {}

            if (rt != 0) {
                double result = planAmount / ci * rt;
                receiveAmountEdit.setText(StringUtils2.formatNumber(Double.valueOf(result)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the trade-password dialog, with its confirm button handled by DialogClickListener and
     * its cancel button by TouziConfirmResultDialogListener. It stores the dialog on the activity
     * so handleResponse can dismiss it, and fetches the positive button only after show().
     */
    public static void showPasswordDialog(TouziXinXiConfirmActivity activity) {
        TradePwdDialogBuilder builder = new TradePwdDialogBuilder(activity, 1);
        builder.message = "";
        builder.prompt = "请输入受让密码";
        DialogClickListener confirmListener = new DialogClickListener(activity, builder, 5);
        builder.confirmText = "确定";
        builder.confirmListener = confirmListener;
        TouziConfirmResultDialogListener cancelListener = new TouziConfirmResultDialogListener(activity, 1);
        builder.cancelText = "取消";
        builder.cancelListener = cancelListener;
        activity.passwordDialog = builder.create();
        activity.passwordDialog.show();
        activity.passwordConfirmButton = (Button) activity.passwordDialog.findViewById(R.id.positiveButton);
    }

    /**
     * On status 1000 or 1001, each known message name runs its step. On any other status the
     * server's msg is shown and confirmButton is enabled again. Any exception is printed and
     * swallowed, so a malformed reply leaves the page as it was.
     */
    @Override
    public final void handleResponse(Object api, ResultCode result) {
        // 处理服务器返回
        try {
            if (api instanceof ApiResponse) {
                ApiResponse rsp = (ApiResponse) api;
                JSONObject json = rsp.body;
                if (ApiResponse.isStatus1000Or1001(json)) {
                    SafeJsonObject body = (SafeJsonObject) json;
                    SafeJsonObject resultBody = body.getSafeJsonObject("result");

                    // 免开通服务查询结果
                    if ("SecuritySettingBusiness.getExemptOpenSrv".equals(rsp.message)) {
                        // 针对dataList进行循环判断
                        JSONArray dataList = resultBody.getJSONArray("dataList");
                        // Entries without SRVCODE are skipped. Codes are compared through
                        // toString, so a numeric 111 and the text "111" both match.
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject item = dataList.getJSONObject(i);
                            if (item != null && item.has("SRVCODE")) {
                                Object srvCode = item.get("SRVCODE");
                                if ("111".equals(srvCode.toString()) && item.has("SRVPARAM")) {
                                    srvParam111 = item.get("SRVPARAM").toString();
                                }
                                if ("107".equals(srvCode.toString()) && item.has("SRVPARAM")) {
                                    srvParam107 = item.get("SRVPARAM").toString();
                                }
                            }
                        }

                        // FEEPAYER is read here rather than in onCreate, so this reply resets any
                        // earlier feePayer; the value is null if the extra is absent.
                        feePayer = getIntent().getStringExtra("FEEPAYER");

                        // From here a fee query is sent only in whole-claim mode when FEEPAYER is
                        // "1", using the locked principal from amountEdit.
                        if (!"1".equals(openPart) && "1".equals(feePayer)) {
                            amount = amountEdit.getText().toString().trim().replace(",", "");
                            queryTransferFee(amount);
                        }

                    }

                    // 费用查询节点
                    if ("SecuritySettingBusiness.queryTransferFee".equals(rsp.message)) {
                        applyFeeInfo(resultBody);
                    }
                    // 校验受让密码成功节点
                    if ("CommonBussiness.checkConfirmPwd".equals(rsp.message)) {
                        // submitOrder sends insertOrder before the dialog is closed; the
                        // insertOrder reply comes back through this same method.
                        submitOrder();
                        // 密码校验通过后，密码弹窗需关闭
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                    }
                    // 受让订单提交成功
                    if ("TouziXinXiBusiness.insertOrder".equals(rsp.message)) {
                        // The popup shows the server's msg, and return ends handling for this
                        // reply.
                        String msg = body.getString("msg");
                        showPopupTwoButtons(String.format("%1$s\n", msg), "受让订单提交成功", "我知道了",
                                new TouziConfirmResultDialogListener(this, DEFAULT_FLAG));
                        return;
                    }
                } else {
                    showMessage(json.getString("msg"));

                    // 密码校验失败时关闭密码弹窗
                    if ("CommonBussiness.checkConfirmPwd".equals(rsp.message)) {
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                        }
                    }
                    // Runs for every failed reply, not only for insertOrder, so any failed step
                    // makes the confirm button usable again.
                    confirmButton.setEnabled(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the form and sends insertOrder. Whole-claim mode sends the raw CRDNUMBER and keeps
     * receiveAmountInput as the PLANTRANSMONEY read in onCreate. Partial mode reads both values
     * from the edit fields with commas removed. Interest is recomputed up to today only when rate
     * is non-empty; otherwise the value left from onCreate is sent.
     */
    public final void submitOrder() {
        try {
            String transferAmount = "";
            if (!"1".equals(openPart)) {
                transferAmount = crdNumberOriginal;
            } else {
                transferAmount = amountEdit.getText().toString().trim().replace(",", "");
                receiveAmountInput = receiveAmountEdit.getText().toString().trim().replace(",", "");
            }
            amount = transferAmount;
            mobileNo = mobileEdit.getText().toString().trim();

            // Read at submit time. onCreate prefills it with the customer name, and the user may
            // have edited it since.
            remark = ((EditText) findViewById(R.id.activity_touZi_xinXi_confirm_remark_edit)).getText().toString().trim();

            if (!StringUtils2.isEmpty(rate)) {
                interest = BaseActivity.calcInterestAmount(amount, rate, interestStartDay, StringUtils2.currentDate());
            }

            // 提交受让订单
            transferBiz.insertOrder(transferId, sellOrderNo, sellCustId, crdNumber, amount, receiveAmountInput, mobileNo, remark, rate, interest, feePayer, feeType, crdCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ID extra set in onCreate and sent as the first insertOrder argument.
     */
    public String transferId = null;

    /**
     * Removes commas from the amount and requests the fee for it, together with the CRDID and
     * CRDORGID extras, crdCode, the seller, the sell order and the current user number.
     * handleResponse passes the reply to applyFeeInfo. A failure while sending is only printed.
     */
    public final void queryTransferFee(String amount) {
        String settleAmount = amount.replace(",", "");

        String crdId = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDID"));
        String crdOrgId = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDORGID"));

        // 查询转让手续费
        try {
            feeBiz.queryTransferFee(crdId, crdCode, crdOrgId, sellCustId, settleAmount,
                    UserSession.getInstance().getUserNo(), "intansfer", "1", "SELL", sellOrderNo, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据手续费查询结果更新费用展示
     * @param data 接口返回的 result 节点
     */
    public final void applyFeeInfo(SafeJsonObject data) {
        // 获取接口返回的费用信息
        feeJson = data.getSafeJsonObject("RESULT");
        // getString reads FEE first. Settle types 1 and 3 read FEE again and type 2 replaces it
        // with CRDFEE, so any other type still shows FEE.
        feeAmount = feeJson.getString("FEE");
        settleType = feeJson.getString("STTLTYPE");
        // Without this key, feePayer keeps the FEEPAYER extra stored by the service reply.
        if (feeJson.has("FEEPAYER")) {
            feePayer = feeJson.optString("FEEPAYER");
        }

        if (!"0".equals(feePayer)) {
            // 显示手续费选项
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_bottom_layout).setVisibility(View.VISIBLE);
        } else {
            // 否则隐藏手续费选项
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_bottom_layout).setVisibility(View.GONE);
        }

        // 显示默认选项
        if ("1".equals(settleType)) {
            // Settle type 1 shows and preselects only the interest option, with FEE as the fee.
            feeType = "1";
            feeAmount = feeJson.optString("FEE");
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_skip).setVisibility(View.GONE);
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_interest).setVisibility(View.VISIBLE);
            ((RadioButton) findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_interest)).setChecked(true);
        } else if ("2".equals(settleType)) {
            // Settle type 2 shows and preselects only the skip option, with CRDFEE as the fee.
            feeType = "2";
            feeAmount = feeJson.optString("CRDFEE");
            feeJson.optString("CRDFEENOINTEREST");
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_interest).setVisibility(View.GONE);
            ((RadioButton) findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_skip)).setChecked(true);
        } else if ("3".equals(settleType)) {
            // 两种选项都显示
            feeType = "1";
            // Settle type 3 shows both options and defaults to interest with FEE. Any other settle
            // type leaves feeType, the option visibility and the radio selection as they were.
            feeAmount = feeJson.optString("FEE");
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_interest).setVisibility(View.VISIBLE);
            ((RadioButton) findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_layout_interest)).setChecked(true);
        }

        // 更新手续费显示
        ((TextView) findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_text)).setText(StringUtils2.nullToEmpty(feeAmount));
    }

    /**
     * Reads the listing, lays out the form, computes the price-to-value percentage, wires the
     * listeners and lastly sends getExemptOpenSrv. The order matters: openPart, rate and
     * receiveAmountInput must be set before the branches below read them, and amountWatcher is
     * attached only after the fields are prefilled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(32);
        setContentView(R.layout.activity_touzi_xinxi_confirm);

        queryBiz = new CreditRequests(this, 3);
        transferBiz = new CreditRequests(this, 24);
        feeBiz = new CreditRequests(this, 23);

        TitleBarView title = (TitleBarView) findViewById(R.id.view_titlebar);
        title.setTitle("受让债权");
        title.setLeftButton(R.drawable.back, new TouziConfirmClickListener(this, DEFAULT_FLAG));

        contractCodeText = findViewById(R.id.activity_touZi_xinXi_confirm_code_text);
        amountEdit = findViewById(R.id.activity_touZi_xinXi_confirm_amount_text);
        receiveAmountEdit = findViewById(R.id.activity_touZi_xinXi_confirm_receive_amount_text);
        mobileEdit = findViewById(R.id.activity_touZi_xinXi_confirm_mobile_edit);
        agreementLink = findViewById(R.id.activity_touZi_xinXi_confirm_textview_confirm);
        confirmButton = findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button);

        // 解析跳转参数
        transferId = StringUtils2.nullToEmpty(getIntent().getStringExtra("ID"));
        crdCode = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE"));

        // CRDNUMBER is read twice: formatted here for the locked amount field, and raw below for
        // submitOrder.
        String number = getIntent().getStringExtra("CRDNUMBER");
        displayCrdNumber = AppHelper.formatAmount(number);

        crdNumberOriginal = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDNUMBER"));

        // 年利率
        AppHelper.formatAmount(getIntent().getStringExtra("YEARRATE"));

        // 解析PLANTRANSMONEY参数，获取受让金额
        String planTransMoney = getIntent().getStringExtra("PLANTRANSMONEY");
        // PLANTRANSMONEY is also read twice: formatted for the locked price field, and raw in
        // receiveAmountInput for submitOrder and the percentage line.
        displayPlanAmount = AppHelper.formatAmount(planTransMoney);
        receiveAmountInput = StringUtils2.nullToEmpty(getIntent().getStringExtra("PLANTRANSMONEY"));

        // 解析投资天数参数
        StringUtils2.nullToEmpty(getIntent().getStringExtra("INVESTDAY"));

        // 解析卖方订单号与客户CRM号
        sellOrderNo = StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLORDERNO"));
        sellCustId = StringUtils2.nullToEmpty(getIntent().getStringExtra("SELLCUSTID"));

        // 解析金融机构名称、金额等展示项
        orgName = StringUtils2.nullToEmpty(getIntent().getStringExtra("ORGNAME"));
        // Formatted copy for the hint and the locked amount; the partial branch reads the raw
        // extra again for its BigDecimal comparison.
        canNumber = getIntent().getStringExtra("CANNUMBER");
        canNumber = AppHelper.formatAmount(canNumber);

        backBuyDate = StringUtils2.nullToEmpty(getIntent().getStringExtra("BACKBUYDATE"));

        rate = StringUtils2.nullToEmpty(getIntent().getStringExtra("RATE"));

        StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDREGDATE"));

        // 解析利息起点日期
        interestStartDay = StringUtils2.nullToEmpty(getIntent().getStringExtra("INTERESTSTARTDAY"));

        // 解析来源标识
        fromSource = StringUtils2.nullToEmpty(getIntent().getStringExtra("FROM"));

        minBuyAmount = StringUtils2.nullToEmpty(getIntent().getStringExtra("MINIBUY"));

        openPart = StringUtils2.nullToEmpty(getIntent().getStringExtra("OPENPART"));

        ((TextView) findViewById(R.id.activity_touzi_xinxi_confirm_orgname)).setText(orgName);

        // 解析项目备注参数
        String addInfo = getIntent().getStringExtra("ADDINFO");
        addInfo = StringUtils2.nullToEmpty(addInfo);

        // 根据备注是否为空决定是否显示项目备注行
        if (StringUtils2.isNotEmpty(addInfo)) {
            findViewById(R.id.activity_touZi_xinXi_confirm_mi_note).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.activity_touZi_xinXi_confirm_mi_note)).setText(addInfo);
        } else {
            findViewById(R.id.activity_touZi_xinXi_confirm_mi_note).setVisibility(View.GONE);
        }

        contractCodeText.setText("债权代码：" + crdCode);
        // The rate row shows only for a non-empty rate other than "0.0000". The CANNUMBERINTEREST
        // figure is filled only in whole-claim mode.
        if(!StringUtils2.isEmpty(rate) && !"0.0000".equals(rate)){
            findViewById(R.id.activity_touZi_xinXi_confirm_top_nianli_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.activity_touZi_xinXi_confirm_ben_inof_textview)).setText(AppHelper.formatAmount(rate) + " %");
            if(!"1".equals(openPart)){
                ((TextView) findViewById(R.id.activity_touZi_xinXi_confirm_textview_lixi)).setText(
                AppHelper.formatAmount(getIntent().getStringExtra("CANNUMBERINTEREST")));
            }
        }else{
            findViewById(R.id.activity_touZi_xinXi_confirm_top_nianli_layout).setVisibility(View.GONE);
        }
        // 指定入账账户相关参数
        String BANKACCOUNTNO = getIntent().getStringExtra("BANKACCOUNTNO");
        // The designated receiving-account block shows only when BANKACCOUNTNO is non-empty. Name,
        // number and bank are then copied directly from the extras.
        if(StringUtils2.isNotEmpty(BANKACCOUNTNO)){
            findViewById(R.id.activity_touZi_xinXi_confirm_zhiding_zhanghu_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.activity_touzi_xinxi_confirm_hu_ming_textview)).setText(getIntent().getStringExtra("BANKACCOUNTNAME"));
            ((TextView) findViewById(R.id.activity_touzi_xinxi_confirm_zhang_hao_textview)).setText(getIntent().getStringExtra("BANKACCOUNTNO"));
            ((TextView) findViewById(R.id.activity_touzi_xinxi_confirm_kai_hu_textview)).setText(getIntent().getStringExtra("BANKNAME"));
        }else{
            findViewById(R.id.activity_touZi_xinXi_confirm_zhiding_zhanghu_layout).setVisibility(View.GONE);
        }

        // Whole-claim mode shows the full claim and the listed price, locks both fields and hides
        // the limits hint.
        if(!"1".equals(openPart)){
            findViewById(R.id.activity_touZi_xinXi_confirm_tishi_textview).setVisibility(View.GONE);
            amountEdit.setText(displayCrdNumber);
            receiveAmountEdit.setText(displayPlanAmount);
            amountEdit.setEnabled(false);
            receiveAmountEdit.setEnabled(false);
        } else {
            // BigDecimal compares the raw strings exactly. With CANNUMBER 80 and MINIBUY 100, the
            // remaining 80 is below the minimum, so it is filled in and locked instead of being
            // left editable.
            if (minBuyAmount.isEmpty()) minBuyAmount = "0.01";
            String availableStr = getIntent().getStringExtra("CANNUMBER");

            BigDecimal canNum = new BigDecimal(availableStr);
            BigDecimal minNum = new BigDecimal(minBuyAmount);

            if (canNum.compareTo(minNum) < 0) {
                findViewById(R.id.activity_touZi_xinXi_confirm_tishi_textview).setVisibility(View.GONE);
                // calculateReceiveAmount is called explicitly because amountWatcher is not yet
                // attached, so this setText does not update the price.
                amountEdit.setText(canNumber);
                // 重新计算认购/申购金额框的值
                calculateReceiveAmount();
                amountEdit.setEnabled(false);
                receiveAmountEdit.setEnabled(false);
            } else {
                // Editable case: the hint states the formatted maximum and minimum, and focus goes
                // to the amount field.
                findViewById(R.id.activity_touZi_xinXi_confirm_tishi_textview).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.activity_touZi_xinXi_confirm_tishi_textview)).setText("最大可受让额：" + canNumber + "，最低受让额：" + AppHelper.formatAmount(minBuyAmount));
                amountEdit.setEnabled(true);
                receiveAmountEdit.setEnabled(false);
                amountEdit.requestFocus();
            }
        }

        TextView remainingText = findViewById(R.id.activity_touzi_xinxi_confirm_shengyu_textview);
        // 转让价格占比
        amount = amountEdit.getText().toString().trim().replace(",", "");
        if (StringUtils2.isNotEmpty(amount) && StringUtils2.isNotEmpty(receiveAmountInput)) {
            findViewById(R.id.activity_touzi_xinxi_confirm_shengyu_hui_layout).setVisibility(View.VISIBLE);
            double percentVal = 0.0;

            // With no rate (empty, "0.00" or "0.0000"), the price is compared with the principal:
            // an amount of 10000 and a price of 9000 give 9000 / 10000 × 100 = 90%.
            if (rate.isEmpty() || "0.00".equals(rate) || "0.0000".equals(rate)) {
                // 按债权数额
                double amt = 0.0;try {amt = Double.parseDouble(amount);} catch (Exception ignored) { }
                double recv = 0.0;try {recv = Double.parseDouble(receiveAmountInput);} catch (Exception ignored) { }
                percentVal = recv / amt * 100;
                remainingText.setText("*按债权数额的" + StringUtils2.formatNumber(Double.valueOf(percentVal)) + "%转让");
            } else {
                // 按债权本息
                double amt = 0.0;try {amt = Double.parseDouble(amount);} catch (Exception ignored) { }
                double recv = 0.0;try { recv = Double.parseDouble(receiveAmountInput);} catch (Exception ignored) { }
                // With a rate, interest accrued from interestStartDay to today is added: an amount
                // of 10000, interest of 200 and a price of 9180 give 9180 / 10200 × 100 = 90%. A
                // failed calculation leaves interest unchanged.
                try { interest = BaseActivity.calcInterestAmount(amount, rate, interestStartDay, StringUtils2.currentDate()); } catch (Exception ignored) { }
                double sum = amt + StringUtils2.toDouble(interest);
                double base = recv ;
                percentVal = base / sum * 100;
                remainingText.setText("*按债权本息的" + StringUtils2.formatNumber(Double.valueOf(percentVal)) + "%转让");
            }

            // The warning row shows only below 50%; exactly 50% hides it.
            if (percentVal < 50.0) {
                findViewById(R.id.activity_touzi_xinxi_confirm_buzu_jin_e_hui_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.activity_touzi_xinxi_confirm_buzu_jin_e_hui_layout).setVisibility(View.GONE);
            }
        } else {
            // 隐藏整行及文本
            findViewById(R.id.activity_touzi_xinxi_confirm_shengyu_hui_layout).setVisibility(View.GONE);
            remainingText.setText("");
        }

        // 附言框预填
        ((EditText) findViewById(R.id.activity_touZi_xinXi_confirm_remark_edit)).setText(UserSession.getInstance().getCustName());
        ((EditText) findViewById(R.id.activity_touZi_xinXi_confirm_remark_edit)).setSelection(UserSession.getInstance().getCustName().length());

        // The remark field takes focus unless the editable amount field has already claimed it in
        // the partial branch.
        if (!amountEdit.hasFocus()) {
            findViewById(R.id.activity_touZi_xinXi_confirm_remark_edit).requestFocus();
        }

        // 初始化手机号输入框，设置最大长度为11位
        mobileEdit.setText(UserSession.getInstance().getMobile());
        // Limits the prefilled mobile number field to 11 characters.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // 初始化金额输入框
        amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new DecimalInputFilter()});
        // 金额输入监听
        amountEdit.addTextChangedListener(amountWatcher);


        // The agreement link and the confirm button share TouziConfirmClickListener, with
        // arguments 1 and 2; the back button uses DEFAULT_FLAG.
        agreementLink.setOnClickListener(new TouziConfirmClickListener(this, 1));
        RadioGroup group = ((RadioGroup) findViewById(R.id.activity_touZi_xinXi_confirm_jiao_yi_fei_radio_group));
        group.setOnCheckedChangeListener(new RadioChangeListener(1, this));
        findViewById(R.id.activity_touZi_xinXi_confirm_confirm_button).setOnClickListener(new TouziConfirmClickListener(this, 2));
        KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener(findViewById(R.id.rootView), this);
        ActivityHolder keyboardHolder = new ActivityHolder(this, 1);
        keyboardListener.pendingCallbacks.add(keyboardHolder);
        try {
            // Sent last so that openPart and amountEdit, which handleResponse reads for this
            // reply, are already set.
            String sessionId = UserSession.getInstance().getCustId();
            // Starts the response chain that may end in a fee query.
            feeBiz.getExemptOpenSrv(sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
