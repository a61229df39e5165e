/*
 * Works out the amount for transferring a credit claim from the amount, rates and day counts on
 * screen. onCreate reads the TRANSDATA map from the starting intent, fills the inputs and picks
 * the mode from whether the map carries a RATE. When the map lacks a qualaria rate, onCreate
 * requests one, and handleResponse writes the reply into the rate field. calcButton validates the
 * inputs. In no-interest mode it discounts the amount over the remaining days; in interest mode it
 * first adds interest between the start and end dates, then discounts principal plus interest.
 * calcTransferAmount, calcInterestAmount and calcYearRate read the same fields and views, so those
 * must be filled before the helpers run.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ListItemClickListener;

import app.api.CreditRequests;
import app.qualaria.listener.CalculatorClickListener;
import app.qualaria.listener.CalculatorDateListener;
import app.qualaria.listener.CalculatorTextWatcher;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ChangeViewBarCalculator;
import com.dorlero.mc_android.view.DropdownPopup;
import com.dorlero.mc_android.view.TitleBarView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

//债权计算器
public class CreditorCalculatorActivity extends BaseActivity {

    public ChangeViewBarCalculator calculatorBar;
    public String crdAmount;
    public String crdRate;
    public DropdownPopup dropdownPopup;
    /**
     * rate is the claim's own annual rate from RATE, and a non-empty rate selects interest mode.
     * qualariaRate is the discount rate, taken from CRD2CASHYEARRATE, from the server reply, or
     * from the rate input each time calcButton runs in interest mode.
     */
    public String rate = "", qualariaRate = "", remark = "";
    public String  backDate     = "";
    /**
     * Kept as text and parsed with Double.valueOf by the discount code, so it must hold a number.
     * The long-term marker from the transfer data is stored as 0.
     */
    public String  remainingDays = "0";
    public String  creditAmount  = "";
    /**
     * Chooses the discount direction: true multiplies the amount by one minus the discount, and
     * false divides by it. False also makes calcInterestAmount read its amount from amountView.
     */
    public boolean flag   = true;
    /**
     * True is no-interest mode and false is interest mode. onCreate sets it from whether rate is
     * empty, together with selectedRateIndex into rateType.
     */
    public boolean flag2  = true;
    public TextView amountView     = null;
    public TextView remarkView     = null;
    public TextView rateDescView   = null;
    public TextView amountLabel    = null;
    public EditText amountInput    = null;
    public EditText rateInput      = null;
    public TextView backDateView      = null;
    public TextView remainingDaysView = null;
    public TextView deductionView      = null;
    public String interestAmount = "";
    public String startDateText = "", endDateText = "";
    public TextView rateView       = null;
    public TextView startDateView  = null;
    public TextView endDateView    = null;
    public TextView interestView   = null;
    public Button   prevBtn         = null;
    public Button   nextBtn         = null;
    /**
     * Raw map passed as the TRANSDATA extra. When it is null, every field keeps its default: an
     * empty amount, empty rates and no-interest mode.
     */
    public Map     transData     = null;
    public final String[] rateType     = new String[]{"有息型", "无息型"};
    public int selectedRateIndex = 0;

    public Button btn = null;
    public CreditRequests requester = null;
    public final ListItemClickListener rateTypeCallback = new ListItemClickListener(17, this);
    public final CalculatorClickListener onLeftBtnClickedChange = new CalculatorClickListener(this, 2);
    public final CalculatorClickListener onRightBtnClickedChange = new CalculatorClickListener(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_creditor_calculator);
        super.onCreate(savedInstanceState);  // 调用父类
        TitleBarView topTitleBar = (TitleBarView)this.findViewById(R.id.title);
        topTitleBar.setTitle("债权计算器");
        topTitleBar.setTitleBgImg(R.drawable.bg_prop_bar);
        this.btn = (Button) topTitleBar.findViewById(R.id.btn_title_left);
        topTitleBar.setPop(new CalculatorClickListener(this, 1));

        amountView = (TextView)this.findViewById(R.id.tv_tran_amount);
        remarkView = (TextView)this.findViewById(R.id.tv_remark);
        rateDescView = (TextView)this.findViewById(R.id.tv_year_rate_info);
    
        amountLabel = (TextView)this.findViewById(R.id.tv_amount_lbl);
        amountInput = (EditText)this.findViewById(R.id.et_amount);
        rateInput = (EditText)this.findViewById(R.id.et_rate);
        backDateView = (TextView)this.findViewById(R.id.et_date_end);
        endDateView = (TextView)this.findViewById(R.id.tv_date_end);
 
        remainingDaysView = (TextView)this.findViewById(R.id.tv_remaining_days);
        deductionView = (TextView)this.findViewById(R.id.tv_deduction);
        rateView = (TextView)this.findViewById(R.id.tv_year_rate);
        startDateView = (TextView)this.findViewById(R.id.tv_date_start);
        interestView = (TextView)this.findViewById(R.id.tv_interest);
        TextView bottomView = (TextView)this.findViewById(R.id.tv_bottom);
        prevBtn = (Button)this.findViewById(R.id.btn_prev);
        nextBtn = (Button)this.findViewById(R.id.btn_next);

        this.transData = (Map)this.getIntent().getSerializableExtra("TRANSDATA");
        if (this.transData != null) {
            this.backDate = StringUtils2.toStr(this.transData.get("BACKBUYDATE"));
            // The long-term marker carries no date, so backDate becomes empty and the back-date
            // view shows nothing.
            if ("长期有效".equals(this.backDate)) {
                this.backDate = "";
            }

            this.remainingDays = StringUtils2.toStr(this.transData.get("REMAININGDAYS"));
            if ("长期有效".equals(this.remainingDays)) {
                this.remainingDays = "0";
            }

            this.creditAmount = StringUtils2.toStr(this.transData.get("CRDAMOUNT"));
            this.rate = StringUtils2.toStr(this.transData.get("RATE"));
            String startDate = StringUtils2.toStr(this.transData.get("INTERESTSTARTDAY"));
            this.startDateView.setText(startDate);
            this.qualariaRate = StringUtils2.toStr(this.transData.get("CRD2CASHYEARRATE"));
            // The qualaria rate is fetched only when the transfer data lacks CRD2CASHYEARRATE. The
            // reply, handled in handleResponse, fills qualariaRate and the rate field.
            if (StringUtils2.isEmpty(this.qualariaRate)) {
                this.requester = new CreditRequests(this, 11);

                try {
                    JSONObject jsonWrapper = new JSONObject();
                    // String.valueOf turns a missing CRDORGID into the text null rather than
                    // leaving ORGID out. Any exception while building or sending the request is
                    // only printed, and the rate input then stays empty.
                    jsonWrapper.put("ORGID", String.valueOf(this.transData.get("CRDORGID")));
                    jsonWrapper.put("VALUE", "5018");
                    jsonWrapper.put("PARAMCODE", "CRD2CASHYEARRATE");
                    this.requester.sendRequest(jsonWrapper, ApiUrls.getUrl("URL_getCrd2CashYearRate"), "DeptQualariaBusiness.getCrd2CashYearRate", false, false, false, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (StringUtils2.isNotEmpty(this.creditAmount)) {
            // Locale.US keeps a dot as the decimal separator and BigDecimal keeps the amount
            // exact, so 1234.5 shows as 1234.50. A non-numeric CRDAMOUNT makes the BigDecimal
            // constructor throw here.
            String amountText = String.format(Locale.US, "%.2f", new BigDecimal(this.creditAmount));
            this.amountInput.setText(amountText);
        } else {
            this.amountInput.setText("");
        }

        this.rateInput.setText(this.qualariaRate);
        this.backDateView.setText(this.backDate);
        this.endDateView.setText(StringUtils2.today());
        this.remainingDaysView.setText(this.remainingDays);
        this.endDateView.setText(StringUtils2.today());
        // With a claim rate, the interest-mode rows are shown and the rate view is made
        // non-focusable. Without one, those rows are hidden and the rate view shows the qualaria
        // rate instead.
        if (StringUtils2.isNotEmpty(this.rate)) {
            this.rateView.setText(StringUtils2.formatMoney(this.rate));
            this.rateView.setFocusable(false);
            this.findViewById(R.id.v_year_rate).setVisibility(View.VISIBLE);
            this.findViewById(R.id.v_date_start).setVisibility(View.VISIBLE);
            this.findViewById(R.id.v_interest).setVisibility(View.VISIBLE);
            this.findViewById(R.id.v_date_end).setVisibility(View.VISIBLE);
            this.findViewById(R.id.v_tran_amount).setVisibility(View.VISIBLE);
            this.findViewById(R.id.v_remaining_days).setVisibility(View.VISIBLE);
        } else {
            this.rateView.setText(this.qualariaRate);
            this.findViewById(R.id.v_year_rate).setVisibility(View.GONE);
            this.findViewById(R.id.v_date_start).setVisibility(View.GONE);
            this.findViewById(R.id.v_interest).setVisibility(View.GONE);
            this.findViewById(R.id.v_date_end).setVisibility(View.GONE);
            this.findViewById(R.id.v_tran_amount).setVisibility(View.GONE);
            this.findViewById(R.id.v_remaining_days).setVisibility(View.GONE);
        }

        if (StringUtils2.isNotEmpty(this.rate)) {
            this.flag2 = false;
            this.selectedRateIndex = 0;
        } else {
            this.flag2 = true;
            this.selectedRateIndex = 1;
        }

        ChangeViewBarCalculator changeBar = (ChangeViewBarCalculator)this.findViewById(R.id.cv_bar_calculator);
        this.calculatorBar = changeBar;
        // The listener index identifies each control: 0 start date, 1 title pop, 2 and 3 the bar
        // buttons, 4 and 5 previous and next, 6 back date, 7 end date. The back-date and end-date
        // views also get text watchers with indices 1 and 0.
        changeBar.leftBtn.setOnClickListener(this.onLeftBtnClickedChange);
        changeBar.rightBtn.setOnClickListener(this.onRightBtnClickedChange);
        this.prevBtn.setOnClickListener(new CalculatorClickListener(this, 4));
        this.nextBtn.setOnClickListener(new CalculatorClickListener(this, 5));
        this.backDateView.setOnClickListener(new CalculatorClickListener(this, 6));
        this.backDateView.addTextChangedListener(new CalculatorTextWatcher(this, 1));
        this.endDateView.setOnClickListener(new CalculatorClickListener(this, 7));
        this.endDateView.addTextChangedListener(new CalculatorTextWatcher(this, 0));
        this.startDateView.setOnClickListener(new CalculatorClickListener(this, 0));
    }

    /**
     * Opens a date dialog set to today's year, month and day (Calendar fields 1, 2 and 5).
     * CalculatorDateListener receives the picked date together with the view to fill.
     */
    public static void showDatePicker(CreditorCalculatorActivity these, TextView targetView) {
        Calendar picker = Calendar.getInstance();
        (new DatePickerDialog(these, 3, new CalculatorDateListener(these, targetView), picker.get(1), picker.get(2), picker.get(5))).show();
    }

    // 校验输入后计算受让金额、利息等并刷新界面
    public static void calcButton(CreditorCalculatorActivity these) {

        // Commas are stripped before the checks, so 1,000.00 passes as 1000.00. An empty,
        // non-numeric or below-0.00001 amount stops the calculation with a message and puts focus
        // on the amount field.
        String AMOUNT = StringUtils2.toStr(these.amountInput.getText()).replace(",", "");
        if (StringUtils2.isEmpty(AMOUNT)) {
            these.amountInput.requestFocus();
            these.showMessage("请输入债权金额");
            return;
        }
        if (!StringUtils2.isNumeric(AMOUNT)) {
            these.amountInput.requestFocus();
            these.showMessage("请输入合法的债权金额");
            return;
        }
        if (Double.valueOf(AMOUNT) < 1.0E-5D) {
            these.amountInput.requestFocus();
            these.showMessage("请输入债权金额");
            return;
        }
        // Interest mode needs both a start date and an end date, because the interest day count
        // comes from them.
        if (!these.flag2) {
            StringUtils2.toStr(these.rateView.getText()).replace(",", "");
            String startDate = StringUtils2.toStr(these.startDateView.getText());
            String endDate = StringUtils2.toStr(these.endDateView.getText());
            if (StringUtils2.isEmpty(startDate)) {
                these.showMessage("请选择初始登记日");
                return;
            }

            if (StringUtils2.isEmpty(endDate)) {
                these.showMessage("请选择变现日");
                return;
            }
        }

        StringUtils2.toStr(these.rateView.getText());
        // principal keeps the entered amount without commas, for the deduction figures at the end.
        String principal = StringUtils2.toStr(these.amountInput.getText()).replace(",", "");
        String transferAmount = "0.00";
        // No-interest mode discounts the amount by the qualaria rate over the remaining days, fills
        // its views and returns early.
        if (these.flag2) {
            String rate = StringUtils2.toStr(these.rateInput.getText());
            if (StringUtils2.isEmpty(rate)) {
                these.rateInput.requestFocus();
                these.showMessage("请输入年利率");
                return;
            }
            if (StringUtils2.isNotEmpty(StringUtils2.toStr(these.amountInput.getText()))) {
                BigDecimal amountAmount = new BigDecimal(StringUtils2.toStr(these.amountInput.getText()).replace(",", ""));
                if (these.flag2) {

                    // day is remainingDays / 365 and the discount is day × rate / 100. Flag true
                    // gives amount × (1 − discount); flag false gives amount ÷ (1 − discount) at 2
                    // decimals with BigDecimal rounding mode 6, ROUND_HALF_EVEN. Example: 10000 at
                    // rate 7.3 over 50 days has a discount of about 0.01, giving 9900.00 or
                    // 10101.01.
                    double day = Double.valueOf(these.remainingDays) / 365.0D;
                    // Dividing by 100 always gives a terminating decimal, so the divide without a
                    // scale cannot throw. new BigDecimal(day) carries the full binary value of the
                    // double, and the %.2f format rounds that away.
                    BigDecimal multiplyRate = (new BigDecimal(day)).multiply(new BigDecimal(rate)).divide(new BigDecimal(100));
                    BigDecimal remainRate = (new BigDecimal(1)).subtract(multiplyRate);
                    transferAmount = String.format(Locale.US, "%.2f", these.flag ? amountAmount.multiply(remainRate) : amountAmount.divide(remainRate, 2, 6));
                }
            } else {
                these.amountInput.requestFocus();
            }

            // amountView must be set before calcInterestAmount runs, because with flag false that
            // method reads its amount back from amountView after removing commas.
            String formattedAmount = AppHelper.formatAmount(transferAmount);
            these.amountView.setText(formattedAmount);
            ((TextView)these.findViewById(R.id.tv_tran_amount1)).setText(formattedAmount);
            ((TextView)these.findViewById(R.id.tv_tran_amount2)).setText(formattedAmount);
            String interestAmount = these.calcInterestAmount();
            these.deductionView.setText(interestAmount);
            ((TextView)these.findViewById(R.id.tv_deduction2)).setText(interestAmount);
            return;
        }

        // In interest mode, rate is the claim's annual rate from rateView. Interest accrues on the
        // entered amount when flag is true, or on calcTransferAmount's result when it is false.
        String rate = StringUtils2.toStr(these.rateView.getText());
        String amount4Interest;
        if (these.flag) {
            amount4Interest = StringUtils2.toStr(these.amountInput.getText());
        } else {
            amount4Interest = these.calcTransferAmount();
        }

        String interestText;
        String interestValue;
        if (StringUtils2.isNotEmpty(amount4Interest)) {
            BigDecimal amountAmount = new BigDecimal(amount4Interest.replace(",", ""));
            // day here is the daily rate, rate / 365, so interest = amount × rate / 365 × days /
            // 100. Example: 10000 at 3.65 over 100 days gives 10000 × 0.01 × 100 / 100 = 100.00.
            // An empty day count from calcYearRate makes the BigDecimal constructor throw, and the
            // catch then sets the interest value to 0.00.
            double day = Double.valueOf(rate) / 365.0D;
            String startDate = StringUtils2.toStr(these.startDateView.getText());
            String endDate = StringUtils2.toStr(these.endDateView.getText());
            interestText = "0.00";
            try {
                String days = CreditorCalculatorActivity.calcYearRate(startDate, endDate);
                BigDecimal interest = amountAmount.multiply(new BigDecimal(day)).multiply(new BigDecimal(days)).divide(new BigDecimal(100));
                interestText = String.format(Locale.US, "%.2f", interest);
                interestValue = interest.toString();
            } catch (Exception e) {
                interestValue = "0.00";
            }
        } else {
            these.amountInput.requestFocus();
            interestValue = "0.00";
            interestText = "0.00";
        }

        these.interestAmount = interestValue;
        these.interestView.setText(interestText);
        double principalValue = StringUtils2.parseDouble(amount4Interest);
        Double total = StringUtils2.parseDouble(interestValue) + principalValue;
        ((TextView)these.findViewById(R.id.tv_tran_amount_sum)).setText(StringUtils2.formatMoney(total));
        these.interestAmount = interestValue;
        // The formatMoney text replaces the plain two-decimal text written just above, while
        // interestAmount keeps the unrounded value for the sums below.
        these.interestView.setText(StringUtils2.formatMoney(interestValue));
        String amount = StringUtils2.toStr(these.amountInput.getText()).replace(",", "");
        // The rate input is copied into qualariaRate, so the discount below uses whatever rate the
        // user last entered.
        these.qualariaRate = StringUtils2.toStr(these.rateInput.getText()).replace(",", "");
        StringUtils2.toStr(these.rateView.getText()).replace(",", "");
        if (StringUtils2.isNotEmpty(amount)) {
            if (these.flag) {
                double amountValue = StringUtils2.parseDouble(amount);
                double sum = StringUtils2.parseDouble(these.interestAmount) + amountValue;
                double day = StringUtils2.parseDouble(these.remainingDays) / 365.0D;
                // The transfer price discounts principal plus interest: (1 − qualariaRate × days /
                // 365 / 100) × sum. Example: sum 10100, rate 7.3, 50 days gives (1 − 0.01) × 10100
                // = 9999.00.
                double result = (1.0D - StringUtils2.parseDouble(these.qualariaRate) * day / 100.0D) * sum;
                StringUtils2.toStr(result);
                transferAmount = StringUtils2.formatMoney(result);
            } else {
                // With flag false, the transfer amount is the entered amount grossed up by
                // calcTransferAmount's division rather than discounted.
                transferAmount = these.calcTransferAmount();
            }
        } else {
            these.amountInput.requestFocus();
        }

        these.amountView.setText(AppHelper.formatAmount(transferAmount));
        ((TextView)these.findViewById(R.id.tv_yet_repur_interest)).setText(StringUtils2.formatMoney(these.interestAmount));
        // With flag true, the deduction is the absolute gap between principal plus interest and
        // the transfer amount, e.g. 10100 − 9999.00 = 101.00. With flag false, the repurchase sum
        // is the transfer amount plus interest, and the deduction is that sum minus the entered
        // principal, shown with its sign.
        if (these.flag) {
            double principalAmount = StringUtils2.parseDouble(principal);
            double sum = StringUtils2.parseDouble(these.interestAmount) + principalAmount;
            ((TextView)these.findViewById(R.id.tv_tran_amount_sum)).setText(StringUtils2.formatMoney(Double.valueOf(sum)));
            ((TextView)these.findViewById(R.id.tv_tran_amount1)).setText(AppHelper.formatAmount(transferAmount));
            double difference = sum - StringUtils2.parseDouble(transferAmount);
            these.deductionView.setText(StringUtils2.formatMoney(Double.valueOf(Math.abs(difference))));
        } else {
            double transferValue = StringUtils2.parseDouble(transferAmount);
            double sum = StringUtils2.parseDouble(these.interestAmount) + transferValue;
            ((TextView)these.findViewById(R.id.tv_tran_amount_sum)).setText(StringUtils2.formatMoney(Double.valueOf(sum)));
            ((TextView)these.findViewById(R.id.tv_tran_amount2)).setText(AppHelper.formatAmount(transferAmount));
            ((TextView)these.findViewById(R.id.tv_tran_amount_Repurchase)).setText(StringUtils2.formatMoney(Double.valueOf(sum)));
            double difference = sum - StringUtils2.parseDouble(principal);
            ((TextView)these.findViewById(R.id.tv_deduction2)).setText(StringUtils2.formatMoney(Double.valueOf(difference)));
        }
    }

    /**
     * Applies the same discount as no-interest mode, using the rate input and the stored
     * remainingDays rather than the date views. An empty amount yields 0.00 and moves focus to the
     * amount field. An empty rate input makes new BigDecimal throw to the caller.
     */
    public final String calcTransferAmount() {
        String rate = StringUtils2.toStr(this.rateInput.getText());
        String result;
        if (StringUtils2.isNotEmpty(StringUtils2.toStr(this.amountInput.getText()))) {
            BigDecimal amount = new BigDecimal(StringUtils2.toStr(this.amountInput.getText()).replace(",", ""));
            double day = Double.valueOf(this.remainingDays) / 365.0D;
            BigDecimal multiplyRate = (new BigDecimal(day)).multiply(new BigDecimal(rate)).divide(new BigDecimal(100));
            BigDecimal remainRate = (new BigDecimal(1)).subtract(multiplyRate);
            remainRate = this.flag ? amount.multiply(remainRate) : amount.divide(remainRate, 2, 6);
            result = String.format(Locale.US, "%.2f", remainRate);
        } else {
            this.amountInput.requestFocus();
            result = "0.00";
        }

        return result;
    }

    /**
     * Interest over the remaining days at the qualaria rate. With flag false it uses the amount
     * shown in amountView (commas stripped) instead of the entered amount, so amountView must
     * already hold a number.
     */
    public final String calcInterestAmount() {
        String rate = StringUtils2.toStr(this.rateInput.getText());
        String result;
        if (StringUtils2.isNotEmpty(StringUtils2.toStr(this.amountInput.getText()))) {
            BigDecimal amount = new BigDecimal(StringUtils2.toStr(this.amountInput.getText()).replace(",", ""));
            // interest = amount × remainingDays / 365 × rate / 100, so 10000 over 50 days at 7.3
            // gives 100.00. Both branches use this formula and differ only in which amount they
            // read.
            double day = Double.valueOf(this.remainingDays) / 365.0D;
            if (this.flag) {
                BigDecimal interest = amount.multiply(new BigDecimal(day)).multiply(new BigDecimal(rate)).divide(new BigDecimal(100));
                result = String.format(Locale.US, "%.2f", interest);
            } else {
                amount = new BigDecimal(StringUtils2.toStr(this.amountView.getText()).replace(",", ""));
                BigDecimal interest = amount.multiply(new BigDecimal(day)).multiply(new BigDecimal(rate)).divide(new BigDecimal(100));
                result = String.format(Locale.US, "%.2f", interest);
            }
        } else {
            this.amountInput.requestFocus();
            result = "0.00";
        }

        return result;
    }

    /**
     * When isStatus1000Or1001 accepts the body, the body is cast to SafeJsonObject to read its
     * result object. Only the getCrd2CashYearRate reply is used, and a missing PARAMVALUE becomes
     * an empty string through optString. Other statuses show the body's msg. Every exception,
     * including a missing msg key, is only printed.
     */
    @Override
    public final void handleResponse(Object result, ResultCode tranResultCode) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject jsonWrapper = response.body;
                if (ApiResponse.isStatus1000Or1001(jsonWrapper)) {
                    jsonWrapper = ((SafeJsonObject) jsonWrapper).getSafeJsonObject("result");
                    if ("DeptQualariaBusiness.getCrd2CashYearRate".equals(response.message)) {
                        this.qualariaRate = jsonWrapper.optString("PARAMVALUE");
                        this.rateInput.setText(this.qualariaRate);
                    }
                } else {
                    this.showMessage(jsonWrapper.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 两个日期之间的天数，为负时按 0 处理
    public static String calcYearRate(String startDate, String endDate) {
        // date3 stays empty when either date fails to parse, and that empty string is returned
        // unchanged; calcButton then gets a constructor failure and falls back to 0.00 interest. A
        // reversed range, whose day count carries a minus sign, gives 0.
        String date3 = "";

        try {
            date3 = StringUtils2.daysBetween(StringUtils2.parseDate(startDate), StringUtils2.parseDate(endDate));
        } catch (ParseException p) {
        }

        return date3.contains("-") ? "0" : date3;
    }
}
