/*
 * Checks the transfer form, computes the discounted price, and copies everything into the
 * publish-range page's static publishParams before opening that page. Its starting values come
 * from the input page's static transferParams. Both maps therefore carry state from one screen to
 * the next.
 */
package app.core.common.listener.cession;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaInputDataActivity;
import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaSelectPublishRangeActivity;

import app.util2.StringUtils2;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 转让信息“下一步”：检查转让金额（不超过可用金额）、折让率与截止日期，
 * 算出转让价格 = 金额 × (100 - 折让率) / 100，写入发布参数后去选择推送范围
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final PublishQualariaInputDataActivity activity;

    public SubmitClickListener(PublishQualariaInputDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = PublishQualariaInputDataActivity.transferParams;
        // Thousands separators are dropped, so "12,500.00" becomes "12500.00", and this cleaned
        // string is what goes into PLANTRANSAMOUNT.
        String money = activity.moneyInput.getText().trim().replace(",", "");
        String rate = activity.rateInput.getText().trim();
        String endDate = activity.dateEdit.getText().toString().trim();
        double amount = StringUtils2.toDouble(money);
        if (amount <= 0) {
            activity.showMessage("请输入转让金额");
            return;
        }
        Object canUse = params.get("CANUSEDMONEY");
        // When CANUSEDMONEY is absent, the upper-bound check is skipped.
        if (canUse != null && amount > StringUtils2.toDouble(String.valueOf(canUse))) {
            activity.showMessage("转让金额不能大于可用金额");
            return;
        }
        if (StringUtils2.isEmpty(rate)) {
            activity.showMessage("请输入折让率");
            return;
        }
        double rateValue = StringUtils2.toDouble(rate);
        // A rate of zero is allowed but 100 is not, so the price can never fall to zero.
        if (rateValue < 0 || rateValue >= 100) {
            activity.showMessage("折让率应在0到100之间");
            return;
        }
        if (StringUtils2.isEmpty(endDate)) {
            activity.showMessage("请选择截止日期");
            return;
        }
        // Rounded half-up to two places. For example, 10000 at rate 5 gives 10000 × 95 / 100 =
        // 9500.00, and 333.33 at rate 2.5 gives 324.99675, which is stored as 325.00.
        BigDecimal price = BigDecimal.valueOf(amount).multiply(new BigDecimal(100).subtract(BigDecimal.valueOf(rateValue)))
                .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        Map<String, Object> publishParams = PublishQualariaSelectPublishRangeActivity.publishParams;
        // transferParams is copied first so that the computed entries below override any values
        // with the same names.
        publishParams.putAll(params);
        publishParams.put("PLANTRANSAMOUNT", money);
        publishParams.put("PLANTRANSMONEY", price.toPlainString());
        publishParams.put("ENDDATE", endDate);
        // A TRADEREMARK already in the map is kept; only a missing one is set to empty.
        if (!publishParams.containsKey("TRADEREMARK")) {
            publishParams.put("TRADEREMARK", "");
        }
        Intent intent = new Intent();
        intent.setClass(activity, PublishQualariaSelectPublishRangeActivity.class);
        activity.startActivity(intent);
    }
}
