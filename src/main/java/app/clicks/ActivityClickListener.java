package app.clicks;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.asset.AssetIntroActivity;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixSelOrgActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodAddActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodSelectActivity;
import com.dorlero.mc_android.activity.receivePay.ChainDebtAssetsListActivity;
import com.dorlero.mc_android.activity.receivePay.DebtAssetsAddActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayContractDetailActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetConfirmDetailActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetListContractActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayListActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep03Activtiy;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetEditActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiListActivity;
import com.dorlero.mc_android.view.DropdownPopup;
import com.dorlero.mc_android.view.ItemPopup;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.HouseItemClickListener;
import app.adapter.HouseViewHolder;
import app.adapter.PropertyViewHolder;
import app.api.CreditRequests;
import app.api.DownloadTask;
import app.dorsatix.SelOrgClickListener;
import app.home.HomeTabFragment;
import app.task2.TaskDispatcher;
import app.util2.HttpClientHolder;
import app.util2.StringUtils2;
import okhttp3.Request;

/**
 * Click handler shared by several screens and list rows; kind picks the branch and the type target
 * is cast to, so a kind that does not match its target throws ClassCastException.
 * <ul>
 * <li>0: debt asset list, opens the debt asset form.</li>
 * <li>1: debt asset form, checks and submits it.</li>
 * <li>2: contract viewer, downloads the contract PDF.</li>
 * <li>3: offset confirmation, opens its contract list.</li>
 * <li>4: receivables to confirm, status dropdown under the title.</li>
 * <li>5: asset revitalisation intro, opens the replacement form.</li>
 * <li>6: password reset, customer number popup.</li>
 * <li>7: offset-only creditor settings, saves the edited value.</li>
 * <li>8: quotation list, tab dropdown under the title.</li>
 * <li>9 and 10: asset and house rows, passed to their adapter's listener.</li>
 * <li>11 and 12: product card and debt right rows; their holders put their own listener on the
 * same row view, which replaces this one.</li>
 * <li>13: organisation selection, submits the selection.</li>
 * <li>14: assistant chat, sends the typed question.</li>
 * <li>15: home tab add menu, closes the menu.</li>
 * <li>17: merchant pictures, closes the picture popup.</li>
 * <li>18: neighborhood selection, opens the neighborhood form.</li>
 * </ul>
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (kind) {
                case 0: {
                    ChainDebtAssetsListActivity activity = (ChainDebtAssetsListActivity) target;
                    // The list reloads in onRestart when the form closes.
                    Intent intent = new Intent();
                    intent.setClass(activity, DebtAssetsAddActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case 1: {
                    DebtAssetsAddActivity activity = (DebtAssetsAddActivity) target;
                    String name = activity.assetNameEdit.getText().toString().trim();
                    String description = activity.descriptionEdit.getText().toString().trim();
                    String price = activity.priceEdit.getText().toString().trim();
                    // The checks stop at the first empty field, so only one message shows.
                    if (StringUtils2.isEmpty(name)) {
                        activity.showMessage("请输入资产名称");
                    } else if (StringUtils2.isEmpty(description)) {
                        activity.showMessage("请输入资产描述");
                    } else if (StringUtils2.isEmpty(price)) {
                        activity.showMessage("请输入资产价格");
                    } else {
                        activity.requester.insertDebtAssets(name, description, price);
                    }
                    break;
                }
                case 2: {
                    ReceivePayContractDetailActivity activity = (ReceivePayContractDetailActivity) target;
                    // The bytes come back through handleResponse as CommonBussiness.downloadContract.
                    // The button stays disabled so one tap starts one download.
                    activity.actionButton.setEnabled(false);
                    ReceivePayContractDetailActivity.progressBar.setVisibility(View.VISIBLE);
                    CreditRequests loader = activity.loader;
                    loader.executor.submit(new DownloadTask(loader, activity.contractId,
                            activity.fileName, activity.fileName, 1));
                    break;
                }
                case 3: {
                    ReceivePayOffsetConfirmDetailActivity activity = (ReceivePayOffsetConfirmDetailActivity) target;
                    Intent intent = new Intent();
                    intent.putExtra("ID", activity.id);
                    intent.putExtra("OFFSETREGID", activity.offsetRegId);
                    intent.setClass(activity, ReceivePayOffsetListContractActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case 4: {
                    ToConfirmReceivePayListActivity activity = (ToConfirmReceivePayListActivity) target;
                    // The popup is built anew on every tap, with the current status checked.
                    activity.statusPopup = new DropdownPopup(activity, activity.selectedStatusIndex, R.dimen.dropdown_popup_width_wide);
                    activity.statusPopup.addItems(activity.statusLabels);
                    activity.statusPopup.setOnItemClickListener(activity.listener2);
                    activity.statusPopup.showBelow(activity.titleButton);
                    break;
                }
                case 5: {
                    AssetIntroActivity activity = (AssetIntroActivity) target;
                    Intent intent = new Intent();
                    intent.setClass(activity, HouseReplaceAddActivity.class);
                    activity.startActivity(intent);
                    break;
                }
                case 6: {
                    ResetpwdNotAuthedStep03Activtiy activity = (ResetpwdNotAuthedStep03Activtiy) target;
                    // Lists the customer numbers of this mobile; a pick goes to listener3.
                    activity.dialog = new ItemPopup(activity, 0);
                    activity.dialog.items.addAll(activity.custNoList);
                    activity.dialog.setOnItemClickListener(activity.listener3);
                    // Dimmed while open; the popup's dismiss listener sets the alpha back to 1.
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    activity.getWindow().setAttributes(lp);
                    activity.dialog.popup.setFocusable(true);
                    activity.dialog.popup.setOutsideTouchable(true);
                    activity.dialog.popup.showAsDropDown(v);
                    break;
                }
                case 7: {
                    OffsetSpecialCrdSetEditActivity activity = (OffsetSpecialCrdSetEditActivity) target;
                    String value = activity.amountInput.getText().toString().trim();
                    if (StringUtils2.isEmpty(value)) {
                        activity.showMessage("请输入" + activity.typeLabel.getText().toString());
                        break;
                    }
                    // Only the edited setting is sent, under its TYPE name.
                    JSONObject params = new JSONObject();
                    params.put(activity.editType, value);
                    activity.request.setSpecialCrdSign(params);
                    break;
                }
                case 8: {
                    TouziXinXiListActivity activity = (TouziXinXiListActivity) target;
                    activity.listHelper = new DropdownPopup(activity, activity.tabIndex, R.dimen.dropdown_popup_width_wide);
                    activity.listHelper.addItems(activity.tabTitles);
                    activity.listHelper.setOnItemClickListener(activity.dataLoader);
                    activity.listHelper.showBelow(activity.actionButton);
                    break;
                }
                case 9: {
                    PropertyViewHolder holder = (PropertyViewHolder) target;
                    HouseItemClickListener listener = holder.adapter.itemClickListener;
                    // Without a listener the tap does nothing.
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                    }
                    break;
                }
                case 10: {
                    HouseViewHolder holder = (HouseViewHolder) target;
                    HouseItemClickListener listener = holder.adapter.listener;
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                    }
                    break;
                }
                case 11:
                case 12:
                    // Never reached: the row's holder replaces this listener with its own.
                    break;
                case 13: {
                    DorsaTixSelOrgActivity activity = (DorsaTixSelOrgActivity) target;
                    // the authorisation document of the organisations picked (TaskDispatcher case 3 fills and shows it)
                    if (!activity.getSelectedItems().isEmpty()) HttpClientHolder.getInstance().client.newCall(new Request.Builder().url(activity.getString(
                            "1".equals(androidx.media.UserSession.getInstance().getUserType()) ? R.string.privacy_credit_name : R.string.privacy_credit_name_2)).build())
                            .enqueue(new TaskDispatcher(activity.getSelectedItems(), activity, 3));
                    new SelOrgClickListener(activity, 0).onClick(v);
                    break;
                }
                case 14: {
                    AiListActivity activity = (AiListActivity) target;
                    String question = activity.editText.getText().toString().trim();
                    // An empty question is not sent.
                    if (StringUtils2.isEmpty(question)) {
                        break;
                    }
                    activity.editText.setText("");
                    activity.sendMessage(question);
                    break;
                }
                case 15: {
                    HomeTabFragment fragment = (HomeTabFragment) target;
                    if (fragment.menuPopup != null && fragment.menuPopup.isShowing()) {
                        fragment.menuPopup.dismiss();
                    }
                    break;
                }
                case 17: {
                    MerchantApplyActivity activity = (MerchantApplyActivity) target;
                    // The extra pictures chosen in the popup show in the main picture list.
                    activity.popupWindow.dismiss();
                    activity.picAdapter.notifyDataSetChanged();
                    break;
                }
                default: {
                    NeighborhoodSelectActivity activity = (NeighborhoodSelectActivity) target;
                    Intent intent = new Intent();
                    intent.setClass(activity, NeighborhoodAddActivity.class);
                    activity.startActivity(intent);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
