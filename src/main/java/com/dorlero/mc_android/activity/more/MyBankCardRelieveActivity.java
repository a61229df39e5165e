/*
 * Lets the user unbind one card, taken from the TRANSDATA map that MyBankCardActivity passes when
 * a row is tapped. The card's ID and CARDSTATE are read at creation, and the submit button is
 * wired to ActionClickListener with code 7. A successful delBankCard reply shows a popup and
 * closes the screen when it is dismissed; returning to MyBankCardActivity then runs its onRestart
 * request again.
 */
package com.dorlero.mc_android.activity.more;

import android.os.Bundle;
import android.widget.Button;

import androidx.media.UserSession;

import app.callbacks.SharedListener;
import android.content.DialogInterface;
import app.listeners3.ActionClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONObject;

// 我的银行卡 解绑
public class MyBankCardRelieveActivity extends BaseActivity {
	public Map transData = null;
	public String bankCardId = null;
	public String bankCardState = null;

	public static final int REQUEST_CODE = 0;

	public final SharedListener sharedListener = new SharedListener(17);
	@Override
	public final void handleResponse(Object response, ResultCode resultCode) {
		try {
			if (response instanceof ApiResponse) {
				JSONObject resp = ((ApiResponse) response).body;
				if (ApiResponse.isStatus1000Or1001(resp)) {
					((SafeJsonObject) resp).getSafeJsonObject("result");

					if ("MyBankCardBusiness.delBankCard"
							.equals(((ApiResponse) response).message)) {
						showPopupMessage("银行卡解绑成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
					}

				} else {
					// Any other status shows the server's msg and keeps the screen open.
					showMessage(resp.getString("msg"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_relieve);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title);
		titleBar.setTitle("银行卡解绑");

		// TRANSDATA is required: without it transData is null and the get call below throws.
		transData = (Map) getIntent().getSerializableExtra("TRANSDATA");

		UserSession.getInstance().getCustName();
		bankCardId = StringUtils2.asString(transData.get("ID"));
		bankCardState = StringUtils2.asString(transData.get("CARDSTATE"));

		((Button) findViewById(R.id.submit_Button)).setOnClickListener(new ActionClickListener(7, this));
	}


}
