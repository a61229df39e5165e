/*
 * Holds an integer action code and an untyped target, and when a dialog button is pressed it casts
 * the target to the type that code expects and runs one follow-up step on it. That step finishes
 * an activity, reloads data, re-enables or switches off a control, starts another screen, or sends
 * a request. Both fields are set once in the constructor and are only read in onClick. The code
 * and the target must agree: a wrong pairing throws ClassCastException only when the button is
 * clicked. The which argument is never read, so every button sharing this listener behaves the
 * same.
 */
package app.creditor.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordList;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordRecycle;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceOrder.UnFinishedFinanceOrderListActivity;
import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexSettingActivity;
import com.dorlero.mc_android.activity.coupon.CouponDetaiInfoActivity;
import com.dorlero.mc_android.activity.coupon.CouponMerchantCouponListActivity;
import com.dorlero.mc_android.activity.coupon.CouponSelectFriendActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.myCreditor.CustCapitalAccountActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdValideCodeActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferingCrdItemCancelActivity;
import com.dorlero.mc_android.activity.receivePay.ChainActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayAttachmentActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFirstActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayDetailActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayOpenSrvProtoActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayRefuseActivity;
import com.dorlero.mc_android.activity.regist.CertificateFourStepActivity;
import com.dorlero.mc_android.activity.regist.RegistActivity;
import com.dorlero.mc_android.activity.regist.RegistSuccessActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep01Activtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep02Activtiy;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdLockActivity;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderDetailActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderListActivity;
import com.dorlero.mc_android.view.CustomWebViewClient;
import com.dorlero.mc_android.zbar.CaptureActivity;

import app.api.CreditRequests;
import app.qualaria.listener.ActivityRunnable;
import app.clicks.ClickDispatcher;
import app.clicks.RefuseActivityRef;
import app.magical.MagicalViewTaskRunnable;

import org.json.JSONException;

