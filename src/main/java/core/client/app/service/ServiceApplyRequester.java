/*
 * Builds and sends the two service application requests through CreditRequests. requestList asks
 * for one page of a given customer's applications, sending the page number and size as strings.
 * serviceApply reads the submit form's fields when it runs and sends them together with the
 * signed-in customer's id.
 */
package core.client.app.service;

import com.dorlero.mc_android.activity.serviceApply.SubmitServiceApplyActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import androidx.media.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;

/**
 * 服务申请的请求
 */
public final class ServiceApplyRequester extends CreditRequests {

    public ServiceApplyRequester(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 我的服务申请列表-getMyServiceApplyList
     */
    public void requestList(String custId, int currentPage, int showCount, boolean showProgress)
            throws JSONException {
        JSONObject q = new JSONObject();
        q.put("CUSTID", custId);
        q.put("CURRENTPAGE", String.valueOf(currentPage));
        q.put("SHOWCOUNT", String.valueOf(showCount));
        // The caller's showProgress goes into both of the last two flags. serviceApply always
        // passes true there.
        this.sendRequest(q, ApiUrls.lookupCode("URL_getServiceApplyList"),
                "ServiceApplyBusiness.getMyServiceApplyList", false, false, false,
                showProgress, showProgress);
    }

    /**
     * 提交服务申请-serviceApply: the form's fields under the keys the list and detail read
     */
    public void serviceApply(SubmitServiceApplyActivity form) throws JSONException {
        JSONObject q = new JSONObject();
        // The customer id comes from UserSession rather than the form, whereas requestList takes
        // it from its caller.
        q.put("CUSTID", UserSession.getInstance().getCustId());
        // Field values are read at call time, so the form must be fully filled before serviceApply
        // is called.
        q.put("AMOUNT", form.amountInput.getText());
        q.put("DEBTORNAME", form.debtorNameInput.getText());
        q.put("DEBTORLICID", form.debtorLicIdInput.getText());
        q.put("DEBTORORGID", form.debtorOrgIdInput.getText());
        // DUEDATE is taken from the date edit that the date picker fills.
        q.put("DUEDATE", form.dueDateEdit.getText().toString());
        q.put("BIZCONTACT", form.bizContactInput.getText());
        q.put("CONTACTNAME", form.contactNameInput.getText());
        q.put("CONTACTPHONE", form.contactPhoneInput.getText());
        this.sendRequest(q, ApiUrls.lookupCode("URL_submitServiceApply"),
                "ServiceApplyBusiness.serviceApply", false, false, false, true, true);
    }
}
