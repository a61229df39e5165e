/*
 * Credentials-check query screen with a code field and a name field, each paired with a clear
 * button. The query button is handled by QueryClickListener. handleResponse re-enables that button
 * for every reply; on a successful "CreditorQueryBusiness.query" reply it opens
 * CreditorQueryDetailActivity with the result JSON and the current trimmed inputs.
 */
package com.dorlero.mc_android.activity.creditorQuery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import mc.client.core.business.CreditorQueryService;
import mc.client.core.listener.creditorquery.QueryClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import org.json.JSONObject;

/**
 * 债权人查询
 * 
 */
public class CreditorQueryActivity extends BaseActivity {

	public EditText codeEditText = null;
	public EditText nameEditText = null;
	public CreditorQueryService queryService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.commonquery_creditor_layout);
		super.onCreate(savedInstanceState);

		this.queryService = new CreditorQueryService(this);
		this.codeEditText = (EditText) findViewById(R.id.edittext_cre_coed);
		this.nameEditText = (EditText) findViewById(R.id.edittext_cre_name);

		// Each field is paired with its own clear button by resource id.
		this.setupClearButton(this.codeEditText, R.id.button_delete_code);
		this.setupClearButton(this.nameEditText, R.id.button_delete_name);

		/* 获得Title组件，并设定标题 */
		TitleBarView title = (TitleBarView) findViewById(R.id.main_top_title);
		title.setTitle("凭证查验");

		this.getIntent().getStringExtra("FROMPAGE");

		View queryButton = this.findViewById(R.id.button_query);

		// 债权人查询
		queryButton.setOnClickListener(new QueryClickListener(this));
	}

	@Override
	public void onRestart() {
		// The keyboard is hidden when the user returns to this screen from another activity.
		super.onRestart();
		// 收起键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * The clear button is visible only while the field holds text; the text and focus listeners
	 * both apply this rule, and losing focus always hides it.
	 */
	public final void setupClearButton(final EditText editText, final int buttonId) {
		final View clearButton = findViewById(buttonId);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String s1 = s.toString();
				// For example, deleting the last character gives length 0 and hides the button.
				if (s1.length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}
		});

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Reads focus from the field itself rather than the hasFocus argument; both refer
				// to the same view.
				if (!editText.hasFocus()) {
					clearButton.setVisibility(View.GONE);
				} else {
					String s1 = editText.getText().toString();
					if (s1.length() > 0) {
						clearButton.setVisibility(View.VISIBLE);
					} else {
						clearButton.setVisibility(View.GONE);
					}
				}
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text triggers afterTextChanged with an empty string, which hides
				// the clear button.
				editText.setText("");
			}
		});
	}

	@Override
	public void handleResponse(Object wsResponse, ResultCode dialogModel) {
		View queryButton = this.findViewById(R.id.button_query);
		// The button is enabled again for any reply, including error replies and replies that fail
		// to parse.
		queryButton.setEnabled(true);

		try {

			if (wsResponse instanceof ApiResponse) {
				ApiResponse server = (ApiResponse) wsResponse;
				JSONObject json = server.body;
				// Statuses other than 1000 and 1001 show the server's "msg" in a dialog and open
				// no detail screen.
				if (ApiResponse.isStatus1000Or1001(json)) {

					if ("CreditorQueryBusiness.query".equals(server.message)) {
						JSONObject result = json.getJSONObject("result");
						Intent intent = new Intent();

						// The inputs are read when the reply arrives, so the detail screen
						// receives whatever the fields hold at that moment.
						String creCode = CreditorQueryActivity.this.codeEditText.getText().toString().trim();
						String name = CreditorQueryActivity.this.nameEditText.getText().toString().trim();
						// The result object is passed as a JSON string in the "jsonData" extra.
						intent.putExtra("jsonData", result.toString());
						intent.putExtra("creCode", creCode);
						intent.putExtra("CREDITORCUSTNAME", name);
						intent.setClass(CreditorQueryActivity.this, CreditorQueryDetailActivity.class);
						CreditorQueryActivity.this.startActivity(intent);

					}
				} else {
					this.sendHandlerMessage(json.getString("msg"), ResultCode.SHOW_DIALOG);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