/**
 * Dialog button listener that dispatches on an action code to the matching target.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in onClick. Codes with no case of their own, 2 among them, go to the
     * default branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on. For codes 12, 23, 25, 28 and the default it is a
     * wrapper, and the real activity is read from one of its fields.
     */
    public final Object target;

    /**
     * Nothing is checked here. The pairing of action and target is only tested by the casts in
     * onClick.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only cases 17 and 24 call dialog.dismiss() themselves. No other branch touches the
        // dialog.
        switch (action) {

            case 0:
                ((CustCapitalAccountActivity) target).finish();
                break;

            case 1:
                ((MyHoldedCreditorDetailActivity) target).finish();
                break;

            case 3: {
                QualariaRecordList fragment = (QualariaRecordList) target;
                fragment.openContractPreview();
                break;
            }

            case 4: {
                QualariaRecordRecycle fragment = (QualariaRecordRecycle) target;
                fragment.openContractPreview();
                break;
            }

            case 5: {
                // The progress dialog is dismissed before its host activity is finished, so it is
                // not left showing over a finishing window.
                CustomWebViewClient client = (CustomWebViewClient) target;
                client.progressDialog.dismiss();
                client.activity.finish();
                break;
            }

            case 6:
                ((UnFinishedFinanceOrderListActivity) target).loadData();
                break;

            case 7:
                ((TransferCrdValideCodeActivity) target).submitButton.setEnabled(true);
                break;

            case 8:
                ((TransferingCrdItemCancelActivity) target).finish();
                break;

            case 9:
                ((ChainActivity) target).finish();
                break;

            case 10: {
                // The button is enabled and then set to GONE in the same step, so it ends up
                // enabled but not laid out or visible.
                ReceivePayAttachmentActivity activity = (ReceivePayAttachmentActivity) target;
                activity.openButton.setEnabled(true);
                activity.openButton.setVisibility(View.GONE);
                break;
            }

            case 11: {
                // The intent starts with no target class. Each check below sets one, and since
                // both compare the same sourceActivity value, at most one of them can match.
                Intent intent = new Intent();
                ToConfirmReceivePayOpenSrvProtoActivity activity =
                        (ToConfirmReceivePayOpenSrvProtoActivity) target;
                if ("ToConfirmReceivePayDetailActivity".equals(activity.sourceActivity)) {
                    // Passes the receive id and the from flag back to the detail screen under the
                    // keys "ID" and "FROMFLAG".
                    intent.putExtra("ID", activity.receiveId);
                    intent.putExtra("FROMFLAG", activity.fromFlag);
                    intent.setClass(activity, ToConfirmReceivePayDetailActivity.class);
                }
                if ("ReceivePayDeclareListActivity".equals(activity.sourceActivity)) {
                    // Passes the list type and the originating page back to the declare screen
                    // under "TYPE" and "FROM".
                    intent.putExtra("TYPE", activity.listType);
                    intent.putExtra("FROM", activity.fromPage);
                    intent.setClass(activity, ReceivePayDeclareFirstActivity.class);
                }
                // Starting the next screen before finish() keeps the app in the foreground, and
                // the protocol screen is then dropped from the back stack.
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case 12: {
                // The activity is reached through the ref object rather than being passed directly
                // as target.
                RefuseActivityRef ref = (RefuseActivityRef) target;
                ToConfirmReceivePayRefuseActivity activity = ref.activity;
                // A fresh request object is built on every click and stored on the activity,
                // replacing any earlier one. The second argument, 21, is passed as given.
                activity.request = new CreditRequests(activity, 21);
                try {
                    // Sends the confirm type, receive id and the two amounts with the literal 5,
                    // plus the current text of the static field m. If a JSONException is thrown,
                    // it is only printed and no request goes out.
                    activity.request.updateToConfirmReceivePay(
                            activity.confirmType, activity.receiveId, 5,

                            activity.transferAmount, activity.offsetAmount,
                            com.bumptech.glide.OrderScreenViews.m.getText().toString(),
                            null, null, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 13:
                ((CaptureActivity) target).finish();
                break;

            case 14:
                ((CertificateFourStepActivity) target).finish();
                break;

            case 15: {
                Intent intent = new Intent();
                RegistActivity activity = (RegistActivity) target;
                // Starts HomeActivity but does not finish RegistActivity, so that screen stays on
                // the back stack beneath it.
                intent.setClass(activity, HomeActivity.class);
                activity.startActivity(intent);
                break;
            }

            case 16: {
                Intent intent = new Intent();
                // Same as case 15, but for the registration-success screen. It also does not
                // finish itself.
                RegistSuccessActivity activity = (RegistSuccessActivity) target;
                intent.setClass(activity, HomeActivity.class);
                activity.startActivity(intent);
                break;
            }

            case 17:
                ((BraviBexSettingActivity) target).switchButton.setOpened(false);
                dialog.dismiss();
                break;

            case 18: {
                ResetpwdNotAuthedStep01Activtiy activity =
                        (ResetpwdNotAuthedStep01Activtiy) target;
                Intent intent = new Intent();
                // The mobile number is trimmed of surrounding whitespace before it is handed to
                // step two.
                intent.putExtra("MOBILE", activity.mobileInput.getText().toString().trim());
                // The (String) cast makes Java pick the String overload of putExtra, so CODE is
                // stored as an explicit null string.
                intent.putExtra("CODE", (String) null);
                intent.putExtra("MOBILECOUNT", activity.bundCount);
                intent.putExtra("CUSTNOLIST", activity.custNoList);
                // "1" maps to TYPE "3" and "3" maps to TYPE "5". Any other value, or none, leaves
                // TYPE unset.
                if ("1".equals(activity.pwdType)) {
                    intent.putExtra("TYPE", "3");
                }
                if ("3".equals(activity.pwdType)) {
                    intent.putExtra("TYPE", "5");
                }
                // Step one is not finished, so going back from step two returns to it.
                intent.setClass(activity, ResetpwdNotAuthedStep02Activtiy.class);
                activity.startActivity(intent);
                break;
            }

            case 19:
                ((ResetpwdNotAuthedStep02Activtiy) target).finish();
                break;

            case 20:
                ((CouponDetaiInfoActivity) target).finish();
                break;

            case 21:
                ((CouponMerchantCouponListActivity) target).loadData();
                break;

            case 22:
                ((CouponSelectFriendActivity) target).finish();
                break;

            case 23: {
                // The dispatcher's own target must be a GesturePwdLockActivity. Here the cast is
                // applied to that inner field, not to target.
                ClickDispatcher dispatcher = (ClickDispatcher) target;
                ((GesturePwdLockActivity) dispatcher.target).resetGestureLock();
                break;
            }

            case 24:
                dialog.dismiss();
                ((OffsetSpecialCrdSetActivity) target).openSwitch.setOpened(false);
                break;

            case 25: {
                ClickDispatcher dispatcher = (ClickDispatcher) target;
                // As in case 23, the activity is the dispatcher's inner target.
                UnfinishedOrderDetailActivity activity =
                        (UnfinishedOrderDetailActivity) dispatcher.target;
                try {
                    // Uses the request object already held by the activity. If building it throws
                    // a JSONException, the error is only printed and the cancel is not sent.
                    activity.request.cancelOrder(activity.orderNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 26: {
                UnfinishedOrderDetailActivity activity = (UnfinishedOrderDetailActivity) target;
                // Opens the unfinished-order list while the detail screen stays open beneath it.
                activity.startActivity(
                        new Intent(activity, UnfinishedOrderListActivity.class));
                break;
            }

            case 27:
                ((UnfinishedOrderListActivity) target).reload();
                break;

            case 28: {
                // Here target is an ActivityRunnable. The activity is reached through its dispatcher.
                ActivityRunnable runnable = (ActivityRunnable) target;
                ((QualariaTransfereeConfirmListActivity) runnable.dispatcher.payload)
                        .payButton.setEnabled(true);
                break;
            }

            // Any code not listed above is handled exactly like 28. So target must be an
            // ActivityRunnable whose dispatcher holds a QualariaTransfereeConfirmListActivity.
            default: {
                // Any unlisted code must still be paired with an ActivityRunnable. Any other
                // target fails at the cast when the button is clicked.
                ActivityRunnable runnable = (ActivityRunnable) target;
                ((QualariaTransfereeConfirmListActivity) runnable.dispatcher.payload)
                        .payButton.setEnabled(true);
                break;
            }
        }
    }
}
