/*
 * Shows the agreement-transfer history as a paged list loaded from the server. loadData asks for
 * the page in the inherited page field, 10 rows at a time, and tags the request
 * "DeptQualariaBusiness.CreditProtocolHistory". handleResponse keeps only ApiResponse objects
 * carrying that tag and passes them to the single-argument handleResponse overload of the base
 * list. The rows land in the inherited dataList, which is shared by the adapter from createAdapter
 * and by onItemClick. beforeInitView fills fieldKeys with the row keys before the view is set up.
 */
package com.dorlero.mc_android.activity.debtQualaria;

import com.dorlero.mc_android.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import lib.common.app.adapter.DebtCessionHistoryAdapter;
import app.net.ApiResponse;
import lib.common.app.business.NetworkRequestHelper;
import app.util2.StringUtils2;
import app.util2.ResultCode;
import util.UrlConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of agreement-transfer history. A tapped row opens DeptQualariaConfirmActivity with
 * PAGETAG DETAIL and the row as JSON.
 */
public class DebtCrssionHistoryListActivity
  extends BaseListActivity
{
  public NetworkRequestHelper dataLoader = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ((TitleBarView)findViewById(R.id.titleBar)).setTitle("协议转让历史记录");
    loadData();
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Shifts the ListView position down by one to index dataList, so tapped position 3 reads
    // dataList entry 2.
    position -= 1;
    // Taps at or beyond the end of dataList open nothing.
    if (position >= this.dataList.size()) {
      return;
    }
    // The whole row map goes to the confirm screen as one JSON string in the DATA extra.
    String str = StringUtils2.toJsonString(this.dataList.get(position));
    Intent intent = new Intent();
    intent.putExtra("DATA", str);
    intent.putExtra("PAGETAG", "DETAIL");
    intent.setClass(this, DeptQualariaConfirmActivity.class);
    startActivity(intent);
  }
  
  @Override
  public void handleResponse(Object response, ResultCode resultCode)
  {
    try
    {
      // Non-ApiResponse results are dropped silently.
      if (!(response instanceof ApiResponse)) {
        return;
      }
      // Casting to ApiResponse selects the single-argument overload below instead of calling this
      // method again.
      response = (ApiResponse)response;
      if ("DeptQualariaBusiness.CreditProtocolHistory".equals(((ApiResponse)response).message)) {
        handleResponse((ApiResponse)response);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public ArrayAdapter<Map<String, Object>> createAdapter()
  {
    // Row dividers are turned off, so rows are separated only by what the adapter draws.
    this.listView.setDivider(null);
    DebtCessionHistoryAdapter listAdapter = new DebtCessionHistoryAdapter(this, this.dataList);
    return listAdapter;
  }
  
  @Override
  public void beforeInitView()
  {
    // These keys go into the inherited fieldKeys list before view setup, one entry per field of a
    // history row.
    this.fieldKeys.add("INCUSTNAME");
    this.fieldKeys.add("CRDCODE");
    this.fieldKeys.add("CRDORGID");
    this.fieldKeys.add("OUTCUSTNO");
    this.fieldKeys.add("TRANSFERORACCOUNTID");
    this.fieldKeys.add("TRANSFERTYPE");
    this.fieldKeys.add("CREATEDATE");
    this.fieldKeys.add("TRANSFERAMOUNT");
    this.fieldKeys.add("CRDID");
    this.fieldKeys.add("ROW_ID");
    this.fieldKeys.add("ID");
    this.fieldKeys.add("INCUSTID");
    this.fieldKeys.add("INCUSTNO");
    this.fieldKeys.add("OUTCUSTID");
    this.fieldKeys.add("HOLDERACCOUNTID");
    this.fieldKeys.add("ORGNAME");
    this.fieldKeys.add("OUTCUSTNAME");
  }
  
  @Override
  public void loadData()
  {
    try
    {
      // Each load builds a new helper and replaces the previous reference.
      this.dataLoader = new NetworkRequestHelper(this);
      int i = this.page;
      JSONObject params = new JSONObject();
      // Paging values are sent as strings, so page 2 sends CURRENTPAGE "2" and SHOWCOUNT "10".
      params.put("CURRENTPAGE", String.valueOf(i));
      params.put("SHOWCOUNT", String.valueOf(10));
      // This tag string must equal the one handleResponse checks, or the loaded page is ignored.
      this.dataLoader.sendRequest(params, UrlConfig.getUrl("URL_CreditProtocolHistory"), "DeptQualariaBusiness.CreditProtocolHistory", false, false, false, false);
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
