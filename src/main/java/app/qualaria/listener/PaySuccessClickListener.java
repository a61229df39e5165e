/*
 * Handles taps on the pay screen and its pay popup, chosen by mode. Modes 2, 3 and 4 select pay
 * channel "2", "1" or "3". Each unchecks two of channelRadio1-3, recomputes unifyFee and
 * totalAmount from fee, a rate and borneBy, and refreshes the popup and the pay button label. Mode
 * 5 locks wechatPayButton and requests generateKey for signId, and the default mode sets up the
 * popup tip and requests the pay rate. Modes 0, 1 and 6 close the flow, launch a fixed URI or
 * dismiss the popup.
 */
package app.qualaria.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;

import app.api.RequestSender;
import app.util2.ApiUrls;
import app.util2.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaySuccessClickListener implements View.OnClickListener {

    public final int mode;

    public final DeptQualariaSuccActivity activity;

    /**
     * Both branches store the same values; modes 7 and up, or negative, reach the default branch.
     */
    public PaySuccessClickListener(DeptQualariaSuccActivity activity, int mode) {
        switch (mode) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            this.activity = activity;
            this.mode = mode;
            break;
        default:
            this.mode = mode;
            this.activity = activity;
            break;
        }
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.mode) {
        case 0:
            this.activity.closeFlow();
            break;
        case 1:
            Intent intent = new Intent();
            // A fixed URI, launched with FLAG_ACTIVITY_NEW_TASK.
            intent.setData(Uri.parse("demoapp://pay.example/startPay111?result=SUCCESS"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
            break;
        case 2:
            // Pay channel "2": recompute the fee and the total amount
            this.activity.channelRadio2.setChecked(false);
            this.activity.channelRadio3.setChecked(false);
            this.activity.payChannel = "2";
            double money = StringUtils2.toDouble(this.activity.fee);
            double rate = StringUtils2.toDouble(this.activity.payRateFee);
            // unifyFee is a percentage of fee: fee "100" with payRateFee "0.6" gives 100 × 0.6 /
            // 100 = 0.6.
            this.activity.unifyFee = money * rate / 100.0;
            // Only borneBy "0" adds the fee to the total, so the example gives 100.6; for "1" or
            // any other value the total stays 100.
            this.activity.totalAmount = "0".equals(this.activity.borneBy) ? money + this.activity.unifyFee : money;
            String string = StringUtils2.formatMoney(this.activity.unifyFee);
            // The fee row shows only when the fee does not format as "0.00" and borneBy is not
            // "1"; borneBy "2" with the example fee shows the row while the total stays 100.
            if (!"0.00".equals(string) && !"1".equals(this.activity.borneBy)) {
                this.activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
            } else {
                this.activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
            }

            ((TextView) this.activity.payPopupView.findViewById(R.id.tv_ylFee))
                    .setText(StringUtils2.formatMoney(Double.valueOf(this.activity.unifyFee)));
            ((TextView) this.activity.payPopupView.findViewById(R.id.tv_totalFee))
                    .setText("￥" + StringUtils2.formatMoney(Double.valueOf(this.activity.totalAmount)));
            // The label always goes to wechatPayButton; only its prefix text differs between modes
            // 2, 3 and 4.
            this.activity.wechatPayButton.setText("微信支付：" + StringUtils2.formatMoney(Double.valueOf(this.activity.totalAmount)) + "元");
            break;
        case 3:
            // Pay channel "1": recompute the fee and the total amount
            this.activity.channelRadio3.setChecked(false);
            this.activity.channelRadio1.setChecked(false);
            this.activity.payChannel = "1";
            // Same steps as mode 2, with payChannel "1" and another label prefix; the rate is
            // still payRateFee.
            money = StringUtils2.toDouble(this.activity.fee);
            rate = StringUtils2.toDouble(this.activity.payRateFee);
            this.activity.unifyFee = money * rate / 100.0;
            this.activity.totalAmount = "0".equals(this.activity.borneBy) ? money + this.activity.unifyFee : money;
            string = StringUtils2.formatMoney(this.activity.unifyFee);
            if (!"0.00".equals(string) && !"1".equals(this.activity.borneBy)) {
                this.activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
            } else {
                this.activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
            }

            ((TextView) this.activity.payPopupView.findViewById(R.id.tv_ylFee))
                    .setText(StringUtils2.formatMoney(Double.valueOf(this.activity.unifyFee)));
            ((TextView) this.activity.payPopupView.findViewById(R.id.tv_totalFee))
                    .setText("￥" + StringUtils2.formatMoney(Double.valueOf(this.activity.totalAmount)));
            this.activity.wechatPayButton.setText("支付宝支付：" + StringUtils2.formatMoney(Double.valueOf(this.activity.totalAmount)) + "元");
            break;
        case 4:
            // Pay channel "3": uses the other pay rate
            this.activity.channelRadio2.setChecked(false);
            this.activity.channelRadio1.setChecked(false);
            this.activity.payChannel = "3";
            money = StringUtils2.toDouble(this.activity.fee);
            // Unlike modes 2 and 3, the rate comes from otherPayRateFee.
            rate = StringUtils2.toDouble(this.activity.otherPayRateFee);
            this.activity.unifyFee = money * rate / 100.0;
            this.activity.totalAmount = "0".equals(this.activity.borneBy) ? money + this.activity.unifyFee : money;
            string = StringUtils2.formatMoney(this.activity.unifyFee);
            if (!"0.00".equals(string) && !"1".equals(this.activity.borneBy)) {
                this.activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
            } else {
                this.activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
            }

            ((TextView) this.activity.payPopupView.findViewById(R.id.tv_ylFee))
                    .setText(StringUtils2.formatMoney(Double.valueOf(this.activity.unifyFee)));
            ((TextView) this.activity.payPopupView.findViewById(R.id.tv_totalFee))
                    .setText("￥" + StringUtils2.formatMoney(Double.valueOf(this.activity.totalAmount)));
            this.activity.wechatPayButton.setText("云闪付支付：" + StringUtils2.formatMoney(Double.valueOf(this.activity.totalAmount)) + "元");
            break;
        case 5:
            // Disabled first so repeated taps send one request; SuccessDialogListener,
            // SuccessDelayedTask mode 1 and MultiActionDialogListener modes 0 and 1 enable it
            // again.
            this.activity.wechatPayButton.setEnabled(false);

            try {
                RequestSender requestSender = this.activity.orderRequest;
                String signId = this.activity.signId;
                requestSender.getClass();
                JSONObject contractJson = new JSONObject();
                contractJson.put("SIGNID", signId);
                // Any exception while building or sending is dropped without a trace, leaving the
                // button disabled.
                requestSender.send(contractJson, ApiUrls.lookupCode("URL_generateKey"), "DeptQualariaBusiness.generateKey", false, false,
                        false, false, false);
            } catch (Exception e) {
            }
            break;
        case 6:
            this.activity.payPopup.dismiss();
            break;
        default:
            // User type "1" shows the tv_ebank_tip row; any other type hides it.
            boolean flag = "1".equals(androidx.media.UserSession.getInstance().getUserType());
            if (flag) {
                this.activity.payPopupView.findViewById(R.id.tv_ebank_tip).setVisibility(View.VISIBLE);
            } else {
                this.activity.payPopupView.findViewById(R.id.tv_ebank_tip).setVisibility(View.GONE);
            }

            try {
                // If orderJson lacks CRDORGID, the JSONException is printed and no pay-rate
                // request is made.
                this.activity.orderRequest.getPayRate(this.activity.orderJson.getString("CRDORGID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
