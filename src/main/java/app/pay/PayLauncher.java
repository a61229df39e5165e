/*
 * Sends a payment request to WeChat or Alipay according to the request's payType code, using a
 * shared launcher. getInstance creates the launcher once and stores the caller's activity in a
 * static field, which later launches and toasts use, so it must run before a request is handled.
 * handlePayRequest parses the request's payload string as JSON. "01" opens a WeChat mini program
 * through the open SDK, "02" opens Alipay's QR intent when that app is installed, and "04" opens
 * an Alipay mini program through launchAlipay, parseScheme and urlEncode.
 */
package app.pay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.qualaria.listener.DialogProvider;
import app.http.ShareManager;

public final class PayLauncher {

    /**
     * The request code handlePayRequest compares with "01", "02" and "04". The no-arg constructor
     * sets "01" and the int constructor leaves it null.
     */
    public Object payType;
    /**
     * On a request this holds the JSON string that handlePayRequest parses and also forwards. The
     * shared instance gets a ShareManager here instead.
     */
    public Object payload;
    public static PayLauncher instance;
    /**
     * Every getInstance call overwrites this static field. handlePayRequest reads it for the
     * package lookup, startActivity and toasts.
     */
    public static BaseActivity activity;
    /**
     * Made once with a null appid. Each "01" request in handlePayRequest builds its own api with
     * the parsed appid.
     */
    public static IWXAPI wxApi;
    public final static Object lock = new Object();

    public PayLauncher() {
        this.payType = "01";
    }

