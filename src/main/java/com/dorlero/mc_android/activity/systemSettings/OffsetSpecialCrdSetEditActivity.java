/*
 * Edits one special-claim setting, chosen by the TYPE extra, and sends it back to the caller.
 * onCreate sets the label, hint and input filters for that type. The three amount types get a
 * 12-character decimal input, while the two discount types get a range filter and a visible
 * percent hint. The save button's listener sends the request. When a successful setSpecialCrdSign
 * reply arrives, handleResponse returns the server's stored value for the same key as VALUE with
 * RESULT_OK and closes the screen.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;

import app.api.CreditRequests;
import app.clicks.ActivityClickListener;
import app.net.ApiResponse;
import app.util2.DecimalInputFilter;
import app.util2.NumberRangeFilter;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONObject;

/**
 * 编辑抵付专用债权设置（单日限额、受让价和累计受让限额）
 */
public class OffsetSpecialCrdSetEditActivity extends BaseActivity {

    /**
     * 宏定义
     */
    public static final int INITIAL_STATE = 0;

    /**
     * 网络请求
     */
    public CreditRequests request;

    /**
     * 控件
     */
    public EditText amountInput;
    public TextView percentHintText;
    public TextView typeLabel;

    /**
     * 成员变量
     */
    public String editType;                                // 编辑的设置项

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offset_special_crd_setting_edit);

        TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
        title.setTitle("抵付专用债权设置");

        request = new CreditRequests(this, 23);
        amountInput = (EditText) findViewById(R.id.setting_edit_amount_text);
        amountInput.requestFocus();
        percentHintText = (TextView) findViewById(R.id.setting_edit_percent_hint);
        typeLabel = (TextView) findViewById(R.id.setting_edit_type_text);

        Intent intent = getIntent();
        // editType does two jobs: it selects the input setup here, and it is the key read back
        // from the reply's SPECIALCRDSIGN object. An unknown type gets no label, hint or filters.
        editType = intent.getStringExtra("TYPE");

        if ("DAILYINMAX".equals(editType)) {
            percentHintText.setVisibility(View.GONE);
            typeLabel.setText("单日限额");
            amountInput.setHint("输入限额");
            // The length cap of 12 counts every character typed, including the decimal point.
            amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12),
                    new DecimalInputFilter()});
        } else if ("HAVEPURCHASEDISCOUNT".equals(editType)) {
            percentHintText.setVisibility(View.VISIBLE);
            typeLabel.setText("受让价(%)");
            amountInput.setHint("输入百分比");
            // Both discount types use the same setup; only the TYPE key sent back tells them
            // apart.
            amountInput.setFilters(new InputFilter[]{new NumberRangeFilter()});
        } else if ("NONPURCHASEDISCOUNT".equals(editType)) {
            percentHintText.setVisibility(View.VISIBLE);
            typeLabel.setText("受让价(%)");
            amountInput.setHint("输入百分比");
            amountInput.setFilters(new InputFilter[]{new NumberRangeFilter()});
        } else if ("REALIZEPROMISEAMOUNT".equals(editType)) {
            percentHintText.setVisibility(View.GONE);
            typeLabel.setText("可变现的抵付专用债权");
            amountInput.setHint("输入累计受让限额");
            amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12),
                    new DecimalInputFilter()});
        } else if ("NOCASHPROMISEAMOUNT".equals(editType)) {
            percentHintText.setVisibility(View.GONE);
            typeLabel.setText("不可变现的抵付专用债权");
            amountInput.setHint("输入累计受让限额");
            amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12),
                    new DecimalInputFilter()});
        }

        amountInput.addTextChangedListener(new InputTextWatcher(8, this));
        findViewById(R.id.save_offset_special_crd_button).setOnClickListener(new ActivityClickListener(7, this));
    }

    @Override
    public final void handleResponse(Object obj, ResultCode code) {
        try {
            if (obj instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) obj;
                JSONObject json = response.body;

                if (ApiResponse.isStatus1000Or1001(json)) {
                    JSONObject resultJson = ((SafeJsonObject) json).getSafeJsonObject("result");
                    if ("SecuritySettingBusiness.setSpecialCrdSign".equals(response.message)) {
                        // getJSONObject throws if SPECIALCRDSIGN is missing; the catch below then
                        // swallows it, and the screen stays open with no message.
                        JSONObject object = resultJson.getJSONObject("SPECIALCRDSIGN");
                        Intent intent = new Intent();
                        intent.putExtra("TYPE", editType);
                        // VALUE is the server's stored value, not the typed text, so the caller
                        // shows what was saved.
                        intent.putExtra("VALUE", object.getString(editType));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // On failure the server message is shown and the screen stays open, so the
                    // user can correct the input and save again.
                    showMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
