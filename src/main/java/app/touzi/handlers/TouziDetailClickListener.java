/*
 * Handles clicks on the transfer detail screen, chosen by kind: 0 opens the crdcode web page, 1
 * asks the user to confirm cancelling the order, and any other kind opens the value explanation
 * preview. The answer to the cancel question goes to TouziDetailDialogListener with kind 0, which
 * sends the request.
 */
package app.touzi.handlers;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.activity.touZiXinXi.CreditExplainPreviewActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

// ==================== TouziXinXiDetailActivity 监听器 ====================

public final class TouziDetailClickListener implements View.OnClickListener {

    public final TouziXinXiDetailActivity activity;
    public final int kind;

    public TouziDetailClickListener(TouziXinXiDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TouziXinXiDetailActivity activity = this.activity;
        Intent intent;
        switch (kind) {
            case 0:
                String url;
                // The same crdcode string resource and TRANSURL extra are used as on the confirm
                // screen.
                url = activity.getResources().getString(R.string.crdcode);
                intent = new Intent();
                intent.putExtra("TRANSURL", url);
                intent.setClass(activity, WebviewActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                // 取消订单
                activity.showTwoButtonDialog("您确认要取消该订单吗？", "系统提示", "是", "否",
                        new TouziDetailDialogListener(activity, 0), null);
                break;
            default:
                // 点击当前页面的 受让价值说明
                if (v.getId() == R.id.explain_tv) {
                    // Only a click on the explain_tv view acts; any other view carrying this kind
                    // does nothing.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("TYPE", "1");
                        json.put("CRDCODE", activity.crdCode);
                        // TYPE is fixed to "1", and canNumber is sent with commas removed, so
                        // "1,500" goes out as "1500".
                        json.put("CRDNUMBER",
                                activity.canNumber.replace(",", ""));// 债权份数
                    } catch (JSONException e) {
                        // On a JSONException the preview still opens with the fields put so far.
                        e.printStackTrace();
                    }
                    intent = new Intent();
                    intent.putExtra("data", json.toString());
                    intent.setClass(activity, CreditExplainPreviewActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }

}
