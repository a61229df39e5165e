/*
 * Lists the user's credits in one of two modes, chosen by the ISTRANSFER extra: the transferable
 * list (the default) or the held list with a balance header. The page number, dataList and
 * settingsPrefs come from BaseRecycleListActivity; onInitView resets to page 1, and onLoadData
 * moves to the next page. In held mode the first load asks for tip info first. Its reply fills
 * balanceInfo, redraws the header and only then queries the held list, so the header is drawn
 * before that list query goes out. List replies are passed to the one-argument handleResponse of
 * the base class.
 */
package com.dorlero.mc_android.activity.myCreditor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.media.UserSession;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DebtRightAdapter;
import app.creditor.listener.CreditorItemListener;
import app.creditor.listener.FilterSelectionListener;
import app.creditor.listener.MyHoldedCreditorListClickListener;
import app.net.ApiResponse;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.CreditRequests;
import app.api.RequestSender;

import org.json.JSONException;
import org.json.JSONObject;

import zenlarix.ChoiceListAdapter;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

// 我的持有债权列表界面
public class MyHoldedCreditorListActivity extends BaseRecycleListActivity {
    public static final int DEFAULT_MODE = 0;
    public Spinner statusSpinner;
    /**
     * Has three entries, or four when the HasCashCrd setting is "1".
     */
    public List<String> filterItems = new ArrayList<>();
    public boolean isTransfer = true; // 是否是可转让债权列表界面
    public String queryKeyword = ""; // 查询关键字
    /**
     * Assigned in createAdapter. onCreate attaches the item listener to it right after
     * super.onCreate, so it relies on the base class having created the adapter by then.
     */
    public DebtRightAdapter listAdapter = null;

    public boolean initialLoad = true;

    /**
     * Holds MYHOLDEDBALANCE and AMOUNT1 to AMOUNT3. It can be replaced by the TRANSFERABLECRD map
     * passed in, and the tip-info reply overwrites these keys.
     */
    public Map balanceInfo = new HashMap();

