/*
 * Drives the password-change screen's buttons by mode. Modes 0 and 1 only forward to the
 * authenticated reset screen, with ISAUTHED set to "1" and the activity's pwdType. Any other mode
 * reads the three input fields and checks them in a fixed order, stopping at the first failure
 * with a message and focus on that field. Once every check passes, pwdType picks the request:
 * types 1, 2, 3 and 5 go through the activity's requestHelper, and type 4 builds its own JSON body
 * and sends it through a RegistBusiness sender. A JSONException shows a popup whose dialog
 * listener uses mode 4, which finishes the activity.
 */
package app.password.click;

import ui.TextUtil;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.editPassword.EditPasswordActivity;
import com.dorlero.mc_android.activity.reset.ResetpwdAuthedIndexActivtiy;

import androidx.media.UserSession;

import app.api.RequestSender;
import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import crypto2.CryptoUtil;
import net.gartania.RegistBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码  | editPassword   EditPasswordClickListener
 */
public final class EditPasswordClickListener implements View.OnClickListener {
    public final EditPasswordActivity activity;
    /**
     * Selects the click behaviour: 0 or 1 forwards to the reset screen, and any other value
     * validates and submits.
     */
    public final int mode;

    public EditPasswordClickListener(EditPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        String oldPassword;	//‘当前密码’
        String newPassword;	//‘新密码’
        String confirmPassword;	//‘确认新密码’

        // Forwards without reading any input field.
        if(mode == 0){
            Intent intent = new Intent();
            intent.putExtra("ISAUTHED", "1");
            intent.putExtra("PWDTYPE", activity.pwdType);
            intent.setClass(activity, ResetpwdAuthedIndexActivtiy.class);
            activity.startActivity(intent);
            return;
        }
        if(mode == 1){
            Intent intent = new Intent();
            intent.putExtra("ISAUTHED", "1");
            intent.putExtra("PWDTYPE", activity.pwdType);
            intent.setClass(activity, ResetpwdAuthedIndexActivtiy.class);
            activity.startActivity(intent);
            return;
        }

        // The fields are read before any check, so each check below sees the values as they were
        // at this click.
        oldPassword = TextUtil.getTrimmedText(activity.etCurrentPwd);	//取得输入框输入的密码

        newPassword = TextUtil.getTrimmedText(activity.etNewPwd);		//取得输入框输入的密码

        confirmPassword = TextUtil.getTrimmedText(activity.etRNewPwd);	//取得输入框输入的密码

        // 密码类型 1、2、3 需要校验当前密码
        if(("1".equals(activity.pwdType) || "2".equals(activity.pwdType) || "3".equals(activity.pwdType))&& StringUtils2.isEmpty(oldPassword)){
            activity.showMessage("请输入当前密码");
            activity.etCurrentPwd.requestFocus();
            return;
        }
        if(StringUtils2.isEmpty(newPassword)){
            activity.showMessage("请输入新密码");
            activity.etNewPwd.requestFocus();
            return;
        }
        // Types 4 and 5 skip both current-password checks, so a blank current field is accepted
        // for them.
        if (("1".equals(activity.pwdType) || "2".equals(activity.pwdType) || "3".equals(activity.pwdType)) && oldPassword.equals(newPassword)) {
            activity.showMessage("新密码不能与当前密码相同");
            activity.etNewPwd.requestFocus();
            return;
        }
        // A non-empty return is the error text to show, and an empty one means the new password
        // satisfies the activity's strategy JSON.
        String errorMessage = StringUtils2.validatePassword(activity.pwdStrategyJson, newPassword);//判断新密码是否符合规则
        if(StringUtils2.isNotEmpty(errorMessage)){
            activity.showMessage(errorMessage);// 弹出新密码不符合规则提示信息
            activity.etNewPwd.requestFocus();
            return;
        }
        // The confirmation is checked only after the new password passes the strategy, so a rule
        // violation is reported before a missing confirmation.
        if(StringUtils2.isEmpty(confirmPassword)){
            activity.showMessage("请输入确认新密码");
            activity.etRNewPwd.requestFocus();
            return;
        }

        if(!confirmPassword.equals(newPassword)){
            activity.showMessage("新密码与确认新密码不一致，请重新输入");
            activity.etRNewPwd.requestFocus();
            return;
        }


        try {// 按密码类型发送对应请求

            // These comparisons call equals on pwdType itself, so pwdType must be non-null here,
            // unlike the null-safe checks above. Since it holds one value, at most one branch
            // sends, and an unlisted type sends nothing.
            if(activity.pwdType.equals("1")){
                UserSession userSession = UserSession.getInstance();
                String custId = AppHelper.pendingText;

                // Role type R1 uses the variant that also passes the session's mobile number.
                if("R1".equals(userSession.getRoleType())){
                    activity.requestHelper.reEditPassword(userSession.getMobile(), oldPassword, newPassword, confirmPassword);
                }else {
                    activity.requestHelper.editPassword(oldPassword, newPassword, confirmPassword); 	//请求‘editPassword’
                }

            }

            if(activity.pwdType.equals("2")){
                activity.requestHelper.editTradePassword(oldPassword, newPassword, confirmPassword);
            }

            if(activity.pwdType.equals("3")){
                activity.requestHelper.editConfirmPassword(oldPassword, newPassword, confirmPassword, "");  //请求‘editConfirmPassword’
            }
            if(activity.pwdType.equals("4")){
                //RegistBussiness.SetTransferPwd
                RequestSender sender = new RegistBusiness(activity, 0);
                String custId = UserSession.getInstance().getCustId();
                // TRADEPWD carries the digest from CryptoUtil.md5Hex rather than the typed text,
                // and neither the current password nor the confirmation is sent for type 4.
                String tradePwd = CryptoUtil.md5Hex(newPassword);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CUSTID", custId);
                jsonObject.put("TRADEPWD", tradePwd);
                sender.send(jsonObject, ApiUrls.lookupCode("URL_SetTransferPwd"),
                        "RegistBussiness.SetTransferPwd", false, false, false, false, false);
            }
            if(activity.pwdType.equals("5")){
                // Type 5 reuses the type 3 request, with "1" as the last argument instead of an
                // empty string.
                activity.requestHelper.editConfirmPassword(oldPassword, newPassword, confirmPassword, "1");
            }

        } catch (JSONException e) {
            //弹出提示框
            activity.showPopupMessage("操作失败,请稍后再试!", new EditPasswordDialogListener(activity,4));
        }
        // Reached only after a submit attempt, including the JSONException path, because every
        // failed check returns earlier.
        activity.etCurrentPwd.requestFocus();

    }
}
