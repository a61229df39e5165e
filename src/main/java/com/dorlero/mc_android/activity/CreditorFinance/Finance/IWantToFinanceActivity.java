/*
 * Runs the form for offering one credit claim for transfer. The claim arrives as a map in the
 * launching intent and is shown on screen. The amount and price fields drive interest, price and
 * discount figures. A fee quote from the server sets the settlement options. handleResponse sends
 * each server reply, by its message name, to one of three steps: the limit checks, the fee
 * handler, or the final submit. The limit checks, the verification screen, the password dialog and
 * the group or customer list builders all write into the same transferCrdData map, and
 * submitTransfer sends that map as the transfer payload.
 */
package com.dorlero.mc_android.activity.CreditorFinance.Finance;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.media.UserSession;

import app.api.CreditRequests;
import app.clicks.DateSetListener;
import app.listener.ActionClickListener;
import app.listener.ActionDialogClickListener;
import app.listener.ActivityHolder;
import app.listener.DialogClickListener;
import app.listener.FinanceDialogClickListener;
import app.listener.FinanceFocusChangeListener;
import app.listener.FinanceTextWatcher;
import app.listener.RadioChangeListener;
import app.net.ApiResponse;
import app.net.IdName;
import app.net.RedPacketGroup;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdValideCodeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;
import ui.widget.KeyboardVisibilityListener;

/**
 * Keeps the views and the mutable form state that the click handlers, text watchers and server
 * callbacks share, so they must all run on the UI thread that owns these views.
 */
