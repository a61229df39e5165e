/*
 * Shows the shared AppHelper.moneyList as a choice list and pre-checks the entry equal to the
 * CURRENTMONEY extra. On a reply that passes isStatus1000Or1001, it returns the amount at
 * selectedIndex under SELECTMONEY with RESULT_OK and finishes. That key is the one the level-2
 * page reads for request code 0. A failing reply only shows the server's msg and leaves the page
 * open.
 */
package com.dorlero.mc_android.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.ListItemClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import zenlarix.ChoiceListAdapter;

import app.net.ApiResponse;

import app.api.CreditRequests;

import app.util2.AppHelper;
import app.util2.StringUtils2;
import app.util2.ResultCode;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 免确认受让金额选择页面
 */
public class NonConfirmTransfereeSelectMoneyRang extends BaseActivity{

    public ListView listView;
    public CreditRequests requester;
    /** 被选中金额的位置. */
    public int selectedIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_confirm_transferee_select_money_rang);

        /*** 标题栏 ***/
        TitleBarView titleBarView = (TitleBarView) this
                .findViewById(R.id.titleBar);
        titleBarView.setTitle("免确认受让金额");

        listView = (ListView) findViewById(R.id.ls_moneyrang);
        listView.setDivider(null);

        /*
         * 读取可选金额列表
		 */
        ArrayList<String> amountList = AppHelper.moneyList;
        ChoiceListAdapter adapter = new ChoiceListAdapter(this, amountList,
                5);
        listView.setAdapter(adapter);

        requester = new CreditRequests(this, 23);

        // 列表项点击处理
        listView.setOnItemClickListener(new ListItemClickListener(20, this));

        /*
         * 根据当前的值判断是否选中
		 */
        // 当前的值
        String currentRang = getIntent().getStringExtra("CURRENTMONEY");
        // The emptiness check uses the trimmed value, but indexOf compares the untrimmed one. An
        // empty, blank or unlisted value falls back to position 0; for example, "200" with the
        // default list checks "50".
        int selctedPosition = -1;
        if (!StringUtils2.isEmpty(currentRang.trim())) {
            selctedPosition = amountList.indexOf(currentRang);
        }

        if (selctedPosition == -1) {// 没有
            selctedPosition = 0;
        }
        listView.setItemChecked(selctedPosition, true);
    }

    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if (object instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) object;
                JSONObject p = response.body;
                // Any other status sends nothing back, so the caller's limit stays as it was.
                if (ApiResponse.isStatus1000Or1001(p)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SELECTMONEY",
                            AppHelper.moneyList.get(selectedIndex));
                    // Adds the bundle to the intent that launched this page and returns that same
                    // intent as the result.
                    Intent intent = getIntent().putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showMessage(p.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
