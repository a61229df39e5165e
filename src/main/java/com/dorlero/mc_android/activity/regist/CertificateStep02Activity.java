/*
 * Registration step for the contact address: province, city and county rows plus a
 * detailed-address field and a next button. The selected codes and names, and the three label
 * views, live in static fields, so they are shared by all instances and keep their values after
 * the activity closes. onCreate binds the views into those statics and, when params carries
 * EDITFLAG "true", fills them from the saved values. handleResponse follows the same
 * submit-then-copy flow as the other steps and finishes the screen on success.
 */
package com.dorlero.mc_android.activity.regist;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.listeners.CertificateStep02ClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import net.gartania.RegistBusiness;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CertificateStep02Activity extends BaseActivity {
    public static final HashMap addressCache = new HashMap();
    /**
     * Static, so each onCreate rebinds these labels to the new instance's views, and they keep
     * pointing at those views after the activity finishes.
     */
    public static TextView provinceText = null;
    public static TextView cityText = null;
    public static TextView countyText = null;
    /**
     * Static, so a value from an earlier visit stays in place unless edit mode overwrites it in
     * onCreate.
     */
    public static String provCode = null;
    public static String provName = null;
    public static String cityCode = null;
    public static String cityName = null;
    public static String countyCode = null;
    public static String countyName = null;
    public RegistBusiness service = null;
    public JSONObject copyCardInfo = null;
    public LinearLayout provinceLayout = null;
    public LinearLayout cityLayout = null;
    public LinearLayout countyLayout = null;
    public TextView nextButton = null;
    public EditText detailInput = null;
    public int copyCardRetry = 0; // 已提交远程复制任务次数
    public Map<String, Object> params = new HashMap<String, Object>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_certificate_step_02);
        service = new RegistBusiness(this, 0);
        params = (Map<String, Object>) this.getIntent().getExtras()
                .getSerializable("param");
        // STEP is written into the params map received from the intent.
        params.put("STEP", "2");
        TitleBarView title = (TitleBarView) findViewById(R.id.titleBar);
        title.setTitle("填写联系信息");

        provinceLayout = (LinearLayout) findViewById(R.id.input_province);
        provinceText = (TextView) findViewById(R.id.text_approve_address);
        cityLayout = (LinearLayout) findViewById(R.id.input_city);
        cityText = (TextView) findViewById(R.id.text_city);
        countyLayout = (LinearLayout) findViewById(R.id.input_county);
        countyText = (TextView) findViewById(R.id.text_county);
        nextButton = (TextView) findViewById(R.id.next);
        detailInput = (EditText) findViewById(R.id.input_detailed_address);


        // Index 0, 1 and 2 go to the province, city and county rows, and 3 goes to the next
        // button.
        provinceLayout
                .setOnClickListener(new CertificateStep02ClickListener(this, 0));
        cityLayout.setOnClickListener(new CertificateStep02ClickListener(this, 1));
        countyLayout
                .setOnClickListener(new CertificateStep02ClickListener(this, 2));
        nextButton.setOnClickListener(new CertificateStep02ClickListener(this, 3));

        // CertificateActivity puts EDITFLAG into params; prefilling happens only when its text is
        // exactly "true".
        String flag = params.get("EDITFLAG") != null ? StringUtils2.toText(params
                .get("EDITFLAG")) : "";
        if ("true".equals(flag)) {
            // The detail text sets both the field and the cursor; for example, a 12-character
            // address puts the selection at 12, the end of the text.
            String detail = StringUtils2.toText(params.get("ADDRESS"));
            // Codes come from PROV, CITY and COUNTY and names from the matching NAME keys; only
            // the names are shown in the labels.
            provCode = StringUtils2.toText(params.get("PROV"));
            provName = StringUtils2.toText(params.get("PROVNAME"));
            cityCode = StringUtils2.toText(params.get("CITY"));
            cityName = StringUtils2.toText(params.get("CITYNAME"));
            countyCode = StringUtils2.toText(params.get("COUNTY"));
            countyName = StringUtils2.toText(params.get("COUNTYNAME"));
            detailInput.setText(detail);
            detailInput.setSelection(detail.length());
            provinceText.setText(provName);
            cityText.setText(cityName);
            countyText.setText(countyName);
        }
    }



    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        try {
            if (!(response instanceof ApiResponse)) {
                return;
            }

            ApiResponse apiResponse = (ApiResponse) response;
            JSONObject root = apiResponse.body;

            // On a status failure, a copy failure goes to the retry logic and anything else shows
            // the server's msg.
            if (!ApiResponse.isStatus1000Or1001(root)) {
                if ("RegistBussiness.sendCopyCard".equals(apiResponse.message)) {
                    copyCardRetry++;
                    // Count 1 resends the same ids; count 2 resets to 0 and shows the copy-failed
                    // message without finishing.
                    if (copyCardRetry < 2) {
                        service.sendCopyCard(copyCardInfo.getString("INFOID"),
                                copyCardInfo.getString("NEWINFOID"), copyCardInfo
                                        .getString("ORGID"));
                    } else {
                        copyCardRetry = 0;
                        showMessage("证件附件信息复制失败");
                    }
                } else {
                    showMessage(root.getString("msg"));
                }

                return;
            }

            if ("RegistBussiness.authSubmit".equals(apiResponse.message)) {
                JSONObject json0_0 = root.getJSONObject("result");
                // With a COPYCARD object, closing waits for the copy reply; without one the step
                // finishes at once.
                if (json0_0.has("COPYCARD")) {
                    copyCardInfo = json0_0.getJSONObject("COPYCARD");
                    service.sendCopyCard(copyCardInfo.getString("INFOID"),
                            copyCardInfo.getString("NEWINFOID"), copyCardInfo
                                    .getString("ORGID"));
                } else {
                    finish();
                }

            } else if ("RegistBussiness.sendCopyCard".equals(apiResponse
                    .message)) {
                // The copy succeeded, so the counter is reset before closing.
                copyCardRetry = 0;
                finish();
            }
        } catch (Exception e) {
            // Errors here are logged and the user is told the submission failed.
            e.printStackTrace();
            showMessage("提交失败，请重试");
        }
    }
}
