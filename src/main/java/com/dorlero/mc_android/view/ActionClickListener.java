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
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.yalantis.ucrop.UCropMultipleActivity;

import java.util.HashMap;
import java.util.Map;

import app.adapter.MultiTypeListAdapter2;
import app.adapter.MultiTypeListAdapter3;
import app.api.CreditRequests;
import app.api.RequestSender;
import callback.PictureCallback;
import app.listeners2.PictureConfig;
import crop.CropItem;
import app.task2.ImageAdapter;
import app.task2.ImageViewHolder;
import app.task2.UCropCallback;
import app.task2.UCropHolder;
import app.fenvavo.click.ClusterNameClickListener;
import app.fenvavo.click.GroupListClickListener;
import app.listener2.KindAdapter;
import picture.fragments.AlbumDataCallback;
import picture.fragments.FriendListView;
import picture.fragments.PictureAdapterCallbackHolder;
import picture.fragments.PictureSelectorFragment;
import holder.AdapterCallback;
import holder.PictureHolder;
import app.home.HomeTabFragment;
import app.listener.DialogClickListener;
import options.MediaOptions;
import preview.PreviewAdapter;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import view.DialogBuilder;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches one click on actionType. target is the object the action works on and extra is the
 * per-click argument. Each case casts both to the types it expects, so a mismatched pair throws
 * ClassCastException at click time, not when the listener is built.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;
    public final Object extra;

    public ActionClickListener(Object target, Object extra, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Behaves like the three-argument constructor; the second argument is not stored.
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
        // Any actionType outside 0 to 15 falls to the default branch, which requires target to be
        // an AddressSelectActivity.
        switch (type) {
            case 0:
                ((DialogClickListener) ((DialogBuilder) target).positiveButtonListener).onClick((ConfirmDialog) extra, -1);
                return;
            case 1: {
                Intent intent = new Intent();
                // extra must be a HashMap. It travels as a Serializable extra under "ATTACHMAP",
                // so its keys and values must be serializable too.
                intent.putExtra("ATTACHMAP", (HashMap) extra);
                BaseActivity activity = (ReceivePayDeclareDetailActivity) target;
                intent.setClass(activity, ReceivePayAttachmentActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                CouponDetaiInfoActivity couponActivity = (CouponDetaiInfoActivity) target;
                StringUtils2.handleText(couponActivity, (String) extra);
                return;
            }
            case 3: {
                PictureSelectorFragment fragment = (PictureSelectorFragment) target;
                MediaOptions options = (MediaOptions) extra;
                boolean confirm = true;
                // With autoSelect on and nothing selected yet, the page currently shown in the
                // pager is selected first, and the result is dispatched only if confirmSelect
                // returns 0. Without autoSelect, an empty selection dispatches nothing.
                if (options.autoSelect && fragment.config.selectedResult.size() == 0) {
                    confirm = fragment.confirmSelect((LocalMedia) fragment.mediaList.get(fragment.viewPager.getCurrentItem()), false) == 0;
                } else if (fragment.config.selectedResult.size() <= 0) {
                    confirm = false;
                }

                if (confirm) {
                    fragment.dispatchResult();
                }
                return;
            }
            case 4: {
                ClusterNameClickListener clickListener = (ClusterNameClickListener) target;
                FenvaVoClusterActivity clusterActivity = clickListener.activity;
                EditText nameInput = (EditText) extra;
                String name = nameInput.getText().toString();
                // StringUtils.isEmpty treats null and "" as empty but not whitespace, so a name
                // made only of spaces passes this check. An empty name keeps focus on the field
                // and sends no request.
                if (StringUtils.isEmpty(name)) {
                    clusterActivity.showMessage("请输入群名称");
                    nameInput.requestFocus();
                } else if (clusterActivity.isClusterNameDuplicate(null, name)) {
                    clusterActivity.showMessage("您创建的群中存在相同名字的！请勿重复群名");
                    nameInput.requestFocus();
                } else {
                    try {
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
                // An empty group name only prompts and refocuses; no request is built.
                if (StringUtils.isEmpty(groupName)) {
                    clickListener.activity.showMessage("请输入分组名称");
                    nameInput.requestFocus();
                } else {
                    FenvaVoGroupListActivity groupActivity = clickListener.activity;

                    try {
                        RequestSender sender = groupActivity.requestHelper;
                        JSONObject params = new JSONObject();
                        params.put("ID", "0");
                        params.put("CUSTNAME", groupName);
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

                    infoActivity.remarkName = remark;
                    // GROUPID from custInfo replaces groupId only when present; otherwise the
                    // groupId already held is sent.
                    if (infoActivity.custInfo.has("GROUPID")) {
                        infoActivity.groupId = infoActivity.custInfo.getString("GROUPID");
                    }

                    // If custInfo has no "ID", getString throws and no request is sent. remarkName
                    // has already been set to the new remark by then.
                    infoActivity.requester.editFriendInfo(infoActivity.custInfo.getString("ID"), infoActivity.groupId, remark);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
            case 7: {
                QualariaTransfereeConfirmListActivity qualariaActivity = (QualariaTransfereeConfirmListActivity) ((MultiTypeListAdapter2) target).host;
                Map record = (Map) extra;
                // fund_remain is shown (0 is View.VISIBLE) only when the value is exactly "1". Any
                // other value, null included, hides it (8 is View.GONE).
                if ("1".equals(androidx.media.b_2.p().q())) {
                    qualariaActivity.payPopupView.findViewById(R.id.fund_remain).setVisibility(0);
                } else {
                    qualariaActivity.payPopupView.findViewById(R.id.fund_remain).setVisibility(8);
                }

                // The tapped record stays on the activity while the rate request for its CRDORGID
                // is sent.
                qualariaActivity.signRecord = record;
                int listMode = MultiTypeListAdapter2.listMode;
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
                // This only shows a message built from the row's PAYDUEDATE and ORGNAME; no
                // request is made.
                orderActivity.showMessage("请尽快联系出让人在" + StringUtils2.asString(order.get("PAYDUEDATE")) + "前至" + StringUtils2.asString(order.get("ORGNAME")) + "现场或通过平台自助办理正式的债权转让相关手续，逾期将自动取消订单。");
                return;
            }
            case 9: {
                PictureCallback callback = ((PictureHolder) target).callback;
                if (callback != null) {
                    LocalMediaFolder folder = (LocalMediaFolder) extra;
                    PictureAdapterCallbackHolder holder = (PictureAdapterCallbackHolder) callback;
                    FriendListView fragment = holder.fragment;
                    boolean showCamera = fragment.config.displayCamera && folder.a == -1L;

                    // The fragment and the adapter get the same flag so the list and its camera
                    // entry stay in step.
                    fragment.showCamera = showCamera;
                    fragment.mediaAdapter.showCamera = showCamera;
                    fragment.titleBar.setTitle(folder.k());
                    PictureConfig config = fragment.config;
                    LocalMediaFolder currentFolder = config.currentFolder;
                    long currentId = currentFolder.a;
                    if (config.pageLoadEnabled) {
                        if (folder.a != currentId) {
                            // remember the paging state of the folder being left
                            currentFolder.g = fragment.mediaAdapter.items;
                            currentFolder.h = fragment.page;
                            currentFolder.i = fragment.recyclerView.enabledLoadMore;
                            // Cached items are reused only when the target folder has some and
                            // folder.i is false. Otherwise paging restarts at page 1 and the
                            // loader fetches from scratch.
                            if (folder.j().size() > 0 && !folder.i) {
                                fragment.setAdapterData(folder.j());
                                fragment.page = folder.h;
                                fragment.recyclerView.setEnabledLoadMore(folder.i);
                                fragment.recyclerView.smoothScrollToPosition(0);
                            } else {
                                fragment.page = 1;
                                fragment.loader.loadPageMedia(folder.a, fragment.page, fragment.config.pageSize, new AlbumDataCallback(0, holder));
                            }
                        }
                    } else if (folder.a != currentId) {
                        fragment.setAdapterData(folder.j());
                        fragment.recyclerView.smoothScrollToPosition(0);
                    }

                    // currentFolder is updated even when the same folder is tapped again, and the
                    // popup always closes.
                    fragment.config.currentFolder = folder;
                    fragment.albumPopup.dismiss();
                }

                return;
            }
            case 10: {
                UCropHolder listener = ((ImageAdapter) target).callback;
                if (listener != null) {
                    int position = ((ImageViewHolder) extra).getAbsoluteAdapterPosition();
                    UCropMultipleActivity cropActivity = (UCropMultipleActivity) ((UCropCallback) listener).activity;
                    // While cropActivity.F is set, taps are ignored.
                    if (!cropActivity.F) {
                        String path = cropActivity.t((String) cropActivity.z.get(position));
                        if (cropActivity.H.contains(path)) {
                            // Paths found in H only show the not-crop message (0 is
                            // Toast.LENGTH_SHORT), and the selection stays where it was.
                            Toast.makeText(cropActivity.getApplicationContext(), cropActivity.getString(com.yalantis.ucrop.R.string.ucrop_not_crop), 0).show();
                        } else {
                            ImageAdapter adapter = cropActivity.D;
                            int selected = adapter.selectedPosition;
                            // Tapping the already selected item does nothing. The old position is
                            // refreshed before selectedPosition moves, so both the old and the new
                            // row redraw.
                            if (selected != position) {
                                adapter.notifyItemChanged(selected);
                                ImageAdapter currentAdapter = cropActivity.D;
                                currentAdapter.selectedPosition = position;
                                currentAdapter.notifyItemChanged(position);
                                CropItem item = (CropItem) cropActivity.w.get(position);
                                cropActivity.w(item, position);
                            }
                        }
                    }
                }

                return;
            }
            case 11: {
                LocalMedia media = (LocalMedia) extra;
                PreviewAdapter preview = (PreviewAdapter) target;
                AdapterCallback callback = preview.callback;
                if (callback != null) {
                    View selectView = preview.selectView;
                    FriendListView fragment = ((PictureAdapterCallbackHolder) callback).fragment;
                    // A result of 0 plays the select animation. -1 skips the row refresh entirely.
                    // Any other result still refreshes the row.
                    int result = fragment.confirmSelect(media, selectView.isSelected());
                    if (result == 0) {
                        Animation animation = AnimationUtils.loadAnimation(fragment.getHostContext(), com.luck.picture.lib.R.anim.ps_anim_modal_in);
                        animation.getDuration();
                        selectView.startAnimation(animation);
                    }

                    if (result != -1) {
                        if (result == 0) {
                            if (preview.config.zoomAnimation) {
                                ImageView imageView = preview.imageView;
                                AnimatorSet animatorSet = new AnimatorSet();
                                // Pulses the image to 105% and back on both axes, e.g. a 200 px
                                // image peaks at 210 px, over 250 ms at constant speed.
                                animatorSet.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", new float[]{1.0F, 1.05F, 1.0F}), ObjectAnimator.ofFloat(imageView, "scaleY", new float[]{1.0F, 1.05F, 1.0F}));
                                animatorSet.setDuration(250L);
                                animatorSet.setInterpolator(new LinearInterpolator());
                                animatorSet.start();
                            }
                        } else if (result == 1) {
                            boolean zoomAnimation = preview.config.zoomAnimation;
                        }

                        int index = preview.indexOf(media);
                        preview.notifySelect(index);
                    }
                }

                return;
            }
            case 12: {
                HomeTabFragment homeFragment = (HomeTabFragment) target;
                ((EditText) homeFragment.kindView.findViewById(R.id.start_time)).setText("");
                ((EditText) homeFragment.kindView.findViewById(R.id.end_time)).setText("");
                ((EditText) homeFragment.kindView.findViewById(R.id.start_price)).setText("");
                ((EditText) homeFragment.kindView.findViewById(R.id.end_price)).setText("");
                homeFragment.kindIdList.clear();
                ((RadioGroup) extra).clearCheck();
                homeFragment.kindAdapter.notifyItemRangeChanged(0, homeFragment.kindList.size());
                return;
            }
            case 13: {
                HomeTabFragment homeFragment = (HomeTabFragment) target;
                ((EditText) homeFragment.areaView.findViewById(R.id.start_sp)).setText("");
                ((EditText) homeFragment.areaView.findViewById(R.id.end_sp)).setText("");
                homeFragment.prodTypeList.clear();
                ((KindAdapter) extra).notifyItemRangeChanged(0, homeFragment.areaList.size());
                return;
            }
            case 14: {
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
                // The request goes out only if at least one code is filled in; if both are blank,
                // a prompt is shown and the button is re-enabled.
                if (!StringUtils2.isBlank(startInput) || !StringUtils2.isBlank(endInput)) {
                    // a single filled-in code is used for both ends of the range
                    if (StringUtils2.isBlank(startInput)) {
                        rangeActivity.startCodeInput.setText(endInput);
                    }

                    if (StringUtils2.isBlank(endInput)) {
                        rangeActivity.endCodeInput.setText(startInput);
                    }

                    // Disabled so a second tap cannot send another request while this one runs;
                    // this branch never re-enables it.
                    rangeActivity.dialogConfirmButton.setEnabled(false);
                    // Read back after the fill-in so both ends are always sent. For example, only
                    // a start of "A1" sends A1 to A1.
                    String startCode = rangeActivity.startCodeInput.getText().toString();
                    String endCode = rangeActivity.endCodeInput.getText().toString();
                    // A new CreditRequests replaces requestHelper on every submit.
                    rangeActivity.requestHelper = new CreditRequests(rangeActivity, 23);
                    JSONObject params = new JSONObject();
                    String recordId = StringUtils2.asString(record.get("ID"));
                    String custId = androidx.media.b_2.p().l();
                    String custName = androidx.media.b_2.p().n();

                    try {
                        // hasInitialData decides between edit and add. The record's ID is included
                        // only for an edit.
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

                rangeActivity.showMessage("输入有效的债权代码");
                rangeActivity.dialogConfirmButton.setEnabled(true);
                rangeActivity.dialogConfirmButton.setEnabled(true);
                return;
            }
            default: {
                HashMap address = new HashMap();
                AddressSelectActivity selectActivity = (AddressSelectActivity) target;
                address.put("provid", selectActivity.provinceId);
                address.put("provname", selectActivity.provinceName);
                address.put("cityid", selectActivity.cityId);
                address.put("cityname", selectActivity.cityName);
                address.put("countyid", selectActivity.countyId);
                address.put("countyname", selectActivity.countyName);
                address.put("detailaddr", selectActivity.detailAddress);
                // extra names the caller. "NeighborhoodAddActivity" writes into that class's
                // static neighborhoodInfo and addressText; any other value writes into
                // MerchantApplyActivity's static fields.
                if ("NeighborhoodAddActivity".equals((String) extra)) {
                    NeighborhoodAddActivity.neighborhoodInfo.put("PROVINCE", address.get("provid"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("PROVINCENAME", address.get("provname"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("CITY", address.get("cityid"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("CITYNAME", address.get("cityname"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("COUNTY", address.get("countyid"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("COUNTYNAME", address.get("countyname"));
                    NeighborhoodAddActivity.neighborhoodInfo.put("ADDRESS", address.get("detailaddr"));
                    NeighborhoodAddActivity.addressText.setText(StringUtils2.asString(address.get("provname")) + StringUtils2.asString(address.get("cityname")) + StringUtils2.asString(address.get("countyname")) + StringUtils2.asString(address.get("detailaddr")));
                } else {
                    HashMap cache = MerchantApplyActivity.resultCache;
                    // Cleared first so no key from an earlier selection survives. String.valueOf
                    // turns a missing value into the text "null", and that text then appears in
                    // addressView.
                    cache.clear();
                    cache.putAll(address);
                    MerchantApplyActivity.provinceCode = String.valueOf(cache.get("provid"));
                    MerchantApplyActivity.provinceName = String.valueOf(cache.get("provname"));
                    MerchantApplyActivity.cityCode = String.valueOf(cache.get("cityid"));
                    MerchantApplyActivity.cityName = String.valueOf(cache.get("cityname"));
                    MerchantApplyActivity.countyCode = String.valueOf(cache.get("countyid"));
                    MerchantApplyActivity.countyName = String.valueOf(cache.get("countyname"));
                    MerchantApplyActivity.address = String.valueOf(cache.get("detailaddr"));
                    MerchantApplyActivity.addressView.setText(MerchantApplyActivity.provinceName + MerchantApplyActivity.cityName + MerchantApplyActivity.countyName + MerchantApplyActivity.address);
                }

                // Finished in both branches, only after the caller's fields are set.
                selectActivity.finish();
                return;
            }
        }
    }
}
