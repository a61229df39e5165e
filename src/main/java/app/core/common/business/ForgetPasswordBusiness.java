/*
 * Sends the forgot-password requests: a check on a mobile number, and the reset of the login
 * password with an SMS code. Both build small JSON bodies with TextUtil and tag the request with
 * their own method-name string.
 */
package app.core.common.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import ui.TextUtil;

/**
 * 忘记密码的请求
 */
public final class ForgetPasswordBusiness extends CreditRequests {

    public ForgetPasswordBusiness(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 检查手机号是否已注册或认证-checkRegisterOrAuthenticateByMobile
     */
    public void checkRegisterOrAuthenticateByMobile(String mobile) throws JSONException {
        // Only the mobile number is sent, as the single MOBILE entry.
        JSONObject re = TextUtil.singleEntry("MOBILE", mobile);
        this.sendRequest(re, ApiUrls.lookupCode("URL_checkMobileForgetPwd"),
                "ForgetPasswordBusiness.checkRegisterOrAuthenticateByMobile", false, false, false,
                true, true);
    }

    /**
     * 通过手机验证码重设登录密码-setMobileLoginPassword（应答按忘记密码流程处理）
     */
    @Override
    public void setMobileLoginPassword(String mobile, String newLoginPwd,
                                       String newReLoginPwd, String code, String custNo) throws JSONException {
        // Both the new password and its repeat are sent; this method doesn't check that they
        // match.
        JSONObject reg = TextUtil.twoEntries("NEWPWD", newLoginPwd, "NEWREPWD", newReLoginPwd);
        reg.put("MOBILE", mobile);
        reg.put("CODE", code);
        // CUSTNO is left out only when custNo is exactly the empty string.
        if (!"".equals(custNo)) {
            reg.put("CUSTNO", custNo);
        }
        // Unlike the mobile check, this uses sendSimpleRequest with two flags rather than
        // sendRequest with five.
        this.sendSimpleRequest(reg, ApiUrls.lookupCode("URL_setMobileLoginPassword"),
                "ForgetPasswordBusiness.setMobileLoginPassword", true, false);
    }
}
