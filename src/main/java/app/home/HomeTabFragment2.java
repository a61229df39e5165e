/*
 * Runs the account home tab: onCreateView caches the views, then onViewCreated fills the header
 * from UserSession, builds the banner, attaches click listeners by role and starts a refresh.
 * refreshHomeData also runs when the tab is shown again and on pull-down, and begins with a
 * version check. Each handler method takes server JSON and then either sends the next request on
 * one of three CreditRequests or notifies the banner adapter and calls finishRefresh. Results land
 * in shared fields that the listener classes read: bannerItems, merchantApplyId, reviewState and
 * balanceMap.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.HomeBannerAdapter;
import app.api.CreditRequests;
import app.dialogclick.ConfirmClickListener;
import app.net.RecordEntry;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ui.TextUtil;

public class HomeTabFragment2 extends RealNameFragment {

    /**
     * Host activity, cast in onViewCreated; used as the Intent context, as the image loader and as
     * the argument to each CreditRequests.
     */
    public HomeActivity homeActivity;
    public View rootView;
    public String userType;
    /**
     * Three request objects, created in onViewCreated with codes 17, 0 and 14. balanceRequest
     * loads the capital balance list, tipRequest sends the version check and the tip lookup, and
     * favoriteCountRequest sends both the favourite-count and apply-state queries.
     */
    public CreditRequests balanceRequest = null;
    public CreditRequests tipRequest;
    public CreditRequests favoriteCountRequest;
    /**
     * Id of the first application in the apply-state reply, set by onApplyStateLoaded; the banner
     * and shortcut listeners read it to open that application.
     */
    public String merchantApplyId;
    /**
     * Banner content. The field is final, so the list handed to HomeBannerAdapter stays the same
     * object; onApplyStateLoaded rebuilds it in place before calling notifyDataSetChanged.
     */
    public final ArrayList bannerItems = new ArrayList<RecordEntry>();
    public Banner bannerView;
    public HomeBannerAdapter adapter;

    public TextView nameView;

    public ImageView avatarView;

    public TextView customerNoView;

    /**
     * These are the watch and collection views, which also receive shortcut listeners in
     * onViewCreated.
     */
    public TextView shopCountView;
    public TextView prodCountView;
    /**
     * REVIEWSTATE of the first application; null until onApplyStateLoaded gets a non-empty list,
     * and compared to "2" and "4" by HomeShortcutClickListener.
     */
    public String reviewState;

    /**
     * Holds MYHOLDEDBALANCE and AMOUNT1 to AMOUNT3 as raw server strings, and is passed as
     * TRANSFERABLECRD to the creditor list.
     */
    public final HashMap balanceMap = new HashMap<>();

    public SmartRefreshLayout refreshLayout;


    /**
     * Refreshes each time the tab becomes visible again; hiding it changes nothing.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) {return;}

        refreshHomeData();
    }


    @Override
    public final void onViewCreated(View v, Bundle bundle) {
        super.onViewCreated(v, bundle);

        // The host must be a HomeActivity, or this cast throws ClassCastException.
        homeActivity = (HomeActivity) getActivity();

        balanceRequest = new CreditRequests(homeActivity, 17);

        tipRequest = new CreditRequests(homeActivity, 0);

        favoriteCountRequest = new CreditRequests(homeActivity, 14);

        // The help item is the first entry; onApplyStateLoaded adds it again as the first entry
        // after clearing the list.
        bannerItems.add(new RecordEntry(R.drawable.icon_msg_help, "help"));

        adapter = new HomeBannerAdapter(bannerItems);
        adapter.activity = homeActivity;


        // Registering the fragment as lifecycle observer ties the banner's playback to this
        // fragment's lifecycle.
        bannerView.addBannerLifecycleObserver(this).setAdapter(adapter).setIndicator(new RectangleIndicator(homeActivity)).start();

        // Kept for onMerchantListLoaded, which sends the apply-state request only when this is
        // "1".
        this.userType = androidx.media.UserSession.getInstance().getUserType();

        // The R1 and R2 checks are independent, so a user matching neither keeps the layout's
        // default header and shimplementList visibility.
        if (TextUtil.isUserType("R1")) {
            nameView.setText(androidx.media.UserSession.getInstance().getMobile());
            customerNoView.setText("客户号：审核通过后系统自动分配");

            rootView.findViewById(R.id.shimplementList).setVisibility(View.VISIBLE);
        }

        if (TextUtil.isUserType("R2")) {
            String url = androidx.media.UserSession.getInstance().getCustLogo();
            if (StringUtils2.isNotEmpty(url)) {
                homeActivity.getImageLoader().displayImage(
                        AppHelper.formatHttpUrl(url),
                        avatarView,
                        homeActivity.cache
                );
            }

            nameView.setText(androidx.media.UserSession.getInstance().getCustName());
            customerNoView.setText("客户号："+ androidx.media.UserSession.getInstance().getUserNo());
            rootView.findViewById(R.id.shimplementList).setVisibility(View.GONE);
        }

        // Two separate HomeBannerClickListener instances, one for pull-to-refresh and one for
        // banner clicks.
        refreshLayout.setOnRefreshListener(new HomeBannerClickListener(this));

        bannerView.setOnBannerListener(new HomeBannerClickListener(this));

        // Wired for every role; type 0 shows the account-cancellation confirmation.
        rootView.findViewById(R.id.shimplementList).setOnClickListener(new HomeActionClickListener(this, 0));

        // The branches below test the session role type, while the header above and the R1 branch
        // test TextUtil.isUserType, so the two draw on different sources.
        String accountType = "R2";
        String state = androidx.media.UserSession.getInstance().getRoleType();

        // The full menu and the four shortcuts are wired only when the state equals "R2". R1
        // leaves the bank-card, receivables and profit rows open and sends the rest through
        // realNameGateListener. Other users keep only the bank-card and profit rows open, and
        // watch and collection get no listener at all. The menu rows carry the sys_menu_btn ids
        // that NavClickListener dispatches on.
        if (accountType.equals(state)) {
            // In this branch btn_10 opens the creditor list directly through
            // HomeActionClickListener type 1 rather than menuItemListener.
            rootView.findViewById(R.id.sys_menu_btn_10).setOnClickListener(new HomeActionClickListener(this, 1));
            rootView.findViewById(R.id.sys_menu_btn_12).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_15).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_16).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_19).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_24).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_25).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_28).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_32).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_34).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_35).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_36).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_38).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_39).setOnClickListener(this.menuItemListener);

            // Shortcut types 0 to 3: merchant application, capital account, followed merchants and
            // favourite products.
            rootView.findViewById(R.id.merchantApplyLayout).setOnClickListener(new HomeShortcutClickListener(this, 0));
            rootView.findViewById(R.id.showMerchantLayout).setOnClickListener(new HomeShortcutClickListener(this, 1));
            rootView.findViewById(R.id.watch).setOnClickListener(new HomeShortcutClickListener(this, 2));
            rootView.findViewById(R.id.collection).setOnClickListener(new HomeShortcutClickListener(this, 3));
        } else if (TextUtil.isUserType("R1")) {
            rootView.findViewById(R.id.sys_menu_btn_10).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_12).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_15).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_16).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_19).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_24).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_25).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_28).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_32).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_34).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_35).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_36).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_38).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_39).setOnClickListener(this.menuItemListener);

            rootView.findViewById(R.id.merchantApplyLayout).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.showMerchantLayout).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.watch).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.collection).setOnClickListener(this.realNameGateListener);
        } else {
            rootView.findViewById(R.id.sys_menu_btn_10).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_12).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_15).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_16).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_19).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_24).setOnClickListener(this.menuItemListener);
            rootView.findViewById(R.id.sys_menu_btn_25).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_28).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_32).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_34).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_35).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_36).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_38).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.sys_menu_btn_39).setOnClickListener(this.menuItemListener);

            rootView.findViewById(R.id.merchantApplyLayout).setOnClickListener(this.realNameGateListener);
            rootView.findViewById(R.id.showMerchantLayout).setOnClickListener(this.realNameGateListener);
        }

        // The first load starts only after all views and listeners are in place.
        refreshHomeData();
    }

    /**
     * Stops the spinner only while a pull refresh is running, so each branch that ends the request
     * chain can call it without checking. It does nothing when refreshLayout is null.
     */
    public final void finishRefresh() {
        if (this.refreshLayout != null && ((SmartRefreshLayout) this.refreshLayout).isRefreshing()) {
            ((SmartRefreshLayout) this.refreshLayout).finishRefresh();
        }
    }



    /**
     * Reads APPSTATE from the version-check reply. State 2 shows an optional update dialog whose
     * confirm button gets FILEADDR, and state 3 shows a one-button popup with APPURL; both stop
     * the spinner and end the chain. Any other value, such as 1, goes on to request the favourite
     * counts for the session's CUSTID. A missing APPSTATE, APPDES, FILEADDR or APPURL makes getInt
     * or getString throw JSONException to the caller.
     */
    public final void handleAppState(JSONObject json) throws JSONException {
        int a = json.getInt("APPSTATE");
        int UP     = 2;
        int NOTICE = 3;

        if (UP == a) {
            finishRefresh();
            String msg = json.getString("APPDES");
            String url = json.getString("FILEADDR");

            ((BaseActivity)requireActivity()).showDialogWithCallback(
                    msg,
                    "更新",
                    "以后再说",
                    new ConfirmClickListener(this, url, 3),
                    null
            );
            return;
        }

        if (NOTICE == a) {
            finishRefresh();
            String url2 = json.getString("APPURL");
            ((BaseActivity)requireActivity())
                    .showPopupMessage("发现新版本，请立即更新",
                            new ConfirmClickListener(this, url2, 3));
            return;
        }


        try {
            JSONObject j = new JSONObject();
            j.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
            HashMap map = StringUtils2.jsonToMap(j);
            this.favoriteCountRequest.sendRequest(new JSONObject(map),
                    ApiUrls.getUrl("URL_getMerchantMyFavoriteCount"),
                    "MerchantBusiness.getMerchantMyFavoriteCount", false, false, false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * isNull is true both for a missing key and for JSON null, so either case counts as an empty
     * list and hides the merchant shortcut.
     */
    public final void onMerchantListLoaded(JSONObject entryObj) throws JSONException {
        JSONArray dataList;
        if (entryObj.isNull("dataList")) {
            dataList = new JSONArray();
        } else {
            dataList = entryObj.getJSONArray("dataList");
        }
        if (dataList.length() == 0) {
            homeActivity.findViewById(R.id.showMerchantLayout).setVisibility(View.GONE);
        } else {
            homeActivity.findViewById(R.id.showMerchantLayout).setVisibility(View.VISIBLE);
        }


        // Only R2 users whose stored userType is "1" go on to the apply-state query. Everyone else
        // ends the chain here, with the banner keeping its current items.
        if (TextUtil.isUserType("R2") && "1".equals(this.userType)) {
            JSONObject json = new JSONObject();
            try {
                json.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
                // Sorted by SUBMITTIME descending, so under this ordering the first entry that
                // onApplyStateLoaded reads is the latest submission.
                json.put("orderByField", "A.SUBMITTIME");
                json.put("ascField", "DESC");
                HashMap map = StringUtils2.jsonToMap(json);
                this.favoriteCountRequest.sendRequest(new JSONObject(map),
                        ApiUrls.getUrl("URL_getMerchantApplyState"),
                        "MerchantBusiness.getMerchantApplyState", false, false, false, false, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.adapter.notifyDataSetChanged();
            finishRefresh();
        }

    }

    /**
     * Rebuilds the banner as the help item plus at most one apply item taken from the first list
     * entry. State "2" shows merchantApplyLayout and adds no item. State "4" and an empty list add
     * the apply-again item, and any other state adds an unreviewed item labelled with
     * REVIEWSTATENAME. Example: a first entry with ID "7", REVIEWSTATE "1" and a name gives two
     * items, and clicking the second opens MerchantDetailActivity for id 7. Unlike
     * onMerchantListLoaded, a missing dataList throws JSONException here.
     */
    public final void onApplyStateLoaded(JSONObject actObj) throws JSONException {
        JSONArray dataList = actObj.getJSONArray("dataList");
        bannerItems.clear();
        bannerItems.add(new RecordEntry(R.drawable.icon_msg_help, "help"));
        if (dataList.length() > 0) {
            JSONObject json = dataList.getJSONObject(0);
            merchantApplyId = json.getString("ID");
            reviewState = json.getString("REVIEWSTATE");
            String label = json.getString("REVIEWSTATENAME");

            if ("2".equals(reviewState)) {
                rootView.findViewById(R.id.merchantApplyLayout).setVisibility(View.VISIBLE);
            } else if ("4".equals(reviewState)) {
                bannerItems.add(new RecordEntry(R.drawable.icon_msg_apply_again, "apply"));
            } else {
                RecordEntry entry = new RecordEntry();
                entry.number = R.drawable.icon_msg_apply_unreview;
                entry.value = "apply";
                entry.label = label;
                bannerItems.add(entry);
            }
        } else {
            // When the list is empty, merchantApplyId and reviewState keep whatever values they
            // already had.
            bannerItems.add(new RecordEntry(R.drawable.icon_msg_apply_again, "apply"));
        }

        this.adapter.notifyDataSetChanged();
        finishRefresh();
    }

    /**
     * Shows the counts in the watch and collection views, so SHOPCOUNT "3" gives "关注商户 3". R2
     * users then query tip info by customer number, and everyone else ends the chain.
     */
    public final void onFavoriteCountLoaded(JSONObject favObj) throws JSONException {
        String shopCount = favObj.getString("SHOPCOUNT");
        this.shopCountView.setText("关注商户 " + shopCount);

        String prodCount = favObj.getString("PRODCOUNT");
        this.prodCountView.setText("收藏商品 " + prodCount);

        if (TextUtil.isUserType("R2")) {
            try {
                String custNo = androidx.media.UserSession.getInstance().getUserNo();

                JSONObject json = new JSONObject();
                json.put("CUSTNO", custNo);
                tipRequest.sendRequest(json, ApiUrls.getUrl("URL_GetTipInfo"), "CommonBussiness.getTipInfo",
                        false, false, false, false, false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.adapter.notifyDataSetChanged();
            finishRefresh();
        }

    }

    /**
     * Stores the raw balances in balanceMap before normalising, so the map keeps "0" even when the
     * display treats it as zero.
     */
    public final void onBalanceLoaded(JSONObject balObj) throws JSONException {
        String holdedBalance = balObj.getString("MYHOLDEDBALANCE");
        balanceMap.put("MYHOLDEDBALANCE", holdedBalance);
        JSONObject totalAmountObj = balObj.getJSONObject("TOTALAMOUNT");
        balanceMap.put("AMOUNT3", totalAmountObj.getString("AMOUNT3"));
        balanceMap.put("AMOUNT2", totalAmountObj.getString("AMOUNT2"));
        balanceMap.put("AMOUNT1", totalAmountObj.getString("AMOUNT1"));

        // Worked cases: "0" becomes "0.00" and " 0.00 " trims to it, so both hide mySumText;
        // "12.50" shows it with that text. INVISIBLE keeps the view's space in the layout.
        if ("0".equals(holdedBalance)) {
            holdedBalance = "0.00";
        }

        if (!"0.00".equals(holdedBalance.trim())) {
            this.rootView.findViewById(R.id.mySumText).setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.mySumText)).setText(holdedBalance);
        } else {
            this.rootView.findViewById(R.id.mySumText).setVisibility(View.INVISIBLE);
        }


        // R2 users go on to load the capital balance list; everyone else ends the chain here.
        if (TextUtil.isUserType("R2")) {
            try {
                this.balanceRequest.getCapitalBalanceList(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.adapter.notifyDataSetChanged();
            this.finishRefresh();
        }

    }


    /**
     * Starts the chain with a version check that carries the app's version name; for R2 users the
     * avatar is reloaded from the session logo first.
     */
    public final void refreshHomeData() {


        // When this setting is "1", nothing is requested and a running spinner is stopped.
        if ("1".equals(androidx.media.UserSession.getInstance().getSaveInstanceState())) {finishRefresh(); return;}

        if (TextUtil.isUserType("R2")) {
            String avatar = androidx.media.UserSession.getInstance().getCustLogo();

            if (StringUtils2.isNotEmpty(avatar)) {
                homeActivity.getImageLoader().displayImage(
                        AppHelper.formatHttpUrl(avatar),
                        avatarView,
                        homeActivity.cache
                );
            }
        }

        try {
            tipRequest.getMobileVersion(CommonUtils.getVersionName(homeActivity));
        } catch (JSONException e) {
            ((BaseActivity)requireActivity()).showMessage("当前网络不可用，请检查您的网络设置");
            e.printStackTrace();
        }
    }




    /**
     * Inflates the layout and caches its views in fields; onViewCreated and the handler methods
     * rely on these being set.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("Tab05Fragment", "onCreateView");

        rootView = inflater.inflate(R.layout.home_frag_tab_child_mine, null);

        TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.toolbar);
        titleBar.findViewById(R.id.left_image).setVisibility(View.GONE);

        bannerView = rootView.findViewById(R.id.banner);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        avatarView = rootView.findViewById(R.id.mineAvatarView);

        nameView = rootView.findViewById(R.id.homeUserNameView);

        customerNoView = rootView.findViewById(R.id.customerNumber);

        shopCountView = rootView.findViewById(R.id.watch);
        prodCountView = rootView.findViewById(R.id.collection);

        return rootView;
    }


}
