/*
 * Collects the transfer amount, rate and end date for a qualaria and proposes a default end date
 * based on the buy-back date. onCreate gives the amount and rate fields a 16-character limit, a
 * MoneyTextWatcher and their own key listeners. It then copies available values from
 * transferParams through fillFromParams and computes the selected year, month and day, which
 * updateDateText writes into the date field. The date picker is dialog id 1: onCreateDialog builds
 * it from the selected fields, onPrepareDialog resets it to them before each showing, and its
 * listener stores the picked date back into them. handleResponse only reports failed replies.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.InputEditText;
import com.dorlero.mc_android.view.RunText;
import com.dorlero.mc_android.view.TitleBarView;

import app.core.common.listener.cession.AmountKeyListener;
import app.core.common.listener.cession.InputActionClickListener;
import app.core.common.listener.cession.RateKeyListener;
import app.core.common.listener.cession.SubmitClickListener;
import app.core.common.text.watcher.MoneyTextWatcher;
import app.net.ApiResponse;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Form for the transfer amount, rate and end date of a qualaria. Values are prefilled from the
 * static transferParams.
 */
public class PublishQualariaInputDataActivity
  extends BaseActivity
{
  /**
   * When true, onRestart copies transferParams into the form again and clears the flag; the
   * default end date is computed only in onCreate and is not recomputed then.
   */
  public static boolean needRefresh = false;
  public static Map<String, Object> transferParams = new HashMap();
  /**
   * Buy-back date as yyyy-MM-dd text taken from BACKBUYDATE; it stays empty when that key is
   * absent.
   */
  public String backBuyDate = "";
  public TextView canUseMoneyView = null;
  public TextView crdCodeView = null;
  public EditText dateEdit = null;
  /**
   * A message with what equal to 0 opens the date picker, and other values are ignored.
   */
  public Handler dialogHandler = new Handler()
  {
    @Override
    public void handleMessage(Message message)
    {
      if (message.what == 0) {
        showDialog(1);
      }
    }
  };
  /**
   * Stores the picked date with the month zero-based, as DatePicker reports it, and then rewrites
   * the date field.
   */
  public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
  {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
      selectedYear = year;
      selectedMonth = month;
      selectedDay = dayOfMonth;
      updateDateText();
    }
  };
  public InputEditText moneyInput = null;
  public InputEditText rateInput = null;
  public int selectedDay;
  public int selectedMonth;
  /**
   * This selection is shared by both dialog callbacks and updateDateText, and selectedMonth is
   * zero-based like Calendar.MONTH.
   */
  public int selectedYear;
  public Button submitButton = null;
  
  @Override
  public void handleResponse(Object response, ResultCode resultCode)
  {
    try
    {
      if ((response instanceof ApiResponse))
      {
        JSONObject body = ((ApiResponse)response).body;
        // Only failures are acted on; successful replies get no handling here.
        if (!ApiResponse.isStatus1000Or1001(body))
        {
          String str = body.getString("msg");
          sendHandlerMessage(str, ResultCode.SHOW_DIALOG);
        }
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public Dialog onCreateDialog(int id)
  {
    // Only id 1 is the date picker, and onPrepareDialog checks the same id.
    if (id != 1) {
      return null;
    }
    return new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_publish_qualaria_input_data);
    super.onCreate(savedInstanceState);
    crdCodeView = ((TextView)findViewById(R.id.CRDCODE));
    canUseMoneyView = ((TextView)findViewById(R.id.CANUSEDMONEY));
    InputEditText input = (InputEditText)findViewById(R.id.TRANSFERMONEY);
    moneyInput = input;
    rateInput = ((InputEditText)findViewById(R.id.RATE));
    // Both fields accept at most 16 characters.
    input.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
    rateInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
    Executors.newFixedThreadPool(5);
    Executors.newFixedThreadPool(5);
    TitleBarView titleBar = (TitleBarView)findViewById(R.id.title_bar);
    titleBar.setTitle("转让债权");
    findViewById(R.id.confirm_button).setOnClickListener(new InputActionClickListener(this));
    input = moneyInput;
    input.editText.addTextChangedListener(new MoneyTextWatcher(input));
    input = rateInput;
    input.editText.addTextChangedListener(new MoneyTextWatcher(input));
    moneyInput.setKeyListener(new AmountKeyListener(this));
    rateInput.setKeyListener(new RateKeyListener(this));
    // Must run before the date calculation below because it sets backBuyDate, which that
    // calculation parses; it also needs canUseMoneyView and moneyInput assigned above.
    fillFromParams();
    dateEdit = ((EditText)findViewById(R.id.ENDDATE));
    Button button = (Button)findViewById(R.id.btnSubmit);
    submitButton = button;
    button.setOnClickListener(new SubmitClickListener(this));
    // Default date is a week from today, unless that falls after three days before the buy-back date
    Calendar weekLater = Calendar.getInstance();
    // Field 5 is Calendar.DAY_OF_MONTH, so this adds seven days and keeps the current time of day.
    weekLater.add(5, 7);
    Object dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar buyBackCalendar = Calendar.getInstance();
    try
    {
      // If backBuyDate is empty or unparseable, buyBackCalendar stays at now. Now is before now+7,
      // so the fallback branch runs, fails to parse again, and the default becomes today.
      buyBackCalendar.setTime(((SimpleDateFormat)dayFormat).parse(backBuyDate));
      buyBackCalendar.add(5, -3);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    // Compared as instants: the parsed buy-back date is at midnight while weekLater keeps the
    // current time. With today the 10th at 14:00 and buy-back on the 20th, the 17th at 00:00 is
    // before the 17th at 14:00, so the default becomes the 16th. With buy-back on the 30th, the
    // 27th is later, so the 17th is used.
    if (buyBackCalendar.compareTo(weekLater) < 0)
    {
      try
      {
        // Parses again because buyBackCalendar has already been moved back three days; this time
        // it is set to four days before the buy-back date.
        buyBackCalendar.setTime(((SimpleDateFormat)dayFormat).parse(backBuyDate));
        buyBackCalendar.add(5, -4);
      }
      catch (ParseException e)
      {
        e.printStackTrace();
      }
      // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
      selectedYear = buyBackCalendar.get(1);
      selectedMonth = buyBackCalendar.get(2);
      selectedDay = buyBackCalendar.get(5);
    }
    else
    {
      selectedYear = weekLater.get(1);
      selectedMonth = weekLater.get(2);
      selectedDay = weekLater.get(5);
    }
    updateDateText();
  }
  
  @Override
  public void onPrepareDialog(int id, Dialog dialog)
  {
    // Runs before every showing, so a reopened picker shows the current selection and not the one
    // it was created with.
    if (id != 1) {
      return;
    }
    ((DatePickerDialog)dialog).updateDate(selectedYear, selectedMonth, selectedDay);
  }
  
  @Override
  public void onRestart()
  {
    super.onRestart();
    if (needRefresh)
    {
      fillFromParams();
      needRefresh = false;
    }
  }
  
  public final void fillFromParams()
  {
    // Each key is optional and only fills its view when present; CANUSEDMONEY also prefills the
    // transfer amount with the whole available sum.
    if (transferParams.containsKey("CANUSEDMONEY"))
    {
      String str = (String)transferParams.get("CANUSEDMONEY");
      AppConstants.bindCanUseMoney(this, canUseMoneyView, str);
      moneyInput.setText(AppConstants.formatMoney(str));
    }
    if (transferParams.containsKey("CRDCODE"))
    {
      ((TextView)findViewById(R.id.CRDCODE)).setText((String)transferParams.get("CRDCODE"));
    }
    if (transferParams.containsKey("SURPLUSDAYS")) {
      ((RunText)findViewById(R.id.SURPLUSDAYS)).setText((String)transferParams.get("SURPLUSDAYS"));
    }
    if (transferParams.containsKey("BACKBUYDATE")) {
      // Uses toString, so a value that is not a String is also accepted.
      backBuyDate = transferParams.get("BACKBUYDATE").toString();
    }
  }
  
  public final void updateDateText()
  {
    EditText edit = dateEdit;
    Object text = new StringBuilder();
    ((StringBuilder)text).append(selectedYear);
    ((StringBuilder)text).append("-");
    int i = selectedMonth;
    // Months are zero-based, so 1 is added, and the month and day get a leading zero below 10; for
    // selectedMonth 2 and selectedDay 5 the text ends in -03-05. The year is appended unpadded.
    int j = i + 1;
    Object part;
    if (i + 1 < 10)
    {
      part = new StringBuilder();
      ((StringBuilder)part).append("0");
      ((StringBuilder)part).append(selectedMonth + 1);
      part = ((StringBuilder)part).toString();
    }
    else
    {
      part = Integer.valueOf(j);
    }
    ((StringBuilder)text).append(part);
    ((StringBuilder)text).append("-");
    i = selectedDay;
    if (i < 10)
    {
      part = new StringBuilder();
      ((StringBuilder)part).append("0");
      ((StringBuilder)part).append(selectedDay);
      part = ((StringBuilder)part).toString();
    }
    else
    {
      part = Integer.valueOf(i);
    }
    ((StringBuilder)text).append(part);
    edit.setText(text.toString());
  }
}
