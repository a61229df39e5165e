/*
 * Overview screen for two exempt services: it asks business for the customer's open services and
 * shows, for each, either its per-transaction amount or a closed label. The request goes out in
 * onCreate and again in every onResume; since onResume follows onCreate on first start, it is sent
 * twice at launch, and returning to the screen refreshes the labels. handleResponse passes the
 * dataList of a getExemptOpenSrv reply to showExemptOpenSrv, which writes code106 into
 * firstSrvText and code107 into secondSrvText.
 */
package com.dorlero.mc_android.activity.zenlaRixRece;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zenlarix.ZenlaRixReceClickListener;

public class ZenlaRixReceActivity extends BaseActivity {

    public CreditRequests business;
    public TextView firstSrvText;
    public TextView secondSrvText;
    /**
     * Label shown for a service whose OPENFLAG is not "1".
     */
    public final String closeText = "关闭";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_tran_rece);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.layout_title);
        titleBar.setTitle(R.string.small_tran_rece);

        firstSrvText = (TextView) findViewById(R.id.small_remit);
        secondSrvText = (TextView) findViewById(R.id.small_receive);

        LinearLayout smallRemitLayout = (LinearLayout) findViewById(R.id.small_remit_layout);
        smallRemitLayout.setOnClickListener(new ZenlaRixReceClickListener(this,0));

        LinearLayout smallReceiverLayout = (LinearLayout) findViewById(R.id.small_receive_layout);
        smallReceiverLayout.setOnClickListener(new ZenlaRixReceClickListener(this,1));

        business = new CreditRequests(this, 23);
        try {
            this.business.getExemptOpenSrv(androidx.media.UserSession.getInstance().getCustId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new CreditRequests replaces the previous one on every resume before the request is
        // sent.
        business = new CreditRequests(this, 23);
        try {
            this.business.getExemptOpenSrv(androidx.media.UserSession.getInstance().getCustId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject resultJson = response.body;
                if (ApiResponse.isStatus1000Or1001(resultJson)) {
                    // The body must be a SafeJsonObject; otherwise the cast throws and the catch
                    // below only prints it.
                    JSONObject result2 = ((SafeJsonObject) resultJson).getSafeJsonObject("result");
                    if ("SecuritySettingBusiness.getExemptOpenSrv".equals(response.message)) {
                        showExemptOpenSrv(result2.getJSONArray("dataList"));
                    }
                } else {
                    showMessage(resultJson.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static final int DEFAULT_INT = 0;


    public final void showExemptOpenSrv(JSONArray data) {
        JSONObject jObject;
        String srvCode;
        int i = DEFAULT_INT;
        try {
            // Each entry is checked against both codes; other codes are skipped, and a later entry
            // with the same code overwrites the earlier text. A missing SRVCODE or OPENFLAG throws
            // JSONException and stops the loop, leaving later entries unapplied.
            while (i < data.length()) {
                jObject = (JSONObject) data.get(i);
                // A non-string SRVCODE throws ClassCastException, which this catch does not
                // handle, so it reaches the catch in handleResponse.
                srvCode = (String) jObject.get("SRVCODE");
                String opflag = (String) jObject.get("OPENFLAG");
                String srvParam = jObject.optString("SRVPARAM");
                if (AppHelper.code106.equals(srvCode)) {
                    // Only the exact string "1" counts as open; e.g. SRVPARAM "1000" shows
                    // "1000元/笔", while a missing SRVPARAM leaves only the unit because optString
                    // returns "".
                    if ("1".equals(opflag)) {
                        firstSrvText.setText(jObject.optString("SRVPARAM") + "元/笔");
                    } else {
                        firstSrvText.setText(closeText);
                    }
                }
                if (AppHelper.code107.equals(srvCode)) {
                    if ("1".equals(opflag)) {
                        secondSrvText.setText(jObject.optString("SRVPARAM") + "元/笔");
                    } else {
                        secondSrvText.setText(closeText);
                    }
                }
                i++;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
