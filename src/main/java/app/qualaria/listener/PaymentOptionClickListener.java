/*
 * Handles taps on the transferee confirm screen's pay popup and title bar, chosen by kind. Kinds 1
 * to 3 each select a payment channel: they uncheck the other radios and store payChannel. They
 * then compute the service fee and total from the signed record's FEE and a fee rate, and update
 * the fee row, the total and the pay button label. Kind 0 opens the state dropdown, kind 4
 * requests a key for the signed record, and any other kind dismisses the pay popup.
 */
package app.qualaria.listener;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.view.DropdownPopup;

import java.util.Map;

import app.api.RequestSender;
import app.util2.ApiUrls;
import app.util2.StringUtils2;

import config.Settings;

import org.json.JSONObject;

public final class PaymentOptionClickListener implements View.OnClickListener {
	public final int kind;
	public final QualariaTransfereeConfirmListActivity activity;

	public PaymentOptionClickListener(QualariaTransfereeConfirmListActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	public final void onClick(View view) {
		QualariaTransfereeConfirmListActivity activity = this.activity;
		switch(this.kind) {
		case 0: {
			// The popup is kept in activity.pullRefresh, built from stateIndex and tabTitles, and
			// its item clicks go to the activity's eventHandler.
			Button anchor = activity.titleRightButton;
			(activity.pullRefresh = new DropdownPopup(activity, activity.stateIndex, R.dimen.dropdown_popup_width)).addItems(activity.tabTitles);
			activity.pullRefresh.setOnItemClickListener(activity.eventHandler);
			activity.pullRefresh.showBelow(anchor);
			return;
		}
		case 1: {
			activity.unionPayRadio.setChecked(false);
			activity.alipayRadio.setChecked(false);
			activity.payChannel = "2";
			Map record = activity.signRecord;
			int mode = Settings.mode;
			// For example, FEE "200" and feeRate "0.6" give serviceFee 0.6 * 200 / 100 = 1.2. With
			// borneBy "0" the fee is added for a total of 201.2; any other borneBy leaves the
			// total at 200.
			double fee = StringUtils2.toDouble(StringUtils2.toText(record.get("FEE")));
			activity.serviceFee = StringUtils2.toDouble(activity.feeRate) * fee / 100.0D;
			activity.totalAmount = "0".equals(activity.borneBy) ? fee + activity.serviceFee : fee;
			// The fee row is shown only when the fee does not format to "0.00" and borneBy is not
			// "1".
			if (!"0.00".equals(StringUtils2.formatMoney(activity.serviceFee)) && !"1".equals(activity.borneBy)) {
				activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
			} else {
				activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
			}
			((TextView) activity.payPopupView.findViewById(R.id.tv_ylFee)).setText(StringUtils2.formatMoney(Double.valueOf(activity.serviceFee)));
			((TextView) activity.payPopupView.findViewById(R.id.tv_totalFee)).setText("￥" + StringUtils2.formatMoney(Double.valueOf(activity.totalAmount)));
			activity.payButton.setText("微信支付：" + StringUtils2.formatMoney(Double.valueOf(activity.totalAmount)) + "元");
			return;
		}
		case 2: {
			activity.alipayRadio.setChecked(false);
			activity.wechatRadio.setChecked(false);
			activity.payChannel = "1";
			Map record = activity.signRecord;
			int mode = Settings.mode;
			// Same computation as kind 1 with payChannel "1" and the same feeRate; only the radios
			// cleared and the button label differ.
			double fee = StringUtils2.toDouble(StringUtils2.toText(record.get("FEE")));
			activity.serviceFee = StringUtils2.toDouble(activity.feeRate) * fee / 100.0D;
			activity.totalAmount = "0".equals(activity.borneBy) ? fee + activity.serviceFee : fee;
			if (!"0.00".equals(StringUtils2.formatMoney(activity.serviceFee)) && !"1".equals(activity.borneBy)) {
				activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
			} else {
				activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
			}
			((TextView) activity.payPopupView.findViewById(R.id.tv_ylFee)).setText(StringUtils2.formatMoney(Double.valueOf(activity.serviceFee)));
			((TextView) activity.payPopupView.findViewById(R.id.tv_totalFee)).setText("￥" + StringUtils2.formatMoney(Double.valueOf(activity.totalAmount)));
			activity.payButton.setText("支付宝支付：" + StringUtils2.formatMoney(Double.valueOf(activity.totalAmount)) + "元");
			return;
		}
		case 3:
			// Channel "3" uses otherFeeRate instead of feeRate. When otherFeeRate is empty, only a
			// message is shown and no radio, channel or amount changes.
			if (activity.otherFeeRate.isEmpty()) {
				activity.showMessage("请先配置云闪付费率");
			} else {
				activity.unionPayRadio.setChecked(false);
				activity.wechatRadio.setChecked(false);
				activity.payChannel = "3";
				Map record = activity.signRecord;
				int mode = Settings.mode;
				double fee = StringUtils2.toDouble(StringUtils2.toText(record.get("FEE")));
				activity.serviceFee = StringUtils2.toDouble(activity.otherFeeRate) * fee / 100.0D;
				activity.totalAmount = "0".equals(activity.borneBy) ? fee + activity.serviceFee : fee;
				if (!"0.00".equals(StringUtils2.formatMoney(activity.serviceFee)) && !"1".equals(activity.borneBy)) {
					activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
				} else {
					activity.payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
				}
				((TextView) activity.payPopupView.findViewById(R.id.tv_ylFee)).setText(StringUtils2.formatMoney(Double.valueOf(activity.serviceFee)));
				((TextView) activity.payPopupView.findViewById(R.id.tv_totalFee)).setText("￥" + StringUtils2.formatMoney(Double.valueOf(activity.totalAmount)));
				activity.payButton.setText("云闪付支付：" + StringUtils2.formatMoney(Double.valueOf(activity.totalAmount)) + "元");
			}
			return;
		case 4:
			// The button is disabled before sending, so a second tap cannot send again. If
			// building or sending throws, the exception is dropped and the button stays disabled
			// here.
			activity.payButton.setEnabled(false);
			try {
				RequestSender sender = activity.requestHelper;
				Map record = activity.signRecord;
				int mode = Settings.mode;
				String signId = StringUtils2.toText(record.get("ID"));
				JSONObject params = new JSONObject();
				// The request carries only SIGNID, taken from the ID of signRecord.
				params.put("SIGNID", signId);
				sender.send(params, ApiUrls.lookupCode("URL_generateKey"), "DeptQualariaBusiness.generateKey", false, false, false, false, false);
			}
			catch (Exception e) {
			}
			return;
		}

		activity.payPopup.dismiss();
	}
}
