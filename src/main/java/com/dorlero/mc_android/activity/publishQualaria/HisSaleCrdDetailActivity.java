/*
 * Shows the details of one historical credit sale order. onCreate takes CRDCODE, ORDERNO and
 * CRDNUMBER from the launching intent and binds fourteen TextViews into static fields of
 * HisSaleCrdDetailViewHolder. It then sends queryHisSaleCrdDetail with the code and order number.
 * When a successful reply arrives, handleResponse reads its "result" object and fillOrderDetail
 * copies the fields of "MYPAYORDER" into those TextViews. A failed reply shows its "msg" in a
 * dialog. Two layouts get click listeners that receive this activity, and onDestroy clears the
 * static views.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import common.client.app.listener.cession.DetailLayoutClickListener;
import common.client.app.listener.cession.OrderLayoutClickListener;
import app.api.RequestSender;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class HisSaleCrdDetailActivity extends BaseActivity {
    /**
     * onCreate overwrites these empty defaults with the intent extras. getStringExtra gives null
     * if an extra is absent.
     */
    public String crdCode = "", orderNo = "", crdNumber = "";
    /**
     * This is created in onCreate and used for the single detail request.
     */
    public RequestSender detailLoader = null;
    public LinearLayout orderLayout = null, detailLayout = null;


    /**
     * The views are held in static fields, so they are shared across instances and stay reachable
     * until onDestroy nulls them. Only fourteen of these fields are bound and filled here.
     */
    public static class HisSaleCrdDetailViewHolder {
        public static TextView orderNoText, statusText, issueDateText, crdCodeText, saleNumberText, salePriceText,
                creditorText, debtorText, backBuyDateText, originalContractText, orgNameText, dueDateText,
                willTypeNameText, lendDateText,
                buyerNameText, sellerNameText, rateText, termText, feeText, amountText, remarkText, contractNoText,
                signDateText, payDateText, createDateText, updateDateText, operatorText;
        public static View dividerView;
    }

    /**
     * Static view references of the transferable-claim detail screen (TransferableCrdDetailActivity
     * binds them in its onCreate).
     */
    public static class ViewHolder {
        public static TextView remarkText, amountText, termText, saleNumberText, holderText, signTimeText,
                expireText, noteText, countText, rateText, balanceText, feeText, penaltyText;
        public static View detailContainer;
    }


    @Override
    public void handleResponse(Object obj, ResultCode dialogMode) {
        try {
            if (obj instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) obj;
                JSONObject jsonObject = response.body;

                // Responses with a status of 1000 or 1001 go on to the message check. Any other
                // status shows the server's "msg" as a dialog.
                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    if ("PublishQualariaBusiness.queryHisSaleCrdDetail".equals(response.message)) {
                        // The response JSON must be a SafeJsonObject; any other type throws
                        // ClassCastException, which is caught and printed.
                        JSONObject result = ((SafeJsonObject) jsonObject).getObject("result");
                        fillOrderDetail(result);
                    }
                } else {
                    // getString throws if "msg" is absent. The exception is caught below and only
                    // printed.
                    sendHandlerMessage(jsonObject.getString("msg"), ResultCode.SHOW_DIALOG);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getJSONObject throws JSONException if "MYPAYORDER" is missing. optString returns "" for each
     * absent key, so missing fields show as blank text rather than failing.
     */
    public final void fillOrderDetail(JSONObject json) throws JSONException {

        JSONObject order = json.getJSONObject("MYPAYORDER");

        // These locals shadow the crdCode and orderNo fields, so the fields keep the values from
        // the intent.
        String orderNo = order.optString("ORDERNO");
        String status = order.optString("SALESTATUSNAME");
        String issueDate = order.optString("ISSUEDATE");
        String crdCode = order.optString("CRDCODE");
        String saleNumber = order.optString("SALENUMBER");
        String salePrice = order.optString("SALEPRICE");
        String creditor = order.optString("CREDITORCUSTNAME");
        String debtor = order.optString("DEBTORCUSTNAME");
        String backBuyDate = order.optString("BACKBUYDATE");
        String originalContract = order.optString("ORIGINALCONTRACT");
        String orgName = order.optString("ORGNAME");
        String dueDate = order.optString("DUEDATE");
        String willTypeName = order.optString("WILLTYPENAME");
        String lendDate = order.optString("LENDDATE");

        // The holder fields must already be bound by onCreate. If onDestroy has cleared them,
        // setText throws, and handleResponse catches and prints the exception.
        HisSaleCrdDetailViewHolder.orderNoText.setText(orderNo);
        HisSaleCrdDetailViewHolder.statusText.setText(status);
        HisSaleCrdDetailViewHolder.issueDateText.setText(issueDate);
        HisSaleCrdDetailViewHolder.crdCodeText.setText(crdCode);
        // The sale number and sale price go through AppConstants.formatNumber. The other values
        // are shown as received.
        HisSaleCrdDetailViewHolder.saleNumberText.setText(AppConstants.formatNumber(saleNumber));
        HisSaleCrdDetailViewHolder.salePriceText.setText(AppConstants.formatNumber(salePrice));
        HisSaleCrdDetailViewHolder.creditorText.setText(creditor);
        HisSaleCrdDetailViewHolder.debtorText.setText(debtor);
        HisSaleCrdDetailViewHolder.backBuyDateText.setText(backBuyDate);
        HisSaleCrdDetailViewHolder.originalContractText.setText(originalContract);
        HisSaleCrdDetailViewHolder.orgNameText.setText(orgName);
        HisSaleCrdDetailViewHolder.dueDateText.setText(dueDate);
        HisSaleCrdDetailViewHolder.willTypeNameText.setText(willTypeName);
        HisSaleCrdDetailViewHolder.lendDateText.setText(lendDate);

    }


    @Override
    public void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, so findViewById below and any view lookups in
        // the base class see this layout.
        setContentView(R.layout.layout_his_sale_crd_detail);
        super.onCreate(bundle);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("融资订单详情");

        crdCode = getIntent().getStringExtra("CRDCODE");
        orderNo = getIntent().getStringExtra("ORDERNO");
        // The sale number is formatted once here, when the screen opens.
        crdNumber = AppConstants.formatNumber(getIntent().getStringExtra("CRDNUMBER"));

        orderLayout = (LinearLayout) findViewById(R.id.order_info_layout);
        detailLayout = (LinearLayout) findViewById(R.id.order_detail_layout);

        // These bindings must happen before the request is sent, because fillOrderDetail writes
        // into them when the reply arrives.
        HisSaleCrdDetailViewHolder.orderNoText = (TextView) findViewById(R.id.ordernoText);
        HisSaleCrdDetailViewHolder.statusText = (TextView) findViewById(R.id.statusNameText);
        HisSaleCrdDetailViewHolder.issueDateText = (TextView) findViewById(R.id.issuedateText);

        HisSaleCrdDetailViewHolder.crdCodeText = (TextView) findViewById(R.id.crdcodeText);
        HisSaleCrdDetailViewHolder.saleNumberText = (TextView) findViewById(R.id.saleNumberText);
        HisSaleCrdDetailViewHolder.salePriceText = (TextView) findViewById(R.id.salePriceText);

        HisSaleCrdDetailViewHolder.creditorText = (TextView) findViewById(R.id.creditorText);
        HisSaleCrdDetailViewHolder.debtorText = (TextView) findViewById(R.id.debtorText);
        HisSaleCrdDetailViewHolder.backBuyDateText = (TextView) findViewById(R.id.backBuyDateText);
        HisSaleCrdDetailViewHolder.originalContractText = (TextView) findViewById(R.id.originalContractText);
        HisSaleCrdDetailViewHolder.orgNameText = (TextView) findViewById(R.id.orgNameText);
        HisSaleCrdDetailViewHolder.dueDateText = (TextView) findViewById(R.id.dueDateText);

        HisSaleCrdDetailViewHolder.willTypeNameText = (TextView) findViewById(R.id.WillTypeNameText);
        HisSaleCrdDetailViewHolder.lendDateText = (TextView) findViewById(R.id.lendDateText);

        detailLoader = new RequestSender(this);
        try {
            JSONObject params = new JSONObject();
            params.put("CRDCODE", crdCode);
            params.put("ORDERNO", orderNo);
            // The reply is matched by the message string given here, which handleResponse compares
            // against. The four false flags are passed to RequestSender without further handling
            // here.
            detailLoader.sendRequest(
                    params,
                    UrlConfig.getUrl("URL_queryHisSaleCrdDetail"),
                    "PublishQualariaBusiness.queryHisSaleCrdDetail",
                    false, false, false, false);
        } catch (JSONException ex) {
            // If building the parameters fails, no request is sent and the fields stay empty.
            ex.printStackTrace();
        }

        // Both listeners receive this activity.
        orderLayout.setOnClickListener(new OrderLayoutClickListener(this));
        detailLayout.setOnClickListener(new DetailLayoutClickListener(this));

    }

    @Override
    public void onDestroy() {
        // Only clear the static views if they still belong to this instance's layout.
        if (HisSaleCrdDetailViewHolder.orderNoText != null
                && HisSaleCrdDetailViewHolder.orderNoText == findViewById(R.id.ordernoText)) {
            HisSaleCrdDetailViewHolder.orderNoText = null;
            HisSaleCrdDetailViewHolder.statusText = null;
            HisSaleCrdDetailViewHolder.issueDateText = null;
            HisSaleCrdDetailViewHolder.crdCodeText = null;
            HisSaleCrdDetailViewHolder.saleNumberText = null;
            HisSaleCrdDetailViewHolder.salePriceText = null;
            HisSaleCrdDetailViewHolder.creditorText = null;
            HisSaleCrdDetailViewHolder.debtorText = null;
            HisSaleCrdDetailViewHolder.backBuyDateText = null;
            HisSaleCrdDetailViewHolder.originalContractText = null;
            HisSaleCrdDetailViewHolder.orgNameText = null;
            HisSaleCrdDetailViewHolder.dueDateText = null;
            HisSaleCrdDetailViewHolder.willTypeNameText = null;
            HisSaleCrdDetailViewHolder.lendDateText = null;
        }
        // The base class is called after the static views are cleared.
        super.onDestroy();
    }
}
