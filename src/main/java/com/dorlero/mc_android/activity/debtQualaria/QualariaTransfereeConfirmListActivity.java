/*
 * Lists debt-transfer records and runs payment for a chosen one. loadData posts a paged query
 * filtered by stateFilter, and its reply goes to the one-argument handleResponse; beforeInitView
 * registers the column names the rows use. Items can open a confirm screen, a cancel dialog or a
 * detail screen. For payment, a getPayRate reply makes showPayRate fill and open the popup, and a
 * generateKey reply calls requestPayment, which signs the order and posts it. The fields
 * signRecord, serviceFee, totalAmount and payChannel carry state between these steps, so
 * signRecord must be set before a rate reply arrives.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.ListItemClickListener;

import app.adapter.MultiTypeListAdapter2;

import app.net.ApiResponse;

import app.qualaria.listener.DialogProvider;
import app.qualaria.listener.EnableButtonClickListener;
import app.qualaria.listener.PaymentOptionClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.DropdownPopup;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.WindowAlphaResetListener;
import com.unionpay.UPPayAssistEx;

import crypto2.CryptoUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import app.listener.DialogClickListener;

import app.api.CreditRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.PayLauncher;

import app.task2.TaskDispatcher;

import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.HttpClientHolder;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

public class QualariaTransfereeConfirmListActivity extends BaseListActivity
{
  /**
   * Set from BORNEBY in showPayRate: "0" adds the service fee to the total, while "1" leaves the
   * total at the record fee and hides the fee row.
   */
  public String borneBy;
  public CreditRequests requestHelper = null;
  /**
   * The record being paid. showPayRate reads its FEE and requestPayment reads its ID, so it must
   * be set before either runs; otherwise the exception is only printed.
   */
  public Map signRecord = null;

  /**
   * Total in whole currency units shown on the pay button; requestPayment sends it in hundredths.
   */
  public double totalAmount;

  public Button titleRightButton = null;

  public DropdownPopup pullRefresh;

  public Button payButton = null;
  
  public PayLauncher payHelper;
  
  public RadioButton wechatRadio = null;
  public RadioButton unionPayRadio = null;
  public RadioButton alipayRadio = null;
  public PopupWindow payPopup;
  public View payPopupView;

  public static final int initialPage = 0;
  /**
   * Sent as the STATE filter in every list query.
   */
  public String stateFilter = "7";
  public final String[] tabTitles = new String[]{ "待我受让的", "全部未完成的" };
  public int stateIndex = 2;

  /**
   * Channel code sent as PAYCHANNEL; showPayRate resets it to "2" each time the popup opens.
   */
  public String payChannel="";
  /**
   * FEE of the rate entry with SUBTYPE "0"; this is the rate used for serviceFee.
   */
  public String feeRate="";
  /**
   * FEE of any entry whose SUBTYPE is not "0"; with several such entries, the last one wins.
   */
  public String otherFeeRate="";

  public String payStatus="";

  public double serviceFee;

  public final ListItemClickListener eventHandler = new ListItemClickListener(16, this);

  @Override
  public final void beforeInitView()
  {
    int ii= MultiTypeListAdapter2.modeOrgList;
    // Registers the column names for the list. The handlers below read TRANSFERAMOUNT, ID,
    // STATEVALUE, PCREMAININGDAYS and FEE from the row maps.
    fieldNames.add("INCUSTNAME");
    fieldNames.add("CRDCODE");
    fieldNames.add("CRDORGID");
    fieldNames.add("OUTCUSTNO");
    
    fieldNames.add("TRANSFERORACCOUNTID");
    fieldNames.add("TRANSFERTYPE");
    fieldNames.add("CREATEDATE");
    fieldNames.add("TRANSFERAMOUNT");
    
    fieldNames.add("CRDID");
    fieldNames.add("ROW_ID");
    fieldNames.add("ID");
    fieldNames.add("INCUSTID");
    
    fieldNames.add("INCUSTNO");
    fieldNames.add("OUTCUSTID");
    fieldNames.add("HOLDERACCOUNTID");
    fieldNames.add("ORGNAME");
    
    fieldNames.add("OUTCUSTNAME");
    fieldNames.add("EXPIRETIME");
    fieldNames.add("REGDATE");
    fieldNames.add("STATE");
    
    fieldNames.add("STATEVALUE");
    fieldNames.add("TRANSFERORMSG");
    fieldNames.add("COST");
    fieldNames.add("FLOATINGPL");
    
    fieldNames.add("ISDIFU");
    fieldNames.add("PRICE");
    fieldNames.add("BACKBUYDATE");
    fieldNames.add("CUSTSTOCKID");
    
    fieldNames.add("RATE");
    fieldNames.add("INTERESTSTARTDAY");
    fieldNames.add("INTERESTSETTLEMODENAME");
    fieldNames.add("INTEREST");
    
    fieldNames.add("CRDREGDATE");
    fieldNames.add("TRANSFERINTEREST");
    fieldNames.add("PCREMAININGDAYS");
    fieldNames.add("SCENEID");
    
    fieldNames.add("SHOP");
    fieldNames.add("FEE");
    fieldNames.add("FEEPAYER");
    fieldNames.add("STTLTYPE");
    fieldNames.add("CRDPAYTYPE");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initView();
    TitleBarView titleBarView = (TitleBarView)this.findViewById(R.id.TitleBarView);
    titleBarView.setTitle("转受让确认");
    titleRightButton=(Button) titleBarView.findViewById(R.id.titleRightButton);

    titleBarView.setPop(new PaymentOptionClickListener(this,0));

    payHelper = PayLauncher.getInstance(this);
    payHelper.resultListener = new DialogProvider(0);
    // The popup view is inflated once and reused; showPayRate refills its fee fields each time it
    // opens.
    payPopupView = LayoutInflater.from(this).inflate(R.layout.mc_pay_system_popup,null);
    payPopup = new PopupWindow(payPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    payPopup.setOutsideTouchable(true);    
    payPopup.setFocusable(true);
    // A transparent background together with setOutsideTouchable lets a tap outside the popup
    // dismiss it.
    payPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));    
    payPopup.setAnimationStyle(R.style.popup_animation);   
    
    payButton = (Button)payPopupView.findViewById(R.id.submitButton);

    wechatRadio = (RadioButton)payPopupView.findViewById(R.id.wechatRadio);
    unionPayRadio = (RadioButton)payPopupView.findViewById(R.id.unionPayRadio);
    alipayRadio = (RadioButton)payPopupView.findViewById(R.id.alipayRadio);
    
    payPopup.setOnDismissListener(new WindowAlphaResetListener(3,this)); 
    wechatRadio.setOnClickListener(new PaymentOptionClickListener(this,1));
    unionPayRadio.setOnClickListener(new PaymentOptionClickListener(this,2));
    alipayRadio.setOnClickListener(new PaymentOptionClickListener(this,3));
    payButton.setOnClickListener(new PaymentOptionClickListener(this,4));

    payPopupView.findViewById(R.id.closeImage).setOnClickListener(new PaymentOptionClickListener(this,5));
    loadData();
  }

  /**
   * Scans the installed packages for the package id below. If it is found, a PayLauncher with
   * payType "01" carries the payload to the activity's shared payHelper; otherwise a prompt is
   * shown.
   */
  public static void payByWechat(QualariaTransfereeConfirmListActivity activity, String payload) {
    PackageManager packageManager = activity.getPackageManager();
    List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
    boolean isWeixinAvilible = false;
    if (packageInfoList != null) {
      for (int i = 0; i < packageInfoList.size(); i++) {
        PackageInfo packageInfo = packageInfoList.get(i);
        if (packageInfo.packageName.equals("com.tencent.mm")) {
          isWeixinAvilible = true;
          break;
        }
      }
    }
    // 系统是否安装微信
    if (isWeixinAvilible) {
      PayLauncher payRequest = new PayLauncher();
      payRequest.payType = "01";
      payRequest.payload = payload;
      activity.payHelper.startPay(payRequest);
    } else {
      activity.showPopupMessage("请先安装微信", new EnableButtonClickListener(activity,0));
    }
  }


  /**
   * Checks whether any installed app handles the alipays scheme URI. If one does, the payload goes
   * to payHelper with payType "02"; otherwise a prompt is shown.
   */
  public static void payByAlipay(QualariaTransfereeConfirmListActivity activity,String payload){
    String url = "alipays://platformapi/startApp";
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    if (intent.resolveActivity(activity.getPackageManager()) != null) {

      PayLauncher payHelper2= new PayLauncher();
      payHelper2.payType = "02";
      payHelper2.payload = payload;
      activity.payHelper.startPay(payHelper2);
    } else {

      activity.showPopupMessage("请先安装支付宝", new EnableButtonClickListener(activity,1));
    }
  }


  /**
   * Reads the tn field from the payload JSON and passes it to UPPayAssistEx.startPay. If parsing
   * fails, tn is set to a placeholder string and startPay is still called.
   */
  public static void payByUnionPay(QualariaTransfereeConfirmListActivity activity,String payload){

    String tn = "";
    try {
      JSONObject json=new JSONObject(payload);
      tn = json.getString("tn");
    } catch (JSONException e) {
      e.printStackTrace();
      tn = "空";
    }

    UPPayAssistEx.startPay(activity, null, null, tn, "00");
    Log.d("CessTransfereeConfirm", "云闪付支付 tn = " + tn);

  }
  
  @Override
  public final ArrayAdapter createAdapter()
  {
    listView.setDivider(null);
    // dataList is handed to the adapter, so the clear and notify calls in reload act on the same
    // list.
    return new MultiTypeListAdapter2(this,dataList);
  }
  
  @Override
  public final void loadData()
  {    
    try
    {
      // A new CreditRequests is created on every load and kept in requestHelper.
      requestHelper = new CreditRequests(this,11);
      // Asks for page number page with ten rows per page; reload sets page to 1 before calling
      // this.
      int currentPage=page;
      String baseUrl = AppHelper.baseUrl;
      String state = stateFilter;
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("CURRENTPAGE", String.valueOf(currentPage));
      jsonObject.put("SHOWCOUNT", String.valueOf(10));
      jsonObject.put("STATE", state);
      requestHelper.postRequest(jsonObject, ApiUrls.lookupCode("URL_CreditProtocTransList"), "DeptQualariaBusiness.queryList", false, false, false, false, false);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void handleResponse(Object object, ResultCode resultCode)
  {
    try
    {
      if (object instanceof ApiResponse)
      {
        ApiResponse response = (ApiResponse)object;
        JSONObject json=response.body;    
        if (ApiResponse.isStatus1000Or1001(json))
        {          
          // A single result object serves both the key branch and the rate branch below.
          SafeJsonObject resultObject = ((SafeJsonObject)json).getSafeJsonObject("result");
          if ("DeptQualariaBusiness.queryList".equals(response.message))
          {
            // List replies are passed to the one-argument overload.
            handleResponse(response);
          }
        else  if ("DeptQualariaBusiness.UndoInviteTransferSign".equals(response.message))
          {

            CustomToast.createToast(0,this,"债权转让已成功取消").show();

            // After a successful cancel, the list is queried again at the current page.
            loadData();
          }
        else  if ("DeptQualariaBusiness.generateKey".equals(response.message))
          {
            String key= resultObject.getString("KEY");

            // Combines the payChannel field chosen in the popup with the returned KEY, which is
            // used to sign the order.
            requestPayment(payChannel,key);
          }
          else if ("DeptQualariaBusiness.getPayRate".equals(response.message)){
            showPayRate(resultObject);



          }
        }
        else
        {
          String message = json.getString("msg");         
          showMessage(message);
        }        
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }  
  }

  
  
  @Override
  public final void reload()
  {
    page = 1;
    dataList.clear();
    adapter.notifyDataSetChanged();     
    loadData();
    payButton.setEnabled(true);
  }

  public final void showPayRate(SafeJsonObject resultObject){
    try {
      // Each rate entry sets feeRate or otherFeeRate according to its SUBTYPE.
      JSONArray results=resultObject.getJSONArray("dataList");
      for (int i = 0; i < results.length(); i++) {
        JSONObject object= (JSONObject) results.get(i);
        String SUBTYPE=object.getString("SUBTYPE");
        if ("0".equals(SUBTYPE)){
          feeRate=object.getString("FEE");
        }
        else {
          otherFeeRate=object.getString("FEE");
        }

      }
      int ii= MultiTypeListAdapter2.modeOrgList;
      // Example: with FEE 200 on the record and a SUBTYPE "0" rate of 0.6, serviceFee is 0.6 × 200
      // / 100 = 1.2.
      double fee = StringUtils2.parseDouble(StringUtils2.toStringValue(signRecord.get("FEE")));
      serviceFee = StringUtils2.parseDouble(feeRate) * fee/100;


      borneBy =  resultObject.getString("BORNEBY");
      // Continuing the example: BORNEBY "0" gives a total of 200 + 1.2 = 201.2, and any other
      // value gives 200.
      if ("0".equals(borneBy)){
        totalAmount = fee + serviceFee;
      }
      else {
        totalAmount = fee;
      }

      // The fee row is hidden when the fee formats to 0.00 or when BORNEBY is "1".
      if ("0.00".equals(StringUtils2.formatMoney(serviceFee))||"1".equals(borneBy)){
        payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.GONE);
      }
      else {
        payPopupView.findViewById(R.id.ll_unifyFee).setVisibility(View.VISIBLE);
      }


      ((TextView)payPopupView.findViewById(R.id.tv_ylFee)).setText(StringUtils2.formatMoney(Double.valueOf(serviceFee)));
      ((TextView)payPopupView.findViewById(R.id.tv_totalFee)).setText("￥"+ StringUtils2.formatMoney(Double.valueOf(totalAmount)));
      // Each opening resets the selection to the first radio button and channel "2", so a choice
      // made in an earlier opening is not kept.
      wechatRadio.setChecked(true);
      payChannel="2";//微信支付

      unionPayRadio.setChecked(false);
      alipayRadio.setChecked(false);
      payButton.setText("微信支付："+StringUtils2.formatMoney(Double.valueOf(totalAmount))+"元");
      payButton.setEnabled(true);


      // Dims the activity window to half opacity while the popup is showing.
      WindowManager.LayoutParams wlBackground = getWindow().getAttributes();        
      wlBackground.alpha = 0.5f;// 0.0-1.0
      getWindow().setAttributes(wlBackground);


      payPopup.showAtLocation(payPopupView,Gravity.BOTTOM,0,0);
    } catch (Exception e) {
      e.printStackTrace();
    }


  }
  public final void handleItemAction(int position, int action)
  {
    // Here position indexes dataList directly, unlike onItemClick, which subtracts one.
    Map dataMap = (Map) dataList.get(position);
    
    
    Object amount = dataMap.get("TRANSFERAMOUNT");
    dataMap.put("TRANSFERAMOUNT",amount);
    
    // The whole row is turned into JSON. Action 1 sends it as DATA to the confirm screen, action 2
    // hands it to the cancel dialog's listener, and other action values do nothing.
    String data = StringUtils2.toJsonString(dataMap);
    
    Intent intent = new Intent();
    intent.putExtra("DATA",data);
    if (action==1)
    {
      intent.setClass(this,DeptQualariaConfirmActivity.class);
      startActivity(intent);
    }
    if (action==2)
    {
      showTwoButtonDialog(
        "您确认要取消该债权转让吗？",
        "取消转让",
        "是",
        "否",
        new DialogClickListener(this,data,10),
        null
        );
    }



    
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // List positions are one ahead of dataList: position 3 reads entry 2. Positions at or beyond
    // dataList.size() + 1 return early.
    int index = position-1;
    if (index>=dataList.size())
    {
      return;
    }    
    Map myCredit = (Map) dataList.get(index);    
    Intent intent =new Intent();
    // Copies fields under the names passed to the detail screen, changing the shared row map in
    // place.
    myCredit.put("STATE",StringUtils2.toStringValue(myCredit.get("STATEVALUE")));
    myCredit.put("SURPLUSDAYS",StringUtils2.toStringValue(myCredit.get("PCREMAININGDAYS")));
    myCredit.put("HOLDAMOUNT",StringUtils2.toStringValue(myCredit.get("TRANSFERAMOUNT")));
    myCredit.put("SIGNID",StringUtils2.toStringValue(myCredit.get("ID")));
    intent.putExtra("FROM","QualariaTransfereeConfirmListActivity");
    intent.putExtra("TRANDATA", StringUtils2.toJsonText(myCredit));    
    intent.setClass(this,MyHoldedCreditorDetailActivity.class);
    startActivity(intent);
  }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    // A result that comes back with no intent returns early.
    if( intent == null )
    {
      return;
    }
    /*回调的核心代码*/    
    String result = intent.getExtras().getString("pay_result");
    // Only "cancel" re-enables the pay button; "success" and "fail" leave its state unchanged
    // here.
    if( result.equalsIgnoreCase("success") )
    {
    }
    else if( result.equalsIgnoreCase("fail") )
    {
    }
    else if( result.equalsIgnoreCase("cancel") )
    {
      payButton.setEnabled(true);
    } 
  }


  public final void requestPayment(String payChannel, String key) {

    JSONObject formParams=new JSONObject();
    try {
      formParams.put("PAYCHANNEL",payChannel);
      formParams.put("CUSTID",  androidx.media.UserSession.getInstance().getCustId());
      // Channel "1" maps to ORGID "4", "2" to "6" and "3" to "5"; any other channel sends no
      // ORGID.
      if("1".equals(payChannel)){
        formParams.put("ORGID","4");
      }
      else if("2".equals(payChannel)){
        formParams.put("ORGID","6");
      }
      else if("3".equals(payChannel))
      {
        formParams.put("ORGID","5");
      }

      int ii= MultiTypeListAdapter2.modeOrgList;
      formParams.put("SIGNID", StringUtils2.toStringValue(signRecord.get("ID")));
      // The service fee is formatted the same way as in the popup.
      formParams.put("UNIFYFEE", StringUtils2.formatMoney(Double.valueOf(serviceFee)));

      DecimalFormat df = new DecimalFormat("0");//格式化;
      df.setRoundingMode(RoundingMode.HALF_UP);


      // TOTALAMOUNT is in hundredths, rounded half-up to a whole number: a total of 201.2 gives
      // "20120".
      formParams.put("TOTALAMOUNT", df.format(totalAmount*100));

      // The signature is the lowercase MD5 hex of this exact JSON text followed by the key, and
      // the same formParams.toString() is posted. Any change to formParams after this point would
      // make the posted body differ from the signed text.
      String dataString=formParams.toString()+key;


      String sign = CryptoUtil.md5HexLower(dataString);
      HttpClientHolder.getInstance().post(getResources().getString(R.string.online_pay_url),formParams.toString(),sign,new TaskDispatcher(this, payChannel, 7, false));

    } catch (JSONException e) {
      e.printStackTrace();
    }



  }
}
