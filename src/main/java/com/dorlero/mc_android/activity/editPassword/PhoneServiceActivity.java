/*
 * Shows contact details fetched from the server. onCreate sets the title, attaches the back-button
 * listener and sends the queryContractUs request. handleResponse passes the "result" object of a
 * successful reply with that message name to showContactInfo, which fills four text views; the
 * phone number appears in two of them. A failed status shows the server's "msg" instead.
 */
package com.dorlero.mc_android.activity.editPassword;

import app.adapter.RecyclerClickListener;

import android.os.Bundle;
import android.widget.TextView;

import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.ResultCode;

public class PhoneServiceActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_service);
        ((TitleBarView) findViewById(R.id.loVTitleLayout)).setTitle("\u8054\u7cfb\u5ba2\u670d");
        findViewById(R.id.loVBack).setOnClickListener(new RecyclerClickListener(19, this));
        // The reply reaches handleResponse tagged "AboutBussiness.queryContractUs", the name
        // checked there.
        new CreditRequests(this, 1).queryContractUs();
    }

    @Override
    public final void handleResponse(Object structure, ResultCode resultCode) {
        try {
            if (structure instanceof ApiResponse) {
                ApiResponse apiResp = (ApiResponse) structure;
                JSONObject response = apiResp.body;
                if (ApiResponse.isStatus1000Or1001(response)) {
                    if ("AboutBussiness.queryContractUs".equals(apiResp.message)) {
                        showContactInfo(response.getJSONObject("result"));
                    }
                } else {
                    showMessage(response.getString("msg"));
                }
            }
        } catch (Exception e) {
            // A reply without "result" or "msg" ends here and is only logged, so the views keep
            // their layout text.
            e.printStackTrace();
        }
    }

    public final void showContactInfo(JSONObject result) {
        try {
            String k = "ORGNAME";
            // isNull is true for both a missing key and a JSON null, so either case shows empty
            // text and getString runs only when a value exists.
            String orgname = result.isNull(k) ? "" : result.getString(k);
            String k2 = "TEL";
            String tel = result.isNull(k2) ? "" : result.getString(k2);
            String k3 = "ADDRESS";
            String address = result.isNull(k3) ? "" : result.getString(k3);
            ((TextView) findViewById(R.id.loTvOrgname)).setText(orgname);
            ((TextView) findViewById(R.id.loTvTel)).setText(tel);
            ((TextView) findViewById(R.id.loTvAddress)).setText(address);
            ((TextView) findViewById(R.id.textView2)).setText(tel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
