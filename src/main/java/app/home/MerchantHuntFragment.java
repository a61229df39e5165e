/*
 * Shows a paged, searchable list of merchant products with a row of head items above it.
 * onCreateView builds the views and adapters; the grid and list adapters share the products list.
 * onViewCreated reads the saved city, county and organization and calls loadProducts, and
 * onHiddenChanged repeats that each time the fragment is shown again. loadProducts sends one page
 * request, and onProductsLoaded takes the response, fills headList and products, updates the
 * paging fields and picks the grid or list layout by huntType. Loading is skipped whenever the
 * session state is "1".
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.media.UserSession;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.view.GridItemDecoration;
import com.dorlero.mc_android.view.MyScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import app.adapter.CustomerListAdapter;
import app.adapter.ProductCardAdapter;
import app.adapter.ProductListAdapter;
import app.creditor.listener.CreditorItemListener;
import app.net.ApiResponse;
import app.task2.TaskDispatcher;
import app.api.CreditRequests;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantHuntFragment extends RealNameFragment {
	public View rootView;
	public SharedPreferences prefs;
	/**
	 * Null until the first successful response, so headAdapter starts with null items; each
	 * response replaces it.
	 */
	public ArrayList headList;
	/**
	 * Shared by gridAdapter, listAdapter and ProductSearchListener and only changed in place
	 * (clear, addAll), so every holder sees new rows after a notify.
	 */
	public final ArrayList products = new ArrayList<>();
	public LinearLayout headContainer;
	public RecyclerView headRecyclerView;
	public RecyclerView productList;
	public CustomerListAdapter gridAdapter = null;
	public ProductCardAdapter listAdapter = null;
	public ColumnLayoutManager listLayoutManager;
	public ColumnLayoutManager gridLayoutManager;
	public ProductListAdapter headAdapter;
	public RefreshLayout refreshLayout;
	public SearchView searchView;
	/**
	 * One-based page requested next; setting it back to 1 makes the next response replace products
	 * instead of appending.
	 */
	public int currentPage = 1;
	/**
	 * Page count from the last response's PAGEINFO, or 1 when that is null.
	 */
	public int totalPage = 0;
	public String huntType = "2";  // 默认使用列表布局
	public String keyword;
	public String orgName;
	public String cityName;
	public String countyName;
	public String adUrl;
	public CreditRequests productRequest;
	/**
	 * True only when the last page came back full (10 rows) and totalPage is still above
	 * currentPage.
	 */
	public boolean hasMore;
	public HomeActivity homeActivity;

	/**
	 * Empty strings keep the concatenated emptiness check in loadProducts meaningful;
	 * productRequest stays null until onCreateView creates it.
	 */
	public MerchantHuntFragment() {
		new ArrayList<>();
		cityName = "";
		orgName = "";
		countyName = "";
		hasMore = false;
		adUrl = null;
		productRequest = null;
		keyword = "";
		searchView = null;
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		// 判断fragment是否在显示状态， 只在显示的时候调用接口
		if (!hidden) {
			// Re-reading on every show lets a location changed elsewhere take effect, and
			// resetting currentPage makes the reply replace the list.
			cityName = prefs.getString("CurrentCityName", "");
			countyName = prefs.getString("CurrentCountyName", "");
			orgName = prefs.getString("CurrentOrgName", "");
			currentPage = 1;
			
			String userID = UserSession.getInstance().getSaveInstanceState();
			if ("1".equals(userID)) {
				return;
			}
			loadProducts();
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// prefs is first assigned here, and onHiddenChanged relies on this assignment having
		// happened.
		prefs = requireActivity().getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE);
		cityName = prefs.getString("CurrentCityName", "");
		countyName = prefs.getString("CurrentCountyName", "");
		orgName = prefs.getString("CurrentOrgName", "");

		String userID = UserSession.getInstance().getSaveInstanceState();
		String pendingText = AppHelper.pendingText;
		if ("1".equals(userID)) {
			return;
		}
		loadProducts();
	}


	/**
	 * Builds one page request from the current fields and sends it through productRequest, which
	 * onCreateView must have created. Example: city, county and organization all empty gives
	 * CITYNAME "北京". County "A" with an empty city sends an empty CITYNAME, since only an
	 * all-empty triple triggers the default.
	 */
	public final void loadProducts(){
		try {
			JSONObject params = new JSONObject();
			// Paging is one-based; the page size of 10 set below is the same count
			// onProductsLoaded uses to decide hasMore.
			params.put("CURRENTPAGE", currentPage);
			String pendingText = AppHelper.pendingText;
			params.put("SHOWCOUNT", 10);   // 每次显示10条
			// 未选择城市、区县和机构时默认查询北京
			params.put("CITYNAME", StringUtils2.isEmpty(cityName + countyName + orgName) ? "北京" : cityName);
			params.put("COUNTYNAME", countyName);
			params.put("ORGNAME", orgName);
			params.put("HUNTTYPE", huntType);
			params.put("KEYWORD", keyword);
			params.put("ORDERBYFIELD", "A.orderweight");
			params.put("ASCFIELD", "DESC");
			productRequest.getSpecialCounterList(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	// 商品列表接口回调
	public final void onProductsLoaded(ApiResponse apiResponse) throws JSONException {
		// Consumes a page response. On success it refreshes head items and products; on failure it
		// forwards the server message; in both cases a running pull-to-refresh is then finished.
		// Missing keys such as ADPICURL or HEADLIST make the JSON getters throw, and that
		// JSONException reaches the caller.
		JSONObject result;
		JSONObject result_ = apiResponse.body;
		// Status 1000 or 1001 counts as success; anything else goes to the message branch below.
		if (ApiResponse.isStatus1000Or1001(result_)) {
			JSONObject jSONObject = result_.getJSONObject("result");
			this.adUrl = jSONObject.getString("ADPICURL");
			this.listAdapter.items = this.products;
			this.listAdapter.imageBaseUrl = adUrl;
			this.headList = StringUtils2.jsonArrayToList(jSONObject.getJSONArray("HEADLIST"));
			if (headList.size() > 0) {
				// 不足3条时用已有数据补足3条
				if (this.headList.size() == 1) {
					this.headList.add(this.headList.get(0));
					this.headList.add(this.headList.get(0));
				} else if (this.headList.size() == 2) {
					this.headList.add(this.headList.get(1));
				}
				this.headAdapter.items = this.headList;
				this.headAdapter.imageBaseUrl = adUrl;
				this.headAdapter.notifyDataSetChanged();
				this.headRecyclerView.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.noDataImageHead).setVisibility(View.GONE);
			} else {
				this.headRecyclerView.setVisibility(View.GONE);
				rootView.findViewById(R.id.noDataImageHead).setVisibility(View.VISIBLE);
			}
			JSONArray jsonArray = jSONObject.getJSONArray("MERCHANTPRODUCTHUNTLIST");
			if (jSONObject.isNull("PAGEINFO")) {
				totalPage = 1;
			} else {
				result = jSONObject.getJSONObject("PAGEINFO");
				totalPage = result.getInt("totalPage");
			}
			// Page 1 (or lower) replaces the rows; later pages append to them.
			if (currentPage <= 1) {
				this.products.clear();
			}
			this.products.addAll(StringUtils2.jsonArrayToList(jsonArray));
			String pendingText = AppHelper.pendingText;
			// Example: 10 rows with totalPage 3 and currentPage 2 gives true, the same at
			// currentPage 3 gives false, and 7 rows always give false.
			if (jsonArray.length() >= 10) {
				hasMore = totalPage > currentPage;
			} else hasMore = false;

			// Layout manager and adapter are swapped only on page 1, so a changed huntType takes
			// effect on the next first page while later pages just notify the adapter already
			// attached.
			if ("1".equals(huntType)) {
				if (this.products.size() > 0) {
					gridAdapter.items = this.products;
					gridAdapter.baseUrl = adUrl;
					productList.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.noDataImageGrid).setVisibility(View.GONE);
					rootView.findViewById(R.id.noDataImage).setVisibility(View.GONE);
					if (currentPage == 1) {
						productList.setLayoutManager(gridLayoutManager);
						productList.setAdapter(gridAdapter);
						gridAdapter.notifyDataSetChanged();
					} else {
						gridAdapter.notifyDataSetChanged();
					}
				} else {
					productList.setVisibility(View.GONE);
					rootView.findViewById(R.id.noDataImageGrid).setVisibility(View.GONE);
					rootView.findViewById(R.id.noDataImage).setVisibility(View.VISIBLE);
				}
			} else {
				if (this.products.size() > 0) {
					productList.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.noDataImageGrid).setVisibility(View.GONE);
					rootView.findViewById(R.id.noDataImage).setVisibility(View.GONE);
					if (currentPage == 1) {
						productList.setLayoutManager(listLayoutManager);
						productList.setAdapter(listAdapter);
						this.listAdapter.notifyDataSetChanged();
					} else {
						this.listAdapter.notifyDataSetChanged();
					}
				} else {
					productList.setVisibility(View.GONE);
					rootView.findViewById(R.id.noDataImageGrid).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.noDataImage).setVisibility(View.GONE);
				}
			}
		} else {
			// Failure leaves products and both adapters unchanged and asks the host activity to
			// show the message as a dialog.
			homeActivity.sendHandlerMessage(result_.getString("msg"), ResultCode.SHOW_DIALOG);
		}

		if (refreshLayout != null && ((SmartRefreshLayout) refreshLayout).isRefreshing()) {
			((SmartRefreshLayout) refreshLayout).finishRefresh();
		}
	}

	// 设置页面元素，包括数据源和各种监听器等。。。。。。
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		homeActivity = (HomeActivity) getActivity();

		productRequest = new CreditRequests(homeActivity, 14);
		rootView = inflater.inflate(R.layout.find_product_view, null);
		productList = rootView.findViewById(R.id.productlistview_product_list);
		RelativeLayout filter_row = rootView.findViewById(R.id.find_product_view_filter_table_row);
		CustomerListAdapter customerAdapter = new CustomerListAdapter();
		customerAdapter.baseUrl = null;
		customerAdapter.activity = homeActivity;
		customerAdapter.items = products;
		gridAdapter = customerAdapter;
		gridLayoutManager = new ColumnLayoutManager(1, 4);  // 网格布局管理器
		gridAdapter.setOnRecyclerItemClickListener(new ItemClickRelay(this));  // 设置网格点击监听器
		// adUrl is still null here; onProductsLoaded sets the list adapter's image base URL later.
		listAdapter = new ProductCardAdapter(homeActivity, products, adUrl);
		listLayoutManager = new ColumnLayoutManager(2, 2);  // 列表布局管理器
		listAdapter.setOnRecyclerItemClickListener(new ProductSearchListener(this));  // 设置列表点击监听器

		ProductListAdapter productListAdapter = new ProductListAdapter();
		productListAdapter.activity = this.homeActivity;
		// headList is null at this point; onProductsLoaded assigns the real list before notifying.
		productListAdapter.items = this.headList;
		productListAdapter.imageBaseUrl = this.adUrl;

		this.headAdapter = productListAdapter;
		headAdapter.setOnRecyclerItemClickListener(new ItemClickRelay(this));
		this.headRecyclerView = rootView.findViewById(R.id.recycler_view);
		// Three columns match the padding of headList to three items in onProductsLoaded.
		this.headRecyclerView.setLayoutManager(new GridLayoutManager(homeActivity, 3));

		this.headRecyclerView.addItemDecoration(new GridItemDecoration());
		this.headRecyclerView.setAdapter(headAdapter);
		headContainer = rootView.findViewById(R.id.headContainer);

		searchView = rootView.findViewById(R.id.searcSeId);  // 查找控件
		searchView.setIconifiedByDefault(false);
		View searchPlate = searchView.findViewById(R.id.search_plate);
		searchPlate.setBackground(null);
		View submitPlate = searchView.findViewById(R.id.submit_area);  // 提交查找图标
		submitPlate.setBackground(null);
		TextView searchText  = searchView.findViewById(R.id.search_src_text);  // 输入内容的文字
		searchText.setTextSize(14);
		searchText.setTextColor(Color.BLACK);
		searchView.setQueryHint("输入名称");
		searchText.setHintTextColor(Color.LTGRAY);
		searchView.setOnQueryTextListener(new ProductSearchListener(this));  // 查找的文字发生变化的监听器

		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.productlistview_product_list_refresh_layout);
		((SmartRefreshLayout) refreshLayout).setOnRefreshListener(new CreditorItemListener(5, this));

		final MyScrollView myscrollView = rootView.findViewById(R.id.merchant_scrollView);
		myscrollView.setScrollViewListener(new TaskDispatcher(this, myscrollView, 17, false));  // 滚动监听

		rootView.findViewById(R.id.find_product_view_filter_table_1).setOnClickListener(new FilterTabClickListener(this, 2));
		rootView.findViewById(R.id.find_product_view_filter_table_2).setOnClickListener(new FilterTabClickListener(this, 3));
		rootView.findViewById(R.id.find_product_view_filter_table_3).setOnClickListener(new FilterTabClickListener(this, 0));
		rootView.findViewById(R.id.find_product_view_filter_table_4).setOnClickListener(new FilterTabClickListener(this, 1));

		return rootView;
	}
}
