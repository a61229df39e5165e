/*
 * Reacts to radio selections on several screens. On the finance screen it passes the chosen label
 * on. On the three transfer screens it switches between fee type 2 for the 债权折抵 option and type 1
 * for any other label. On the home tab it sets a yes/no filter. Each branch finds the checked
 * RadioButton by id and reads its label. It then stores the fee type and fee amount on the target,
 * taking them from that screen's fee JSON. On the debt transfer screen a change can also replace
 * the amount field, recompute interest and recheck the transfer limit, so fee and amount stay in
 * step.
 */
package app.listener;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;

import java.util.HashMap;

import app.home.HomeTabFragment;

import app.util2.StringUtils2;

/**
 * One listener serves several screens. The tag picks the branch, and target must be of the
 * matching type or the cast throws: 0 IWantToFinanceActivity, 1 TouziXinXiConfirmActivity, 2
 * DeptQualariaActivity, 3 DeptQualariaConfirmActivity, and any other tag HomeTabFragment.
 */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int tag;
    public final Object target;

    public RadioChangeListener(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (tag) {
            case 0:
                IWantToFinanceActivity activity = (IWantToFinanceActivity) target;
                // This case leaves the fee logic to the activity and only passes it the label of
                // the checked button.
                RadioButton radioButton = activity.findViewById(checkedId);
                String radioBtnText = radioButton.getText().toString();
                activity.onFeeTypeChanged(radioBtnText);//点击切换手续费
                return;
            case 1:
                TouziXinXiConfirmActivity touziConfirmActivity = (TouziXinXiConfirmActivity) target;
                RadioButton chooseButton = touziConfirmActivity.findViewById(checkedId);
                String radioBtnText1 = chooseButton.getText().toString();
                // Choosing 债权折抵 selects type 2 and the CRDFEE amount; any other label selects type
                // 1 and FEE. optString returns an empty string for a missing key, which then shows
                // as a blank fee.
                if ("债权折抵".equals(radioBtnText1)) {
                    touziConfirmActivity.feeType = "2";
                    touziConfirmActivity.feeAmount = touziConfirmActivity.feeJson.optString("CRDFEE");
                    touziConfirmActivity.feeJson.optString("CRDFEENOINTEREST");
                } else {
                    touziConfirmActivity.feeType = "1";
                    touziConfirmActivity.feeAmount = touziConfirmActivity.feeJson.optString("FEE");
                }
                // The fee view is refreshed from feeAmount after either branch.
                TextView tv_fee = (TextView) touziConfirmActivity.findViewById(R.id.tv_fee);
                tv_fee.setText(touziConfirmActivity.feeAmount);
                return;
            case 2:
                DeptQualariaActivity deptQualariaActivity = (DeptQualariaActivity) target;
                HashMap hashMap = DeptQualariaActivity.paramMap;
                RadioButton chooseButton1 = deptQualariaActivity.findViewById(checkedId);
                String radioBtnText2 = chooseButton1.getText().toString();
                // The amount before this change is kept so the later steps can tell whether the
                // change altered it.
                String oldAmountStr = deptQualariaActivity.amountText;
                if ("债权折抵".equals(radioBtnText2)) {
                    deptQualariaActivity.feeType = "2";
                    deptQualariaActivity.feeAmount = deptQualariaActivity.feeResult.optString("CRDFEE");
                    deptQualariaActivity.feeView.setText(deptQualariaActivity.feeAmount);
                    double amountValue = StringUtils2.toDouble(deptQualariaActivity.amountText);
                    double feeValue = StringUtils2.toDouble(deptQualariaActivity.feeAmount);
                    double canUseValue = StringUtils2.toDouble(deptQualariaActivity.canUseMoney);
                    // Example: amount 1000, fee 30 and usable money 1020 give 1030 > 1020, so the
                    // fee becomes MAXCRDFEE and the amount becomes maxTransferAmount.
                    if (amountValue + feeValue > canUseValue) {
                        deptQualariaActivity.feeAmount = deptQualariaActivity.feeResult.optString("MAXCRDFEE");
                        deptQualariaActivity.feeView.setText(deptQualariaActivity.feeAmount);
                        deptQualariaActivity.amountText = deptQualariaActivity.maxTransferAmount;
                        deptQualariaActivity.amountEdit.setText(deptQualariaActivity.amountText);
                        // crdFeeNoInterest is replaced only in this capped case.
                        deptQualariaActivity.crdFeeNoInterest = deptQualariaActivity.feeResult.optString("MAXCRDFEENOINTEREST");
                    }
                } else {
                    deptQualariaActivity.feeType = "1";
                    deptQualariaActivity.feeAmount = deptQualariaActivity.feeResult.optString("FEE");
                    deptQualariaActivity.feeView.setText(StringUtils2.nullToEmpty(deptQualariaActivity.feeAmount));
                    // The other option resets the amount to TRANSFERAMOUNT, and the edit field is
                    // rewritten only when its formatNumber form differs from the old amount's.
                    deptQualariaActivity.amountText = deptQualariaActivity.feeResult.optString("TRANSFERAMOUNT");
                    if (!StringUtils2.formatNumber(oldAmountStr).equals(StringUtils2.formatNumber(deptQualariaActivity.amountText))) {
                        deptQualariaActivity.amountEdit.setText(deptQualariaActivity.amountText);
                    }
                }
                // The cursor moves to the end of the amount text, whichever branch ran.
                deptQualariaActivity.amountEdit.setSelection(deptQualariaActivity.amountEdit.getText().length());

                // Interest is recalculated only when the amount changed, comparing the
                // formatNumber forms of old and new.
                if (!StringUtils2.formatNumber(oldAmountStr).equals(StringUtils2.formatNumber(deptQualariaActivity.amountText))) {
                    deptQualariaActivity.calcInterest(deptQualariaActivity.amountEdit.getText().toString());
                }
                if (StringUtils2.isNotEmpty(deptQualariaActivity.amountText)) {
                    // The transfer limit is rechecked whenever an amount is present, changed or
                    // not.
                    deptQualariaActivity.checkTransferLimit();
                }
                return;
            case 3:
                DeptQualariaConfirmActivity deptConfirmActivity = (DeptQualariaConfirmActivity) target;
                RadioButton chooseButton2 = deptConfirmActivity.findViewById(checkedId);
                String radioBtnText3 = chooseButton2.getText().toString();
                if ("债权折抵".equals(radioBtnText3)) {
                    deptConfirmActivity.STTLTYPE = "2";
                    deptConfirmActivity.fee = deptConfirmActivity.resultData.optString("CRDFEE");
                    deptConfirmActivity.noInterestFee = deptConfirmActivity.resultData.optString("CRDFEENOINTEREST");
                } else {
                    deptConfirmActivity.STTLTYPE = "1";
                    // With the other option the no-interest fee equals the plain fee, both read
                    // from FEE.
                    deptConfirmActivity.noInterestFee = deptConfirmActivity.fee = deptConfirmActivity.resultData.optString("FEE");
                }
                TextView tv_fee1 = (TextView) deptConfirmActivity.findViewById(R.id.tv_fee);
                tv_fee1.setText(deptConfirmActivity.fee);
                return;
            default:
                HomeTabFragment fragment1 = (HomeTabFragment) target;
                // The button is looked up within kindView; a null result, as when the group is
                // cleared, leaves allDf empty.
                RadioButton btnView = fragment1.kindView.findViewById(checkedId);
                if (btnView == null) {
                    fragment1.allDf = "";
                } else {
                    String dfText = btnView.getText().toString();
                    // 是 sets allDf to 1, 否 sets it to 0, and any other label sets it to an empty
                    // string.
                    if ("是".equals(dfText)) {
                        fragment1.allDf = "1";
                    } else if ("否".equals(dfText)) {
                        fragment1.allDf = "0";
                    } else {
                        fragment1.allDf = "";
                    }
                }
        }
    }
}