public class IWantToFinanceActivity
        extends BaseActivity implements View.OnClickListener {
    public CreditRequests queryRequest = null;
    /**
     * Sends the transferCrdData map in submitTransfer; it is created once in onCreate and reused
     * for every submit.
     */
    public CreditRequests submitRequest = null;
    public Button confirmButton;
    public TextView rateText = null;
    public TextView discountHintText = null;
    public EditText dateEdit = null;
    /**
     * The three picker fields start from calendar in onCreate and are the date the due-date dialog
     * opens on; pickerMonth is zero-based, as Calendar uses.
     */
    public int pickerYear = 0;
    public int pickerMonth = 0;
    public int pickerDay = 0;
    /**
     * Set to one month after today in onCreate; the due-date text and the picker fields are taken
     * from it.
     */
    public Calendar calendar;

    public Button nextButton = null;

    public EditText amountEdit = null;
    public EditText priceEdit = null;
    /**
     * Raw CANUSEDMONEY value, which may contain thousands separators; callers strip commas before
     * sending it.
     */
    public String availableAmount = "";
    /**
     * Any value other than "1" locks the amount to the full available amount in onCreate.
     */
    public String partState = "";
    public EditText sellerNameEdit = null;
    public EditText bankAccountEdit = null;
    /**
     * Starts as the intent's map and is also the payload of submitTransfer, so later steps add
     * RECEIVABLEAMOUNT, NOPWD, ISSUERANGE, CUSTLIST or GROUPLIST and bank fields to it in place.
     */
    public Map transferCrdData = null;

    /**
     * Trimmed, comma-free text of amountEdit; refreshFees, checkServiceLimits and checkTransLimit
     * each re-read it before use.
     */
    public String transferAmount = "";
    /**
     * Written only when both rate and amount are non-empty; it otherwise keeps its previous value,
     * starting as "".
     */
    public String accruedInterest = "";
    public TextView interestRateText = null;
    public TextView interestText = null;
    public LinearLayout rateLayout = null;
    public ConfirmDialog passwordDialog;
    public String tradePassword;
    /**
     * Formatted once in onCreate; an empty value or "0.00" means principal-only pricing and a
     * hidden interest row.
     */
    public String rate = "";
    /**
     * When present, the button reads as a publish action and the limit flow routes through
     * fillGroupList instead of fillCustList.
     */
    public RedPacketGroup sendRpBean;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Whole days from midnight of endDate, in the default time zone, to now; long division
     * truncates toward zero, so a date 36 hours ahead gives 1 and a past date gives a negative
     * count.
     */
    public static long daysUntil(String endDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return (df.parse(endDate).getTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000); // 总共几天
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // A parse failure is logged and reported as 0, the same result as a date less than a day
        // away.
        return 0;
    }

    public TextView feeText = null;
    /**
     * Fee string exactly as quoted by the server (FEE, CRDFEE or MAXCRDFEE); it is displayed in
     * feeText and sent as FEE to the contract preview.
     */
    public String fee = "";
    /**
     * Taken from CRDFEENOINTEREST, or from MAXCRDFEENOINTEREST when onFeeTypeChanged clamps the
     * amount.
     */
    public String feeNoInterest = "";
    /**
     * Options the server offers: "1" shows only rb_feeType_02, "2" shows only rb_feeType_01, and
     * "3" shows both.
     */
    public String sttlType = "1";
    /**
     * The user's current choice, "1" or "2"; it survives a new fee quote, so type "3" re-checks
     * the button chosen before.
     */
    public String selectedSttlType = "1";
    /**
     * The RESULT object of the latest fee quote; it is null until the first quote arrives, and
     * onFeeTypeChanged reads it without checking.
     */
    public SafeJsonObject transferInfo = null;
    /**
     * False only when a quote carries a FEEPAYER other than "0"; the contract preview sends it as
     * FEEPAYER "0" or "1".
     */
    public boolean payerIsSeller = true;

    public String interestStartDay = "";
    public String surplusDays = null;

    /**
     * Makes onTransferFeeLoaded skip replaying onFeeTypeChanged for the first quote and replay it
     * for every later quote.
     */
    public boolean firstLoad = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_i_want_to_finance);
        this.submitRequest = new CreditRequests(this,
                20);
        Executors.newFixedThreadPool(5);
        this.queryRequest = new CreditRequests(this, 3);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("提交债权收购申请");
        titleBarView.setRightIcon(2131231294, new ActionClickListener(this, DEFAULT_FLAG));

        // The extra must be present, because every later read of transferCrdData dereferences it.
        this.transferCrdData = ((Map)getIntent().getSerializableExtra("TRANSFERABLECRD"));
        ((TextView)findViewById(R.id.tv_crdOrgName)).setText(StringUtils2.nullToEmpty(this.transferCrdData.get("ORGNAME")));
        ((TextView)findViewById(R.id.crdcode)).setText("债权代码：" + StringUtils2.nullToEmpty(this.transferCrdData.get("CRDCODE")));
        // Used as the start date of the interest period in refreshFees.
        this.interestStartDay = StringUtils2.nullToEmpty(this.transferCrdData.get("INTERESTSTARTDAY"));


        TextView availableAmountTextView = (TextView)findViewById(R.id.availablenumber);

        this.rateText = ((TextView)findViewById(R.id.tv_disCountRate));
        this.discountHintText = ((TextView)findViewById(R.id.tv_disCount));
        ((Button)findViewById(R.id.btn_select_duedate)).setOnClickListener(this);

        this.dateEdit = ((EditText)findViewById(R.id.et_Duedate));
        this.nextButton = ((Button)findViewById(R.id.btn_next));
        this.amountEdit = ((EditText)findViewById(R.id.et_transAmount));
        this.priceEdit = ((EditText)findViewById(R.id.salePrice));

        CommonUtils.setSizedHint(this.amountEdit, "请输入本次转让的债权金额");
        CommonUtils.setSizedHint(this.priceEdit, "请输入债权收购价格");

        ((TextView)findViewById(R.id.contractText)).setOnClickListener(this);
        this.availableAmount = StringUtils2.nullToEmpty(this.transferCrdData.get("CANUSEDMONEY"));
        this.partState = StringUtils2.nullToEmpty(this.transferCrdData.get("PARTSTATE"));

        availableAmountTextView.setText(AppHelper.formatAmount(this.availableAmount));
        // Unless partial transfer is allowed ("1"), the amount is fixed to the whole available
        // sum, made read-only, and a fee quote is requested right away with the commas removed.
        if (!"1".equals(this.partState)) {
            this.amountEdit.setText(AppHelper.formatAmount(this.availableAmount));
            this.amountEdit.setEnabled(false);
            requestTransferFee(this.availableAmount.replace(",", ""));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.calendar = Calendar.getInstance();
        // Adds one calendar month (field 2 is Calendar.MONTH); Calendar clamps the day, so January
        // 31 becomes the last day of February.
        this.calendar.add(2, 1);
        this.dateEdit.setText(sdf.format(this.calendar.getTime()));

        this.surplusDays = StringUtils2.nullToEmpty(this.transferCrdData.get("SURPLUSDAYS")); // 剩余天数

        this.bankAccountEdit = ((EditText)findViewById(R.id.et_LinkName));
        // The et_LinkName field is prefilled with the session customer name, and et_Tel with the
        // session mobile number.
        this.bankAccountEdit.setText(UserSession.getInstance().getCustName());

        this.sellerNameEdit = ((EditText)findViewById(R.id.et_Tel));
        String userPhone = UserSession.getInstance().getMobile();
        this.sellerNameEdit.setText(userPhone);

        // The bank rows are filled only when the map has a BANKACCOUNTNO key; onActivityResult
        // repeats this block after a bank account is chosen.
        if (TextUtil.hasKey(this.transferCrdData, "BANKACCOUNTNO")) {
            ((TextView)findViewById(R.id.tv_bankAccount)).setText(StringUtils2.nullToEmpty(this.transferCrdData.get("BANKACCOUNTNAME")));
            ((TextView)findViewById(R.id.tv_bankAccountNo)).setText(StringUtils2.nullToEmpty(this.transferCrdData.get("BANKACCOUNTNO")));

            TextView bankNameTextView = (TextView) findViewById(R.id.tv_bankName);
            TextUtil.setTextFromMap(this.transferCrdData,"BANKNAME", bankNameTextView);
        }

        this.interestRateText = ((TextView)findViewById(R.id.tv_Rate));
        this.rate = StringUtils2.nullToEmpty(this.transferCrdData.get("RATE"));
        // Normalizing the rate makes the later "0.00" comparisons test this formatted form.
        if (StringUtils2.isNotEmpty(this.rate)) {
            this.rate = StringUtils2.formatNumber(this.rate);
        }
        this.interestText = ((TextView)findViewById(R.id.tv_Interest));
        this.feeText = ((TextView)findViewById(R.id.tv_sysFee));

        this.rateLayout = ((LinearLayout)findViewById(R.id.layout_RateInterest));

        if ((this.rate.isEmpty()) || ("0.00".equals(this.rate))) {
            this.rateLayout.setVisibility(View.GONE);
        } else {
            this.rateLayout.setVisibility(View.VISIBLE);
            TextUtil.setPercentText(this.rate,"%", this.interestRateText);
        }

        // Runs before the watchers are attached, so the text it sets here does not trigger them.
        refreshFees();

        this.priceEdit.addTextChangedListener(this.priceWatcher);
        this.amountEdit.addTextChangedListener(this.amountWatcher);

        this.sendRpBean = ((RedPacketGroup) getIntent().getSerializableExtra("SENDRPBEAN"));
        if (this.sendRpBean != null) {
            this.nextButton.setText("确认发布");
        } else {
            this.nextButton.setText("下一步");
        }

        this.amountEdit.setOnFocusChangeListener(new FinanceFocusChangeListener(this));

        ((RadioGroup)findViewById(R.id.rg_feeType)).setOnCheckedChangeListener(new RadioChangeListener(DEFAULT_FLAG, this));

        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
        this.pickerYear = this.calendar.get(1);
        this.pickerMonth = this.calendar.get(2);
        this.pickerDay = this.calendar.get(5);

        // Flag 1 separates the next button from the title bar icon, which uses flag 0 with the
        // same listener class.
        this.nextButton.setOnClickListener(new ActionClickListener(this, DEFAULT_FLAG + 1));

        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(findViewById(R.id.parent),this);
        keyboardVisibilityListener.pendingCallbacks.add(new ActivityHolder(this,DEFAULT_FLAG));
    }

    public final DateSetListener dateSetListener = new DateSetListener(this, 5);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.btn_select_duedate):
                // Opens on the date held in the three picker fields.
                new DatePickerDialog(this, 3, this.dateSetListener, this.pickerYear, this.pickerMonth, pickerDay).show();
                break;
            case (R.id.contractText):
                // The preview needs non-empty text in both the amount and the price fields;
                // otherwise a message asks the user to fill in the form first.
                if ((amountEdit.getText().length() > 0) && (priceEdit.getText().length() > 0)) {
                    JSONObject crdInfo = new JSONObject();
                    try {
                        crdInfo.put("CRDCODE", this.transferCrdData.get("CRDCODE"));
                        crdInfo.put("ORGNAME", this.transferCrdData.get("ORGNAME"));
                        crdInfo.put("CRDBACKDATE", this.transferCrdData.get("BACKBUYDATE"));
                        crdInfo.put("INCUSTNAME", this.transferCrdData.get("GUACUSTNAME"));
                        crdInfo.put("CRDMONEY", this.amountEdit.getText().toString().replace(",", ""));
                        crdInfo.put("PRICE", this.priceEdit.getText().toString().trim().replace(",", ""));
                        crdInfo.put("CRDID", this.transferCrdData.get("CRDID"));
                        crdInfo.put("OUTCUSTNAME", UserSession.getInstance().getCustName());
                        crdInfo.put("ISDIFU", "0");
                        crdInfo.put("STTLTYPE", this.selectedSttlType);
                        crdInfo.put("FEE", this.fee);
                        // FEEPAYER is "0" when the seller pays the fee and "1" otherwise.
                        crdInfo.put("FEEPAYER", this.payerIsSeller ? "0" : "1");
                        crdInfo.put("ISREALIZATION", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", crdInfo.toString());
                    intent.setClass(this, ContractPreviewActivity.class);
                    startActivity(intent);
                } else {
                    showMessage("请先填写完整的信息后再查看债权转让意向协议");
                }
                break;
            default:
                break;
        }
    }

    public final FinanceTextWatcher priceWatcher = new FinanceTextWatcher(this, 0);

    public final FinanceTextWatcher amountWatcher = new FinanceTextWatcher(this, 1);

    /**
     * Recomputes the interest, then an optional forced price, then the discount line, in that
     * order, because each step reads the result of the one before. For example, an amount of 10000
     * with 200 interest and a PROMISEDISCOUNTMINI of 0.8 forces the price to 8160. The rate-based
     * branch then shows 8160 / 10200 × 100 = 80 percent of principal plus interest.
     */
    public final void refreshFees() {
        this.transferAmount = this.amountEdit.getText().toString().trim().replace(",", "");
        if (StringUtils2.isNotEmpty(this.rate) &&
                StringUtils2.isNotEmpty(this.transferAmount =
                        this.amountEdit.getText().toString().trim().replace(",", ""))) {
            // Interest runs from interestStartDay to today's date string on the amount being
            // transferred.
            this.accruedInterest = BaseActivity.calcInterestAmount(this.transferAmount, this.rate,
                    this.interestStartDay,
                    StringUtils2.currentDateString()); // 利息
            this.interestText.setText(this.accruedInterest);
        }
        // A non-empty minimum discount factor fixes the price instead of letting the user type it.
        String pToangle = StringUtils2.nullToEmpty(this.transferCrdData.get("PROMISEDISCOUNTMINI"));
        double price ;

        if (StringUtils2.isNotEmpty(this.transferAmount) &&
                StringUtils2.isNotEmpty(pToangle)) {
            price = (StringUtils2.parseDouble(this.transferAmount) + StringUtils2.parseDouble(this.accruedInterest)) *
                    StringUtils2.parseDouble(pToangle);
            this.priceEdit.setText(StringUtils2.formatNumber(price));
            // The price field stays locked from the first time a forced price is written.
            this.priceEdit.setEnabled(false);
        }
        String amount = this.priceEdit.getText().toString().trim().replace(",", "");
        // The discount block is shown only when both the amount and the price have text; otherwise
        // it is hidden and reset to "0.0000%".
        if (StringUtils2.isNotEmpty(this.transferAmount) && StringUtils2.isNotEmpty(amount)) {
            this.findViewById(R.id.ll_disCount).setVisibility(View.VISIBLE);
            String amountReceivable;
            // amounts that cannot be parsed count as zero
            double transferValue = 0.0D;
            double priceValue = 0.0D;
            try {
                transferValue = Double.parseDouble(this.transferAmount);
            } catch (Exception e) {
            }
            try {
                priceValue = Double.parseDouble(amount);
            } catch (Exception e) {
            }
            // Without a rate, the percentage is price over principal, for example 9000 / 10000 ×
            // 100 = 90; with a rate, the percentage is price over principal plus interest.
            if ((this.rate.isEmpty()) || ("0.00".equals(this.rate))) {
                price = ((priceValue / transferValue) * 100.0D);
                this.discountHintText.setText("*按债权数额的" + StringUtils2.formatNumber(Double.valueOf(price)) + "%转让");

                amountReceivable = BaseActivity.calcChangeRate(this.transferAmount, amount);
            } else {
                price = (priceValue /
                        (StringUtils2.parseDouble(this.accruedInterest) + transferValue) * 100.0);
                this.discountHintText.setText("*按债权本息的" + StringUtils2.formatNumber(Double.valueOf(price)) + "%转让");

                amountReceivable = BaseActivity.calcRateWithSum(this.transferAmount, amount, this.accruedInterest);
            }
            // rateText shows the helper's result, while the percentage in the hint text is the
            // local price value.
            TextUtil.setPercentText(amountReceivable, "%", this.rateText);
            // Here price holds the percentage, not the amount, so a result of 45 shows the
            // low-discount tip and 50 or more hides it.
            if (price < 50.0D)
                this.findViewById(R.id.tv_disCountTip).setVisibility(View.VISIBLE);
            else
                this.findViewById(R.id.tv_disCountTip).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.ll_disCount).setVisibility(View.GONE);
            this.discountHintText.setText("");
            this.rateText.setText("0.0000%");
        }
    }

    /**
     * Applies the radio button's label. The claim-offset label (债权折抵) selects settlement type "2"
     * with CRDFEE; any other label selects type "1", restores the quoted TRANSFERAMOUNT and
     * recomputes. transferInfo must be loaded first.
     */
    public final void onFeeTypeChanged(String radioText) {
        if ("债权折抵".equals(radioText)) {
            this.selectedSttlType = "2";
            this.fee = this.transferInfo.optString("CRDFEE");

            this.feeText.setText(this.fee);

            // Float.parseFloat throws on empty or non-numeric text, so this branch expects a
            // numeric amount, fee and MAXTRANSFERAMOUNT.
            float transFerAmount = Float.parseFloat(this.amountEdit.getText().toString().trim().replace(",", ""));
            float maxTransferAmount = Float.parseFloat(StringUtils2.nullToEmpty(this.transferInfo.optString("MAXTRANSFERAMOUNT")).replace(",", ""));
            float fee = Float.parseFloat(this.fee);

            // If the amount plus the fee goes past the maximum, the amount is lowered to that
            // maximum and the fee switches to the max quote. For example, 10000 + 150 > 10100 sets
            // the amount to 10100.
            if (transFerAmount + fee > maxTransferAmount) {
                this.fee = this.transferInfo.optString("MAXCRDFEE");
                this.feeNoInterest = this.transferInfo.optString("MAXCRDFEENOINTEREST");

                this.feeText.setText(this.fee);
                this.amountEdit.setText(this.transferInfo.optString("MAXTRANSFERAMOUNT").replace(",", ""));

                EditText dateEdit = this.amountEdit;
                // Moves the cursor to the end of the replaced amount text.
                dateEdit.setSelection(dateEdit.getText().length());
                refreshFees();
            }
        } else {
            this.selectedSttlType = "1";
            this.fee = this.transferInfo.optString("FEE");
            this.feeText.setText(StringUtils2.nullToEmpty(this.fee));

            this.amountEdit.setText(this.transferInfo.optString("TRANSFERAMOUNT"));
            EditText dateEdit = this.amountEdit;
            dateEdit.setSelection(dateEdit.getText().length());

            refreshFees();
        }
        // The fee tip changes only when the seller pays the fee, and its wording depends on
        // whether rb_feeType_02 is checked.
        boolean feesIsCustomer = ((RadioButton)findViewById(R.id.rb_feeType_02)).isChecked();
        if (this.payerIsSeller) {
            if (feesIsCustomer) {
                ((TextView)findViewById(R.id.tv_feeTip))
                        .setText("从转让价款中扣除，具体以最终转让时的费用为准");
            } else {
                ((TextView)findViewById(R.id.tv_feeTip))
                        .setText("具体以最终转让时的费用为准");
            }
        }
    }

    /**
     * Reads the opened services and then decides the route in a fixed order. Code 106 within its
     * limit submits at once: with no password, or through fillGroupList(0). Next, 109 over its
     * limit and then 108 at or over its limit only show messages. An amount at or above the
     * session's verify-code limit opens the verification screen with request 1. Anything else goes
     * to the password dialog.
     */
    public final void checkServiceLimits(JSONArray srvList) throws JSONException {
        float transferAmount = Float.parseFloat(this.transferAmount = this.amountEdit.getText().toString().trim().replace(",", ""));
        float limit106 = 0;
        float limit109 = 0;
        float limit108 = 0;
        int flag106 = 0;
        int flag109 = 0;
        int flag108 = 0;
        // each opened service (OPENFLAG 1) carries its amount limit in SRVPARAM
        for (int i = 0; i < srvList.length(); i++) {
            // The casts throw if SRVCODE or OPENFLAG is not a string; the exception propagates to
            // handleResponse, which logs it.
            JSONObject body = (JSONObject) srvList.get(i);
            String srvCode = (String) body.get("SRVCODE");
            String openFlag = (String) body.get("OPENFLAG");
            // A later entry with the same code overwrites the limit from an earlier one.
            if (("106".equals(srvCode)) && ("1".equals(openFlag))) {
                limit106 = Float.parseFloat(body.optString("SRVPARAM").replace(",", ""));
                flag106 = 1;
            } else if (("109".equals(srvCode)) && ("1".equals(openFlag))) {
                limit109 = Float.parseFloat(body.optString("SRVPARAM").replace(",", ""));
                flag109 = 1;
            } else if (("108".equals(srvCode)) && ("1".equals(openFlag))) {
                limit108 = Float.parseFloat(body.optString("SRVPARAM").replace(",", ""));
                flag108 = 1;
            }
        }
        // The comparisons differ on purpose: 106 allows amounts up to and including its limit, 109
        // blocks amounts strictly above its limit, and 108 blocks amounts at or above its limit.
        // For example, an amount of 5000 with limit106 at 5000 goes straight to submit.
        if ((flag106 != 0) && (transferAmount <= limit106)) {
            if (this.sendRpBean == null) {
                fillCustList();
                submitTransfer();
                return;
            }
            fillGroupList(0);
            return;
        }
        if ((flag109 != 0) && (transferAmount > limit109)) {
            showMessage("单笔转让金额超限（单笔限额最高" + limit109 + "），请调整额度或通过柜台办理转让。");
            return;
        }
        if ((flag108 != 0) && (transferAmount >= limit108)) {
            showMessage("本次转让额度超限，请使用CFCA证书通过PC客户端或示例平台办理转让。");
            return;
        }
        if (transferAmount >= UserSession.getInstance().getVerifyCodeLimit()) {
            Intent intent = new Intent();
            intent.setClass(this, TransferCrdValideCodeActivity.class);
            // For group publishing the list is not filled here; onActivityResult calls
            // fillGroupList(1) when request 1 returns.
            if (this.sendRpBean == null) {
                fillCustList();
            }
            intent.putExtra("TRANSFERCRD", (Serializable) this.transferCrdData);
            startActivityForResult(intent, 1);
            return;
        }
        if (this.sendRpBean == null) {
            fillCustList();
            showTradePwdDialog();
            return;
        }
        fillGroupList(1);
    }

    /**
     * Checks the 109 and 108 limits from a limit query and otherwise opens the verification screen
     * without waiting for a result; a missing dataList leaves both limits unset, so the screen
     * opens directly.
     */
    public final void checkTransLimit(SafeJsonObject tranLimit) throws JSONException {
        JSONArray srvList = new JSONArray();
        if (!tranLimit.isNull("dataList")) {
            srvList = tranLimit.getJSONArray("dataList");
        }

        float singleLimit108 = 0;
        // A 109 value of "0", the default, counts as no limit because the check below requires a
        // limit greater than zero.
        String singleLimit109 = "0";
        int flag = 0;
        for (int i = 0; i < srvList.length(); i++) {
            JSONObject body = (JSONObject) srvList.get(i);
            if (("109".equals(body.optString("SRVCODE"))) &&
                    ("1".equals(body.optString("OPENFLAG")))) {
                singleLimit109 = body.optString("SRVPARAM").replace(",", "");
            } else if (("108".equals(body.optString("SRVCODE"))) &&
                    ("1".equals(body.optString("OPENFLAG")))) {
                singleLimit108 = Float.valueOf(body.optString("SRVPARAM").replace(",", ""));
                flag = 1;
            }
        }
        this.transferAmount = this.amountEdit.getText().toString().trim().replace(",", "");
        // BigDecimal avoids float rounding in the 109 comparison; for example, a limit of "50000"
        // and an amount of "60000" produce the over-limit message. Non-numeric text throws
        // NumberFormatException.
        BigDecimal transferAmount = new BigDecimal(this.transferAmount);
        if ((new BigDecimal(singleLimit109).compareTo(new BigDecimal(0)) > 0) &&
                (transferAmount.compareTo(new BigDecimal(singleLimit109)) > 0)) {
            showMessage("单笔转让金额超限（单笔限额最高" + singleLimit109 + "），请调整额度或通过柜台办理转让。");
        }
        else {
            float transferAmount1 = Float.parseFloat(this.transferAmount);
            if ((flag != 0) &&
                    (transferAmount1 >= singleLimit108)) {
                showMessage("本次转让额度超限，请使用CFCA证书通过PC客户端或示例平台办理转让。");
            }
            else {
                Intent intent = new Intent();
                intent.setClass(this, TransferCrdValideCodeActivity.class);
                intent.putExtra("TRANSFERCRD", (Serializable) this.transferCrdData);
                startActivity(intent);
            }
        }
    }

    /**
     * Requests a fee quote for the given comma-free amount with the claim ID, claim code,
     * organization ID and user number. When a group packet has form "1", its customer number is
     * added. handleResponse routes a queryTransferFee reply to onTransferFeeLoaded.
     */
    public final void requestTransferFee(String transferAmount) {
        String inputStt = StringUtils2.nullToEmpty(this.transferCrdData.get("CRDID"));
        String mCustNO = StringUtils2.nullToEmpty(this.transferCrdData.get("CRDCODE"));
        String userNo = UserSession.getInstance().getUserNo();
        String orgName = StringUtils2.nullToEmpty(this.transferCrdData.get("ORGID"));

        String cut = "";
        if (this.sendRpBean != null) {
            if ("1".equals(this.sendRpBean.getRpForm())) {
                cut = this.sendRpBean.getCustNo();
            }
        }

        // A new request object is built for each call instead of reusing the two fields.
        CreditRequests request = new CreditRequests(this, 23);
        try {
            request.queryTransferFee(inputStt, mCustNO, orgName, userNo, transferAmount, cut, "outtansfer", "", "", "", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies are matched by the name in apiResponse.message. On a 1000 or 1001 status, each name
     * goes to its own step. A failed checkTradePwd shows a popup with dialog flag 2, and every
     * other failure shows the server's msg. Exceptions such as missing keys are logged and
     * ignored, so the form stays as it was.
     */
    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {

        try {
            if ((object instanceof ApiResponse)) {
                ApiResponse apiResponse = (ApiResponse) object;
                JSONObject body = apiResponse.body;

                if (ApiResponse.isStatus1000Or1001(body)) {
                    if ("CreditorFinanceBusiness.queryFinanceTransLimit".equals(apiResponse.message)) {
                        checkTransLimit(((SafeJsonObject)body).getSafeJsonObject("result"));
                    }

                    if ("SecuritySettingBusiness.getExemptOpenSrv".equals(apiResponse.message)) {
                        checkServiceLimits(((SafeJsonObject)body).getSafeJsonObject("result").getJSONArray("dataList"));
                    }

                    if ("SecuritySettingBusiness.queryTransferFee".equals(apiResponse.message)) {
                        onTransferFeeLoaded(((SafeJsonObject)body).getSafeJsonObject("result"));
                    }


                    // The password check submits only on status "1000", not on "1001".
                    if (("AboutBussiness.checkTradePwd".equals(apiResponse.message)) &&
                            ("1000".equals(String.valueOf(((SafeJsonObject)body).opt("status")))))
                    {
                        submitTransfer();
                    }


                    if ("PublishQualariaBusiness.transferCrdConfirm".equals(apiResponse.message)) {
                        // The order number is read from result.SALECRDBEAN and passed, with the
                        // user number, to the popup's listener.
                        String orderNO = ((SafeJsonObject) body).getJSONObject("result").getJSONObject("SALECRDBEAN").getString("ORDERNO");
                        String userNO = UserSession.getInstance().getUserNo();
                        showPopupMessage(body.getString("msg"), new ActionDialogClickListener(this, orderNO, userNO, 1));
                    }

                }  else if ("AboutBussiness.checkTradePwd".equals(apiResponse.message)) {
                    showPopupMessage(body.getString("msg"), new FinanceDialogClickListener(this, 2));

                } else {
                    showMessage(body.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the password dialog with confirm flag 0 and cancel flag 1. The builder is passed to
     * the confirm listener, and the dialog is kept in passwordDialog so onDestroy can dismiss it.
     * confirmButton can only be looked up after create().
     */
    public final void showTradePwdDialog() {
        TradePwdDialogBuilder builder = new TradePwdDialogBuilder(this, 1);
        builder.message = "";
        builder.prompt = "请输入转让密码";
        DialogClickListener onlickAffirm = new DialogClickListener(this, builder, DEFAULT_FLAG);
        builder.confirmText = "确定";
        builder.confirmListener = onlickAffirm;
        FinanceDialogClickListener onlickCancel = new FinanceDialogClickListener(this, 1);
        builder.cancelText = "取消";
        builder.cancelListener = onlickCancel;

        passwordDialog = builder.create();
        passwordDialog.show();
        this.confirmButton = ((Button)passwordDialog.findViewById(R.id.positiveButton));
    }

    /**
     * Writes the last payload fields into transferCrdData before sending it: RECEIVABLEAMOUNT from
     * the formatted SALEPRICE, and NOPWD "1" when no trade password is held or "2" when one is.
     */
    public final void submitTransfer() {
        String salePrice = AppHelper.formatAmount(transferCrdData.get("SALEPRICE"));
        this.transferCrdData.put("RECEIVABLEAMOUNT", salePrice);
        String noPwdFlag = "1";
        if ((this.tradePassword != null) && (this.tradePassword.length() != 0)) {
            noPwdFlag = "2";
        }
        this.transferCrdData.put("NOPWD", noPwdFlag);

        try {
            this.submitRequest.transferCreditConfirm(this.transferCrdData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three result checks are independent and each needs RESULT_OK (-1). The
     * AppHelper.code1000 request passes its extras back and closes this screen. Request 1 returns
     * from the verification screen and continues to the password step. Request 9002 brings a
     * chosen bank account into the map and the views.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == -1) && (requestCode == AppHelper.code1000)) {
            getIntent().putExtras(data.getExtras());
            setResult(-1, getIntent());
            finish();
        }

        if ((resultCode == -1) && (requestCode == 1)) {
            if (this.sendRpBean == null) {
                 showTradePwdDialog();
            } else {
                fillGroupList(1);
            }
        }

        if ((resultCode == -1) && (requestCode == 9002)) {
            this.transferCrdData.put("BANKACCOUNTNO", data.getStringExtra("BANKACCOUNTNO"));
            this.transferCrdData.put("BANKACCOUNTNAME", data.getStringExtra("BANKACCOUNTNAME"));
            this.transferCrdData.put("BANKNAME", data.getStringExtra("BANKNAME"));
            if (TextUtil.hasKey(this.transferCrdData, "BANKACCOUNTNO")) {
                ((TextView)findViewById(R.id.tv_bankAccount)).setText(StringUtils2.nullToEmpty(transferCrdData.get("BANKACCOUNTNAME")));
                ((TextView)findViewById(R.id.tv_bankAccountNo)).setText(StringUtils2.nullToEmpty(transferCrdData.get("BANKACCOUNTNO")));

                TextView bankNameTextView = (TextView) findViewById(R.id.tv_bankName);
                TextUtil.setTextFromMap(this.transferCrdData,"BANKNAME", bankNameTextView);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Dismissing the dialog before the activity is destroyed keeps its window from outliving
        // the activity.
        if (this.passwordDialog != null) {
            this.passwordDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * sendRpBean must be non-null. Form "1" targets one customer (ISSUERANGE "2", CUSTLIST holding
     * the packet's customer number and group name). Any other form targets one group (ISSUERANGE
     * "4", GROUPLIST holding one IdName). Option 0 then submits at once and any other option asks
     * for the password.
     */
    public final void fillGroupList(int option) {
        if ("1".equals(this.sendRpBean.getRpForm())) {
            transferCrdData.put("ISSUERANGE", "2");

            Map cutMap = new HashMap();
            ArrayList cutArrCList = new ArrayList();
            cutMap.put("CUSTNO", this.sendRpBean.getCustNo());
            cutMap.put("CUSTNAME", this.sendRpBean.getGroupName());
            cutArrCList.add(cutMap);
            this.transferCrdData.put("CUSTLIST", cutArrCList);
        } else {
            this.transferCrdData.put("ISSUERANGE", "4");

            IdName data = new IdName();
            ArrayList arrList = new ArrayList();
            data.setID(this.sendRpBean.getGroupId());
            data.setNAME(this.sendRpBean.getGroupName());
            arrList.add(data);
            this.transferCrdData.put("GROUPLIST", arrList);
        }
        if (option == 0) {
            submitTransfer();
        } else  {
            showTradePwdDialog();
        }
    }

    /**
     * Replaces any previous list with one entry whose CUSTID is the claim's GUACUSTID, and sets
     * ISSUERANGE to "2".
     */
    public final void fillCustList() {
        this.transferCrdData.put("ISSUERANGE", "2");

        Map transFerMap = new HashMap();
        ArrayList arrList = new ArrayList();
        transFerMap.put("CUSTID", StringUtils2.nullToEmpty(this.transferCrdData.get("GUACUSTID")));
        arrList.add(transFerMap);
        this.transferCrdData.put("CUSTLIST", arrList);
    }

    /**
     * Stores the quote and then sets up the fee radio group. Type "1" shows and checks only
     * rb_feeType_02 with FEE, type "2" shows and checks only rb_feeType_01 with CRDFEE, and type
     * "3" shows both and keeps selectedSttlType's choice. Any other type leaves the fee as it was.
     */
    public final void onTransferFeeLoaded(SafeJsonObject data) {
        this.transferInfo = null;
        this.transferInfo = data.getSafeJsonObject("RESULT");

        this.sttlType = this.transferInfo.optString("STTLTYPE");

        this.feeNoInterest = this.transferInfo.optString("CRDFEENOINTEREST");

        String maxTransferAmount = this.transferInfo.optString("MAXTRANSFERAMOUNT").replace(",", "");
        // FEEPAYER is optional, and without it the previous payer setting is kept.
        if (this.transferInfo.has("FEEPAYER")) {
            this.payerIsSeller = "0".equals(this.transferInfo.optString("FEEPAYER"));
        }
        if ("1".equals(this.sttlType)) {
            this.selectedSttlType = "1";
            this.fee = this.transferInfo.optString("FEE");

            findViewById(R.id.rb_feeType_01).setVisibility(View.GONE);
            findViewById(R.id.rb_feeType_02).setVisibility(View.VISIBLE);
            ((RadioButton)findViewById(R.id.rb_feeType_02)).setChecked(true);
        } else if ("2".equals(this.sttlType)) {
            this.selectedSttlType = "2";
            this.fee = this.transferInfo.optString("CRDFEE");

            findViewById(R.id.rb_feeType_01).setVisibility(View.VISIBLE);
            findViewById(R.id.rb_feeType_02).setVisibility(View.GONE);
            ((RadioButton)findViewById(R.id.rb_feeType_01)).setChecked(true);
        } else if ("3".equals(this.sttlType)) {
            if ("1".equals(this.selectedSttlType)) {
                this.fee = this.transferInfo.optString("FEE");

                findViewById(R.id.rb_feeType_01).setVisibility(View.VISIBLE);
                findViewById(R.id.rb_feeType_02).setVisibility(View.VISIBLE);
                ((RadioButton)findViewById(R.id.rb_feeType_02)).setChecked(true);
            } else if ("2".equals(this.selectedSttlType)) {
                this.fee = this.transferInfo.optString("CRDFEE");

                findViewById(R.id.rb_feeType_01).setVisibility(View.VISIBLE);
                findViewById(R.id.rb_feeType_02).setVisibility(View.VISIBLE);
                ((RadioButton)findViewById(R.id.rb_feeType_01)).setChecked(true);
            }
        }

        this.feeText.setText(this.fee);
        // When the seller pays, the fee-type choice is shown; otherwise a fixed payer label and a
        // pay-later tip replace it.
        if (this.payerIsSeller) {
            findViewById(R.id.rg_feeType).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_payerLabel).setVisibility(View.GONE);
            if (((RadioButton)findViewById(R.id.rb_feeType_02)).isChecked()) {
                ((TextView)findViewById(R.id.tv_feeTip))
                        .setText("从转让价款中扣除服务费，具体以最终转让时的费用为准");
            } else {
                ((TextView)findViewById(R.id.tv_feeTip))
                        .setText("具体以最终转让时的费用为准");
            }
        }else {
            findViewById(R.id.rg_feeType).setVisibility(View.GONE);
            findViewById(R.id.tv_payerLabel).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_feeTip))
                    .setText("后付服务费，具体以最终转让时的费用为准");
        }

        // The fee row is shown only for a fee above zero.
        if (StringUtils2.parseDouble(this.fee) > 0.0D) {
            findViewById(R.id.layout_Fee).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_Fee).setVisibility(View.GONE);
        }

        if (this.firstLoad) {
            this.firstLoad = false;
        } else {
            // Replays the checked button's label through onFeeTypeChanged, so the amount clamp and
            // the tip are applied again against the new quote.
            RadioButton radioButton = (RadioButton)findViewById(((RadioGroup)findViewById(R.id.rg_feeType)).getCheckedRadioButtonId());
            onFeeTypeChanged(radioButton.getText().toString());
        }
    }
}
