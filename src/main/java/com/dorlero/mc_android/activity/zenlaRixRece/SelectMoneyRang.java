/*
 * Lets the user pick a per-transaction amount from one of two shared cached lists and hands the
 * pick back to the calling screen. The FROM extra chooses the list, AppHelper.cacheList2 for the
 * receive type and cacheList1 for the transfer type, both in onCreate and in getRangByIndex, so
 * the two places must agree. On a success reply from business, the entry at selectedIndex is
 * returned under RANG with RESULT_OK and the screen finishes.
 */
package com.dorlero.mc_android.activity.zenlaRixRece;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.ListItemClickListener;

import app.api.CreditRequests;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.ArrayList;

import org.json.JSONObject;

import zenlarix.ChoiceListAdapter;

public class SelectMoneyRang extends BaseActivity{
    public ListView rangList;
    /**
     * Index into the active list that handleResponse returns; starts at 0.
     */
    public int selectedIndex = 0;

    public String fromType = "";

    public CreditRequests business;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money_rang);

        fromType = getIntent().getStringExtra("FROM");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.layout_title);
        titleBar.setTitle("免密金额");

        rangList = (ListView) findViewById(R.id.money_range_list);
        ArrayList data = null;
        // FROM must be present, since equals is called on it; for any other value data stays null
        // and the adapter gets no list.
        if (fromType.equals(AppHelper.smallReceiveType)){
            data = AppHelper.cacheList2;
        }else if(fromType.equals(AppHelper.smallTransferType)){
            data = AppHelper.cacheList1;
        }

        ChoiceListAdapter adapter = new ChoiceListAdapter(SelectMoneyRang.this,data,0);
        rangList.setAdapter(adapter);
        rangList.setDivider(null);

        business = new CreditRequests(this,23);

        rangList.setOnItemClickListener(new ListItemClickListener(11,SelectMoneyRang.this));

        String currRang = getIntent().getStringExtra("CURRRANG");

        //获得当前金额的index
        int currIndex = -1;
        // CURRRANG must also be present, because it is trimmed before the emptiness check.
        if(!StringUtils2.isEmpty(currRang.trim())){
            if (fromType.equals(AppHelper.smallReceiveType)){
                currIndex = AppHelper.cacheList2.indexOf(currRang);
            }else if(fromType.equals(AppHelper.smallTransferType)){
                currIndex = AppHelper.cacheList1.indexOf(currRang);
            }
        }

        // An empty or unknown current amount checks the first row; e.g. CURRRANG "2000" in a list
        // 500, 1000, 2000 gives indexOf 2 and checks the third row.
        if (currIndex == -1){
            currIndex = 0;
        }

        rangList.setItemChecked(currIndex,true);

    }

    /**
     * Returns "" for an unknown type; an index beyond the list throws IndexOutOfBoundsException.
     */
    public final String getRangByIndex(int index) {
        if (fromType.equals(AppHelper.smallReceiveType)){
            return (String) AppHelper.cacheList2.get(index);
        }else if(fromType.equals(AppHelper.smallTransferType)){
            return (String) AppHelper.cacheList1.get(index);
        }
        return "";
    }

    @Override
    public final void handleResponse(Object result, ResultCode resultCode) {
        try {
            if (result instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) result;
                JSONObject resultJson = response.body;
                // Any success reply, whatever its message, ends the screen with the selected
                // amount; exceptions are only printed.
                if (ApiResponse.isStatus1000Or1001(resultJson)) {
                    JSONObject result2 = resultJson.getJSONObject("result");
                    Bundle bundle = new Bundle();
                    bundle.putString("RANG",getRangByIndex(selectedIndex));
                    Intent intent = getIntent();
                    // The amount rides on the original intent; ZenlaRixReceSettingActivity reads
                    // RANG when the request code is 0 and the result is RESULT_OK.
                    setResult(Activity.RESULT_OK, intent.putExtras(bundle));
                    finish();
                } else {
                    showMessage(resultJson.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
