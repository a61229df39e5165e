package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.CreditRequests;
import app.creditor.listener.DispatchClickListener;
import app.net.ApiResponse;

/**
 * A mobile number field (shown by setShowMobile) above a verification code field with a
 * "免费获取" button. The button sends the code by SMS to the typed number; when the screen gets
 * the reply it calls onCodeResponse, which starts a 60 second countdown in place of the button
 * and remembers the number, so the screen can check the number was not changed afterwards.
 */
public class ValideCodeBar extends LinearLayout {
	private static final long COUNTDOWN_MILLIS = 60000L;

	/** The screen; it must be a BaseActivity. */
	public BaseActivity activity;
	public CreditRequests smsRequests;
	public EditText phoneEdit;
	public EditText codeEdit;
	/** The "免费获取" button, id timer_num; it shows that text whenever no code is pending. */
	public TextView getCodeButton;
	public TextView countdownText;
	public CodeCountDownTimer timer;
	/** SMS type of the code request; setType sets it. */
	public String smsType = "";
	/** Text sent with types "1" and "2". */
	public String smsContent = "";
	/** When false the number is sent without being checked first. */
	public boolean checkPhone = true;
	/** The number the last code was sent to. */
	public String lastPhoneNumber = "";

	private final LinearLayout phoneRow;

	public ValideCodeBar(Context context) {
		this(context, null);
	}

	public ValideCodeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = dp(10);

		phoneRow = new LinearLayout(context);
		phoneRow.setOrientation(HORIZONTAL);
		phoneRow.setGravity(Gravity.CENTER_VERTICAL);
		phoneRow.setPadding(padding, padding, padding, padding);
		phoneEdit = new EditText(context);
		phoneEdit.setId(R.id.et_phone);
		phoneEdit.setHint("请输入手机号码");
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEdit.setSingleLine(true);
		phoneRow.addView(phoneEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		phoneRow.setVisibility(View.GONE);
		addView(phoneRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout codeRow = new LinearLayout(context);
		codeRow.setOrientation(HORIZONTAL);
		codeRow.setGravity(Gravity.CENTER_VERTICAL);
		codeRow.setPadding(padding, padding, padding, padding);
		codeEdit = new EditText(context);
		codeEdit.setId(R.id.et_code);
		codeEdit.setHint("请输入短信验证码");
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEdit.setSingleLine(true);
		codeRow.addView(codeEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		getCodeButton = new TextView(context);
		getCodeButton.setId(R.id.timer_num);
		getCodeButton.setGravity(Gravity.CENTER);
		getCodeButton.setPadding(padding, dp(6), padding, dp(6));
		getCodeButton.setText("免费获取");
		getCodeButton.setTextColor(Color.WHITE);
		getCodeButton.setBackgroundResource(R.drawable.round_green_layout);
		codeRow.addView(getCodeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		countdownText = new TextView(context);
		countdownText.setGravity(Gravity.CENTER);
		countdownText.setPadding(padding, dp(6), padding, dp(6));
		countdownText.setTextColor(Color.GRAY);
		countdownText.setVisibility(View.GONE);
		codeRow.addView(countdownText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(codeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** Binds the bar to its screen; call once the layout is set. */
	public void init() {
		activity = (BaseActivity) getContext();
		smsRequests = new CreditRequests(activity, 0);
		timer = new CodeCountDownTimer(COUNTDOWN_MILLIS);
		timer.getCodeButton = getCodeButton;
		timer.countdownText = getCodeButton;
		getCodeButton.setOnClickListener(new DispatchClickListener(19, this));
	}

	public void setShowMobile(boolean showMobile) {
		phoneRow.setVisibility(showMobile ? View.VISIBLE : View.GONE);
	}

	public void setType(String type) {
		this.smsType = type;
	}

	/** The code was sent: count down before another can be asked for. */
	public void onCodeResponse(ApiResponse response) {
		lastPhoneNumber = getMobileNum().trim();
		timer.cancel();
		timer.start();
		codeEdit.requestFocus();
	}

	public String getMobileNum() {
		return phoneEdit.getText().toString();
	}

	public String getValideCodeValue() {
		return codeEdit.getText().toString();
	}

	public String getLastPhoneNumber() {
		return lastPhoneNumber;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDetachedFromWindow();
	}
}
