/*
 * Shows a paged list of credit transfer records and reacts to taps on them. The tabIndex value
 * picks both the query loadData sends and the RecordAdapter row type createAdapter builds. List
 * replies are handed to the one-argument handleResponse, while a contract view reply either shows
 * a notice popup or opens ContractPreviewActivity. onItemClick stores the tapped row's ID,
 * SOURCEID and SOURCETYPE in fields before asking for the contract view, so openContractPreview,
 * which runs later from the reply, reads the row that was tapped.
 */
package com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord;

import app.creditor.listener.ActionClickListener;
import app.creditor.listener.DispatchClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.widget.ListItemClickListener;

import app.adapter.ListType;
import app.adapter.RecordAdapter;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import ui.TextUtil;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.DropdownPopup;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QualariaRecordList extends BaseListActivity {

    public static final int DEFAULT_TAB = 0;

    public CreditRequests businessRequest;

    public DropdownPopup loadingDialog2;

    /**
     * These three start empty and are filled from the tapped row in onItemClick;
     * openContractPreview reads them, so they must be set before the contractView reply arrives.
     */
    public String signId = "";
    public String sourceType = "";
    public String contractId = "";

    public Button titleRightButton = null;
    /**
     * Values 0 and 1 are the two tab positions; any other value makes loadData send queryTouziList
     * and createAdapter use ListType.TouziList.
     */
    public int tabIndex = 0;
    public final String[] tabTitles = new String[]{"流转成功", "流转失败"};
    public final ListItemClickListener widgetCallback = new ListItemClickListener(2, this);

    @Override
    public final void handleResponse(Object res, ResultCode status) {
        try {
            if (res instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) res;
                JSONObject json = response.body;
                // Replies are told apart only by response.message; the four list queries share one
                // handler, and only the contractView reply is read here.
                if ("CreditQualariaBusiness.queryTransferList".equals(response.message)) {
                    handleResponse(response);
                }
                if ("CreditQualariaBusiness.queryTransferSignList".equals(response.message)) {
                    handleResponse(response);
                }
                if ("CreditQualariaBusiness.queryRongziList".equals(response.message)) {
                    handleResponse(response);
                }
                if ("CreditQualariaBusiness.queryTouziList".equals(response.message)) {
                    handleResponse(response);
                }
                if ("DeptQualariaBusiness.contractView".equals(response.message)) {
                    // A subCode of "04" only shows the not-found message; any other subCode goes
                    // on to read result.
                    if ("04".equals(json.getString("subCode"))) {
                        showMessage("未找到对应的电子版转让合同");
                    } else {
                        JSONObject result = json.getJSONObject("result");
                        // When result carries FEEMSG, the fee text goes into a two-button popup
                        // and the preview is not opened from here; what follows is left to
                        // ActionClickListener. Without FEEMSG the preview opens at once.
                        if (result.has("FEEMSG")) {
                            showPopupTwoButtons(result.getString("FEEMSG") + "\n", "债权转让说明", "我知道了", new ActionClickListener(3, this));
                        } else {
                            openContractPreview();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ArrayAdapter createAdapter() {
        listView.setDivider(null);

        // Tabs 0 and 1 share the TransferList row type; only other tab values get TouziList.
        if (this.tabIndex == DEFAULT_TAB) {
            return new RecordAdapter(this, dataList, ListType.TransferList);
        } else if (this.tabIndex == 1) {
            return new RecordAdapter(this, dataList, ListType.TransferList);
        } else {
            return new RecordAdapter(this, dataList, ListType.TouziList);
        }
    }

    @Override
    public final void beforeInitView() {

        int typeNone = RecordAdapter.TYPE_NONE;

        // Adds 30 column keys to fieldNames, seven groups of four plus INMOBILE and OUTMOBILE,
        // including every key TransferSignDetailActivity reads from a record.
        TextUtil.addAll(fieldNames, "ID",     "CRDCODE",     "TRANSFERAMOUNT",     "REGDATE");
        TextUtil.addAll(fieldNames, "SOURCETYPE",    "SOURCEID",     "SALESTATUSDESC",     "SALEPRICE");
        TextUtil.addAll(fieldNames, "SALENUMBER",  "ISSUEDATE",   "DUEDATE",   "PRICE");
        TextUtil.addAll(fieldNames, "CRDNUMBER",   "ORDERDATE",    "ORDERSTATUS",     "ORDERNO");
        TextUtil.addAll(fieldNames, "SELLMOBILE",    "SELLCUSTNAME",    "PAYDUEDATE",     "SCENEID");
        TextUtil.addAll(fieldNames, "SHOP",    "OUTCUSTID",    "OUTCUSTNO",     "OUTCUSTNAME");
        TextUtil.addAll(fieldNames, "INCUSTID",  "INCUSTNO",   "INCUSTNAME",  "STATE");

        fieldNames.add("INMOBILE");
        fieldNames.add("OUTMOBILE");

    }

    @Override
    public final void loadData() {
        try {
            // A fresh CreditRequests is made on each call, and the query is chosen by tabIndex: 0
            // sends queryCustStockTransfers, 1 sends querySignedTransfers and anything else sends
            // queryTouziList, each with the current page.
            CreditRequests request = new CreditRequests(this, 5);
            if (tabIndex == DEFAULT_TAB) {
                int currentPage = this.page;
                String pending = AppHelper.pendingText;
                request.queryCustStockTransfers(currentPage);

            } else if (tabIndex == 1) {
                int currentPage = this.page;
                String pending = AppHelper.pendingText;
                request.querySignedTransfers(currentPage);

            } else {
                int currentPage = this.page;
                String pending = AppHelper.pendingText;
                request.queryTouziList(currentPage);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void openContractPreview() {
        Intent intent = new Intent();
        intent.putExtra("SIGNID", this.signId);
        String sourceType = this.sourceType;
        intent.putExtra("ID", this.contractId);
        intent.putExtra("FORM", "1");
        String contactType;
        // Worked example: a sourceType of "3" gives CONTACTTYPE "4", and any other value gives
        // "1". onItemClick uses the same mapping for its request, so the query and the preview
        // agree.
        if ("3".equals(sourceType)) {
            contactType = "4";
        } else {
            contactType = "1";
        }

        intent.putExtra("CONTACTTYPE", contactType);
        intent.setClass(this, ContractPreviewActivity.class);
        this.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarView titleBar = findViewById(R.id.title_bar);

        titleBar.setTitle("流转记录");
        this.applyThemeColor();
        this.titleRightButton = (Button) titleBar.findViewById(R.id.btn_pop);
        titleBar.setPop(new DispatchClickListener(4, this));
        this.loadData();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String contactType = "1";
        ArrayList records = dataList;

        if (this.tabIndex == DEFAULT_TAB) {
            // Rows are read one position back, so tapping position 3 reads dataList index 2;
            // position 0 gives index -1, whose get throws and is caught below, so that tap does
            // nothing.
            int index = position - 1;
            try {
                Map record = (Map) records.get(index);
                int typeNone = RecordAdapter.TYPE_NONE;

                this.contractId = String.valueOf(record.get("ID"));
                this.signId = String.valueOf(((Map) records.get(index)).get("SOURCEID"));
                this.sourceType = String.valueOf(((Map) records.get(index)).get("SOURCETYPE"));
                String sourceType = String.valueOf(((Map) records.get(index)).get("SOURCETYPE"));

                this.businessRequest = new CreditRequests(this, 11);
                // For SOURCETYPE "1" only the paper-contract notice is shown and no request is
                // sent. Other types ask for the contract view with CONTACTTYPE "4" for "3" and "1"
                // otherwise.
                if ("1".equals(sourceType)) {
                    this.showMessage("请查阅对应签署的纸质版债权转让合同，通过柜台办理的债权转让登记无电子版转让合同。");
                } else {
                    contactType = "3".equals(sourceType) ? "4" : contactType;
                    this.businessRequest.queryContractView(this.contractId, this.signId, contactType, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This branch checks position > 0 itself. It hands the whole row map to
        // TransferSignDetailActivity under "TRANSDATA", where onCreate reads it back. The cast to
        // Serializable throws, uncaught here, if the map in dataList is not serializable.
        if (this.tabIndex == 1 && position > 0) {
            Map record = (Map) records.get(position - 1);
            Intent intent = new Intent();
            intent.setClass(this, TransferSignDetailActivity.class);
            intent.putExtra("TRANSDATA", (Serializable) record);
            this.startActivity(intent);
        }
    }
}
