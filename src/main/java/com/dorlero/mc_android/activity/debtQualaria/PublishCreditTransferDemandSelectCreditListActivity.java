/*
 * Lists the user's credits so one can be picked for transfer. loadData fetches the current page,
 * 10 rows at a time, under the tag "DeptQualariaBusiness.queryPublishCreditTransferDemandList".
 * handleResponse forwards the matching ApiResponse to the base list's single-argument handler,
 * which fills the shared dataList that the adapter and onItemClick use. onCreate sets the static
 * BaseListActivity.selectMode flag. A tap sends the row as JSON with PAGETAG "VIEWDETAIL" to
 * PublishCreditTransferDemandActivity. That screen reads CRDCODE, ORGNAME, CREDITOR, DEBTOR,
 * BACKBUYDATE, CANUSEDMONEY and CONTACTPERSON, all of which are among the keys registered in
 * beforeInitView.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import com.dorlero.mc_android.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.common.app.adapter.PublishCreditTransferAdapter;
import app.net.ApiResponse;
import lib.common.app.business.NetworkRequestHelper;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishCreditTransferDemandSelectCreditListActivity
  extends BaseListActivity
{
  public NetworkRequestHelper dataLoader = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ((TitleBarView)findViewById(R.id.titleBar)).setTitle("选择要转让的债权");
    // selectMode is static, so setting it affects every BaseListActivity. Nothing in this class
    // sets it back.
    BaseListActivity.selectMode = true;
    loadData();
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Shifts the ListView position down by one to index dataList, so position 1 opens row 0.
    position -= 1;
    if (position >= this.dataList.size()) {
      return;
    }
    // The full row map travels as one JSON string, and the detail screen parses it back with
    // JSONObject.
    String str = StringUtils2.toJsonString(this.dataList.get(position));
    Intent intent = new Intent();
    intent.putExtra("DATA", str);
    // "VIEWDETAIL" is the tag the publish screen checks before it fills its fields from DATA.
    intent.putExtra("PAGETAG", "VIEWDETAIL");
    intent.setClass(this, PublishCreditTransferDemandActivity.class);
    startActivity(intent);
  }
  
  @Override
  public void handleResponse(Object response, ResultCode resultCode)
  {
    try
    {
      if (!(response instanceof ApiResponse)) {
        return;
      }
      response = (ApiResponse)response;
      // Must match the tag requestPage sends. Other responses are dropped; an exception shows a short notice.
      if ("DeptQualariaBusiness.queryPublishCreditTransferDemandList".equals(((ApiResponse)response).message)) {
        handleResponse((ApiResponse)response);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The toast runs on this activity, so it needs a live context when the response arrives.
      Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public ArrayAdapter<Map<String, Object>> createAdapter()
  {
    // The list's default divider is kept here, unlike the history list, which removes it.
    PublishCreditTransferAdapter listAdapter = new PublishCreditTransferAdapter(this, this.dataList);
    return listAdapter;
  }
  
  @Override
  public void beforeInitView()
  {
    // These keys cover every field the publish form reads. Removing one of those seven leaves that
    // field unfilled.
    this.fieldKeys.add("CRDCODE");
    this.fieldKeys.add("HOLDAMOUNT");
    this.fieldKeys.add("FROZENAMOUNT");
    this.fieldKeys.add("CANUSEDMONEY");
    this.fieldKeys.add("ORGNAME");
    this.fieldKeys.add("CREDITOR");
    this.fieldKeys.add("DEBTOR");
    this.fieldKeys.add("CREATEDATE");
    this.fieldKeys.add("BACKBUYDATE");
    this.fieldKeys.add("ORIGINALCONTRACT");
    this.fieldKeys.add("CONTACTPERSON");
  }
  
  @Override
  public void loadData()
  {
    try
    {
      // A new helper is created on each load, replacing the previous one.
      this.dataLoader = new NetworkRequestHelper(this);
      int i = this.page;
      JSONObject params = new JSONObject();
      params.put("CURRENTPAGE", String.valueOf(i));
      params.put("SHOWCOUNT", String.valueOf(10));
      // The tag passed here must match the string that handleResponse compares against.
      this.dataLoader.sendRequest(params, UrlConfig.getUrl("URL_PublishCreditTransferDemandList"), "DeptQualariaBusiness.queryPublishCreditTransferDemandList", false, false, false, false);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
