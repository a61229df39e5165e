package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.adapter.MultiTypeListAdapter2;
import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.callback2.ViewCallbackHub;
import app.fenvavo.click.ClusterNameClickListener;
import eventbus.EventBusChannel;
import eventbus.EventBusHolder;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.jeremyliao.livedatabus.liveevent.c_2;

import ui.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FenvaVoClusterActivity extends BaseListActivity {
    public static int restartAction;
    public CreditRequests clusterRequests = null;
    public CreditRequests messageRequests = null;
    public String clusterId = null;
    public final HashMap editedCluster = new HashMap<>();
    public final ViewCallbackHub viewCallback;

    public FenvaVoClusterActivity() {
        new JSONObject();
        viewCallback = new ViewCallbackHub(13, this);
    }

    @Override
    public final void handleResponse(Object responseData, ResultCode resultCode) {
        ArrayList list = dataList;
        try {
            if (responseData instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) responseData;
                String message = apiResponse.message;
                JSONObject jsonObject = apiResponse.body;
                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    if ("CustFirendBusiness.QueryCluserList".equals(message)) {
                        if (jsonObject.isNull("result")) {
                            return;
                        }
                        JSONObject result = jsonObject.getJSONObject("result");
                        String sharedPrefsKey = androidx.media.UserSession.getInstance().getCustId() + "Cluster_DATA";
                        String pendingText = AppHelper.pendingText;
                        getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0).edit()
                                .putString(sharedPrefsKey, result.toString()).commit();
                        handleResponse(apiResponse);
                        messageRequests.queryMessageNum(1, "3");
                    } else if ("CommonBusiness.queryAllSystemMsg".equals(message)) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONArray dataArray = new JSONArray();
                        for (int mapCount = 0; mapCount < list.size(); mapCount++) {
                            Map map = (Map) list.get(mapCount);
                            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                            map.put("MSGCOUNT", "0");
                        }
                        if (!result.isNull("dataList"))
                            dataArray = result.getJSONArray("dataList");
                        for (int mapCount = 0; mapCount < dataArray.length(); mapCount++) {
                            JSONObject msgItem = dataArray.getJSONObject(mapCount);
                            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                            Object msgSource = msgItem.get("MSGSOURCE");
                            String msgFrom = msgItem.getString("MSGFROM");
                            String msgCount = msgItem.getString("MSGCOUNT");
                            if ("2".equals(msgSource) && msgFrom != null) {
                                for (int j = 0; j < list.size(); j++) {
                                    Map clusterMap = (Map) list.get(j);
                                    boolean hideInRow = MultiTypeListAdapter3.hideAddButton;
                                    if (msgFrom.equals(String.valueOf(clusterMap.get("ID")))) {
                                        boolean hideOnMatch = MultiTypeListAdapter3.hideAddButton;
                                        clusterMap.put("MSGCOUNT", msgCount);
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if ("CustFirendBusiness.CreateFenvaVoCluser".equals(message)) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        reload();
                    }
                    if ("CustFirendBusiness.EXITCLUSTER".equals(message)) {
                        updateClusterList(1);
                    }
                    if ("CustFirendBusiness.ACT_EditFenvaVoCluser".equals(message)) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        updateClusterList(0);
                    }
                    if ("CustFirendBusiness.dismissCluster".equals(message)) {
                        updateClusterList(1);
                        HashMap hashMap = new HashMap<>();
                        int typeCount = MultiTypeListAdapter2.itemType;
                        hashMap.put("MSGFROM", clusterId);
                        hashMap.put("MSGSOURCE", "2");
                        removeReadMessage(hashMap);
                        return;
                    }
                } else if ("CustFirendBusiness.QueryCluserList".equals(message)) {
                    showMessage(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ArrayAdapter createAdapter() {
        MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this, 0, dataList, 3);
        adapter.activity = this;
        return adapter;
    }

    @Override
    public final void beforeInitView() {
        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
        TextUtil.addKeys(fieldNames, "CLUSTERFRIENDCOUNT", "ID", "NAME", "REMARK");
        TextUtil.addKeys(fieldNames, "CREATECUSTID", "QLOGO", "SHOWNAME", "MEMBERS");
    }

    @Override
    public final void loadData() {
        clusterRequests.queryClusterList();
    }

    public final boolean isClusterNameDuplicate(String clusterId, String clusterName) {
        if (!StringUtils2.isNotEmpty(clusterId) || !clusterId.equals(clusterName)) {
            ArrayList list = dataList;
            for (int j = 0; j < list.size(); j++) {
                Map map = (Map) list.get(j);
                boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                if (String.valueOf(map.get("CREATECUSTID")).equals(androidx.media.UserSession.getInstance().getCustId())
                        && String.valueOf(map.get("NAME")).equals(clusterName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void updateClusterList(int type) {
        ArrayList list = dataList;
        if (type == 0) {
            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
            HashMap clusterInfo = this.editedCluster;
            String editedId = (String) clusterInfo.get("ID");
            if (editedId != null) {
                for (int i = 0; i < list.size(); i++) {
                    Map clusterMap = (Map) list.get(i);
                    boolean hideInRow = MultiTypeListAdapter3.hideAddButton;
                    if (String.valueOf(clusterMap.get("ID")).equals(editedId)) {
                        clusterMap.putAll(clusterInfo);
                    }
                }
                this.adapter.notifyDataSetChanged();
                return;
            }
        } else if (type == 1 && clusterId != null) {
            Iterator it = list.iterator();

            while (it.hasNext()){
                Map clusterMap = (Map) it.next();
                boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                if (String.valueOf(clusterMap.get("ID")).equals(clusterId))
                    it.remove();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clusterRequests = new CreditRequests(this, 8);
        messageRequests = new CreditRequests(this, 0);
        ((TitleBarView) findViewById(R.id.titlebar)).setTitle("群");
        applyThemeColor();
        View header = getLayoutInflater().inflate(R.layout.element_fenvavo_cluster_list_header, null);
        setTopView(header);
        header.findViewById(R.id.newCluster).setOnClickListener(new ClusterNameClickListener(this, 0));
        EventBusChannel channel = EventBusHolder.instance.getChannel(AppHelper.exitClusterKey);
        ((c_2) channel).d(viewCallback);
        loadData();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusChannel channel = EventBusHolder.instance.getChannel(AppHelper.exitClusterKey);
        ((c_2) channel).e(viewCallback);
    }


    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int index = position - 1;
        ArrayList list = dataList;
        if (index >= list.size()) return;
        Intent intent = new Intent();
        Map data = (Map) list.get(index);
        data.put("QUERYFROMTYPE", "2");
        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
        String countStr = (String) data.get("MSGCOUNT");
        DecimalFormat decimalFormat = StringUtils2.decimalFormat2;
        long parsedValue = 0L;
        try {
            parsedValue = Long.parseLong(countStr);
        } catch (Exception e) {
        }
        if (parsedValue > 0L) {
            FenvaVoActivity.restartState = 1;
        }
        intent.putExtra("data", StringUtils2.toJson(data));
        intent.setClass(this, FenvaVoChatActivity.class);
        startActivityForResult(intent, AppHelper.code1002);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        int action = restartAction;
        if (action == 1) {
            loadData();
            restartAction = 0;
            return;
        }
        if (action == 2) {
            messageRequests.queryMessageNum(1, "3");
            restartAction = 0;
        }
    }
}