    /**
     * Dispatches on the request path in the reply's message. Any exception, such as a missing key
     * in the tip reply, is only printed; the balance and the held list then stay unloaded.
     */
    @Override
    public final void handleResponse(Object tag, ResultCode resultCode) {
        try {
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                JSONObject jsonObject = response.body;
                String url = response.message;
                if ("DeptQualariaBusiness.queryCreditTransferList".equals(url)) {
                    handleResponse(response);
                } else if ("MyCreditorBusiness.queryMyHoldedCreditList".equals(url)) {
                    handleResponse(response);
                } else if ("CommonBussiness.getTipInfo".equals(url)) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    String holdBalance = result.getString("MYHOLDEDBALANCE");
                    balanceInfo.put("MYHOLDEDBALANCE", holdBalance);

                    JSONObject totalAmount = result.getJSONObject("TOTALAMOUNT");
                    balanceInfo.put("AMOUNT3", totalAmount.getString("AMOUNT3"));
                    balanceInfo.put("AMOUNT2", totalAmount.getString("AMOUNT2"));
                    balanceInfo.put("AMOUNT1", totalAmount.getString("AMOUNT1"));

                    showBalance(balanceInfo);

                    // The held list is queried only from here, once the balance is known.
                    // onInitView in held mode queries tip info instead of the list.
                    queryHeldList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_my_holded_creditor_list;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        listAdapter = new DebtRightAdapter(this, dataList);
        return listAdapter;
    }

    @Override
    public final void onLoadData() {
        // The page is raised before the query. The first load uses page 1, so the next scroll load
        // asks for page 2.
        ++this.page;
        if (this.isTransfer) {
            this.queryTransferList();
        } else {
            this.queryHeldList();
        }
    }

    @Override
    public final void onInitView() {
        // Clears the rows and goes back to page 1 before the first query, so a reload does not add
        // rows to the old ones.
        this.dataList.clear();
        this.page = 1;
        if (this.isTransfer) {
            // 查询债权列表
            this.queryTransferList();
        } else {
            // 查询提示信息和持有余额
            this.queryTipInfo();
        }
    }

    // 查询提示信息和持有余额
    public final void queryTipInfo() {
        try {
            String custNo = UserSession.getInstance().getUserNo();
            RequestSender request = new CreditRequests(this, 0);
            JSONObject tranData = new JSONObject();
            tranData.put("CUSTNO", custNo);
            request.send(tranData, ApiUrls.lookupCode("URL_GetTipInfo"), "CommonBussiness.getTipInfo", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询可转让债权列表
    public final void queryTransferList() {
        try {
            CreditRequests request = new CreditRequests(this, 11);
            // The search keyword is passed as the customer argument of the request.
            String custNo = this.queryKeyword;
            int page = this.page;
            String pendingText = AppHelper.pendingText;
            request.queryCreditTransferDemandList(page, custNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 查询持有债权列表
    public final void queryHeldList() {
        try {
            CreditRequests request = new CreditRequests(this, 17);
            String custNo = this.queryKeyword;
            int page = this.page;
            String pendingText = AppHelper.pendingText;
            request.queryMyHoldedCreditList(custNo, page, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 展示持有余额
    public final void showBalance(Map data) {
        // A raw "0" is shown as "0.00". Any other value is shown as received.
        String holdBalance = StringUtils2.asString(data.get("MYHOLDEDBALANCE"));
        if ("0".equals(holdBalance)) {
            holdBalance = "0.00";
        }

        ((TextView) this.findViewById(R.id.tv_machine_balance)).setText(holdBalance);

        // Commas are removed before parsing. For example, "1,234.50" becomes 1234.5, which is
        // above 0, so the balance row is shown.
        double dBalance = StringUtils2.toDouble(holdBalance.replace(",", ""));
        if (dBalance <= 0.0) {
            this.findViewById(R.id.llay_balance).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.llay_balance).setVisibility(View.VISIBLE);
            // Heights are in dp: 390, or 460 when the cash row is shown. For example, density 2.0
            // gives 780 or 920 px.
            int height = 390;
            String hasCrdCash = settingsPrefs.getString("HasCashCrd", "");
            // 显示权证现金
            if ("1".equals(hasCrdCash)) {
                this.findViewById(R.id.llay_crd_cash).setVisibility(View.VISIBLE);
                height = 470 - 10;
            } else {
                this.findViewById(R.id.llay_crd_cash).setVisibility(View.GONE);
            }
            View view = this.findViewById(R.id.llay_amount_detail);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (height * this.getResources().getDisplayMetrics().density);
            view.setLayoutParams(params);
        }

        ((TextView) this.findViewById(R.id.tv_principal_amount)).setText(AppHelper.formatAmount(data.get("AMOUNT3")));
        ((TextView) this.findViewById(R.id.tv_interest_amount)).setText(AppHelper.formatAmount(data.get("AMOUNT2")));
        ((TextView) this.findViewById(R.id.tv_pkg_amount)).setText(AppHelper.formatAmount(data.get("AMOUNT1")));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断需要哪个界面（默认查询可转让持有债权列表）
        this.isTransfer = this.getIntent().getBooleanExtra("ISTRANSFER", true);
        if (!this.isTransfer) {
            // A passed-in map is used only when it is non-empty, so the header can show figures
            // before the tip reply arrives.
            Serializable serializable = this.getIntent().getSerializableExtra("TRANSFERABLECRD");
            if (serializable != null) {
                Map map = (Map) serializable;
                if (!map.isEmpty()) {
                    this.balanceInfo = (Map) serializable;
                }
            }

            // Draws what is known now, then asks for fresh figures. The reply redraws the header.
            this.showBalance(this.balanceInfo);
            this.queryTipInfo();
            this.findViewById(R.id.llay_amount_detail).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.llay_amount_detail).setVisibility(View.GONE);
        }

        String hasCrdCash = this.settingsPrefs.getString("HasCashCrd", "");
        if ("1".equals(hasCrdCash)) {
            // The options are "All", "with a purchase agreement" and "without a purchase
            // agreement". "Other" is added only when HasCashCrd is "1".
            filterItems = Arrays.asList(new String[]{"全部", "有收购约定的", "无收购约定的", "其他"});
        } else {
            filterItems = Arrays.asList(new String[]{"全部", "有收购约定的", "无收购约定的"});
        }

        // 设置标题
        TitleBarView titleBarView = this.findViewById(R.id.title_bar_view);
        titleBarView.setTitle(this.isTransfer ? "可转让债权" : "持有债权");
        titleBarView.setRightBtn1("资产证明");
        // The listener instances numbered 0 to 4 are attached to five different controls.
        titleBarView.getRightBtn1().setOnClickListener(new MyHoldedCreditorListClickListener(this, 0));

        this.listAdapter.setOnRecyclerItemClickListener(new CreditorItemListener(0, this));

        this.statusSpinner = this.findViewById(R.id.choice_spinner);
        ChoiceListAdapter adapter = new ChoiceListAdapter(this, this.filterItems);
        this.statusSpinner.setAdapter(adapter);
        this.statusSpinner.setOnItemSelectedListener(new FilterSelectionListener(0, this));
        this.findViewById(R.id.choice_filter_container).setOnClickListener(new MyHoldedCreditorListClickListener(this, 1));

        this.findViewById(R.id.btn_transfer).setOnClickListener(new MyHoldedCreditorListClickListener(this, 2));
        this.findViewById(R.id.btn_apply).setOnClickListener(new MyHoldedCreditorListClickListener(this, 3));
        this.findViewById(R.id.llay_crd_cash).setOnClickListener(new MyHoldedCreditorListClickListener(this, 4));
    }
}
