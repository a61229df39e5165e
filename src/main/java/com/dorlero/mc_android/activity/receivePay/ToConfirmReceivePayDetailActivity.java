package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.youth.banner.adapter.a_2;

import clicks.ConfirmDialogListener;
import clicks.DetailClickListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class ToConfirmReceivePayDetailActivity extends BaseActivity {
    public static ToConfirmReceivePayDetailActivity instance = null;

    public CreditRequests request = null;
    public String fromFlag = null;//FROMFLAG 1:债权确认 2:债务确认
    public String receiveId = null;
    public String action = null;
    public Button agreeButton = null;
    public Button refuseButton = null;
    public TitleBarView titleBar = null;


    public final void bindDetail(SafeJsonObject resultJson) {
        try {
            String debtorName = resultJson.optString("DEBTORNAME");//债务人名称
            String creditorName = resultJson.optString("CREDITORNAME");//债权人名称
            String debtorCustNo = resultJson.optString("DEBTORCUSTNO");//债务人客户号
            String creditorCustNo = resultJson.optString("CREDITORCUSTNO");//债权人客户号

            String crdCode = resultJson.optString("CRDCODE");//债权凭证号
            String amount = resultJson.optString("AMOUNT");//交易金额
            String dueDate = resultJson.optString("DUEDATE");//到期日期
            String contractType = resultJson.optString("CONTRACTTYPE");//债权依据
            String contractTypeName = resultJson.optString("CONTRACTTYPENAME");//合同类型

            String contractDate = resultJson.optString("CONTRACTDATE");//生效日期
            String contractNo = resultJson.optString("CONTRACTNO");//合同号
            String contractName = resultJson.optString("CONTRACTNAME");//文书名
            String productOrgName = resultJson.optString("PRODUCTORGNAME");//制作机构
            String description = resultJson.optString("DESCRIPTION");//备注

            String transferAmount = resultJson.optString("TRANSFERAMOUNT");//转让金额
            if ("null".equals(transferAmount)) {
                transferAmount = "";
            } else {
                transferAmount = resultJson.optString("TRANSFERAMOUNT");//转让金额
            }

            String transferRemark = resultJson.optString("TRANSFERREMARK");//转让说明
            if ("null".equals(transferRemark)) {
                transferRemark = "";
            } else {
                transferRemark = resultJson.optString("TRANSFERREMARK");//转让说明
            }

            String offsetAmount = resultJson.optString("OFFSETAMOUNT");//抵销金额
            String confirmRemark = resultJson.optString("CONFIRMREMARK");//确认说明
            String isTransfer = resultJson.optString("ISTRANSFER");//有无转让
            String isOffset = resultJson.optString("ISOFFSET");//有无抵销

            String bizState = resultJson.optString("BIZSTATEVALUE");    //状态

            String attachName = resultJson.optString("ATTACHNAME");//附件名称
            String attchId = resultJson.optString("ID");
            String attchSaveName = resultJson.optString("ATTACHSAVENAME");//附件路径

            //附件
            if (StringUtils2.isNotEmpty(attchSaveName)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("ID", attchId);
                params.put("ATTACHSAVENAME", attchSaveName);
                params.put("ATTACHNAME", attachName);
                titleBar.showRightButton("查看附件", new a_2(this, params, 1));
            }

            if ("1".equals(fromFlag)) {
                //债权确认
                c_2.w.setText(debtorName);
                c_2.x.setText(debtorCustNo);
                //转让
                c_2.N.setText(AppHelper.formatAmount(transferAmount));
                c_2.O.setText(transferRemark);
                //抵销
                String remark = resultJson.optString("OFFSETREMARK");
                remark = StringUtils2.toDisplayText(remark);
                c_2.Q.setText(remark);
                c_2.P.setText(AppHelper.formatAmount(offsetAmount));
                if ("1".equals(isTransfer)) {
                    c_2.S.setVisibility(View.VISIBLE);
                } else {
                    c_2.T.setVisibility(View.VISIBLE);
                }
                if ("1".equals(isOffset)) {
                    c_2.U.setVisibility(View.VISIBLE);
                } else {
                    c_2.V.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(fromFlag)) {
                //债务确认
                c_2.w.setText(creditorName);
                c_2.x.setText(creditorCustNo);

                c_2.L.setVisibility(View.GONE);
            }

            //债权
            c_2.y.setText(crdCode);
            c_2.z.setText(AppHelper.formatAmount(amount));
            c_2.A.setText(dueDate);

            //合同类型
            c_2.B.setText(contractTypeName);
            if ("1".equals(contractType)) {
                c_2.C.setText("签订日期");
                c_2.D.setText(contractDate);
                c_2.E.setText("合同号");
                c_2.F.setText(contractNo);
                c_2.G.setText("合同名称");
                c_2.H.setText(contractName);
            }

            if ("2".equals(contractType)) {
                c_2.C.setText("出具日期");
                c_2.D.setText(contractDate);
                c_2.J.setVisibility(View.GONE);
                c_2.K.setVisibility(View.GONE);
            }

            if ("3".equals(contractType)) {
                c_2.C.setText("生效日期");
                c_2.D.setText(contractDate);
                c_2.E.setText("文书名");
                c_2.F.setText(contractName);
                c_2.G.setText("制作机关");
                c_2.H.setText(productOrgName);
            }

            if ("4".equals(contractType)) {
                c_2.C.setText("生效日期");
                c_2.D.setText(contractDate);
                c_2.E.setText("文件名");
                c_2.F.setText(contractName);

                c_2.K.setVisibility(View.GONE);
            }

            c_2.I.setText(description);//备注

            if ("3".equals(bizState)) {
                agreeButton.setVisibility(View.VISIBLE);
                refuseButton.setVisibility(View.VISIBLE);
                agreeButton.setOnClickListener(agreeClickListener);
                refuseButton.setOnClickListener(refuseClickListener);

                c_2.L.setVisibility(View.GONE);
            }

            if ("5".equals(bizState)) {

                c_2.L.setVisibility(View.GONE);

                c_2.M.setVisibility(View.VISIBLE);

                c_2.R.setText(confirmRemark);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_confirm_receive_pay_confirm_detail);
        super.onCreate(savedInstanceState);

        instance = this;

        fromFlag = getIntent().getStringExtra("FROMFLAG");//1债权确认 2债务确认


        titleBar = findViewById(R.id.titleBar);

        TextView textView01 = findViewById(R.id.textView01);
        TextView textView05 = findViewById(R.id.textView05);
        TextView textView07 = findViewById(R.id.textView07);
        TextView textView09 = findViewById(R.id.textView09);
        TextView textView11 = findViewById(R.id.textView11);
        TextView textView13 = findViewById(R.id.textView13);

        if ("1".equals(fromFlag)) {
            titleBar.setTitle("债权确认");

            textView01.setText("债务人名称");
            textView05.setText("债务人客户号");
            textView07.setText("债权信息");
            textView09.setText("债权数额");
            textView11.setText("债权依据");
            textView13.setText("债权说明");

        } else if ("2".equals(fromFlag)) {
            //债务确认
            titleBar.setTitle("债务确认");

            textView01.setText("债权人名称");
            textView05.setText("债权人客户号");
            textView07.setText("债务信息");
            textView09.setText("债务数额");
            textView11.setText("债务依据");
            textView13.setText("债务说明");
        }


        c_2.w = findViewById(R.id.text01X);
        c_2.x = findViewById(R.id.text05X);

        c_2.y = findViewById(R.id.text08X);
        c_2.z = findViewById(R.id.text10X);
        c_2.A = findViewById(R.id.text12X);
        c_2.B = findViewById(R.id.text14X);

        c_2.C = findViewById(R.id.text15X);
        c_2.D = findViewById(R.id.text16X);
        c_2.J = findViewById(R.id.layout17);
        c_2.E = findViewById(R.id.text17X);
        c_2.F = findViewById(R.id.text18X);
        c_2.K = findViewById(R.id.layout19);
        c_2.G = findViewById(R.id.text19X);
        c_2.H = findViewById(R.id.text20X);
        c_2.I = findViewById(R.id.text14_1X);

        c_2.L = findViewById(R.id.linearLayout);
        c_2.M = findViewById(R.id.subFormTransfer);
        c_2.N = findViewById(R.id.transferAmount);
        c_2.O = findViewById(R.id.transferRemark);
        c_2.P = findViewById(R.id.offsetAmount);
        c_2.Q = findViewById(R.id.offsetRemark);
        c_2.R = findViewById(R.id.confirmRemarkInfo);

        c_2.S = findViewById(R.id.radioDoTransferTotal);
        c_2.T = findViewById(R.id.radioDoTransferPart);
        c_2.U = findViewById(R.id.radioDoOffsetTotal);
        c_2.V = findViewById(R.id.radioDoOffsetPart);

        agreeButton = findViewById(R.id.agreeButton);
        refuseButton = findViewById(R.id.refuseButton);

        receiveId = getIntent().getStringExtra("ID");

        request = new CreditRequests(this, 21);
        try {
            JSONObject params = new JSONObject();
            params.put("ID", receiveId);
            request.sendRequest(params, ApiUrls.get("URL_toConfirmReceivePayDetail"),
                    "ReceivePayBusiness.queryToConfirmReceivePayDetail", false, false, false, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void navigateByAction(ToConfirmReceivePayDetailActivity toConfirmReceivePayDetailActivity) {
        //同意
        if ("agree".equals(toConfirmReceivePayDetailActivity.action)) {
            if ("1".equals(toConfirmReceivePayDetailActivity.fromFlag)) {
                //债权确认
                Intent intent = new Intent();
                intent.putExtra("ID", toConfirmReceivePayDetailActivity.receiveId);
                intent.setClass(toConfirmReceivePayDetailActivity, ToConfirmReceiveAgreeActivity.class);
                toConfirmReceivePayDetailActivity.startActivity(intent);
            } else {
                //债务确认
                String text = "您确认该笔应付账款信息准确、真实、有效吗？\n";
                String text2 = "应付账款信息无误，同意确认";
                ConfirmDialogListener clickListener2 = new ConfirmDialogListener(toConfirmReceivePayDetailActivity, 0);
                ConfirmDialogListener clickListener3 = new ConfirmDialogListener(toConfirmReceivePayDetailActivity, 1);
                toConfirmReceivePayDetailActivity.showTwoButtonDialog(text, text2, "是", "否", clickListener2, clickListener3);
            }
        }

        //拒绝
        if ("refuse".equals(toConfirmReceivePayDetailActivity.action)) {
            Intent intent = new Intent();
            intent.putExtra("ID", toConfirmReceivePayDetailActivity.receiveId);
            intent.putExtra("TRANSFERAMOUNT", (String) null);
            intent.putExtra("OFFSETAMOUNT", (String) null);
            if ("2".equals(toConfirmReceivePayDetailActivity.fromFlag)) {
                intent.putExtra("CONFIRMTYPE", "1");
            } else {
                intent.putExtra("CONFIRMTYPE", "2");
            }
            intent.setClass(toConfirmReceivePayDetailActivity, ToConfirmReceivePayRefuseActivity.class);
            toConfirmReceivePayDetailActivity.startActivity(intent);
        }
    }


    @Override
    public final void handleResponse(Object tag, ResultCode resultCode) {
        try {
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                JSONObject json = response.body;


                if (ApiResponse.isStatus1000Or1001(json)) {
                    SafeJsonObject resultJson = (SafeJsonObject) json;
                    String function = response.message;

                    if ("ReceivePayBusiness.queryToConfirmReceivePayDetail".equals(function)) {
                        json = resultJson.getJsonObject("result");
                        JSONObject json2 = json.getJSONArray("dataList").getJSONObject(0);

                        resultJson = new SafeJsonObject(json2.toString());

                        bindDetail(resultJson);
                    }

                    // Signed up for the service (FLAG 1): on to agreeing or refusing; else to signing up first.
                    if ("ReceivePayBusiness.checkReceivePaySrvIsOpen".equals(function)) {
                        if ("1".equals(resultJson.getJsonObject("result").optString("FLAG"))) {
                            navigateByAction(this);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("SOURCE", "ToConfirmReceivePayDetailActivity");
                            intent.putExtra("FROMFLAG", fromFlag);
                            intent.putExtra("ID", receiveId);
                            intent.setClass(this, ToConfirmReceivePayOpenSrvProtoActivity.class);
                            startActivity(intent);
                        }
                    }

                    if ("ReceivePayBusiness.updateToConfirmReceivePay".equals(function)) {
                        Intent intent = new Intent();
                        intent.putExtra("TYPE", "2");
                        intent.setClass(this, ToConfirmReceivePayListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final DetailClickListener agreeClickListener = new DetailClickListener(this, 0);

    public final DetailClickListener refuseClickListener = new DetailClickListener(this, 1);


    @Override
    public final void onRestart() {
        super.onRestart();

        agreeButton.setEnabled(true);
        refuseButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
            c_2.w = null;
            c_2.x = null;
            c_2.y = null;
            c_2.z = null;
            c_2.A = null;
            c_2.B = null;
            c_2.C = null;
            c_2.D = null;
            c_2.J = null;
            c_2.E = null;
            c_2.F = null;
            c_2.K = null;
            c_2.G = null;
            c_2.H = null;
            c_2.I = null;
            c_2.L = null;
            c_2.M = null;
            c_2.N = null;
            c_2.O = null;
            c_2.P = null;
            c_2.Q = null;
            c_2.R = null;
            c_2.S = null;
            c_2.T = null;
            c_2.U = null;
            c_2.V = null;
        }
        super.onDestroy();
    }
}
