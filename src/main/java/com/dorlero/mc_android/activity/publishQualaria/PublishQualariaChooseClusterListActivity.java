/*
 * Lets the user pick which groups a credit transfer is pushed to, then runs the publish flow. The
 * publish fields arrive through the static selectedParams map, and the static needRefresh flag
 * asks onRestart to reload the group list. All replies go through handleResponse and are told
 * apart by message. A group-list reply refills the list. A successful trade-password check calls
 * submitPublish, and a successful publish shows a success popup that opens
 * TransferableCrdListActivity and closes this screen. submitPublish uses clusterLoader, which
 * loadClusterList creates in onCreate.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import common.client.app.adapter.ClusterAdapter;
import com.dorlero.mc_android.view.BackClickListener;
import common.client.app.listener.cession.SubmitClickListener;
import app.api.RequestSender;
import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.StringUtils2;
import lib.mc.app.util.DialogHelper;
import app.util2.ResultCode;
import util.UrlConfig;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishQualariaChooseClusterListActivity extends BaseActivity {
    /**
     * A static map shared with other screens. submitPublish reads its CRDCODE, CRDID, ORGID,
     * PLANTRANSAMOUNT, PLANTRANSMONEY, TRADEREMARK, ENDDATE, ISPUBLIC, PUBLISHCUSTNO, ARRGROUPID
     * and TRANSFERORACCOUNTID entries.
     */
    public static Map<String, Object> selectedParams = new HashMap<String, Object>();
    /**
     * When this flag is set, the next onRestart reloads the list and resets the flag to false.
     */
    public static boolean needRefresh = false;

    public Dialog progressDialog;
    public List<Map<String, Object>> clusterList = new ArrayList<Map<String, Object>>();
    public ClusterAdapter clusterAdapter = null;
    public CreditRequests clusterLoader = null;
    public ListView clusterListView = null;
    public String searchKeyword = "";

    @Override
    public void handleResponse(Object resObj, ResultCode mode) {
        try {
            if (resObj instanceof ApiResponse) {
                // Any ApiResponse closes the progress dialog first, whatever its status or
                // message.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ApiResponse response = (ApiResponse) resObj;
                JSONObject root = response.body;
                // Only responses with a status of 1000 or 1001 reach the message dispatch. Any
                // other status shows the server's "msg" in a dialog.
                if (ApiResponse.isStatus1000Or1001(root)) {
                    if ("PublishQualariaBusiness.queryChooseClusterList".equals(response.message)) {
                        onClusterListLoaded(response);
                    } else {
                        // A successful password check moves straight on to the publish request.
                        if ("PublishQualariaBusiness.checkTrandePwdBeforePublishQualaria".equals(response.message)) {
                            submitPublish();
                        } else if ("PublishQualariaBusiness.PublishCreditQualariaInfo".equals(response.message)) {
                            // Shows the "credit transfer information published" popup. Pressing
                            // its button opens the transferable-credit list and finishes this
                            // screen.
                            showPopupMessage("债权转让信息发布成功", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setClass(PublishQualariaChooseClusterListActivity.this, TransferableCrdListActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    }
                } else {
                    sendHandlerMessage(root.getString("msg"), ResultCode.SHOW_DIALOG);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void toggleItemSelect(int postion, Map<String, Object> item) {
        // ISSELECT is stored as the string "true" or "false". A value of "true" flips to "false",
        // while a missing key or any other value becomes "true". A non-String value throws
        // ClassCastException.
        if (item.containsKey("ISSELECT") && ((String) item.get("ISSELECT")).equals("true")) {
            item.put("ISSELECT", "false");
        } else {
            item.put("ISSELECT", "true");
        }
    }

    public void onClusterListLoaded(ApiResponse response) {
        try {

            JSONObject root = response.body;
            // The status is checked again here, so the list is never touched for a failed reply.
            if (ApiResponse.isStatus1000Or1001(root)) {

                JSONObject resultObj = root.getJSONObject("result");

                // isNull is true both for a missing key and for a JSON null, so either case leaves
                // an empty array and an empty list.
                JSONArray dataList = new JSONArray();


                if (!resultObj.isNull("dataList")) {
                    dataList = resultObj.getJSONArray("dataList");
                }

                // The list is cleared and refilled in place because the adapter holds this same
                // list object.
                clusterList.clear();
                clusterList.addAll(StringUtils2.toMapList(dataList));
                clusterAdapter.notifyDataSetChanged();

                DialogHelper.refreshListView(clusterListView);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Each entry is cast to String, and ENDDATE is read through toString. These reads sit outside
     * the try, so a missing ENDDATE or a non-String value throws to the caller, where
     * handleResponse catches and prints it.
     */
    public final void submitPublish() {
        String CRDCODE = (String) selectedParams.get("CRDCODE");
        String CRDID = (String) selectedParams.get("CRDID");
        String ORGID = (String) selectedParams.get("ORGID");
        String PLANTRANSAMOUNT = (String) selectedParams.get("PLANTRANSAMOUNT");
        String PLANTRANSMONEY = (String) selectedParams.get("PLANTRANSMONEY");
        String TRADEREMARK = (String) selectedParams.get("TRADEREMARK");
        String endDate = selectedParams.get("ENDDATE").toString();
        String ISPUBLIC = (String) selectedParams.get("ISPUBLIC");
        String PUBLISHCUSTNO = (String) selectedParams.get("PUBLISHCUSTNO");
        String ARRGROUPID = (String) selectedParams.get("ARRGROUPID");
        String TRANSFERORACCOUNTID = (String) selectedParams.get("TRANSFERORACCOUNTID");

        try {
            // The order of the arguments matters: TRANSFERORACCOUNTID comes before ARRGROUPID. A
            // failure while sending shows a generic "unknown error" dialog.
            clusterLoader.publishCreditQualariaInfo(CRDCODE, CRDID, ORGID, PLANTRANSAMOUNT,
                    PLANTRANSMONEY, TRADEREMARK, endDate, ISPUBLIC,
                    PUBLISHCUSTNO, TRANSFERORACCOUNTID, ARRGROUPID);
        } catch (Exception ex) {
            sendHandlerMessage("出现未知错误!", ResultCode.SHOW_DIALOG);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_choose_cluster_list);
        super.onCreate(savedInstanceState);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择推送的群");
        // The right button reads "主页" and uses a BackClickListener built with mode 3.
        titleBar.setRightButton("主页", new BackClickListener(this, 3));

        clusterListView = (ListView) findViewById(R.id.cluster_listview);
        clusterAdapter = new ClusterAdapter(this, clusterList);
        clusterListView.setAdapter(clusterAdapter);
        clusterListView.setDivider(null);

        // The submit button's listener receives this activity.
        findViewById(R.id.submitButton).setOnClickListener(new SubmitClickListener(this));
        //获取群列表数据
        loadClusterList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The reload happens only once for each time needRefresh is set.
        if (needRefresh) {
            loadClusterList();
            needRefresh = false;
        }
    }

    public void loadClusterList() {
        // A new loader replaces the previous one on every load, and submitPublish uses the latest.
        // The reply comes back under the queryChooseClusterList message.
        this.clusterLoader = new CreditRequests(this, 0);
        this.clusterLoader.sendRequest(
                new JSONObject(),
                UrlConfig.getUrl("URL_QueryClusterList"),
                "PublishQualariaBusiness.queryChooseClusterList",
                false, false, false, true);
    }
}
