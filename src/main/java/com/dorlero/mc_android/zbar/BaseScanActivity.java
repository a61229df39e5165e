/*
 * Turns text decoded from a scanned code into navigation. onCreate reads scanMode from the launch
 * Intent, sets the title and creates the request helpers. dispatchScanResult then routes each scan
 * by scanMode to the plain-text certificate handler, the general JSON dispatcher, the transferee
 * handler or the signing handler. The general dispatcher may overwrite scanMode before delegating,
 * and handleTransfereeResult and handleSignResult read it again to pick their path. Replies arrive
 * through handleResponse, which opens a confirmation screen for a single matching record or the
 * group chat after a join.
 */
package com.dorlero.mc_android.zbar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryDetailActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextNextActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.login.ScanLoginConfirmActivity;
import com.dorlero.mc_android.activity.pdfViewer.ComPdfViewActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetScanActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.TitleBarView;

import scan.ScanDialogClickListener;

import app.dialogclick.ActionClickListener;
import app.api.CreditRequests;
import app.api.RequestSender;
import app.net.ApiResponse;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import androidx.media.UserSession;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseScanActivity extends BaseActivity {
    public static final int MODE_DEFAULT = 0;
    private static final int MODE_FAST_SCAN = 100;
    /**
     * Selects the scan flow: 0 is plain-text certificates, 1 and 100 the general JSON dispatcher,
     * 2 and 21 transferee codes, and 3 signing codes. With any other value dispatchScanResult does
     * nothing. It is set from the launch Intent in onCreate and overwritten inside
     * handleScanResult.
     */
    public int scanMode = 0;
    /**
     * Set to 1 only when launched with scanMode 100, otherwise 0. handleScanResult uses it only to
     * choose the message when a friend code holds the user's own CUSTNO.
     */
    public int transferMode = 0;
    public TitleBarView titleBar;
    /**
     * Created only where scanMode becomes 3, in onCreate or just before handleScanResult calls
     * handleSignResult, so handleSignResult can rely on it.
     */
    public CreditRequests signHandler = null;
    /**
     * Created in onCreate and used by the group-code branch of handleScanResult to send the
     * addCluster request.
     */
    public CreditRequests requestSender = null;

    /**
     * Splits scanned text into {kind, code, creditor or customer number}; throws when no kind is recognised.
     */
    public static String[] parseScanText(String scanResult) throws Exception {
        int i;
        String[] arrstring = new String[3];
        // Splits on the platform line separator. Text whose lines use another break arrives as one
        // element and is handled by the single-line pass below.
        String[] arrstring2 = scanResult.split(System.getProperty("line.separator"));
        // Certificate layout has any number of key:value lines. A line counts only if it splits
        // into exactly two parts on the ASCII colon, so a value containing a colon is skipped.
        // Trailing carriage returns are stripped from values.
        if (arrstring2[0].startsWith("\u503a\u6743\u4ee3\u7801")) {
            arrstring[0] = "crd";
            for (i = 0; i < arrstring2.length; ++i) {
                String[] strings = arrstring2[i].split(":");
                if (strings.length != 2) continue;
                if (strings[0].equals("\u503a\u6743\u4ee3\u7801")) {
                    arrstring[1] = strings[1].replaceAll("\r", "");
                    continue;
                }
                if (!strings[0].equals("\u521d\u59cb\u503a\u6743\u4eba")) continue;
                arrstring[2] = strings[1].replaceAll("\r", "");
            }
        }
        // The offset layout must have exactly three lines. A two- or four-line offset text leaves
        // the kind empty and ends in the exception below.
        if (arrstring2.length == 3 && arrstring2[0].startsWith("\u62b5\u9500\u7f16\u53f7")) {
            arrstring[0] = "offset";
            for (i = 0; i < arrstring2.length; ++i) {
                String[] strings = arrstring2[i].split(":");
                if (strings.length != 2) continue;
                if (strings[0].equals("\u62b5\u9500\u7f16\u53f7")) {
                    arrstring[1] = strings[1].replaceAll("\r", "");
                    continue;
                }
                if (!strings[0].equals("\u5ba2\u6237\u53f7")) continue;
                arrstring[2] = strings[1].replaceAll("\r", "");
            }
        }
        // Single-element text gets a second pass: the split result is replaced by splitting on a
        // literal backslash followed by n, and pairs are then separated by a non-ASCII colon.
        // Values found by the first pass stay unless this pass finds matching lines.
        if (arrstring2.length == 1 && (arrstring2 = scanResult.split("\\\\n"))[0].startsWith("\u503a\u6743\u4ee3\u7801")) {
            arrstring[0] = "crd";
            for (int lineIndex = 0; lineIndex < arrstring2.length; ++lineIndex) {
                String[] strings = arrstring2[lineIndex].split("\uff1a");
                if (strings.length != 2) continue;
                if (strings[0].equals("\u503a\u6743\u4ee3\u7801")) {
                    arrstring[1] = strings[1].replaceAll("\r", "");
                    continue;
                }
                if (!strings[0].equals("\u521d\u59cb\u503a\u6743\u4eba")) continue;
                arrstring[2] = strings[1].replaceAll("\r", "");
            }
        }
        // Throws with no message when neither layout matched, and callers show their own text. A
        // recognised kind can still leave index 1 or 2 null when its lines are missing.
        if (StringUtils2.isEmpty(arrstring[0])) {
            throw new Exception();
        }
        return arrstring;
    }

    /**
     * Only ApiResponse objects are handled, and anything else is ignored. The body is cast to
     * SafeJsonObject, so a plain JSONObject body falls to the catch with popup code 13, like any
     * other exception here.
     */
    @Override
    public final void handleResponse(Object object, ResultCode resultCode) {
        try {
            if (object instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) object;
                JSONObject jSONObject = apiResponse.body;

                SafeJsonObject safeJsonObject = ((SafeJsonObject) jSONObject).getSafeJsonObject("result");
                // Status 1000 or 1001 counts as success. Both success branches pick their action
                // by the API method name stored in message.
                if (ApiResponse.isStatus1000Or1001(jSONObject)) {
                    if ("DeptQualariaBusiness.queryList".equals(apiResponse.message)) {
                        JSONArray jsonArray = safeJsonObject.getJSONArray("dataList");
                        // Exactly one record opens the confirmation screen with it as DATA and
                        // closes the scanner. Zero or several records show a popup with listener
                        // code 11.
                        if (jsonArray.length() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(this, DeptQualariaConfirmActivity.class);
                            intent.putExtra("ISSCAN", "1");
                            intent.putExtra("DATA", jsonArray.get(0).toString());
                            this.startActivity(intent);
                            this.finish();
                            return;
                        }
                        this.showPopupMessage("\u975e\u5f53\u524d\u7528\u6237\u53d7\u8ba9\u7684\u503a\u6743", new ScanDialogClickListener(this, 11));
                        return;
                    }
                    // Matches the method name sent by the group-code branch of handleScanResult.
                    if ("CustFirendBusiness.addCluster".equals(apiResponse.message)) {
                        this.handleClusterJoined(safeJsonObject);
                        return;
                    }
                } else {
                    // On failure a query-list reply shows the server msg as a plain message. Any
                    // other method, addCluster included, shows it in a popup with code 12.
                    if ("DeptQualariaBusiness.queryList".equals(apiResponse.message)) {
                        this.showMessage(jSONObject.getString("msg"));
                        return;
                    }
                    this.showPopupMessage(jSONObject.getString("msg"), new ScanDialogClickListener(this, 12));
                }
            }
        } catch (Exception e) {
            this.showPopupMessage("\u975e\u5f53\u524d\u7528\u6237\u53d7\u8ba9\u7684\u503a\u6743", new ScanDialogClickListener(this, 13));
        }
    }

    /**
     * Null input returns without navigating. Otherwise it stores a read message for the joined
     * group, then opens the group chat and closes the scanner.
     */
    public final void handleClusterJoined(SafeJsonObject safeJsonObject) {
        HashMap hashMap;
        if (safeJsonObject == null) {
            return;
        }
        hashMap = new HashMap();
        hashMap.put("MSGSOURCE", "2");
        hashMap.put("MSGFROM", safeJsonObject.getString("CLUSTERID"));
        hashMap.put("MSGCOUNT", "0");
        hashMap.put("MSGCONTENT", "\u4f60\u901a\u8fc7\u626b\u63cf\u4e8c\u7ef4\u7801\u52a0\u5165\u8be5\u7fa4");
        // The timestamp uses the device's default time zone.
        hashMap.put("RECEIVETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        hashMap.put("MSGFROMNAME", "");
        hashMap.put("SHOWNAME", safeJsonObject.getString("CLUSTERNAME"));
        this.addReadMessage(hashMap);
        hashMap = new HashMap();
        hashMap.put("NAME", safeJsonObject.getString("CLUSTERNAME"));
        hashMap.put("QUERYFROMTYPE", "2");
        // ID is put after the count, so a missing or non-integer CLUSTERFRIENDCOUNT also leaves ID
        // out of the chat data. The chat still opens.
        try {
            hashMap.put("CLUSTERFRIENDCOUNT", safeJsonObject.getInt("CLUSTERFRIENDCOUNT"));
            hashMap.put("ID", safeJsonObject.getString("CLUSTERID"));
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        hashMap.put("SHOWNAME", UserSession.getInstance().getCustName());
        Intent intent = new Intent();
        intent.putExtra("data", StringUtils2.mapToJson(hashMap));
        intent.setClass(this, FenvaVoChatActivity.class);
        this.startActivity(intent);
        // The toast is shown after finish, with this activity as its context.
        this.finish();
        CustomToast.createToast(0, this, "你通过扫描二维码加入该群").show();
    }

    /**
     * Checks run in a fixed order and the first match wins: the host marker, then certificate keys
     * in the raw text, then JSON whose TYPE is compared with the AppHelper codes, then JSON
     * without TYPE sorted by the keys present, and last link-like text.
     */
    public final void handleScanResult(String scanResult) {
        if (scanResult.contains("www.debt-platform.example")) {
            try {
                // Reinterprets the text. ISO-8859-1 turns each char up to 255 into one byte, and
                // those bytes are decoded as GB2312, which recovers GB2312 text that was read one
                // byte per char. Chars above 255 become '?' first. An unsupported charset name
                // throws and ends in the popup with code 3.
                String result = new String(scanResult.getBytes(StandardCharsets.ISO_8859_1), "GB2312");
                if (result.contains("\u503a\u6743\u4ee3\u7801")) {
                    // scanMode is overwritten here and in later branches, so a later
                    // dispatchScanResult call routes by the new value.
                    this.scanMode = 0;
                    this.handleDebtCertificate(result);
                    return;
                }
                this.showPopupMessage("\u8bf7\u786e\u5b9a\u8be5\u4e8c\u7ef4\u7801\u7684\u6765\u6e90", new ScanDialogClickListener(this, 2));
                return;
            } catch (Exception exception) {
                this.showPopupMessage(exception.getMessage(), new ScanDialogClickListener(this, 3));
                return;
            }
        }
        if (scanResult.contains("\u503a\u6743\u4ee3\u7801")) {
            this.scanMode = 0;
            this.handleDebtCertificate(scanResult);
            return;
        }
        // Offset text also goes to handleDebtCertificate, which tells the two kinds apart through
        // parseScanText.
        if (scanResult.contains("\u62b5\u9500\u7f16\u53f7")) {
            this.scanMode = 0;
            this.handleDebtCertificate(scanResult);
            return;
        }
        JSONObject object;
        try {
            // Reached only when the text holds no certificate or offset key, so JSON containing
            // those keys never gets here.
            object = StringUtils2.parseJson(scanResult);
        } catch (Exception exception) {
            // Non-JSON text that looks like a link gets a popup with ActionClickListener code 2.
            // Other parse failures show the parser message with code 4.
            if (scanResult.contains("http") || scanResult.contains("www.")) {
                this.showPopupMessage("\u8bf7\u7528\u5fae\u4fe1\u626b\u7801\u67e5\u770b" + scanResult, new ActionClickListener(2, this));
                return;
            }
            this.showPopupMessage(exception.getMessage(), new ScanDialogClickListener(this, 4));
            return;
        }
        // A missing TYPE, or one that getString rejects, stays empty. That skips every TYPE branch
        // and falls to the key checks at the end.
        String string = "";
        if (object.has("TYPE")) {
            try {
                string = object.getString("TYPE");
            } catch (JSONException jSONException) {
                Log.d("TAG", jSONException.getMessage());
                string = "";
            }
        }
        if (string.equals(AppHelper.code10)) {

            // Both keys are required. Without them a plain message is shown and the scanner stays
            // open.
            if (object.has("CUSTNO") && object.has("CUSTNAME")) {
                try {
                    String custno = object.getString("CUSTNO");
                    // A CUSTNO equal to UserSession.getInstance().getUserNo() stops here without closing the scanner.
                    if (custno.equals(UserSession.getInstance().getUserNo())) {
                        this.showPopupMessage("\u4e0d\u80fd\u7ed9\u81ea\u5df1\u8f6c\u8ba9\u503a\u6743", new ScanDialogClickListener(this, 7));
                        return;
                    } else {
                        String sceneId = "";
                        String custname = object.getString("CUSTNAME");
                        // PRICE is always sent, as an empty string when AMOUNT is absent, while
                        // SCENEID is added only when non-empty.
                        String amount = "";
                        if (object.has("AMOUNT")) {
                            amount = object.getString("AMOUNT");
                        }
                        if (object.has("SCENEID")) {
                            sceneId = object.getString("SCENEID");
                        }

                        Intent intent = new Intent();
                        intent.putExtra("PRICE", amount);
                        if (StringUtils2.isNotEmpty(sceneId)) {
                            intent.putExtra("SCENEID", sceneId);
                        }
                        // The payee is handed over through static fields of SelectCrdListActivity,
                        // which must be set before startActivity.
                        SelectCrdListActivity.custNo = custno;
                        SelectCrdListActivity.custName = custname;
                        intent.setClass(this, SelectCrdListActivity.class);
                        this.startActivity(intent);
                    }
                } catch (JSONException jSONException) {
                    Log.d("TAG", jSONException.getMessage());
                }
                // Closes the scanner even after a logged JSONException, in which case no screen
                // was started.
                this.finish();
                return;
            }

            this.showMessage("无效收款码");
            return;
        }
        if (string.equals(AppHelper.choice1)) {
            try {
                // Checks run in order: MOBILE without CUSTNO, then no CUSTNO, then already a
                // friend, then the user's own CUSTNO. Each failure is raised as a JSONException so
                // the single catch shows its message in a popup with code 1.
                if (object.has("MOBILE") && !object.has("CUSTNO")) {
                    throw new JSONException("该用户还未实名认证通过");
                }
                if (!object.has("CUSTNO")) {
                    throw new JSONException("\u65e0\u6548\u7684\u597d\u53cb\u4e8c\u7ef4\u7801");
                }
                if (StringUtils2.isFriend(this, object.getString("CUSTNO"))) {
                    throw new JSONException("该好友已在好友列表，无需重复添加");
                }
                // Both branches reject a CUSTNO equal to UserSession.getInstance().getUserNo(); only the message depends on
                // transferMode.
                if (this.transferMode == 1) {
                    if (String.valueOf(object.get("CUSTNO")).equals(UserSession.getInstance().getUserNo())) {
                        throw new JSONException("\u4e0d\u80fd\u51fa\u8ba9\u503a\u6743\u7ed9\u81ea\u5df1");
                    }
                } else if (String.valueOf(object.get("CUSTNO")).equals(UserSession.getInstance().getUserNo())) {
                    throw new JSONException("\u4e0d\u80fd\u6dfb\u52a0\u81ea\u5df1\u4e3a\u597d\u53cb");
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                this.showPopupMessage(jSONException.getMessage(), new ScanDialogClickListener(this, 1));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("data", object.toString());
            // The next screen's group fields are cleared statically before it starts. The scanner
            // is not finished on this path.
            FenvaVoAddNextNextActivity.groupId = "";
            FenvaVoAddNextNextActivity.groupName = "";
            intent.putExtra("status", "1");
            intent.setClass(this, FenvaVoAddNextNextActivity.class);
            this.startActivity(intent);
            return;
        }
        if (string.equals(AppHelper.code11)) {
            String fileName = "";
            try {
                // A missing FNAME shows a message but still opens the viewer with an empty file
                // name. Type 11 here and 12 in the next branch tell the viewer which code was
                // scanned.
                fileName = object.getString("FNAME");
            } catch (JSONException jSONException) {
                this.showMessage("\u7535\u5b50\u56de\u5355\u4e8c\u7ef4\u7801\u5185\u5bb9\u9519\u8bef");
            }
            Intent intent = new Intent();
            intent.putExtra("fName", fileName);
            intent.putExtra("type", 11);
            intent.setClass(this, ComPdfViewActivity.class);
            this.startActivity(intent);
            return;
        }
        if (string.equals(AppHelper.code12)) {
            String fileName = "";
            try {
                fileName = object.getString("FNAME");
            } catch (JSONException jSONException) {
                this.showMessage("\u8d44\u4ea7\u8bc1\u660e\u4e8c\u7ef4\u7801\u5185\u5bb9\u9519\u8bef");
            }
            Intent intent = new Intent();
            intent.putExtra("fName", fileName);
            intent.putExtra("type", 12);
            intent.setClass(this, ComPdfViewActivity.class);
            this.startActivity(intent);
            return;
        }
        if (string.equals(AppHelper.code13)) {
            // SOURCEID and TREGID are optional and default to empty strings. The other extras are
            // fixed values.
            String sourceId = "";
            String tRegId = "";
            try {
                if (object.has("SOURCEID")) {
                    sourceId = object.getString("SOURCEID");
                }
            } catch (JSONException jSONException) {
                this.showMessage("\u7535\u5b50\u5408\u540c\u4e8c\u7ef4\u7801\u5185\u5bb9\u9519\u8bef");
                sourceId = "";
            }
            try {
                if (object.has("TREGID")) {
                    tRegId = object.getString("TREGID");
                }
            } catch (JSONException jSONException) {
                this.showMessage("\u7535\u5b50\u5408\u540c\u4e8c\u7ef4\u7801\u5185\u5bb9\u9519\u8bef");
            }
            Intent intent = new Intent();
            intent.putExtra("SIGNID", "0");
            intent.putExtra("ID", sourceId);
            intent.putExtra("TREGID", tRegId);
            intent.putExtra("FORM", "1");
            intent.putExtra("CONTACTTYPE", "1");
            intent.setClass(this, ContractPreviewActivity.class);
            this.startActivity(intent);
            return;
        }
        if (string.equals(AppHelper.choice2)) {
            String groupId = "";
            try {
                // A missing GROUPID shows a message, but the join request is still sent with an
                // empty id.
                groupId = object.getString("GROUPID");
            } catch (JSONException jSONException) {
                this.showMessage("\u7fa4\u4e8c\u7ef4\u7801\u5185\u5bb9\u9519\u8bef");
            }
            try {
                // The body lists one member, the current user, under ARRCUST. The reply is handled
                // by the addCluster branch of handleResponse.
                JSONArray custArr = new JSONArray();
                JSONObject json = new JSONObject();
                json.put("CLUSTERID", groupId);
                json.put("CUSTID", UserSession.getInstance().getCustId());
                json.put("CUSTNO", UserSession.getInstance().getUserNo());
                json.put("CUSTNAME", UserSession.getInstance().getCustName());
                json.put("SHOWNAME", UserSession.getInstance().getCustName());
                custArr.put(json);

                // The CreditRequests field is used here through the RequestSender type. The
                // scanner stays open on this path.
                RequestSender requestSender = this.requestSender;
                JSONObject body = new JSONObject();
                body.put("ARRCUST", custArr);
                int url = ApiUrls.lookupCode("URL_addCluster");
                String apiMethod = "CustFirendBusiness.addCluster";
                requestSender.sendRequest(body, url, apiMethod, false, false, false, true, true);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            return;
        }
        if (string.equals(AppHelper.choice3)) {
            String uuid = "";
            try {
                // A missing UUID shows a message and still opens the login confirmation with an
                // empty UUID.
                uuid = object.getString("UUID");
            } catch (JSONException jSONException) {
                this.showMessage("\u767b\u5f55\u4e8c\u7ef4\u7801\u5185\u5bb9\u9519\u8bef");
            }
            Intent intent = new Intent();
            intent.putExtra("UUID", uuid);
            intent.setClass(this, ScanLoginConfirmActivity.class);
            this.startActivity(intent);
            this.finish();
            return;
        }
        // Any non-empty TYPE not matched above gets popup code 5. Only JSON without TYPE reaches
        // the key checks below.
        if (false == string.isEmpty()) {
            this.showPopupMessage("\u6b64\u4e8c\u7ef4\u7801\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u751f\u6210", new ScanDialogClickListener(this, 5));
            return;
        }
        // CUSTNO together with CUSTID marks a transferee code. scanMode 2 makes
        // handleTransfereeResult open the credit selection list.
        if (object.has("CUSTNO") && object.has("CUSTID")) {
            this.scanMode = 2;
            this.handleTransfereeResult(scanResult);
            return;
        }
        if (object.has("SIGNID") && object.has("INCUSTID")) {
            // signHandler is created first because handleSignResult needs it and acts only in mode
            // 3.
            this.scanMode = 3;
            this.signHandler = new CreditRequests(this, 11);
            this.handleSignResult(scanResult);
            return;
        }
        if (scanResult.contains("http") || scanResult.contains("www.")) {
            this.showPopupMessage("\u8bf7\u7528\u5fae\u4fe1\u626b\u7801\u67e5\u770b" + scanResult, new ActionClickListener(2, this));
            return;
        }
        this.showPopupMessage("\u8bf7\u786e\u5b9a\u8be5\u4e8c\u7ef4\u7801\u7684\u6765\u6e90", new ScanDialogClickListener(this, 6));
    }

    /**
     * Parses with parseJsonObject rather than parseJson. A parse failure shows its message in a
     * popup with code 10.
     */
    public final void handleSignResult(String scanResult) {
        JSONObject object;
        try {
            object = StringUtils2.parseJsonObject(scanResult);
        } catch (Exception exception) {
            this.showPopupMessage(exception.getMessage(), new ScanDialogClickListener(this, 10));
            return;
        }
        // Does nothing unless scanMode is 3. A missing SIGNID becomes an empty string through
        // optString and is still queried. A JSONException closes the scanner.
        if (this.scanMode == 3) {
            String signId = object.optString("SIGNID");
            String insideUserNo = UserSession.getInstance().getUserNo();
            try {
                this.signHandler.queryCreditProtocolTransList(signId, insideUserNo);
            }
            catch (JSONException exception)
            {
                this.finish();
            }
        }
    }

    /**
     * Entry point for a decoded scan. Modes 1 and 100 share the JSON dispatcher, and 2 and 21
     * share the transferee handler; any other mode drops the scan.
     */
    public final void dispatchScanResult(String scanResult) {
        int n = this.scanMode;
        if (0 == n) {
            this.handleDebtCertificate(scanResult);
        } else if (1 == n) {
            this.handleScanResult(scanResult);
        } else if (2 == n || 21 == n) {
            this.handleTransfereeResult(scanResult);
        } else if (3 == n) {
            this.handleSignResult(scanResult);
        } else if (100 == n) {
            this.handleScanResult(scanResult);
        }
    }

    /**
     * Any exception ends in the same popup with listener code 0, and the scanner stays open. That
     * includes the empty-kind exception from parseScanText and a null code reaching trim.
     */
    public final void handleDebtCertificate(String scanResult) {
        int n = 0;
        try {
            String[] arrstring = BaseScanActivity.parseScanText(scanResult);
            Intent intent = new Intent();
            String crdKind = "crd";
            String kind = arrstring[n];
            boolean isCrd = crdKind.equals(kind);
            if (isCrd) {
                n = 1;
                String value = arrstring[n].trim();
                intent.putExtra("creCode", value);
                // The creditor value at index 2 is passed untrimmed and may be null.
                value = arrstring[2];
                intent.putExtra("CREDITORCUSTNAME", value);
                value = "Zbar";
                intent.putExtra("creQueryType", value);
                intent.setClass(this, CreditorQueryDetailActivity.class);
            }
            // The two kinds are exclusive and parseScanText guarantees one of them, so exactly one
            // setClass runs.
            if ("offset".equals(arrstring[0])) {
                String offsetNo = arrstring[1].trim();
                intent.putExtra("OFFSETNO", offsetNo);
                String custNo = arrstring[2].trim();
                intent.putExtra("CUSTNO", custNo);
                intent.setClass(this, ReceivePayOffsetScanActivity.class);
            }
            this.startActivity(intent);
            this.finish();
        }
        catch(Exception e)
        {
            this.showPopupMessage("\u8be5\u5e94\u6536\u8d26\u6b3e\u503a\u6743\u51ed\u8bc1\uff08\u5408\u540c\uff09\u4e0d\u5b58\u5728", new ScanDialogClickListener(this, 0));
        }
    }

    public final void handleTransfereeResult(String encode) {
        JSONObject object;
        try {
            object = StringUtils2.parseJson(encode);
            boolean bl2 = String.valueOf(object.get("CUSTNO")).equals(UserSession.getInstance().getUserNo());
            if (bl2) {
                this.showPopupMessage("\u53d7\u8ba9\u4eba\u4e0d\u53ef\u4ee5\u4e3a\u672c\u4eba", new ScanDialogClickListener(this, 8));
                return;
            }
        } catch (Exception exception) {
            this.showPopupMessage("\u8bf7\u786e\u5b9a\u4e8c\u7ef4\u7801\u7684\u6765\u6e90", new ScanDialogClickListener(this, 9));
            return;
        }
        Intent intent = new Intent();
        // Mode 2 starts the credit selection list, with the payee in static fields. Mode 21
        // returns CUSTNO and CUSTNAME to the caller with result -1, which is Activity.RESULT_OK.
        // Any other mode just closes.
        int n = this.scanMode;
        if (2 == n) {
            intent.putExtra("data", object.toString());
            intent.putExtra("status", "1");
            String custNo = object.optString("CUSTNO");
            String custName = object.optString("CUSTNAME");
            SelectCrdListActivity.custNo = custNo;
            SelectCrdListActivity.custName = custName;
            intent.putExtra("FROM", "CameraZbarActivity");
            intent.setClass(this, SelectCrdListActivity.class);
            this.startActivity(intent);
        } else if (21 == n) {
            intent.putExtra("CUSTNO", object.optString("CUSTNO"));
            intent.putExtra("CUSTNAME", object.optString("CUSTNAME"));
            this.setResult(-1, intent);
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int extra named data selects the mode. Without it scanMode keeps its initial 0.
        this.scanMode = this.getIntent().getIntExtra("data", this.scanMode);
        int n2 = this.scanMode;
        int n = MODE_FAST_SCAN;
        // Only mode 100 sets transferMode to 1.
        if (n == n2) {
            this.transferMode = 1;
        } else {
            this.transferMode = 0;
        }
        this.setContentView(com.dorlero.mc_android.R.layout.activity_scanzbar);
        // Created for every mode, while signHandler is created only for mode 3 below.
        this.requestSender = new CreditRequests(this, 8);
        this.titleBar = (TitleBarView)this.findViewById(com.dorlero.mc_android.R.id.titlebarview);
        // An unknown mode leaves the title unset.
        n = this.scanMode;
        if (0 == n) {
            this.titleBar.setTitle("扫债权凭证(合同)二维码");
        } else if (1 == n) {
            this.titleBar.setTitle("扫二维码添加好友");
        } else if (2 == n || 21 == n) {
            this.titleBar.setTitle("扫受让人二维码转让债权");
        } else if (3 == n) {
            this.titleBar.setTitle("扫债权转让二维码确认受让");
            this.signHandler = new CreditRequests(this, 11);
        } else if (100 == n) {
            this.titleBar.setTitle("扫一扫");
        }
        this.titleBar.c(this, "返回");
    }
}
