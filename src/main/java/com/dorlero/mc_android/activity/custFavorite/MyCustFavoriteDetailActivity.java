/*
 * Shows one common customer, passed in as a JSON string under the data extra, and handles the
 * replies to its delete and chat requests. onCreate binds the views, passes liveEventObserver to
 * the message-bus channel, and then fills the views through bindDetail. onDestroy passes the same
 * observer to that channel again. The mobile number appears only when the customer is found in the
 * friend list. A successful delete reply reopens the customer list and closes this screen; a
 * successful chat reply records the sent message through addReadMessage.
 */
package com.dorlero.mc_android.activity.custFavorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.jeremyliao.livedatabus.liveevent.c_2;

import app.api.CreditRequests;
import eventbus.EventBusChannel;
import eventbus.EventBusHolder;
import app.callback2.ViewCallbackHub;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MyCustFavoriteDetailActivity extends BaseActivity {
	public String custId2=null;
	public String custNo=null;
	public String custName=null;
	public TextView custNoView = null;
	public TextView custNameView = null;
	public ImageView logoView = null;
	public TextView mobileView = null;
	public CreditRequests detailBusiness = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_detail);
		Executors.newFixedThreadPool(5);
		detailBusiness = new CreditRequests(this, 8);
		TitleBarView title = (TitleBarView) findViewById(R.id.titleBarView);
		title.setTitle("常用客户");
		custNoView = (TextView) findViewById(R.id.businessCodeView);
		custNameView = (TextView) findViewById(R.id.businessNameView);
		mobileView = (TextView) findViewById(R.id.customerMobileView);
		logoView = (ImageView)findViewById(R.id.customerLogoView);
		// 订阅 IM 消息
		EventBusChannel channel = EventBusHolder.instance.channel(AppHelper.MESSAGE_BUS_KEY);
		// The observer is a final field, so the same instance reaches the channel here and in
		// onDestroy.
		ViewCallbackHub observer = liveEventObserver;
		((c_2) channel).d(observer);
		try {
			// The extra is the JSON row written by the list screen; a parse failure is only logged
			// and leaves the views unfilled.
			bindDetail(new SafeJsonObject(getIntent().getStringExtra("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		EventBusChannel channel = EventBusHolder.instance.channel(AppHelper.MESSAGE_BUS_KEY);
		ViewCallbackHub observer = liveEventObserver;
		((c_2) channel).e(observer);
	}

	@Override
	public final void handleResponse(Object obj, ResultCode resultCode) {
		HashMap chatdata=chatMessage;
		try {
			if (obj instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) obj;
				JSONObject body = response.body;
				if (ApiResponse.isStatus1000Or1001(body)) {
					if ("CustomerBusiness.delCommonCustomer".equals(response.message)) {
						Intent intent = new Intent();
						intent.setClass(MyCustFavoriteDetailActivity.this, MyCustFavoriteActivity.class);
						startActivity(intent);
						finish();
					}
					if ("CustFirendBusiness.SENDCHATMESSGAE".equals(response.message)) {
						// The shared map is cleared first so no keys from an earlier message
						// remain. It then holds chatContent as the text, with this customer as
						// sender and display name, the current time, a count of 0 and source 1.
						chatdata.clear();
					    chatdata.put("MSGFROM", custId2);
					    chatdata.put("RECEIVETIME", StringUtils2.currentTime());
					    chatdata.put("MSGCOUNT", "0");
					    chatdata.put("MSGFROMNAME", custName);
					    chatdata.put("MSGCONTENT", chatContent);
					    chatdata.put("MSGSOURCE", "1");
					    chatdata.put("SHOWNAME", custName);
					    addReadMessage(chatdata);
					}
				} else {
					showMessage(body.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void bindDetail(final SafeJsonObject CUSTVIEW) {
		// Stored values turn null into an empty string, while the shown text passes the raw value
		// to displayOrDash.
		custNo = StringUtils2.nullToEmpty(CUSTVIEW.getString("CUSTNO"));
		custId2 = StringUtils2.nullToEmpty(CUSTVIEW.getString("CUSTID"));
		custName = StringUtils2.nullToEmpty(CUSTVIEW.getString("CUSTNAME"));
		String mobile = StringUtils2.nullToEmpty(CUSTVIEW.getString("MOBILE"));
		custNoView.setText(AppHelper.displayOrDash(CUSTVIEW.getString("CUSTNO")));
		custNameView.setText(AppHelper.displayOrDash(CUSTVIEW.getString("CUSTNAME")));
		
		// Walks the friend list and stops at the first entry whose FRIENDCUSTID equals this
		// CUSTID; with no match, or an empty list, the mobile row is hidden.
		friendList= getFriendList();
		Iterator iterator = friendList.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				// 不是好友时不显示手机号
				findViewById(R.id.customMobileLayout).setVisibility(View.INVISIBLE);
				break;
			}
			String chatId=String.valueOf(((Map) iterator.next()).get("FRIENDCUSTID"));
			if (!chatId.equals(custId2)) {
				continue;
			}
			// A matching friend with an empty mobile still hides the row; INVISIBLE keeps its
			// space in the layout.
			if (StringUtils2.isNotEmpty(mobile)) {
				findViewById(R.id.customMobileLayout).setVisibility(View.VISIBLE);
				mobileView.setText(mobile);
			}else {
				findViewById(R.id.customMobileLayout).setVisibility(View.INVISIBLE);
			}
			break;
		}
		String custLogo = CUSTVIEW.getString("CUSTLOGO");
		String logoString = custLogo;
		if (StringUtils2.isNotEmpty(logoString)) {
			// The tag holds the same formatted URL that is passed to the image loader; with no
			// logo, nothing is loaded.
			logoView.setTag(AppHelper.formatHttpUrl(logoString));
			getImageLoader().displayImage(AppHelper.formatHttpUrl(logoString), logoView, displayOptions, cache);
		}
		// The chat button is wired only when bindDetail runs, so it has no listener if parsing the
		// extra failed.
		findViewById(R.id.chatButton).setOnClickListener(new ClickDispatcher(20, this));
	}

	/**
	 * Text of the chat message; it is read when a send reply arrives and is null until set.
	 */
	public String chatContent = null;

	/**
	 * Reused for every recorded chat message rather than rebuilt.
	 */
	public final HashMap chatMessage =new HashMap <>();
	public final ViewCallbackHub liveEventObserver = new ViewCallbackHub(6, this);
}
