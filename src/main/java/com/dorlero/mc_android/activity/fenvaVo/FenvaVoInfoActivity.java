/*
 * Shows one customer's or friend's profile from the intent's "data" JSON and offers actions on it:
 * send a message, add as friend, move to another group, invite to a group chat, edit the remark
 * name, save as a common customer, and delete. onCreate fills the header, picks the visible
 * buttons, and fetches every group into groupArray for the move dialog. handleResponse routes each
 * reply by its request name. The cluster list is fetched only on demand, and its picker opens once
 * that reply is parsed. Results reach other screens through static fields on FenvaVoActivity and
 * FenvaVoChatActivity.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Selection;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiResponse;
import app.fenvavo.click.FriendDeleteConfirmListener;
import app.fenvavo.click.FriendInfoClickListener;
import app.listener.DialogClickListener;
import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ActionClickListener;
import com.dorlero.mc_android.view.DialogKeyListener;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.api.CreditRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenvaVoInfoActivity
  extends BaseActivity
{
  public CreditRequests requester = null;
  public JSONObject custInfo = null;
  public String remarkName = "";
  public Dialog progressDialog = null;
  /**
   * Rows of {ID, NAME} from the group query, replaced whole by each reply. It stays empty until
   * the reply arrives, and then friendMovegroup finds nothing to offer.
   */
  public String[][] groupArray = new String[0][];
  /**
   * Same {ID, NAME} layout as groupArray, filled from the cluster query's dataList.
   */
  public String[][] clusterArray = new String[0][];
  public AlertDialog.Builder optionsBuilder = null;
  /**
   * applyRemarkName copies this to the chat screen and into custInfo's GROUPID.
   */
  public String groupId;
  public String mobile = null;
  /**
   * 0 when the JSON has neither id key, 1 for CUSTID, 2 for FRIENDCUSTID. Any value other than 1
   * gets the friend title and menu icon.
   */
  public int userType = 0;
  /**
   * Handed to removeReadMessage once a delete succeeds.
   */
  public final HashMap extraMap = new HashMap();
  /**
   * Fallback fragmentNum passed back to HomeActivity after a delete.
   */
  public static final int DEFAULT_FLAG = 0;
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // The layout is set first so every findViewById below finds its view.
    setContentView(R.layout.view_fenvavo_info_dialog);
    super.onCreate(savedInstanceState);
    
    TitleBarView titleBar = (TitleBarView)findViewById(R.id.appbar_ll);
    // friendList4 must be loaded before updateButtons, which checks membership against it.
    friendList4 = getFriendList();
    optionsBuilder = new AlertDialog.Builder(this);
    
    requester = new CreditRequests(this, 8);
    
    Executors.newFixedThreadPool(5);
    
    String data = getIntent().getStringExtra("data");
    try
    {
      String custID = "";String custName = "";
      custInfo = new JSONObject(data);
      // CUSTID wins when both id keys are present.
      if (custInfo.has("CUSTID"))
      {
        userType = 1;
        custID = String.valueOf(custInfo.get("CUSTID"));
      }
      else if (custInfo.has("FRIENDCUSTID"))
      {
        userType = 2;
        custID = String.valueOf(custInfo.get("FRIENDCUSTID"));
      }
      if (custInfo.has("CUSTNAME")) {
        custName = String.valueOf(custInfo.get("CUSTNAME"));
      } else if (custInfo.has("FRIENDNAME")) {
        custName = String.valueOf(custInfo.get("FRIENDNAME"));
      }
      // An absent MOBILE leaves the number empty.
      mobile = custInfo.has("MOBILE") ? StringUtils2.toSafeString(custInfo.get("MOBILE")) : "";
      
      // Uses the resolved id and the mobile set just above, so it must follow them.
      updateButtons(custID);
      if (!custName.isEmpty()) {
        ((TextView)findViewById(R.id.cust_Name)).setText(custName);
      }
    
	        if (!custInfo.isNull("FRIENDCUSTNO")) {
	        	((TextView)findViewById(R.id.cust_Num)).setText("客户号：" + AppHelper.displayOrDash(custInfo.get("FRIENDCUSTNO")));
	        } else {
	        	((TextView)findViewById(R.id.cust_Num)).setText("客户号：--");
	        }
	        // A remark name is shown only for friend records (userType 2); otherwise a dash is
	        // shown.
	        if ((!custInfo.isNull("SHOWNAME")) && (userType == 2)) {
	        	findViewById(R.id.group_Nameid2).setVisibility(View.VISIBLE);
	        	((TextView)findViewById(R.id.group_Nameid2)).setText("备注名：" + AppHelper.displayOrDash(custInfo.get("SHOWNAME")));
	        } else {
	        	((TextView)findViewById(R.id.group_Nameid2)).setText("备注名：--");
	        }
	        ImageView mImageView = (ImageView)findViewById(R.id.custinfo_cust_logo);
	        mImageView.setDrawingCacheEnabled(true);
	      
        // A logo equal to the text "null" is skipped as well as a JSON null.
        if ((!custInfo.isNull("CUSTLOGO")) && (!custInfo.get("CUSTLOGO").equals("null")))
        {
          String url = AppHelper.formatHttpUrl(custInfo.get("CUSTLOGO"));
          
          getImageLoader().displayImage(url, mImageView, cache);
        }
      
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (userType == 1)
    {
      titleBar.setTitle("详细资料");
    }
    else
    {
      titleBar.setTitle("好友资料");
      
      titleBar.setRightIcon(R.drawable.header_item_more, new FriendInfoClickListener(this, 0));
    }
    try
    {
      JSONObject params = new JSONObject();
      // Page 1 with Integer.MAX_VALUE as page size asks for all groups in one reply, so groupArray
      // holds the full list.
      params.put("currentPage", String.valueOf(1));
      params.put("showCount", String.valueOf(Integer.MAX_VALUE));
      requester.sendRequest(params, ApiUrls.getUrl("URL_QueryFenvaVoGroupList"), "CustFirendBusiness.queryList", false, false, false, false, false);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final boolean onCreateOptionsMenu(Menu menu)
  {
    // Opens or closes the bottom sheet. Returning false keeps the system options menu from
    // showing.
    toggleMenuDialog();
    return false;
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
          // The bottom sheet closes on any successful reply.
          if (progressDialog != null) {
            progressDialog.dismiss();
          }
          if ("CustFirendBusiness.DELETECUSTFIREND".equals(response.message))
          {
            // After a delete, FenvaVoActivity is flagged through restartState, and HomeActivity
            // opens on the same fragmentNum this screen received (0 if none).
            removeReadMessage(extraMap);
            FenvaVoActivity.restartState = 1;
            
            Intent intent = new Intent();
            intent.putExtra("fragmentNum", getIntent().getIntExtra("fragmentNum", DEFAULT_FLAG));
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            finish();
          }
          else if ("CustFirendBusiness.EDITCUSTFIREND".equals(response.message))
          {
            showMessage("操作成功");
            
            FenvaVoActivity.restartState = 1;
            applyRemarkName();
          }
          else if ("CustFirendBusiness.queryList".equals(response.message))
          {
            if (_onSuccess.isNull("result")) {
              return;
            }
            parseGroups(_onSuccess);
          }
          else if ("CustFirendBusiness.addCluster".equals(response.message))
          {
            showMessage("已发送群邀请");
          }
          else if ("CustFirendBusiness.QueryCluserList".equals(response.message))
          {
            if (_onSuccess.isNull("result")) {
              return;
            }
            parseClusters(_onSuccess);
            
            showClusterPicker();
          }
          else if ("CustomerBusiness.addCommonCustomer".equals(response.message))
          {
            showMessage("常用客户添加成功");
          }
          else if ("CustFirendBusiness.QueryCustFirendFriendList".equals(response.message))
          {
            JSONObject result = _onSuccess.getJSONObject("result");
            Editor edit = settingsPrefs.edit();
            String friendName = result.toString();
            // The friend list is saved as JSON text in settingsPrefs under fenvaVoDataKey. commit
            // writes it synchronously.
            edit.putString(BaseActivity.fenvaVoDataKey, friendName).commit();
          }
        }
        else
        {
          showMessage(_onSuccess.getString("msg"));
        }
        // The refresh header is reset after both success and failure replies.
        if (refreshableView != null) {
          refreshableView.resetHeader();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Runs after a remark-name edit succeeds. It hands the new name to the chat screen with
   * pendingRename set and updates custInfo so the next edit dialog shows the new name. It also
   * re-queries friends, whose reply is saved to preferences by handleResponse.
   */
  public final void applyRemarkName()
  {
    FenvaVoChatActivity.groupId = groupId;
    FenvaVoChatActivity.newGroupName = remarkName;
    FenvaVoChatActivity.pendingRename = true;
    try
    {
      custInfo.put("SHOWNAME", remarkName);
      custInfo.put("GROUPID", groupId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    ((TextView)findViewById(R.id.group_Nameid2)).setText("备注名：" + remarkName);
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    try {
		requester.queryFenvaVoFriends();
	} catch (JSONException e) {
		e.printStackTrace();
	}
  }
  
  public final void parseGroups(JSONObject result)
  {
    try
    {
      JSONObject groupResult = result.getJSONObject("result");
      JSONArray groupList = groupResult.getJSONArray("GROUPLIST");
      // The size comes from the reply. A row missing ID or NAME throws, and the catch below
      // swallows it.
      groupArray = new String[groupList.length()][2];
      for (int i = 0; i < groupList.length(); i++)
      {
        JSONObject group = groupList.getJSONObject(i);
        groupArray[i][0] = group.getString("ID");
        groupArray[i][1] = group.getString("NAME");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public final void parseClusters(JSONObject result)
  {
    try
    {
      JSONObject groupResult = result.getJSONObject("result");
      // Clusters arrive under "dataList", not GROUPLIST.
      JSONArray groupList = groupResult.getJSONArray("dataList");
      clusterArray = new String[groupList.length()][2];
      for (int i = 0; i < groupList.length(); i++)
      {
        JSONObject group = groupList.getJSONObject(i);
        clusterArray[i][0] = group.getString("ID");
        clusterArray[i][1] = group.getString("NAME");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @SuppressWarnings("rawtypes")
public List friendList4 = new ArrayList();
  
  // Shows the actions that fit whether the customer is the user, a friend or a stranger
  @SuppressWarnings("unchecked")
public final void updateButtons(String firendId)
  {
    // Viewing one's own profile hides both the send button and the friend section.
    if (firendId.equals(androidx.media.UserSession.getInstance().getCustId()))
    {
      findViewById(R.id.send_msg).setVisibility(View.GONE);
      
      findViewById(R.id.myself_bodyid3).setVisibility(View.GONE);
    }
    else
    {
      // Ids are compared as text through String.valueOf, so numeric and string FRIENDCUSTID values
      // both match.
      for (Iterator iterator = friendList4.iterator(); iterator.hasNext();)
      {
        Map lm = (Map)iterator.next();
        String cid = String.valueOf(lm.get("FRIENDCUSTID"));
        if (cid.equals(firendId))
        {
          findViewById(R.id.send_msg).setVisibility(View.GONE);
          findViewById(R.id.myself_bodyid3).setVisibility(View.VISIBLE);
          if (StringUtils2.isNotEmpty(mobile))
          {
            ((TextView)findViewById(R.id.group_Nameid3)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.group_Nameid3)).setText("手机号：" + AppHelper.displayOrDash(mobile));
          }
          else
          {
            ((TextView)findViewById(R.id.group_Nameid3)).setVisibility(View.GONE);
          }
          return;
        }
      }
      // Not a friend: only the send button shows.
      findViewById(R.id.send_msg).setVisibility(View.VISIBLE);
      
      findViewById(R.id.myself_bodyid3).setVisibility(View.GONE);
      ((TextView)findViewById(R.id.group_Nameid3)).setVisibility(View.GONE);
    }
  }
  
  /**
   * For userType 1 this opens the chat with the full custInfo. For other types it just closes this
   * screen.
   */
  public void sendFriendMsg(View v)
  {
    if (userType == 1)
    {
      Intent intent = new Intent();
      intent.putExtra("data", custInfo.toString());
      intent.setClass(this, FenvaVoChatActivity.class);
      startActivity(intent);
    }
    else
    {
      finish();
    }
  }
  
  /**
   * Clears the add screen's static group choice first, so it starts with no group selected.
   */
  public void addFriend(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("data", custInfo.toString());
    FenvaVoAddNextNextActivity.groupId = "";
    FenvaVoAddNextNextActivity.groupName = "";
    intent.setClass(this, FenvaVoAddNextNextActivity.class);
    startActivity(intent);
  }
  
  /**
   * Builds matching name and id arrays of every group except the current one. Example: groupArray
   * {{"1","A"},{"2","B"},{"3","C"}} with GROUPID "2" gives names {"A","C"} and ids {"1","3"}, and
   * DialogClickListener looks up the id by the tapped index. If GROUPID is missing, currentGroupId
   * stays null and all groups are offered.
   */
  public void friendMovegroup(View v)
  {
    int i = 0;int j = -1;
    
    String currentGroupId = null;
    try
    {
      currentGroupId = custInfo.getString("GROUPID");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    
    // every group except the current one can be chosen
    int grouplength = 0;
    for (String[] g : groupArray) {
      if (!g[0].equals(currentGroupId)) {
        grouplength++;
      }
    }
    
    String[] group = new String[grouplength];
    
    String[] groupID = new String[grouplength];
    for (i = 0; i < groupArray.length; i++) {
      if (!groupArray[i][0].equals(currentGroupId))
      {
        j++;
        if (j >= grouplength)
        {
          break;
        }
        else
        {
          group[j] = 
            groupArray[i][1];
          groupID[j] = 
            groupArray[i][0];
        }
      }
    }
    // Checked only after the arrays are built; when every group is the current one, no dialog
    // opens.
    if (grouplength == 0)
    {
      showMessage("没有可供选择移动的组");
      return;
    }
    optionsBuilder.setTitle("选择分组");
    
    optionsBuilder.setItems(group, new DialogClickListener(this, groupID, 9) );
    
    optionsBuilder.show();
  }
  
  public void friendModifyRemarkName(View v)
  {
    friendModify(v);
    
    // friendModify has already built and shown the input dialog; this only changes its title.
    TextView title = (TextView)loadingDialog.getWindow().findViewById(com.youth.banner.R.id.title);
    title.setText("修改备注");
    loadingDialog.show();
  }
  
  public void friendModify(View v)
  {
    // loadingDialog now holds the input dialog. applyRemarkName dismisses it after a successful
    // edit.
    loadingDialog = CommonUtils.createInputDialog(this, "编辑资料", "输入备注名称");
    Window window = loadingDialog.getWindow();
    final EditText edit = (EditText)window.findViewById(R.id.etContent);
    try
    {
      String groupName = "";
      // Prefills with SHOWNAME, else FRIENDNAME, else empty, and puts the cursor at the end.
      if (!custInfo.isNull("SHOWNAME")) {
        groupName = (String)custInfo.get("SHOWNAME");
      } else if (!custInfo.isNull("FRIENDNAME")) {
        groupName = (String)custInfo.get("FRIENDNAME");
      }
      edit.setText(groupName);
      Selection.setSelection(edit.getText(), edit.getText().length());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    View ok = window.findViewById(R.id.confirm);
    // Confirm hands the EditText to ActionClickListener with code 6; cancel uses
    // FriendInfoClickListener code 1.
    ok.setOnClickListener(new ActionClickListener(this,edit, 6));
    

    View cancel = window.findViewById(R.id.cancelButton);
    cancel.setOnClickListener(new FriendInfoClickListener(this,1));
    loadingDialog.show();
  }
  
  public void friendDelete(View v)
  {
    showConfirmDialog("您确定要删除该好友？", new FriendDeleteConfirmListener(this,0));
  }
  
  public void friendCancel(View v)
  {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
  
  public void friendMovecluster(View v)
  {
    // The reply comes back as QueryCluserList, whose branch parses it and opens showClusterPicker.
    requester.queryClusterList();
  }
  
  public final void showClusterPicker()
  {
    try
    {
      // A friend with no customer number cannot be invited. This is checked before the cluster
      // list is looked at.
      if ((!custInfo.has("FRIENDCUSTNO")) || (StringUtils2.isEmpty(custInfo.getString("FRIENDCUSTNO"))))
      {
        showMessage("该用户尚未开户!");
        return;
      }
      if (clusterArray.length == 0)
      {
        showMessage("您还没有加入任何群");
        return;
      }
      String[] clusters = new String[clusterArray.length];
      for (int i = 0; i < clusterArray.length; i++)
      {
        clusters[i] = clusterArray[i][1];
      }
      optionsBuilder.setTitle("选择群");
      
      if (clusters.length == 0)
      {
        showMessage("没有可供选择加入的群");
        return;
      }
      // The chosen index goes to FriendDeleteConfirmListener with code 1.
      optionsBuilder.setItems(
        clusters, 
        new FriendDeleteConfirmListener(this,1)
        );
      optionsBuilder.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void friendSavecustom(View v)
  {
    try
    {
      if ((!custInfo.has("FRIENDCUSTNO")) || (StringUtils2.isEmpty(custInfo.getString("FRIENDCUSTNO"))))
      {
        showMessage("该用户尚未开户!");
        return;
      }
      String friendCustNo = custInfo.getString("FRIENDCUSTNO");
      // The name is FRIENDNAME, falling back to CUSTNAME, and is empty when neither exists.
      String friendName = custInfo.optString("FRIENDNAME", custInfo.optString("CUSTNAME"));
      try
      {
        requester.addCommonCustomer(friendCustNo, friendName, "");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  // Bottom sheet with the friend actions, created on first use
  public final void toggleMenuDialog()
  {
    // The sheet is built on first use and then reused, so each call only toggles whether it shows.
    if (progressDialog == null)
    {
      View contentView = getLayoutInflater().inflate(
        R.layout.view_custom_option_dailog, 
        null);
      
      progressDialog = new Dialog(
        this, 
        R.style.ActionSheetDialogStyle);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
      progressDialog.setContentView(contentView, new ViewGroup.LayoutParams(
        -1, -2));
      progressDialog.setOnKeyListener(new DialogKeyListener(this,4));
      Window window = progressDialog.getWindow();
      window.setWindowAnimations(R.style.BottomMenuAnimation);
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.x = 0;
      int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
      lp.y = screenHeight;
      lp.width = -1;
      lp.height = -2;
      progressDialog.onWindowAttributesChanged(lp);
      
      progressDialog.setCanceledOnTouchOutside(true);
    }
    if (progressDialog.isShowing())
    {
      progressDialog.dismiss();
    }
    else
    {
      progressDialog.show();
    }
  }
}
