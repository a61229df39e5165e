/*
 * Sends loan-application requests on top of CreditRequests, bound to one activity with the second
 * argument 0. loanApply packs its eight arguments into one JSON object. It sends that object to
 * the URL that ApiUrls resolves for submitLoanApply.
 */
package app.core.common.business;

import com.dorlero.mc_android.base.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import ui.TextUtil;

/**
 * 贷款申请的请求
 */
public final class FinanceOrgBusiness extends CreditRequests {

    public FinanceOrgBusiness(BaseActivity activity) {
        super(activity, 0);
    }

    /**
     * 提交贷款申请-loanApply
     */
    public void loanApply(String orgId, String orgName, String amount, String remark,
                          String period, String contactName, String contactPhone, String custId)
            throws JSONException {
        // Arguments are stored exactly as given, including empty strings; no validation happens
        // here.
        JSONObject q = TextUtil.twoEntries("ORGID", orgId, "ORGNAME", orgName);
        q.put("AMOUNT", amount);
        q.put("REMARK", remark);
        q.put("PERIOD", period);
        q.put("CONTACTNAME", contactName);
        q.put("CONTACTPHONE", contactPhone);
        q.put("CUSTID", custId);
        // A fixed method-name string goes with the request, and the five flags are constant for
        // this call.
        this.sendRequest(q, ApiUrls.lookupCode("URL_submitLoanApply"),
                "FinanceOrgBusiness.loanApply", false, false, false, true, true);
    }
}
