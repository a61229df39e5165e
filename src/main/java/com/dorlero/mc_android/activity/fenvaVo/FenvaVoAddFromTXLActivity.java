/*
 * Lists address-book contacts through a MultiTypeListAdapter3 bound to contactList. onCreate shows
 * a progress message and posts TaskRunnable(3, this) to start loading. handleResponse then
 * refreshes the list and closes the progress bar. The static needReload flag lets a return to this
 * screen start one more load, and it is cleared in onCreate and on every restart.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.MultiTypeListAdapter3;
import app.callback2.TaskRunnable;
import app.util2.ResultCode;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class FenvaVoAddFromTXLActivity extends BaseActivity {
    /**
     * This is checked only in onRestart and is reset to false there whether or not a reload ran.
     */
    public static boolean needReload;
    /**
     * The adapter holds this same list, so notifyDataSetChanged in handleResponse shows whatever
     * has been added to it.
     */
    public final ArrayList contactList = new ArrayList<>();
    public final HashMap contactMap;
    public MultiTypeListAdapter3 adapter;
    public ListView listView;
    public ArrayList selectedItems;
    public JSONArray dataArray;

    public FenvaVoAddFromTXLActivity() {
        new ArrayList<>();
        contactMap = new HashMap<>();
        adapter = null;
        listView = null;
        selectedItems = null;
        dataArray = null;
    }

    @Override
    public final void handleResponse(Object responseData, ResultCode resultCode) {
        // responseData and resultCode are ignored, and the adapter must already exist, which
        // onCreate ensures.
        adapter.notifyDataSetChanged();
        sendHandlerMessage("", ResultCode.CLOSE_PROGRESS_BAR);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenvavo_addfromtxl);
        needReload = false;
        ((TitleBarView) findViewById(R.id.titlebar)).setTitle("从通讯录添加好友");
        listView = (ListView) findViewById(R.id.listView);
        MultiTypeListAdapter3 adapter = new MultiTypeListAdapter3(this, 0, contactList, 2);
        adapter.activity = this;
        this.adapter = adapter;
        listView.setAdapter(adapter);
        TextView tvCount = (TextView) findViewById(R.id.selectedCount);
        Handler handler = new Handler();
        sendHandlerMessage("正在请求加载通讯录...请稍候", ResultCode.SHOW_PROGRESS_BAR);
        // The load is queued on the decor view, so it runs on a later pass of the main thread,
        // after the progress message has been sent.
        getWindow().getDecorView().post(new TaskRunnable(3, this));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (needReload) {
            sendHandlerMessage("正在请求加载通讯录...请稍候", ResultCode.SHOW_PROGRESS_BAR);
            getWindow().getDecorView().post(new TaskRunnable(3, this));
        }
        needReload = false;
    }
}
