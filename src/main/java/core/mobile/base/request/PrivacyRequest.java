/*
 * Exposes CreditRequests.sendRequest for the privacy settings. post passes the caller-built
 * params, URL code, tag and three flags straight through, adding nothing of its own.
 */
package core.mobile.base.request;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONObject;

import app.api.CreditRequests;

/**
 * 隐私设置的请求（读取、保存），参数由界面组装
 */
public final class PrivacyRequest extends CreditRequests {

    public PrivacyRequest(BaseActivity activity) {
        super(activity, 0);
    }

    public void post(JSONObject params, int code, String tag, boolean cacheable, boolean encrypted,
                     boolean fixedKey) {
        sendRequest(params, code, tag, cacheable, encrypted, fixedKey);
    }
}
