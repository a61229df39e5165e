/*
 * Lists the user's friend groups page by page, lets the title button switch an edit mode on and
 * off, and lets another screen pick a group. To pick, the caller passes an intent with ACT_TYPE
 * CONST_ACT_SELECT; tapping a row writes that group's ID and name into the caller's static fields
 * and closes this screen. loadData sends the group query. handleResponse routes each reply by its
 * request name. For a query reply, mergeExtraData copies the intent extras into every group, the
 * base list handler shows the rows, and refreshActionState marks each row with the current action
 * type. Add, edit and delete replies reload the list.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.adapter.MultiTypeListAdapter3;
import app.net.ApiResponse;
import app.fenvavo.click.GroupListClickListener;
import app.util2.ApiUrls;
import app.util2.ResultCode;

import java.util.Iterator;
import java.util.Map;

import app.api.CreditRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenvaVoGroupListActivity
  extends BaseListActivity
{
  public CreditRequests requestHelper = null;
  public JSONObject intentData = new JSONObject();
  /**
   * Static, so it outlives this instance: only the first onRestart in the process reloads, and
   * later restarts skip it until something sets it back to true.
   */
  public static boolean firstLaunch = true;
  public TitleBarView titleBar = null;
  /**
   * Read by refreshActionState: true shows edit actions on every row and turns off row taps, so
   * tapping cannot select a group while editing.
   */
  public boolean editMode = false;
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // A missing or malformed "data" extra leaves intentData empty, so no extras are merged and
    // onItemClick never selects.
    String data = getIntent().getStringExtra("data");
    if (data != null)
    {
      try
      {
        intentData = new JSONObject(data);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // intentData is filled before super.onCreate, so any setup the base class runs there already
    // sees the caller's extras.
    super.onCreate(savedInstanceState);
    requestHelper = new CreditRequests(this, 8);
    titleBar = ((TitleBarView)findViewById(R.id.appbar_ll));
    titleBar.setTitle("分组管理");
    // The title button and the create-group row share one listener class, told apart by the codes
    // 0 and 1.
    titleBar.setRightButton("编辑", new GroupListClickListener(this,0) );
    View topView = getLayoutInflater().inflate(R.layout.creat_group, null);
    topView.findViewById(R.id.one).setOnClickListener(new GroupListClickListener(this,1));
    setTopView(topView);
    applyThemeColor();
    loadData();
  }
  
  /**
   * Puts the title button label and row tap handling in line with editMode, then overwrites
   * ACT_TYPE on every row, including any value mergeExtraData copied from the intent, and redraws
   * the list.
   */
  public final void refreshActionState()
  {
    if (editMode)
    {
      titleBar.setRightTitle("完成");
      listView.setOnItemClickListener(null);
    }
    else
    {
      titleBar.setRightTitle("编辑");
      listView.setOnItemClickListener(this);
    }
    for (Object item : dataList) {
      Map dataMap = (Map) item;
      if (editMode) {
        dataMap.put("ACT_TYPE", "CONST_ACT_EDIT");
      } else {
        dataMap.put("ACT_TYPE", "CONST_ACT_SELECT");
      }
    }
    adapter.notifyDataSetChanged();
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Positions are one ahead of dataList, so position 1 maps to index 0; only the upper bound is
    // checked here.
    if (position - 1 < dataList.size()) {
      try
      {
        Map dataMap = (Map)dataList.get(position - 1);
        // Nothing happens unless the caller asked to select and named itself. Missing keys throw,
        // and the catch below swallows them, so the tap is ignored.
        if ((!intentData.isNull("ACT_TYPE")) && (intentData.getString("ACT_TYPE").equals("CONST_ACT_SELECT")) && (!intentData.isNull("FROMACTIVITY ")))
        {
          String from = intentData.getString("FROMACTIVITY ");
          // The caller's class name decides which screen's static fields receive the chosen ID and
          // name.
          if (from.equals(FenvaVoAddNextNextActivity.class.getCanonicalName()))
          {
            String groupId = String.valueOf(dataMap.get("ID"));
            String groupname = String.valueOf(dataMap.get("NAME"));
            FenvaVoAddNextNextActivity.groupId = groupId;
            FenvaVoAddNextNextActivity.groupName = groupname;
          }
          else if (from.equals(FenvaVoAddEditActivity.class.getCanonicalName()))
          {
            String groupId = String.valueOf(dataMap.get("ID"));
            String groupname = String.valueOf(dataMap.get("NAME"));
            FenvaVoAddEditActivity.groupId = groupId;
            FenvaVoAddEditActivity.groupName = groupname;
          }
          else if (from.equals(FenvaVoMessageAcceptActivity.class.getCanonicalName()))
          {
            String groupId = String.valueOf(dataMap.get("ID"));
            String groupname = String.valueOf(dataMap.get("NAME"));
            FenvaVoMessageAcceptActivity.selectedGroupName = groupId;
            FenvaVoMessageAcceptActivity.selectedGroupDesc = groupname;
          }
          // Returns to the caller, except when the caller was HomeActivity; then this screen stays
          // open.
          if (!from.equals(HomeActivity.class.getCanonicalName()))
          {
            finish();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public final void handleResponse(Object model, ResultCode type)
  {
    try
    {
      if ((model instanceof ApiResponse))
      {
        ApiResponse response = (ApiResponse)model;
        JSONObject _onSuccess = response.body;
        if (ApiResponse.isStatus1000Or1001(_onSuccess))
        {
          if ("CustFirendBusiness.queryList".equals(response.message))
          {
            // A reply without "result" leaves the list as it is and skips the action-state
            // refresh.
            if (_onSuccess.isNull("result")) {
              return;
            }
            // Must run before the base handler because it rewrites this same JSON body in place,
            // renaming GROUPLIST to dataList.
            mergeExtraData(_onSuccess);
            handleResponse(response);
            
            // Newly added rows have no ACT_TYPE of their own yet, so every row is marked again.
            refreshActionState();
            
            return;
          }
          if ("CustFirendBusiness.addFenvaVoGroup".equals(response.message))
          {
            if (loadingDialog != null) {
              loadingDialog.dismiss();
            }
            reload();
          }
          else if ("CustFirendBusiness.EDIUTCustFirendGroup".equals(response.message))
          {
            showMessage("修改分组成功！");
            if (loadingDialog != null) {
              loadingDialog.dismiss();
            }
            reload();
          }
          else if ("CustFirendBusiness.deleteFenvaVoGroup".equals(response.message))
          {
            if (loadingDialog != null) {
              loadingDialog.dismiss();
            }
            reload();
          }
        }
        else
        {
          // Any status other than 1000 or 1001 shows the server's "msg" text, whatever the request
          // was.
          showMessage(_onSuccess.getString("msg"));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void onRestart()
  {
    super.onRestart();
    if (firstLaunch)
    {
      reload();
      firstLaunch = false;
    }
  }
  
  @Override
  public final void beforeInitView()
  {
    // Shown columns are ID and NAME plus one per intent key. For example, an intent with ACT_TYPE
    // and FROMACTIVITY gives four field names.
    fieldNames.add("ID");
    fieldNames.add("NAME");
    for (Iterator<String> iterator = intentData.keys(); iterator.hasNext();)
    {
      String key = (String)iterator.next();
      fieldNames.add(key);
    }
  }
  
  @Override
  public final ArrayAdapter createAdapter()
  {
    MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this, 0, dataList, 4);
    adapter.activity = this;
    return adapter;
  }
  
  @Override
  public final void loadData()
  {
    try
    {
      JSONObject params = new JSONObject();
      // Asks for ten groups per page at the page number the base list keeps.
      params.put("currentPage", String.valueOf(page));
      params.put("showCount", String.valueOf(10));
      // The "CustFirendBusiness.queryList" name comes back as response.message and picks the
      // branch in handleResponse.
      requestHelper.sendRequest(params, ApiUrls.getUrl("URL_QueryFenvaVoGroupList"), "CustFirendBusiness.queryList", false, false, false, false, false);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  // Copies the extras passed in the intent into every group and exposes the groups as "dataList"
  @SuppressWarnings("unchecked")
  public final void mergeExtraData(JSONObject result)
  {
    try
    {
      JSONObject servicResult = result.getJSONObject("result");
      JSONArray custArray = servicResult.getJSONArray("GROUPLIST");
      
      // Every group gets every intent key, so a server field with the same name is overwritten.
      for (int index = 0; index < custArray.length(); index++)
      {
        JSONObject group = custArray.getJSONObject(index);
        Iterator<String> keys = (Iterator<String>)intentData.keys();
        while (keys.hasNext())
        {
          String key = (String)keys.next();
          group.put(key, intentData.get(key));
        }
      }
      // The same array moves under "dataList". If GROUPLIST or result is missing, the exception is
      // caught and the body is left unchanged.
      servicResult.put("dataList", custArray);
      servicResult.remove("GROUPLIST");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
