/*
 * Shows the same transfer records as a RecyclerView list, with a spinner that offers the success
 * and failure titles. onInitView clears the data and requests page 1, onLoadData asks for the next
 * page, and requestList picks the query by tabIndex. Contract view replies follow the same path as
 * in QualariaRecordList: subCode "04" shows a not-found message, a FEEMSG shows a popup, and
 * otherwise openContractPreview starts ContractPreviewActivity from the signId, sourceType and
 * contractId fields.
 */
package com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord;

import app.creditor.listener.ActionClickListener;
import app.creditor.listener.CreditorItemListener;
import app.creditor.listener.FilterSelectionListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.QualariaRecordAdapter;
import app.api.CreditRequests;
import app.qualaria.QualariaRecordClickListener;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class QualariaRecordRecycle extends BaseRecycleListActivity {
    public CreditRequests businessRequest;

    public String signId = "";
    public String sourceType = "";
    public String contractId = "";

    public int tabIndex = 0;

    /**
     * These are the spinner's items, so spinner position 0 is "流转成功" and position 1 is "流转失败".
     */
    public static final String[] tabTitles = new String[]{"流转成功", "流转失败"};
    public QualariaRecordAdapter recycleAdapter = null;
    public Spinner filterSpinner;
    public ArrayAdapter<String> spinnerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_qualaria_recycle_qualaria_record);

        super.onCreate(savedInstanceState);

        // recycleAdapter is assigned only in createAdapter, so this line needs super.onCreate to
        // have called it; if it has not, recycleAdapter is still null here and this throws.
        this.recycleAdapter.setOnRecyclerItemClickListener(new CreditorItemListener(1, this));

        // 初始化Spinner
        filterSpinner = findViewById(R.id.filter_spinner);

        spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, // 默认的 Spinner 布局
                tabTitles);

        // 设置下拉样式并应用
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(spinnerAdapter);

        filterSpinner.setOnItemSelectedListener(new FilterSelectionListener(3, this));

        // The three views each get a QualariaRecordClickListener, told apart only by the index 0,
        // 1 or 2.
        findViewById(R.id.FilterLayout).setOnClickListener(new QualariaRecordClickListener(this, 0));
        findViewById(R.id.topLayout).setOnClickListener(new QualariaRecordClickListener(this, 1));
        findViewById(R.id.addFin).setOnClickListener(new QualariaRecordClickListener(this, 2));
    }

    @Override
    public final void onInitView() {
        // onInitView and onLoadData differ only in how they handle page. A refresh clears dataList
        // and restarts at 1, while a load-more adds one, so after pages 1 and 2 the next call asks
        // for page 3.
        dataList.clear();
        super.page = 1;
        this.requestList();
    }

    @Override
    public final void onLoadData() {
        super.page = super.page + 1;
        this.requestList();
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        this.recycleAdapter = new QualariaRecordAdapter(this, dataList);
        return this.recycleAdapter;
    }

    public final void requestList() {

        try {
            CreditRequests request = new CreditRequests(this, 5);
            // Only tabIndex 0 and 1 send a request; any other value sends nothing, whereas the
            // list activity falls back to queryTouziList.
            if (this.tabIndex == 0) {
                int currentPage = this.page;
                String pending = AppHelper.pendingText;
                request.queryCustStockTransfers(currentPage);
            } else if (this.tabIndex == 1) {
                int currentPage = this.page;
                String pending = AppHelper.pendingText;
                request.querySignedTransfers(currentPage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same mapping as the list activity: a sourceType of "3" gives CONTACTTYPE "4", and
     * any other value, including the starting empty field, gives "1".
     */
    public final void openContractPreview() {
        Intent intent = new Intent();
        intent.putExtra("SIGNID", this.signId);
        String sourceType = this.sourceType;
        intent.putExtra("ID", this.contractId);
        intent.putExtra("FORM", "1");
        String contactType;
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
    public final void handleResponse(Object res, ResultCode status) {
        try {
            if (res instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) res;
                JSONObject json = response.body;
                // Only the two transfer list messages are forwarded to the one-argument
                // handleResponse; the Rongzi and Touzi replies that the list activity accepts are
                // ignored here.
                if ("CreditQualariaBusiness.queryTransferList".equals(response.message)) {
                    handleResponse(response);
                }
                if ("CreditQualariaBusiness.queryTransferSignList".equals(response.message)) {
                    handleResponse(response);
                }
                if ("DeptQualariaBusiness.contractView".equals(response.message)) {
                    if ("04".equals(json.getString("subCode"))) {
                        showMessage("未找到对应的电子版转让合同");
                    } else {
                        JSONObject result = json.getJSONObject("result");
                        if (result.has("FEEMSG")) {
                            // With FEEMSG the preview is not opened from here; the popup's
                            // ActionClickListener decides what follows.
                            showPopupTwoButtons(result.getString("FEEMSG") + "\n", "债权转让说明", "我知道了", new ActionClickListener(4, this));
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

}
