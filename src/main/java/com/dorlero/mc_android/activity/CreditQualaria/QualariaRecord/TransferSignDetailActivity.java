/*
 * Shows the details of one failed transfer, taken from the record map another screen passes in the
 * "TRANSDATA" extra. onCreate keeps that map in detailData and fills each text view from its keys,
 * coloring the amount by whether the outgoing customer number matches the session user number.
 * handleResponse later reads a LoginBusiness.getCustInfo reply and may overwrite the two mobile
 * fields, after comparing each party's ID in detailData with the session customer ID.
 */
package com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord;

import android.os.Bundle;
import android.widget.TextView;

import app.adapter.RecordAdapter;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferSignDetailActivity extends BaseActivity {

    /**
     * handleResponse reads this map, so it depends on onCreate having stored it first.
     */
    public Map detailData = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer_sign_detail);
        super.onCreate(savedInstanceState);
        ((TitleBarView) this.findViewById(R.id.titleBar)).setTitle("流转失败信息");
        // If the extra is missing, transData is null and the first get inside the try throws. The
        // exception is printed, and every field keeps its layout text while the title stays set.
        Map transData = (Map) this.getIntent().getSerializableExtra("TRANSDATA");
        this.detailData = transData;

        try {
            TextView regDateView = (TextView) this.findViewById(R.id.tv_createdate);
            int typeNone = RecordAdapter.TYPE_NONE;
            regDateView.setText(StringUtils2.toText(transData.get("REGDATE")));
            ((TextView) this.findViewById(R.id.tv_crdcode)).setText(StringUtils2.toText(transData.get("CRDCODE")));
            // This value is used only for the ownership test below; the number shown on tv_outCust
            // comes from StringUtils2.toText instead.
            String outCustNo = AppHelper.displayOrDash(transData.get("OUTCUSTNO"));
            // String.valueOf turns the amount into text before formatting, so a missing key
            // reaches formatAmount as the text "null".
            String amount = AppHelper.formatAmount(String.valueOf(transData.get("TRANSFERAMOUNT")));
            ((TextView) this.findViewById(R.id.tv_transferamount)).setText(amount);
            // the amount is colored by whether the current customer is the transferring party
            boolean isOwnTransfer = outCustNo.equals(androidx.media.UserSession.getInstance().getUserNo());
            // When OUTCUSTNO differs from the user number, the amount uses profit_down; otherwise
            // it uses red_out.
            if (!isOwnTransfer) {
                ((TextView) this.findViewById(R.id.tv_transferamount)).setTextColor(this.getResources().getColor(R.color.profit_down));
            } else {
                ((TextView) this.findViewById(R.id.tv_transferamount)).setTextColor(this.getResources().getColor(R.color.red_out));
            }

            ((TextView) this.findViewById(R.id.tv_state)).setText(StringUtils2.toText(transData.get("STATE")));
            ((TextView) this.findViewById(R.id.tv_inCust))
                    .setText(StringUtils2.toText(transData.get("INCUSTNAME")) + "（"
                    + StringUtils2.toText(transData.get("INCUSTNO")) + "）");
            ((TextView) this.findViewById(R.id.tv_outCust))
                    .setText(StringUtils2.toText(transData.get("OUTCUSTNAME")) + "（"
                    + StringUtils2.toText(transData.get("OUTCUSTNO")) + "）");
            ((TextView) this.findViewById(R.id.tv_inCust_mobile)).setText(StringUtils2.toText(transData.get("INMOBILE")));
            ((TextView) this.findViewById(R.id.tv_outCust_mobile)).setText(StringUtils2.toText(transData.get("OUTMOBILE")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void handleResponse(Object res, ResultCode status) {
        try {
            if (res instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) res;
                JSONObject json = response.body;
                // Any other status shows the reply's msg, and no view changes.
                if (ApiResponse.isStatus1000Or1001(json)) {
                    if ("LoginBusiness.getCustInfo".equals(response.message)) {
                        JSONObject result = json.getJSONObject("result");
                        JSONArray customers;
                        // A null or absent dataList becomes an empty array, whose get(0) then
                        // throws; the catch below prints it, and both mobile fields keep their
                        // values.
                        if (!result.isNull("dataList")) {
                            customers = result.getJSONArray("dataList");
                        } else {
                            customers = new JSONArray();
                        }

                        JSONObject customer = (JSONObject) customers.get(0);
                        // Only the first array entry is read, and without MOBILE nothing changes.
                        if (customer.has("MOBILE")) {
                            String mobile = customer.getString("MOBILE");
                            String custId = androidx.media.UserSession.getInstance().getCustId();
                            Map detail = this.detailData;
                            int typeNone = RecordAdapter.TYPE_NONE;
                            // The fetched MOBILE replaces a party's mobile only when that party's
                            // ID differs from UserSession.getInstance().getCustId(). When both differ, both fields show the
                            // same number.
                            if (!custId.equals(StringUtils2.toText(detail.get("INCUSTID")))) {
                                ((TextView) this.findViewById(R.id.tv_inCust_mobile)).setText(mobile);
                            }

                            if (!androidx.media.UserSession.getInstance().getCustId().equals(StringUtils2.toText(this.detailData.get("OUTCUSTID")))) {
                                ((TextView) this.findViewById(R.id.tv_outCust_mobile)).setText(mobile);
                            }
                        }
                    }
                } else {
                    this.showMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
