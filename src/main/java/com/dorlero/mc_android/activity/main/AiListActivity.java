/*
 * Runs a question-and-answer chat screen. Questions come from a tappable preset list, typed text
 * sent from the input box, or hold-to-talk speech recognition that is gated behind the microphone
 * permission. sendMessage appends a user row and an AI placeholder row to the shared dataList,
 * which the adapter renders. It then posts the prompt as a streaming HTTP request whose in-flight
 * Call is kept in call, so a later send or onDestroy can cancel it. The permission request, its
 * result forwarding and the granted/denied callbacks share loadingDialog, which is dismissed
 * whichever way the request ends.
 */
package com.dorlero.mc_android.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import pub.devrel.easypermissions.EasyPermissions;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeListAdapter;
import app.adapter.OptionListAdapter;
import app.creditor.listener.CreditorItemListener;
import app.adapter.RecyclerClickListener;
import app.callback.ActivityCallback;
import app.clicks.ActivityClickListener;
import okhttp3.Request;
import app.home.ColumnLayoutManager;
import app.net.ApiResponse;
import app.task2.TaskDispatcher;
import app.touch.ActivityTouchListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.TitleBarView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pub.devrel.easypermissions.helper.PermissionHelper;

import app.api.CreditRequests;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import ui.TextUtil;

import app.util2.CommonUtils;
import app.util2.HttpClientHolder;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.AfterPermissionGranted;

import pub.devrel.easypermissions.AppSettingsDialog;

public class AiListActivity extends BaseRecycleListActivity implements PermissionCallbacks {

    public MultiTypeListAdapter adapter = null;
    public OptionListAdapter optionAdapter = null;
    public RecyclerView recyclerView;
    public EditText editText = null;
    public Button btn = null;
    public ImageView sendIv = null;
    public ImageView speechIv = null;
    public NestedScrollView scrollView;

    /**
     * Index 0 is a heading, not a question, so the option list shows it at the top while only
     * later entries count as questions to send.
     */
    public final ArrayList<String> questionCategories = new ArrayList<>(Arrays.asList(
            "大家都在问",
            "什么是应收账款债权凭证（合同）？",
            "应收账款债权凭证（合同）流转在哪办理？",
            "应收账款债权凭证（合同）流转如何收费？",
            "什么是特约商户？",
            "如何用凭证（合同）进行消费？",
            "如何用凭证（合同）抵付债务？",
            "什么是凭证（合同）的承诺收购？",
            "存量商品房如何通过凭证（合同）流转加快盘活？"
    ));


    private static final int REQUEST_CODE_RECORD_AUDIO = 10005;
    public static final int DEFAULT_MODE = 0;
    /**
     * onTalkButtonTouch only reacts while this holds "2"; any other value leaves the talk button
     * inert.
     */
    public String mode = "1"; //1：文字模式，2:语音模式
    public SpeechRecognizer speechRecognizer;
    /**
     * Holds the chat request still in progress, or null; sendMessage and onDestroy cancel it
     * through this field.
     */
    public Call call;

    public final ActivityCallback callback = new ActivityCallback(23, this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter gets a reference to dataList, not a copy, so rows that sendMessage adds to
        // dataList appear once it calls the notify methods.
        adapter = new MultiTypeListAdapter(0);
        adapter.activity = this;
        adapter.data = dataList;
        return adapter;
    }

    public CreditRequests creditRequests;

