/*
 * A single click listener serves many list rows and screen buttons. The constructor stores an int
 * kind and an Object target, and onClick switches on kind and casts target to the type that branch
 * expects. Row branches read the holder's layout position and either pass it to the adapter's
 * listener or look up that row's map in a list held by the owning activity or fragment, then start
 * a detail screen with values from the map. Screen branches finish pages, send search or contract
 * requests, open SMS or the dialer, or set a cache image path before asking for camera or storage
 * permission.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordRecycle;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.TransferSignDetailActivity;
import com.dorlero.mc_android.activity.asset.AssetIntroActivity;
import com.dorlero.mc_android.activity.customerRecommend.RecommendMainActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectPicPopupWindow;
import com.dorlero.mc_android.activity.debtQualaria.TransOutConfirmActivity;
import com.dorlero.mc_android.activity.editPassword.PhoneServiceActivity;
import com.dorlero.mc_android.activity.find.CrdSearchActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.HouseRecycleActivity;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;
import com.dorlero.mc_android.activity.merchant.HouseReplaceRecycleActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyAnswerActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity;
import com.dorlero.mc_android.activity.merchant.MerchantDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteMerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteProdListActivity;
import com.dorlero.mc_android.view.CustomToast;

import app.callback.ActivityCallback;
import app.creditor.listener.CreditorItemListener;
import app.home.ItemClickRelay;
import app.home.MerchantHuntFragment;
import app.listener2.FavoriteProdClickListener;
import app.listener2.FavoriteProdViewHolder;
import app.listener2.ItemClickListener;
import app.listener2.ProdGridItemClickListener;
import app.listener2.ProdGridViewHolder;
import app.listener2.TitleViewHolder;
import app.listeners3.ListenerDispatcher;
import app.api.CreditRequests;
import app.state.LoadState;
import app.callback2.TaskRunnable;
import ui.TextUtil;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.StringUtils2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多种列表项与页面控件共用的点击监听，按 kind 分派处理。
 */
