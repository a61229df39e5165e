/*
 * Lists the customer's transfer registration records ten per page and opens the electronic
 * transfer contract for a tapped record. A tap stores the record's ID, SOURCEID and SOURCETYPE in
 * fields, maps SOURCETYPE to a contract type and sends a contractView query. When that reply
 * arrives, handleResponse either reports that no contract exists or calls openContractPreview,
 * which reads the same fields to build the intent for ContractPreviewActivity. These fields tie
 * the tap to its later reply, so a second tap before the reply overwrites them.
 */
package com.dorlero.mc_android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.MultiTypeListAdapter3;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestSender;
import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.ApiUrls;
import app.util2.ResultCode;

import ui.TextUtil;

public class CustStockTransferRegListActivity extends BaseListActivity {
    /**
     * These three are set by onItemClick and read by openContractPreview. They hold String.valueOf
     * of the row values, so a missing key becomes "null".
     */
    public String transferId = "";
    public String signId = "";
    public String sourceType = "";
    public CreditRequests requests;

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject body = response.body;
                // Replies are not status-checked here. The queryList reply goes to the base list
                // handling, and the contractView reply is judged by its subCode alone.
                if ("CustStockTransferRegBusiness.queryList".equals(response.message)) {
                    handleResponse(response);
                }
                if ("DeptQualariaBusiness.contractView".equals(response.message)) {
                    String subCode = body.getString("subCode");
                    // Per the message shown, subCode "04" means no contract was found; any other
                    // subCode opens the preview. A missing subCode makes getString throw, and the
                    // catch only prints it.
                    if ("04".equals(subCode)) {
                        showMessage("未找到对应的电子版转让合同");
                        return;
                    }
                    openContractPreview();
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public final ArrayAdapter createAdapter() {
        this.listView.setDivider(null);
        final MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this, 0, dataList, 7);
        adapter.activity = androidx.media.UserSession.getInstance().getUserNo();

        return adapter;
    }

    @Override
    public final void beforeInitView() {
        ArrayList list = this.fieldNames;
        TextUtil.addAll(list, "ID", "CRDCODE", "TRANSFERAMOUNT", "REGDATE");

        TextUtil.addAll(list, "OUTCUSTNO", "OUTCUSTNAME", "SOURCETYPE", "SOURCEID");

        list.add("ID");
    }

    @Override
    public final void loadData() {

        try {
            RequestSender requests = new CreditRequests(CustStockTransferRegListActivity.this, 9);
            int pageStart = page;
            JSONObject json = new JSONObject();
            // Page number and page size are sent as strings. Each call builds its own
            // CreditRequests with 9 and does not use the requests field.
            json.put("CURRENTPAGE", String.valueOf(pageStart));
            json.put("SHOWCOUNT", String.valueOf(10));
            int url = ApiUrls.lookupCode("URL_CustStockTransferReg");
            String target = "CustStockTransferRegBusiness.queryList";
            requests.send(json, url, target, false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarView titleBarView = (TitleBarView) this.findViewById(R.id.titleBarView);
        titleBarView.setTitle("转让登记记录");
        this.applyThemeColor();
        titleBarView.showBackButton(this, "返回");
        loadData();
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        try {
            // Rows are offset by one from dataList, so position 1 maps to dataList index 0.
            // Position 0 gives index -1, and the exception that follows is only printed.
            Map map = (Map) this.dataList.get(position - 1);
            this.transferId = String.valueOf(map.get("ID"));
            this.signId = String.valueOf(((Map) this.dataList.get(position - 1)).get("SOURCEID"));
            this.sourceType = String.valueOf(((Map) this.dataList.get(position - 1)).get("SOURCETYPE"));
            String mattersType = String.valueOf(((Map) this.dataList.get(position - 1)).get("SOURCETYPE"));
            requests = new CreditRequests(this, 11);

            // Registrations made at the counter have no electronic contract
            switch (mattersType) {
                case "1":
                    this.showMessage("请查阅对应签署的纸质版债权转让合同，通过柜台办理的债权转让登记无电子版转让合同。");
                    return;
                case "3":
                    mattersType = "4";
                    break;
                default:
                    mattersType = "1";
                    break;
            }
            requests.queryContractView(this.transferId, this.signId, mattersType, "");

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public final void openContractPreview() {
        Intent intent = new Intent();
        intent.putExtra("SIGNID", this.signId);
        String sourceTypeVal = this.sourceType;
        boolean isStockTransfer = false;
        // The contract type is worked out again from the stored sourceType, not from the query.
        // For example, sourceType "3" opens type "4" and "2" opens type "1".
        if ("3".equals(sourceTypeVal)) {
            isStockTransfer = true;
        } else {
            isStockTransfer = false;
        }
        intent.putExtra("ID", this.transferId);
        intent.putExtra("FORM", "1");
        intent.putExtra("CONTACTTYPE", (isStockTransfer) ? "4" : "1");
        intent.setClass(this, ContractPreviewActivity.class);
        startActivity(intent);
    }
}
