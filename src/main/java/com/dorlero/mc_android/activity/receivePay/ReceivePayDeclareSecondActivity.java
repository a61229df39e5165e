/*
 * Second step of a debt declaration form: it collects the amount, a due date, the basis type with
 * its type-specific contract fields, and a description. onCreate takes the first step's
 * DebtContract (FIRST_CRD) along with the FROM and TYPE extras, relabels the form by TYPE, and
 * when FROM is "LIST" pre-fills the fields from the QUERY map. Five calendar buttons share
 * onClick, and each opens a DatePickerDialog seeded with today's date and paired with its own
 * DateSetListener index. Submission is delegated to DispatchClickListener 24, and the public
 * static instance exposes the live screen to other code.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.DebtContract;

import app.clicks.DateSetListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.FormSpinner;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.creditor.listener.DispatchClickListener;
import app.creditor.listener.FilterSelectionListener;

import app.util2.StringUtils2;

import ui.widget.DecimalInputWatcher;

/**
 * Implements OnClickListener so that all five calendar buttons go through one switch in onClick.
 */
public class ReceivePayDeclareSecondActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Overwritten on every onCreate and cleared when that instance is destroyed, so it points at
	 * the most recently created live instance.
	 */
	public static ReceivePayDeclareSecondActivity instance;

	public FormSpinner basisSpinner = null;

	public LinearLayout container1 = null;
	public LinearLayout container2 = null;
	public LinearLayout container3 = null;
	public LinearLayout container4 = null;

	/**
	 * Today's date, captured at the end of onCreate, with month zero-based as Calendar.MONTH
	 * returns it. It is the starting date for every picker, and the shown code never updates it
	 * after a selection.
	 */
	public int year = 0;
	public int month = 0;
	public int day = 0;

	public EditText dueDateEdit = null;

	/**
	 * Each listener's index, 0 to 4, matches the calendar button that opens it in onClick.
	 */
	public final DateSetListener dateListener0 = new DateSetListener(ReceivePayDeclareSecondActivity.this, 0);

	public EditText date1Edit = null;

	public final DateSetListener dateListener1 = new DateSetListener(ReceivePayDeclareSecondActivity.this, 1);

	public EditText date2Edit = null;

	public final DateSetListener dateListener2 = new DateSetListener(ReceivePayDeclareSecondActivity.this, 2);

	public EditText date3Edit = null;

	public final DateSetListener dateListener3 = new DateSetListener(ReceivePayDeclareSecondActivity.this, 3);

	public EditText date4Edit = null;

	public final DateSetListener dateListener4 = new DateSetListener(ReceivePayDeclareSecondActivity.this, 4);

	public EditText descriptionEdit = null;

	public EditText contractName1Edit = null;
	public EditText contractName3Edit = null;
	public EditText contractName4Edit = null;
	public EditText contractNo1Edit = null;
	public EditText productOrgEdit = null;

	public EditText amountEdit = null;

	public Button dateButton0 = null;
	public Button dateButton1 = null;
	public Button dateButton2 = null;
	public Button dateButton3 = null;
	public Button dateButton4 = null;

	public Button submitButton = null;

	public DebtContract firstDeclare = null;

	/**
	 * Code/label pairs for the basis spinner. The codes "1" to "4" are the same values the LIST
	 * pre-fill compares CONTRACTTYPE against to choose which contract fields to fill.
	 */
	public final String[][] contractTypes = { { "1", "合同" }, { "2", "借条借据" }, { "3", "法律文书" }, { "4", "其他" } };

	public String from = "";
	public Map queryMap = new HashMap<>();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// The window pans instead of resizing when the soft keyboard appears.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.rp_declare_second);

		ReceivePayDeclareSecondActivity.instance = this;

		Intent launchIntent = getIntent();
		// May be null if the previous step did not pass FIRST_CRD.
		firstDeclare = (DebtContract) launchIntent.getSerializableExtra("FIRST_CRD");

		from = getIntent().getStringExtra("FROM");

		final String type = getIntent().getStringExtra("TYPE");
		final TitleBarView titleBar = (TitleBarView) findViewById(R.id.include_top);

		// TYPE "1" applies creditor labels and "2" debtor labels. Any other value keeps the
		// layout's default titles.
		if ("1".equals(type)) {
			titleBar.setTitle("填写债权信息");
			final TextView titleTextView_1 = (TextView) findViewById(R.id.tv_amount_title);
			titleTextView_1.setText("债权数额");

			final TextView titleTextView_2 = (TextView) findViewById(R.id.tv_base_title);
			titleTextView_2.setText("债权依据");

			final TextView titleTextView_3 = (TextView) findViewById(R.id.tv_description_title);
			titleTextView_3.setText("债权说明");
		} else if ("2".equals(type)) {
			titleBar.setTitle("填写债务信息");
			final TextView titleTextView_1 = (TextView) findViewById(R.id.tv_amount_title);
			titleTextView_1.setText("债务数额");

			final TextView titleTextView_2 = (TextView) findViewById(R.id.tv_base_title);
			titleTextView_2.setText("债务依据");

			final TextView titleTextView_3 = (TextView) findViewById(R.id.tv_description_title);
			titleTextView_3.setText("债务说明");
		}

		amountEdit = (EditText) findViewById(R.id.et_amount);
		descriptionEdit = (EditText) findViewById(R.id.et_description);

		container1 = (LinearLayout) findViewById(R.id.ll_contract_info1);
		container2 = (LinearLayout) findViewById(R.id.ll_contract_info2);
		container3 = (LinearLayout) findViewById(R.id.ll_contract_info3);
		container4 = (LinearLayout) findViewById(R.id.ll_contract_info4);

		basisSpinner = (FormSpinner) findViewById(R.id.sp_basic_spinner);
		basisSpinner.setTitle("请选择债权依据");
		basisSpinner.setDataArray(contractTypes);

		// Default basis before any LIST pre-fill replaces it.
		basisSpinner.setSelectValue("1");

		if ("LIST".equals(from)) {
			// LIST callers must supply QUERY, because the pre-fill below reads queryMap directly.
			queryMap = (Map) launchIntent.getSerializableExtra("QUERY");
		}

		submitButton = (Button) findViewById(R.id.bt_submit);

		// Registered after the default selection but before the pre-fill's setSelectValue, so only
		// the pre-filled selection happens with this listener attached.
		basisSpinner.setOnItemSelectedListener(new FilterSelectionListener(4, ReceivePayDeclareSecondActivity.this));

		dueDateEdit = (EditText) findViewById(R.id.et_due_date);
		date1Edit = (EditText) findViewById(R.id.et_contract_date_1);
		contractNo1Edit = (EditText) findViewById(R.id.et_contract_no);
		productOrgEdit = (EditText) findViewById(R.id.et_product_org);
		date2Edit = (EditText) findViewById(R.id.et_contract_date_2);
		date3Edit = (EditText) findViewById(R.id.et_contract_date_3);
		date4Edit = (EditText) findViewById(R.id.et_contract_date_4);

		contractName1Edit = (EditText) findViewById(R.id.et_contract_name_1);
		contractName3Edit = (EditText) findViewById(R.id.et_contract_name_3);
		contractName4Edit = (EditText) findViewById(R.id.et_contract_name_4);

		dateButton0 = (Button) findViewById(R.id.bt_calendar_00);
		dateButton1 = (Button) findViewById(R.id.bt_calendar_1);
		dateButton2 = (Button) findViewById(R.id.bt_calendar_2);
		dateButton3 = (Button) findViewById(R.id.bt_calendar_3);
		dateButton4 = (Button) findViewById(R.id.bt_calendar_4);

		dateButton0.setOnClickListener(this);
		dateButton1.setOnClickListener(this);
		dateButton2.setOnClickListener(this);
		dateButton3.setOnClickListener(this);
		dateButton4.setOnClickListener(this);

		if ("LIST".equals(from)) {
			// textOf turns an absent key into empty text. Only AMOUNT is guarded by
			// containsKey.
			String amount = textOf(queryMap.get("AMOUNT"));
			String dueDate = textOf(queryMap.get("DUEDATE"));
			String contractType = textOf(queryMap.get("CONTRACTTYPE"));
			String date1 = textOf(queryMap.get("CONTRACTDATE"));
			String contractNo = textOf(queryMap.get("CONTRACTNO"));
			String contractName = textOf(queryMap.get("CONTRACTNAME"));
			String productOrgName = textOf(queryMap.get("PRODUCTORGNAME"));
			String description = textOf(queryMap.get("DESCRIPTION"));

			if (queryMap.containsKey("AMOUNT")) {
				// The last two characters are dropped. For example "1500.00" becomes "1500". An
				// amount shorter than two characters, such as "5", leaves the field empty.
				if (StringUtils2.isNotBlank(amount) && amount.length() >= 2) {
					amountEdit.setText(amount.substring(0, amount.length() - 2));
				}
			}

			// CONTRACTDATE goes into the date field of whichever container matches the type. Only
			// type 1 gets the contract number, types 1, 3 and 4 get the name, and only type 3 gets
			// the product org. An unrecognised type fills none of these.
			dueDateEdit.setText(dueDate);
			basisSpinner.setSelectValue(contractType);

			if ("1".equals(contractType)) {
				date1Edit.setText(date1);
				contractNo1Edit.setText(contractNo);
				contractName1Edit.setText(contractName);
			}

			if ("2".equals(contractType)) {
				date2Edit.setText(date1);
			}

			if ("3".equals(contractType)) {
				date3Edit.setText(date1);
				contractName3Edit.setText(contractName);
				productOrgEdit.setText(productOrgName);
			}

			if ("4".equals(contractType)) {
				date4Edit.setText(date1);
				contractName4Edit.setText(contractName);
			}

			descriptionEdit.setText(description);
		}

		// Attached after the pre-fill, so text set above never passed through the watcher.
		amountEdit.addTextChangedListener(new DecimalInputWatcher(10));

		Calendar calendar = Calendar.getInstance();

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// The submit click is handled entirely by DispatchClickListener 24.
		submitButton.setOnClickListener(new DispatchClickListener(24,
				ReceivePayDeclareSecondActivity.this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_calendar_00:
				// Each picker opens on the stored year/month/day, not on the value already in the
				// field.
				new DatePickerDialog(ReceivePayDeclareSecondActivity.this, 3, dateListener0, year,
						month, day).show();
				break;
			case R.id.bt_calendar_1:
				new DatePickerDialog(ReceivePayDeclareSecondActivity.this, 3, dateListener1, year,
						month, day).show();
				break;
			case R.id.bt_calendar_2:
				new DatePickerDialog(ReceivePayDeclareSecondActivity.this, 3, dateListener2, year,
						month, day).show();
				break;
			case R.id.bt_calendar_3:
				new DatePickerDialog(ReceivePayDeclareSecondActivity.this, 3, dateListener3, year,
						month, day).show();
				break;
			case R.id.bt_calendar_4:
				new DatePickerDialog(ReceivePayDeclareSecondActivity.this, 3, dateListener4, year,
						month, day).show();
				break;
		}
	}

	@Override
	public final void onRestart() {
		super.onRestart();
		// Re-enables submit whenever the activity returns from being stopped, so a submit button
		// disabled elsewhere becomes usable again.
		submitButton.setEnabled(true);
	}

	@Override
	public void onDestroy() {
		// The static is cleared only if it still points here. A newer instance created before this
		// one is destroyed keeps its reference.
		if (ReceivePayDeclareSecondActivity.instance == this) {
			ReceivePayDeclareSecondActivity.instance = null;
		}
		super.onDestroy();
	}

	private static String textOf(Object value) {
		// Null becomes "". Anything else goes through String.valueOf, so the number 0 becomes "0".
		return value == null ? "" : String.valueOf(value);
	}
}
