/*
 * Shows a new card's holder, number, bank and branch for confirmation before it is added. Confirm
 * and cancel both go to MyBankCardAddConfirmClickListener, with codes 0 and 1. A successful
 * insertReceiveBankCard reply shows a success popup, and the screen closes when the popup is
 * dismissed.
 */
package com.dorlero.mc_android.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.media.UserSession;

import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import android.content.DialogInterface;
import app.account.MyBankCardAddConfirmClickListener;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import holder.ViewHolder;

import java.util.Map;

import org.json.JSONObject;

// 我的银行卡 添加银行卡确认
public class MyBankCardAddConfirmActivity extends BaseActivity {
	/**
	 * Confirmation screen for a new card. Card number, bank and branch come from the launching
	 * intent's extras. The holder name comes from UserSession instead.
	 */
	public String bankCardNo = null;
	public String bankCardName = null;
	public String subBranchName = null;

	/**
	 * Ids and region values copied from the extras; they are not displayed on this screen.
	 */
	public String CB_BANKCODEID = null;
	public String CB_PROVCODE = null;
	public String CB_PROVNAME = null;
	public String CB_CITYCODE = null;
	public String CB_CITYNAME = null;

	public final ViewHolder viewHolder = new ViewHolder(5);

	@Override
	public final void handleResponse(Object response, ResultCode resultCode) {
		try {
			if (response instanceof ApiResponse) {
				JSONObject resp = ((ApiResponse) response).body;
				// A body that fails isStatus1000Or1001 shows the server's msg text instead.
				if (ApiResponse.isStatus1000Or1001(resp)) {
					((SafeJsonObject) resp).getSafeJsonObject("result");

					if ("MyBankCardBusiness.insertReceiveBankCard"
							.equals(((ApiResponse) response).message)){

						// The screen closes only when the popup's button is pressed, not as soon
						// as the reply arrives.
						showPopupMessage("添加成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});

					}

				} else {
					showMessage(resp.getString("msg"));
				}
			}
		} catch (Exception ex) {
			// Any failure while reading the reply is only printed, and the screen stays open.
			ex.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_add_confirm);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title);
		titleBar.setTitle("银行卡确认");

		String userName = UserSession.getInstance().getCustName();
		// The extras bankNo, bank and branchBankName fill the visible text; a missing extra reads
		// as null.
		bankCardNo = getIntent().getStringExtra("bankNo");
		bankCardName = getIntent().getStringExtra("bank");
		subBranchName = getIntent().getStringExtra("branchBankName");

		// bankId, provId, provName, cityId and cityName are only stored in the CB_ fields.
		CB_BANKCODEID = getIntent().getStringExtra("bankId");
		CB_PROVCODE = getIntent().getStringExtra("provId");
		CB_PROVNAME = getIntent().getStringExtra("provName");
		CB_CITYCODE = getIntent().getStringExtra("cityId");
		CB_CITYNAME = getIntent().getStringExtra("cityName");

		viewHolder.cardUserNameView = (TextView) findViewById(R.id.cardUserName_tV);
		viewHolder.cardNoView = (TextView) findViewById(R.id.cardNo_tV);
		viewHolder.bankNameView = (TextView) findViewById(R.id.bankName_tV);
		viewHolder.subBranchNameView = (TextView) findViewById(R.id.subBranchName_tV);
		viewHolder.confirmButton = (Button) findViewById(R.id.submit_Button);
		viewHolder.cancelButton = (Button) findViewById(R.id.cancel_Button);

		((TextView) viewHolder.cardUserNameView).setText(userName);
		((TextView) viewHolder.cardNoView).setText(bankCardNo);
		((TextView) viewHolder.bankNameView).setText(bankCardName);
		((TextView) viewHolder.subBranchNameView).setText(subBranchName);

		((Button) viewHolder.confirmButton).setOnClickListener(new MyBankCardAddConfirmClickListener(
				this, 0));
		((Button) viewHolder.cancelButton).setOnClickListener(new MyBankCardAddConfirmClickListener(
				this, 1));
	}

}
