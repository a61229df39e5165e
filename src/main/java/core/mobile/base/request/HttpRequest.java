/*
 * Adds no methods of its own. It only binds CreditRequests to the given activity, with 0 as the
 * second constructor argument.
 */
package core.mobile.base.request;

import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.CreditRequests;

/**
 * 月度股权转让列表等的请求，请求由界面组装后发送
 */
public final class HttpRequest extends CreditRequests {

    public HttpRequest(BaseActivity activity) {
        super(activity, 0);
    }
}
