/*
 * Runs one of many screen actions from a single click handler, chosen by the integer actionType.
 * target holds the screen, fragment, adapter or helper the action works on, and extra holds the
 * input field, record, adapter or string it needs. Each case casts both fields to the exact types
 * it expects, so a listener built with a mismatched pair fails with ClassCastException only when
 * clicked. Depending on the case it forwards a dialog click, starts a screen, checks text and
 * sends a request through the host's request helper, clears filter inputs and rebinds a list, or
 * copies a picked address into static fields of another screen and closes the picker.
 */
package com.dorlero.mc_android.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.coupon.CouponDetaiInfoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoInfoActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodAddActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayAttachmentActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareDetailActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.adapter.MultiTypeListAdapter2;
import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.fenvavo.click.ClusterNameClickListener;
import app.fenvavo.click.GroupListClickListener;
import app.listener2.KindAdapter;
import app.home.HomeTabFragment;
import app.listener.DialogClickListener;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import view.DialogBuilder;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three fields are final and set once by a constructor, so an instance always runs the same
 * action on the same objects.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0–2, 4–8 and 12–15 have their own case in onClick.
     */
    public final int actionType;
    public final Object target;
    public final Object extra;

    public ActionClickListener(Object target, Object extra, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The int argument is never stored, so this overload builds the same listener as the
     * three-argument constructor.
     */
    public ActionClickListener(Object target, int ignored, Object extra, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int type = this.actionType;
        Object target = this.target;
        Object extra = this.extra;
        // Any actionType without a case below falls to the default branch, which requires target to be
        // an AddressSelectActivity.
        switch (type) {
            // Casts target to DialogBuilder and forwards the click to its positiveButtonListener,
            // passing extra as the dialog and -1 as the second argument.
            case 0:
                ((DialogClickListener) ((DialogBuilder) target).positiveButtonListener).onClick((ConfirmDialog) extra, -1);
                return;
            case 1: {
                Intent intent = new Intent();
                // The attachment map goes under the ATTACHMAP key, and the detail screen in target
                // both builds the intent and starts the attachment screen.
                intent.putExtra("ATTACHMAP", (HashMap) extra);
                BaseActivity activity = (ReceivePayDeclareDetailActivity) target;
                intent.setClass(activity, ReceivePayAttachmentActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                CouponDetaiInfoActivity couponActivity = (CouponDetaiInfoActivity) target;
                // Passes the string in extra to StringUtils2.handleText together with the coupon
                // screen.
                StringUtils2.handleText(couponActivity, (String) extra);
                return;
            }
            case 4: {
                // target is the cluster-name listener, and the screen to work on is read from its
                // activity field.
                ClusterNameClickListener clickListener = (ClusterNameClickListener) target;
                FenvaVoClusterActivity clusterActivity = clickListener.activity;
                EditText nameInput = (EditText) extra;
                String name = nameInput.getText().toString();
                // StringUtils.isBlank treats null, "" and whitespace-only text as blank, so a name
                // made only of spaces fails this check. A blank name keeps focus on the field
                // and sends no request.
                if (StringUtils.isBlank(name)) {
                    clusterActivity.showMessage("请输入群名称");
                    nameInput.requestFocus();
                } else if (clusterActivity.isClusterNameDuplicate(null, name)) {
                    // isClusterNameDuplicate is called with null as its first argument, and a true
                    // result shows a prompt and refocuses the field instead of sending.
                    clusterActivity.showMessage("您创建的群中存在相同名字的！请勿重复群名");
                    nameInput.requestFocus();
                } else {
                    try {
                        // Only reached for a non-blank name that is not a duplicate; a
                        // JSONException is printed and otherwise swallowed, so nothing else on the
                        // screen changes.
                        clusterActivity.clusterRequests.createFriendCluster(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
            case 5: {
                GroupListClickListener clickListener = (GroupListClickListener) target;
                EditText nameInput = (EditText) extra;
                String groupName = nameInput.getText().toString();
                // A blank group name only prompts and refocuses; no request is built.
                if (StringUtils.isBlank(groupName)) {
                    clickListener.activity.showMessage("请输入分组名称");
                    nameInput.requestFocus();
                } else {
                    FenvaVoGroupListActivity groupActivity = clickListener.activity;

                    try {
                        RequestSender sender = groupActivity.requestHelper;
                        JSONObject params = new JSONObject();
                        // The new group goes out with ID "0" and the typed name as CUSTNAME.
                        params.put("ID", "0");
                        params.put("CUSTNAME", groupName);
                        // The endpoint code is looked up from ApiUrls by the name
                        // URL_AddFenvaVoGroup and passed to sendRequest with the service name and
                        // the five flags.
                        int url = ApiUrls.lookupCode("URL_AddFenvaVoGroup");
                        sender.sendRequest(params, url, "CustFirendBusiness.addFenvaVoGroup", false, false, false, true, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
            case 6: {
                FenvaVoInfoActivity infoActivity = (FenvaVoInfoActivity) target;
                String remark = ((EditText) extra).getText().toString();

                try {
                    if (infoActivity.custInfo.has("FRIENDCUSTNO")) {
                        infoActivity.custInfo.getString("FRIENDCUSTNO");
                    }

                    // remarkName is set before the request is made, so it holds the new text even
                    // if getString("ID") below throws.
                    infoActivity.remarkName = remark;
                    // When custInfo has no GROUPID, groupId keeps whatever value the screen
                    // already had, and that value is what the edit request sends.
                    if (infoActivity.custInfo.has("GROUPID")) {
                        infoActivity.groupId = infoActivity.custInfo.getString("GROUPID");
                    }

                    // custInfo must hold an ID; without it getString throws JSONException, which
                    // is printed, and no edit request is sent.
                    infoActivity.requester.editFriendInfo(infoActivity.custInfo.getString("ID"), infoActivity.groupId, remark);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
            case 7: {
                QualariaTransfereeConfirmListActivity qualariaActivity = (QualariaTransfereeConfirmListActivity) ((MultiTypeListAdapter2) target).host;
                Map record = (Map) extra;
                // The fund_remain row in the pay popup is shown only when the user type equals
                // "1"; any other type, null included, sets it to GONE so it takes no space.
                if ("1".equals(androidx.media.UserSession.getInstance().getUserType())) {
                    qualariaActivity.payPopupView.findViewById(R.id.fund_remain).setVisibility(View.VISIBLE);
                } else {
                    qualariaActivity.payPopupView.findViewById(R.id.fund_remain).setVisibility(View.GONE);
                }

                // The tapped record is stored on the screen as signRecord before the pay-rate
                // request is made.
                qualariaActivity.signRecord = record;
                int listMode = MultiTypeListAdapter2.listMode;
                // The record's CRDORGID is turned into a string by StringUtils2.asString and used
                // as the argument of getPayRate.
                String orgId = StringUtils2.asString(record.get("CRDORGID"));

                try {
                    qualariaActivity.requestHelper.getPayRate(orgId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
            case 8: {
                UnfinishedOrderListActivity orderActivity = (UnfinishedOrderListActivity) ((MultiTypeListAdapter3) target).activity;
                Map order = (Map) extra;
                boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                // Builds the prompt from the record's PAYDUEDATE and ORGNAME values and shows it;
                // nothing else is changed.
                orderActivity.showMessage("请尽快联系出让人在" + StringUtils2.asString(order.get("PAYDUEDATE")) + "前至" + StringUtils2.asString(order.get("ORGNAME")) + "现场或通过平台自助办理正式的债权转让相关手续，逾期将自动取消订单。");
                return;
            }
            case 12: {
                // Resets the kind filter panel: both time fields and both price fields are
                // emptied, the selected kind IDs are cleared and the radio group in extra is
                // unchecked.
                HomeTabFragment homeFragment = (HomeTabFragment) target;
                ((EditText) homeFragment.kindView.findViewById(R.id.start_time)).setText("");
                ((EditText) homeFragment.kindView.findViewById(R.id.end_time)).setText("");
                ((EditText) homeFragment.kindView.findViewById(R.id.start_price)).setText("");
                ((EditText) homeFragment.kindView.findViewById(R.id.end_price)).setText("");
                homeFragment.kindIdList.clear();
                ((RadioGroup) extra).clearCheck();
                // Runs after kindIdList is cleared, asking the adapter to rebind positions 0 to
                // kindList.size() - 1; an empty kindList gives a zero-item range.
                homeFragment.kindAdapter.notifyItemRangeChanged(0, homeFragment.kindList.size());
                return;
            }
            case 13: {
                // Resets the area filter: both sp fields are emptied and prodTypeList is cleared.
                HomeTabFragment homeFragment = (HomeTabFragment) target;
                ((EditText) homeFragment.areaView.findViewById(R.id.start_sp)).setText("");
                ((EditText) homeFragment.areaView.findViewById(R.id.end_sp)).setText("");
                homeFragment.prodTypeList.clear();
                ((KindAdapter) extra).notifyItemRangeChanged(0, homeFragment.areaList.size());
                return;
            }
            case 14: {
                // Same reset as case 13, applied to this list screen's filterView, selectedTypes
                // and typeOptions.
                SecondListActivity listActivity = ((SecondListActivity) target);
                ((EditText) listActivity.filterView.findViewById(R.id.start_sp)).setText("");
                ((EditText) listActivity.filterView.findViewById(R.id.end_sp)).setText("");
                listActivity.selectedTypes.clear();
                ((KindAdapter) extra).notifyItemRangeChanged(0, listActivity.typeOptions.size());
                return;
            }
            case 15: {
                NonConfirmTransfereeCreditRangActivity rangeActivity = ((NonConfirmTransfereeCreditRangActivity) target);
                Map record = (Map) extra;
                String startInput = rangeActivity.startCodeInput.getText().toString();
                String endInput = rangeActivity.endCodeInput.getText().toString();
                // Continues if at least one of the two codes is non-blank; when both are blank
                // control drops to the prompt further down.
                if (!StringUtils2.isBlank(startInput) || !StringUtils2.isBlank(endInput)) {
                    // a single filled-in code is used for both ends of the range
                    if (StringUtils2.isBlank(startInput)) {
                        // For example, a blank start and an end of "A9" set the start to "A9", so
                        // the request covers the range A9 to A9.
                        rangeActivity.startCodeInput.setText(endInput);
                    }

                    if (StringUtils2.isBlank(endInput)) {
                        rangeActivity.endCodeInput.setText(startInput);
                    }

                    // The confirm button is disabled before the request is built.
                    rangeActivity.dialogConfirmButton.setEnabled(false);
                    // The codes are read again after the fill-in above, so the request carries the
                    // copied value.
                    String startCode = rangeActivity.startCodeInput.getText().toString();
                    String endCode = rangeActivity.endCodeInput.getText().toString();
                    // A new CreditRequests replaces requestHelper on every send.
                    rangeActivity.requestHelper = new CreditRequests(rangeActivity, 23);
                    JSONObject params = new JSONObject();
                    String recordId = StringUtils2.asString(record.get("ID"));
                    String custId = androidx.media.UserSession.getInstance().getCustId();
                    String custName = androidx.media.UserSession.getInstance().getCustName();

                    try {
                        // ID is added only when hasInitialData is true, and the same flag chooses
                        // the edit call over the add call below.
                        if (rangeActivity.hasInitialData) {
                            params.put("ID", recordId);
                        }

                        params.put("CUSTID", custId);
                        params.put("CUSTNAME", custName);
                        params.put("STARTCRDCODE", startCode);
                        params.put("ENDCRDCODE", endCode);
                        if (rangeActivity.hasInitialData) {
                            rangeActivity.requestHelper.editNonConfirmCrdCode(params);
                        } else {
                            rangeActivity.requestHelper.addNonConfirmCrdCode(params);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return;
                }

                // Reached only when both code fields are blank: no request is made, a prompt is
                // shown and the confirm button is enabled.
                rangeActivity.showMessage("输入有效的债权代码");
                rangeActivity.dialogConfirmButton.setEnabled(true);
                rangeActivity.dialogConfirmButton.setEnabled(true);
                return;
            }
            default: {
                // Gathers the picker's seven values under lowercase keys before copying them to
                // the screen that asked for them.
                HashMap address = new HashMap();
                AddressSelectActivity selectActivity = (AddressSelectActivity) target;
                address.put("provid", selectActivity.provinceId);
                address.put("provname", selectActivity.provinceName);
                address.put("cityid", selectActivity.cityId);
                address.put("cityname", selectActivity.cityName);
                address.put("countyid", selectActivity.countyId);
                address.put("countyname", selectActivity.countyName);
                address.put("detailaddr", selectActivity.detailAddress);
                // extra names the calling screen; only the exact string NeighborhoodAddActivity
                // takes this branch, and any other value, null included, goes to the
                // MerchantApplyActivity branch.
                if ("NeighborhoodAddActivity".equals((String) extra)) {
                    NeighborhoodAddActivity.neighborhoodInfo.put("PROVINCE", address.get("provid"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("PROVINCENAME", address.get("provname"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("CITY", address.get("cityid"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("CITYNAME", address.get("cityname"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("COUNTY", address.get("countyid"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("COUNTYNAME", address.get("countyname"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("ADDRESS", address.get("detailaddr"));
                    // The shown address is the province, city, county and detail strings joined in
                    // that order with no separator.
                    NeighborhoodAddActivity.addressText.setText(StringUtils2.asString(address.get("provname")) + StringUtils2.asString(address.get("cityname")) + StringUtils2.asString(address.get("countyname")) + StringUtils2.asString(address.get("detailaddr")));
                } else {
                    HashMap cache = MerchantApplyActivity.resultCache;
                    // Clearing before putAll means no key from an earlier pick is left in
                    // resultCache.
                    cache.clear();
                    cache.putAll(address);
                    // String.valueOf turns a null value into the text "null", and that text then
                    // appears in the shown address.
                    MerchantApplyActivity.provinceCode = String.valueOf(cache.get("provid"));
                    MerchantApplyActivity.provinceName = String.valueOf(cache.get("provname"));
                    MerchantApplyActivity.cityCode = String.valueOf(cache.get("cityid"));
                    MerchantApplyActivity.cityName = String.valueOf(cache.get("cityname"));
                    MerchantApplyActivity.countyCode = String.valueOf(cache.get("countyid"));
                    MerchantApplyActivity.countyName = String.valueOf(cache.get("countyname"));
                    MerchantApplyActivity.address = String.valueOf(cache.get("detailaddr"));
                    MerchantApplyActivity.addressView.setText(MerchantApplyActivity.provinceName + MerchantApplyActivity.cityName + MerchantApplyActivity.countyName + MerchantApplyActivity.address);
                }

                // The picker closes after either branch has written its result.
                selectActivity.finish();
                return;
            }
        }
    }
}
