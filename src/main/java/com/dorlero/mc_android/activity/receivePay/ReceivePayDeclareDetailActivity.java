/*
 * Shows one set-off declaration in read-only form. The TYPE extra decides whether the fields are
 * labelled for the debtor side ("1") or the creditor side ("2"). onCreate binds every value view
 * into static fields of FinanceHoldDeclareViews and requests the declaration by CRDRECORDID.
 * handleResponse passes the "result" object of a successful "ReceivePayBusiness.getDeclareDetail"
 * reply to showDeclareDetail. showDeclareDetail then fills those static views, switching labels
 * and hiding rows by type and contract type. The views must be bound in onCreate before the
 * response arrives.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;
import android.support.v4.media.session.FinanceHoldDeclareViews;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.CreditRequests;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.JsonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ActionClickListener;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 债权债务抵销申报详情</p>
 */
public class ReceivePayDeclareDetailActivity extends BaseActivity  {
	public String crdRecordId = ""; // ID
	public String type = null; //区分 1:债务人  2:债权人
	public TextView remarkView = null;
	public TitleBarView titleBar = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_receive_pay_declare_detail);
		super.onCreate(savedInstanceState);

		type = getIntent().getStringExtra("TYPE");
		crdRecordId = getIntent().getStringExtra("CRDRECORDID");
		titleBar = (TitleBarView)findViewById(R.id.titleBar);
		remarkView = (TextView)findViewById(R.id.tv_tip);
		TextView cust1Edit = (TextView)findViewById(R.id.tv_name);
		TextView cust2Edit = (TextView)findViewById(R.id.tv_custno);
		TextView edit1Edit = (TextView)findViewById(R.id.tv_crd_info);
		TextView edit2Edit = (TextView)findViewById(R.id.tv_amount);
		TextView edit3Edit = (TextView)findViewById(R.id.tv_contracttype);
		TextView edit4Edit = (TextView)findViewById(R.id.tv_description);
		// Any TYPE other than "1" or "2", including null, leaves the layout's own title and
		// labels.
		if ("1".equals(type)) {
			titleBar.setTitle(R.string.title_receive_declare_detail);
			cust1Edit.setText("债务人名称");
			cust2Edit.setText("债务人客户号");
			edit1Edit.setText("债权信息");
			edit2Edit.setText("债权数额");
			edit3Edit.setText("债权依据");
			edit4Edit.setText("债权说明");
		} else {
			if ("2".equals(type)) {
				titleBar.setTitle(R.string.title_pay_declare_detail);
				cust1Edit.setText("债权人名称");
				cust2Edit.setText("债权人客户号");
				edit1Edit.setText("债务信息");
				edit2Edit.setText("债务数额");
				edit3Edit.setText("债务依据");
				edit4Edit.setText("债务说明");
			}
		}

		// The views are kept in shared static fields rather than on this object. showDeclareDetail
		// writes through them, so any other screen that assigns the same fields replaces what this
		// screen displays.
		FinanceHoldDeclareViews.declareNameText = (TextView)findViewById(R.id.tv_nametext);
		FinanceHoldDeclareViews.declareCustNoText = (TextView)findViewById(R.id.tv_custnotext);
		FinanceHoldDeclareViews.declareCrdCodeText = (TextView)findViewById(R.id.tv_crdcodetext);
		FinanceHoldDeclareViews.declareAmountText = (TextView)findViewById(R.id.tv_amounttext);
		FinanceHoldDeclareViews.declareDueDateText = (TextView)findViewById(R.id.tv_duedatetext);
		FinanceHoldDeclareViews.declareContractTypeText = (TextView)findViewById(R.id.tv_contracttypetext);
		FinanceHoldDeclareViews.declareContractDateLabel =  (TextView)findViewById(R.id.tv_contractdate);
		FinanceHoldDeclareViews.declareContractDateText =  (TextView)findViewById(R.id.tv_contractdatetext);
		FinanceHoldDeclareViews.declareContractNoRow =  (RelativeLayout)findViewById(R.id.rl_contractno);
		FinanceHoldDeclareViews.declareContractNoLabel =  (TextView)findViewById(R.id.tv_contractno);
		FinanceHoldDeclareViews.declareContractNoText =  (TextView)findViewById(R.id.tv_contractnotext);
		FinanceHoldDeclareViews.declareContractNameRow =  (RelativeLayout)findViewById(R.id.rl_contractname);
		FinanceHoldDeclareViews.declareContractNameLabel =  (TextView)findViewById(R.id.tv_contractname);
		FinanceHoldDeclareViews.declareContractNameText =  (TextView)findViewById(R.id.tv_contractnametext);
		FinanceHoldDeclareViews.declareDescriptionText = (TextView)findViewById(R.id.tv_descriptiontext);
		//抵销信息
		FinanceHoldDeclareViews.declareSectionLayout = (LinearLayout)findViewById(R.id.ll_declare);
		FinanceHoldDeclareViews.declareTransferAmountText = (TextView)findViewById(R.id.tv_transferamounttext);
		FinanceHoldDeclareViews.declareTransferRemarkText = (TextView)findViewById(R.id.tv_transferremarktext);
		FinanceHoldDeclareViews.declareOffsetAmountText = (TextView)findViewById(R.id.tv_offsetamounttext);
		FinanceHoldDeclareViews.declareOffsetRemarkText = (TextView)findViewById(R.id.tv_offsetremarktext);
		//转账开关显示
		FinanceHoldDeclareViews.declareTransferYesImage = (ImageView)findViewById(R.id.iv_checktransfertrue);
		FinanceHoldDeclareViews.declareTransferNoImage = (ImageView)findViewById(R.id.iv_checktransferfalse);
		//抵销开关显示
		FinanceHoldDeclareViews.declareOffsetYesImage = (ImageView)findViewById(R.id.iv_checkoffsettrue);
		FinanceHoldDeclareViews.declareOffsetNoImage = (ImageView)findViewById(R.id.iv_checkoffsetfalse);

		// 取得申报详情
		RequestSender loader = new CreditRequests(this, 21);
		try {
			String index = crdRecordId;
			JSONObject Request = new JSONObject();
			Request.put("ID", index);
			loader.send(Request, ApiUrls.lookupCode("URL_getDeclareDetail"), "ReceivePayBusiness.getDeclareDetail", false, false, false, true, true);
		}catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	// 处理服务器响应
	@Override
	public final void handleResponse(Object target, ResultCode resultCode) {
		try {
			if (target instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) target;
				JSONObject result = response.body;
				// 接口成功
				if (ApiResponse.isStatus1000Or1001(result)) {
					// 获取申报详情——查询
					if ("ReceivePayBusiness.getDeclareDetail".equals(response.message)) {
						// The cast assumes the body is a SafeJsonObject. Any other type throws
						// ClassCastException, which is caught and only logged.
						SafeJsonObject dataObj = (SafeJsonObject)result;
						dataObj = dataObj.getSafeJsonObject("result");
						showDeclareDetail(dataObj);
					}
					// 错误信息
				} else {
					showMessage(result.getString("msg"));
				}
			}
		}catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// 债权申报信息显示
	public final void showDeclareDetail(SafeJsonObject data) throws JSONException {
		// Only the first dataList entry is shown. An empty or missing list throws JSONException,
		// which handleResponse catches, and all fields stay blank.
		JSONObject item = data.getJSONArray("dataList").getJSONObject(0);
		// 债务人姓名
		String debtorName = item.optString("DEBTORNAME");
		// 债权人姓名
		String creditorName = item.optString("CREDITORNAME");
		// 债务人客户号
		String debtorCustNo = item.optString("DEBTORCUSTNO");
		// 债权人客户号
		String creditorCustNo = item.optString("CREDITORCUSTNO");
		// 函证编号
		String crdCode = item.optString("CRDCODE");
		// 债权数额
		String amount = item.optString("AMOUNT");
		// 到期日期
		String dueDate = item.optString("DUEDATE");
		// 合同类型
		String contractType = item.optString("CONTRACTTYPE");
		String contractTypeName = item.optString("CONTRACTTYPENAME");
		// 签订/生效日期
		String contractDate = item.optString("CONTRACTDATE");
		// 合同号
		String contractNo = item.optString("CONTRACTNO");
		// 合同名称/文书名/文件名
		String contractName = item.optString("CONTRACTNAME");
		// 制作机关
		String productOrgName = item.optString("PRODUCTORGNAME");
		// 说明描述
		String description = item.optString("DESCRIPTION");
		// 转账金额
		String tran = "null".equals(item.optString("TRANSFERAMOUNT")) ? "" : item.optString("TRANSFERAMOUNT");
		// org.json's optString yields the text "null" for a JSON null. Both transfer fields
		// therefore map that text to an empty string, so "null" is never displayed.
		String opk2 = "null".equals(item.optString("TRANSFERREMARK")) ? "" : item.optString("TRANSFERREMARK");
		// 抵销金额
		String aof = item.optString("OFFSETAMOUNT");
		// 转账开关1是0否
		String ist = item.optString("ISTRANSFER");
		// 抵销开关1是0否
		String iss = item.optString("ISOFFSET");
		// 业务状态
		String bizState = item.optString("BIZSTATE");
		String remark = item.optString("REMARK");
		// 附件
		String attachName = item.optString("ATTACHNAME");
		String id = item.optString("ID");
		String attachSaveName = item.optString("ATTACHSAVENAME");

		//设置附件按钮
		if (JsonUtils.isNotEmpty(attachSaveName)) {
			HashMap attachMap = new HashMap();
			attachMap.put("ID",id);
			attachMap.put("ATTACHSAVENAME",attachSaveName);
			attachMap.put("ATTACHNAME",attachName);
			titleBar.setRightBtn1("查看附件");
			titleBar.getRightBtn1().setOnClickListener(new ActionClickListener(this,attachMap,1));
		}

		// The remark is shown only for a non-empty state other than "0". For example, "2" shows
		// it, while "0" or "" keeps it hidden.
		if (!"0".equals(bizState) && JsonUtils.isNotEmpty(bizState)) {
			remarkView.setVisibility(View.VISIBLE);
			remarkView.setText(remark);
		}
		// 类型1.债务人 显示抵销信息
		if("1".equals(type)){
			FinanceHoldDeclareViews.declareNameText.setText(debtorName);
			FinanceHoldDeclareViews.declareCustNoText.setText(debtorCustNo);
			//抵销金额
			FinanceHoldDeclareViews.declareOffsetAmountText.setText(AppHelper.formatAmount(aof));
			// OFFSETREMARK goes through JsonUtils.nullToEmpty instead of the inline "null" check
			// used for the transfer fields.
			FinanceHoldDeclareViews.declareOffsetRemarkText.setText(JsonUtils.nullToEmpty(item.optString("OFFSETREMARK")));
			FinanceHoldDeclareViews.declareTransferAmountText.setText(AppHelper.formatAmount(tran));
			FinanceHoldDeclareViews.declareTransferRemarkText.setText(opk2);
			if("1".equals(ist)){
				FinanceHoldDeclareViews.declareTransferYesImage.setVisibility(View.VISIBLE);
			}else{
				FinanceHoldDeclareViews.declareTransferNoImage.setVisibility(View.VISIBLE);
			}
			if("1".equals(iss)){
				FinanceHoldDeclareViews.declareOffsetYesImage.setVisibility(View.VISIBLE);
			}else {
				FinanceHoldDeclareViews.declareOffsetNoImage.setVisibility(View.VISIBLE);
			}
		}
		//债权人
		if("2".equals(type)){
			FinanceHoldDeclareViews.declareNameText.setText(creditorName);
			FinanceHoldDeclareViews.declareCustNoText.setText(creditorCustNo);
			FinanceHoldDeclareViews.declareSectionLayout.setVisibility(View.GONE);
		}
		// An empty letter code is shown as "--".
		if(JsonUtils.isEmpty(crdCode)){
			FinanceHoldDeclareViews.declareCrdCodeText.setText("--");
		}else{
			FinanceHoldDeclareViews.declareCrdCodeText.setText(crdCode);
		}
		FinanceHoldDeclareViews.declareAmountText.setText(AppHelper.formatAmount(amount));
		FinanceHoldDeclareViews.declareDueDateText.setText(dueDate);
		FinanceHoldDeclareViews.declareContractTypeText.setText(contractTypeName);
		//合同
		if("1".equals(contractType)){
			FinanceHoldDeclareViews.declareContractDateLabel.setText("签订日期");
			FinanceHoldDeclareViews.declareContractDateText.setText(contractDate);
			FinanceHoldDeclareViews.declareContractNoLabel.setText("合同号");
			FinanceHoldDeclareViews.declareContractNoText.setText(contractNo);
			FinanceHoldDeclareViews.declareContractNameLabel.setText("合同名称");
			FinanceHoldDeclareViews.declareContractNameText.setText(contractName);
		}
		if("2".equals(contractType)){
			FinanceHoldDeclareViews.declareContractDateLabel.setText("出具日期");
			FinanceHoldDeclareViews.declareContractDateText.setText(contractDate);
			FinanceHoldDeclareViews.declareContractNoRow.setVisibility(View.GONE);
			FinanceHoldDeclareViews.declareContractNameRow.setVisibility(View.GONE);
		}
		//公文
		if("3".equals(contractType)){
			FinanceHoldDeclareViews.declareContractDateLabel.setText("生效日期");
			FinanceHoldDeclareViews.declareContractDateText.setText(contractDate);
			FinanceHoldDeclareViews.declareContractNoLabel.setText("文书名");
			FinanceHoldDeclareViews.declareContractNoText.setText(contractName);
			FinanceHoldDeclareViews.declareContractNameLabel.setText("制作机关");
			FinanceHoldDeclareViews.declareContractNameText.setText(productOrgName);
		}
		//电子文件
		if("4".equals(contractType)){
			FinanceHoldDeclareViews.declareContractDateLabel.setText("生效日期");
			FinanceHoldDeclareViews.declareContractDateText.setText(contractDate);
			FinanceHoldDeclareViews.declareContractNoLabel.setText("文件名");
			FinanceHoldDeclareViews.declareContractNoText.setText(contractName);
			FinanceHoldDeclareViews.declareContractNameRow.setVisibility(View.GONE);
		}
		FinanceHoldDeclareViews.declareDescriptionText.setText(description);
	}
}
