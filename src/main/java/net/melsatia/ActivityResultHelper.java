package net.melsatia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.about.AboutUsActivity;
import com.dorlero.mc_android.activity.circulLimitTranRece.BraviBexSettingActivity;
import com.dorlero.mc_android.activity.zenlaRixRece.ZenlaRixReceSettingActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.SearchBarBtnView;
import com.dorlero.mc_android.view.SearchBarClickListener;
import com.dorlero.mc_android.view.SearchBarView;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.SwitchListener;
import com.google.android.material.datepicker.TradePwdDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.DialogClickListener;
import app.magical.MagicalViewTaskRunnable;
import zenlarix.ZenlaRixReceDialogListener;

/**
 * Share helper (QQ share and its result) and the listeners of a few screens; the type selects the
 * behaviour and the target is the object it works on.
 * <ul>
 * <li>17: search bar listener, target a MagicalViewTaskRunnable of a SearchBarClickListener</li>
 * <li>21: share result of AboutUsActivity</li>
 * <li>24: switch of BraviBexSettingActivity</li>
 * <li>28: switch of ZenlaRixReceSettingActivity</li>
 * </ul>
 */
public final class ActivityResultHelper implements SearchBarView.OnSearchListener, SwitchListener, JsonCallback {

    /** Request code of the QQ share, read back in handleActivityResult. */
    public static final int REQUEST_QQ_SHARE = 10103;

    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.qqlite"};

    private static ActivityResultHelper instance;

    public final int type;
    public final Object target;

    public ActivityResultHelper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /** The shared share helper, holding the application context. */
    public static synchronized ActivityResultHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityResultHelper(0, context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Shares the page described by params (title, summary, targetUrl, appName) to QQ. The outcome
     * comes back through the activity's onActivityResult and handleActivityResult.
     */
    public void shareToQQ(Activity activity, Bundle params, Object listener) {
        StringBuilder text = new StringBuilder();
        appendLine(text, params.getString("title"));
        appendLine(text, params.getString("summary"));
        appendLine(text, params.getString("targetUrl"));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        for (String pkg : QQ_PACKAGES) {
            intent.setPackage(pkg);
            try {
                activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
                return;
            } catch (ActivityNotFoundException e) {
                // try the next QQ package
            }
        }
        if (listener instanceof JsonCallback) {
            ((JsonCallback) listener).onFailure(new CallResult("QQ not installed", -1));
        }
    }

    private static void appendLine(StringBuilder text, String line) {
        if (line != null && line.length() > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }

    /**
     * Passes the result of a QQ share to listener; other requests are ignored. Returns whether the
     * result was the share's.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, JsonCallback listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onSuccess(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }

    /** A result object: JSON is a success, a CallResult a failure, anything else a cancel. */
    public void onResult(Object result) {
        if (result instanceof JSONObject) {
            onSuccess((JSONObject) result);
        } else if (result instanceof CallResult) {
            onFailure((CallResult) result);
        } else {
            onCancel();
        }
    }

    // ------------------------------------------------------------------ search

    @Override
    public void onSearch(String searchText) {
        if (type == 17) {
            SearchBarClickListener listener = (SearchBarClickListener) ((MagicalViewTaskRunnable) target).payload;
            SearchBarBtnView searchBar = listener.searchBar;
            searchBar.setSeacherListener(searchText);
        }
    }

    // ------------------------------------------------------------------ switches

    /**
     * The switch reports the state the user asks for (SwitchBtt): onSwitchOff for an open switch
     * (the user closes it), onSwitchOn for a closed one (the user opens it). The screens set the
     * switch when the server's reply comes.
     */
    @Override
    public void onSwitchOff(SwitchBtt view) throws JSONException {
        String custId = androidx.media.UserSession.getInstance().getCustId();
        String custNo = androidx.media.UserSession.getInstance().getCustName();
        switch (type) {
            case 24: {
                BraviBexSettingActivity activity = (BraviBexSettingActivity) target;
                activity.business.closeSecuritySetting(custId, activity.getSrvCode(),
                        activity.titleText.getText().toString().trim(), custNo);
                break;
            }
            case 28: {
                ZenlaRixReceSettingActivity activity = (ZenlaRixReceSettingActivity) target;
                activity.business.closeSecuritySetting(custId, activity.getExemptSrvCode(),
                        activity.titleText.getText().toString().trim(), custNo);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSwitchOn(SwitchBtt view) {
        switch (type) {
            case 24: {
                // Opening asks for the amount first; saving it asks for the password (ClickDispatcher).
                BraviBexSettingActivity activity = (BraviBexSettingActivity) target;
                activity.operationType = 1;
                BraviBexSettingActivity.showInputView(activity);
                break;
            }
            case 28: {
                // Opening asks for the transfer (srvType 2) or receive (srvType 3) password; the
                // check's reply opens the service.
                ZenlaRixReceSettingActivity activity = (ZenlaRixReceSettingActivity) target;
                TradePwdDialogBuilder builder = new TradePwdDialogBuilder(activity, 1);
                builder.message = "";
                builder.prompt = "3".equals(activity.srvType) ? "请输入受让密码" : "请输入转让密码";
                builder.confirmText = "确定";
                builder.confirmListener = new DialogClickListener(activity, builder, 4);
                builder.cancelText = "取消";
                builder.cancelListener = new ZenlaRixReceDialogListener(activity, 2);
                activity.confirmDialog = builder.create();
                activity.confirmDialog.show();
                activity.confirmButton = (Button) activity.confirmDialog.findViewById(R.id.positiveButton);
                break;
            }
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ share result

    @Override
    public void onSuccess(JSONObject jsonObject) {
        toast("分享成功");
    }

    @Override
    public void onFailure(CallResult error) {
        toast("分享失败");
    }

    @Override
    public void onCancel() {
        toast("分享取消");
    }

    private void toast(String message) {
        Context context = target instanceof AboutUsActivity
                ? ((AboutUsActivity) target).getApplicationContext()
                : target instanceof Context ? (Context) target : null;
        if (context != null) {
            CustomToast.createToast(Toast.LENGTH_SHORT, context, message).show();
        }
    }
}
