/*
 * Handles a positive click on one of several confirmation or input dialogs and passes what was
 * entered to the activity that opened the dialog. Each listener carries an action number that
 * picks a branch, plus an activity and a payload that the branch casts to concrete types. A wrong
 * pairing therefore fails with ClassCastException at click time. Most branches read a password
 * from the dialog builder and answer an empty one with a prompt. Otherwise they disable the
 * activity's confirm button and call a request helper on the activity. Other branches cancel
 * orders, delete records, edit a friend entry or open another screen straight from the payload.
 */
package app.listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceOrder.UnFinishedFinanceOrderListActivity;
import com.dorlero.mc_android.activity.common.ValideCodeActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoInfoActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.debtQualaria.CrdTranEWMActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmActivity;
import com.dorlero.mc_android.activity.debtQualaria.TransOutConfirmActivity;
import com.dorlero.mc_android.activity.find.CrdSearchActivity;
import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeLevel2Activity;
import com.dorlero.mc_android.activity.more.AccountCancelActivity;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetScanActivity;
import com.dorlero.mc_android.activity.redenvelope.SendRPActivity;
import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceSettingActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TransactionConfirmDetailActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import androidx.media.UserSession;
import app.adapter.MultiTypeListAdapter3;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.StringUtils2;
import crypto2.CryptoUtil;
import app.api.CreditRequests;
import app.api.RequestSender;
import view.DialogBuilder;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are final and are set only in the constructor; onClick reads them on every click.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch. Values 0 to 18 each map to one activity type, and any other
     * value falls to the default branch, which expects a SecuritySettingActivity.
     */
    public final int action;
    public final BaseActivity activity;
    /**
     * Its type depends on action: a TradePwdDialogBuilder, a DialogBuilder, a Map, a String or a
     * String array, as cast in each branch.
     */
    public final Object payload;

    /**
     * Takes the action as the last argument, after the activity and the payload.
     */
    public DialogClickListener(BaseActivity baseActivity, Object data, int action) {
        this.action = action;
        this.activity = baseActivity;
        this.payload = data;
    }

    /**
     * The which argument is used only in case 9, where it indexes the payload array. Exceptions
     * caught inside the branches are logged, and only some branches also show a message.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                IWantToFinanceActivity iWantToFinanceActivity = (IWantToFinanceActivity) this.activity;
                // The typed password is stored on the activity before it is checked, so an empty
                // entry also overwrites tradePassword.
                iWantToFinanceActivity.tradePassword = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(iWantToFinanceActivity.tradePassword)) {
                    iWantToFinanceActivity.showMessage("请输入转让密码");
                    return;
                } else {
                    // The enabled state acts as an in-flight flag: a tap while the button is
                    // disabled does nothing, so only one password check is sent until the button
                    // is enabled again.
                    if (iWantToFinanceActivity.confirmButton.isEnabled()) {
                        iWantToFinanceActivity.confirmButton.setEnabled(false);
                        try {
                            String financeCustId = UserSession.getInstance().getCustId();
                            iWantToFinanceActivity.queryRequest.checkTradePwd(financeCustId, iWantToFinanceActivity.tradePassword);
                            dialogInterface.dismiss();
                            return;
                        } catch (JSONException e) {
                            // Re-enabling the button after a JSONException lets the user retry; in
                            // that case the dialog stays open, whereas the success path dismisses
                            // it.
                            iWantToFinanceActivity.confirmButton.setEnabled(true);
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
            case 1:
                Map map = (Map) this.payload;
                boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                // A missing ID becomes the text null through String.valueOf, and Integer.valueOf
                // then throws NumberFormatException, which is not inside the try.
                String orderIdText = String.valueOf(map.get("ID"));
                Integer orderId = Integer.valueOf(orderIdText);
                // Only a positive ID, such as 12, leads to cancelTransferingCredit; 0 or a
                // negative ID leaves the order alone.
                if (orderId.intValue() > 0) {
                    try {
                        ((UnFinishedFinanceOrderListActivity) this.activity).request.cancelTransferingCredit(orderId);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:
                SendRPActivity sendRPActivity = (SendRPActivity) this.activity;
                // This branch reads the builder's passwordField as an EditText instead of calling
                // getPassword().
                String rpPassword = ((EditText) ((DialogBuilder) this.payload).passwordField).getText().toString();
                if (StringUtils.isEmpty(rpPassword)) {
                    sendRPActivity.showMessage("请输入密码");
                    return;
                } else {
                    if (sendRPActivity.confirmButton.isEnabled()) {
                        sendRPActivity.confirmButton.setEnabled(false);
                        try {
                            String rpCustId = UserSession.getInstance().getCustId();
                            // A fresh CreditRequests is created on every accepted click and stored
                            // on the activity before checkTradePwd runs on it.
                            sendRPActivity.requestHelper = new CreditRequests(sendRPActivity, 3);
                            sendRPActivity.requestHelper.checkTradePwd(rpCustId, rpPassword);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
            case 3:
                ValideCodeActivity validCodeActivity = (ValideCodeActivity) this.activity;
                String accessPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(accessPwd)) {
                    validCodeActivity.showMessage("请输入密码");
                    return;
                } else {
                    if (validCodeActivity.causeButton.isEnabled()) {
                        validCodeActivity.causeButton.setEnabled(false);
                        // transferInfo is a static map on ValideCodeActivity, so the password
                        // written here stays visible to any later reader of that map until it is
                        // replaced.
                        HashMap transferInfo = ValideCodeActivity.transferInfo;
                        transferInfo.put("ACCESSPWD", accessPwd);
                        // fromValue picks the path. Coming from the transaction detail screen,
                        // only ORDERID, FEE and CRDFEENOINTEREST go to insertDealRecord; coming
                        // from any other screen, the full transfer request below is built.
                        if ("TransactionConfirmDetailActivity".equals(validCodeActivity.fromValue)) {
                            try {
                                validCodeActivity.transferBusiness.insertDealRecord(StringUtils2.asString(transferInfo.get("ORDERID")), StringUtils2.asString(transferInfo.get("FEE")), StringUtils2.asString(transferInfo.get("CRDFEENOINTEREST")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                validCodeActivity.showMessage("转让失败!");
                            }
                        } else {
                            // Seller fields come from UserSession, while buyer, amount, price and
                            // fee fields come from transferInfo; CLIENTTYPE is the fixed text 2.
                            JSONObject transferParams = new JSONObject();
                            try {
                                transferParams.put("OUTCUSTID", UserSession.getInstance().getCustId());
                                transferParams.put("OUTCUSTNO", UserSession.getInstance().getUserNo());
                                transferParams.put("OUTCUSTNAME", UserSession.getInstance().getCustName());
                                // This reads back the key written at the top of this branch, so it
                                // equals accessPwd.
                                transferParams.put("TRADEPWD", transferInfo.get("ACCESSPWD"));
                                transferParams.put("CLIENTTYPE", "2");
                                transferParams.put("CRDCODE", transferInfo.get("CRDCODE"));
                                transferParams.put("INCUSTNO", transferInfo.get("INCUSTNO"));
                                transferParams.put("INCUSTNAME", transferInfo.get("INCUSTNAME"));
                                transferParams.put("TRANSFERAMOUNT", transferInfo.get("TRANSFERAMOUNT"));
                                transferParams.put("PRICE", transferInfo.get("PRICE"));
                                transferParams.put("ISDIFU", transferInfo.get("ISDIFU"));
                                // The map's FEETYPE value is sent under the key STTLTYPE.
                                transferParams.put("STTLTYPE", transferInfo.get("FEETYPE"));
                                transferParams.put("FEE", transferInfo.get("FEE"));
                                transferParams.put("CRDFEENOINTEREST", transferInfo.get("CRDFEENOINTEREST"));
                                transferParams.put("FEEPAYER", transferInfo.get("FEEPAYER"));
                                // TRADEORDERID is added only when the map holds that key;
                                // otherwise the JSON omits it.
                                if (transferInfo.containsKey("TRADEORDERID")) {
                                    transferParams.put("TRADEORDERID", transferInfo.get("TRADEORDERID"));
                                }
                                validCodeActivity.transferBusiness.checkCreditTransfer(transferParams);
                            } catch (Exception e) {
                                validCodeActivity.showMessage("转让失败!");
                                e.printStackTrace();
                            }
                        }
                        // Both paths dismiss the dialog, including after a failure message.
                        dialogInterface.dismiss();
                        return;
                    }
                    return;
                }
            case 4:
                // srvType chooses the check: 2 sends the password to checkTradePwd, 3 sends it to
                // checkConfirmPwd, and any other value sends nothing.
                String zenlaRixPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                ZenlaRixReceSettingActivity zenlaRixReceSettingActivity = (ZenlaRixReceSettingActivity) this.activity;
                // This block has no return, so control also reaches the srvType 3 test below. One
                // string cannot equal both 2 and 3, so at most one request goes out.
                if (zenlaRixReceSettingActivity.srvType.equals("2")) {
                    if (StringUtils.isEmpty(zenlaRixPwd)) {
                        zenlaRixReceSettingActivity.showMessage("请输入转让密码");
                    } else if (zenlaRixReceSettingActivity.confirmButton.isEnabled()) {
                        zenlaRixReceSettingActivity.confirmButton.setEnabled(false);
                        try {
                            String transferCustId = UserSession.getInstance().getCustId();
                            zenlaRixReceSettingActivity.confirmBusiness = new CreditRequests(zenlaRixReceSettingActivity, 3);
                            zenlaRixReceSettingActivity.confirmBusiness.checkTradePwd(transferCustId, zenlaRixPwd);
                        } catch (JSONException e) {
                            zenlaRixReceSettingActivity.confirmButton.setEnabled(true);
                            e.printStackTrace();
                        }
                    }
                }
                if (zenlaRixReceSettingActivity.srvType.equals("3")) {
                    if (StringUtils.isEmpty(zenlaRixPwd)) {
                        zenlaRixReceSettingActivity.showMessage("请输入受让密码");
                        return;
                    } else {
                        if (zenlaRixReceSettingActivity.confirmButton.isEnabled()) {
                            zenlaRixReceSettingActivity.confirmButton.setEnabled(false);
                            try {
                                String receiveCustId = UserSession.getInstance().getCustId();
                                zenlaRixReceSettingActivity.confirmBusiness = new CreditRequests(zenlaRixReceSettingActivity, 3);
                                // Follows the same steps as the srvType 2 path, with a fresh
                                // CreditRequests and the button as guard, but calls
                                // checkConfirmPwd.
                                zenlaRixReceSettingActivity.confirmBusiness.checkConfirmPwd(receiveCustId, zenlaRixPwd);
                                return;
                            } catch (JSONException e) {
                                zenlaRixReceSettingActivity.confirmButton.setEnabled(true);
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            case 5:
                TouziXinXiConfirmActivity infoConfirmActivity = (TouziXinXiConfirmActivity) this.activity;
                // The typed password is kept in the activity's crdNumber field and passed from
                // there to checkConfirmPwd.
                infoConfirmActivity.crdNumber = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(infoConfirmActivity.crdNumber)) {
                    infoConfirmActivity.showMessage("请输入受让密码");
                    return;
                } else {
                    if (infoConfirmActivity.passwordConfirmButton.isEnabled()) {
                        infoConfirmActivity.passwordConfirmButton.setEnabled(false);
                        try {
                            String confirmCustId = UserSession.getInstance().getCustId();
                            infoConfirmActivity.queryBiz.checkConfirmPwd(confirmCustId, infoConfirmActivity.crdNumber);
                            return;
                        } catch (JSONException e) {
                            infoConfirmActivity.passwordConfirmButton.setEnabled(true);
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
            case 6:
                // Follows the same steps as action 0, using dialogButton as the guard and
                // queryBusiness for checkTradePwd, but the dialog is not dismissed here.
                String detailPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                TransactionConfirmDetailActivity transactionDetailActivity = (TransactionConfirmDetailActivity) this.activity;
                if (StringUtils.isEmpty(detailPwd)) {
                    transactionDetailActivity.showMessage("请输入转让密码");
                    return;
                } else {
                    if (transactionDetailActivity.dialogButton.isEnabled()) {
                        transactionDetailActivity.dialogButton.setEnabled(false);
                        try {
                            String detailCustId = UserSession.getInstance().getCustId();
                            transactionDetailActivity.queryBusiness.checkTradePwd(detailCustId, detailPwd);
                            return;
                        } catch (JSONException e) {
                            transactionDetailActivity.dialogButton.setEnabled(true);
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
            case 7:
                UnfinishedOrderListActivity unfinishedOrderListActivity = (UnfinishedOrderListActivity) this.activity;
                // The payload is the order number itself; no input is read, so the click alone
                // triggers cancelOrder.
                String orderNo = (String) this.payload;
                int defaultFlag = UnfinishedOrderListActivity.DEFAULT_FLAG;
                try {
                    unfinishedOrderListActivity.request.cancelOrder(orderNo);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                FenvaVoGroupListActivity fenvaVoGroupListActivity = (FenvaVoGroupListActivity) this.activity;
                // The group ID goes into a one-key JSON object under ID and is sent to the URL
                // that ApiUrls returns for URL_DeleteFenvaVoGroup.
                String deleteGroupId = (String) this.payload;
                try {
                    RequestSender groupRequest = fenvaVoGroupListActivity.requestHelper;
                    String groupIdText = String.valueOf(deleteGroupId);
                    JSONObject deleteParams = new JSONObject();
                    deleteParams.put("ID", groupIdText);
                    groupRequest.sendRequest(deleteParams, ApiUrls.getUrl("URL_DeleteFenvaVoGroup"), "CustFirendBusiness.deleteFenvaVoGroup", false, false, false, false, false);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                FenvaVoInfoActivity fenvaVoInfoActivity = (FenvaVoInfoActivity) this.activity;
                try {
                    if (fenvaVoInfoActivity.custInfo.has("FRIENDCUSTNO")) {
                        fenvaVoInfoActivity.custInfo.getString("FRIENDCUSTNO");
                    }
                    // Remark name rule: a non-null SHOWNAME with text left after trimming wins,
                    // otherwise a non-null FRIENDNAME, otherwise an empty string. For example,
                    // SHOWNAME "  " with FRIENDNAME "abc" gives "abc".
                    if (!fenvaVoInfoActivity.custInfo.isNull("SHOWNAME") && fenvaVoInfoActivity.custInfo.getString("SHOWNAME").trim().length() > 0) {
                        fenvaVoInfoActivity.remarkName = (String) fenvaVoInfoActivity.custInfo.get("SHOWNAME");
                    } else if (fenvaVoInfoActivity.custInfo.isNull("FRIENDNAME")) {
                        fenvaVoInfoActivity.remarkName = "";
                    } else {
                        fenvaVoInfoActivity.remarkName = (String) fenvaVoInfoActivity.custInfo.get("FRIENDNAME");
                    }
                    // which is used as an index into the payload array of group IDs, so the array
                    // must match the dialog's item order. An out-of-range index throws and is
                    // caught below by the Exception handler.
                    fenvaVoInfoActivity.groupId = ((String[]) this.payload)[which];
                    fenvaVoInfoActivity.requester.editFriendInfo(fenvaVoInfoActivity.custInfo.getString("ID"), fenvaVoInfoActivity.groupId, fenvaVoInfoActivity.remarkName);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                try {
                    // The payload is a JSON string; a malformed one throws JSONException, which is
                    // logged, and no undo request is sent.
                    JSONObject signInfo = new JSONObject((String) this.payload);
                    ((QualariaTransfereeConfirmListActivity) this.activity).requestHelper.undoInviteTransferSign(signInfo);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 11:
                CrdTranEWMActivity crdTranEWMActivity = (CrdTranEWMActivity) this.activity;
                // The amount comes from the builder's inputField. Both empty input and input that
                // AppHelper.formatAmount renders as 0.00 get the same prompt.
                String amount = ((EditText) ((DialogBuilder) this.payload).inputField).getText().toString();
                if (StringUtils.isEmpty(amount)) {
                    crdTranEWMActivity.showMessage("请输入金额");
                    return;
                }
                if (AppHelper.formatAmount(amount).equals("0.00")) {
                    crdTranEWMActivity.showMessage("请输入金额");
                    return;
                }
                if (crdTranEWMActivity.btn.isEnabled()) {
                    crdTranEWMActivity.btn.setEnabled(false);
                    try {
                        // For an accepted amount, the screen shows the amount row, relabels
                        // nameView, and redraws the QR image from buildQrContent(amount, sceneId)
                        // at qrWidth by qrHeight.
                        crdTranEWMActivity.findViewById(com.dorlero.mc_android.R.id.layout_amount).setVisibility(View.VISIBLE);
                        crdTranEWMActivity.amountView.setText(StringUtils2.formatNumber(amount));
                        crdTranEWMActivity.nameView.setText("清除金额");
                        crdTranEWMActivity.qrImageView.setImageBitmap(CommonUtils.createQrCodeWithLogo(CrdTranEWMActivity.buildQrContent(amount, crdTranEWMActivity.sceneId), crdTranEWMActivity.qrWidth, crdTranEWMActivity.qrHeight, null));
                        // imageLoader2 holds a Dialog that is dismissed only when it is set; a
                        // null value is skipped.
                        Dialog amountDialog = crdTranEWMActivity.imageLoader2;
                        if (amountDialog != null) {
                            amountDialog.dismiss();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        crdTranEWMActivity.btn.setEnabled(true);
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 12:
                DeptQualariaConfirmActivity deptQualariaConfirmActivity = (DeptQualariaConfirmActivity) this.activity;
                // Unlike action 13, this branch stores in detail the value CryptoUtil.md5Hex
                // returns for the password, under ACCESSPWD, along with INCUSTID, before calling
                // submitTransfer.
                String qualariaPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(qualariaPwd)) {
                    deptQualariaConfirmActivity.showMessage("请输入受让密码");
                    return;
                }
                if (deptQualariaConfirmActivity.dialogButton.isEnabled()) {
                    deptQualariaConfirmActivity.dialogButton.setEnabled(false);
                    try {
                        deptQualariaConfirmActivity.detail.put("ACCESSPWD", CryptoUtil.md5Hex(qualariaPwd));
                        deptQualariaConfirmActivity.detail.put("INCUSTID", UserSession.getInstance().getCustId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The try blocks are separate, so if filling detail throws, the error is
                    // logged and submitTransfer still runs with whatever detail holds.
                    try {
                        deptQualariaConfirmActivity.submitTransfer();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 13:
                TransOutConfirmActivity transOutConfirmActivity = (TransOutConfirmActivity) this.activity;
                String transOutPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(transOutPwd)) {
                    transOutConfirmActivity.showMessage("请输入密码");
                    return;
                }
                if (transOutConfirmActivity.dialogButton.isEnabled()) {
                    transOutConfirmActivity.dialogButton.setEnabled(false);
                    // The raw password goes into requestParams, and the dialog is dismissed only
                    // if submitTransfer returns without throwing.
                    transOutConfirmActivity.requestParams.put("ACCESSPWD", transOutPwd);
                    try {
                        transOutConfirmActivity.submitTransfer();
                        dialogInterface.dismiss();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 14:
                CrdSearchActivity crdSearchActivity = (CrdSearchActivity) this.activity;
                String custNo = ((EditText) ((DialogBuilder) this.payload).inputField).getText().toString();
                // A number is refused when StringUtils2.isInvalidCustNo says so or when fewer than
                // 8 characters remain after trimming. For example, "1234567" (7 characters) is
                // refused, while "12345678" passes the length test.
                if (StringUtils2.isInvalidCustNo(custNo) || custNo.trim().length() < 8) {
                    crdSearchActivity.showMessage("客户号不正确，请重新输入");
                    return;
                }
                // Passes the activity's creditorCode as OFFSETNO and the typed number as CUSTNO to
                // ReceivePayOffsetScanActivity.
                Intent intent = new Intent();
                intent.putExtra("OFFSETNO", crdSearchActivity.creditorCode);
                intent.putExtra("CUSTNO", custNo);
                intent.setClass(crdSearchActivity, ReceivePayOffsetScanActivity.class);
                crdSearchActivity.startActivity(intent);
                // Calls cancel on the activity's own inputDialog field, not on dialogInterface,
                // after the new screen has been started.
                crdSearchActivity.inputDialog.cancel();
                return;
            case 15:
                MerchantAssistantRecycleActivity merchantAssistantRecycleActivity = (MerchantAssistantRecycleActivity) this.activity;
                Map<String, Object> prodMap = (Map) this.payload;
                // The row map's ID and CATEGORY become PRODID and CATEGORY in the delete request.
                String prodId = StringUtils2.asString(prodMap.get("ID"));
                String category = StringUtils2.asString(prodMap.get("CATEGORY"));
                JSONObject prodParams = new JSONObject();
                try {
                    prodParams.put("PRODID", prodId);
                    prodParams.put("CATEGORY", category);
                    RequestSender merchantRequest = merchantAssistantRecycleActivity.requestClient;
                    // StringUtils2.toHashMap turns the JSON into a HashMap, and a new JSONObject
                    // built from that map is what sendRequest receives.
                    HashMap prodParamMap = StringUtils2.toHashMap(prodParams);
                    merchantRequest.sendRequest(new JSONObject(prodParamMap), ApiUrls.getUrl("URL_deleteMerchantApplyProd"), "MerchantBusiness.deleteMerchantApplyProd", false, false, false, false, false);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 16:
                NonConfirmTransfereeCreditRangActivity nonConfirmTransfereeCreditRangActivity = (NonConfirmTransfereeCreditRangActivity) this.activity;
                // Unlike the checkTradePwd helpers used elsewhere, this branch builds the request
                // itself. It sends CUSTID, the CryptoUtil.md5Hex value of the password as
                // TRADEPWD, and SMSCODE set to -1 to the URL for URL_CHECKTRADEPWD.
                String rangPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(rangPwd)) {
                    nonConfirmTransfereeCreditRangActivity.showMessage("请输入受让密码");
                    return;
                } else {
                    if (nonConfirmTransfereeCreditRangActivity.passwordConfirmButton.isEnabled()) {
                        nonConfirmTransfereeCreditRangActivity.passwordConfirmButton.setEnabled(false);
                        try {
                            String rangCustId = UserSession.getInstance().getCustId();
                            // The new helper is kept on the activity, and the password check
                            // request is sent through it.
                            nonConfirmTransfereeCreditRangActivity.passwordRequestHelper = new CreditRequests(nonConfirmTransfereeCreditRangActivity, 3);
                            JSONObject rangParams = new JSONObject();
                            rangParams.put("CUSTID", rangCustId);
                            rangParams.put("TRADEPWD", CryptoUtil.md5Hex(rangPwd));
                            rangParams.put("SMSCODE", "-1");
                            nonConfirmTransfereeCreditRangActivity.passwordRequestHelper.sendRequest(rangParams, ApiUrls.getUrl("URL_CHECKTRADEPWD"), "AboutBussiness.checkTradePwd", false, false, false, false, false);
                            return;
                        } catch (JSONException e) {
                            nonConfirmTransfereeCreditRangActivity.passwordConfirmButton.setEnabled(true);
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
            case 17:
                NonConfirmTransfereeLevel2Activity nonConfirmTransfereeLevel2Activity = (NonConfirmTransfereeLevel2Activity) this.activity;
                // Sends the same request as action 16, stored in secondRequester and guarded by
                // confirmButton.
                String level2Pwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(level2Pwd)) {
                    nonConfirmTransfereeLevel2Activity.showMessage("请输入受让密码");
                    return;
                } else {
                    if (nonConfirmTransfereeLevel2Activity.confirmButton.isEnabled()) {
                        nonConfirmTransfereeLevel2Activity.confirmButton.setEnabled(false);
                        try {
                            String level2CustId = UserSession.getInstance().getCustId();
                            nonConfirmTransfereeLevel2Activity.secondRequester = new CreditRequests(nonConfirmTransfereeLevel2Activity, 3);
                            JSONObject level2Params = new JSONObject();
                            level2Params.put("CUSTID", level2CustId);
                            level2Params.put("TRADEPWD", CryptoUtil.md5Hex(level2Pwd));
                            level2Params.put("SMSCODE", "-1");
                            nonConfirmTransfereeLevel2Activity.secondRequester.sendRequest(level2Params, ApiUrls.getUrl("URL_CHECKTRADEPWD"), "AboutBussiness.checkTradePwd", false, false, false, false, false);
                            return;
                        } catch (JSONException e) {
                            nonConfirmTransfereeLevel2Activity.confirmButton.setEnabled(true);
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
            case 18:
                AccountCancelActivity accountCancelActivity = (AccountCancelActivity) this.activity;
                // CommonUtils.isClickAllowed() gates the whole branch; when it returns false, the
                // click is ignored, including the empty-password prompt.
                if (CommonUtils.isClickAllowed()) {
                    String cancelPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                    if (StringUtils.isEmpty(cancelPwd)) {
                        accountCancelActivity.showMessage("请输入转让密码");
                        return;
                    } else {
                        if (accountCancelActivity.confirmButton.isEnabled()) {
                            accountCancelActivity.confirmButton.setEnabled(false);
                            try {
                                String cancelCustId = UserSession.getInstance().getCustId();
                                accountCancelActivity.accountRequests.checkTradePwd(cancelCustId, cancelPwd);
                                return;
                            } catch (JSONException e) {
                                accountCancelActivity.confirmButton.setEnabled(true);
                                e.printStackTrace();
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            default:
                // Every action not matched above lands here, including negative values and values
                // above 18, so the activity must be a SecuritySettingActivity and the payload a
                // TradePwdDialogBuilder.
                SecuritySettingActivity securitySettingActivity = (SecuritySettingActivity) this.activity;
                String securityPwd = ((TradePwdDialogBuilder) this.payload).getPassword();
                if (StringUtils.isEmpty(securityPwd)) {
                    securitySettingActivity.showMessage("请输入转让密码");
                    return;
                } else {
                    if (securitySettingActivity.button.isEnabled()) {
                        securitySettingActivity.button.setEnabled(false);
                        try {
                            String securityCustId = UserSession.getInstance().getCustId();
                            securitySettingActivity.accountRequest = new CreditRequests(securitySettingActivity, 3);
                            securitySettingActivity.accountRequest.checkTradePwd(securityCustId, securityPwd);
                            return;
                        } catch (JSONException e) {
                            securitySettingActivity.button.setEnabled(true);
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
        }
    }
}
