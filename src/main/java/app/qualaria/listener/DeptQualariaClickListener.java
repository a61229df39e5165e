/*
 * Handles every tap on the debt-transfer screen in one listener, where the action code given at
 * construction picks one branch of the switch in onClick. The branches read and write the
 * activity's public fields and its static fields directly: the customer number and name edits,
 * paramMap, amountText, feeType, feeAmount and the buttons. The activity must therefore have
 * filled these before any tap. One branch builds a preview popup from the entered amount, price
 * and remaining days. Another sends the typed fields as JSON to the contract preview. The default
 * branch checks the whole form, then disables submit, sets pendingConfirm and re-queries the fee
 * instead of finishing the submission here.
 */
package app.qualaria.listener;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteActivity;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.zbar.CaptureActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.util2.StringUtils2;
import app.api.CreditRequests;
import ui.TextUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【债权转让】债权转让Activity点击事件
 */
public final class DeptQualariaClickListener implements View.OnClickListener {

    /**
     * Action code chosen at construction. Codes 0 to 8 each have their own branch, and any other
     * value falls to the default submit branch.
     */
    private final int action;
    /**
     * Screen whose fields this listener reads and changes. The listener keeps it for its whole
     * life and never replaces it.
     */
    private final DeptQualariaActivity activity;

