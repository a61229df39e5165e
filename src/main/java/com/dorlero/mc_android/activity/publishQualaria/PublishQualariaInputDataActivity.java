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
  public static boolean needRefresh = false;
  public static Map<String, Object> transferParams = new HashMap();
  public String backBuyDate = "";
  public TextView canUseMoneyView = null;
  public TextView crdCodeView = null;
  public EditText dateEdit = null;
  /**
   * Message 0 opens dialog id 1, the date picker.
   */
  public Handler dialogHandler = new Handler()
  {
    @Override
    public void handleMessage(Message paramAnonymousMessage)
    {
      if (paramAnonymousMessage.what == 0) {
        showDialog(1);
      }
    }
  };
  /**
   * DatePicker months are zero-based. They are stored as-is, and updateDateText adds 1.
   */
  public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
  {
    @Override
    public void onDateSet(DatePicker paramAnonymousDatePicker, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
      selectedYear = paramAnonymousInt1;
      selectedMonth = paramAnonymousInt2;
      selectedDay = paramAnonymousInt3;
      updateDateText();
    }
  };
  public InputEditText moneyInput = null;
  public InputEditText rateInput = null;
  public int selectedDay;
  public int selectedMonth;
  public int selectedYear;
  public Button submitButton = null;
  
  @Override
  public void handleResponse(Object paramObject, ResultCode paramDialogMode)
  {
    try
    {
      if ((paramObject instanceof ApiResponse))
      {
        JSONObject localJSONObject = ((ApiResponse)paramObject).body;
        if (!ApiResponse.isStatus1000Or1001(localJSONObject))
        {
          String str = localJSONObject.getString("msg");
          sendHandlerMessage(str, ResultCode.SHOW_DIALOG);
        }
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  @Override
  public Dialog onCreateDialog(int paramInt)
  {
    // Only id 1 is handled, and it is built from the current selection.
    if (paramInt != 1) {
      return null;
    }
    return new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    setContentView(R.layout.activity_publish_qualaria_input_data);
    super.onCreate(paramBundle);
    crdCodeView = ((TextView)findViewById(R.id.CRDCODE));
    canUseMoneyView = ((TextView)findViewById(R.id.CANUSEDMONEY));
    InputEditText localInputEditText = (InputEditText)findViewById(R.id.TRANSFERMONEY);
    moneyInput = localInputEditText;
    rateInput = ((InputEditText)findViewById(R.id.RATE));
    // Both inputs are capped at 16 characters.
    localInputEditText.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
    rateInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
    Executors.newFixedThreadPool(5);
    Executors.newFixedThreadPool(5);
    TitleBarView localTitleBarView = (TitleBarView)findViewById(R.id.title_bar);
    localTitleBarView.setTitle("转让债权");
    findViewById(R.id.confirm_button).setOnClickListener(new InputActionClickListener(this));
    localInputEditText = moneyInput;
    localInputEditText.editText.addTextChangedListener(new MoneyTextWatcher(localInputEditText));
    localInputEditText = rateInput;
    localInputEditText.editText.addTextChangedListener(new MoneyTextWatcher(localInputEditText));
    moneyInput.setKeyListener(new AmountKeyListener(this));
    rateInput.setKeyListener(new RateKeyListener(this));
    // Must run before the date calculation below, because it sets backBuyDate from BACKBUYDATE.
    fillFromParams();
    dateEdit = ((EditText)findViewById(R.id.ENDDATE));
    Button localButton = (Button)findViewById(R.id.btnSubmit);
    submitButton = localButton;
    localButton.setOnClickListener(new SubmitClickListener(this));
    // Default date is a week from today, unless that falls after three days before the buy-back date
    Calendar localCalendar1 = Calendar.getInstance();
    // Field 5 is Calendar.DAY_OF_MONTH, so this is today plus 7 days.
    localCalendar1.add(5, 7);
    Object localObject = new SimpleDateFormat("yyyy-MM-dd");
    Calendar localCalendar = Calendar.getInstance();
    try
    {
      // If backBuyDate is empty or unparseable, localCalendar stays at now. Now is before now+7,
      // so the fallback branch runs, fails to parse again, and the default becomes today.
      localCalendar.setTime(((SimpleDateFormat)localObject).parse(backBuyDate));
      localCalendar.add(5, -3);
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }
    // Example: a buy-back in 20 days gives 17 days after the -3, which is not before day 7, so
    // today+7 is used. A buy-back in 8 days gives 5, which is before 7, so the buy-back date minus
    // 4 (4 days ahead) is used.
    if (localCalendar.compareTo(localCalendar1) < 0)
    {
      try
      {
        localCalendar.setTime(((SimpleDateFormat)localObject).parse(backBuyDate));
        // The fallback steps back 4 days, one more than the bound used in the comparison.
        localCalendar.add(5, -4);
      }
      catch (ParseException localParseException1)
      {
        localParseException1.printStackTrace();
      }
      // Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
      selectedYear = localCalendar.get(1);
      selectedMonth = localCalendar.get(2);
      selectedDay = localCalendar.get(5);
    }
    else
    {
      selectedYear = localCalendar1.get(1);
      selectedMonth = localCalendar1.get(2);
      selectedDay = localCalendar1.get(5);
    }
    updateDateText();
  }
  
  @Override
  public void onPrepareDialog(int paramInt, Dialog paramDialog)
  {
    // onCreateDialog builds the dialog once per id, so each showing is resynced to the current
    // selection here.
    if (paramInt != 1) {
      return;
    }
    ((DatePickerDialog)paramDialog).updateDate(selectedYear, selectedMonth, selectedDay);
  }
  
  @Override
  public void onRestart()
  {
    super.onRestart();
    if (needRefresh)
    {
      // Refreshes the shown values only. The default date is not recomputed.
      fillFromParams();
      needRefresh = false;
    }
  }
  
  public final void fillFromParams()
  {
    // Each key is optional, and a missing key leaves its view unchanged.
    if (transferParams.containsKey("CANUSEDMONEY"))
    {
      String str = (String)transferParams.get("CANUSEDMONEY");
      AppConstants.bindCanUseMoney(this, canUseMoneyView, str);
      // The amount is prefilled with the full usable money.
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
      // toString accepts non-String date values.
      backBuyDate = transferParams.get("BACKBUYDATE").toString();
    }
  }
  
  /**
   * Writes yyyy-MM-dd with zero padding. For example, month 0 and day 9 give "-01-09".
   */
  public final void updateDateText()
  {
    EditText localEditText = dateEdit;
    Object localObject1 = new StringBuilder();
    ((StringBuilder)localObject1).append(selectedYear);
    ((StringBuilder)localObject1).append("-");
    int i = selectedMonth;
    int j = i + 1;
    Object localObject2;
    // Calendar months start at 0, so 1 is added before padding.
    if (i + 1 < 10)
    {
      localObject2 = new StringBuilder();
      ((StringBuilder)localObject2).append("0");
      ((StringBuilder)localObject2).append(selectedMonth + 1);
      localObject2 = ((StringBuilder)localObject2).toString();
    }
    else
    {
      localObject2 = Integer.valueOf(j);
    }
    ((StringBuilder)localObject1).append(localObject2);
    ((StringBuilder)localObject1).append("-");
    i = selectedDay;
    if (i < 10)
    {
      localObject2 = new StringBuilder();
      ((StringBuilder)localObject2).append("0");
      ((StringBuilder)localObject2).append(selectedDay);
      localObject2 = ((StringBuilder)localObject2).toString();
    }
    else
    {
      localObject2 = Integer.valueOf(i);
    }
    ((StringBuilder)localObject1).append(localObject2);
    localEditText.setText(localObject1.toString());
  }
}
