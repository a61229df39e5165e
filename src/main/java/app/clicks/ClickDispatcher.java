/*
 * Sends a click from many screens to one branch chosen by an integer action code, and casts the
 * stored target to the screen or listener type that branch expects. Each branch reads fields on
 * that target and checks the user's input. It then starts another activity, toggles a bottom
 * dialog, or builds a JSON payload for a request object whose reply goes back through the
 * activity. The code and the target's type must match: a mismatched pair compiles but throws
 * ClassCastException only when the click arrives. All mutable state lives on the targets and in
 * UserSession, not in this listener.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.api.CreditRequests;
import app.braviBex.listeners.TradePwdConfirmListener;
import app.creditor.listener.ActionClickListener;
import app.fenvavo.click.ClusterNameClickListener;
import app.fenvavo.click.GroupListClickListener;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.StringUtils2;
import androidx.media.UserSession;
import crypto2.CryptoUtil;
import ui.TextUtil;

import com.google.android.material.datepicker.TradePwdDialogBuilder;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexSettingActivity;
import com.dorlero.mc_android.activity.coupon.CouponDetaiInfoActivity;
import com.dorlero.mc_android.activity.coupon.CouponSelectFriendActivity;
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteAddActivity;
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteDetailActivity;
import com.dorlero.mc_android.activity.fenvaVo.ClusterEWMActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterYqUsersActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageListActivity;
import com.dorlero.mc_android.activity.fenvaVo.SaveEwmPopupWindow;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayOpenSrvProtoActivity;
import com.dorlero.mc_android.activity.redenvelope.ReceivedRecordActivity;
import com.dorlero.mc_android.activity.redenvelope.RedPacketDetailActivity;
import com.dorlero.mc_android.activity.redenvelope.SendRecordActivity;
import com.dorlero.mc_android.activity.regist.CertificateFourStepActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexStep02Activtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep01Activtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdNotAuthedStep03Activtiy;
import com.dorlero.mc_android.activity.reset.ResetpwdSuccessActivtiy;
import com.dorlero.mc_android.activity.zenlaRixRece.SelectMoneyRang;
import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceSettingActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdEditActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdLockActivity;
import com.dorlero.mc_android.activity.systemSettings.MobileEditActivity;
import com.dorlero.mc_android.activity.touZiXinXi.HistoryOrderListActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderDetailActivity;
import com.dorlero.mc_android.activity.touZiXinXi.UnfinishedOrderListActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListSelOrgActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.DialogKeyListener;
import com.dorlero.mc_android.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared click listener; the action index selects the handler and the target is the object it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; the explicit cases run from 0 to 28 with 22 absent,
     * and any code without a case goes to the default branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on; its required type depends entirely on action, for
     * example a ReceivedRecordActivity for 2 or a ClusterNameClickListener for 25.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a wrong pairing is only found at click time.
     */
    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * The clicked view is never read; only action and target decide what happens. Every branch
     * ends with return or break, so exactly one branch runs per click.
     */
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                ToConfirmReceivePayOpenSrvProtoActivity activity = (ToConfirmReceivePayOpenSrvProtoActivity) target;
                // The button's enabled state acts as a one-shot guard: it is disabled before the
                // request is built, so repeated taps are ignored until some other code enables it
                // again.
                if (activity.submitButton.isEnabled()) {
                    activity.submitButton.setEnabled(false);
                    String custId = UserSession.getInstance().getCustId();
                    // The new request object is stored on the activity, which replaces any earlier
                    // one, and is built with code 21 so its reply is told apart there.
                    activity.request = new CreditRequests(activity, 21);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("CUSTID", custId);
                        json.put("CLIENTTYPE", 2);
                        // Posts CUSTID and CLIENTTYPE to the URL looked up by key, together with
                        // the business method name; the reply is handled through the activity the
                        // request was built with.
                        activity.request.send(json, ApiUrls.getUrl("URL_openCustReceivePaySrv"), "ReceivePayBusiness.openCustReceivePaySrv", false, false, false, false, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                WXEntryActivity activity = (WXEntryActivity) target;
                Intent intent = new Intent();
                // Opens the confirm list, then finishes this screen so Back does not return to it.
                intent.setClass(activity, QualariaTransfereeConfirmListActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 2: {
                ReceivedRecordActivity activity = (ReceivedRecordActivity) target;
                // The bottom menu dialog is built once and cached on the activity; later clicks
                // skip the setup and only toggle it.
                if (activity.menuDialog == null) {
                    // full-width dialog placed at the bottom of the screen
                    View contentView = activity.getLayoutInflater().inflate(R.layout.show_choosedpic, (ViewGroup) null);
                    activity.menuDialog = new Dialog(activity, R.style.popup_dialog_style);
                    // -1 and -2 are the ViewGroup MATCH_PARENT and WRAP_CONTENT constants, so the
                    // content spans the full width and wraps its height.
                    activity.menuDialog.setContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
                    activity.menuDialog.setOnKeyListener(new DialogKeyListener(activity, 2));
                    Window window = activity.menuDialog.getWindow();
                    window.setWindowAnimations(R.style.anim_find_dialog_fadein);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.x = 0;
                    // Setting y to the full display height pushes the window to the bottom edge;
                    // together with width -1 this gives a full-width sheet along the bottom.
                    wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
                    wl.width = -1;
                    wl.height = -2;
                    // Pushes the edited attributes into the dialog; editing the LayoutParams
                    // object alone would not affect the window.
                    activity.menuDialog.onWindowAttributesChanged(wl);
                    activity.menuDialog.setCanceledOnTouchOutside(true);
                }
                // Toggle: a click while the dialog is open closes it, and a click while it is
                // closed opens it.
                if (activity.menuDialog.isShowing()) {
                    activity.menuDialog.dismiss();
                } else {
                    activity.menuDialog.show();
                }
                return;
            }
            case 3: {
                RedPacketDetailActivity activity = (RedPacketDetailActivity) target;
                // custId6 must be non-null, because equals is called on it. When it matches the
                // logged-in customer the user goes to the sent records, otherwise to the received
                // records.
                if (activity.custId6.equals(UserSession.getInstance().getCustId())) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SendRecordActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, ReceivedRecordActivity.class);
                    activity.startActivity(intent);
                }
                return;
            }
            case 4: {
                SendRecordActivity activity = (SendRecordActivity) target;
                // Same lazy bottom dialog as action 2, cached in the dialog field instead, with
                // key listener code 3 in place of 2.
                if (activity.dialog == null) {
                    // full-width dialog placed at the bottom of the screen
                    View contentView = activity.getLayoutInflater().inflate(R.layout.show_choosedpic, (ViewGroup) null);
                    activity.dialog = new Dialog(activity, R.style.popup_dialog_style);
                    activity.dialog.setContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
                    activity.dialog.setOnKeyListener(new DialogKeyListener(activity, 3));
                    Window window = activity.dialog.getWindow();
                    window.setWindowAnimations(R.style.anim_find_dialog_fadein);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.x = 0;
                    wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
                    wl.width = -1;
                    wl.height = -2;
                    activity.dialog.onWindowAttributesChanged(wl);
                    activity.dialog.setCanceledOnTouchOutside(true);
                }
                if (activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                } else {
                    activity.dialog.show();
                }
                return;
            }
            case 5: {
                CertificateFourStepActivity activity = (CertificateFourStepActivity) target;
                // Strength is computed before the blank check, so checkPwdStrength also receives
                // empty input; the blank test still runs first, so an empty field gets the blank
                // prompt and not the strength message.
                String newPwd = TextUtil.textOf(activity.newPwdInput);
                String strength = StringUtils2.checkPwdStrength(activity.pwdStrategy, newPwd);
                if (StringUtils2.isBlank(newPwd)) {
                    activity.showMessage("请输入转让密码");
                    activity.newPwdInput.requestFocus();
                    return;
                }
                if (StringUtils2.hasError(strength)) {
                    activity.showMessage(strength);
                    activity.newPwdInput.requestFocus();
                    return;
                }
                // When isValid is false, a second password with its own confirmation field is
                // required and must pass the same blank and strength checks as the first.
                if (!activity.isValid) {
                    String secondNewPwd = TextUtil.textOf(activity.tradePwdInput);
                    String strength2 = StringUtils2.checkPwdStrength(activity.pwdStrategy, secondNewPwd);
                    if (StringUtils2.isBlank(secondNewPwd)) {
                        activity.showMessage("请输入受让密码");
                        activity.tradePwdInput.requestFocus();
                        return;
                    }
                    if (StringUtils2.hasError(strength2)) {
                        activity.showMessage(strength2);
                        activity.tradePwdInput.requestFocus();
                        return;
                    }
                }
                // The first password is read again here. Each failed check shows its message,
                // focuses the field at fault and returns, so the user sees only the first problem
                // found.
                String newPwdValue = TextUtil.textOf(activity.newPwdInput);
                String repeatedNewPwd = TextUtil.textOf(activity.confirmPwdInput);
                if (StringUtils2.isBlank(repeatedNewPwd)) {
                    activity.showMessage("请再次输入转让密码");
                    activity.confirmPwdInput.requestFocus();
                    return;
                } else if (!repeatedNewPwd.equals(newPwdValue)) {
                    activity.showMessage("两次输入的转让密码不一致");
                    activity.confirmPwdInput.requestFocus();
                    return;
                } else {
                    // Only the MD5 hex of the password goes into params. TRADEPWD is written
                    // before the second confirmation is checked, so a failed attempt leaves it in
                    // the map until the next attempt overwrites it.
                    activity.params.put("TRADEPWD", CryptoUtil.md5Hex(newPwdValue));
                    if (!activity.isValid) {
                        String secondNewPwd2 = TextUtil.textOf(activity.tradePwdInput);
                        String repeatedSecondNewPwd = TextUtil.textOf(activity.tradePwdConfirmInput);
                        if (StringUtils2.isBlank(repeatedSecondNewPwd)) {
                            activity.showMessage("请再次输入受让密码");
                            activity.tradePwdConfirmInput.requestFocus();
                            return;
                        } else if (!repeatedSecondNewPwd.equals(secondNewPwd2)) {
                            activity.showMessage("两次输入的受让密码不一致");
                            activity.tradePwdConfirmInput.requestFocus();
                            return;
                        } else {
                            activity.params.put("CONFIRMPWD", CryptoUtil.md5Hex(secondNewPwd2));
                        }
                    } else {
                        // When isValid is true there is no second password, so CONFIRMPWD gets the
                        // hash of the first password and both keys hold the same value.
                        activity.params.put("CONFIRMPWD", CryptoUtil.md5Hex(newPwdValue));
                    }
                    try {
                        // submitAuth receives the whole params map. A JSONException shows a retry
                        // popup wired to the activity's errorListener instead of failing silently.
                        activity.service.submitAuth(activity.params);
                        return;
                    } catch (JSONException e) {
                        activity.showPopupMessage("操作失败,请稍后再试!", activity.errorListener);
                        return;
                    }
                }
            }
            case 6: {
                BraviBexSettingActivity activity = (BraviBexSettingActivity) target;
                // The button text selects the mode: while it shows the edit label the click only
                // opens the input view, and any other label submits.
                if (String.valueOf(activity.actionButton.getText()).equals("编辑")) {
                    BraviBexSettingActivity.showInputView(activity);
                } else {
                    // Any operationType other than 1 saves an exempt amount directly; type 1
                    // instead asks for a trade password in a dialog.
                    if (activity.operationType != 1) {
                        String custId = UserSession.getInstance().getCustId();
                        String custNo = UserSession.getInstance().getCustName();
                        try {
                            // A value that does not parse as a double ends the click with no
                            // message and no request; exemptAmount keeps its last value.
                            activity.exemptAmount = Double.valueOf(activity.valueInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        try {
                            String srvCode = activity.getSrvCode();
                            String remark = activity.titleText.getText().toString().trim();
                            // Locale.US with %.2f always gives a dot and two decimals, for example
                            // 12.5 becomes "12.50" and 3 becomes "3.00", whatever the device
                            // locale.
                            activity.business.setExemptAmount(custId, custNo, srvCode, remark, String.format(java.util.Locale.US, "%.2f", activity.exemptAmount));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String title = "转让";
                        boolean isReceive = false;
                        // The three literal codes or either AppHelper constant switch to the
                        // receive wording. Because fromType.equals is called once the literals
                        // fail, fromType must be non-null there.
                        if ("117".equals(activity.fromType) || "118".equals(activity.fromType) || "119".equals(activity.fromType) || activity.fromType.equals(AppHelper.RECE_FROM_TYPE) || activity.fromType.equals(AppHelper.RECE_FROM_TYPE_ALT)) {
                            title = "受让";
                            isReceive = true;
                        }
                        // The builder's fields are set before create(); the confirm listener gets
                        // the title and the negated receive flag, and cancel goes to
                        // ActionClickListener code 17 with this activity.
                        TradePwdDialogBuilder builder = new TradePwdDialogBuilder(activity, 1);
                        builder.message = "";
                        builder.prompt = TextUtil.joinTexts("请输入", title, "密码");
                        TradePwdConfirmListener tradePwdConfirmListener = new TradePwdConfirmListener(activity, builder, title, !isReceive);
                        builder.confirmText = "开通";
                        builder.confirmListener = tradePwdConfirmListener;
                        ActionClickListener actionClickListener = new ActionClickListener(17, activity);
                        builder.cancelText = "取消";
                        builder.cancelListener = actionClickListener;
                        activity.dialog = builder.create();
                        activity.dialog.show();
                        ((EditText) builder.passwordField).requestFocus();
                        // The submit button is looked up in the created dialog and stored on the
                        // activity, replacing any earlier reference.
                        activity.submitButton = (Button) activity.dialog.findViewById(R.id.dialog_password_submit);
                        return;
                    }
                }
                return;
            }
            case 7: {
                ResetpwdAuthedIndexStep02Activtiy activity = (ResetpwdAuthedIndexStep02Activtiy) target;
                // The checks run in a fixed order: customer number, old password, new password,
                // new password strength, confirmation present, confirmation equal.
                String newPwd = TextUtil.textOf(activity.newPwdInput);
                String repeatNewPwd = TextUtil.textOf(activity.newRePwdInput);
                String oldPwd = TextUtil.textOf(activity.tradePwdInput);
                if (StringUtils2.isBlank(activity.custNoInput.getText().toString().trim())) {
                    activity.showMessage("请输入客户号");
                    activity.custNoInput.requestFocus();
                    return;
                } else if (StringUtils2.isBlank(oldPwd)) {
                    activity.showMessage("请输入转让密码");
                    activity.tradePwdInput.requestFocus();
                    return;
                } else if (StringUtils2.isBlank(newPwd)) {
                    activity.showMessage("请输入新密码");
                    activity.newPwdInput.requestFocus();
                    return;
                } else {
                    String strength = StringUtils2.checkPwdStrength(activity.pwdStrategy, newPwd);
                    if (StringUtils2.hasError(strength)) {
                        activity.showMessage(strength);
                        activity.newPwdInput.requestFocus();
                        return;
                    } else if (StringUtils2.isBlank(repeatNewPwd)) {
                        activity.showMessage("请输入确认新密码");
                        activity.newRePwdInput.requestFocus();
                        return;
                    } else if (!repeatNewPwd.equals(newPwd)) {
                        activity.showMessage("两次输入的密码不一致");
                        activity.newRePwdInput.requestFocus();
                        return;
                    } else {
                        try {
                            // All checks passed. The request is started with only the app version
                            // name; none of the passwords are passed in this call.
                            new CreditRequests(activity, 0).getK3Data(CommonUtils.getVersionName(activity));
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
            case 8: {
                ResetpwdNotAuthedStep01Activtiy activity = (ResetpwdNotAuthedStep01Activtiy) target;
                // ignore clicks within 500 ms of the last accepted one
                long interval = new Date().getTime() - activity.createTime;
                if (interval >= 500) {
                    activity.createTime = new Date().getTime();
                    String mobile = TextUtil.textOf(activity.mobileInput);
                    if (StringUtils2.isBlank(mobile)) {
                        activity.showMessage("请输入手机号码");
                        activity.mobileInput.requestFocus();
                        return;
                    } else if (!StringUtils2.isValidMobile(mobile)) {
                        activity.showMessage("输入的手机号码有误");
                        activity.mobileInput.requestFocus();
                        return;
                    } else {
                        // The request is built with code 22 so its reply is recognised. The phone
                        // number typed here and the realName already held by the activity are sent
                        // together.
                        CreditRequests request = new CreditRequests(activity, 22);
                        try {
                            String realName = activity.realName;
                            JSONObject json = new JSONObject();
                            json.put("MOBILE", mobile);
                            json.put("REALNAME", realName);
                            request.send(json, ApiUrls.getUrl("URL_checkMobileForgetPwd"), "ResetPasswordBusiness.checkRegisterOrAuthenticateByMobile", false, false, false, false, false);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
            case 9: {
                ResetpwdNotAuthedStep03Activtiy activity = (ResetpwdNotAuthedStep03Activtiy) target;
                // The fields are read with getText().toString() directly, not through
                // TextUtil.textOf as the other reset branches do.
                String newPwd3 = activity.newPwdInput.getText().toString();
                String repeatNewPwd2 = activity.confirmPwdInput.getText().toString();
                if (StringUtils2.isBlank(newPwd3)) {
                    activity.showMessage("请输入新密码");
                    activity.newPwdInput.requestFocus();
                    return;
                } else {
                    String strength = StringUtils2.checkPwdStrength(activity.pwdStrategy, newPwd3);
                    if (StringUtils2.hasError(strength)) {
                        activity.showMessage(strength);
                        activity.newPwdInput.requestFocus();
                        return;
                    } else if (StringUtils2.isBlank(repeatNewPwd2)) {
                        activity.showMessage("请输入确认新密码");
                        activity.confirmPwdInput.requestFocus();
                        return;
                    } else if (!repeatNewPwd2.equals(newPwd3)) {
                        activity.showMessage("两次输入的密码不一致");
                        activity.confirmPwdInput.requestFocus();
                        return;
                    } else {
                        String custNo2 = TextUtil.textOf(activity.verifyCodeInput);
                        // The customer number, read from verifyCodeInput, is required only when
                        // hasError(mobileCount) holds; otherwise an empty field is allowed.
                        if (StringUtils2.hasError(activity.mobileCount) && StringUtils2.isBlank(custNo2)) {
                            activity.showMessage("请输入客户号");
                            activity.verifyCodeInput.requestFocus();
                            return;
                        }
                        try {
                            // As in action 7, the request starts with only the version name after
                            // validation passes.
                            new CreditRequests(activity, 0).getK3Data(CommonUtils.getVersionName(activity));
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }
            case 10: {
                ResetpwdSuccessActivtiy activity = (ResetpwdSuccessActivtiy) target;
                Intent intent = new Intent();
                // Opens login with custom enter and exit animations. This screen is not finished,
                // so it stays on the back stack.
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                return;
            }
            case 11: {
                ZenlaRixReceSettingActivity activity = (ZenlaRixReceSettingActivity) target;
                Intent intent = new Intent();
                // The current source type and amount range travel as extras; request code 0 routes
                // the chosen range back to this activity's onActivityResult.
                intent.putExtra("FROM", activity.fromType);
                intent.putExtra("CURRRANG", activity.amountParam);
                intent.setClass(activity, SelectMoneyRang.class);
                activity.startActivityForResult(intent, 0);
                return;
            }
            case 12: {
                CouponDetaiInfoActivity activity = (CouponDetaiInfoActivity) target;
                String authedType = UserSession.getInstance().getRoleType();
                Intent intent = new Intent();
                // Role routing: a blank role after normalize sends the user to login, R1 only
                // shows a refusal, R2 opens friend selection with the coupon id, and any other
                // role does nothing.
                if (StringUtils2.isBlank(StringUtils2.normalize(authedType))) {
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                } else if ("R1".equals(authedType)) {
                    activity.showMessage("用户未实名认证,不能转赠");
                    return;
                } else if ("R2".equals(authedType)) {
                    intent.setClass(activity, CouponSelectFriendActivity.class);
                    intent.putExtra("CUSTCOUPONID", activity.custCouponId);
                    activity.startActivity(intent);
                    return;
                } else {
                    return;
                }
            }
            case 13: {
                Intent intent = new Intent();
                // The cast checks for GesturePwdActivity even though the variable is typed as
                // BaseActivity; only BaseActivity members are used afterwards.
                BaseActivity activity = (GesturePwdActivity) target;
                intent.setClass(activity, GesturePwdEditActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 14: {
                Intent intent = new Intent();
                GesturePwdEditActivity activity = (GesturePwdEditActivity) target;
                // Goes back to the gesture screen and finishes the edit screen so it is not left
                // on the stack.
                intent.setClass(activity, GesturePwdActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 15: {
                GesturePwdLockActivity activity = (GesturePwdLockActivity) target;
                // The confirm dialog's listener gets this dispatcher as its target, so code 23 can
                // reach the lock activity through this object's target field.
                activity.showConfirmDialog("忘记手势密码，需要重新登录", new ActionClickListener(23, this));
                return;
            }
            case 16: {
                MobileEditActivity activity = (MobileEditActivity) target;
                // The phone is checked for blank and then for format; the verification code is
                // checked only after both pass.
                String phoneNumber = activity.mobileInput.getMobileNum().trim();
                if (StringUtils2.isBlank(phoneNumber)) {
                    activity.showMessage("请输入手机号码");
                    return;
                } else if (!StringUtils2.isValidMobile(phoneNumber)) {
                    activity.showMessage("输入的手机号码有误");
                    return;
                } else {
                    String phoneNumber2 = activity.mobileInput.getMobileNum().trim();
                    String verifyCode = activity.mobileInput.getValideCodeValue().trim();
                    if (StringUtils2.isBlank(verifyCode)) {
                        activity.showMessage("请输入短信验证码");
                        return;
                    } else if (verifyCode.length() < 4) {
                        activity.showMessage("短信验证码不正确或已过期，请重新输入");
                        return;
                    } else if (!phoneNumber2.equals(activity.mobileInput.getLastPhoneNumber())) {
                        activity.showMessage("手机号码已改变，请重新获取验证码");
                        return;
                    } else {
                        CreditRequests request2 = new CreditRequests(activity, 0);
                        try {
                            // Verification runs through a fresh request with code 0; a JSON error
                            // shows a failure message instead of being logged.
                            request2.checkVerifyCode(verifyCode, phoneNumber2);
                            return;
                        } catch (JSONException e) {
                            activity.showMessage("验证码校验失败");
                            return;
                        }
                    }
                }
            }
            case 17: {
                UnfinishedOrderDetailActivity activity = (UnfinishedOrderDetailActivity) target;
                // As in action 15, this dispatcher is passed on, here under code 25, so the
                // confirm handler can reach the order detail screen.
                activity.showConfirmDialog("确定取消该订单？", new ActionClickListener(25, this));
                return;
            }
            case 18: {
                Intent intent = new Intent();
                BaseActivity activity = (UnfinishedOrderListActivity) target;
                intent.setClass(activity, HistoryOrderListActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 19: {
                MyCustFavoriteAddActivity activity = (MyCustFavoriteAddActivity) target;
                // A friend must be chosen first. The remark is sent as a single space, and JSON
                // errors are only logged.
                if (StringUtils2.isBlank(activity.friendName)) {
                    activity.showMessage("请选择需要添加的好友！");
                } else {
                    try {
                        activity.favoriteBusiness.addCommonCustomer(activity.friendCustNo, activity.friendName, " ");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // break and return act the same here, because nothing follows the switch.
                break;
            }
            case 20: {
                MyCustFavoriteDetailActivity activity = (MyCustFavoriteDetailActivity) target;
                Context applicationContext = activity.getApplicationContext();

                // The intent is built on the application context but started from the activity.
                Intent intent = new Intent(applicationContext, SelectCrdListActivity.class);
                // The customer number and name reach the next screen through static fields, not
                // extras, so they must be set before startActivity and stay set for any later
                // instance.
                SelectCrdListActivity.custNo = activity.custNo;
                SelectCrdListActivity.custName = activity.custName;
                activity.startActivity(intent);
                return;
            }
            case 21: {
                WhiteListSelOrgActivity activity = (WhiteListSelOrgActivity) target;
                // CommonUtils.isClickAllowed gates the branch against rapid repeat clicks; a
                // refused click does nothing.
                if (CommonUtils.isClickAllowed()) {
                    List<Map<String, Object>> selections = activity.getSelectedItems();
                    if (((ArrayList) selections).size() == 0) {
                        activity.finish();
                    }
                    try {
                        // A fresh array is built on each accepted click, so rows from earlier
                        // clicks never pile up.
                        activity.selectedArray = new JSONArray();
                        for (Map<String, Object> tempMap : selections) {
                            JSONObject rowJSON = new JSONObject();
                            // Each selected map gives one row holding only ORGID and ORGNAME; any
                            // other keys are dropped.
                            rowJSON.put("ORGID", tempMap.get("ORGID"));
                            rowJSON.put("ORGNAME", tempMap.get("ORGNAME"));
                            activity.selectedArray.put(rowJSON);
                        }
                        // Opened from the org list page, the selection is handed back locally
                        // through submitSelected; from anywhere else a delete request keyed by the
                        // session's CUSTID is sent.
                        if ("WhiteListOrgActivity".equals(activity.fromPage)) {
                            activity.submitSelected(activity.selectedArray);
                            return;
                        }
                        JSONObject params = new JSONObject();
                        String custId = UserSession.getInstance().getCustId();
                        try {
                            params.put("CUSTID", custId);
                            activity.requestManager.deleteCrdWhitelist(params);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
            case 23: {
                ClusterEWMActivity activity = (ClusterEWMActivity) target;
                // The popup's result comes back under AppHelper.REQUEST_CODE_SAVE_EWM, so
                // onActivityResult must check that code.
                activity.startActivityForResult(new Intent(activity, SaveEwmPopupWindow.class), AppHelper.REQUEST_CODE_SAVE_EWM);
                break;
            }
            case 24: {
                FenvaVoAddNextActivity activity = (FenvaVoAddNextActivity) target;
                // Closes the add screen with no other effect.
                activity.finish();
                return;
            }
            case 25: {
                // The target here is the listener itself; the branch reaches the activity it holds
                // and dismisses that activity's loading dialog, so the dialog must already exist.
                BaseActivity awlResultPopActivity = ((ClusterNameClickListener) target).activity;
                awlResultPopActivity.loadingDialog.dismiss();
                return;
            }
            case 26: {
                FenvaVoClusterYqUsersActivity activity = (FenvaVoClusterYqUsersActivity) target;
                List<Map<String, Object>> list = activity.getSelectedUsers();
                // With no members chosen or no cluster id, the screen closes without sending
                // anything.
                if (((ArrayList) list).size() == 0 || activity.clusterId == null) {
                    activity.finish();
                    return;
                }
                // The member count is recorded before the request, so the reply handler can use
                // it.
                activity.memberCount = list.size();
                try {
                    JSONArray filteredArray = new JSONArray();
                    for (Map<String, Object> map : list) {
                        JSONObject memberJson = new JSONObject();
                        memberJson.put("CLUSTERID", activity.clusterId);
                        // The server keys differ from the list keys: FRIENDCUSTID becomes CUSTID
                        // and FRIENDCUSTNO becomes CUSTNO, while both names are copied as they
                        // are, and every row carries the same CLUSTERID.
                        memberJson.put("CUSTID", map.get("FRIENDCUSTID"));
                        memberJson.put("CUSTNO", map.get("FRIENDCUSTNO"));
                        memberJson.put("CUSTNAME", map.get("CUSTNAME"));
                        memberJson.put("SHOWNAME", map.get("SHOWNAME"));
                        filteredArray.put(memberJson);
                    }
                    JSONObject json = new JSONObject();
                    json.put("ARRCUST", filteredArray);
                    // Unlike action 0, the last two send flags are true here.
                    activity.requester.send(json, ApiUrls.getUrl("URL_addCluster"), "CustFirendBusiness.addCluster", false, false, false, true, true);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 27: {
                // Same as action 25, with the activity held by a GroupListClickListener target.
                BaseActivity groupListActivity = ((GroupListClickListener) target).activity;
                groupListActivity.loadingDialog.dismiss();
                return;
            }
            case 28: {
                Intent intent = new Intent();
                FenvaVoMessageListActivity activity = (FenvaVoMessageListActivity) target;
                intent.setClass(activity, HomeActivity.class);
                // fragmentNum 3 tells HomeActivity which tab to show. This screen finishes and the
                // slide transition is set after finish().
                intent.putExtra("fragmentNum", 3);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.tablayout_left_in, R.anim.tablayout_right_out);
                return;
            }
            default: {
                // Any code without its own case must come with a SaveEwmPopupWindow target; it
                // shows a toast with the popup's hint about tapping outside the window to close
                // it.
                CustomToast.createToast(0, ((SaveEwmPopupWindow) target).getApplicationContext(), "提示：点击窗口外部关闭窗口！").show();
                return;
            }
        }
    }

}