public final class RecyclerClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick. Kinds 8, 12 and 14 to 15, and any value below 0 or
     * above 28, have no case of their own and run the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind: a view holder for kinds 0 to 7 and 9 to 11, an
     * ActivityCallback for 22, and a screen object for the rest. A mismatch is only found at click
     * time, as a ClassCastException.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so one instance can be built per row holder or per
     * screen button.
     */
    public RecyclerClickListener(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0: {
                // Forwards the row position unchanged; a null adapter listener makes the click do
                // nothing.
                RegionViewHolder viewHolder = (RegionViewHolder) target;
                RegionItemClickListener listener = viewHolder.adapter.listener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    listener.onItemClick(layoutPosition);
                }
                break;
            }

            case 1: {
                SimpleViewHolder holder = (SimpleViewHolder) target;
                AiClickListener recyclerViewListener = holder.adapter.listener;

                if (recyclerViewListener != null) {
                    int asking_index = holder.getLayoutPosition();		//选中的第n行问题

                    // The adapter listener is taken to be a CreditorItemListener whose target is
                    // the AiListActivity, and that activity supplies the question list and
                    // sendMessage.
                    AiListActivity context = (AiListActivity)
                            ((CreditorItemListener) recyclerViewListener).target;
                    ArrayList questions = context.questionCategories;
                    // The question index equals the layout position, with no offset. With 5
                    // questions, rows 1 to 4 send questions.get(n), and row 5 or beyond is
                    // ignored.
                    if(asking_index !=0 && asking_index< questions.size() ){		//第0行不查询
                        String content = (String) questions.get(asking_index);
                        context.sendMessage(content);											//查询方法
                    }
                }
                break;
            }

            case 2: {
                QualariaViewHolder viewHolder = (QualariaViewHolder) target;
                QualariaRecordListener listener = viewHolder.adapter
                        .listener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // The listener's target is the record screen, which holds dataList, tabIndex
                    // and the fields written below.
                    QualariaRecordRecycle object = (QualariaRecordRecycle)
                            ((CreditorItemListener) listener).target;
                    ArrayList list = object.dataList;
                    // tabIndex 0 opens the electronic contract, 1 opens the sign detail page, and
                    // any other value makes the click do nothing.
                    if (object.tabIndex == 0) {
                        // Rows sit one row behind the layout, so layout position 1 reads
                        // records[0]. At position 0 the index is -1; the exception is caught below
                        // and only its stack trace is printed.
                        int i = layoutPosition - 1;
                        try {
                            Map item = (Map) list.get(i);
                            // contractId, signId and sourceType are written to the screen before
                            // the source type is checked, so they keep this row's values even when
                            // no request follows.
                            object.contractId = String.valueOf(item.get("ID"));

                            object.signId = String.valueOf(((Map) list
                                    .get(i))
                                    .get("SOURCEID"));

                            object.sourceType = String.valueOf(((Map) list
                                    .get(i))
                                    .get("SOURCETYPE"));

                            // 来源类型
                            String SOURCETYPE = String.valueOf(((Map) list
                                    .get(i))
                                    .get("SOURCETYPE"));
                            // businessRequest is replaced on every click in this branch, even
                            // when the source-type check below returns early.
                            object.businessRequest = new CreditRequests(
                                    object, 11);
                            // This return leaves onClick at once. The tab 1 block below cannot run
                            // anyway, because tabIndex is 0 in this branch.
                            if ("1".equals(SOURCETYPE)) {
                                object.showMessage("请查阅对应签署的纸质版债权转让合同，通过柜台办理的债权转让登记无电子版转让合同。");
                                return;
                            }
                            // Sign type mapping: SOURCETYPE "3" sends "4", and any other value
                            // except "1" sends "1". That includes a missing key, which
                            // String.valueOf turns into the text "null".
                            String SIGNTYPE = "1";
                            if ("3".equals(SOURCETYPE)) {
                                SIGNTYPE = "4";
                            }
                            // Sent through the CreditRequests object just built with code 11.
                            object.businessRequest.viewTransferContract(object.contractId,
                                    object.signId, SIGNTYPE, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (object.tabIndex == 1) {
                        // Uses the same one-row offset as tab 0, so layout position 3 reads
                        // dataList[2]. The whole row map is passed as a Serializable extra under
                        // TRANSDATA.
                        Map map = (Map) list.get(layoutPosition - 1);
                        Intent intent = new Intent();
                        intent.setClass(object,
                                TransferSignDetailActivity.class);
                        intent.putExtra("TRANSDATA", (Serializable) map);
                        object.startActivity(intent);
                    }

                }
                break;
            }

            case 3: {
                FriendViewHolder viewHolder = (FriendViewHolder) target;
                MerchantClickListener listener = viewHolder.owner.itemClickListener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // The listener is taken to be an ItemClickRelay that exposes the fragment. Its
                    // headList is indexed by layout position directly, and the bounds check guards
                    // both ends.
                    MerchantHuntFragment fragment = ((ItemClickRelay) listener).fragment;
                    if (layoutPosition >= 0 && layoutPosition < fragment.headList.size()) {
                        Map<String, Object> map = (Map) fragment.headList
                                .get(layoutPosition);
                        String F = StringUtils2.toText(map.get("HUNTTYPE"));
                        // HUNTTYPE "1" opens merchant info with CUSTPRODUCTID sent as CUSTID, and
                        // "2" routes by CATEGORY below. Any other value, including empty, opens
                        // nothing.
                        if ("1".equals(F)) {
                            Intent intent = new Intent();
                            intent.setClass(fragment.getActivity(),
                                    MerchantInfoActivity.class);
                            intent.putExtra("CUSTID",
                                    StringUtils2.toText(map.get("CUSTPRODUCTID")));
                            fragment.startActivity(intent);
                        }
                        if ("2".equals(F)) {
                            String F2 = StringUtils2.toText(map.get("CATEGORY"));
                            String str = StringUtils2
                                    .toText(map.get("CUSTPRODUCTID"));
                            // CATEGORY "2" opens the house detail with its button hidden. Any
                            // other category, including empty, opens the product detail. Both
                            // pages receive CUSTPRODUCTID as PRODID.
                            if ("2".equals(F2)) {
                                // 打开房抵详情
                                Intent intent = new Intent();
                                intent.setClass(fragment.getActivity(),
                                        HouseDetailActivity.class);
                                intent.putExtra("ISSHOWBTN", false);
                                intent.putExtra("PRODID", str);
                                fragment.startActivity(intent);
                            } else {
                                // 打开商户产品详情
                                Intent intent = new Intent();
                                intent.setClass(fragment.getActivity(),
                                        MerchantProductDetailActivity.class);
                                intent.putExtra("PRODID", str);
                                fragment.startActivity(intent);
                            }
                        }
                    }
                }
                break;
            }

            case 4  : {
                ProductCardHolder viewHolder = (ProductCardHolder) target;
                // Plain forward of the row position to the owner's callback; a null callback makes
                // the click do nothing.
                OnItemClickCallback listener = viewHolder.owner.itemClickListener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    listener.onItemClick(layoutPosition);
                }
                break;
            }

            case 5: {
                CouponViewHolder viewHolder = (CouponViewHolder) target;
                // Same plain forward as above, for the coupon adapter's listener.
                OnItemClickListener listener = viewHolder.adapter.itemClickListener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    listener.onItemClick(layoutPosition);
                }
                break;
            }

            case 6: {
                RecordViewHolder viewHolder = (RecordViewHolder) target;
                OnItemSelectListener listener = viewHolder.adapter.itemClickListener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // This adapter's listener receives the position through onItemSelected rather
                    // than onItemClick.
                    listener.onItemSelected(layoutPosition);
                }
                break;
            }
            case 7:  {
                NestedListViewHolder viewHolder = (NestedListViewHolder) target;
                MerchantInfoClickListener listener = viewHolder.owner.clickListener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Same fragment lookup as kind 3, but it reads the products list and always
                    // opens merchant info.
                    MerchantHuntFragment fragment = ((ItemClickRelay) listener).fragment;
                    ArrayList list = fragment.products;

                    if (layoutPosition >= 0 && layoutPosition < list.size()) {
                        // A missing key becomes the text "null" through String.valueOf, so CUSTID
                        // or MERCHANTID can carry that text instead of being absent.
                        String valueOf = String.valueOf(((Map) list.get(layoutPosition)).get("CUSTPRODUCTID"));
                        String valueOf2 = String.valueOf(((Map) list.get(layoutPosition)).get("MERCHANTINFOID"));
                        Intent intent = new Intent();
                        intent.setClass(fragment.getActivity(),
                                MerchantInfoActivity.class);
                        intent.putExtra("CUSTID", valueOf);
                        intent.putExtra("MERCHANTID", valueOf2);
                        fragment.startActivity(intent);
                    }
                }
                break;
            }

            case 9: {
                TitleViewHolder holder = (TitleViewHolder) target;
                ItemClickListener listener = holder.adapter.clickListener;

                if (listener != null) {
                    // Unlike the other row kinds, the clicked view is passed along with the
                    // position.
                    listener.onItemClick(v, holder.getLayoutPosition());
                }
                break;
            }
            case 10: {
                FavoriteProdViewHolder viewHolder = (FavoriteProdViewHolder) target;
                FavoriteProdClickListener listener = viewHolder.adapter.itemClickListener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // The listener is taken to be a ListenerDispatcher whose target is the
                    // favorites activity, which holds prodList.
                    MyFavoriteProdListActivity activity = (MyFavoriteProdListActivity) ((ListenerDispatcher) listener).target;
                    ArrayList list = activity.prodList;
                    if (layoutPosition >= 0 && layoutPosition < list.size()) {
                        Map<String, Object> map = (Map<String, Object>) list.get(layoutPosition);
                        // The routing matches kind 3 with HUNTTYPE "2": CATEGORY "2" opens the
                        // house detail and any other value opens the product detail, both with
                        // CUSTPRODUCTID as PRODID.
                        String F = StringUtils2.toText(map.get("CATEGORY"));
                        String str = StringUtils2
                                .toText(map.get("CUSTPRODUCTID"));
                        //类别为房抵时跳转房抵详情，否则跳转商户产品详情
                        if ("2".equals(F)) {
                            // 打开房抵详情
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    HouseDetailActivity.class);
                            intent.putExtra("ISSHOWBTN", false);
                            intent.putExtra("PRODID", str);
                            activity.startActivity(intent);
                        } else {
                            // 打开商户产品详情

                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    MerchantProductDetailActivity.class);
                            intent.putExtra("PRODID", str);
                            activity.startActivity(intent);

                        }
                    }
                }
                break;
            }

            case 11: {
                ProdGridViewHolder viewHolder = (ProdGridViewHolder) target;
                ProdGridItemClickListener listener = viewHolder.adapter.itemClickListener;
                if (listener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    // Plain forward of the grid position to the adapter listener.
                    listener.onItemClick(layoutPosition);
                }
                break;
            }

            case 13: {
                RecommendMainActivity context = (RecommendMainActivity) target;

                // smsContent is a static field on the activity, so it must be filled before the
                // click. If it is empty or null, only a message is shown.
                if (StringUtils.isNotEmpty(RecommendMainActivity.smsContent)) {
                    // An smsto: URI with no number lets the user pick the recipient, and sms_body
                    // fills in the text.
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", RecommendMainActivity.smsContent);
                    context.startActivity(intent);
                } else {
                    context.showMessage("未获取到短信模板");
                }
                break;
            }


            case 16: {
                SelectCrdListActivity context = (SelectCrdListActivity) target;
                // Closes the list screen without returning any result.
                context.finish();
                break;
            }

            case 17: {
                SelectPicPopupWindow context = (SelectPicPopupWindow) target;
                // Only shows a hint; the click does not close the popup.
                CustomToast.createToast(

                        Toast.LENGTH_SHORT, context.getApplicationContext(),
                        "提示：点击窗口外部关闭窗口！").show();
                break;
            }


            case 18: {
                TransOutConfirmActivity context = (TransOutConfirmActivity) target;
                try {
                    // The exempt-service query decides how the transfer goes on. The button is
                    // disabled only after it is sent; if that throws, the user can tap again.
                    String string = androidx.media.UserSession.getInstance().getCustId();
                    // The customer id comes from the session singleton.
                    context.queryHelper.getExemptOpenSrv(string);
                    context.confirmButton.setEnabled(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }



            case 19: {
                PhoneServiceActivity context = (PhoneServiceActivity) target;
                // Reads the service number from the text shown on screen, not from a stored value.
                TextView textView = (TextView) context.findViewById(R.id.textView2);
                String tempString = AppHelper.toPlainString(textView.getText());
                String[] items = tempString.split(" ");						//按空格拆分，取第一段
                // Example: if the text is "12345 extra" then items[0] is "12345". Text that starts
                // with a space gives an empty first element, which the phone check below rejects.
                String tel0 = items[0];
                Handler handler = new Handler();
                // The Handler is bound to the thread running onClick. The task with code 10 and
                // this listener runs after 100 ms whether or not a call is placed.
                handler.postDelayed(new TaskRunnable(10, this), 100L);
                boolean x = StringUtils2.isPhoneNumber(tel0);					//判断是否为电话号码
                if(x){																//是电话，开始拨打
                    // The call starts only when the first element passes the phone-number check;
                    // otherwise the click only schedules the task above.
                    StringUtils2.callPhone(context, tel0);
                }
                break;
            }

            case 20: {
                CrdSearchActivity context = (CrdSearchActivity) target;
                // creditorCode is stored before validation, so it always holds the latest input,
                // even when that input is empty.
                context.creditorCode = TextUtil.textOf(context.etCreditorCode);

                //非空项{必填}验证
                boolean x = StringUtils2.isEmpty(context.creditorCode);
                if(x){
                    context.showMessage("请输入债权代码/抵销证明编号");
                    // Turns the button back on, so a search can be tried again after empty input.
                    context.btnSearch.setEnabled(true);					//按钮状态:可点击
                } else{
                    // Blocks repeat taps; this branch does not turn the button back on, including
                    // when JSONException is caught.
                    context.btnSearch.setEnabled(false);								//按钮状态:请求期间不可点击

                        CreditRequests sender = context.crdSearchRequest;
                        String idCode = context.creditorCode;

                        try {
                            // The request body has one field: {"IDCODE": the entered code}.
                            JSONObject jB = new JSONObject();
                            jB.put("IDCODE", idCode);

                            // The URL is looked up by its key, and the five boolean flags are
                            // passed as false.
                            sender.send(jB, ApiUrls.get("URL_crdSearch"), "CreditorQueryBusiness.crdSearch", false, false, false, false, false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                }
                break;
            }

            case 21: {
                AiListActivity context = (AiListActivity) target;
                String ques_content = TextUtil.textOf(context.editText);
                // Blank input is ignored, so the field and keyboard stay as they are.
                if(!StringUtils2.isEmpty(ques_content)){				//内容有效
                    // The text was already read into ques_content, so clearing the field first
                    // does not change what is sent.
                    context.editText.setText("");						//清空等下次查询
                    CommonUtils.hideKeyboard(context);
                    context.sendMessage(ques_content);
                }
                break;
            }

            case 22: {
                ActivityCallback callback = (ActivityCallback) target;
                // For this kind the target is an ActivityCallback that wraps the HomeActivity.
                HomeActivity context = (HomeActivity) callback.target;
                // An empty role type from the session is treated as not logged in, and it sends
                // the user to login instead of the AI page.
                if (StringUtils2.isEmpty(androidx.media.UserSession.getInstance().getRoleType())) {
                    context.gotoLogin();
                } else {
                    // Open the AI page
                    Intent intent = new Intent(); // Create Intent object
                    intent.setClass(context, AiListActivity.class); // Target activity
                    context.startActivity(intent); // Launch AI page
                }
                break;
            }

            case 23: {
                HouseRecycleActivity context = (HouseRecycleActivity) target;
                Intent in = new Intent();
                // Opens the replacement list over the current screen without finishing it.
                in.setClass(context, HouseReplaceRecycleActivity.class);
                context.startActivity(in);
                break;
            }

            case 24: {
                HouseReplaceAddActivity context = (HouseReplaceAddActivity) target;
                 // The popup is dismissed first, for whichever button was tapped.
                 context.loadingView.dismiss();

                // The path is a static field set from the current time in milliseconds. It is
                // assigned before the camera or gallery call below, in both branches, and a later
                // click overwrites it.
                if (Build.VERSION.SDK_INT >= 24) {
                    // 当 targetSdkVersion 设置成 24 以上时 使用拍照时，可用以下方式
                    HouseReplaceAddActivity.tempTag = context.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    File file = new File(HouseReplaceAddActivity.tempTag);
                    String fileProviderName = context.getPackageName() + ".fileprovider";
                    // On API 24 and above the URI comes from FileProvider with authority package
                    // name + ".fileprovider". getUriForFile throws IllegalArgumentException if no
                    // provider or path is configured for it.
                    FileProvider.getUriForFile(context, fileProviderName, file);

                } else {
                    HouseReplaceAddActivity.tempTag = context.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    Uri.fromFile(new File(HouseReplaceAddActivity.tempTag));
                }

                // One listener serves both popup buttons, so the view id picks camera or gallery.
                int id = v.getId();
                // Any other view id only dismisses the popup and resets the path.
                if (id == R.id.btn_take_photo) {
                    HouseReplaceAddActivity.requestCamera(context);
                } else if (id == R.id.btn_pick_photo) {
                    HouseReplaceAddActivity.requestStorage(context);
                }
                break;
            }

            case 25: {
                HouseReplaceRecycleActivity context = (HouseReplaceRecycleActivity) target;
                Intent in = new Intent();
                // Opens the asset intro page without finishing the current screen.
                in.setClass(context, AssetIntroActivity.class);
                context.startActivity(in);
                break;
            }
            case 26: {
                MerchantApplyAnswerActivity context = (MerchantApplyAnswerActivity) target;
                Intent in = new Intent();
                in.setClass(context, MerchantApplyActivity.class);
                context.startActivity(in);
                // Finishing after the start removes the answer screen from the back stack, so Back
                // does not return to it.
                context.finish();
                break;
            }

            case 27: {
                MerchantApplyProdHouseAddActivity context = (MerchantApplyProdHouseAddActivity) target;
                // The menu popup is dismissed first, for whichever button was tapped.
                context.menuWindow.dismiss();

                // The path is a static field set from the current time in milliseconds. It is
                // assigned before the camera or gallery call below, and a later click overwrites
                // it.
                if (Build.VERSION.SDK_INT >= 24) {
                    // 当 targetSdkVersion 设置成 24 以上时 使用拍照时，可用以下方式
                    MerchantApplyProdHouseAddActivity.cachedValue = context.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    File file = new File(MerchantApplyProdHouseAddActivity.cachedValue);
                    String fileProviderName = context.getPackageName() + ".fileprovider";
                    // Uses the same ".fileprovider" authority as kind 24, so the same provider
                    // setup applies.
                    FileProvider.getUriForFile(context, fileProviderName, file);

                } else {
                    MerchantApplyProdHouseAddActivity.cachedValue = context.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    Uri.fromFile(new File(MerchantApplyProdHouseAddActivity.cachedValue));
                }

                // Any other view id only dismisses the menu and resets the path.
                int id = v.getId();
                if (id == R.id.btn_take_photo) {
                    MerchantApplyProdHouseAddActivity.requestCameraPermissionFor(context);
                } else if (id == R.id.btn_pick_photo) {
                    MerchantApplyProdHouseAddActivity.requestStoragePermissionFor(context);
                }
                break;
            }

            case 28: {
                MerchantDetailActivity context = (MerchantDetailActivity) target;
                // reviewState must not be null here. A value of "1" means an application is
                // awaiting review, and it blocks a new one.
                boolean flag1 = context.reviewState.equals("1");
                boolean flag2 = flag1;
                if(flag2)context.showMessage("当前有申请待审核不能再提交申请！");
                else {
                    Intent in = new Intent();
                    in.setClass(context, MerchantApplyActivity.class);
                    // The current merchantApplyId is passed under MERCHANTAPPLYID, and the detail
                    // screen then finishes so Back skips it.
                    in.putExtra("MERCHANTAPPLYID", context.merchantApplyId);					//商户申请编号
                    context.startActivity(in);
                    context.finish();
                }
                break;
            }

            default: {
                // Every kind without its own case lands here, so target must be this activity, or
                // the cast throws.
                MyFavoriteMerchantListActivity context = (MyFavoriteMerchantListActivity) target;
                context.finish();
                // Called after finish to set the exit animation: slide_hold for the screen coming
                // back and slide_to_right for the one leaving.
                context.overridePendingTransition(R.anim.slide_hold, R.anim.slide_to_right);
                break;
            }
        }
    }
}
