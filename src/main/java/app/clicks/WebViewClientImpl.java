package app.clicks;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.media.UserSession;

import com.dorlero.mc_android.activity.receivePay.ChainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.CreditRequests;
import app.util2.ApiUrls;
import web.dialog.WebAuthDialog;

/**
 * Web view client shared by two owners; kind picks the owner's type.
 * <ul>
 * <li>0: ChainActivity. Once the chain page has loaded (it defines show()), the chain list is
 * requested; handleResponse passes the reply to show().</li>
 * <li>1: WebAuthDialog. The web view, left invisible by onCreate, is shown once its page has
 * loaded; a page that fails to load closes the dialog.</li>
 * </ul>
 * Links stay in the same web view.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final int kind;
    public final Object target;

    public WebViewClientImpl(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        switch (kind) {
            case 0:
                // Only the chain page defines show(); the help page needs no data.
                if (url != null && url.endsWith("chain/chain.html")) {
                    ChainActivity activity = (ChainActivity) target;
                    try {
                        JSONObject params = new JSONObject();
                        params.put("CUSTID", UserSession.getInstance().getCustId());
                        new CreditRequests(activity, 21).sendRequest(params, ApiUrls.get("URL_getChainListPic"),
                                "ReceivePayBusiness.getChainListPic", false, false, false, false, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (kind == 1) {
            WebAuthDialog dialog = (WebAuthDialog) target;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
