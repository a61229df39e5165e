/*
 * Shows the detail of one transferable credit that the caller passes as a serializable map under
 * the "TRANSFERABLECRD" extra. onCreate copies fields from that map into strings, shows them in
 * text views held in the static HisSaleCrdDetailActivity.ViewHolder, and enables the financing
 * button only for eligible credits. It then asks CreditRequests for the full detail; the reply
 * comes back through handleResponse, and fillDetailViews writes the remaining fields. Clicks go
 * through CrdClickListener: the financing button opens TransferCrdActivity with the same map, and
 * the detail row opens the explanation preview. The view holder is static and shared with other
 * screens, so onDestroy clears it only while it still points at this screen's views.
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
 * 可转债的债权–详情
 */
public class TransferableCrdDetailActivity extends BaseActivity {
	/**
	 * One map shared by every instance of this screen. It is passed to
	 * DeptQualariaActivity.resetQualariaParams each time the transfer page is opened.
	 */
	public static Map<String, Object> qualariaParams = new HashMap<>();
	
	/**
	 * Created in onCreate with this activity and 0; the detail query it sends is answered through
	 * handleResponse.
	 */
	public CreditRequests requestHelper = null;
	// 点击事件监听器
	public CrdClickListener clickListener = new CrdClickListener();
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
	// 持有成本
	public String costPrice = null;
	// 持有利润
	public String profit = null;
	// 交易状态
	public String tradeState = null;
	// 可转债的债权信息
	public Map<String, Object> crdData = null;
	
