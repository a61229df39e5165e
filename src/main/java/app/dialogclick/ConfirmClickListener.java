/*
 * Handles confirm clicks from dialogs, with caseId choosing one of five actions on the target
 * screen: loading an image for the splash screen or the home tab, sending a delete request for a
 * debt asset or an exchange house, or checking a trade password. Each request branch builds a
 * JSONObject and hands it to a request object owned by the target, and a JSONException only prints
 * its stack trace. The dialog and button index passed to onClick are not read.
 */
package app.dialogclick;

import android.content.DialogInterface;

import com.google.android.material.datepicker.TradePwdDialogBuilder;

import com.dorlero.mc_android.activity.Splash;
import com.dorlero.mc_android.activity.merchant.HouseReplaceRecycleActivity;
import com.dorlero.mc_android.activity.receivePay.ChainDebtAssetsListActivity;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetActivity;

import androidx.media.UserSession;

import app.callback2.ViewCallbackHub;
import app.home.HomeTabFragment2;
import app.listeners2.ActivityCallbacks;
import loader.ImageLoader;
import loader.ImageRequest;
import app.util2.ApiUrls;
import app.util2.StringUtils2;

import app.api.RequestSender;

import java.io.File;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * caseId also fixes the type of argument: a String URL for 0 and 3, a String id for 1, a TradePwdDialogBuilder for 2
 * and a Map for every other id. A mismatch throws ClassCastException on click.
 */
@SuppressWarnings("ALL")
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * target is the screen the action runs on and argument carries the data the case needs; both
     * are fixed at construction and cast on each click.
     */
    public final Object target, argument;
    public final int caseId;

    public ConfirmClickListener(Object target, Object arg, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Map map;
        String id;
        int cmd;
        switch (caseId) {
            case 0:
                Splash activity = (Splash) target;
                String str = (String) argument;
                // The cache path is set on the request before build() is called; the load result
                // goes to an ActivityCallbacks built with 1 and the splash screen.
                ImageRequest request = ImageLoader.with(activity);
                request.cachePath = activity.getCachePath();
                request.build().load(str, new ActivityCallbacks(1, activity));
                break;
            case 1:
                ChainDebtAssetsListActivity chainDebtAssetsListActivity = (ChainDebtAssetsListActivity) target;
                id = (String) argument;
                // These getClass() calls only dereference their object, so a null target or sender
                // throws NullPointerException before any request is built.
                chainDebtAssetsListActivity.getClass();
                try {
                    RequestSender sender = chainDebtAssetsListActivity.requester;
                    sender.getClass();
                    JSONObject postData = new JSONObject();
                    postData.put("ID", id);
                    // The command code comes from lookupCode on the key name and is sent with the
                    // "ReceivePayBusiness.deleteDebtAssets" label and five false flags; the id
                    // travels as the ID field of the posted JSON.
                    cmd = ApiUrls.lookupCode("URL_deleteDebtAssets");
                    sender.send(postData, cmd, "ReceivePayBusiness.deleteDebtAssets", false, false, false, false, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                OffsetSpecialCrdSetActivity crdSetActivity = (OffsetSpecialCrdSetActivity) target;
                TradePwdDialogBuilder selection = (TradePwdDialogBuilder) argument;
                crdSetActivity.getClass();
                String date = selection.getPassword();
                // Nothing happens without an entered password or while the button is disabled. Disabling
                // it before the request stops a second confirm from sending again. Here it is
                // enabled again only when building the request throws.
                if (!StringUtils.isEmpty(date) && crdSetActivity.confirmButton.isEnabled()) {
                    crdSetActivity.confirmButton.setEnabled(false);
                    try {
                        String custid = UserSession.getInstance().getCustId();
                        crdSetActivity.commonRequest.checkConfirmPwd(custid, date);
                    } catch (JSONException e) {
                        crdSetActivity.confirmButton.setEnabled(true);
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                HomeTabFragment2 fragment2 = (HomeTabFragment2) target;
                String url = (String) argument;
                // requireActivity() throws IllegalStateException when the fragment is not
                // attached, so case 3 must run while the home tab is attached to its activity.
                ImageRequest request2 = ImageLoader.with(fragment2.requireActivity());
                File file3 = fragment2.requireActivity().getExternalCacheDir();
                // getExternalCacheDir() returns null when external storage is unavailable, and an
                // empty cache path is set in that case.
                request2.cachePath = file3 != null ? file3.getAbsolutePath() : "";
                request2.build().load(url, new ViewCallbackHub(24, fragment2));
                break;
            default:
                HouseReplaceRecycleActivity theActivity = (HouseReplaceRecycleActivity) target;
                map = (Map) argument;
                theActivity.getClass();
                // The map's ID value goes through StringUtils2.getString and is posted under the
                // key INFOID, unlike case 1 which posts it as ID.
                id = StringUtils2.getString(map.get("ID"));
                JSONObject requestMapObject = new JSONObject();
                try {
                    requestMapObject.put("INFOID", id);
                    RequestSender sender = theActivity.requestClient;
                    sender.send(requestMapObject, ApiUrls.lookupCode("URL_deleteExchangeHouse"), "MerchantBusiness.deleteExchangeHouse", false, false, false, false, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

}
