/*
 * Routes clicks on the home tab to one of many behaviours, picked by an integer code fixed when
 * the listener is built. Some codes launch other activities through owner.openPage, and one dims
 * the window before showing a scan view. Others check the range filters typed into popups, or
 * switch the sort order and list mode. The listener keeps no state of its own: it reads and writes
 * public fields on the owning HomeTabFragment (orderBy, kindMode, currentPage, filter bounds,
 * productList), then calls requestKinds or requestProducts. Sort and mode changes reset
 * currentPage to 1 and clear productList before requesting, and paint the chosen label red and its
 * siblings black.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.CrdTranEWMActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.merchant.CitySelectListActivity;
import com.dorlero.mc_android.activity.merchant.HouseRecycleActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.view.CustomToast;

import compat.ColorUtils;

import ui.TextUtil;

import app.util2.StringUtils2;

/**
 * Each instance handles exactly one action code. The same class is attached to many views with
 * different codes, so the switch in onClick is the only thing that separates their behaviours.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Codes 0 to 28 have their own branches. Any other value, including
     * a negative one, falls to the default branch, which opens CitySelectListActivity.
     */
    public final int action;
    /**
     * The fragment whose fields and methods every branch reads and changes. Every branch
     * dereferences it without a null check, so the listener must be built with a non-null owner.
     */
    public final HomeTabFragment owner;

    /**
     * Stores both arguments as given and does not check the code, so an unknown action only shows
     * its effect when a click reaches the default branch.
     */
    public ActionClickListener(HomeTabFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    /**
     * Runs once per click on the attached view. The clicked view v is used only by the branches
     * that anchor something to it: case 5 passes it to showScanErweima, and cases 8 and 9 drop a
     * popup below it.
     */
    @Override
    public final void onClick(View v) {
        // Every branch ends in break or return, so exactly one behaviour runs per click and no
        // case falls through into the next.
        switch (action) {
            case 0:
                // Cases 0 to 3 build an explicit Intent for a fixed activity class and pass it to
                // owner.openPage instead of starting it here. All these launches therefore go
                // through the fragment's single entry point.
                Intent selectCrdIntent = new Intent();
                selectCrdIntent.setClass(owner.homeActivity, SelectCrdListActivity.class);
                owner.openPage(selectCrdIntent);
                break;
            case 1:
                Intent scanIntent = new Intent();
                scanIntent.setClass(owner.homeActivity, CrdTranEWMActivity.class);
                // The only data sent to CrdTranEWMActivity is the string extra FROM with value
                // "scan". Both the key and the value have to match what that activity reads.
                scanIntent.putExtra("FROM", "scan");
                owner.openPage(scanIntent);
                break;
            case 2:
                Intent holdedCreditorIntent = new Intent();
                holdedCreditorIntent.setClass(owner.homeActivity, MyHoldedCreditorListActivity.class);
                // ISTRANSFER is stored as a boolean false, so the receiver must read it with a
                // boolean getter. Reading it with getStringExtra would return null.
                holdedCreditorIntent.putExtra("ISTRANSFER", false);
                owner.openPage(holdedCreditorIntent);
                break;
            case 3:
                Intent houseRecycleIntent = new Intent();
                houseRecycleIntent.setClass(owner.homeActivity, HouseRecycleActivity.class);
                owner.openPage(houseRecycleIntent);
                break;
            case 4:
                // When StringUtils2.isEmpty reports the value from UserSession.getInstance().getRoleType() as empty, the user
                // is sent to login instead of AiListActivity.
                if (StringUtils2.isEmpty(UserSession.getInstance().getRoleType())) {
                    // On this path redirectToLogin replaces openPage, and no Intent is built.
                    owner.redirectToLogin();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(owner.homeActivity, AiListActivity.class);
                    owner.openPage(intent);
                }
                break;
            case 5:
                // Case 5 dims the host window before the scan view appears. It sets alpha 0.7 on
                // the window's layout params, adds FLAG_DIM_BEHIND, and calls setAttributes to
                // push the change to the window. This branch only dims; it never restores the
                // alpha.
                Activity homeActivity = owner.homeActivity;
                WindowManager.LayoutParams lp = homeActivity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                homeActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                homeActivity.getWindow().setAttributes(lp);
                // showScanErweima is called after setAttributes, so the dim is already in effect
                // when the view shows. It gets the clicked view as its argument.
                owner.homeActivity.showScanErweima(v);
                break;
            case 6:

                // Case 6 copies all four bounds from kindView into owner fields before any check.
                // Those fields therefore keep the typed text even when a check below rejects it
                // and returns early.
                owner.cashPromiseMin = TextUtil.textOf((EditText) owner.kindView.findViewById(R.id.product_caxh_promise_min_edittext));
                owner.cashPromiseMax = TextUtil.textOf((EditText) owner.kindView.findViewById(R.id.product_caxh_promise_max_edittext));
                owner.cannonCashMin = TextUtil.textOf((EditText) owner.kindView.findViewById(R.id.product_caxh_min_edittext));
                owner.cannonCashMax = TextUtil.textOf((EditText) owner.kindView.findViewById(R.id.product_caxh_max_edittext));

                // The pair is compared only when both bounds are non-empty. If only one bound is
                // filled, the check is skipped and that value is kept as typed. Example: min "500"
                // and max "200" gives 500 > 200, so a toast shows and the branch returns, leaving
                // kindPopup open and sending no request. Min "200" and max "200" passes, because
                // the test is strictly greater-than.
                if (StringUtils2.isNotEmpty(owner.cashPromiseMin) && StringUtils2.isNotEmpty(owner.cashPromiseMax)) {
                    // Integer.parseInt throws NumberFormatException for text such as "1.5", "abc"
                    // or "3000000000", which is beyond the int range. The catch then shows the
                    // invalid-integer toast and returns, again without dismissing the popup or
                    // requesting anything.
                    try {
                        if (Integer.parseInt(owner.cashPromiseMin) > Integer.parseInt(owner.cashPromiseMax)) {
                            CustomToast.createToast(0, owner.homeActivity, "现金兑付债权可受让余额最低价须小于最高价").show();
                            return;
                        }
                    } catch (NumberFormatException e) {
                        CustomToast.createToast(0, owner.homeActivity, "请输入有效的整数金额").show();
                        return;
                    }
                }

                // The second pair uses the same rule and is checked only after the first pair has
                // passed. A failure in either pair stops the whole branch before the popup closes.
                if (StringUtils2.isNotEmpty(owner.cannonCashMin) && StringUtils2.isNotEmpty(owner.cannonCashMax)) {
                    try {
                        if (Integer.parseInt(owner.cannonCashMin) > Integer.parseInt(owner.cannonCashMax)) {
                            CustomToast.createToast(0, owner.homeActivity, "非现金专用债权可受让余额最低价须小于最高价").show();
                            return;
                        }
                    } catch (NumberFormatException e) {
                        CustomToast.createToast(0, owner.homeActivity, "请输入有效的整数金额").show();
                        return;
                    }
                }

                // This line is reached only when both pairs are valid or incomplete, so a rejected
                // entry leaves the popup open for the user to correct.
                owner.kindPopup.dismiss();

                // currentPage goes back to 1 before requestKinds, so the filtered request starts
                // from the first page.
                owner.currentPage = 1;
                owner.requestKinds();
                break;
            case 7:

                // Case 7 reads one price pair from areaView with the same read-then-check pattern.
                // owner.priceMin and owner.priceMax are overwritten before they are checked.
                owner.priceMin = TextUtil.textOf((EditText) owner.areaView.findViewById(R.id.product_price_min_edittext));
                owner.priceMax = TextUtil.textOf((EditText) owner.areaView.findViewById(R.id.product_price_max_edittext));
                // Example: min "abc" with max "10" throws NumberFormatException, so a toast shows
                // and the branch returns. An empty min with max "10" skips parsing entirely and
                // goes on to the request.
                if (StringUtils2.isNotEmpty(owner.priceMin) && StringUtils2.isNotEmpty(owner.priceMax)) {
                    try {
                        if (Integer.parseInt(owner.priceMin) > Integer.parseInt(owner.priceMax)) {
                            CustomToast.createToast(0, owner.homeActivity, "最低价须小于最高价").show();
                            return;
                        }
                    } catch (NumberFormatException e) {
                        CustomToast.createToast(0, owner.homeActivity, "请输入有效的整数金额").show();
                        return;
                    }
                }
                // Reached only for a valid or incomplete pair. areaPopup then closes and
                // requestProducts runs from page 1.
                owner.areaPopup.dismiss();

                owner.currentPage = 1;
                owner.requestProducts();
                break;
            case 8:

                // Cases 8 and 9 do the same thing. When kindMode is "1" they open sortPopup; for
                // any other value, including null, they open categoryPopup. Either popup drops
                // down below the clicked view. Writing "1".equals(kindMode) avoids a
                // NullPointerException when kindMode is null.
                if ("1".equals(owner.kindMode)) {
                    // effect_layout is made visible before the popup shows, in both branches.
                    // Nothing here hides it again.
                    owner.rootView.findViewById(R.id.effect_layout).setVisibility(View.VISIBLE);
                    owner.sortPopup.showAsDropDown(v);
                } else {
                    owner.rootView.findViewById(R.id.effect_layout).setVisibility(View.VISIBLE);
                    owner.categoryPopup.showAsDropDown(v);
                }
                break;
            case 9:

                if ("1".equals(owner.kindMode)) {
                    owner.rootView.findViewById(R.id.effect_layout).setVisibility(View.VISIBLE);
                    owner.sortPopup.showAsDropDown(v);
                } else {
                    owner.rootView.findViewById(R.id.effect_layout).setVisibility(View.VISIBLE);
                    owner.categoryPopup.showAsDropDown(v);
                }
                break;
            case 10:

                // Cases 10 to 17 each choose one sort for the kinds list. Each one dismisses
                // sortPopup, paints its own label red and the other seven black, resets to page 1,
                // clears productList, stores orderBy and calls requestKinds. Each of the eight
                // setTextColor calls has to be present in every case, so exactly one label stays
                // red after any choice.
                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                // Clearing productList before the request means the list only holds rows fetched
                // under the new order, and currentPage 1 makes paging start again.
                owner.currentPage = 1;
                owner.productList.clear();
                // These kinds sorts use the temp. prefix and always pair with requestKinds. The
                // product sorts in cases 18 to 21 use A. and always pair with requestProducts, so
                // a fragment should not be moved to the other request.
                owner.orderBy = "temp.ORDERWEIGHT DESC, temp.MODIFYTIME DESC";
                owner.requestKinds();
                break;
            case 11:

                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // Case 11 sorts by MODIFYTIME descending alone, without the ORDERWEIGHT first key
                // that case 10 uses.
                owner.orderBy = "temp.MODIFYTIME DESC";
                owner.requestKinds();
                break;
            case 12:

                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // Cases 12 and 13 share the column CANREALIZEPROMISEAMOUNT. Case 12 sorts
                // descending and marks cash_promise_sort_textview; case 13 sorts ascending and
                // marks cash_promise_residue_sort_textview.
                owner.orderBy = "temp.CANREALIZEPROMISEAMOUNT DESC";
                owner.requestKinds();
                break;
            case 13:

                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // The ascending twin of case 12. Only the direction and the red label differ.
                owner.orderBy = "temp.CANREALIZEPROMISEAMOUNT ASC";
                owner.requestKinds();
                break;
            case 14:

                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // Cases 14 and 15 share the column CANNONCASHPROMISEAMOUNT: descending here with
                // the cannon_cash_promise label red, ascending in case 15 with the residue label
                // red.
                owner.orderBy = "temp.CANNONCASHPROMISEAMOUNT DESC";
                owner.requestKinds();
                break;
            case 15:

                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // The ascending twin of case 14, marking
                // cannon_cash_promise_residue_sort_textview.
                owner.orderBy = "temp.CANNONCASHPROMISEAMOUNT ASC";
                owner.requestKinds();
                break;
            case 16:

                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // Cases 16 and 17 share the column CANCASHPROMISEAMOUNT: descending here with
                // cash_sort_textview red, ascending in case 17 with cash_residue_sort_textview
                // red.
                owner.orderBy = "temp.CANCASHPROMISEAMOUNT DESC";
                owner.requestKinds();
                break;
            case 17:

                owner.sortPopup.dismiss();
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));

                owner.currentPage = 1;
                owner.productList.clear();
                // The ascending twin of case 16, and the last of the eight kinds sorts.
                owner.orderBy = "temp.CANCASHPROMISEAMOUNT ASC";
                owner.requestKinds();
                break;
            case 18:

                // Cases 18 to 21 mirror the kinds sorts for the product list. They dismiss
                // categoryPopup, recolor its four labels so only the chosen one is red, reset
                // paging, clear productList and call requestProducts.
                owner.categoryPopup.dismiss();
                ((TextView) owner.categoryView.findViewById(R.id.release_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.categoryView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_height_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_low_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // Two sort keys: CREATETIME descending, with ties broken by MODIFYTIME descending.
                owner.orderBy = "A.CREATETIME DESC, A.MODIFYTIME DESC";
                owner.requestProducts();
                break;
            case 19:

                owner.categoryPopup.dismiss();
                ((TextView) owner.categoryView.findViewById(R.id.release_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.categoryView.findViewById(R.id.price_height_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_low_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // Sorts by REVIEWTIME descending only and marks update_sort_textview inside
                // categoryView. That is a different view from the update label in sortView.
                owner.orderBy = "A.REVIEWTIME DESC";
                owner.requestProducts();
                break;
            case 20:

                owner.categoryPopup.dismiss();
                ((TextView) owner.categoryView.findViewById(R.id.release_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_height_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.categoryView.findViewById(R.id.price_low_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                owner.currentPage = 1;
                owner.productList.clear();
                // Cases 20 and 21 both sort by PRICE: descending here with
                // price_height_sort_textview red, ascending in case 21 with
                // price_low_sort_textview red.
                owner.orderBy = "A.PRICE DESC";
                owner.requestProducts();
                break;
            case 21:

                owner.categoryPopup.dismiss();
                ((TextView) owner.categoryView.findViewById(R.id.release_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_height_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_low_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));

                owner.currentPage = 1;
                owner.productList.clear();
                // The ascending twin of case 20.
                owner.orderBy = "A.PRICE ASC";
                owner.requestProducts();
                break;
            case 22:
                // Cases 22 and 23 switch to kindMode "1" without dismissing any popup. They reset
                // orderBy to the weighted default and repaint sortView so time_sort_textview is
                // red. They also turn the kind tab text and triangle red and the category tab
                // black, then request kinds from page 1. The only difference between the two cases
                // is that this orderBy string has no space after the comma.
                owner.orderBy = "temp.ORDERWEIGHT DESC,temp.MODIFYTIME DESC";
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                ((TextView) owner.rootView.findViewById(R.id.kind_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.kind_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.category_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.rootView.findViewById(R.id.category_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                // kindMode is set after the recoloring and before requestKinds. Later clicks on
                // cases 8, 9, 26 and 27 read it to choose between the kind and category popups.
                owner.kindMode = "1";
                owner.currentPage = 1;
                owner.productList.clear();
                owner.requestKinds();
                break;
            case 23:

                owner.orderBy = "temp.ORDERWEIGHT DESC, temp.MODIFYTIME DESC";
                ((TextView) owner.sortView.findViewById(R.id.time_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.sortView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cannon_cash_promise_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.sortView.findViewById(R.id.cash_residue_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                ((TextView) owner.rootView.findViewById(R.id.kind_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.kind_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.category_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.rootView.findViewById(R.id.category_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                // Same sequence as case 22: set the mode, reset to page 1, clear the list, then
                // request kinds.
                owner.kindMode = "1";
                owner.currentPage = 1;
                owner.productList.clear();
                owner.requestKinds();
                break;
            case 24:

                // Cases 24 and 25 are the category counterpart of 22 and 23. orderBy goes back to
                // the CREATETIME default and the categoryView labels reset with
                // release_sort_textview red. The category tab turns red and the kind tab black. No
                // popup is dismissed.
                owner.orderBy = "A.CREATETIME DESC, A.MODIFYTIME DESC";
                ((TextView) owner.categoryView.findViewById(R.id.release_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.categoryView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_height_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_low_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                ((TextView) owner.rootView.findViewById(R.id.category_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.category_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.kind_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.rootView.findViewById(R.id.kind_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                // kindMode "2" makes the "1".equals tests in cases 8, 9, 26 and 27 fail, so those
                // clicks then open categoryPopup or the area popup.
                owner.kindMode = "2";
                owner.currentPage = 1;
                owner.productList.clear();
                owner.requestProducts();
                break;
            case 25:

                owner.orderBy = "A.CREATETIME DESC, A.MODIFYTIME DESC";
                ((TextView) owner.categoryView.findViewById(R.id.release_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.categoryView.findViewById(R.id.update_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_height_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.categoryView.findViewById(R.id.price_low_sort_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                ((TextView) owner.rootView.findViewById(R.id.category_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.category_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.red));
                ((TextView) owner.rootView.findViewById(R.id.kind_textview)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));
                ((TextView) owner.rootView.findViewById(R.id.kind_triangle)).setTextColor(ColorUtils.getColor(owner.homeActivity, R.color.black));

                // Same sequence as case 24: set the mode, reset to page 1, clear the list, then
                // request products.
                owner.kindMode = "2";
                owner.currentPage = 1;
                owner.productList.clear();
                owner.requestProducts();
                break;
            case 26:
                // Cases 26 and 27 open the filter panel for the current mode. In mode "1" the
                // window alpha is set to 0.5 and kindPopup is shown at the bottom, with kindView
                // passed as the parent view for showAtLocation. In any other mode, including null,
                // showAreaPopup is called.
                if ("1".equals(owner.kindMode)) {
                    // setWindowAlpha runs before showAtLocation, so the dim is already in place
                    // when the popup appears. This branch does not restore the alpha.
                    owner.setWindowAlpha(0.5f);
                    owner.kindPopup.showAtLocation(owner.kindView, Gravity.BOTTOM, 0, 0);
                } else {
                    owner.showAreaPopup();
                }
                break;
            case 27:

                if ("1".equals(owner.kindMode)) {
                    // Same dim-then-show order as case 26.
                    owner.setWindowAlpha(0.5f);
                    owner.kindPopup.showAtLocation(owner.kindView, Gravity.BOTTOM, 0, 0);
                } else {
                    owner.showAreaPopup();
                }
                break;
            case 28:
                // The isShowing check makes a click with the menu already closed do nothing.
                if (owner.menuPopup.isShowing()) {
                    owner.menuPopup.dismiss();
                }
                break;
            default:
                // Reached for every code outside 0 to 28. The FROM extra is set to "Tab03Fragment"
                // for the city list to read.
                Intent intent = new Intent();
                intent.setClass(owner.homeActivity, CitySelectListActivity.class);
                intent.putExtra("FROM", "Tab03Fragment");
                owner.openPage(intent);
                break;
        }
    }
}
