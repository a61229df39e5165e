/*
 * Runs the credit-transfer screen ("债权转让"). It reads its inputs from the static paramMap, fills
 * the form, wires click, focus, radio and keyboard listeners, and sends a first transfer-fee
 * query. The reply reaches handleResponse, which hands it to applyFeeResult. That method fixes the
 * fee type on the first reply and, on later replies, sets the fee amount, shows it and, when
 * pendingConfirm is set, opens TransOutConfirmActivity with a JSON summary. Choosing a transferee
 * through onActivityResult clears the amount fields and queries again. paramMap, custNo, custName
 * and the two customer EditTexts are static, so they are shared by every instance and outlive it.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.appcompat.widget.TextWatcherFocusListener;

import androidx.media.UserSession;

import com.google.android.material.textfield.TextInputLayout;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.qualaria.listener.DeptQualariaClickListener;

import ui.widget.KeyboardVisibilityListener;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import app.listener.ActivityHolder;
import app.listener.RadioChangeListener;
import app.api.CreditRequests;
import ui.widget.DecimalInputWatcher;

/**
 * 债权转让页面
 */
public class DeptQualariaActivity extends BaseActivity {

    /**
     * Common-customer checkbox; looked up in onCreate but not read anywhere else in this class.
     */
    public CheckBox checkBox = null;
    public String fromSource = null;//判断从哪个页面跳过来
    /**
     * Static and raw-typed, so it lives for the whole process and keeps its entries between
     * screens; it must be filled through resetQualariaParams before the activity is created,
     * because onCreate and later methods read every input from it.
     */
    public static final HashMap paramMap = new HashMap();

    /**
     * Replaces paramMap's contents with the given entries, so no keys from an earlier flow remain.
     */
    public static void resetQualariaParams(Map params) {
        // Clearing before putAll means a key the new flow leaves out reads as null later, and
        // String.valueOf turns that into the text "null".
        paramMap.clear();
        paramMap.putAll(params);
    }

    public TextView crdCodeText = null;//债权代码

    /**
     * Static views hold this activity's context until onDestroy releases them; onDestroy only
     * clears them if they still belong to this instance.
     */
    public static EditText custNoEdit = null;
    public static EditText custNameEdit = null;

    /**
     * Static so the chosen transferee survives the instance; onKeyDown copies it into
     * SelectCrdListActivity when the user backs out.
     */
    public static String custNo = "";
    public static String custName = "";

    public TextView canUseMoneyView = null;
    //本次转让金额
    public EditText amountEdit = null;
    public TextInputLayout amountInputLayout = null;
    public EditText priceEdit = null;
    public String crdCode = null;

    public Button submitButton = null;
    public String rate = "";
    public String canUseMoney = "";//用户可用余额
    public String maxTransferAmount = "";//最大可转让金额

    /**
     * Comma-free copy of the transfer amount; it is the input both checkTransferLimit and the
     * customer-change re-query use, and onActivityResult resets it to "" after clearing the field.
     */
    public String amountText = "";

    // 是否首次查询
    public boolean firstLoad = true;
    // 添加一个标识，表示是否应该跳转确认页
    public boolean pendingConfirm = false;

    public String scanPrice = "";

    public PopupWindow popupWindow;

    public InputTextWatcher clickHelper;


    //费用布局下的控件
    public LinearLayout feeLayout = null;
    public TextView feeView = null;
    //费用单选按钮
    public RadioGroup feeRadioGroup = null;
    public String settleType = "";// 结算方式 1 2 3
    public String feeType = "";// 收取方式只允许 1 2
    /**
     * Fee shown to the user and sent as FEE to the confirm page; applyFeeResult sets it to "0"
     * when the matching server fee is zero or negative.
     */
    public String feeAmount = "0.00";
    /**
     * RESULT object from the latest fee reply; it is replaced on each applyFeeResult call.
     */
    public SafeJsonObject feeResult = null;
    public TextView rateView = null;
    public TextView interestView = null;

    /**
     * Shown as the value-date text and passed to calcInterestAmount as the interest start.
     */
    public String interestStartDay;

    public String crdFeeNoInterest = "";

    //是否是出款人收费
    public boolean feePayerIsOut = true;

