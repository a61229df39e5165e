/*
 * Handles clicks on the finance-request screen. Tag 0 opens a web page, and any other tag checks
 * the credit transfer form and submits it. The checks read the amount, price and date fields and
 * the creditor record in the activity's transferCrdData map. They stop at the first rule that
 * fails, show a message and usually focus the field at fault. Only when the checks pass are the
 * form values written back into transferCrdData and a CreditRequests submission started, so that
 * map is the state this listener shares with the activity and the request.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;

import java.math.BigDecimal;

import org.json.JSONException;

import androidx.media.UserSession;

import app.api.CreditRequests;

import app.util2.CommonUtils;

import app.util2.StringUtils2;

import ui.TextUtil;

/**
 * Holds the owning activity and a tag fixed at construction; the tag alone decides which branch
 * onClick runs.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int tag;
    public final IWantToFinanceActivity activity;

    public ActionClickListener(IWantToFinanceActivity activity, int tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tag 0 is the agreement link; every other value, not only 1, falls into the submit path.
        switch (tag) {
            case 0:
                Intent intent = new Intent();
                // The page address travels in the TRANSURL extra, read from the zc_fwhxy string
                // resource, for WebviewActivity to load.
                intent.putExtra("TRANSURL", activity.getResources().getString(R.string.zc_fwhxy));
                intent.setClass(activity, WebviewActivity.class);
                activity.startActivity(intent);
                break;
            default: //点击下一步
                // A tap blocked by isClickAllowed, or made while the next button is disabled, does
                // nothing and shows no message.
                if (CommonUtils.isClickAllowed()) {
                    if (activity.nextButton.isEnabled()) {
                        // Commas are stripped so formatted input such as 1,000.50 parses as
                        // 1000.50 below; the cleaned amount is also kept on the activity, where
                        // later steps read it.
                        activity.transferAmount = activity.amountEdit.getText().toString().replace(",", "");//债权转让数额
                        String salePrice = activity.priceEdit.getText().toString().replace(",", "");// 转让对价
                        String expireDate = activity.dateEdit.getText().toString();//截止日期
                        // 债权转让数据验证
                        if (StringUtils2.isEmpty(StringUtils2.nullToEmpty(activity.transferCrdData.get("BANKACCOUNTNO")))) {
                            // 未绑定银行卡
                            activity.showPopupMessage("请先绑定银行卡", new FinanceDialogClickListener(activity, 0));
                        } else if (StringUtils2.isEmpty(activity.transferAmount)) {
                            // 未输入债权转让数额
                            activity.showMessage("请输入债权转让数额");
                            activity.amountEdit.requestFocus();
                        } else if (StringUtils2.isEmpty(salePrice)) {
                            // 未输转让对价
                            activity.showMessage("请输入债权转让对价");
                            activity.priceEdit.requestFocus();
                        } else if (StringUtils2.isEmpty(expireDate)) {
                            // 未选择截止日期
                            activity.showMessage("请选择截止日期");
                            // In touch mode a view only takes focus if it is focusable in touch
                            // mode, so that flag is set before requestFocus.
                            activity.dateEdit.setFocusableInTouchMode(true);
                            activity.dateEdit.requestFocus();
                        } else {
                            // BigDecimal makes the sign and upper-bound checks exact on the
                            // decimal text, while the price ceilings further down are compared as
                            // doubles.
                            BigDecimal amountBig = new BigDecimal(activity.transferAmount);
                            BigDecimal saleBig = new BigDecimal(salePrice);
                            BigDecimal canuseBig = new BigDecimal(
                                    StringUtils2.nullToEmpty(activity.transferCrdData.get("CANUSEDMONEY")));
                            String dueDate = StringUtils2.nullToEmpty(activity.transferCrdData.get("DUEDATE"));
                            // maxDiscount is the rate shown in rateText with its percent sign
                            // removed, so 12.5% becomes 12.5.
                            double maxDiscount = StringUtils2.toDouble(
                                    activity.rateText.getText().toString().replace("%", ""));
                            // A DISCONTMAX value that is missing or not numeric leaves discntMax
                            // at 0.0, and the rule below applies only when it is positive, so that
                            // case skips the discount-rate limit.
                            double discntMax = 0.0;
                            String discntMaxStr = StringUtils2.nullToEmpty(activity.transferCrdData.get("DISCONTMAX"));
                            try {
                                discntMax = Double.parseDouble(discntMaxStr);
                            } catch (Exception ignored) {

                            }
                            // The checks run in order and the first failure wins: amount above
                            // zero, amount within CANUSEDMONEY, price above zero, then rate within
                            // DISCONTMAX.
                            if (amountBig.compareTo(new BigDecimal("0")) <= 0) {
                                // 转让数额必须大于0
                                activity.showMessage("转让数额必须大于0");
                                activity.amountEdit.requestFocus();
                            } else if (amountBig.compareTo(canuseBig) > 0) {
                                // 转让数额不能大于可转让数额
                                activity.showMessage("转让数额不能大于可转让数额");
                                activity.amountEdit.requestFocus();
                            } else if (saleBig.compareTo(new BigDecimal("0")) <= 0) {
                                // 转让价必须大于0
                                activity.showMessage("转让价必须大于0");
                                activity.priceEdit.requestFocus();
                            } else if (discntMax > 0 && maxDiscount > discntMax) {
                                activity.showMessage("债权转让折价率不能大于["
                                        + StringUtils2.formatDouble(discntMax) + "%]");
                                activity.priceEdit.requestFocus();
                            } else {
                                // The price ceiling depends on rate and surplusDays. With a rate
                                // and surplusDays equal to 长期有效, the price may reach 150% of
                                // amount plus unpaid interest. With a rate and any other
                                // surplusDays, it may reach amount plus interest. Without a rate,
                                // it may reach only the amount.
                                if (StringUtils2.isNotEmpty(activity.rate)) {
                                    String interestSum = activity.interestText.getText().toString()
                                            .trim();// 未付利息
                                    if ("长期有效".equals(activity.surplusDays)) {
                                        double interest = StringUtils2.toDouble(interestSum);
                                        double amount = StringUtils2.toDouble(activity.transferAmount);
                                        // Example: amount 1000 and interest 50 give (1000 + 50) *
                                        // 1.5 = 1575, so a price of 1600 is rejected.
                                        double maxPrice = (interest + amount) * 1.5;
                                        double price = StringUtils2.toDouble(salePrice);
                                        if (price > maxPrice) {// 转让价不得高于所转让债权本息的150%
                                            activity.showMessage("转让价不得高于所转让债权本息的150%（即"
                                                    + StringUtils2.formatDouble(maxPrice) + "元）");
                                            // These price failures return at once and, unlike the
                                            // earlier checks, move no focus.
                                            return;
                                        }
                                    } else {
                                        double interest = StringUtils2.toDouble(interestSum);
                                        double amount = StringUtils2.toDouble(activity.transferAmount);
                                        // Example: amount 1000 and interest 50 give a ceiling of
                                        // 1050.
                                        double maxPrice = interest + amount;
                                        double price = StringUtils2.toDouble(salePrice);
                                        if (price > maxPrice) {// 转让价不得高于所转让债权的到期本息
                                            activity.showMessage("转让价不得高于所转让债权的到期本息"
                                                    + StringUtils2.formatDouble(maxPrice) + "元");
                                            return;
                                        }
                                    }
                                } else {
                                    double price = StringUtils2.toDouble(salePrice);
                                    double amount = StringUtils2.toDouble(activity.transferAmount);
                                    // Example: an amount of 1000 allows a price up to 1000, and
                                    // 1000.01 is rejected.
                                    if (price > amount) {// 转让价不得高于所转让债权的数额
                                        activity.showMessage("转让价不得高于所转让债权的数额"
                                                + activity.transferAmount + "元");
                                        return;
                                    }
                                }
                                // 截止日期为负，则表示截止日期已逾期
                                long expiredays = IWantToFinanceActivity.daysUntil(expireDate);
                                // An expiredays value from 0 through 30 passes; 31 or any negative
                                // value fails.
                                if (expiredays > 30 || expiredays <= -1) {
                                    activity.showMessage("截止日期最长不能超过30天或小于当前日期");
                                    activity.dateEdit.setFocusableInTouchMode(true);
                                    activity.dateEdit.requestFocus();
                                    // 距债权到期日不足3天
                                } else if (!"长期有效".equals(activity.surplusDays)
                                        && IWantToFinanceActivity.daysUntil(dueDate) <= 3) {
                                    // For a credit that is not 长期有效, the due date must be more
                                    // than 3 days away; a daysUntil result of 3 or less is
                                    // rejected.
                                    activity.showMessage("融资信息最长有效期不得超过债权到期日前3天");
                                    activity.dateEdit.setFocusableInTouchMode(true);
                                    activity.dateEdit.requestFocus();
                                } else {// 保存数据
                                    // Values are written only after every check above has passed;
                                    // they overwrite what a previous attempt stored, and CRDAMOUNT
                                    // and SALEPRICE keep the comma-free text.
                                    activity.transferCrdData.put("CRDAMOUNT", activity.transferAmount);//可转让数值
                                    activity.transferCrdData.put("SALEPRICE", salePrice);// 转让价
                                    activity.transferCrdData.put("EXPIREDATE", expireDate);// 截止日期
                                    String bankRate = activity.rateText.getText().toString().replace("%", "");
                                    // The stored rate is reread from rateText as text rather than
                                    // taken from maxDiscount, so it keeps the shown digits without
                                    // the percent sign.
                                    activity.transferCrdData.put("RATEDISCOUNT", bankRate);// 折价率
                                    String linkMan = TextUtil.getText(activity.bankAccountEdit);
                                    activity.transferCrdData.put("LINKMAN", linkMan);// 联系人
                                    // The contact phone comes from sellerNameEdit (et_Tel). It must
                                    // be non-empty and pass isMobile before the remaining fields
                                    // are stored.
                                    String mobile = TextUtil.getText(activity.sellerNameEdit);
                                    // A failed phone check stops here, but the values put above
                                    // stay in transferCrdData.
                                    if (StringUtils2.isEmpty(mobile)) {
                                        activity.showMessage("联系电话不能为空");
                                    } else if (!StringUtils2.isMobile(mobile)) {
                                        activity.showMessage("不合法的手机号：" + mobile);
                                    } else {
                                        activity.transferCrdData.put("MOBILE", mobile);
                                        activity.transferCrdData.put("STTLTYPE", activity.selectedSttlType);
                                        activity.transferCrdData.put("FEE", activity.fee);
                                        // FEEPAYER is 0 when the seller pays the fee and 1
                                        // otherwise.
                                        activity.transferCrdData.put("FEEPAYER", activity.payerIsSeller ? "0" : "1");
                                        activity.transferCrdData.put("CRDFEENOINTEREST", activity.feeNoInterest);
                                        EditText other_requre = activity.findViewById(R.id.other_requre);
                                        activity.transferCrdData.put("ADDINFO", other_requre.getText()
                                                .toString().trim());// 补充说明
                                        CheckBox isReadCheckBox = activity.findViewById(R.id.rgzrdq_check);
                                        // The agreement box is tested after all fields are stored,
                                        // so an unticked box still leaves the map filled in.
                                        if (!isReadCheckBox.isChecked()) {
                                            activity.showMessage(activity.getString(R.string.view_readagreen));
                                        } else {
                                            //发起债权融资
                                            CreditRequests creditRequests = new CreditRequests(activity, 23);
                                            try {
                                                // The request is built with code 23 and submitted
                                                // for the current session's customer id; a
                                                // JSONException is only printed, and the user sees
                                                // no message.
                                                creditRequests.submitFinance(UserSession.getInstance().getCustId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
