/*
 * Handles clicks on the creditor financing detail screen by starting other screens. The target is
 * a web page, a credit explanation preview, or the financing form filled with the detail's data.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceListDetailActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.activity.touZiXinXi.CreditExplainPreviewActivity;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 always opens the risk-tips page, whichever view was clicked. Other modes dispatch on the
 * view id and ignore views other than crd_explain (or the detail's link, detailLink, which opens
 * the same explanation) and btn_next.
 */
public final class FinanceViewClickListener implements View.OnClickListener {

    public final int mode;
    public final CreditorFinanceListDetailActivity activity;

    public FinanceViewClickListener(CreditorFinanceListDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // 点击风险告知
                Intent intent = new Intent();
                intent.putExtra("TRANSURL", activity.getResources().getString(R.string.APP_RISK_TIPS_URL));
                intent.setClass(activity, WebviewActivity.class);
                activity.startActivity(intent);
                break;
            default:
                int v_id = v.getId();
                if (v_id == R.id.crd_explain || v_id == R.id.detailLink) {
                    // The preview receives this JSON as a string extra named data. It holds TYPE
                    // 1, the credit code and the held number with commas removed, so 1,500 becomes
                    // 1500.
                    JSONObject jsonObject = new JSONObject();

                    // A JSONException is ignored, leaving whatever keys were already put.
                    try {
                        jsonObject.put("TYPE", "1");
                        jsonObject.put("CRDCODE", activity.creditCode);
                        jsonObject.put("CRDNUMBER", activity.holdNumber.replace(",",""));
                    } catch (JSONException e) {
                    }

                    Intent previewIntent = new Intent();
                    previewIntent.putExtra("data", jsonObject.toString());
                    previewIntent.setClass(activity, CreditExplainPreviewActivity.class);
                    activity.startActivity(previewIntent);
                } else if (v_id == R.id.btn_next) {
                    // transferableCrd is changed in place before it is serialized, so the detail
                    // activity's own map also keeps BACKBUYDATE and FROM. The date text comes from
                    // the static financeBuybackDateText view of FinanceHoldDeclareViews.
                    activity.transferableCrd.put("BACKBUYDATE", android.support.v4.media.session.FinanceHoldDeclareViews.financeBuybackDateText.getText());
                    activity.transferableCrd.put("FROM", "CreditorFinanceListDetailActivity");
                    Intent financeIntent = new Intent();
                    financeIntent.putExtra("TRANSFERABLECRD", (Serializable) activity.transferableCrd);
                    if (activity.sendRpBean != null) {
                        financeIntent.putExtra("SENDRPBEAN", activity.sendRpBean);
                    }

                    financeIntent.setClass(activity, IWantToFinanceActivity.class);
                    HashMap cache2 = CreditorFinanceListDetailActivity.cache2;
                    // paramMap is cleared before the copy, so it holds exactly the entries of
                    // cache2. It is filled before startActivity is called.
                    DeptQualariaActivity.paramMap.clear();
                    DeptQualariaActivity.paramMap.putAll(cache2);
                    activity.startActivity(financeIntent);
                }
        }
    }
}
