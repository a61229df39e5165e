/*
 * Lists financial institutions in a paged list built on BaseListActivity, with a search bar and a
 * two-tab bar for banks and small-loan companies stacked above it. onCreate builds these views and
 * calls loadData, and onStart calls reload each time the screen becomes visible. loadData sends
 * the current search text, the page, AppConstants.PAGE_SIZE and financeOrgType through a fresh
 * HttpRequester. handleResponse passes the matching reply on to the list's one-argument handler.
 * Tapping a row opens FinanceOrgDetailActivity with that row's map, and the title bar button opens
 * MyLoanApplyListActivity.
 */
package com.dorlero.mc_android.activity.financeOrg;

import com.dorlero.mc_android.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.ChangeViewBar;
import com.dorlero.mc_android.view.SearchBarBtnView;
import com.dorlero.mc_android.view.TitleBarView;

import app.client.core.adapter.FinanceOrgAdapter;
import app.client.core.business.HttpRequester;
import app.client.core.listener.financeorg.LeftTabClickListener;
import app.client.core.listener.financeorg.MyLoanApplyClickListener;
import app.client.core.listener.financeorg.RightTabClickListener;
import app.client.core.listener.financeorg.SearchInputListener;
import app.net.ApiResponse;
import androidx.media.UserSession;
import shared.client.core.util.AppConstants;
import app.util2.ResultCode;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;

/**
 * <p>金融机构列表</p>
 */
public class FinanceOrgActivity extends BaseListActivity {

    /**
     * 银行tab和公司tab
     */
    public ChangeViewBar changeViewBar = null;
    /**
     * 从后台获取数据
     */
    public HttpRequester financeOrgRequester = null;
    public SearchBarBtnView searchBar = null;
    /**
     * 我的贷款申请按钮
     */
    public Button myLoanApplyButton = null;
    /**
     * 金融机构类型
     */
    public String financeOrgType = "300";
    /**
     * 搜索文字
     */
    public String searchText = "";


    /**
     * 打开我的金融申请列表
     */
    public static void openMyLoanApply(final FinanceOrgActivity that) {
        // Static so a listener given this activity can call it. This screen is not finished and
        // stays open underneath.
        Intent intent = new Intent();
        intent.setClass(that, MyLoanApplyListActivity.class);
        that.startActivity(intent);
    }
    
    /**
     * 处理后台HttpRequester返回的请求
     *
     */
    @Override
    public void handleResponse(Object resultObj, ResultCode mode) {
        ApiResponse response;
        try {
            if (resultObj instanceof ApiResponse) {
                response = (ApiResponse) resultObj;
                // Only list replies reach the one-argument handleResponse overload. Any other
                // message is dropped, and any exception is dropped after its stack trace is
                // printed.
                if ("FinanceOrgBusiness.getFinanceOrgList".equals(response.message)) {
                    handleResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置BaseListAtivity中listView
        this.initView();
        
        //获取titleBar
        TitleBarView view = (TitleBarView) findViewById(R.id.titleBar);
        view.setTitle("金融机构");
        view.setBackButton("返回", this);
        myLoanApplyButton = (Button) view.findViewById(R.id.btn_titlebar_right);
        myLoanApplyButton.setText("我的贷款申请");
        myLoanApplyButton.setVisibility(View.VISIBLE);
        myLoanApplyButton.setOnClickListener(
            new MyLoanApplyClickListener(this)
        );
        //设置搜索相关
        this.searchBar=new SearchBarBtnView(this);
        this.setTopView(searchBar);
        this.searchBar.setInputText(new SearchInputListener(this));
        
        //设置银行和金融按钮
        this.changeViewBar = new ChangeViewBar(this);
        this.changeViewBar.leftButton.setText("银行");
        this.changeViewBar.rightButton.setText("小额贷款公司");
        
        // The search bar is added first and the tab bar second, and the left bank tab starts out
        // selected.
        this.setTopView(changeViewBar);
        this.changeViewBar.setLeftSelect(true);
        changeViewBar.setLeftBtnOnclickListener(new LeftTabClickListener(this));
        changeViewBar.setRightBtnOnclickListener(new RightTabClickListener(this));
        //加载listView
        this.loadData();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, FinanceOrgDetailActivity.class);
        // The list position is one ahead of dataList, so tapping position 1 sends dataList entry
        // 0. The map is passed as Serializable, and FinanceOrgDetailActivity reads TEL, ORG_ID,
        // ORG_NAME, FAX, ADDRESS and DESCRIPTION from it.
        intent.putExtra("financeOrg", (Serializable)this.dataList.get(position - 1));
        this.startActivity(intent);
    }
    
    /**
     * 
     * 监听物理返回按钮
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back opens HomeActivity and finishes this screen, then still passes the event to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            this.startActivity(intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onStart() {
		super.onStart();
		// onCreate has already called loadData, so on first launch reload follows that load
		// straight away. Later starts, such as coming back from the detail screen, refresh the
		// list as well.
		reload();
	}
	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		listView.setDivider(null);
		UserSession.getInstance().getCustName();
		UserSession.getInstance().getMobile();
		return new FinanceOrgAdapter(this, dataList);
	}

	@Override
	public void beforeInitView() {

		// These are the adapter keys for this list, and they include every key
		// FinanceOrgDetailActivity reads from the row map.
		fieldNames.add(FinanceOrgAdapter.ORG_ID);
		fieldNames.add(FinanceOrgAdapter.ORG_NAME);
		fieldNames.add(FinanceOrgAdapter.TEL);
		fieldNames.add(FinanceOrgAdapter.MOBILE);
		fieldNames.add(FinanceOrgAdapter.IS_FIRST);
		fieldNames.add(FinanceOrgAdapter.STATE);
		fieldNames.add(FinanceOrgAdapter.FAX);
		fieldNames.add(FinanceOrgAdapter.ADDRESS);
		fieldNames.add(FinanceOrgAdapter.DESCRIPTION);
		
	}


	@Override
	public void loadData() {
		// The search text is read anew on every load, so paging and reloads keep the current
		// filter. A JSONException is printed and nothing else happens.
		searchText = searchBar.getSeachTextviewText();
		financeOrgRequester = new HttpRequester(this);
		try {
			financeOrgRequester.queryList(searchText, page, AppConstants.PAGE_SIZE,financeOrgType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
}
