/*
 * Collects a service application form and submits it from the title bar's right button. onCreate
 * wires the input fields, fills the contact name and phone from UserSession and chooses a default
 * date for the due-date picker. Sending message 0 to dialogHandler opens the picker, and
 * dateSetListener writes its choice back into dueDateEdit. A chosen customer returned to
 * onActivityResult replaces the contact fields. After a successful submit, handleResponse shows
 * the server's message and closes the form when its button is clicked.
 */
package com.dorlero.mc_android.activity.serviceApply;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.TitleBarView;

import app.net.ApiResponse;
import androidx.media.UserSession;
import core.client.app.listener.serviceapply.DuePickClickListener;
import core.client.app.listener.serviceapply.SelectContactListener;
import core.client.app.service.ServiceApplyRequester;
import app.util2.ResultCode;
import app.core.common.component.watcher.AmountTextWatcher;
import app.core.common.component.watcher.InputTextWatcher;
import core.text.format.support.PaddingHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务申请提交表单
 */
public class SubmitServiceApplyActivity extends BaseListActivity {

	public LoginFormEditText amountInput = null;
	public LoginFormEditText debtorNameInput = null;
	public LoginFormEditText debtorLicIdInput = null;
	public LoginFormEditText debtorOrgIdInput = null;
	public LoginFormEditText bizContactInput = null;
	public LoginFormEditText contactNameInput = null;
	public LoginFormEditText contactPhoneInput = null;
	public ServiceApplyRequester applyService = null;

	public EditText dueDateEdit = null;
	public Button dueDatePickButton = null;

	/**
	 * Year, zero-based month and day last chosen or defaulted. onCreateDialog and onPrepareDialog
	 * both read them so that the picker opens on this date.
	 */
	public int pickedYear = 0;
	public int pickedMonth = 0;
	public int pickedDay = 0;

	// the callback received when the user "sets" the date in the dialog
	public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			pickedYear = year;
			pickedMonth = month;
			pickedDay = day;