    /**
     * Null or empty input and any exception both give "". Otherwise the string is encoded as
     * UTF-8, so "a=b c" becomes "a%3Db+c".
     */
    public static String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            Log.e("SdkManager", "URLEncoded Empty error:" + str);
            return "";
        }
        try {
            String newStr = new String(str.getBytes(), "UTF-8");
            return URLEncoder.encode(newStr, "UTF-8");
        } catch (Exception e) {
            Log.e("SdkManager", "URLEncoded error:" + str, e);
            return "";
        }
    }

    /**
     * Each caller's activity becomes the one that launches and toasts; wxApi, made once, holds
     * only the application context.
     */
    public static PayLauncher getInstance(BaseActivity ownerActivity)
    {
        // The first check skips the lock once the launcher exists. The second check stops two
        // threads that both passed the first from each creating a launcher.
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    // Built with the int constructor, so the shared launcher's payType stays null.
                    PayLauncher launcher = new PayLauncher(0);
                    wxApi = WXAPIFactory.createWXAPI(ownerActivity.getApplicationContext(), null);
                    launcher.payload = new ShareManager();
                    instance = launcher;
                }
            }
        }
        activity = ownerActivity;
        return instance;
    }

    public static String parseScheme(String inputScheme) {

        if (TextUtils.isEmpty(inputScheme))
            return inputScheme;

        String[] schemes = inputScheme.split(";");
        if ((schemes.length > 1) || (schemes[0].contains(":"))) {
            inputScheme = "";
            for (String s : schemes) {
                // A later Android entry overwrites an earlier one, and the entry is kept
                // trimmed.
                if ((s != null) && (!s.equals("")) && (s.trim().startsWith("Android:"))) {
                    inputScheme = s.trim();
                }
            }
            inputScheme = inputScheme.replace("Android:", "");
        }else{
            inputScheme = schemes[0];
            if(!inputScheme.contains("://")) {
                inputScheme += "://";
            }
            return inputScheme;
        }

        // Input that has no entry starting with "Android:" reaches this point empty and leaves as
        // "://".
        if(!inputScheme.contains("://")) {
            inputScheme += "://";
        }
        Log.d("ddebug", "310 result = " + inputScheme);
        return inputScheme;

    }

    /**
     * The app is reopened through thirdPartSchema. The payload goes in the page parameter as
     * url-encoded "appPayRequest=" plus data. Any exception, such as no app handling alipays URLs,
     * is printed and swallowed.
     */
    public static void launchAlipay(Context pActivity, String miniUser, String appScheme, String miniPath, String data) {
        try {
            String alipayUrl = "alipays://platformapi/startapp?appId=" + miniUser + "&page=" + miniPath + "?" + urlEncode("appPayRequest=" + data) + "&query=" + urlEncode("ap_framework_sceneId=1300") + "&thirdPartSchema=" + appScheme + "&ap_framework_sceneId=1300";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl));
            pActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads payType and payload from the argument, not from this instance.
     */
    public void handlePayRequest(PayLauncher payRequest) {

            JSONObject result;
            String appid = "";
            String userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
        try {
            // The payload must be a String holding a JSON object. A malformed string returns after
            // only printing a stack trace.
            result = new JSONObject((String) payRequest.payload);
        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        }

        // Every code except "01" is handled in this block and returns at its end. Unknown codes
        // and a null payType do nothing.
        if(!"01".equals((String) payRequest.payType)) {
            if("02".equals((String) payRequest.payType)){
                String[] tokens;
                try {
                    tokens = result.getString("qrCode").split("/");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                PackageManager packageManager = activity.getPackageManager();
                boolean installed = false;
                // getPackageInfo throws NameNotFoundException when Alipay is absent, which leaves
                // installed false.
                try {
                    installed = packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if(installed) {
                    String DEF_QRCODE =
                            "intent://platformapi/startapp?" +
                                    "saId=10000007&" +
                                    "clientVersion=3.7.0.0718&" +
                                    "qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s" +
                                    "%3Dweb-other&_t=1472443966571#Intent;" +
                                    "scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
                    String DEF_URLCODE = "{urlCode}";
                    // Puts the code into the template's qrcode parameter, which is itself a
                    // URL-encoded address.
                    String aliQRCodeUrl = DEF_QRCODE.replace(DEF_URLCODE, tokens[tokens.length - 1]);
                    String url = aliQRCodeUrl;
                    try {
                        // URI_INTENT_SCHEME reads the "#Intent;...;end" part into the intent's
                        // scheme and package, so the intent targets the Alipay package.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException | URISyntaxException e) {
                        e.printStackTrace();
                    }
                    // Returns whether or not the launch worked. The handling below runs only when
                    // the package lookup failed.
                    return;
                }
                Object provider = resultListener != null ? resultListener : payType;
                // A null provider or one of another type yields null, and then nothing is shown.
                DialogProvider dialogProvider = provider instanceof DialogProvider ? (DialogProvider) provider : null;
                if(dialogProvider != null) {
                    JSONObject cacheDataJson = new JSONObject();
                    try {
                        cacheDataJson.put("resultMsg", "支付客户端未安装");
                        cacheDataJson.put("extraMsg", null);
                        cacheDataJson.put("rawMsg", null);
                        String s = cacheDataJson.toString();
                    } catch (JSONException pE) {
                        pE.printStackTrace();
                    }

                    switch (dialogProvider.kind) {
                        case 0:
                            int listSubmits = QualariaTransfereeConfirmListActivity.initialPage;
                            break;
                        default:
                            String inCustName = DeptQualariaSuccActivity.inCustName;
                            break;
                    }
                }
            }else if("04".equals((String) payRequest.payType)){
                // optString returns "" for missing keys, so absent fields reach the emptiness
                // checks below instead of throwing.
                String miniUser = result.optString("miniuser");
                String miniPath = result.optString("minipath");
                String appScheme = parseScheme(result.optString("appScheme"));
                // The toast does not stop the launch. launchAlipay still runs when miniuser and
                // minipath are both set.
                if(TextUtils.isEmpty(appScheme)){
                    Toast.makeText(activity, "appScheme未配置请联系客户经理", Toast.LENGTH_LONG).show();
                }
                if(!TextUtils.isEmpty(miniUser) && !TextUtils.isEmpty(miniPath)){
                    // The raw payload string is forwarded, not the parsed object.
                    launchAlipay(activity, miniUser, appScheme, miniPath, (String) payRequest.payload);
                }else{
                    Toast.makeText(activity, "appid或跳转路径未配置请联系客户经理", Toast.LENGTH_LONG).show();
                }

            }
            return;
        }

        String miniPath;
        try {
            // A missing appid throws here and skips the miniuser check.
            appid = result.getString("appid");
            String miniUser;
            miniUser = result.optString("miniuser");
            miniPath = result.optString("minipath");
            // Both values are non-empty inside this branch, so the inner check holds and userName
            // becomes miniUser.
            if(!TextUtils.isEmpty(miniUser) && !TextUtils.isEmpty(miniPath)) {
                if (!TextUtils.isEmpty(miniUser)) userName = miniUser;
            }else{
                Toast.makeText(activity, "appid或跳转路径未配置请联系客户经理", Toast.LENGTH_LONG).show();
                return;
            }
            if (!TextUtils.isEmpty(miniPath)) {
                // Appends the query key, so "pages/pay" becomes "pages/pay?appPayRequest=".
                miniPath = miniPath + "?appPayRequest=";
            }else{
                miniPath = "pages/appPay/index?appPayRequest=";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Without an appid no mini program can be opened
            Toast.makeText(activity, "appid或跳转路径未配置请联系客户经理", Toast.LENGTH_LONG).show();
            return;
        }
        IWXAPI api;
        // A new api is created per request, bound to the appid taken from the payload.
        api = WXAPIFactory.createWXAPI(activity, appid);

        // The payload is appended url-encoded, so {"a":1} becomes %7B%22a%22%3A1%7D.
        String path = miniPath+urlEncode((String) payRequest.payload);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;  //填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
        api.sendReq(req);

    }

    /**
     * Leaves payType and payload null. getInstance uses this constructor.
     */
    public PayLauncher(int i) {}

    /**
     * The listener of the shared launcher that hears "client not installed" from the "02" branch;
     * when it is unset, the shared launcher's payType is read instead.
     */
    public Object resultListener;

    /**
     * Same as handlePayRequest.
     */
    public void startPay(PayLauncher payRequest) {
        handlePayRequest(payRequest);
    }

}
