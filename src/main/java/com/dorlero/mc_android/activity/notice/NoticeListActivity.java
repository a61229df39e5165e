/*
 * Lists notices from NoticeBusiness.getNoticeList, ten per page, under a header view that holds a
 * banner. loadData sends the current CLASSID and page. handleResponse passes matching replies to
 * the base class's handler and rebuilds the banner only for page 1. Tapping a row moves its ID to
 * the front of NoticeListAdapter.cachedNotices and opens NoticeDetailActivity with the row as
 * JSON. onPause writes at most the first 1000 cached IDs to a private file as one comma-separated
 * string.
 */
package com.dorlero.mc_android.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.adapter.HomeBannerAdapter;
import app.adapter.NoticeListAdapter;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.banner.BannerClickListener;
import app.net.ApiResponse;
import app.net.RecordEntry;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends BaseListActivity {

	/**
	 * Passed to BannerClickListener along with the chosen row positions.
	 */
	public static final int DEFAULT_FLAG = 0;
	public TitleBarView titleBar = null;

	/**
	 * Sent as CLASSID; the empty default requests notices without a class filter value.
	 */
	public String classId = "";

	@Override
	public final void beforeInitView() {
		// Field names gathered before the view is built. showBanner later reads PICPATH from rows,
		// and onItemClick reads ID.
		fieldNames.add("ID");
		fieldNames.add("TITLE");
		fieldNames.add("CONTENT");
		fieldNames.add("ISROLLING");
		fieldNames.add("RELEASTIME");
		fieldNames.add("CLASSNAME");
		fieldNames.add("PICPATH");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyThemeColor();

		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle(R.string.title_i_notice);
		titleBar.findViewById(R.id.button2).setVisibility(View.GONE);



		// The header sits above the rows, so list positions are shifted by the header count, which
		// onItemClick subtracts.
		View headerView = getLayoutInflater().inflate(R.layout.notice_item_header, null);
		listView.addHeaderView(headerView);
		loadData();
	}

	@Override
	public final void onStart() {
		// Redraws rows on return, after onItemClick may have reordered cachedNotices, which the
		// adapter class holds.
		adapter.notifyDataSetChanged();
		super.onStart();
	}

	@Override
	public final void loadData() {
		try{
			// A class id of "5" is sent as an empty CLASSID.
			if("5".equals(classId)){
				classId = "";
			}

			RequestSender sender = new CreditRequests(this, 19);
			String tag = AppHelper.TAG;
			JSONObject params = new JSONObject();
			params.put("CLASSID", classId);
			params.put("CURRENTPAGE", page);
			// page comes from the base class, and each request asks for 10 records of that page.
			params.put("SHOWCOUNT", 10);
			sender.sendRequest(params, ApiUrls.getUrlId("URL_getNoticeList"), "NoticeBusiness.getNoticeList",
					false, false, false, false, false);

		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	@Override
	public final void handleResponse(Object taskType, ResultCode resultCode) {
		try{
			if (taskType instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) taskType;
				// Replies with any other message are ignored.
				if ("NoticeBusiness.getNoticeList".equals(response.message)){
					handleResponse(response);
					// The banner is built only for the first page, from whatever dataList holds
					// after the base handler has run.
					if(page == 1){
						showBanner();
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final ArrayAdapter createAdapter() {
		listView.setDivider(null);
		NoticeListAdapter noticeAdapter = new NoticeListAdapter(this, 0,  dataList);
		noticeAdapter.activity = this;
		return noticeAdapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts header views. With one header, the first data row has position 1 and
		// offset 0; tapping the header gives -1 and returns.
		int offset = position - listView.getHeaderViewsCount();
		if (offset < 0) {
			return;
		}
		Map<String,Object> dataMap = (Map<String,Object>) dataList.get(offset);
		String itemId =String.valueOf(dataMap.get("ID"));
		if(StringUtils2.isNotEmpty(itemId)){
			LinkedList<String>  cachedNotices = NoticeListAdapter.cachedNotices;
			// Removing before addFirst keeps each ID once and moves a reopened notice to the
			// front, so the list runs most recent first.
			cachedNotices.remove(itemId);
			cachedNotices.addFirst(itemId);
			Intent intent = new Intent(this, NoticeDetailActivity.class);
			// NoticeDetailActivity parses this JSON from its "data" extra.
			intent.putExtra("data", StringUtils2.toJson(dataMap));
			startActivity(intent);
		}
	}

	public final void showBanner() {
		ArrayList<RecordEntry> imgData = new ArrayList<>();
		List<String> imgList = new ArrayList<>();
		List<Integer> posList = new ArrayList<>();
		Random random = new Random();

		// Marks indexes already drawn, so the banner shows distinct rows.
		boolean[] chooseIndex = new boolean[dataList.size()];
		//最多随机选取4条不重复的公告
		int count = Math.min(4, dataList.size());
		// count never exceeds dataList.size(), so the do-while always finds an unmarked index. For
		// example, 3 rows give count 3 and every row is picked; an empty list skips the loop.
		for(int i = 0;i<count;i++) {
			int index = 0;
			do {
				index = random.nextInt(dataList.size());
			}while (chooseIndex[index]);
			chooseIndex[index] = true;
			posList.add(index);
		}
		posList.toString();
		// Sorted to match the ascending row order in which the loop below adds images.
		Collections.sort(posList);
		posList.toString();

		// Images follow row order, so image k belongs to row posList.get(k). That is the pairing
		// BannerClickListener receives.
		for(int i = 0;i<dataList.size();i++){
			if(posList.contains(i)){
				String url = getString(R.string.baseHSAUrl);
				String path = url+"pic/news/"+((Map) dataList.get(i)).get("PICPATH");
				imgData.add(new RecordEntry(path,""));
			}
		}

		Banner banner = (Banner)findViewById(R.id.banner);
		banner.addBannerLifecycleObserver(this)//添加生命周期观察者
				.setAdapter(new HomeBannerAdapter(this,imgData,0))
				.setIndicator(new CircleIndicator(this))
				.start();


		// A banner click is resolved through posList, the sorted row indexes behind the images.
		BannerClickListener bannerClickListener = new BannerClickListener(this,posList,DEFAULT_FLAG);
		banner.setOnBannerListener(bannerClickListener);
	}

	@Override
	public final void onPause() {
		Context context = getApplicationContext();
		LinkedList<String> cachedNotices = NoticeListAdapter.cachedNotices;
		List<String> noticesToSave = new ArrayList<>();
		// noticesToSave points at the cache list itself, not a copy. The subList below is likewise
		// a view of its first 1000 entries.
		noticesToSave = cachedNotices;
		if(cachedNotices.size()>1000){
			noticesToSave = cachedNotices.subList(0,1000);
		}
		// With an empty cache nothing is written, so any earlier file stays as it was.
		if(noticesToSave.size()>0){
			// IDs are joined with commas in cache order, so "7" then "3" becomes "7,3".
			String cachedStr = StringUtils.join(noticesToSave.toArray(),',');

			try {
				// MODE_PRIVATE replaces the file's contents, so it holds only the latest list. A
				// write failure is only printed.
				FileOutputStream outputStream = context.openFileOutput("notice_cache.txt", Context.MODE_PRIVATE);
				outputStream.write(cachedStr.getBytes( StandardCharsets.UTF_8));
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onPause();
	}
}
