/*
 * A form for declaring how a receivable is used. It has a transfer section and an offset section,
 * each with a checkbox, an amount field and a remark field. The FROM extra picks the starting
 * state: "BUTTON" opens with offset checked and transfer amount disabled, while "LIST" restores
 * both sections from the QUERY map. Both amount fields get a DecimalInputWatcher(10), the
 * checkboxes report to CheckToggleListener with indices 0 and 1, and the confirm button goes to
 * DispatchClickListener 23. The static instance lets other code reach the live screen, and
 * onRestart turns the confirm button back on.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.TitleBarView;

import app.clicks.CheckToggleListener;
import app.creditor.listener.DispatchClickListener;
import app.net.DebtContract;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import ui.widget.DecimalInputWatcher;

public class ReceiveDeclareThirdActivity extends BaseActivity{
	public CheckBox transferCheckBox = null;
	public CheckBox offsetCheckBox = null;
	public EditText transferRemarkEdit = null;
	public EditText offsetRemarkEdit = null;
	public LoginFormEditText transferAmountEdit = null;
	public LoginFormEditText offsetAmountEdit = null;
	/**
	 * Static handle to the latest instance, set in onCreate and cleared in onDestroy.
	 */
	public static ReceiveDeclareThirdActivity instance = null;
	public DebtContract secondCard = null;
	public String source = "";
	/**
	 * Starts as an empty map and is replaced only in the LIST case by the QUERY extra.
	 */
	public Map queryData = new HashMap();
	public Button confirmButton = null;
	
	/**
	 * Turns both touch and keyboard focusability on or off together, so a disabled field cannot be
	 * entered either way. Disabling also clears its text. flag is a Boolean that gets unboxed, so
	 * null throws a NullPointerException.
	 */
	public static void setEditEnabled(Boolean flag, EditText et) {
        et.setFocusableInTouchMode(flag); 
        et.setFocusable(flag);
        if (!flag) {
        	et.setText("");
        }
    }
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN keeps the layout size and pans the window, so the focused field stays visible
		// above the soft keyboard.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.receive_declare_third_activity);
		instance = this;
		Intent i = getIntent();
		this.secondCard = (DebtContract) i.getSerializableExtra("SECOND_CRD");
		this.source = getIntent().getStringExtra("FROM");
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setTitle("填写申报用途");
		transferCheckBox = (CheckBox) findViewById(R.id.transferCheckBox);
		offsetCheckBox = (CheckBox) findViewById(R.id.offsetCheckBox);
		transferAmountEdit = (LoginFormEditText) findViewById(R.id.transferAmountEdit);
		offsetAmountEdit = (LoginFormEditText) findViewById(R.id.offsetAmountEdit);
		transferRemarkEdit = (EditText) findViewById(R.id.transferRemarkEdit);
		offsetRemarkEdit = (EditText) findViewById(R.id.offsetRemarkEdit);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		// Only offset is switched on here; the transfer checkbox keeps its layout default and only
		// its amount field is disabled.
		if ("BUTTON".equals(source)) {
			  this.transferAmountEdit.setEnable(false);
              this.offsetCheckBox.setChecked(true);
              this.offsetAmountEdit.setEnable(true);
              ReceiveDeclareThirdActivity.setEditEnabled(true, (EditText)offsetRemarkEdit);
		}
		
		if ("LIST".equals(source)) {
			 // In the LIST case QUERY must be present, or the get calls below throw. A missing key
			 // becomes the string "null" through String.valueOf, so that section stays off.
			 queryData = (Map) i.getSerializableExtra("QUERY");
	         String isTransfer = String.valueOf(queryData.get("ISTRANSFER"));
	         String isOffset = String.valueOf(queryData.get("ISOFFSET"));
	         //转让登记 应收账款转让
	         if ("1".equals(isTransfer)) {
	             this.transferCheckBox.setChecked(true);
	             this.transferAmountEdit.setEnable(true);
	             ReceiveDeclareThirdActivity.setEditEnabled(true, (EditText)transferRemarkEdit);
	             String transferAmount = String.valueOf(queryData.get("TRANSFERAMOUNT"));
	             String transferRemark = StringUtils2.toStr(queryData.get("TRANSFERREMARK"));
	             // The amount is shown without its last two characters, e.g. "150000" becomes
	             // "1500"; non-numeric or missing values leave the field empty.
	             if (queryData.containsKey("TRANSFERAMOUNT") && StringUtils2.isNumeric(transferAmount)) {
	         		// Math.max keeps the end index from going negative: "5" gives index 0 and
	         		// shows an empty field instead of throwing.
	         		int idx = Math.max(transferAmount.length() - 2, 0);
	         		transferAmountEdit.setText(transferAmount.substring(0,idx));
	         	 }
	             transferRemarkEdit.setText(transferRemark);
	         } else {
	             this.transferAmountEdit.setEnable(false);
	         }
	         //抵销证明
	         if ("1".equals(isOffset)) {
	             this.offsetCheckBox.setChecked(true);
	             this.offsetAmountEdit.setEnable(true);
	             ReceiveDeclareThirdActivity.setEditEnabled(true, (EditText)offsetRemarkEdit);
	             String offsetAmount = String.valueOf(queryData.get("OFFSETAMOUNT"));
	             String offsetRemark = StringUtils2.toStr(queryData.get("OFFSETREMARK"));
	             // Same two-character trim as the transfer amount, e.g. "2500" is shown as "25".
	             if (queryData.containsKey("OFFSETAMOUNT") && StringUtils2.isNumeric(offsetAmount)) {
	         		int idx = Math.max(offsetAmount.length() - 2, 0);
	         		offsetAmountEdit.setText(offsetAmount.substring(0,idx));
	         	 }
	             offsetRemarkEdit.setText(offsetRemark);
	         } else {
	             this.offsetAmountEdit.setEnable(false);
	         }

		}
		
		// The watchers are added after the restored amounts are set, so the pre-filled text is not
		// passed through them; only later edits are.
		DecimalInputWatcher transferAmountWatcher = new DecimalInputWatcher(10);
		transferAmountEdit.getEditText().addTextChangedListener(transferAmountWatcher);

		
		DecimalInputWatcher offsetAmountWatcher = new DecimalInputWatcher(
				10);
		offsetAmountEdit.getEditText().addTextChangedListener(offsetAmountWatcher);
		
		// The listeners are attached after the setChecked calls above, so restoring the LIST or
		// BUTTON state does not trigger CheckToggleListener.
		transferCheckBox
				.setOnCheckedChangeListener(new CheckToggleListener(this, 0));
		offsetCheckBox
				.setOnCheckedChangeListener(new CheckToggleListener(this, 1));

		confirmButton.setOnClickListener(new DispatchClickListener(23, this));
	}
	
	@Override
	public final void onRestart() {
		super.onRestart();
		// Turns the confirm button back on whenever the screen returns to the front, so it can be
		// pressed again after coming back.
		this.confirmButton.setEnabled(true);
	}

	@Override
	public void onDestroy() {
		// The identity check keeps a destroyed older screen from clearing the reference to a newer
		// one created after it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
