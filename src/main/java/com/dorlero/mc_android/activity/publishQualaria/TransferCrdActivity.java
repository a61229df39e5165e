/*
 * Collects the transfer details for one transferable credit passed in the intent: amount, price,
 * end date and the derived discount rate. On create it fills defaults, then sends two requests,
 * one for the publish fee and one for the publish rule parameter. Both replies come back to
 * handleResponse. A shared TextWatcher recomputes the discount rate whenever the amount or price
 * changes. The date button opens a picker seeded from pickYear, pickMonth and pickDay, which
 * onDateSet keeps current. The next step is handled by TransferCrdNextListener.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.RunText;
import com.dorlero.mc_android.view.TitleBarView;

import lib.client.core.activity.cession.TransferCrdNextListener;
import app.net.ApiResponse;
import androidx.media.UserSession;
import app.api.RequestSender;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import util.UrlConfig;
import lib.support.text.helper.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferCrdActivity extends BaseActivity implements View.OnClickListener {
	public Map<String, Object> transferableCrd = null;// 传递过来的转让单对象
	public RequestSender publishService = null;

	public String feeType = "";// 费用支付类型

	public EditText discountRateText = null;// 折让率


	public Button dateButton = null;// 日期
	public EditText dateEdit = null;
	public int pickYear = 0;
	public int pickMonth = 0;
	public int pickDay = 0;

	public Button nextButton = null;// 下一步
	public LoginFormEditText amountEdit = null;// 转让金额
	public LoginFormEditText priceEdit = null;// 转让价格
	public String availableAmount = "";//可转让额
	public double discountRate = 0;// 折让方式 由 上面的 转让金额 和下面的折让价格 和 转让金额 计算


	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crd_transfer_line);
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
		titleBarView.setTitle("我要融资");
		titleBarView.setBackButton("返回", this);

		// The intent must carry TRANSFERABLECRD. If it is null, the get at AVAILABLENUMBER below
		// throws a NullPointerException.
		transferableCrd = (Map) getIntent().getSerializableExtra("TRANSFERABLECRD");

		RunText crdCode = (RunText) findViewById(R.id.pub_transfercrd_crdcode);//债权ID

		RunText overdueDay = (RunText) findViewById(R.id.pb_transfercrd_overdueday);// 逾期天数

		TextView availableNumber = (TextView) findViewById(R.id.pb_transfercrd_discountable_amount);// 可转让额
		discountRateText = (EditText) findViewById(R.id.pub_transfercrd_discountrate);// 折让率

		dateButton = (Button) findViewById(R.id.to_mycredit_finance_edittime);// 设置日期的按钮
		dateButton.setOnClickListener(this);

		dateEdit = (EditText) findViewById(R.id.mycredit_finance_endtime_edit);// 设置好日期的文本编辑框

		nextButton = (Button) findViewById(R.id.finance_to_nextbutton);// 去下一个页面的按钮

		amountEdit = (LoginFormEditText) findViewById(R.id.pub_transfercrd_discountamount);// 转让金额

		priceEdit = (LoginFormEditText) findViewById(R.id.pub_transfercrd_discountprice);// 转让价格


		// The watcher is attached before amountEdit is filled, so setting the default amount
		// already computes an initial rate.
		priceEdit.editText.addTextChangedListener(rateWatcher);
		amountEdit.editText.addTextChangedListener(rateWatcher);

		// String.valueOf turns a missing AVAILABLENUMBER into the text "null", not an empty
		// string.
		availableAmount = String.valueOf(transferableCrd.get("AVAILABLENUMBER"));
		amountEdit.setText(StringUtils2.formatNumber(availableAmount));
		StringUtils2.toText(transferableCrd.get("PARTSTATE"));

		availableNumber.setText(AppConstants.formatAmount(availableAmount));//可转让金额
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();

		// The default end date is today plus two days. Calendar rolls over month and year ends, so
		// the 30th of a 31-day month becomes the 1st of the next month.
		cal.add(Calendar.DATE, 2);
		dateEdit.setText(sdf.format(cal.getTime()));

		TextHelper.setTextFromMap(transferableCrd, "CRDCODE", crdCode);
		overdueDay.setText(StringUtils2.toText(transferableCrd.get("RESTDAY")));// 逾期天数


		publishService = new RequestSender(TransferCrdActivity.this);

		// User type "1" pays fee type "1". Every other type, including null, pays fee type "2".
		if ("1".equals(UserSession.getInstance().getUserType())) {
			feeType = "1";
		} else {
			feeType = "2";
		}

		try {
			JSONObject feeRequest = new JSONObject();
			feeRequest.put("PAYTYPE", feeType);
			feeRequest.put("CUSTID", UserSession.getInstance().getCustId());
			publishService.sendRequest(feeRequest, UrlConfig.getUrl("URL_queryPublishFee"),
					"PublishQualariaBusiness.queryPublishFee", false, false, false, false);//PUBLISHFEE
			JSONObject ruleRequest = new JSONObject();
			ruleRequest.put("PARAMCODE", "DorleroPayBusinessRule");
			publishService.sendRequest(ruleRequest, UrlConfig.getUrl("URL_getPublishRuleURL"),
					"PublishQualariaBusiness.getPublishRuleURL", false, false, false, false);//PUBLISHFEERULE
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 默认日期。
		Calendar c = cal;
		// The picker starts from the same two-day-ahead date shown in dateEdit.
		pickYear = c.get(Calendar.YEAR);
		pickMonth = c.get(Calendar.MONTH);
		pickDay = c.get(Calendar.DAY_OF_MONTH);

		nextButton.setOnClickListener(new TransferCrdNextListener(TransferCrdActivity.this));

	}

	public TextWatcher rateWatcher = new TextWatcher() {
		//		在字符改变之前
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		//				在字符改变的过程中
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		//				在字符改变之后
		public void afterTextChanged(Editable s) {
			updateDiscountRate(TransferCrdActivity.this);
		}
	};

	/**
	 * Computes rate = (amount - price) / amount * 100. For example, amount 10000 and price 9500
	 * give 5, shown as the formatted number followed by "%". If either value parses to 0, the
	 * previous discountRate is kept and shown again. Exceptions are ignored.
	 */
	public static void updateDiscountRate(TransferCrdActivity activity) {
		try {
			double amount = StringUtils2.parseDouble(activity.amountEdit.getText(), 0);
			double price = StringUtils2.parseDouble(activity.priceEdit.getText(), 0);

			if (amount != 0 && price != 0) {
				activity.discountRate = (amount - price) / amount * 100;
			}
		} catch (Exception e) {
		}

		activity.discountRateText.setText(StringUtils2.formatNumber(activity.discountRate) + "%");
	}

	@Override
	public void handleResponse(Object result, ResultCode mode) {
		try {
			if (result instanceof ApiResponse) {
				ApiResponse serverResponse = (ApiResponse) result;
				JSONObject errorJson = serverResponse.body;
				if (ApiResponse.isStatus1000Or1001(errorJson)) {
					if ("PublishQualariaBusiness.queryPublishFee".equals(serverResponse.message)) {
						// This assumes the body is a SafeJsonObject. Any other type throws
						// ClassCastException, which the catch below prints.
						JSONObject resultJson = ((SafeJsonObject) errorJson).optObject("result");
						resultJson = resultJson.getJSONObject("RSPBEAN");
					}

					if ("PublishQualariaBusiness.getPublishRuleURL".equals(serverResponse.message)) {
						JSONObject resultJson = ((SafeJsonObject) errorJson).optObject("result");
						resultJson.getJSONObject("RSP").optString("PARAMVALUE");
					}
				} else {
					sendHandlerMessage(errorJson.getString("msg"), ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.to_mycredit_finance_edittime:// 设置日期

				// Opening the picker again starts from the last chosen date, not from today.
				new DatePickerDialog(TransferCrdActivity.this, android.R.style.Theme_Light_Panel, dateSetListener, pickYear, pickMonth,
						pickDay).show();
				break;
		}
	}

	// 设置监听器，用于选好时间之后返回点击确定
	public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		// The picker's month is 0-based. Year 2030, month 2 and day 5 are written as "2030-03-05",
		// with the month and day padded to two digits.
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
			pickYear = year;
			pickMonth = month;
			pickDay = dayOfMonth;
			// monthOfYearf返回的月份是从0-11；
			dateEdit.setText(new StringBuffer().append(year).append("-")
					.append((month + 1) < 10 ? ("0" + (month + 1)) : (month + 1)).append("-")
					.append((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));
		}
	};

}