	/**
	 * Needs the "TRANSFERABLECRD" extra: if it is absent, crdData is null and the first get call
	 * throws. Views are looked up and stored before the map is read, because the reads below write
	 * straight into them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_hissaleandhaveloan_detail);
		super.onCreate(savedInstanceState);
		TitleBarView titleBar = (TitleBarView)findViewById(R.id.title_bar);
		titleBar.setTitle("债权详情");
		
		// 控件引用保存在HisSaleCrdDetailActivity共享的静态持有类中
		HisSaleCrdDetailActivity.ViewHolder.remarkText = (TextView)findViewById(R.id.remarkText);
		HisSaleCrdDetailActivity.ViewHolder.amountText = (TextView)findViewById(R.id.amountText);
		HisSaleCrdDetailActivity.ViewHolder.termText = (TextView)findViewById(R.id.termText);
		HisSaleCrdDetailActivity.ViewHolder.saleNumberText = (TextView)findViewById(R.id.saleNumberText);
		HisSaleCrdDetailActivity.ViewHolder.holderText = (TextView)findViewById(R.id.holderText);
		HisSaleCrdDetailActivity.ViewHolder.signTimeText = (TextView)findViewById(R.id.signTimeText);
		HisSaleCrdDetailActivity.ViewHolder.expireText = (TextView)findViewById(R.id.expireText);
		HisSaleCrdDetailActivity.ViewHolder.noteText = (TextView)findViewById(R.id.noteText);
		HisSaleCrdDetailActivity.ViewHolder.countText = (TextView)findViewById(R.id.countText);
		HisSaleCrdDetailActivity.ViewHolder.rateText = (TextView)findViewById(R.id.rateText);
		HisSaleCrdDetailActivity.ViewHolder.detailContainer = findViewById(R.id.detail);
		HisSaleCrdDetailActivity.ViewHolder.balanceText = (TextView)findViewById(R.id.balanceText);
		HisSaleCrdDetailActivity.ViewHolder.feeText = (TextView)findViewById(R.id.feeText);
		HisSaleCrdDetailActivity.ViewHolder.penaltyText = (TextView)findViewById(R.id.penaltyText);
		
		// The detail row always opens the explanation preview; only the financing button's
		// listener depends on the eligibility check further down.
		HisSaleCrdDetailActivity.ViewHolder.detailContainer.setOnClickListener(clickListener);
		
		Intent intent = getIntent();
		// Unchecked cast; the list screen puts one row map from its dataList here.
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
		costPrice = StringUtils2.toStr(crdData.get("COSTPRICE"));
		// 持有利润
		profit = StringUtils2.toStr(crdData.get("PROFIT"));
		// 交易状态
		tradeState = StringUtils2.toStr(crdData.get("TRADESTATE"));
				
		HisSaleCrdDetailActivity.ViewHolder.remarkText.setText(crdCode); // 债权代码
		HisSaleCrdDetailActivity.ViewHolder.termText.setText(crdNumber); // 持有数量
		// Shows the raw RESTDAY first; the check below replaces it with "--" when the day count is
		// not positive.
		HisSaleCrdDetailActivity.ViewHolder.amountText.setText(restDay); // 持有剩余天数
		
		// Starts at 1 so that an empty RESTDAY counts as time left. For example, "" keeps 1 and
		// the field stays blank, "30" gives 30, and "0" or "-2" gives a value of zero or less, so
		// "--" is shown and financing is refused. A non-integer such as "3.5" makes
		// Integer.valueOf throw, and onCreate does not catch that.
		Integer totalHit = 1;
		if (StringUtils2.isNotEmpty(restDay)) {
			totalHit = Integer.valueOf(restDay);
		}
		if (totalHit <= 0) HisSaleCrdDetailActivity.ViewHolder.amountText.setText("--");
		
		// An empty cost falls back to a literal "0.00"; anything else goes through
		// AppConstants.formatMoney.
		if (StringUtils2.isNotEmpty(costPrice)) {
			HisSaleCrdDetailActivity.ViewHolder.feeText.setText(AppConstants.formatMoney(costPrice));
		} else {
			HisSaleCrdDetailActivity.ViewHolder.feeText.setText("0.00");
		}
		
		if (StringUtils2.isNotEmpty(profit)) {
			HisSaleCrdDetailActivity.ViewHolder.penaltyText.setText(AppConstants.formatMoney(profit));
		} else {
			HisSaleCrdDetailActivity.ViewHolder.penaltyText.setText("0.00");
		}
		
		// 可用数量大于0、剩余天数大于0且交易状态为1或2时才可融资
		if (Double.valueOf(availableNumber) > 0 && totalHit > 0 && ("1".equals(tradeState) || "2".equals(tradeState))) {
			// Reached, for example, with AVAILABLENUMBER "100", RESTDAY "30" and TRADESTATE "2".
			// An empty AVAILABLENUMBER was already turned into "0", so Double.valueOf does not
			// fail on it and the credit counts as unavailable.
			HisSaleCrdDetailActivity.ViewHolder.rateText.setEnabled(true);
			HisSaleCrdDetailActivity.ViewHolder.rateText.setBackgroundResource(R.drawable.green_mobile_btn_selector);
			HisSaleCrdDetailActivity.ViewHolder.rateText.setOnClickListener(clickListener);
			HisSaleCrdDetailActivity.ViewHolder.rateText.setText("立即融资");
			HisSaleCrdDetailActivity.ViewHolder.rateText.setTextColor(this.getResources().getColor(R.color.white));
		} else {
			// Keeps the same label but drops the listener and leaves the background and text
			// colour from the layout, so the button is inert.
			HisSaleCrdDetailActivity.ViewHolder.rateText.setEnabled(false);
			HisSaleCrdDetailActivity.ViewHolder.rateText.setOnClickListener(null);
			HisSaleCrdDetailActivity.ViewHolder.rateText.setText("立即融资");
		}
		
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
	 * The holder is static, and a later screen may have filled it with its own views. Comparing
	 * references to this screen's remarkText lets that screen keep its views; otherwise all
	 * fourteen references are released so the holder does not keep this screen's views alive.
	 */
	@Override
	public void onDestroy()
	{
		// 仅当共享持有类仍指向本页面的控件时才清空
		if (HisSaleCrdDetailActivity.ViewHolder.remarkText == findViewById(R.id.remarkText)) {
			HisSaleCrdDetailActivity.ViewHolder.remarkText = null;
			HisSaleCrdDetailActivity.ViewHolder.amountText = null;
			HisSaleCrdDetailActivity.ViewHolder.termText = null;
			HisSaleCrdDetailActivity.ViewHolder.saleNumberText = null;
			HisSaleCrdDetailActivity.ViewHolder.holderText = null;
			HisSaleCrdDetailActivity.ViewHolder.signTimeText = null;
			HisSaleCrdDetailActivity.ViewHolder.expireText = null;
			HisSaleCrdDetailActivity.ViewHolder.noteText = null;
			HisSaleCrdDetailActivity.ViewHolder.countText = null;
			HisSaleCrdDetailActivity.ViewHolder.rateText = null;
			HisSaleCrdDetailActivity.ViewHolder.detailContainer = null;
			HisSaleCrdDetailActivity.ViewHolder.balanceText = null;
			HisSaleCrdDetailActivity.ViewHolder.feeText = null;
			HisSaleCrdDetailActivity.ViewHolder.penaltyText = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 后台返回数据的处理
	 */
	@Override
	public void handleResponse(Object requestTag, ResultCode dialogMode)
	{
		// A reply counts as a success when ApiResponse.isStatus1000Or1001 accepts its body. Only
		// the "MyCreditorBusiness.queryCrdDetail" message fills the views. Any other status shows
		// the server's "msg" in a dialog.
		try {
			// Tags that are not a ApiResponse are ignored.
			if (requestTag instanceof ApiResponse) {
				ApiResponse response = (ApiResponse)requestTag;
				JSONObject result = response.body;
				if (ApiResponse.isStatus1000Or1001(result)) {
					// Relies on a successful body being a SafeJsonObject; if it is not, the cast
					// throws and the generic failure dialog is shown.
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
			// Any exception here, including a missing "msg" key, ends in this fixed dialog text.
			sendHandlerMessage("数据加载失败，请稍后重试", ResultCode.SHOW_DIALOG);
		}
	}
	
	/**
	 * 填充债权详情布局
	 */
	public final void fillDetailViews(JSONObject result)
	{
		// Every field comes from the "RSPBEAN" object inside result. If that object is missing, or
		// the static views were cleared, the first line throws and no field is set; a throw
		// partway through leaves the earlier fields filled. The view ids do not match the labels,
		// so the creditor goes into saleNumberText, for example.
		try {
			HisSaleCrdDetailActivity.ViewHolder.saleNumberText.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "CREDITOR")); // 债权人
			HisSaleCrdDetailActivity.ViewHolder.holderText.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "DEBITOR")); // 债务人
			HisSaleCrdDetailActivity.ViewHolder.signTimeText.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "CONTRACT")); // 合同ID
			HisSaleCrdDetailActivity.ViewHolder.expireText.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "REGISTERDATE")); // 登记日期
			HisSaleCrdDetailActivity.ViewHolder.noteText.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "BUYBACKDATE")); // 赎回日
			HisSaleCrdDetailActivity.ViewHolder.countText.setText(StringUtils2.getJsonString(result.getJSONObject("RSPBEAN"), "MANAGERCOMPANY")); // 管理人
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击转让控件事件监听器
	 *
	 */
	public class CrdClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View source)
		{
			// rateText only gets this listener when the eligibility check passed, so the first
			// case only runs for credits that can be financed.
			switch (source.getId()) {
			case R.id.rateText:
				// 跳转到转让页面
				Intent intent = new Intent();
				// The same map that was received is passed on unchanged; it came from
				// getSerializableExtra, so the cast holds.
				intent.putExtra("TRANSFERABLECRD", (Serializable)crdData);
				intent.setClass(TransferableCrdDetailActivity.this, TransferCrdActivity.class);
				// The static qualariaParams map, shared by every instance, is handed to
				// DeptQualariaActivity.resetQualariaParams before the transfer screen starts.
				DeptQualariaActivity.resetQualariaParams(qualariaParams);
				startActivity(intent);
				break;
			case R.id.detail:
				// 跳转到债权说明预览页面
				openCreditExplain(TransferableCrdDetailActivity.this);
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
	public static void openCreditExplain(TransferableCrdDetailActivity sourceActivity)
	{
		// Builds a JSON payload and sends it as one string extra named "data". crdNumber was
		// formatted in onCreate, so its commas are stripped first: for example, "12,500" becomes
		// "12500". VIEWFROM is always "1" from this screen. crdNumber is set in onCreate before
		// any click can reach here.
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