    /**
     * Handles the hold-to-talk button: pressing starts recognition, releasing stops it.
     */
    public static void onTalkButtonTouch(AiListActivity activity, MotionEvent event) {
        // Pressing goes through the permission check rather than straight to listening, so a
        // missing permission triggers the request instead of starting the recognizer.
        if ("2".equals(activity.mode)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.reqRecordPermission();
                return;
            }
            // Releasing restores the idle button text and colour and stops the recognizer, which
            // then delivers its final result to the callback passed to startListening.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.btn.setBackgroundResource(2131231127);
                activity.btn.setText("按住说话");
                activity.btn.setTextColor(activity.getResources().getColor(R.color.red_out));
                activity.speechRecognizer.stopListening();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        creditRequests = new CreditRequests(this, 12);
        scrollView = findViewById(R.id.scrollView);
        recyclerView = findViewById(R.id.rv_option);
        optionAdapter = new OptionListAdapter();
        optionAdapter.items = questionCategories;
        ColumnLayoutManager layoutManager = new ColumnLayoutManager(1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(optionAdapter);

        // Position 0 is the "大家都在问" heading, so only the questions below it are sent
        // (RecyclerClickListener case 1 reads this screen from the listener's target).
        optionAdapter.setOnRecyclerItemClickListener(new CreditorItemListener(2, this));

        SpeechUtility.createUtility(this, "appid=" + getString(R.string.xunfei_appid));
        this.speechRecognizer = SpeechRecognizer.createRecognizer(this, null);
        speechRecognizer.setParameter(SpeechConstant.DOMAIN, "iat");
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 用于识别语音中的标点符号（0代表不识别，1代表识别）
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "1");
        // With this timeout, up to 8000 ms of silence is allowed before the recognizer treats
        // speech as finished.
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "8000"); // 设置语音结束检测的超时时间，单位毫秒
        TitleBarView titleBarView = findViewById(R.id.tb_title);
        titleBarView.setTitle("云帆智能客服");
        editText = findViewById(R.id.et_input);
        btn = findViewById(R.id.btn);
        sendIv = findViewById(R.id.iv_send);
        speechIv = findViewById(R.id.iv_speech);
        editText.requestFocus();
        sendIv.setOnClickListener(new ActivityClickListener(14, this));
        btn.setOnTouchListener(new ActivityTouchListener(1, this));
        speechIv.setOnClickListener(new RecyclerClickListener(21, this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Sent as session_id with each prompt; it is reset to empty whenever an unfinished request is
     * cancelled.
     */
    public String sessionId = "";

    public void sendMessage(String text) {
        // A reply still streaming is cancelled before the new question, and the last row is closed
        // off. Content "Hello" becomes "Hello...". Content that is still the "..." placeholder has
        // its first three characters dropped before "..." is appended, so it stays "..." rather
        // than "......". FINISH "1" then marks that row as complete.
        if (call != null) {
            call.cancel();
            call = null;
            sessionId = "";
            Map prevMap = (Map) TextUtil.getFromEnd(dataList, 1);
            if (TextUtil.valueStartsWith("CONTENT", "...", prevMap)) {
                prevMap.put("CONTENT", StringUtils2.toStr(prevMap.get("CONTENT")).substring(3) + "...");
            } else {
                prevMap.put("CONTENT", StringUtils2.toStr(prevMap.get("CONTENT")) + "...");
            }
            prevMap.put("FINISH", "1");
            adapter.notifyItemChanged(dataList.size() - 1);
        }

        Map<String, String> map = new HashMap<>();
        map.put("TYPE", "USER");
        map.put("CONTENT", text);
        dataList.add(map);
        adapter.notifyItemInserted(dataList.size() - 1);


        // The AI row starts as a "..." placeholder, and its content is filled in while the reply
        // arrives.
        Map<String, String> aiItem = new HashMap<>();
        aiItem.put("TYPE", "AI");
        aiItem.put("CONTENT", "...");
        dataList.add(aiItem);
        adapter.notifyItemInserted(dataList.size() - 1);
        // The bottom offset is the content height minus the viewport height. For example, with
        // content 2000 and viewport 800, maxScrollY is 1200; from scrollY 500 the call scrolls by
        // 700 and also moves x back to 0.
        int maxScrollY = scrollView.getChildAt(0).getHeight() - scrollView.getHeight(); //最底部的位置
        scrollView.smoothScrollBy(0 - scrollView.getScrollX(), maxScrollY - scrollView.getScrollY());

        // Escape the prompt so quotes or line breaks in the input keep the JSON valid
        String escapedText = JSONObject.quote(text);
        // JSONObject.quote wraps its result in double quotes, and these two characters are cut off
        // because the template below supplies its own. For example, say "hi" becomes say \"hi\".
        escapedText = escapedText.substring(1, escapedText.length() - 1);
        // Builds a body of the form {"input": {"prompt":"…", "session_id":"…"},"parameters":
        // {"incremental_output":true}}; sessionId is inserted as is, without escaping.
        String json = TextUtil.appendAll(new StringBuilder("{\"input\": {\"prompt\":\"")
                .append(escapedText)
                .append("\", "
                        + "\"session_id\":\""), sessionId, "\"},\"parameters\": "
                + " {\"incremental_output\":true}}");
        HttpClientHolder holder = HttpClientHolder.getInstance();
        String url = getResources().getString(R.string.AI_URL);
        // The dispatcher is given this activity and the original, unescaped text; the response is
        // handled through it, not in this method.
        TaskDispatcher callback2 = new TaskDispatcher(this, text, 16, false);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Connection", "close");
        builder.addHeader("Authorization", "Bearer YOUR_API_KEY");
        // This header together with incremental_output asks the server to stream the reply in
        // parts rather than as one body.
        builder.addHeader("X-DashScope-SSE", "enable");
        builder.method("POST", okhttp3.RequestBody.create(HttpClientHolder.MEDIA_TYPE, json));
        Request request = builder.build();
        Call newCall = holder.client.newCall(request);
        newCall.enqueue(callback2);
        // The call is stored only after enqueue, so the next sendMessage or onDestroy can cancel
        // it.
        call = newCall;
    }

    @Override
    public void handleResponse(Object o, ResultCode resultCode) {
        try {
            if (o instanceof ApiResponse) {
                ApiResponse resp = (ApiResponse) o;
                JSONObject body = resp.body;

                // A status of 1000 or 1001 ends handling with nothing shown. Any other status
                // shows the body's msg, and a failure such as a missing msg is only printed, not
                // shown.
                if (ApiResponse.isStatus1000Or1001(body)) {
                    SafeJsonObject json = (SafeJsonObject) body;
                    json.getSafeJsonObject("result");
                    "HomeSearchBussiness.aiOperateLog".equals(resp.message);
                    return;
                }
                showMessage(body.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created only when the permission has to be requested; each permission callback dismisses it
     * if set.
     */
    public Dialog loadingDialog;


    @AfterPermissionGranted(REQUEST_CODE_RECORD_AUDIO)
    private void reqRecordPermission() {
        String[] perms = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        // When the permission is already held, the button switches to its active look and the
        // input is cleared before listening starts. A nonzero return code from startListening is
        // shown in a toast rather than thrown.
        if (EasyPermissions.hasPermissions(this, perms)) {
            btn.setBackgroundResource(R.drawable.shape_round_selected);
            btn.setText("开始说话");
            btn.setTextColor(getResources().getColor(R.color.white));
            editText.setText("");
            int ret = speechRecognizer.startListening(callback);
            if (ret != ErrorCode.SUCCESS) {
                Toast.makeText(this, "听写失败:" + ret, Toast.LENGTH_SHORT).show();
            }
        } else {

            // A dialog explaining the microphone use is shown while the system permission prompt
            // is open.
            loadingDialog = CommonUtils.createLoadingDialog(this);
            TextView messageText = loadingDialog.findViewById(R.id.TipTextView);
            messageText.setText(getResources().getString(R.string.record_msg));

            PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, REQUEST_CODE_RECORD_AUDIO, perms)
                            .setRationale("请先设置允许麦克风权限，否则功能无法使用")
                            .setPositiveButtonText("去设置").setNegativeButtonText("退出").build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below and, once everything is granted, the @AfterPermissionGranted
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("AiListActivity", "onPermissionsGranted: ");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("AiListActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        String rationale = "";
        // Only the microphone request code sets a rationale; for any other code it stays empty and
        // the library's default ask-again text is used instead.
        switch (requestCode) {
            case REQUEST_CODE_RECORD_AUDIO:
                CustomToast.createToast(0, this, "已拒绝权限").show();
                rationale = "请先设置允麦克风权限，否则功能无法使用";
                break;
        }

        // After a "don't ask again" refusal the system prompt can no longer appear, so the user is
        // offered the app settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String nTitle = "权限申请";
            String nPositiveButton = "去设置";
            String nNegativeButton = "退出";
            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
            }
            int nRequestCode = 16061;

            if (TextUtils.isEmpty(nTitle)) {
                nTitle = getString(pub.devrel.easypermissions.R.string.title_settings_dialog);
            }
            if (TextUtils.isEmpty(nPositiveButton)) {
                nPositiveButton = getString(android.R.string.ok);
            }
            if (TextUtils.isEmpty(nNegativeButton)) {
                nNegativeButton = getString(android.R.string.cancel);
            }

            new AppSettingsDialog.Builder(this).setThemeResId(R.style.EasyPermissionsThemen).setRationale(rationale).setTitle(nTitle).setPositiveButton(nPositiveButton).setNegativeButton(nNegativeButton).setRequestCode(nRequestCode).build().show();
        }
    }


    @Override
    public void onLoadData() {
        // The chat list has no further pages, so a load-more that is in progress is ended and
        // marked as having no more data.
        if (((SmartRefreshLayout) refreshLayout).getState() == RefreshState.Loading) {
            ((SmartRefreshLayout) refreshLayout).finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onInitView() {
        // A pull-to-refresh that is running is stopped at once, since there is nothing to reload.
        if (((SmartRefreshLayout) refreshLayout).isRefreshing()) {
            ((SmartRefreshLayout) refreshLayout).finishRefresh();
        }
    }


}
