/*
 * Shows the detail of one transferable credit, passed as a serializable map under the
 * "TRANSFERABLECRD" extra, and stores its views in its own static DetailViewHolder. onCreate reads
 * the map, shows the code, holding and remaining days, enables the financing button only for
 * eligible credits, and then sends the detail query. handleResponse passes a successful reply to
 * fillDetailViews, which fills the parties, dates and manager and shows or hides a tip based on
 * the manager's name. Clicks go through NewCrdClickListener to the transfer screen or to the
 * explanation preview. Because the holder is static, both onDestroy and fillDetailViews first
 * check that it still points at this screen's views.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.touZiXinXi.CreditExplainPreviewActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.api.RequestSender;
import app.api.CreditRequests;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可转债的债权–详情（新版）
 */
public class TransferableCrdDetailNewActivity extends BaseActivity {
	/**
	 * Static, so every instance of this screen shares it; it is handed to
	 * DeptQualariaActivity.resetQualariaParams before each transfer screen opens.
	 */
	public static Map<String, Object> qualariaParams = new HashMap<>();
	
	public CreditRequests requestHelper = null;
	// 点击事件监听器
	public NewCrdClickListener clickListener = new NewCrdClickListener();
	// 债权凭证代码
	public String crdCode = null;
	// 债权ID
	public String crdId = null;
	// 持有数量
	public String crdNumber = null;
	// 剩余天数
	public String restDay = null;
	// 可用数量
	public String availableNumber = null;
	// 交易状态
	public String tradeState = null;
	// 可转债的债权信息
	public Map<String, Object> crdData = null;
	
	/**
	 * These references are static. The screen whose onCreate ran last owns them, and they are
	 * cleared when that screen is destroyed.
	 */
	public static class DetailViewHolder
	{
		public static TextView crdCodeView, restDayView, crdNumberView;
		public static TextView creditorView, debitorView;
		public static TextView contractView, registerDateView, buybackDateView;
		public static TextView managerView, managerTipView, companyView, financeButton;
		public static View detailsView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_transferable_detail);
		super.onCreate(savedInstanceState);
		TitleBarView titleBar = (TitleBarView)findViewById(R.id.title_bar);
		titleBar.setTitle("债权详情");
		
		// Layout ids keep their older names; for example, remarkText holds the credit code and
		// amountText holds the remaining days.
		DetailViewHolder.crdCodeView = (TextView)findViewById(R.id.remarkText);
		DetailViewHolder.restDayView = (TextView)findViewById(R.id.amountText);
		DetailViewHolder.crdNumberView = (TextView)findViewById(R.id.termText);
		DetailViewHolder.creditorView = (TextView)findViewById(R.id.saleNumberText);
		DetailViewHolder.debitorView = (TextView)findViewById(R.id.holderText);
		DetailViewHolder.contractView = (TextView)findViewById(R.id.signTimeText);
		DetailViewHolder.registerDateView = (TextView)findViewById(R.id.expireText);
		DetailViewHolder.buybackDateView = (TextView)findViewById(R.id.noteText);
		DetailViewHolder.managerView = (TextView)findViewById(R.id.countText);
		DetailViewHolder.managerTipView = (TextView)findViewById(R.id.manageTextTip);
		DetailViewHolder.companyView = (TextView)findViewById(R.id.manageText);
		DetailViewHolder.financeButton = (TextView)findViewById(R.id.rateText);
		DetailViewHolder.detailsView = findViewById(R.id.detail);
		
		// The detail row is always clickable and opens the explanation preview.
		DetailViewHolder.detailsView.setOnClickListener(clickListener);
		
