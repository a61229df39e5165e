/*
 * Form for adding a common customer, or for editing one, where only the remark can change.
 * onCreate decides the mode: with no DATA extra it stays in add mode, marked "0". With DATA it
 * switches to edit mode, lets a non-empty TRANSFERISEDIT extra override the mode string, parses
 * DATA into customerData and fills the three fields. Saving is handled by
 * SaveCustomerClickListener, which is given this activity. handleResponse reports the server's
 * answer and, on a successful add, sets CommonCustomerListActivity.needsRefresh before closing, so
 * the list reloads when it is shown again.
 */
package com.dorlero.mc_android.activity.systemSettings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import core.mobile.base.listener.customer.SaveCustomerClickListener;
import app.net.ApiResponse;
import core.mobile.base.request.PagedListRequest;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用客户新增页面
 */
public class CommonCustomerAddActivity extends BaseActivity {
	public PagedListRequest request = null;
	public EditText customerNoEdit = null;
	public EditText customerNameEdit = null;
	public EditText remarkEdit = null;
	/**
	 * "0" means add and any other string means edit; for example, DATA present with TRANSFERISEDIT
	 * "2" leaves editMode "2", which is treated as edit.
	 */
	public String editMode = "0";
	public JSONObject customerData;
	public Button saveButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_common_customer_add);

		// Starts as an empty object, so it is not null even when no DATA is passed or DATA fails
		// to parse.
		customerData = new JSONObject();

		request = new PagedListRequest(this);

		// 控件实例化
		customerNoEdit = findViewById(R.id.common_customer_no);
		customerNameEdit = findViewById(R.id.common_customer_name);
		remarkEdit = findViewById(R.id.common_customer_remark);

		// 获取页面传过来的值
		String data = getIntent().getStringExtra("DATA");
		String transferEditMode = getIntent().getStringExtra("TRANSFERISEDIT");
		if (StringUtils2.isNotEmpty(data)) {

			editMode = "1";

			try {
				// The override is applied before parsing, so it still counts when DATA is not
				// valid JSON; in that case the fields stay empty.
				if (StringUtils2.isNotEmpty(transferEditMode))
					editMode = transferEditMode;
				customerData = new JSONObject(data);
				((TextView) findViewById(R.id.common_customer_no)).setText(customerData
						.getString("CUSTNO"));
				((TextView) findViewById(R.id.common_customer_name)).setText(customerData
						.getString("CUSTNAME"));
				((TextView) findViewById(R.id.common_customer_remark)).setText(customerData
						.getString("REMARK"));

				// 编辑的时候，只能修改备注
				findViewById(R.id.common_customer_no).setEnabled(false);
				findViewById(R.id.common_customer_name).setEnabled(false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// title bar
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);

        saveButton = (Button) findViewById(R.id.save_btn);

		// editMode为0表示新增，否则为编辑
		if ("0".equals(editMode)) {
			titleBar.setTitle("\u65b0\u589e\u5e38\u7528\u5ba2\u6237");
		} else {
			titleBar.setTitle("\u7f16\u8f91\u5e38\u7528\u5ba2\u6237");

			// Edit mode also disables the number and name fields through the field references and
			// moves focus to the remark box.
			customerNoEdit.setEnabled(false);
			customerNameEdit.setEnabled(false);
			remarkEdit.requestFocus();
			
		}

		// 保存按钮
		saveButton.setOnClickListener(new SaveCustomerClickListener(this));
	}

	@Override
	public void handleResponse(Object object, ResultCode dialogMode) {
		try {
			if (object instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) object;
				JSONObject jo = response.body;
				// A status of 1000 or 1001 counts as success; other successful tags are ignored.
				if (ApiResponse.isStatus1000Or1001(jo)) {
					String threadId = response.message;
					if ("CustomerBusiness.addCommonCustomer"
							.equals(threadId)) {
						showPopupMessage("\u5e38\u7528\u5ba2\u6237\u6dfb\u52a0\u6210\u529f",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										// The list page reads this static flag in its onRestart
										// and reloads once it is set.
										CommonCustomerListActivity.needsRefresh = true;
										// 返回到常用客户页面
										CommonCustomerAddActivity.this.finish();
									}
								});
					}
				} else {
					// On failure the server's msg is shown, and the save button is enabled again
					// when the popup is dismissed so the user can retry.
					showPopupMessage(jo.getString("msg"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// 重新使能编辑
									saveButton.setEnabled(true);
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