			// Month is zero-based from the picker, so one is added; a month or day below 10 is
			// built through PaddingHelper.prefix("0"). For example, month index 2 and day 7 give
			// the parts "-03-07".
			dueDateEdit.setText(pickedYear + "-" + (pickedMonth + 1 < 10 ? PaddingHelper.prefix("0").append(pickedMonth + 1).toString() : pickedMonth + 1)
					+ "-" + (pickedDay < 10 ? PaddingHelper.prefix("0").append(pickedDay).toString() : pickedDay));
		}
	};

	/** 服务访问回调方法 */
	@Override
	public void handleResponse(Object json, ResultCode dialogMode) {
		try {
			if (json instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) json;
				JSONObject jo = response.body;

				if (ApiResponse.isStatus1000Or1001(jo)) {
					if ("ServiceApplyBusiness.serviceApply".equals(response.message)) {
						showPopupMessage(jo.getString("msg"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});

					}
				} else {
					// On a failed status the amount field takes focus before the server's msg is
					// shown.
					amountInput.getFocus();

					String msg = jo.getString("msg");
					sendHandlerMessage(msg, ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A reply whose body lacks msg, or is otherwise unreadable, lands here and shows a
			// generic server-data error dialog.
			sendHandlerMessage("服务器返回数据异常", ResultCode.SHOW_DIALOG);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_service_apply_activity);

		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.app_titlebar);
		titleBarView.setTitle("提交业务申请");
		// The title bar's right button sends the form; handleResponse takes the reply.
		titleBarView.setRightButton("提交", v -> {
			// Each tap makes a new requester and hands the activity itself to serviceApply.
			applyService = new ServiceApplyRequester(this);
			try {
				applyService.serviceApply(this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		});

		amountInput = (LoginFormEditText) findViewById(R.id.amount);
		debtorNameInput = (LoginFormEditText) findViewById(R.id.debtorName);
		debtorLicIdInput = (LoginFormEditText) findViewById(R.id.debtorLicId);
		debtorOrgIdInput = (LoginFormEditText) findViewById(R.id.debtorOrgId);
		bizContactInput = (LoginFormEditText) findViewById(R.id.bizContact);
		contactNameInput = (LoginFormEditText) findViewById(R.id.contactName);
		contactPhoneInput = (LoginFormEditText) findViewById(R.id.contactPhone);

		amountInput.inputView.addTextChangedListener(new AmountTextWatcher(amountInput.getEditText(), 10, 2));
		debtorNameInput.inputView.addTextChangedListener(new InputTextWatcher(debtorNameInput.getEditText()));
		debtorLicIdInput.inputView.addTextChangedListener(new InputTextWatcher(debtorLicIdInput.getEditText()));
		debtorOrgIdInput.inputView.addTextChangedListener(new InputTextWatcher(debtorOrgIdInput.getEditText()));
		bizContactInput.inputView.addTextChangedListener(new InputTextWatcher(bizContactInput.getEditText()));
		contactNameInput.inputView.addTextChangedListener(new InputTextWatcher(contactNameInput.getEditText()));
		contactPhoneInput.inputView.addTextChangedListener(new InputTextWatcher(contactPhoneInput.getEditText()));

		// The contact fields start with the logged-in customer's name and mobile; picking a
		// customer later overwrites them in onActivityResult.
		contactNameInput.setText(UserSession.getInstance().getCustName());
		contactPhoneInput.setText(UserSession.getInstance().getMobile());

		// The left icon area is hidden only for the two contact fields.
		contactNameInput.findViewById(R.id.lefticonlayout).setVisibility(View.GONE);
		contactPhoneInput.findViewById(R.id.lefticonlayout).setVisibility(View.GONE);

		findViewById(R.id.selectContact).setOnClickListener(new SelectContactListener(SubmitServiceApplyActivity.this));

		// 初始化日期选择框的默认日期
		dueDateEdit = (EditText) findViewById(R.id.dueDateEdit);
		dueDatePickButton = (Button) findViewById(R.id.dueDatePickButton);
		dueDatePickButton.setOnClickListener(new DuePickClickListener(SubmitServiceApplyActivity.this));
		// calendar is today plus 7 days, the latest default the picker can get.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 7);

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar dueCalendar = Calendar.getInstance();

		try {
			// dueCalendar is the date in dueDateEdit minus 3 days. If the text does not parse as
			// yyyy-MM-dd, dueCalendar keeps the current time.
			dueCalendar.setTime(sf.parse(dueDateEdit.getText().toString()));
			dueCalendar.add(Calendar.DATE, -3);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Worked example: a field date 5 days ahead gives dueCalendar 2 days ahead, which is
		// before calendar, so the default becomes the field date minus 4, one day ahead. A field
		// date 20 days ahead gives 17 days, which is not before calendar, so the default is today
		// plus 7. An unparsable field leaves dueCalendar at now, which always takes this first
		// branch and keeps now as the default.
		if (dueCalendar.compareTo(calendar) < 0) {
			try {
				dueCalendar.setTime(sf.parse(dueDateEdit.getText().toString()));
				dueCalendar.add(Calendar.DATE, -4);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			pickedYear = dueCalendar.get(Calendar.YEAR);
			pickedMonth = dueCalendar.get(Calendar.MONTH);
			pickedDay = dueCalendar.get(Calendar.DAY_OF_MONTH);

		} else {
			pickedYear = calendar.get(Calendar.YEAR);
			pickedMonth = calendar.get(Calendar.MONTH);
			pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
		}
	}

	/**
	 * dialogHandler, onCreateDialog and onPrepareDialog share this ID to name the date picker
	 * dialog.
	 */
	static final int DATE_DIALOG_ID = 1;

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// Android builds a managed dialog only once and reuses it for later showings, which is
			// why onPrepareDialog resets its date.
			return new DatePickerDialog(this, dateSetListener, pickedYear, pickedMonth, pickedDay);
		}

		// Any other ID yields no dialog.
		return null;
	}

	/**
	 * The customer picked through SelectContactListener comes back as JSON under "data"; its name
	 * and mobile fill the contact fields. A cancelled pick changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != SelectContactListener.REQUEST_SELECT_CONTACT || resultCode != RESULT_OK || data == null) {
			return;
		}
		String customerData = data.getStringExtra("data");
		if (customerData == null || customerData.length() == 0) {
			return;
		}
		try {
			JSONObject customer = new JSONObject(customerData);
			// Each field is replaced only when its key is present; a missing key leaves that input
			// as it was.
			if (customer.has("CUSTNAME")) {
				contactNameInput.setText(customer.optString("CUSTNAME"));
			}
			if (customer.has("MOBILE")) {
				contactPhoneInput.setText(customer.optString("MOBILE"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(pickedYear, pickedMonth, pickedDay);
			break;
		}
	}

	/** 内部 handler主要处理选择日期时候的弹出框 */
	public Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only message 0 does anything, and it shows the date picker; any other what value is
			// ignored.
			case 0: {
				showDialog(DATE_DIALOG_ID);
			}
			}
		}
	};
}
