/*
 * Shows the details of one credit item that was passed in as JSON under "data", and then loads
 * more of its fields from the server. onCreate reads the map, fills the header views, keeps
 * CRDCODE and PLANTRANSAMOUNT in fields, and calls showCrdInfo with the code. The ShowCrdInfo
 * reply fills the RSPBEAN fields in fillCreditorInfo. The explain button sends the stored code and
 * amount to CreditExplainPreviewActivity, so both must be set in onCreate before it is tapped.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.touZiXinXi.CreditExplainPreviewActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.mc.app.data.address.AddressDataLoader;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 债权列表债权详情画面
 */
public class FenvaVoCreditorDetailActivity extends BaseActivity {
	/**
	 * 信息请求类
	 */
	public AddressDataLoader presenter = null;

	/**
	 * creditCode stays "" and transAmount stays null until onCreate has read the intent map. A
	 * missing key becomes the text "null" through String.valueOf.
	 */
	public String creditCode = "", transAmount = null;

	public View explainButton;

	static {
		new HashMap<String, String>();
	}

	@Override
	public void handleResponse(Object aResponse, ResultCode mode) {
		try {
			if (aResponse instanceof ApiResponse) {
				// 获得Http响应信息
				ApiResponse response = (ApiResponse) aResponse;
				JSONObject jsonObject = response.body;

				if (!ApiResponse.isStatus1000Or1001(jsonObject)) {
					sendHandlerMessage(jsonObject.getString("msg"),
							ResultCode.SHOW_DIALOG);
					return;
				}
				// A reply for any other request is ignored after the status check.
				if ("CommonBusiness.ShowCrdInfo"
						.equals(response.message)) {
					// If result is missing, getJSONObject throws and the exception is printed, so
					// no detail views change.
					JSONObject jsonResult = jsonObject
							.getJSONObject("result");
					fillCreditorInfo(jsonResult);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 填入债权人信息
     * @param jsonObject
     *            响应数据主体
     */
	public final void fillCreditorInfo(JSONObject jsonObject) {
		try {
			// RSPBEAN is required; if it is missing, none of the fields below are set. Each field
			// is set only when its key is present, and any other view keeps its layout text.
			JSONObject rspBeanJsonObject = jsonObject
					.getJSONObject("RSPBEAN");
			// 显示服务商
			if (rspBeanJsonObject.has("MANAGERCOMPANY")) {
				((TextView) findViewById(R.id.managerCompanyTextView))
						.setText(AppConstants.toDisplay(rspBeanJsonObject
								.getString("MANAGERCOMPANY")));
			}
            // 显示债权人
			if (rspBeanJsonObject.has("CREDITOR")) {
				((TextView) findViewById(R.id.creditorTextView))
						.setText(AppConstants.toDisplay(rspBeanJsonObject
								.getString("CREDITOR")));
			}
            // 显示债务人
			if (rspBeanJsonObject.has("DEBITOR")) {
				((TextView) findViewById(R.id.debitorTextView))
						.setText(AppConstants.toDisplay(rspBeanJsonObject
								.getString("DEBITOR")));
			}
            // 显示协议
			if (rspBeanJsonObject
					.has("CONTRACT")) {
				((TextView) findViewById(R.id.contractTextView))
						.setText(AppConstants.toDisplay(rspBeanJsonObject
								.getString("CONTRACT")));
			}
            // 显示登记日
			if (rspBeanJsonObject
					.has("REGISTERDATE")) {
				((TextView) findViewById(R.id.registerDateTextView))
						.setText(AppConstants.toDisplay(rspBeanJsonObject
								.getString("REGISTERDATE")));
			}
            // 显示回购日
			if (rspBeanJsonObject
					.has("BUYBACKDATE")) {
				((TextView) findViewById(R.id.buyBackDateTextView))
						.setText(AppConstants.toDisplay(rspBeanJsonObject
								.getString("BUYBACKDATE")));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 载入处理
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs, and the findViewById calls below depend on
		// it.
		setContentView(R.layout.activity_fenvavo_creditordetail);
		super.onCreate(savedInstanceState);

		// 信用说明按钮
		explainButton = this
				.findViewById(R.id.explainButton);

		// 参数
		HashMap<?, ?> mapObject = null;
		try {
			// 获取Intent传递过来的参数
			mapObject = (HashMap<?, ?>) StringUtils2.jsonToMap(new JSONObject(getIntent()
                    .getStringExtra("data")));

			// 显示客户名称
			((TextView) findViewById(R.id.fenvaVo_creditorDetailListView_CUSTNAME_TextView))
					.setText(AppConstants
							.toDisplay(mapObject.get("CUSTNAME")));
			// 显示债权编号
			creditCode = String.valueOf(mapObject
					.get("CRDCODE"));
			((TextView) findViewById(R.id.fenvaVo_creditorDetailListView_CRDCODE_TextView))
					.setText(AppConstants.toDisplay(creditCode));
			// 显示联系号码
			((TextView) findViewById(R.id.fenvaVo_creditorDetailListView_CUSTMOBILE_TextView))
					.setText(AppConstants.toDisplay(mapObject
							.get("CUSTMOBILE")));
			// 回购资金
			AppConstants.setMoneyText(
					this,
					(TextView) findViewById(R.id.fenvaVo_creditorDetailListView_PLANTRANSMONEY_TextView),
					mapObject
							.get("PLANTRANSMONEY"));
			// 购回天数
			((TextView) findViewById(R.id.fenvaVo_creditorDetailListView_INVESTDAY_TextView))
					.setText(AppConstants.toDisplay(mapObject
							.get("INVESTDAY")));
			// 转让数量
			transAmount = String.valueOf(mapObject
					.get("PLANTRANSAMOUNT"));
			// The map value is tested rather than transAmount, because transAmount would be the
			// non-null text "null" when the key is missing.
			if (mapObject.get("PLANTRANSAMOUNT") != null) {
				((TextView) findViewById(R.id.fenvaVo_creditorDetailListView_PLANTRANSEMONEY_TextView))
						.setText(AppConstants
								.formatAmount(transAmount));
			}
			// 年化利率
			if (mapObject
					.get("YEARRATE") != null) {
				((TextView) findViewById(R.id.fenvaVo_creditorDetailListView_YEARRATE_TextView))
						.setText(StringUtils2.formatRate(mapObject
                                .get("YEARRATE")));
			} else {
				((TextView) findViewById(R.id.fenvaVo_creditorDetailListView_YEARRATE_TextView))
						.setText("--");
			}
			// 标题
			TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
			titleBarView.setTitle((String) mapObject.get("TITLE"));

			// 加载客户Logo
			ImageView logoImageView = (ImageView) findViewById(R.id.fenvaVo_creditorDetailListView_CUSTLOGO_ImageView);
            // 空值判断
			if (mapObject.get("CUSTLOGO") != null) {
				// A logo is loaded only when the value is neither null nor the text "null".
				if (!mapObject.get("CUSTLOGO").equals("null")) {
					// The URL is kept in the view's tag and read back from there as the address to
					// load.
					logoImageView.setTag(AppConstants.toImageUrl(mapObject.get("CUSTLOGO")));
					getImageLoader().displayImage((String) logoImageView.getTag(),
							logoImageView, displayOptions);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 初始化本页面
		this.presenter = new AddressDataLoader(this);

		// 初始化加载数据
		try {
			// This runs after the parse block, so if parsing failed before CRDCODE was read, the
			// request is sent with creditCode still "".
			presenter.showCrdInfo(creditCode, "");// 发往服务器
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 设置信用说明点击事件
		CreditorExplainClickListener mCreditorExplainClickListener = new CreditorExplainClickListener();
		// One listener instance handles the button, and it picks its action by view ID.
		explainButton.setOnClickListener(mCreditorExplainClickListener);
	}

	/**
	 * 信用说明点击事件
	 * 
	 * @class CreditorExplainClickListener
	 */
	public class CreditorExplainClickListener implements
			android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// 切换
			switch (arg0.getId()) {
			case R.id.explainButton:
				// 提交的数据
				JSONObject bizParamsInfo = new JSONObject();
				try {
					bizParamsInfo.put(
							"CRDCODE",
							creditCode);
					// Commas are removed from the amount, so "1,000" is sent as "1000". VIEWFROM
					// is always "1" from this screen.
					bizParamsInfo.put("CRDNUMBER",
							transAmount.replace(",", ""));
					bizParamsInfo
							.put("VIEWFROM",
									"1");
				} catch (JSONException e) {
					// ignore
				}

				// 转向信用说明画面
				Intent intent = new Intent();
				// Everything is sent as a single JSON string under "data".
				intent.putExtra("data",
						bizParamsInfo.toString());
				intent.setClass(FenvaVoCreditorDetailActivity.this,
						CreditExplainPreviewActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

}
