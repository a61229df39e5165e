/*
 * Shows the friends a credit transfer can be pushed to, in two tabs: all friends and frequent
 * customers. onCreate reads the TRANSFERCRD map from the intent, builds the tab bar and binds
 * friendList5 to friendAdapter, then asks CreditRequests for the friend list. The reply comes back
 * through handleResponse, which picks a loader by the response's message. Each loader refills the
 * final list the adapter holds and then notifies the adapter. Tab clicks, item clicks and the
 * confirm button go to external listeners, each set up with its own numeric code.
 */
package com.dorlero.mc_android.activity.publishQualaria;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.ListItemClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ChangeViewBar;
import com.dorlero.mc_android.view.TitleBarView;

import transfer.PushFriendClickListener;

import java.util.ArrayList;
import java.util.Map;

import app.adapter.ContactListAdapter;
import app.adapter.MultiTypeListAdapter2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;

import app.net.ApiResponse;

import app.util2.StringUtils2;
import app.util2.ResultCode;

/**
 * 发行债权自动推送选择推送好友界面
 */
public class TransferCrdPushFriend extends BaseActivity {
	public ListView listView = null;//listView
	public ChangeViewBar tabBar=null;//切换UI
	public MultiTypeListAdapter2 friendAdapter= null;//所有好友adapter
	public ContactListAdapter contactAdapter= null;//常用客户adapter
	/**
	 * Both data lists are final and the adapters keep these references, so the loaders clear and
	 * refill them in place and never reassign them.
	 */
	public final ArrayList friendList5= new ArrayList();//所有好友dataList
	public final ArrayList customerList = new ArrayList();//常用客户dataList
	/**
	 * Stays null until a reply that contains FRIENDLIST arrives, and after that holds only the
	 * friends that passed the filter in loadFriendList.
	 */
	public ArrayList passedFriendList= null;//已通过的好友List
	public ArrayList favoriteList= null;//常用客户List
	public Button confirmButton=null;
	public Map transferCrdInfo =null;
	public LinearLayout tabContainer=null;
	public int selectedIndex=0;

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.transfer_crd_push_friend);
		TitleBarView tv=(TitleBarView)this.findViewById(R.id.titleBar);
		tv.setTitle("选择推送的好友");
		confirmButton=(Button)this.findViewById(R.id.btn_next);
		tabContainer=findViewById(R.id.base_list_top);
		// The map carried over from the previous screen; the cast means the extra must be a Map or
		// onCreate throws.
		transferCrdInfo=(Map) getIntent().getSerializableExtra("TRANSFERCRD");
		tabBar = new ChangeViewBar(this);
		tabBar.leftView.setText("所有好友");
		tabBar.rightView.setText("常用客户");
		tabContainer.addView(tabBar);
		tabBar.setLeftSelect(true);
		// Tabs and confirm share one listener class and are told apart by the code: 0 left tab, 1
		// right tab, 2 confirm.
		tabBar.setLeftBtnOnclickListener(new PushFriendClickListener(this,0));
		tabBar.setRightBtnOnclickListener(new PushFriendClickListener(this,1));

		listView=(ListView)this.findViewById(R.id.listView);
		friendAdapter= new MultiTypeListAdapter2(this, friendList5);
		listView.setAdapter(friendAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(5,this));

		//查询所有好友列表
		CreditRequests business = new CreditRequests(this, 8);
		// If building the request throws a JSONException, it is only printed and the list stays
		// empty.
		try {
			business.queryFenvaVoFriends();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		confirmButton.setOnClickListener(new PushFriendClickListener(this,2));
	}

	@Override
	public final void handleResponse(Object o, ResultCode resCode) {
		try {
			if (o instanceof ApiResponse){
				ApiResponse response=(ApiResponse)o;
				JSONObject body=response.body;
				// The message names the server call that produced the reply; the two checks are
				// independent and can't both match.
				if ("CustFirendBusiness.QueryCustFirendFriendList".equals(response.message)){
					loadFriendList(body);
				}
				if("MyCustFavoriteBusiness.queryFavoriteList".equals(response.message)){
					loadFavoriteList(body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 常用客户数据处理
	 *
	 */
	public final void loadFavoriteList(JSONObject responseObject) {
		try {
			JSONObject result = responseObject.getJSONObject("result");
			favoriteList = StringUtils2.jsonArrayToList(result.getJSONArray("dataList"));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// If parsing failed on the first reply, favoriteList is still null, size() throws and the
		// exception is caught here, which leaves customerList cleared and empty.
		try {
            customerList.clear();
			for (int i = 0; i < favoriteList.size(); i++){
                customerList.add((Map) favoriteList.get(i));
            }
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		contactAdapter.notifyDataSetChanged();
	}


	/**
	 * 所有好友数据处理
	 *
	 */
	public final void loadFriendList(JSONObject result) {
		try {
			JSONObject json=result.getJSONObject("result");
			// isNull is true when the key is missing or set to JSON null; passedFriendList then
			// keeps its earlier value, which is null on the first load.
			if (!json.isNull("FRIENDLIST")){//判断是否有所有好友
				JSONArray friendsArr	= json.getJSONArray("FRIENDLIST");
				JSONArray passedfriendsArr= new JSONArray();

				for (int i = 0; i < friendsArr.length(); i++) {//过滤未通过的好友
                    String FRIENDCUSTID = friendsArr.getJSONObject(i).optString("FRIENDCUSTID");
                    String ISPASSED = friendsArr.getJSONObject(i).optString("ISPASSED");
					// A friend is kept only if FRIENDCUSTID is non-empty and ISPASSED is exactly
					// "1". optString returns "" for missing keys, so {FRIENDCUSTID:"A"} with no
					// ISPASSED is dropped.
					boolean canPush =StringUtils2.isNotEmpty(FRIENDCUSTID )&&"1".equals(ISPASSED);
					if (canPush){
						passedfriendsArr.put(friendsArr.getJSONObject(i));
					}
				}
				passedFriendList = StringUtils2.jsonArrayToList(passedfriendsArr);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			// Clearing first keeps repeated replies from adding the same entries twice.
			friendList5.clear();
			for (int i = 0; i < passedFriendList.size(); i++){
                friendList5.add((Map) passedFriendList.get(i));
            }
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// This runs outside both try blocks, so the list view refreshes even when parsing or
		// copying failed.
		friendAdapter.notifyDataSetChanged();
	}
	
}
