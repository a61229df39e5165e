/*
 * Shows a paged list of the current user's past transfer orders and opens the order detail screen
 * for a tapped row. beforeInitView adds the row keys to the inherited fieldNames list. loadData
 * requests the current page with 10 rows for the logged-in customer. handleResponse forwards only
 * the replies to that request to the base class's one-argument handleResponse. onItemClick copies
 * one row's values into intent extras, under the names HistoryOrderDetailActivity reads.
 */
package com.dorlero.mc_android.activity.touZiXinXi;

import ui.TextUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.MapListAdapter;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史受让记录列表
 */
public class HistoryOrderListActivity extends BaseListActivity {

  public CreditRequests creditRequests = null;

  @Override
  public final void beforeInitView() {
    // These keys are added to the inherited fieldNames list in this order.
    TextUtil.addAll(fieldNames, "ID", "CRDID", "CRDCODE", "CRDNUMBER");
    TextUtil.addAll(fieldNames, "PRICE", "ORDERDATE", "ORDERSTATUS", "ORDERNO");
    TextUtil.addAll(fieldNames, "SELLMOBILE", "SELLCUSTNAME", "SELLMOBILE", "PAYDUEDATE");
    TextUtil.addAll(fieldNames, "INTEREST", "RATE", "FEE", "FEEPAYER");
    fieldNames.add("STTLTYPE");
  }

  @Override
  public final ArrayAdapter createAdapter() {
    listView.setDivider(null);
    // The adapter is built over the inherited dataList, the same list that onItemClick indexes
    // into.
    ArrayAdapter adapter = new MapListAdapter(this, 0, dataList, 7);
    return adapter;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applyThemeColor();
    TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
    titleBarView.setTitle("受让记录");
    loadData();
  }

  @Override
  public final void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
    // The click position is shifted down by one before indexing dataList, so click position 1 maps
    // to the first data row.
    index = index - 1;
    // A key missing from the row is passed on as an empty string.
    String id = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("ID"));
    String crdCode = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("CRDCODE"));
    String crdNumber = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("CRDNUMBER"));
    String price = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("PRICE"));
    String orderDate = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("ORDERDATE"));
    String orderStatus = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("ORDERSTATUS"));
    // The row's SELLMOBILE is sent as the extra SELLCUSTMOBILE, and RATE is sent as YEARRATE, the
    // names the detail screen reads.
    String sellCustMobile = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("SELLMOBILE"));
    String orderNo = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("ORDERNO"));
    String sellCustName = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("SELLCUSTNAME"));
    String payDueDate = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("PAYDUEDATE"));
    String interest = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("INTEREST"));
    String rate = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("RATE"));

    Intent intent = new Intent(this, HistoryOrderDetailActivity.class);
    intent.putExtra("ID", id);
    intent.putExtra("CRDCODE", crdCode);
    intent.putExtra("CRDNUMBER", crdNumber);
    intent.putExtra("PRICE", price);
    intent.putExtra("ORDERDATE", orderDate);
    intent.putExtra("ORDERSTATUS", orderStatus);
    intent.putExtra("ORDERNO", orderNo);
    intent.putExtra("SELLCUSTMOBILE", sellCustMobile);
    intent.putExtra("SELLCUSTNAME", sellCustName);
    intent.putExtra("PAYDUEDATE", payDueDate);
    intent.putExtra("INTEREST", interest);
    intent.putExtra("YEARRATE", rate);

    // FEE, FEEPAYER and STTLTYPE drive the fee row on the detail screen. An empty FEE hides that
    // row.
    String fee = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("FEE"));
    intent.putExtra("FEE", fee);
    String feePayer = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("FEEPAYER"));
    intent.putExtra("FEEPAYER", feePayer);
    String sttlType = StringUtils2.nullToEmpty(((Map) dataList.get(index)).get("STTLTYPE"));
    intent.putExtra("STTLTYPE", sttlType);

    startActivity(intent);
  }

  @Override
  public final void loadData() {
    try {
      // A new CreditRequests is created for every page load.
      creditRequests = new CreditRequests(this, 24);
      String custId = androidx.media.UserSession.getInstance().getCustId();
      JSONObject params = new JSONObject();
      // page is the inherited page counter, and SHOWCOUNT asks for 10 rows per request.
      params.put("CURRENTPAGE", page);
      params.put("SHOWCOUNT", 10);
      params.put("CUSTID", custId);
      creditRequests.send(params, ApiUrls.lookupCode("URL_queryHistoryOrderList"),
        "TouziXinXiBusiness.queryHistoryOrderList", false, false, false, false, false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void handleResponse(Object obj, ResultCode code) {
    try {
      if (obj instanceof ApiResponse) {
        ApiResponse resp = (ApiResponse) obj;
        // Replies with any other tag, and objects that are not an ApiResponse, are ignored.
        if ("TouziXinXiBusiness.queryHistoryOrderList".equals(resp.message)) {
          this.handleResponse(resp);
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