		Intent intent = getIntent();
		// Unchecked cast; a missing extra leaves crdData null and the next line throws.
		crdData = (Map<String, Object>)intent.getSerializableExtra("TRANSFERABLECRD");
		// 债券代码
		crdCode = StringUtils2.toStr(crdData.get("CRDCODE"));
		// 债券ID
		crdId = StringUtils2.toStr(crdData.get("CRDID"));
		// 持有数量
		crdNumber = AppConstants.formatNumber(StringUtils2.toStr(crdData.get("HOLDNUMBER")));
		// 剩余天数
		restDay = StringUtils2.toStr(crdData.get("RESTDAY"));
		StringUtils2.toStr(crdData.get("YEARRATE"));
		// 可用数量
		availableNumber = "".equals(StringUtils2.toStr(crdData.get("AVAILABLENUMBER"))) ? "0" : StringUtils2.toStr(crdData.get("AVAILABLENUMBER"));
		// 持有成本
		String costPrice = StringUtils2.toStr(crdData.get("COSTPRICE"));
		// 持有利润
		String profit = StringUtils2.toStr(crdData.get("PROFIT"));
		// 交易状态
		tradeState = StringUtils2.toStr(crdData.get("TRADESTATE"));
				
		DetailViewHolder.crdCodeView.setText(crdCode); // 债权代码
		DetailViewHolder.crdNumberView.setText(crdNumber); // 持有数量
		DetailViewHolder.restDayView.setText(restDay); // 持有剩余天数
		
		// Defaults to 1 so an empty RESTDAY still allows financing. "0" or a negative value shows
		// "--" and disables the button; a non-integer string makes Integer.valueOf throw, and
		// onCreate does not catch it.
		Integer totalHit = 1;
		if (StringUtils2.isNotEmpty(restDay)) {
			totalHit = Integer.valueOf(restDay);
		}
		if (totalHit <= 0) DetailViewHolder.restDayView.setText("--");
		
		// 可用数量大于0、剩余天数大于0且交易状态为1或2时才可融资
		if (Double.valueOf(availableNumber) > 0 && totalHit > 0 && ("1".equals(tradeState) || "2".equals(tradeState))) {
			// Reached, for example, with AVAILABLENUMBER "5", RESTDAY "10" and TRADESTATE "1"; a
			// TRADESTATE of "3" or an available number of "0" goes to the else branch.
			DetailViewHolder.financeButton.setEnabled(true);
			DetailViewHolder.financeButton.setBackgroundResource(R.drawable.green_btn_selector);
			DetailViewHolder.financeButton.setOnClickListener(clickListener);
			DetailViewHolder.financeButton.setText("立即融资");
			DetailViewHolder.financeButton.setTextColor(this.getResources().getColor(R.color.white));
		} else {
			// Without a listener, taps on the disabled button do nothing; the label stays the
			// same.
			DetailViewHolder.financeButton.setEnabled(false);
			DetailViewHolder.financeButton.setOnClickListener(null);
			DetailViewHolder.financeButton.setText("立即融资");
		}
		
