/*
 * Checks the first transfer step's inputs: amount, price and end date. It then copies the
 * transferable credit record, adds the typed values and opens the push-scope screen with that map
 * as the "TRANSFERCRD" extra. The checks run in a fixed order, and the first failure shows its
 * message and stops.
 */
package lib.client.core.activity.cession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.TransferCrdActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushScope;

import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 融资第一步“下一步”：检查转让金额、转让价格与截止日期，带着填好的转让单去选择推送范围
 */
public final class TransferCrdNextListener implements View.OnClickListener {
    public final TransferCrdActivity activity;

    public TransferCrdNextListener(TransferCrdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Grouping commas are removed so that text such as "1,000.50" reads as 1000.50. The
        // cleaned text is what gets stored later.
        String amountText = activity.amountEdit.getText().trim().replace(",", "");
        String priceText = activity.priceEdit.getText().trim().replace(",", "");
        String endDate = activity.dateEdit.getText().toString().trim();
        double amount = StringUtils2.toDouble(amountText);
        double price = StringUtils2.toDouble(priceText);
        double available = StringUtils2.toDouble(activity.availableAmount);
        // Order matters. With amount 1000 and available 800, the user gets the "greater than
        // transferable" message before the price is checked.
        if (amount <= 0) {
            activity.showMessage("请输入转让金额");
            return;
        }
        if (amount > available) {
            activity.showMessage("转让金额不能大于可转让额");
            return;
        }
        if (price <= 0) {
            activity.showMessage("请输入转让价格");
            return;
        }
        // The price may equal the amount but not exceed it. Amount 1000 with price 1000 passes,
        // and price 1000.01 stops here.
        if (price > amount) {
            activity.showMessage("转让价格不能大于转让金额");
            return;
        }
        if (StringUtils2.isEmpty(endDate)) {
            activity.showMessage("请选择截止日期");
            return;
        }
        // The new map is a copy, so the activity's transferableCrd stays untouched if the user
        // comes back and changes the inputs.
        Map<String, Object> transferCrd = new HashMap<String, Object>(activity.transferableCrd);
        // The cleaned text is stored, not the parsed doubles.
        transferCrd.put("CRDAMOUNT", amountText);
        transferCrd.put("SALEPRICE", priceText);
        transferCrd.put("RATEDISCOUNT", StringUtils2.formatNumber(activity.discountRate));
        transferCrd.put("EXPIREDATE", endDate);
        transferCrd.put("PAYTYPE", activity.feeType);
        Intent intent = new Intent();
        intent.setClass(activity, TransferCrdPushScope.class);
        // The cast is needed for the Serializable overload of putExtra. HashMap implements
        // Serializable.
        intent.putExtra("TRANSFERCRD", (Serializable) transferCrd);
        activity.startActivity(intent);
    }
}
