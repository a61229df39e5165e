/*
 * A form for entering one debt asset: name, description and price fields plus a submit button. The
 * button is handled by ActivityClickListener with index 1, which receives this activity.
 * handleResponse closes the screen once an insertDebtAssets reply succeeds. A failed reply shows
 * the server msg and leaves the form filled in for another attempt.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.api.CreditRequests;
import app.clicks.ActivityClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;

import org.json.JSONObject;

public class DebtAssetsAddActivity extends BaseActivity{
	public Button submitButton;
	/**
	 * Null until onCreate replaces it with a CreditRequests bound to this activity and 21.
	 */
	public CreditRequests requester;
	public EditText assetNameEdit;
	public EditText descriptionEdit;
	public EditText priceEdit;

	public DebtAssetsAddActivity() {
		requester = null;
	}

	@Override
	public final void handleResponse(Object obj, ResultCode resultCode) {
		try {
			if (obj instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) obj;
				JSONObject json = response.body;
				if (ApiResponse.isStatus1000Or1001(json)) {
					final String method = response.message;
					if ("ReceivePayBusiness.insertDebtAssets"
							.equals(method)) {
						// Closing returns to the screen below; if that is
						// ChainDebtAssetsListActivity, its onRestart reloads the list so the new
						// asset appears.
						finish();
					}
				} else {
					String msg = json
							.getString("msg");
					// Shown with showMessage, so the form and its input stay open and can be
					// resubmitted.
					showMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debt_assets_add);
		requester = new CreditRequests(this,
				21);
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setTitle("抵债资产填报");
		assetNameEdit = (EditText) findViewById(R.id.asset_name_edit);
		descriptionEdit = (EditText) findViewById(R.id.description_edit);
		priceEdit = (EditText) findViewById(R.id.price_edit);
		submitButton = (Button) findViewById(R.id.submit_button);
		// Focus starts on the asset name, the first field of the form.
		assetNameEdit.requestFocus();
		submitButton.setOnClickListener(new ActivityClickListener(1, this));
	}

	
}
