/*
 * Shows one receivable or payable record awaiting confirmation and lets the user agree to it or
 * refuse it. onCreate reads FROMFLAG and ID from the intent and relabels the captions for the
 * creditor side ("1") or the debtor side ("2"). It then stores the value views in the static slots
 * of DetailScreenViews and sends the detail query. handleResponse unwraps the first row of
 * result.dataList and passes it to bindDetail, which fills those views and, for state "3", shows
 * and wires the two buttons. handleResponse also handles the service-open check, which leads to
 * navigateByAction or to the signup screen, and the update result, which returns to the list. The
 * static instance field lets the refuse screen finish this screen, and onDestroy clears it and the
 * view slots only while they still belong to this instance.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.DetailScreenViews;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.youth.banner.adapter.MultiActionClickListener;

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
    /**
     * Set to the newest instance in onCreate and read by the refuse screen so it can finish this
     * screen after a successful refusal; onDestroy clears it only if it still points to this
     * instance, so closing an older copy never drops a newer one.
     */
    public static ToConfirmReceivePayDetailActivity instance = null;

    public CreditRequests request = null;
    /**
     * Any value other than "1" or "2" leaves the captions, the title and the side-specific values
     * unset, and navigateByAction treats it like the debtor side when agreeing and the creditor
     * side when refusing.
     */
    public String fromFlag = null;//FROMFLAG 1:债权确认 2:债务确认
    public String receiveId = null;
    /**
     * Compared only against "agree" and "refuse" in navigateByAction; null or any other text makes
     * that method do nothing.
     */
    public String action = null;
    public Button agreeButton = null;
    public Button refuseButton = null;
    public TitleBarView titleBar = null;


    /**
     * Precondition: onCreate must already have filled titleBar and the DetailScreenViews slots,
     * because a null view throws inside the try, and the catch then stops binding at that point
     * while fields set before it stay shown.
     */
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
            // The literal text "null" becomes an empty string, so AppHelper.formatAmount and the
            // remark view below receive blank input instead of the word.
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
                // The attachment button appears only when a saved attachment name is present; its
                // listener gets the record ID, the saved name and the display name in this map.
                HashMap<String, String> params = new HashMap<>();
                params.put("ID", attchId);
                params.put("ATTACHSAVENAME", attchSaveName);
                params.put("ATTACHNAME", attachName);
                titleBar.showRightButton("查看附件", new MultiActionClickListener(this, params, 1));
            }

            // Creditor side: shows the debtor's name and customer number, and fills the transfer
            // and offset sections that only this side uses.
            if ("1".equals(fromFlag)) {
                //债权确认
                DetailScreenViews.w.setText(debtorName);
                DetailScreenViews.x.setText(debtorCustNo);
                //转让
                DetailScreenViews.N.setText(AppHelper.formatAmount(transferAmount));
                DetailScreenViews.O.setText(transferRemark);
                //抵销
                String remark = resultJson.optString("OFFSETREMARK");
                remark = StringUtils2.toDisplayText(remark);
                DetailScreenViews.Q.setText(remark);
                DetailScreenViews.P.setText(AppHelper.formatAmount(offsetAmount));
                // Only VISIBLE is ever set here, so for example isTransfer "1" reveals the view
                // bound to radioDoTransferTotal, and "", "0" or null reveals the one bound to
                // radioDoTransferPart; the other view keeps whatever visibility the layout gives
                // it.
                if ("1".equals(isTransfer)) {
                    DetailScreenViews.S.setVisibility(View.VISIBLE);
                } else {
                    DetailScreenViews.T.setVisibility(View.VISIBLE);
                }
                if ("1".equals(isOffset)) {
                    DetailScreenViews.U.setVisibility(View.VISIBLE);
                } else {
                    DetailScreenViews.V.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(fromFlag)) {
                //债务确认
                DetailScreenViews.w.setText(creditorName);
                DetailScreenViews.x.setText(creditorCustNo);

                DetailScreenViews.L.setVisibility(View.GONE);
            }

            //债权
            DetailScreenViews.y.setText(crdCode);
            DetailScreenViews.z.setText(AppHelper.formatAmount(amount));
            DetailScreenViews.A.setText(dueDate);

            //合同类型
            DetailScreenViews.B.setText(contractTypeName);
            // contractType selects the captions for rows C through H. "1" gives signing date,
            // contract number and contract name; "2" gives only an issue date and hides layout17
            // and layout19; "3" gives effective date, document name and issuing body; "4" gives
            // effective date and file name and hides layout19. Any other value sets none of these
            // rows.
            if ("1".equals(contractType)) {
                DetailScreenViews.C.setText("签订日期");
                DetailScreenViews.D.setText(contractDate);
                DetailScreenViews.E.setText("合同号");
                DetailScreenViews.F.setText(contractNo);
                DetailScreenViews.G.setText("合同名称");
                DetailScreenViews.H.setText(contractName);
            }

            if ("2".equals(contractType)) {
                DetailScreenViews.C.setText("出具日期");
                DetailScreenViews.D.setText(contractDate);
                DetailScreenViews.J.setVisibility(View.GONE);
                DetailScreenViews.K.setVisibility(View.GONE);
            }

            if ("3".equals(contractType)) {
                DetailScreenViews.C.setText("生效日期");
                DetailScreenViews.D.setText(contractDate);
                DetailScreenViews.E.setText("文书名");
                DetailScreenViews.F.setText(contractName);
                DetailScreenViews.G.setText("制作机关");
                DetailScreenViews.H.setText(productOrgName);
            }

            if ("4".equals(contractType)) {
                DetailScreenViews.C.setText("生效日期");
                DetailScreenViews.D.setText(contractDate);
                DetailScreenViews.E.setText("文件名");
                DetailScreenViews.F.setText(contractName);

                DetailScreenViews.K.setVisibility(View.GONE);
            }

            DetailScreenViews.I.setText(description);//备注

            // State "3" is the same code the list screen uses as its pending filter, and it is the
            // only state that shows the agree and refuse buttons and attaches their listeners.
            if ("3".equals(bizState)) {
                agreeButton.setVisibility(View.VISIBLE);
                refuseButton.setVisibility(View.VISIBLE);
                agreeButton.setOnClickListener(agreeClickListener);
                refuseButton.setOnClickListener(refuseClickListener);

                DetailScreenViews.L.setVisibility(View.GONE);
            }

            // State "5" swaps the view bound to linearLayout for the subFormTransfer section and
            // shows the confirmation remark; every other state except "3" changes neither.
            if ("5".equals(bizState)) {

                DetailScreenViews.L.setVisibility(View.GONE);

                DetailScreenViews.M.setVisibility(View.VISIBLE);

                DetailScreenViews.R.setText(confirmRemark);
            }


        } catch (Exception e) {
            // Any failure here, such as a missing view, is only logged, and the rest of the record
            // stays unbound.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_to_confirm_receive_pay_confirm_detail);
        super.onCreate(savedInstanceState);

        instance = this;

        // The intent's FROMFLAG must be read before the caption switch below and before
        // bindDetail, because both branch on it.
        fromFlag = getIntent().getStringExtra("FROMFLAG");//1债权确认 2债务确认


        titleBar = findViewById(R.id.titleBar);

        // These six captions are shared by both sides and get side-specific wording; for example,
        // with flag "1" the name caption reads "债务人名称" (debtor name).
        TextView nameLabel = findViewById(R.id.textView01);
        TextView custNoLabel = findViewById(R.id.textView05);
        TextView infoLabel = findViewById(R.id.textView07);
        TextView amountLabel = findViewById(R.id.textView09);
        TextView basisLabel = findViewById(R.id.textView11);
        TextView descriptionLabel = findViewById(R.id.textView13);

        if ("1".equals(fromFlag)) {
            titleBar.setTitle("债权确认");

            nameLabel.setText("债务人名称");
            custNoLabel.setText("债务人客户号");
            infoLabel.setText("债权信息");
            amountLabel.setText("债权数额");
            basisLabel.setText("债权依据");
            descriptionLabel.setText("债权说明");

        } else if ("2".equals(fromFlag)) {
            //债务确认
            titleBar.setTitle("债务确认");

            nameLabel.setText("债权人名称");
            custNoLabel.setText("债权人客户号");
            infoLabel.setText("债务信息");
            amountLabel.setText("债务数额");
            basisLabel.setText("债务依据");
            descriptionLabel.setText("债务说明");
        }


        // Fills the static slots that bindDetail writes to and onDestroy clears; they are set
        // before the request is sent, so they already exist when the reply arrives.
        DetailScreenViews.w = findViewById(R.id.text01X);
        DetailScreenViews.x = findViewById(R.id.text05X);

        DetailScreenViews.y = findViewById(R.id.text08X);
        DetailScreenViews.z = findViewById(R.id.text10X);
        DetailScreenViews.A = findViewById(R.id.text12X);
        DetailScreenViews.B = findViewById(R.id.text14X);

        DetailScreenViews.C = findViewById(R.id.text15X);
        DetailScreenViews.D = findViewById(R.id.text16X);
        DetailScreenViews.J = findViewById(R.id.layout17);
        DetailScreenViews.E = findViewById(R.id.text17X);
        DetailScreenViews.F = findViewById(R.id.text18X);
        DetailScreenViews.K = findViewById(R.id.layout19);
        DetailScreenViews.G = findViewById(R.id.text19X);
        DetailScreenViews.H = findViewById(R.id.text20X);
        DetailScreenViews.I = findViewById(R.id.text14_1X);

        DetailScreenViews.L = findViewById(R.id.linearLayout);
        DetailScreenViews.M = findViewById(R.id.subFormTransfer);
        DetailScreenViews.N = findViewById(R.id.transferAmount);
        DetailScreenViews.O = findViewById(R.id.transferRemark);
        DetailScreenViews.P = findViewById(R.id.offsetAmount);
        DetailScreenViews.Q = findViewById(R.id.offsetRemark);
        DetailScreenViews.R = findViewById(R.id.confirmRemarkInfo);

        DetailScreenViews.S = findViewById(R.id.radioDoTransferTotal);
        DetailScreenViews.T = findViewById(R.id.radioDoTransferPart);
        DetailScreenViews.U = findViewById(R.id.radioDoOffsetTotal);
        DetailScreenViews.V = findViewById(R.id.radioDoOffsetPart);

        agreeButton = findViewById(R.id.agreeButton);
        refuseButton = findViewById(R.id.refuseButton);

        // The record ID is kept in a field because navigateByAction and the signup redirect both
        // forward it.
        receiveId = getIntent().getStringExtra("ID");

        request = new CreditRequests(this, 21);
        try {
            JSONObject params = new JSONObject();
            params.put("ID", receiveId);
            // The function name given here comes back as response.message, and handleResponse
            // matches on it to route the reply to bindDetail.
            request.sendRequest(params, ApiUrls.get("URL_toConfirmReceivePayDetail"),
                    "ReceivePayBusiness.queryToConfirmReceivePayDetail", false, false, false, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Static and driven entirely by the given activity's fields. Agreeing with fromFlag "1" opens
     * ToConfirmReceiveAgreeActivity with the ID. Agreeing with any other flag shows a yes/no
     * dialog whose two buttons get ConfirmDialogListener variants 0 and 1. Refusing opens the
     * refuse screen.
     */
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
            // The (String) cast is required because a bare null would match several putExtra
            // overloads; the refuse screen reads both amounts back as null.
            intent.putExtra("TRANSFERAMOUNT", (String) null);
            intent.putExtra("OFFSETAMOUNT", (String) null);
            // The confirm type is the opposite digit of the flag: fromFlag "2" sends CONFIRMTYPE
            // "1", and "1" or anything else sends "2". The refuse screen then turns "1" into list
            // TYPE "1" and anything else into "2".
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
            // Replies whose tag is not an ApiResponse are ignored. response.message carries the
            // function name that selects which of the three branches runs.
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                JSONObject json = response.body;


                if (ApiResponse.isStatus1000Or1001(json)) {
                    // The body is assumed to be a SafeJsonObject; if it is not, the
                    // ClassCastException is caught below and the reply is only logged.
                    SafeJsonObject resultJson = (SafeJsonObject) json;
                    String function = response.message;

                    if ("ReceivePayBusiness.queryToConfirmReceivePayDetail".equals(function)) {
                        json = resultJson.getJsonObject("result");
                        // Only the first row of dataList is used; an empty list throws, the
                        // exception is caught below, and nothing is bound.
                        JSONObject detailJson = json.getJSONArray("dataList").getJSONObject(0);

                        // The row is rebuilt as a SafeJsonObject by serialising it and parsing it
                        // again, because bindDetail takes that type.
                        resultJson = new SafeJsonObject(detailJson.toString());

                        bindDetail(resultJson);
                    }

                    // Signed up for the service (FLAG 1): on to agreeing or refusing; else to signing up first.
                    if ("ReceivePayBusiness.checkReceivePaySrvIsOpen".equals(function)) {
                        if ("1".equals(resultJson.getJsonObject("result").optString("FLAG"))) {
                            navigateByAction(this);
                        } else {
                            // SOURCE must equal this exact class name, because the signup screen
                            // reads FROMFLAG and ID only when SOURCE matches it.
                            Intent intent = new Intent();
                            intent.putExtra("SOURCE", "ToConfirmReceivePayDetailActivity");
                            intent.putExtra("FROMFLAG", fromFlag);
                            intent.putExtra("ID", receiveId);
                            intent.setClass(this, ToConfirmReceivePayOpenSrvProtoActivity.class);
                            startActivity(intent);
                        }
                    }

                    // On a successful update the list always opens with TYPE "2", whatever
                    // fromFlag is, and this screen then finishes.
                    if ("ReceivePayBusiness.updateToConfirmReceivePay".equals(function)) {
                        Intent intent = new Intent();
                        intent.putExtra("TYPE", "2");
                        intent.setClass(this, ToConfirmReceivePayListActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A failed status shows the server's msg text; if msg is absent, getString
                    // throws and the exception is only logged.
                    showMessage(json.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Field initialisers run before onCreate, so both listeners exist when bindDetail attaches
     * them for state "3".
     */
    public final DetailClickListener agreeClickListener = new DetailClickListener(this, 0);

    public final DetailClickListener refuseClickListener = new DetailClickListener(this, 1);


    @Override
    public final void onRestart() {
        super.onRestart();

        // Re-enables both buttons every time the screen comes back into view, so a disabled state
        // left from an earlier tap does not persist.
        agreeButton.setEnabled(true);
        refuseButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // The view slots are static and shared, so they are cleared only when this activity is
        // still the registered instance; otherwise a newer detail screen's views would be wiped.
        if (instance == this) {
            instance = null;
            DetailScreenViews.w = null;
            DetailScreenViews.x = null;
            DetailScreenViews.y = null;
            DetailScreenViews.z = null;
            DetailScreenViews.A = null;
            DetailScreenViews.B = null;
            DetailScreenViews.C = null;
            DetailScreenViews.D = null;
            DetailScreenViews.J = null;
            DetailScreenViews.E = null;
            DetailScreenViews.F = null;
            DetailScreenViews.K = null;
            DetailScreenViews.G = null;
            DetailScreenViews.H = null;
            DetailScreenViews.I = null;
            DetailScreenViews.L = null;
            DetailScreenViews.M = null;
            DetailScreenViews.N = null;
            DetailScreenViews.O = null;
            DetailScreenViews.P = null;
            DetailScreenViews.Q = null;
            DetailScreenViews.R = null;
            DetailScreenViews.S = null;
            DetailScreenViews.T = null;
            DetailScreenViews.U = null;
            DetailScreenViews.V = null;
        }
        super.onDestroy();
    }
}
