/*
 * Runs the dialog-button action chosen by mode, against a target whose class depends on that mode.
 * Modes 0 and 1 re-enable the pay button of the activity behind a SuccessDelayedTask, 2 and 3 call
 * gotoLoginAndFinish and logoutAndGotoLogin, and 4 ends a merchant list's refresh. Modes 5, 8 and
 * the default start another activity and finish the current one; 6 turns switchBtn off, 7 opens a
 * password-entry dialog and 9 sends the bank-card unbind request. Each branch casts target
 * directly, so the creator must pair each mode with its class.
 */
package app.qualaria.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.MerchantKindListActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodAddActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodSelectActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeLevel2Activity;
import com.dorlero.mc_android.activity.more.AccountCancelActivity;
import com.dorlero.mc_android.activity.more.MyBankCardActivity;
import com.dorlero.mc_android.activity.more.MyBankCardAddActivity;
import com.dorlero.mc_android.activity.more.MyBankCardAddConfirmActivity;
import com.dorlero.mc_android.activity.more.MyBankCardRelieveActivity;
import com.dorlero.mc_android.application.SystemApplication;

import app.account.AccountCancelClickListener;
import app.api.CreditRequests;
import app.clicks.CancelClickListener;
import app.listener.DialogClickListener;
import app.listeners3.ActionClickListener;
import app.profile.ProfileActionListener;
import app.ui.message.ActivityMessageHandler;
import app.util2.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    /**
     * Held as Object; a target of the wrong class for its mode throws ClassCastException in
     * onClick.
     */
    public final Object target;

    /**
     * Both branches store the same values, so any mode is accepted; modes outside 0-9 reach the
     * default branch.
     */
    public MultiActionDialogListener(int mode, Object target) {
        switch (mode) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
            this.target = target;
            this.mode = mode;
            break;
        default:
            this.mode = mode;
            this.target = target;
            break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
        // Modes 0 and 1 do the same thing; SuccessDelayedTask passes itself here with one of them,
        // and its holder.payload is read as a DeptQualariaSuccActivity.
        case 0:
            ((DeptQualariaSuccActivity) ((SuccessDelayedTask) this.target).holder.payload).wechatPayButton.setEnabled(true);
            break;
        case 1:
            ((DeptQualariaSuccActivity) ((SuccessDelayedTask) this.target).holder.payload).wechatPayButton.setEnabled(true);
            break;
        case 2:
            ((ActivityMessageHandler) this.target).activity.gotoLoginAndFinish();
            break;
        case 3:
            // HomeActivity.instance is a static that can be null, so it is finished only when set,
            // before the logout call.
            Activity home = HomeActivity.instance;
            if (home != null) {
                home.finish();
            }

            ((ProfileActionListener) this.target).activity.logoutAndGotoLogin();
            SystemApplication.getInstance().getClass();
            break;
        case 4:
            // Ends any pending refresh or load-more state of the list
            MerchantKindListActivity listActivity = (MerchantKindListActivity) this.target;
            // Each flag is cleared only if set, so calling this on an idle list changes nothing,
            // and both can be cleared in one call.
            if (listActivity.listView.mRefreshing) {
                listActivity.listView.mRefreshing = false;
                listActivity.listView.resetHeader();
            }

            if (listActivity.listView.mPullLoading) {
                listActivity.listView.mPullLoading = false;
                listActivity.listView.mFooterView.setState(0);
            }
            break;
        case 5:
            Intent intent = new Intent();
            NeighborhoodAddActivity addActivity = (NeighborhoodAddActivity) this.target;
            // Starts NeighborhoodSelectActivity, then finishes this screen so the add screen
            // leaves the back stack.
            intent.setClass(addActivity, NeighborhoodSelectActivity.class);
            addActivity.startActivity(intent);
            addActivity.finish();
            break;
        case 6:
            NonConfirmTransfereeLevel2Activity transfereeLevel2Activity = (NonConfirmTransfereeLevel2Activity) this.target;
            transfereeLevel2Activity.switchBtn.setOpened(false);
            // Unlike the other modes, this one dismisses the dialog itself.
            dialog.dismiss();
            break;
        case 7:
            // Shows the transfer password input dialog
            AccountCancelActivity cancelActivity = ((AccountCancelClickListener) this.target).activity;
            int cancelMode = AccountCancelActivity.DEFAULT_MODE;

            com.google.android.material.datepicker.TradePwdDialogBuilder builder = new com.google.android.material.datepicker.TradePwdDialogBuilder(cancelActivity, 1);
            builder.message = "";
            builder.prompt = "请输入转让密码";
            // All builder fields, both listeners included, are filled in before create() is
            // called.
            DialogClickListener confirmListener = new DialogClickListener(cancelActivity, builder, 18);
            builder.confirmText = "确定";
            builder.confirmListener = confirmListener;

            CancelClickListener cancelListener = new CancelClickListener(6);
            builder.cancelText = "取消";
            builder.cancelListener = cancelListener;

            // The dialog is kept in progressDialog, and its positiveButton view, fetched after
            // show(), in confirmButton, so the activity can reach both later.
            cancelActivity.progressDialog = builder.create();
            cancelActivity.progressDialog.show();
            cancelActivity.confirmButton = (Button) cancelActivity.progressDialog.findViewById(R.id.positiveButton);
            break;
        case 8:
            final MyBankCardAddConfirmActivity cardAddConfirmActivity = (MyBankCardAddConfirmActivity) this.target;

            intent = new Intent();
            intent.setClass(cardAddConfirmActivity, MyBankCardActivity.class);
            cardAddConfirmActivity.startActivity(intent);

            // When getInstance() returns null, only this screen is finished and
            // MyBankCardAddActivity is left alone.
            SystemApplication application = SystemApplication.getInstance();
            if (application != null) {
                application.finishActivity(MyBankCardAddActivity.class);
            }

            cardAddConfirmActivity.finish();
            break;
        case 9:
            // Sends the request that unbinds the bank card
            final ActionClickListener accountCancelListener = (ActionClickListener) this.target;
            // Two hops: target is an ActionClickListener, and its own target is the relieve
            // activity that holds the card data.
            MyBankCardRelieveActivity bankCardRelieveActivity = (MyBankCardRelieveActivity) accountCancelListener.target;
            int requestCode = MyBankCardRelieveActivity.REQUEST_CODE;
            JSONObject json = new JSONObject();

            // Request body: customer ID from the session, a fixed ACCOUNTTYPE of "2", and the
            // card's state and ID from the activity.
            String custId = androidx.media.UserSession.getInstance().getCustId();
            try {
                json.put("CUSTID", custId);
                json.put("ACCOUNTTYPE", "2");
                json.put("STATE", bankCardRelieveActivity.bankCardState);
                json.put("ID", bankCardRelieveActivity.bankCardId);
                // The puts run before send, so if any of them throws, the exception is printed and
                // no request is sent.
                new CreditRequests(bankCardRelieveActivity, 16).send(json, ApiUrls.lookupCode("URL_delBankCard"),
                        "MyBankCardBusiness.delBankCard", false, false, false, false, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // return has the same effect as break here, since nothing follows the switch.
            return;
        default:
            // Reached for any mode other than 0-9; target must be a MyBankCardRelieveActivity,
            // which opens MyBankCardActivity and finishes.
            intent = new Intent();
            MyBankCardRelieveActivity activity = (MyBankCardRelieveActivity) this.target;
            intent.setClass(activity, MyBankCardActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