    /**
     * Compared with zero in applyFeeResult: a non-positive value under settle type 2 forces a zero
     * fee.
     */
    public String maxCrdFee = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it, so the amount and price fields stay
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_dept_qualaria);
        TitleBarView titleBar = findViewById(R.id.titleBarView);
        titleBar.setTitle("债权转让");
        titleBar.setRightButton(R.mipmap.transition, new DeptQualariaClickListener(this, 4));
        checkBox = findViewById(R.id.isCommonUsed);
        custNoEdit = findViewById(R.id.custNoEdit);
        custNameEdit = findViewById(R.id.custNameEdit);
        canUseMoneyView = findViewById(R.id.amountText);
        amountEdit = findViewById(R.id.qualariaAmount);
        amountInputLayout = findViewById(R.id.qualariaAmount_layout);
        priceEdit = findViewById(R.id.priceText);
        CommonUtils.setSizedHint(amountEdit, "请输入本次转出的债权金额");
        CommonUtils.setSizedHint(priceEdit, "抵付填抵付的债务金额");
        crdCodeText = findViewById(R.id.debtCode);
        submitButton = findViewById(R.id.submit);

        feeView = findViewById(R.id.feeText);
        feeRadioGroup = findViewById(R.id.radioGroup);
        feeLayout = findViewById(R.id.debtQualariaFee);
        rateView = findViewById(R.id.rateText);
        interestView = findViewById(R.id.qualariaFeePrompted);

        // CANUSEDMONEY and CRDCODE go through toSafeString, while the other keys use
        // String.valueOf, which yields "null" for a missing key.
        canUseMoney = StringUtils2.toSafeString(paramMap.get("CANUSEDMONEY"));
        crdCode = StringUtils2.toSafeString(paramMap.get("CRDCODE"));
        String.valueOf(paramMap.get("REMAININGDAYS"));
        fromSource = String.valueOf(paramMap.get("FROM"));
        rate = String.valueOf(paramMap.get("RATE"));
        interestStartDay = String.valueOf(paramMap.get("INTERESTSTARTDAY"));
        // The transferee comes from the incoming params; it is checked against the logged-in user
        // before anything else is filled.
        custNo = String.valueOf(paramMap.get("INCUSTNO"));

        //受让人为本人时只提示
        if (custNo.equals(UserSession.getInstance().getUserNo())) {
            // When the transferee is the current user, only this message is shown: the form is not
            // filled and none of the listeners below are attached, although the fee query and
            // keyboard listener at the end still run.
            showMessage("受让人不可以为本人");
        } else {
            custName = String.valueOf(paramMap.get("INCUSTNAME"));
            // Both fields are prefilled only when number and name are both present, so a
            // half-known transferee leaves both edits blank.
            if (!StringUtils2.isEmpty(custNo) && !StringUtils2.isEmpty(custName)) {
                custNoEdit.setText(custNo);
                custNameEdit.setText(custName);
            }

            String bizType = String.valueOf(paramMap.get("BIZTYPE"));

            canUseMoneyView.setText(AppHelper.formatAmount(canUseMoney));
            crdCodeText.setText("债权代码：" + crdCode);

            String crdPayType = StringUtils2.toSafeString(paramMap.get("CRDPAYTYPE"));

            // The three payment types pick a border and a coloured label; any other value leaves
            // the layout's defaults.
            switch (crdPayType) {
                case "3":
                    findViewById(R.id.orderInfoLayout).setBackgroundResource(R.mipmap.crd_detail_no_good_border);
                    ((TextView) findViewById(R.id.brdPayType)).setText("无收购约定的债权");
                    ((TextView) findViewById(R.id.brdPayType)).setTextColor(getResources().getColor(R.color.red));
                    break;

                case "1":
                    findViewById(R.id.orderInfoLayout).setBackgroundResource(R.mipmap.crd_detail_other_crd_border);
                    ((TextView) findViewById(R.id.brdPayType)).setText("其他债权");
                    ((TextView) findViewById(R.id.brdPayType)).setTextColor(getResources().getColor(R.color.main_text_color_dark));
                    break;

                case "2":
                    findViewById(R.id.orderInfoLayout).setBackgroundResource(R.mipmap.crd_detail_good_border);
                    ((TextView) findViewById(R.id.brdPayType)).setText("有收购约定的债权");
                    ((TextView) findViewById(R.id.brdPayType)).setTextColor(getResources().getColor(R.color.transfer_summary_leng));
                    break;
            }

            // 金额输入格式处理
            amountEdit.addTextChangedListener(new DecimalInputWatcher(10));

            // Created with this activity and kept in a field; it is not attached to a view in this
            // class.
            clickHelper = new InputTextWatcher(12, this);
            amountEdit.setOnFocusChangeListener(new TextWatcherFocusListener(3, this));
            // Each DeptQualariaClickListener gets this activity and a distinct int code, one per
            // view (0 to 9, with 4 used by the title bar button).
            findViewById(R.id.transOutCheckBoxText).setOnClickListener(new DeptQualariaClickListener(this, 5));
            findViewById(R.id.debtQualariaFailure).setOnClickListener(new DeptQualariaClickListener(this, 6));
            findViewById(R.id.qualariaRule).setOnClickListener(new DeptQualariaClickListener(this, 7));
            findViewById(R.id.imgBtnMoreInfo).setOnClickListener(new DeptQualariaClickListener(this, 8));
            findViewById(R.id.submit).setOnClickListener(new DeptQualariaClickListener(this, 9));
            findViewById(R.id.canUseMoney2).setOnClickListener(new DeptQualariaClickListener(this, 0));
            //监听收费方式
            feeRadioGroup.setOnCheckedChangeListener(new RadioChangeListener(2, this));
            findViewById(R.id.allQualaria).setOnClickListener(new DeptQualariaClickListener(this, 1));
            findViewById(R.id.allForPrice).setOnClickListener(new DeptQualariaClickListener(this, 2));
            findViewById(R.id.btnOpen).setOnClickListener(new DeptQualariaClickListener(this, 3));

            // Formatted first, so a missing or zero rate comes out as "0.00" or empty and hides
            // the whole rate and value-date row.
            String crdRate = AppHelper.formatAmount(String.valueOf(paramMap.get("RATE")));
            if (!StringUtils2.isEmpty(crdRate) && !"0.00".equals(crdRate)) {
                //参考年收益利率
                rateView.setText(crdRate + "%");
                //起息日
                ((TextView) findViewById(R.id.qixiTime)).setText(interestStartDay);
                findViewById(R.id.transferRateLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.transferRateLayout).setVisibility(View.GONE);
            }
        }

        // firstLoad is initialised to true and only applyFeeResult clears it, so on a new instance
        // this branch always runs and a scanned price prefills the price field.
        if (firstLoad) {
            scanPrice = String.valueOf(paramMap.get("SCANPRICE"));
            if (StringUtils2.isNotEmpty(scanPrice)) {
                priceEdit.requestFocus();
                priceEdit.setText(scanPrice);
            }
        }

        // For the same reason the first fee query always uses the available balance; amountText is
        // only the source once firstLoad is false.
        String amount = firstLoad ? canUseMoney : amountText;
        queryTransferFee(amount);

        // 键盘状态监听
        KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener(
                findViewById(R.id.mainContainer), this);

        // The holder, built with code 2, joins the keyboard listener's callback list so keyboard
        // show and hide events can reach this activity.
        ActivityHolder listener = new ActivityHolder(this, 2);
        keyboardListener.pendingCallbacks.add(listener);
    }

    /**
     * Sends the fee query for amount as the outgoing customer, reading the credit ids from
     * paramMap and the transferee from custNoEdit; handleResponse picks up the reply by its
     * queryTransferFee message name.
     */
    public final void queryTransferFee(String amount) {
        // After the first load a request goes out only for an amount that parses above zero, so
        // "0" or a cleared field sends nothing.
        if (firstLoad || !(StringUtils2.parseDoubleSafe(amount) <= 0)) {
            // An error left on the amount field by checkTransferLimit blocks the query, so an
            // over-limit amount never reaches the server.
            if (amountInputLayout.getError() == null) {
                String crdId = String.valueOf(paramMap.get("CRDID"));
                String crdCode = String.valueOf(paramMap.get("CRDCODE"));
                String outCustNo = UserSession.getInstance().getCustId();
                String orgId = String.valueOf(paramMap.get("ORGID"));
                String inCustNo = TextUtil.getTextValue(custNoEdit);

                // Failures while sending are swallowed; the screen then keeps the previous fee
                // state.
                CreditRequests action = new CreditRequests(this, 23);
                try {
                    action.queryTransferFee(crdId, crdCode, orgId, outCustNo, amount, inCustNo,
                            "outtansfer", "", "", "", "");
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Reads the nested RESULT object, so the caller must pass the reply's result object rather
     * than the whole body. The first reply only fixes feeType; later replies also set feeAmount,
     * redraw the fee area and may go on to the confirm page.
     */
    public final void applyFeeResult(SafeJsonObject jsonObject) {
        feeResult = null;
        feeResult = jsonObject.getSafeJsonObject("RESULT");
        //转让服务费
        String crdFee = feeResult.optString("CRDFEE");
        //保证金服务费
        String fee = feeResult.optString("FEE");
        //结算方式 3-需要选择
        settleType = feeResult.optString("STTLTYPE");
        //不含利息的债权转让服务费
        crdFeeNoInterest = feeResult.optString("CRDFEENOINTEREST");
        //不含利息的最大转让服务费
        String maxCrdFeeNoInterest = feeResult.optString("MAXCRDFEENOINTEREST");
        // 不含利息的最大可转让金额
        maxTransferAmount = feeResult.optString("MAXTRANSFERAMOUNT");
        //含利息的最大转让服务费
        maxCrdFee = feeResult.optString("MAXCRDFEE");
        //费用收取方 出款人：0 入款人：1
        if (feeResult.has("FEEPAYER")) {
            // When FEEPAYER is absent, feePayerIsOut keeps its earlier value, which starts as true
            // (the outgoing party pays).
            feePayerIsOut = "0".equals(feeResult.optString("FEEPAYER"));
        }
        // An empty settle type is treated as type 1, and the limit falls back to the available
        // balance.
        if (StringUtils2.isEmpty(settleType)) {
            settleType = "1";
            maxTransferAmount = canUseMoney;
        }

        // 首次查询只确定收费方式
        if (firstLoad) {
            // Settle type 3 lets either side pay, so the first reply picks "1" when the outgoing
            // party pays and "2" otherwise; example: STTLTYPE "3" with FEEPAYER "1" gives feeType
            // "2". Any other settle type is copied as the fee type.
            if (feePayerIsOut) {
                feeType = "3".equals(settleType) ? "1" : settleType;
            } else {
                feeType = "3".equals(settleType) ? "2" : settleType;
            }
            // The first reply stops here: nothing is drawn and a pending confirm is not handled
            // until a later reply.
            firstLoad = false;
            return;
        } else {
            //服务费为0时 手续费为0
            if ((StringUtils2.parseDoubleSafe(crdFee) <= 0 || StringUtils2.parseDoubleSafe(maxCrdFee) <= 0) && "2".equals(settleType)) {
                // A zero or negative transfer fee (or maximum transfer fee) under settle type 2
                // means no charge.
                feeType = settleType;
                feeAmount = "0";
            } else {
                // Settle type 1 with a zero or negative FEE also means no charge.
                if ((StringUtils2.parseDoubleSafe(fee) <= 0) && "1".equals(settleType)) {
                    feeType = settleType;
                    feeAmount = "0";
                } else {
                    // Type 1 charges FEE and type 2 charges CRDFEE. Under type 3 a chosen "2" is
                    // kept, and anything else becomes "1". Example: type 3, feeType "2", CRDFEE
                    // "12.50" gives feeAmount "12.50". Any other settle type leaves both values
                    // unchanged.
                    if ("1".equals(settleType)) {
                        feeType = settleType;
                        feeAmount = fee;
                    } else if ("2".equals(settleType)) {
                        feeType = settleType;
                        feeAmount = crdFee;
                    } else if ("3".equals(settleType)) {
                        if ("2".equals(feeType)) {
                            feeAmount = crdFee;
                        } else {
                            feeType = "1";
                            feeAmount = fee;
                        }
                    }
                }
            }
        }

        //渲染
        if (StringUtils2.parseDoubleSafe(feeAmount) >= 0) {
            // The fee layout is shown for a zero fee too; only an amount that parses below zero
            // hides it.
            feeLayout.setVisibility(View.VISIBLE);
            feeView.setText(StringUtils2.toSafeString(feeAmount));

            // radioButton2 stands for fee type "1" and radioButton1 for "2". A single-choice
            // settle type shows just its own button, and type 3 shows both with the current choice
            // checked. Checking a button can fire the group's change listener set in onCreate.
            if (feePayerIsOut) {
                //出款人收费
                findViewById(R.id.radioGroup).setVisibility(View.VISIBLE);
                findViewById(R.id.crdFeeDetailLayout).setVisibility(View.GONE);
                if ("1".equals(settleType)) {
                    findViewById(R.id.radioButton1).setVisibility(View.GONE);
                    findViewById(R.id.radioButton2).setVisibility(View.VISIBLE);

                    ((RadioButton) findViewById(R.id.radioButton2)).setChecked(true);
                } else if ("2".equals(settleType)) {
                    findViewById(R.id.radioButton1).setVisibility(View.VISIBLE);
                    findViewById(R.id.radioButton2).setVisibility(View.GONE);
                    ((RadioButton) findViewById(R.id.radioButton1)).setChecked(true);
                } else if ("3".equals(settleType)) {
                    if (("1".equals(feeType))) {
                        findViewById(R.id.radioButton1).setVisibility(View.VISIBLE);
                        findViewById(R.id.radioButton2).setVisibility(View.VISIBLE);
                        ((RadioButton) findViewById(R.id.radioButton2)).setChecked(true);
                    } else {
                        findViewById(R.id.radioButton1).setVisibility(View.VISIBLE);
                        findViewById(R.id.radioButton2).setVisibility(View.VISIBLE);
                        ((RadioButton) findViewById(R.id.radioButton1)).setChecked(true);
                    }
                }
            } else {
                //入款人收费
                findViewById(R.id.radioGroup).setVisibility(View.GONE);
                findViewById(R.id.crdFeeDetailLayout).setVisibility(View.VISIBLE);
            }

        } else {
            // When the incoming party pays, the radio group is hidden and the fee detail layout is
            // shown instead.
            feeLayout.setVisibility(View.GONE);
        }

        // 需要跳转确认页时
        if (pendingConfirm) {
            // 重置标志
            pendingConfirm = false;

            // The flag is cleared first, so a rejected amount does not reopen the confirm page on
            // the next fee reply.
            String qualariaMoney = amountEdit.getText().toString();
            // Thousands separators are stripped before parsing; example: "1,250.00" becomes
            // 1250.0.
            float money = (float) StringUtils2.parseDoubleSafe(qualariaMoney.replace(",", ""));
            //如果金额为0 或者0.00不让进行下一步
            if ("0.00".equals(qualariaMoney) || "0".equals(qualariaMoney) || money <= 0) {
                // Re-enabling submit lets the user correct the amount and try again.
                showMessage("转让数额应大于0元");
                submitButton.setEnabled(true);
                return;
            }

            String inCustNo = String.valueOf(custNoEdit.getText());

            // Builds the confirm page's input. Amounts are sent without commas, ISDIFU is always
            // "0", FEEPAYER mirrors feePayerIsOut, and STTLTYPECOUNT is "2" only for settle type
            // 3.
            JSONObject detailData = new JSONObject();
            try {
                detailData.put("CRDCODE", StringUtils2.toSafeString(paramMap.get("CRDCODE")));
                detailData.put("INCUSTNAME", String.valueOf(custNameEdit.getText()));
                detailData.put("CRDMONEY", amountEdit.getText().toString().replace(",", ""));
                detailData.put("PRICE", priceEdit.getText().toString().replace(",", ""));
                detailData.put("INCUSTNO", inCustNo);
                detailData.put("FROM", fromSource);
                detailData.put("OUTCUSTNAME", UserSession.getInstance().getCustName());
                detailData.put("ISDIFU", "0");
                detailData.put("FEETYPE", feeType);
                detailData.put("FEE", feeAmount);
                detailData.put("INTEREST", interestView.getText());
                detailData.put("RATE", String.valueOf(paramMap.get("RATE")));
                detailData.put("CRDFEENOINTEREST", crdFeeNoInterest);
                detailData.put("REMARK", "");
                detailData.put("SCENEID", StringUtils2.toSafeString(paramMap.get("SCENEID")));
                detailData.put("FEEPAYER", feePayerIsOut ? "0" : "1");
                detailData.put("STTLTYPECOUNT", ("3".equals(settleType) ? "2" : "1"));
                detailData.put("CRDORGID", String.valueOf(paramMap.get("ORGID")));
                detailData.put("CRDPAYTYPE", String.valueOf(paramMap.get("CRDPAYTYPE")));
                detailData.put("OTHERAPP", String.valueOf(paramMap.get("OTHERAPP")));
            } catch (JSONException e) {
                e.getMessage();
            }

            // 启动页面跳转
            Intent intent = new Intent();
            // The whole summary travels as one JSON string under the "data" extra.
            intent.putExtra("data", detailData.toString());
            intent.setClass(DeptQualariaActivity.this, TransOutConfirmActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            Objects.toString(data);
            return;
        }

        // Request 9001 returns the customer as a JSON string in "data". A CUSTNO in it resets
        // amount, price and interest, and the fee is queried again either way.
        if (requestCode == 9001) {
            try {
                String customerData = data.getStringExtra("data");
                if (StringUtils2.isNotEmpty(customerData)) {
                    SafeJsonObject jsonObject = new SafeJsonObject(customerData);
                    if (jsonObject.has("CUSTNO")) {
                        custNo = String.valueOf(jsonObject.get("CUSTNO"));
                        custNoEdit.setText(custNo);

                        amountEdit.setText("");
                        // The field was just cleared, so amountText becomes "", and the query
                        // below is only sent while firstLoad is still true.
                        amountText = amountEdit.getText().toString().replace(",", "");
                        priceEdit.setText("");
                        interestView.setText("0");
                        ((TextView) findViewById(R.id.tv_detail_interest_total)).setText("0");

                        amountEdit.requestFocus();
                    }
                    if (jsonObject.has("CUSTNAME")) {
                        custName = String.valueOf(jsonObject.get("CUSTNAME"));
                        custNameEdit.setText(custName);
                    }

                    queryTransferFee(amountText);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 9002) {
            // Request 9002 returns number and name as separate extras. The form is reset only for
            // a non-empty number, but the fee is queried again regardless.
            custNo = data.getStringExtra("CUSTNO");
            custNoEdit.setText(custNo);
            custName = data.getStringExtra("CUSTNAME");
            custNameEdit.setText(custName);
            if (StringUtils2.isNotEmpty(custNo)) {
                amountEdit.setText("");
                amountText = amountEdit.getText().toString().replace(",", "");
                priceEdit.setText("");
                interestView.setText("0");
                ((TextView) findViewById(R.id.tv_detail_interest_total)).setText("0");

                amountEdit.requestFocus();
            }
            queryTransferFee(amountText);
        }
    }

    @Override //即当按下键盘上返回键时，执行该方法
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hands the transferee to SelectCrdListActivity only when both number and name are
        // set; otherwise both are blanked there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtils2.isEmpty(custNo) || StringUtils2.isEmpty(custName)) {
                SelectCrdListActivity.custNo = "";
                SelectCrdListActivity.custName = "";
            } else {
                SelectCrdListActivity.custNo = custNo;
                SelectCrdListActivity.custName = custName;
            }
            // finish() runs before the super call, which still receives the event.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Returning to this screen, such as from the confirm page, enables submit again so it can
        // be used once more.
        submitButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already have stored its own views in these statics, so they are
        // cleared only when they still belong to this activity.
        if (custNoEdit != null && custNoEdit.getContext() == this) {
            custNoEdit = null;
            custNameEdit = null;
        }
    }

    @Override
    public final void handleResponse(Object httpResponse, ResultCode result) {
        try {
            // Only ApiResponse replies are handled; anything else, and any exception below, is
            // ignored apart from a printed stack trace.
            if (httpResponse instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) httpResponse;
                JSONObject responseObj = response.body;

                // Status 1000 or 1001 counts as success, and the body is then cast to
                // SafeJsonObject.
                if (ApiResponse.isStatus1000Or1001(responseObj)) {
                    SafeJsonObject json = (SafeJsonObject) responseObj;
                    SafeJsonObject resultSet = json.getSafeJsonObject("result");

                    // 查询手续费结果
                    if ("SecuritySettingBusiness.queryTransferFee".equals(response.message)) {
                        // Marks the fee query as successful before the result is applied; a
                        // failure later sets it back to false.
                        feeQueryOk = true;

                        SafeJsonObject resultObject = json.getSafeJsonObject("result");
                        applyFeeResult(resultObject);
                    }

                    if ("CustomerBusiness.addCommonCustomer".equals(response.message)) {
                        showMessage("常用客户添加成功");
                    }
                } else {
                    // A failed fee query only records the server message in feeErrorMsg and shows
                    // no popup; other failed calls show their message.
                    if ("SecuritySettingBusiness.queryTransferFee".equals(response.message)) {
                        feeQueryOk = false;
                        feeErrorMsg = responseObj.getString("msg");
                        // 不弹窗
                        return;
                    }
                    showMessage(responseObj.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Estimates the interest for qualariaMoney from RATE, interestStartDay and today, and shows
     * interest plus principal as the due amount. Example: "1000" with interest "2.50" shows a
     * total of 1002.5, formatted.
     */
    public final void calcInterest(String qualariaMoney) {
        // 从 paramMap 中获取利率
        String rateStr = String.valueOf(paramMap.get("RATE"));
        // A missing RATE becomes the text "null" through String.valueOf, not an empty string.
        if (StringUtils2.isNotEmpty(rateStr)) {
            // 计算利息
            String interest = BaseActivity.calcInterestAmount(qualariaMoney, rateStr, interestStartDay, StringUtils2.today());
            interestView.setText(interest);
            // Unparsable values count as 0; the money is parsed without stripping commas, so the
            // caller must pass a comma-free amount or the principal drops out of the total.
            double interestValue = 0.0;
            try {
                interestValue = Double.parseDouble(interest);
            } catch (Exception e) {
                interestValue = 0.0;
            }
            double money = 0.0;
            try {
                money = Double.parseDouble(qualariaMoney);
            } catch (Exception e) {
                money = 0.0;
            }
            double total = interestValue + money;
            ((TextView)findViewById(R.id.tv_detail_interest_total)).setText(StringUtils2.formatMoney(total));
            // the due amount that the price check and the estimate (收益测算) read
            ((TextView) findViewById(R.id.tv_dueamount)).setText(StringUtils2.formatMoney(total));
        }
    }

    /**
     * Puts an error on the amount field when amountText exceeds the limit and clears it otherwise;
     * queryTransferFee will not send while the error is set.
     */
    public final void checkTransferLimit() {
        // 确定金额上限
        String limitAmount = "1".equals(feeType)
                ? StringUtils2.formatMoney(canUseMoney)
                : maxTransferAmount;

        // 输入的转让金额
        String qualariaStr = amountText;
        // An unparsable or empty amount stays 0 and so never raises the error.
        double qualariaValue = 0.0;
        try {
            qualariaValue = Double.parseDouble(qualariaStr);
        } catch (Exception e) {
        }
        // Fee type "1" is limited by the available balance and any other type by the server's
        // maximum transfer amount. Example: feeType "2", maxTransferAmount "800" and amountText
        // "1000" show the error with "800".
        double limitValue = StringUtils2.parseDoubleSafe(limitAmount);

        // 显示错误提示
        if (qualariaValue > limitValue) {
            String err = TextUtil.format(
                    "债权余额不足，最多只能转让",
                    limitAmount,
                    "元。"
            );
            amountInputLayout.setError(err);
            amountInputLayout.setErrorEnabled(true);
        } else {
            amountInputLayout.setError(null);
            amountInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Written by handleResponse: false with feeErrorMsg set after a failed fee query, true after a
     * successful one.
     */
    public boolean feeQueryOk = true;
    public String feeErrorMsg = "";

}
