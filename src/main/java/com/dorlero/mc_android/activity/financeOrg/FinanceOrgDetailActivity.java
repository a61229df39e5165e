/*
 * Shows one financial institution from the Serializable map that FinanceOrgActivity puts under the
 * financeOrg extra. onCreate copies the phone, ID and name into fields and fills the name, phone,
 * fax, address and description views. It also puts a CallClickListener on the phone icon and an
 * ApplyClickListener on the title bar's loan-application button. openSubmitLoanApply then starts
 * SubmitLoanApplyActivity with the institution's ID and name, plus the signed-in customer's name
 * and mobile from UserSession.
 */
package com.dorlero.mc_android.activity.financeOrg;

import com.dorlero.mc_android.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.client.core.adapter.FinanceOrgAdapter;
import app.client.core.listener.financeorg.ApplyClickListener;
import app.client.core.listener.financeorg.CallClickListener;
import androidx.media.UserSession;
import app.util2.StringUtils2;

import java.util.Map;

/**
 * <p>金融机构信息详细</p>
 */
public class FinanceOrgDetailActivity extends BaseActivity {

    /**
     * 联系方式
     */
    public String tel="";
    /**
     * 机构编码
     */
    public String orgId="";
    /**
     * 机构名称
     */
    public String orgName="";
    /**
     * 贷款申请按钮
     */
    public Button applyButton=null;
    
    /**
     * 打开贷款申请窗口
     */
    public static void openSubmitLoanApply(final FinanceOrgDetailActivity that) {
    	// Static so a listener given this activity can call it. orgId and orgName must already
    	// have been set by onCreate.
    	Intent intent = new Intent();
    	intent.setClass(that, SubmitLoanApplyActivity.class);
    	intent.putExtra("orgId", that.orgId);
    	intent.putExtra("orgName", that.orgName);
    	intent.putExtra("userCustName", UserSession.getInstance().getCustName());
    	intent.putExtra("userMobile", UserSession.getInstance().getMobile());
    	that.startActivity(intent);
    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view tree already exists when the base
        // class runs.
        this.setContentView(R.layout.activity_finance_org_detail);
        super.onCreate(savedInstanceState);
        TitleBarView view = (TitleBarView) findViewById(R.id.titleBar);
        view.setTitle("金融机构详情");
        
        applyButton = (Button) view.findViewById(R.id.btn_titlebar_right);
        applyButton.setText("贷款申请");

        // 获取传递过来的金融机构信息
        @SuppressWarnings("unchecked")
		Map<String, Object> financeOrg = (Map<String, Object>)this.getIntent().getSerializableExtra("financeOrg");
        
        // Each value goes through StringUtils2.toText before use. The three fields stay on the
        // activity so the listeners given this instance can reach them.
        tel = StringUtils2.toText(financeOrg.get(FinanceOrgAdapter.TEL));
        orgId = StringUtils2.toText(financeOrg.get(FinanceOrgAdapter.ORG_ID));
        orgName = StringUtils2.toText(financeOrg.get(FinanceOrgAdapter.ORG_NAME));
        ((TextView)this.findViewById(R.id.tv_orgName)).setText(this.orgName);
        ((TextView)this.findViewById(R.id.tv_tel)).setText(this.tel);
        ((TextView)this.findViewById(R.id.tv_fax)).setText(StringUtils2.toText(financeOrg.get(FinanceOrgAdapter.FAX)));
        ((TextView)this.findViewById(R.id.tv_address)).setText(StringUtils2.toText(financeOrg.get(FinanceOrgAdapter.ADDRESS)));
        ((TextView)this.findViewById(R.id.tv_description)).setText(StringUtils2.toText(financeOrg.get(FinanceOrgAdapter.DESCRIPTION)));
        View callTelImg=this.findViewById(R.id.iv_telIcon);
	 	callTelImg.setOnClickListener(new CallClickListener(this));
	 	// 贷款申请按钮
	 	applyButton.setVisibility(View.VISIBLE);
	 	applyButton.setOnClickListener(new ApplyClickListener(this));
	 	
	}

}
