/*
 * Shows the details of one loan application, fetched by the applyId extra that
 * MyLoanApplyListActivity supplies. onCreate binds ten TextViews into the static
 * CreditorFinancingDetailActivity.views holder. It then sends a detail request tagged
 * FinanceOrgBusiness.getMyLoanApplyDetailInfo. handleResponse matches that tag and calls
 * showApplyDetail, which writes the values into the same holder. Because the holder is static and
 * shared, the views must be bound before any reply arrives, and onDestroy clears them only while
 * they still belong to this screen.
 */
package com.dorlero.mc_android.activity.financeOrg;

import com.dorlero.mc_android.R;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingDetailActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.client.core.business.HttpRequester;
import app.net.ApiResponse;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import util.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>贷款申请详细信息</p>
 */
public class MyLoanApplyDetailInfoActivity extends BaseActivity {
    
    /**
     * 贷款申请ID
     */
    public String applyId = "";
    /**
     * 从后台获取数据
     */
    public HttpRequester detailRequester = null;
    
    @Override
    public void handleResponse(Object resultObj, ResultCode mode) {
        ApiResponse response;
        try {
            if (resultObj instanceof ApiResponse) {
                response = (ApiResponse) resultObj;
                JSONObject obj = response.body;
                // Status 1000 or 1001 is success. A success reply under another message name is
                // ignored.
                if (ApiResponse.isStatus1000Or1001(obj)) {
                    if ("FinanceOrgBusiness.getMyLoanApplyDetailInfo".equals(response.message)){
                        // response.body must really be a SafeJsonObject; otherwise the cast
                        // throws, the exception is printed and no details appear. The detail sits
                        // two levels deep: "result" here, then "RESULT" inside it.
                        SafeJsonObject jsonResult = (SafeJsonObject)obj;
                        SafeJsonObject content = jsonResult.getObject("result");
                        this.showApplyDetail(content);
                    }
                } else {
                    // A non-success reply shows its msg through the handler. A reply with no msg
                    // throws here, and the exception is only printed.
                    this.sendHandlerMessage(obj.getString("msg"), ResultCode.SHOW_DIALOG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 显示详细信息
     */
    public final void showApplyDetail(SafeJsonObject body){
        // Reads the inner RESULT object. Each value below goes into the shared holder's views,
        // which belong to whichever screen last assigned them.
        SafeJsonObject result = body.getObject("RESULT");
        String processTime = result.getString("processtime");
        String createTime = result.getString("createtime");
        String stateTime = result.getString("processstate");
        CreditorFinancingDetailActivity.views.processRemarkView.setText(StringUtils2.nullToEmpty(result.getString("processremark")));
        // The state text picks the colour: 已关闭 or 未处理 grey, 已受理 dark green, 已拒绝 red. Any other
        // value leaves the colour the view already had.
        if("已关闭".equals(stateTime)|| "未处理".equals(stateTime))
        	CreditorFinancingDetailActivity.views.stateView.setTextColor(getResources().getColor(R.color.grey));
        if("已受理".equals(stateTime))
        	CreditorFinancingDetailActivity.views.stateView.setTextColor(getResources().getColor(R.color.green_dark));
        if("已拒绝".equals(stateTime))
        	CreditorFinancingDetailActivity.views.stateView.setTextColor(getResources().getColor(R.color.red));
        CreditorFinancingDetailActivity.views.stateView.setText(result.getString("processstate"));
		// An empty or null time is shown as it is. Otherwise only its first ten characters are
		// kept, so a non-empty value shorter than ten makes substring throw. handleResponse
		// catches and prints that exception, and the fields after this point stay unset.
		if(processTime==null||"".equals(processTime)){
			CreditorFinancingDetailActivity.views.processTimeView.setText(processTime);
		}else{
			CreditorFinancingDetailActivity.views.processTimeView.setText(processTime.substring(0,10));
		}
	    CreditorFinancingDetailActivity.views.processRemarkView.setText(StringUtils2.nullToEmpty(result.getString("processremark")));
	    CreditorFinancingDetailActivity.views.bankNameView.setText(StringUtils2.nullToEmpty(result.getString("bankname")));
	    // amount goes through SafeJsonObject.formatNumber with 2, and period is set without
	    // nullToEmpty, unlike the text fields around it.
	    CreditorFinancingDetailActivity.views.amountView.setText(SafeJsonObject.formatNumber(result.getString("amount"), 2));
	    CreditorFinancingDetailActivity.views.periodView.setText(result.getString("period"));
	    CreditorFinancingDetailActivity.views.contactView.setText(StringUtils2.nullToEmpty(result.getString("contact")));
	    CreditorFinancingDetailActivity.views.telView.setText(StringUtils2.nullToEmpty(result.getString("tel")));
	    CreditorFinancingDetailActivity.views.remarkView.setText(StringUtils2.nullToEmpty(result.getString("remark")));
		// Same ten-character rule as the processing time. This is the last view filled, so any
		// earlier exception leaves it as it was.
		if(createTime==null||"".equals(createTime)){
			CreditorFinancingDetailActivity.views.createTimeView.setText(createTime);
		}else{
			CreditorFinancingDetailActivity.views.createTimeView.setText(createTime.substring(0,10));
		}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_my_loan_apply_detail_info);
        super.onCreate(savedInstanceState);
      //获取titleBar
        TitleBarView view = (TitleBarView) findViewById(R.id.titleBar);
        view.setTitle("贷款申请详情");
        // These assignments overwrite whatever another screen stored in the shared holder, so they
        // must run before the request below can produce a reply.
        CreditorFinancingDetailActivity.views.bankNameView=(TextView)this.findViewById(R.id.tv_bankName);
        CreditorFinancingDetailActivity.views.stateView=(TextView)this.findViewById(R.id.tv_state);
        CreditorFinancingDetailActivity.views.processTimeView=(TextView)this.findViewById(R.id.tv_processTime);
        CreditorFinancingDetailActivity.views.processRemarkView=(TextView)this.findViewById(R.id.tv_processRemark);
        CreditorFinancingDetailActivity.views.amountView=(TextView)this.findViewById(R.id.tv_amount);
        CreditorFinancingDetailActivity.views.periodView=(TextView)this.findViewById(R.id.tv_period);
        CreditorFinancingDetailActivity.views.contactView=(TextView)this.findViewById(R.id.tv_contactperson);
        CreditorFinancingDetailActivity.views.telView=(TextView)this.findViewById(R.id.tv_tel);
        CreditorFinancingDetailActivity.views.remarkView=(TextView)this.findViewById(R.id.tv_remark);
        CreditorFinancingDetailActivity.views.createTimeView=(TextView)this.findViewById(R.id.tv_createTime);
        //设置数据
        this.applyId = this.getIntent().getStringExtra("applyId");
        
        // ID carries applyId, and the message name passed here is the one handleResponse compares
        // against.
        this.detailRequester = new HttpRequester(this);
        try {
            JSONObject params = new JSONObject();
            params.put("ID", this.applyId);
            this.detailRequester.sendRequest(params, UrlConfig.getUrl("URL_getMyLoanApplyDetailInfo"),
                    "FinanceOrgBusiness.getMyLoanApplyDetailInfo", false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Let go of this screen's views in the shared holder, unless another screen has taken it over.
        if (CreditorFinancingDetailActivity.views.bankNameView != null
                && CreditorFinancingDetailActivity.views.bankNameView.getContext() == this) {
            // All ten references are dropped together, because only bankNameView decides whether
            // this screen owns the holder.
            CreditorFinancingDetailActivity.views.bankNameView = null;
            CreditorFinancingDetailActivity.views.stateView = null;
            CreditorFinancingDetailActivity.views.processTimeView = null;
            CreditorFinancingDetailActivity.views.processRemarkView = null;
            CreditorFinancingDetailActivity.views.amountView = null;
            CreditorFinancingDetailActivity.views.periodView = null;
            CreditorFinancingDetailActivity.views.contactView = null;
            CreditorFinancingDetailActivity.views.telView = null;
            CreditorFinancingDetailActivity.views.remarkView = null;
            CreditorFinancingDetailActivity.views.createTimeView = null;
        }
        super.onDestroy();
    }

}