    public DeptQualariaClickListener(DeptQualariaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Turns text that Double.parseDouble rejects into 0, so bad input is compared as zero. For
     * example "12a" gives 0, which fails the amount check at the 0.00001 floor but passes the
     * price check for negatives.
     */
    private static double parseOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in break or return, so each tap runs exactly one branch.
        switch (this.action) {
            case 0: {
                // Back button: the customer number and name are copied to SelectCrdListActivity
                // only as a pair. If either is empty, both are cleared there, so that screen never
                // gets half a customer.
                if (!StringUtils2.isEmpty(DeptQualariaActivity.custNo) && !StringUtils2.isEmpty(DeptQualariaActivity.custName)) {
                    SelectCrdListActivity.custNo = DeptQualariaActivity.custNo;
                    SelectCrdListActivity.custName = DeptQualariaActivity.custName;
                } else {
                    SelectCrdListActivity.custNo = "";
                    SelectCrdListActivity.custName = "";
                }
                // Finishing happens after the statics are set, so the previous screen already sees
                // the new values when it resumes.
                activity.finish();
                break;
            }
            case 1: {
                // Fill-maximum button: with feeType "1" the ceiling is canUseMoney passed through
                // formatMoney; with any other fee type it is maxTransferAmount as stored.
                activity.amountEdit.requestFocus();
                if ("1".equals(activity.feeType)) {
                    activity.amountEdit.setText(StringUtils2.formatMoney(activity.canUseMoney));
                } else {
                    activity.amountEdit.setText(activity.maxTransferAmount);
                }
                // Moves the cursor to the end of the text just filled in.
                activity.amountEdit.setSelection(activity.amountEdit.getText().length());
                // Commas are stripped so that amountText and the fee query get a plain number, for
                // example "1,234.50" becomes "1234.50".
                activity.amountText = activity.amountEdit.getText().toString().replace(",", "");
                // 重新获取手续费
                activity.queryTransferFee(activity.amountText);
                break;
            }
            case 2: {
                // Preview popup branch: paramMap is the activity's static map, and REMAININGDAYS
                // is read from it.
                HashMap<String, Object> map = DeptQualariaActivity.paramMap;
                // Inflated with no parent view, because the view becomes the popup's content
                // below.
                View parent = LayoutInflater.from(activity).inflate(R.layout.act_debt_inslider, null);
                // Stores the comma-free amount in amountText as a side effect, even when
                // validation below rejects it.
                activity.amountText = activity.amountEdit.getText().toString().replace(",", "");
                String priceText = activity.priceEdit.getText().toString().replace(",", "");
                // Compares only against the literal text "0", so a value such as "0.00" is not
                // caught by this check.
                if (StringUtils2.isEmpty(activity.amountText)
                        || "0".equals(activity.amountText)) {
                    activity.showMessage("债权转让数额不能为空或0");
                } else if (StringUtils2.isEmpty(priceText)
                        || "0".equals(priceText)) {
                    activity.showMessage("抵付金额不能为空或0");
                } else {
                    // The interest, profit and rate fields are filled only when both values are
                    // numeric. Otherwise the popup still opens, showing the layout's own texts.
                    if (StringUtils2.isNumber(priceText)
                            && StringUtils2.isNumber(activity.amountText)) {
                        // String.valueOf turns a missing map entry into the text "null", which
                        // then fails the day check below.
                        String remainDays = String.valueOf(map.get("REMAININGDAYS"));
                        // The due amount is taken from the visible text view, not from paramMap.
                        String dueAmount = ((TextView) activity.findViewById(R.id.tv_dueamount))
                                .getText().toString().trim();
                        String rateStr = activity.rate;
                        // A rate that cannot be parsed becomes 0, which routes the work to the
                        // amount-based else branch.
                        double rate = 0;
                        try {
                            rate = Double.parseDouble(rateStr);
                        } catch (Exception e) {
                            rate = 0;
                        }
                        String rateTxt;
                        String interestRateTxt;
                        String profitRate;
                        // A positive rate measures the discount against the due amount; otherwise
                        // it is measured against the amount entered.
                        if (rate > 0) {
                            // Discount equals due minus price, for example 1000 - 950 = 50 before
                            // money formatting.
                            rateTxt = StringUtils2.formatMoney(StringUtils2.toDouble(dueAmount)
                                    - StringUtils2.toDouble(priceText));
                            // Profit rate equals discount divided by due, times 100; for example
                            // 50 / 1000 * 100 = 5, shown with a "%" unit.
                            profitRate = StringUtils2.formatMoney((StringUtils2.toDouble(dueAmount)
                                    - StringUtils2.toDouble(priceText))
                                    / StringUtils2.toDouble(dueAmount)
                                    * 100);
                            // 剩余天数须为0或不超过int范围的正整数
                            boolean validDays;
                            // "0" is accepted after trimming. Any other value must be no longer
                            // than the 10 digits of Integer.MAX_VALUE and match the pattern of
                            // digits with no leading zero, so "30" passes while "030" and "null"
                            // show "--". The group in the pattern is optional, so an empty string
                            // also matches.
                            if ("0".equals(remainDays.trim())) {
                                validDays = true;
                            } else {
                                String maxInt = String.valueOf(Integer.MAX_VALUE);
                                validDays = remainDays.length() > maxInt.length() ? false
                                        : Pattern.compile("^(([1-9](\\d*)))?").matcher(remainDays).matches();
                            }
                            if (validDays) {
                                // The annual rate is computed from the due amount, the price and
                                // the days, and shown with a "%" unit.
                                interestRateTxt = BaseActivity.calcAnnualRate(dueAmount, priceText,
                                        remainDays);
                                TextUtil.setTextWithUnit(interestRateTxt,
                                        "%", (TextView) parent
                                                .findViewById(R.id.tv_interest_rate));
                            } else {
                                ((TextView) parent
                                        .findViewById(R.id.tv_interest_rate)).setText("--");
                            }

                        } else {
                            // Without a positive rate, the discount is the entered amount minus
                            // the price. The change rate and annual rate are then computed from
                            // the entered amount.
                            rateTxt = StringUtils2.formatMoney(StringUtils2.toDouble(activity.amountText)
                                    - StringUtils2.toDouble(priceText));
                            profitRate = BaseActivity.calcChangeRate(activity.amountText, priceText);
                            interestRateTxt = BaseActivity.calcAnnualRate(activity.amountText, priceText,
                                    remainDays);
                            TextUtil.setTextWithUnit(interestRateTxt,
                                    "%", (TextView) parent
                                            .findViewById(R.id.tv_interest_rate));
                        }
                        ((TextView) parent
                                .findViewById(R.id.tv_interest)).setText(rateTxt);
                        // The profit rate comes from whichever branch ran above and is shown with
                        // a "%" unit.
                        TextUtil
                                .setTextWithUnit(profitRate,
                                        "%", (TextView) parent
                                                .findViewById(R.id.tv_profit_rate));
                    }

                    // Full width with content height, and focusable so that the popup takes key
                    // and touch focus. The popup is stored on the activity so other code can reach
                    // it.
                    activity.popupWindow = new PopupWindow(parent, LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT, true);
                    activity.popupWindow.setContentView(parent);
                    activity.popupWindow.setFocusable(true);
                    // 设置动画效果
                    activity.popupWindow.setAnimationStyle(R.style.slide_in_up_style);
                    // 实例化一个ColorDrawable颜色为半透明
                    ColorDrawable dw = new ColorDrawable(0xb0000000);
                    // The semi-transparent ColorDrawable becomes the popup window's background.
                    activity.popupWindow.setBackgroundDrawable(dw);

                    // The popup is anchored to the decor view at the bottom with no offset, so it
                    // enters from the bottom edge using the slide-in style.
                    activity.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                            0);
                    // Touch handling on the popup content is handed to a listener built with the
                    // activity, code 1 and the content view.
                    parent.setOnTouchListener(new com.google.android.material.textfield.PreviewPopupTouchListener(activity, 1, parent));
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // peekDecorView returns null if the window has no decor yet, so the keyboard
                    // is hidden only when a window token exists.
                    View v = activity.getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                break;
            }
            // Help text explaining what to enter as the consideration.
            case 3: {
                activity.showMessage("请根据本次债权转让的实际用途填写对价，抵付填抵付的债务金额。");
                break;
            }
            case 4: {
                // The protocol page URL is read from resources and passed to WebviewActivity under
                // the TRANSURL extra.
                Intent intent = new Intent();
                intent.putExtra("TRANSURL",
                        activity.getResources().getString(R.string.url_zqcessionproto));
                intent.setClass(activity, WebviewActivity.class);
                activity.startActivity(intent);
                break;
            }
            case 5: {
                // Contract preview needs these five to be non-empty: the selected debt, the
                // available-money text, the customer number, the customer name and the amount.
                // Otherwise one "fill in everything" message is shown.
                HashMap<String, Object> map = DeptQualariaActivity.paramMap;
                if ((!StringUtils2.isEmpty(String
                        .valueOf(((TextView) activity.findViewById(R.id.tv_select_debt))
                                .getText()))
                        && !StringUtils.isEmpty(String
                        .valueOf(activity.canUseMoneyView.getText()))
                        && !StringUtils2.isEmpty(String
                        .valueOf(DeptQualariaActivity.custNoEdit.getText()))
                        && !StringUtils2.isEmpty(String
                        .valueOf(DeptQualariaActivity.custNameEdit.getText())))
                        && !StringUtils2.isEmpty(activity.amountEdit.getText()
                        .toString())) {
                    // The amount must pass isValidAmount after commas are removed.
                    if (!StringUtils2.isValidAmount(activity.amountEdit
                            .getText().toString().replace(",", ""))) {
                        activity.amountEdit.requestFocus();
                        activity.showMessage("请输入债权转让数额");
                    } else if (StringUtils2.isEmpty(activity.priceEdit
                            .getText().toString())) {
                        activity.priceEdit.requestFocus();
                        activity.showMessage("请输入债权转让对价");
                    } else if (parseOrZero(activity.priceEdit
                            .getText().toString().replace(",", "")) < 0.0) {
                        activity.priceEdit.requestFocus();
                        activity.showMessage("请输入债权转让对价");
                    } else {
                        // The exact text "0" skips the pattern. Any other price must be 0 or an
                        // integer with no leading zero, optionally followed by a dot and at least
                        // one digit. So "12.5" passes while "012", "12." and ".5" fail. The return
                        // leaves onClick at once.
                        String big = activity.priceEdit.getText()
                                .toString().replace(",", "");
                        if (!"0".equals(big.trim())) {
                            if (!Pattern.compile(
                                            "^(([1-9](\\d*))|0)(\\.((\\d){1,})$)?")
                                    .matcher(big).matches()) {
                                activity.priceEdit.requestFocus();
                                activity.showMessage("请输入债权转让对价");
                                return;
                            }
                        }

                        // With org.json, putting a null value removes the key, so an entry missing
                        // from paramMap is left out of the payload.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("CRDCODE", map.get("CRDCODE"));
                            json.put("ORGNAME", map.get("ORGNAME"));
                            // The payload key CRDBACKDATE is filled from paramMap's BACKBUYDATE
                            // entry.
                            json.put("CRDBACKDATE", map.get("BACKBUYDATE"));
                            json.put("INCUSTNAME", String
                                    .valueOf(DeptQualariaActivity.custNameEdit.getText()));
                            json.put("CRDMONEY", activity.amountEdit
                                    .getText().toString().replace(",", ""));
                            json.put("PRICE", activity.priceEdit
                                    .getText().toString().replace(",", ""));
                            json.put("CRDID", map.get("CRDID"));
                            json.put("OUTCUSTNAME",
                                    androidx.media.UserSession.getInstance().getCustName());
                            json.put("ISDIFU", "0");
                            json.put("STTLTYPE", activity.feeType);
                            json.put("FEE", activity.feeAmount);
                            // FEEPAYER is "0" when feePayerIsOut is true and "1" otherwise.
                            json.put("FEEPAYER", activity.feePayerIsOut ? "0" : "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent();
                        // The preview screen receives the payload as one JSON string under the
                        // "data" extra.
                        intent.putExtra("data", json.toString());
                        intent.setClass(activity, ContractPreviewActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    activity.showMessage("请先将债权出让信息填写完整");
                }
                break;
            }
            case 6: {
                Intent intent = new Intent();
                // Opens the favourite-customer screen tagged with where it came from; its result
                // returns under request code 9001.
                intent.setClass(activity, MyCustFavoriteActivity.class);
                intent.putExtra("FROM", "DeptQualariaActivity");
                activity.startActivityForResult(intent, 9001);
                break;
            }
            case 7: {
                Intent intent = new Intent();
                // Opens the scanner with an int "data" extra; its result returns under request
                // code 9002.
                intent.setClass(activity, CaptureActivity.class);
                intent.putExtra("data", 21);
                activity.startActivityForResult(intent, 9002);
                break;
            }
            case 8: {
                // Adding a common customer needs both the number and the name. It refuses the
                // number of the user who is logged in, and on that path it re-enables the submit
                // button.
                String custName = String.valueOf(DeptQualariaActivity.custNameEdit.getText());
                String custNo = String.valueOf(DeptQualariaActivity.custNoEdit.getText());
                if (StringUtils2.isEmpty(custNo)
                        || StringUtils2.isEmpty(custName)) {
                    activity.showMessage("请填写客户号和客户名称！");
                    return;
                }
                String userCd = androidx.media.UserSession.getInstance().getUserNo();
                if (custNo.equals(userCd)) {
                    activity.showMessage("添加的常用客户不能是当前登录客户!");
                    DeptQualariaActivity.custNoEdit.requestFocus();
                    activity.submitButton.setEnabled(true);
                    return;
                }
                try {
                    // The request is sent through a new CreditRequests built with code 10; a
                    // JSONException is only printed.
                    new CreditRequests(activity, 10)
                            .addCommonCustomer(custNo, custName, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Only acts while the submit button is enabled. A submit that passes every check
                // leaves the button disabled, so repeated taps do nothing until it is enabled
                // again.
                if (activity.submitButton.isEnabled()) {
                    // A failed earlier fee query blocks submission and shows that query's stored
                    // error message.
                    if (!activity.feeQueryOk) {
                        activity.showMessage(activity.feeErrorMsg);
                        return;
                    }

                    String custName = String.valueOf(DeptQualariaActivity.custNameEdit
                            .getText());
                    String custNo = String.valueOf(DeptQualariaActivity.custNoEdit
                            .getText());
                    androidx.media.UserSession.getInstance().getMobile();
                    String canUseMoney = String.valueOf(activity.canUseMoneyView
                            .getText()).replace(",", "");
                    String saleCrdNum = String.valueOf(activity.amountEdit
                            .getText()).replace(",", "");
                    String dueAmount = String.valueOf(activity.priceEdit
                            .getText()).replace(",", "");

                    // A do-while(false) block: each failed check breaks out to the line after the
                    // loop, which re-enables submit. Only the fully valid path returns with the
                    // button still disabled.
                    do {
                        if (StringUtils2.isEmpty(activity.amountEdit.getText()
                                .toString())) {
                            activity.amountEdit.requestFocus();
                            activity.showMessage("请输入债权转让数额");
                            break;
                        } else if (parseOrZero(activity.amountEdit
                                .getText().toString().replace(",", "")) < 0.00001) {
                            activity.amountEdit.requestFocus();
                            activity.showMessage("请输入债权转让数额");
                            break;
                        } else if (!StringUtils2.isValidAmount(activity.amountEdit
                                .getText().toString().replace(",", ""))) {
                            activity.amountEdit.requestFocus();
                            activity.showMessage("请输入债权转让数额");
                            break;
                        }

                        // The same price pattern as the preview branch, so a rejected price here
                        // breaks out instead of returning.
                        String big = activity.priceEdit.getText()
                                .toString().replace(",", "");
                        if (!"0".equals(big.trim())) {
                            if (!Pattern.compile(
                                            "^(([1-9](\\d*))|0)(\\.((\\d){1,})$)?")
                                    .matcher(big).matches()) {
                                activity.priceEdit.requestFocus();
                                activity.showMessage("请输入债权转让对价");
                                break;
                            }
                        }
                        // BigDecimal compares exact decimals, so an amount of 1200 against 1000
                        // available is rejected.
                        BigDecimal b1 = new BigDecimal(saleCrdNum.replace(
                                ",", ""));
                        BigDecimal b2 = new BigDecimal(canUseMoney.replace(
                                ",", ""));

                        if (b2.compareTo(b1) < 0) {
                            activity.showMessage("本次出让数额不能超过最大可转让数额，请重新输入");
                            activity.amountEdit.requestFocus();
                            break;
                        }
                        if (StringUtils2.isEmpty(activity.priceEdit.getText()
                                .toString())) {
                            activity.priceEdit.requestFocus();
                            activity.showMessage("请输入债权转让对价");
                            break;
                        } else if (Double.valueOf(activity.priceEdit.getText()
                                .toString().replace(",", "")) < 0.0) {
                            activity.priceEdit.requestFocus();
                            activity.showMessage("请输入债权转让对价");
                            break;
                        }

                        // 本期转让总金额
                        String amount;
                        // The same ceiling as the fill-maximum branch. It is compared with
                        // activity.amountText, the value last stored by a fill, preview or submit.
                        if ("1".equals(activity.feeType)) {
                            amount = StringUtils2.formatMoney(activity.canUseMoney);
                        } else {
                            amount = activity.maxTransferAmount;
                        }
                        if (StringUtils2.toDouble(activity.amountText) > StringUtils2.toDouble(
                                amount)) {
                            // 转让数量大于剩余        可转份数
                            activity.showMessage("债权余额不足，最多只能转让" + amount + "元。");
                            break;
                        }

                        // With a numeric rate, the price may not exceed the due amount shown on
                        // screen; otherwise it may not exceed the entered amount. For example, a
                        // due amount of 1000 with a price of 1001 is rejected.
                        if (StringUtils2.isNumber(activity.rate)) {
                            String price = String
                                    .valueOf(((TextView) activity
                                            .findViewById(R.id.tv_dueamount))
                                            .getText());
                            if (StringUtils2.toDouble(dueAmount) > StringUtils2.toDouble(price)) {
                                activity.showMessage("抵付金额不能大于实际转让的债权数额，请检查！");
                                break;
                            }
                        } else {
                            if (StringUtils2.toDouble(dueAmount) > StringUtils2.toDouble(saleCrdNum)) {
                                activity.showMessage("抵付金额不能大于实际转让的债权数额，请检查！");
                                break;
                            }
                        }
                        // The transferee needs both a number and a name, and the number may not
                        // equal the logged-in user's own.
                        if (StringUtils2.isEmpty(custNo)) {
                            DeptQualariaActivity.custNoEdit.requestFocus();
                            activity.showMessage("请输入受让人客户号");
                            break;
                        } else if (StringUtils2.isEmpty(custName)) {
                            DeptQualariaActivity.custNameEdit.requestFocus();
                            activity.showMessage("请输入受让人名称");
                            break;
                        } else if (androidx.media.UserSession.getInstance()
                                .getUserNo().equals(custNo)) {
                            DeptQualariaActivity.custNoEdit.requestFocus();
                            activity.showMessage("债权受让人不能是自己！");
                            break;
                        }

                        // The protocol check box must be ticked before anything is stored or sent.
                        if (!activity.checkBox.isChecked()) {
                            activity.showMessage(activity
                                    .getString(R.string.info_pleaseAgreeProtocol));
                            break;
                        } else {
                            // STTLTYPE and FEE are written into the shared static paramMap. Submit
                            // is then disabled, pendingConfirm is set and the fee is queried again
                            // for the current amount, and the method returns without re-enabling
                            // the button.
                            HashMap<String, Object> map = DeptQualariaActivity.paramMap;
                            map.put("STTLTYPE", activity.feeType);
                            map.put("FEE", activity.feeAmount);
                            // 交易中，防止重复提交。
                            activity.submitButton.setEnabled(false);
                            activity.pendingConfirm = true;
                            activity.amountText = activity.amountEdit
                                    .getText().toString().replace(",", "");
                            activity.queryTransferFee(activity.amountText);
                            return;
                        }
                    } while (false);
                    // Reached only through a break from a failed check, so the user can correct
                    // the form and tap again.
                    activity.submitButton.setEnabled(true);
                }
                break;
            }
        }

    }
}