		// The query is sent once per onCreate, and its reply comes back through handleResponse.
		requestHelper = new CreditRequests(this, 0);
		// 初始化请求后台数据的参数
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("CRDCODE", crdCode);
			params.put("CRDID", crdId);
			// 请求后台cmd
			requestHelper.queryCrdDetail(crdCode);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Releases the static references only if detailsView is still this screen's detail view, so a
	 * newer instance that took over the holder keeps its views.
	 */
	@Override
	public void onDestroy()
	{
		if (DetailViewHolder.detailsView == findViewById(R.id.detail)) {
			DetailViewHolder.crdCodeView = DetailViewHolder.restDayView = DetailViewHolder.crdNumberView = null;
			DetailViewHolder.creditorView = DetailViewHolder.debitorView = null;
			DetailViewHolder.contractView = DetailViewHolder.registerDateView = DetailViewHolder.buybackDateView = null;
			DetailViewHolder.managerView = DetailViewHolder.managerTipView = DetailViewHolder.companyView = DetailViewHolder.financeButton = null;
			DetailViewHolder.detailsView = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 后台返回数据的处理
	 */
	@Override
	public void handleResponse(Object requestTag, ResultCode dialogMode)
	{
		// Only the "MyCreditorBusiness.queryCrdDetail" reply fills views. A status rejected by
		// isStatus1000Or1001 shows the server's "msg". Exceptions are only printed, and no dialog
		// is shown.
		try {
			if (requestTag instanceof ApiResponse) {
				ApiResponse response = (ApiResponse)requestTag;
				JSONObject result = response.body;
				if (ApiResponse.isStatus1000Or1001(result)) {
					SafeJsonObject map = (SafeJsonObject)result;
					if ("MyCreditorBusiness.queryCrdDetail".equals(response.message)) {
						// 填充数据
						fillDetailViews(map.getChild("result"));
					}
				} else {
					String errorMsg = result.getString("msg");
					sendHandlerMessage(errorMsg, ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 填充债权详情布局
	 */
	public final void fillDetailViews(JSONObject result)
	{
		// Drops the reply when the holder now belongs to another instance or was cleared in
		// onDestroy (null never equals a real view), so a late reply cannot write into views it
		// does not own.
		if (DetailViewHolder.detailsView != findViewById(R.id.detail)) {
			return;
		}
		try {
			// Read once because the manager name is used three times below: in managerView, in the
			// tip check and in companyView.
			String manageCompany = StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "MANAGERCOMPANY");
			DetailViewHolder.creditorView.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "CREDITOR")); // 债权人
			DetailViewHolder.debitorView.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "DEBITOR")); // 债务人
			DetailViewHolder.contractView.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "CONTRACT")); // 合同ID
			DetailViewHolder.registerDateView.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "REGISTERDATE")); // 登记日期
			DetailViewHolder.buybackDateView.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "BUYBACKDATE")); // 赎回日
			DetailViewHolder.managerView.setText(manageCompany); // 管理人
			// A name containing "债权管理" shows the tip; any other name hides it, so a reused view
			// never keeps the old state.
			if (manageCompany.contains("债权管理")) {
				DetailViewHolder.managerTipView.setVisibility(View.VISIBLE);
			} else {
				DetailViewHolder.managerTipView.setVisibility(View.GONE);
			}
			DetailViewHolder.companyView.setText(manageCompany);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击转让控件事件监听器
	 *
	 */
	public class NewCrdClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View source)
		{
			// The financing button only has this listener when eligible, so the rateText case is
			// reached only then.
			switch (source.getId()) {
			case R.id.rateText:
				// 跳转到转让页面
				Intent intent = new Intent();
				intent.putExtra("TRANSFERABLECRD", (Serializable)crdData);
				intent.setClass(TransferableCrdDetailNewActivity.this, TransferCrdActivity.class);
				// Resets the shared static qualariaParams before the transfer screen starts.
				DeptQualariaActivity.resetQualariaParams(qualariaParams);
				startActivity(intent);
				break;
			case R.id.detail:
				// 跳转到债权说明预览页面
				openCreditExplain(TransferableCrdDetailNewActivity.this);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 打开债权说明预览页面
	 *@param sourceActivity
	 *     当前详情页面
	 */
	public static void openCreditExplain(TransferableCrdDetailNewActivity sourceActivity)
	{
		// Sends id, code, the holding with commas removed (for example, "3,000" becomes "3000")
		// and VIEWFROM "1" as a JSON string in the "data" extra.
		JSONObject info = new JSONObject();
		try {
			info.put("CRDID", sourceActivity.crdId);
			info.put("CRDCODE", sourceActivity.crdCode);
			info.put("CRDNUMBER", sourceActivity.crdNumber.replace(",", ""));
			info.put("VIEWFROM", "1");
		} catch (JSONException e) {
		}
		Intent intent = new Intent();
		intent.putExtra("data", info.toString());
		intent.setClass(sourceActivity, CreditExplainPreviewActivity.class);
		sourceActivity.startActivity(intent);
	}
}
