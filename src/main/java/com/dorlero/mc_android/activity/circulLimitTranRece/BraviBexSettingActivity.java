/*
 * Lets the user view and change one limit or discount setting, picked by the "FROM" intent extra,
 * through an open/closed switch, a value row with a unit and an input box for editing. onCreate
 * reads the type and status extras, sets the titles and unit, applies the starting open state from
 * the OPENFLAG and SRVPARAM extras, then installs the input filters and listeners. Server replies
 * reach handleResponse, which branches on the reply's message name. A limit list updates the state
 * for the matching service code, and open or close results flip the switch. A passed trade
 * password check sends openSrv with the typed amount, and a saved amount is reformatted and shown.
 * getSrvCode maps fromType to the service code that both the openSrv request and the list
 * filtering depend on.
 */
package com.dorlero.mc_android.activity.circulLimitTranRece;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.media.UserSession;

import app.api.CreditRequests;
import net.melsatia.ActivityResultHelper;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.DecimalInputFilter;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class BraviBexSettingActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public CreditRequests business;
    public TextView titleText;
    public TextView valueText;
    public TextView labelText;
    public RelativeLayout valueLayout;
    public EditText valueInput;
    public TextView actionButton;
    public TextView extraText;
    public SwitchBtt switchButton;
    //使用间接传入类型区分单笔转让，当日最高转让，单笔受让，日受让
    public String fromType;
    //当日最高转让，单笔转让，单笔受让，当日最高受让  状态
    public String dayTransferStatus;
    public String singleTransferStatus;
    public String singleReceiverStatus;
    public String dayReceiverStatus;
    //用于显示单位
    public String unit;
    /**
     * Last amount parsed from the input box, set in handleResponse after a password check or a
     * saved amount.
     */
    public double exemptAmount = 0.0;
    public int operationType = 2;
    public CreditRequests secondaryBusiness;
    public Button submitButton = null;
    /**
     * Dismissed in handleResponse once the trade password check succeeds.
     */
    public ConfirmDialog dialog;

    /**
     * Registered on the switch in onCreate, so switch changes are routed through this helper.
     */
    public final ActivityResultHelper stateListener = new ActivityResultHelper(24, this);

    /* 显示输入框和按钮 */
    public static void showInputView(BraviBexSettingActivity activity) {
        activity.valueLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.vline).setVisibility(View.VISIBLE);
        // 显示输入框
        activity.valueInput.setVisibility(View.VISIBLE);
        // 显示单位
        activity.valueText.setVisibility(View.VISIBLE);
        activity.valueText.setText(activity.unit);
        activity.actionButton.setVisibility(View.VISIBLE);
        activity.actionButton.setText("保存");
        //保存按钮默认禁用
        activity.actionButton.setEnabled(false);
        // 输入框获取焦点
        activity.valueInput.setSelection(activity.valueInput.getText().length());
        activity.valueInput.requestFocus();
        // 弹出软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called after requestFocus so the keyboard attaches to the focused input; flag 0 requests
        // no special behaviour.
        imm.showSoftInput(activity.valueInput, 0);
    }

    @Override
    public final void handleResponse(Object payload, ResultCode resultCode) {
        // Any exception, such as a missing JSON key, a bad cast or an unparsable number, is caught
        // and printed, so the screen keeps whatever changes were already applied.
        try {
            if (payload instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) payload;

                JSONObject body = apiResponse.body;
                // 成功
                if (ApiResponse.isStatus1000Or1001(body)) {
                    JSONObject result = body.getJSONObject("result");
                    //获取受让限额列表
                    if ("SecuritySettingBusiness.getLimitOpenSrv".equals(apiResponse.message)) {
                        applyLimitList(result.getJSONArray("dataList"));
                    }
                    //开通成功
                    if ("SecuritySettingBusiness.openSrv".equals(apiResponse.message)) {
                        // After opening, the server's SRVPARAM becomes both the displayed value
                        // and the input text.
                        applyOpenState("1", String.valueOf(result.get("SRVPARAM")));
                    }
                    //关闭成功
                    if ("SecuritySettingBusiness.close".equals(apiResponse.message)) {
                        // An empty parameter together with flag "0" turns the switch off and hides
                        // the value row.
                        applyOpenState("0", "");
                    }
                    //校验交易密码
                    if ("AboutBussiness.checkTradePwd".equals(apiResponse.message)) {
                        operationType = 2;
                        String custId = UserSession.getInstance().getCustId();
                        String ticket = UserSession.getInstance().getCustName();
                        // Double.valueOf throws on empty or non-numeric input, and the outer catch
                        // then skips openSrv and the dialog dismissal.
                        exemptAmount = Double.valueOf(valueInput.getText().toString().trim());
                        // The amount is sent with two decimals, e.g. 1234.5 becomes "1234.50";
                        // String.format uses Locale.US so the decimal separator is always a
                        // point.
                        business.openSrv(custId, ticket, getSrvCode(), String.format(Locale.US, "%.2f", exemptAmount));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    //金额设置成功
                    if ("SecuritySettingBusiness.setExemptAmount".equals(apiResponse.message)) {
                        String strPrice = valueInput.getText().toString().trim();
                        // For example, input "12.5" formats to "12.50", which fills both views,
                        // and showValueDisplay then shows "12.50 元/笔" for a per-transfer type.
                        exemptAmount = Double.valueOf(strPrice);
                        // 显示格式化后的值
                        String formattedValue = String.format(Locale.US, "%.2f", exemptAmount);
                        valueText.setText(formattedValue);
                        // 更新输入框
                        valueInput.setText(formattedValue);
                        showValueDisplay();
                    }
                } else {
                    // The server's msg text is shown for every failed reply before the
                    // message-specific handling.
                    showMessage(body.getString("msg"));
                    // 交易密码失败
                    if ("AboutBussiness.checkTradePwd".equals(apiResponse.message)) {
                        // On a failed password check the switch is turned back off, so it does not
                        // show the service as open.
                        submitButton.setEnabled(true);
                        switchButton.setOpened(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取srvCode
    public final String getSrvCode(){
        // fromType must be non-null, because equals is called on it; types outside this chain
        // return an empty string.
        if (fromType.equals(AppHelper.singleTransferType)) {//单笔最高转让
            return AppHelper.code109;
        }else if (fromType.equals(AppHelper.dayTransferType)) {//当日最高转让
            return AppHelper.code110;
        }else if (fromType.equals(AppHelper.singleReceiverType)) {//单笔最高受让
            return AppHelper.code111;
        }else if (fromType.equals(AppHelper.dayReceiverType)) {//当日最高受让
            return AppHelper.code112;
        }else if (fromType.equals(AppHelper.defaultDiscountType)) {//默认受让折扣设置
            return AppHelper.code116;
        }else if ("117".equals(fromType)){//其他债权累计受让限额
            return "117";
        }else if ("118".equals(fromType)){//有收购约定的债权累计受让限额
            return "118";
        }else if ("119".equals(fromType)){//无收购约定的债权累计受让限额
            return "119";
        }
        return "";
    }
    /* 应用受让限额列表 */
    public final void applyLimitList(JSONArray dataList) {
        try {
            // Each entry whose SRVCODE equals this screen's code is applied in list order, so if
            // several match, the last one decides the shown state.
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject dataItem = (JSONObject) dataList.get(i);
                // A ClassCastException from these casts is not caught here; it reaches the catch
                // in handleResponse.
                String srvCode = (String) dataItem.get("SRVCODE");
                if (getSrvCode().equals(srvCode)) {
                    // optString gives an empty string when SRVPARAM is absent, while a missing
                    // OPENFLAG throws a JSONException, which is caught below.
                    applyOpenState((String) dataItem.get("OPENFLAG"), dataItem.optString("SRVPARAM"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 应用开启/关闭状态和参数 */
    public final void applyOpenState(String openFlag, String srvParam) {
        // Only the exact string "1" counts as open; null, "0" or anything else leaves the switch
        // closed.
        boolean isOpened = "1".equals(openFlag);
        switchButton.setOpened(isOpened);
        // The value is written even when the row is about to be hidden, so reopening later starts
        // from it.
        valueText.setText(srvParam);
        valueInput.setText(srvParam);
        if (isOpened) {
            showValueDisplay();
        } else {
            valueLayout.setVisibility(View.GONE);
            findViewById(R.id.vline).setVisibility(View.GONE);
        }
    }

    /* 显示金额数值 */
    public final void showValueDisplay() {
        valueLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.vline).setVisibility(View.VISIBLE);
        // 显示文本（隐藏输入框）
        valueInput.setVisibility(View.GONE);
        valueText.setVisibility(View.VISIBLE);
        // Appends the unit to whatever the text view already holds, e.g. "500.00" becomes "500.00
        // 元/日".
        valueText.setText(valueText.getText() + " " + unit);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("编辑");
    }

    /**
     * 在该方法中来处理由Activity带回的结果
     **/
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for DEFAULT_CODE (0) with RESULT_OK are used; data is then expected to
        // carry extras holding "RANG".
        if (requestCode == DEFAULT_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String rang = bundle.getString("RANG");
            valueText.setText(rang);
            // RANG is copied into both the display text and the input, keeping the two in step.
            valueInput.setText(rang);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_cirtran_set);

        business = new CreditRequests(this, 23);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleText = (TextView) findViewById(com.youth.banner.R.id.title);
        valueText = (TextView) findViewById(R.id.value_text);
        labelText = (TextView) findViewById(R.id.label_text);
        valueLayout = (RelativeLayout) findViewById(R.id.value_layout);
        valueInput = (EditText) findViewById(R.id.value_input);
        actionButton = (TextView) findViewById(R.id.action_button);
        extraText = (TextView) findViewById(R.id.extra_text);
        switchButton = (SwitchBtt) findViewById(R.id.switchButton);
        switchButton.setOnStateChangedListener(stateListener);

        // 类型
        fromType = getIntent().getStringExtra("FROM");
        dayTransferStatus = getIntent().getStringExtra("DAYTRANSFERSTATU");
        singleTransferStatus = getIntent().getStringExtra("SINGLETRANSFERSTATU");
        singleReceiverStatus = getIntent().getStringExtra("SINGLERECEIVERSTATU");
        dayReceiverStatus = getIntent().getStringExtra("DAYRECEIVERSTATU");

        // 根据不同类型设置不同的标题
        if (fromType.equals(AppHelper.singleTransferType)) { // 单笔最高转让
            titleBarView.setTitle(R.string.txt_single_trans);
            titleText.setText(R.string.txt_single_trans);
            unit = "元/笔";
        } else if (fromType.equals(AppHelper.dayTransferType)) { // 当日最高转让
            titleBarView.setTitle(R.string.txt_day_trans);
            titleText.setText(R.string.txt_day_trans);
            unit = "元/日";
        } else if (fromType.equals(AppHelper.singleReceiverType)) { // 单笔最高受让
            titleBarView.setTitle(R.string.txt_single_rece);
            titleText.setText(R.string.txt_single_rece);
            unit = "元/笔";
        } else if (fromType.equals(AppHelper.dayReceiverType)) { // 日最高受让
            titleBarView.setTitle(R.string.txt_day_rece);
            titleText.setText(R.string.txt_day_rece);
            unit = "元/日";
        } else if (fromType.equals(AppHelper.defaultDiscountType)) {
            titleBarView.setTitle("债权受让默认折扣");
            titleText.setText("债权受让默认折扣");
            unit = "%";
            labelText.setText("受让折扣");
            valueInput.setHint("输入债权受让默认折扣");
        } else if ("117".equals(fromType)){
            titleBarView.setTitle("债权累计受让限额");
            titleText.setText("其他债权累计受让限额");
            unit = "元";
        }else if ("118".equals(fromType)){
            titleBarView.setTitle("债权累计受让限额");
            titleText.setText("有收购约定的债权累计受让限额");
            unit = "元";
        }else if ("119".equals(fromType)){
            titleBarView.setTitle("债权累计受让限额");
            titleText.setText("无收购约定的债权累计受让限额");
            unit = "元";
        }

        // 数据加载
        applyOpenState(getIntent().getStringExtra("OPENFLAG"), getIntent().getStringExtra("SRVPARAM"));

        // 设置输入框过滤器
        InputFilter[] filters = new InputFilter[2];
        // Input is capped at 10 characters, with DecimalInputFilter as the second filter on top.
        filters[0] = new InputFilter.LengthFilter(10);
        filters[1] = new DecimalInputFilter(); // 使用自定义的小数位数过滤器
        valueInput.setFilters(filters);

        // 监听输入框内容变化
        valueInput.addTextChangedListener(new InputTextWatcher(7, this));
        actionButton.setOnClickListener(new ClickDispatcher(6, this));
    }
}
