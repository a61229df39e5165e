/*
 * Shows a group's QR code built from a JSON map passed in the "data" extra. It also saves a
 * snapshot of the contact layout to external storage and the gallery when a started activity
 * returns OK. After a matching API response, it reads the AUTOACCEPT flag to pick the next screen.
 * onCreate must fill groupInfo before the name, avatar and QR payload read it.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.UserSession;

import app.adapter.MultiTypeListAdapter3;
import app.clicks.ClickDispatcher;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.AutoAcceptSuccActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.TitleBarView;

import crypto2.Base64Codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;

public class ClusterEWMActivity extends BaseActivity {

    /**
     * Folder "dorlero" directly under the external storage root; onActivityResult writes the
     * snapshot PNG here.
     */
    public static final String saveDir = TextUtil.join(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "dorlero");

    public ImageView qrImageView, avatarView;
    public TextView nameView;

    public Bitmap qrBitmap;

    /**
     * Both sizes stay 0 until onCreate sets them to 700, just before they are passed to
     * createQrCode.
     */
    public int qrHeight = 0;
    public int qrWidth = 0;

    /**
     * Starts empty and is replaced by the parsed "data" map; it stays empty if the extra is absent
     * or its JSON fails to parse.
     */
    public HashMap<String, Object> groupInfo = new HashMap<>();

    @Override
    public final void handleResponse(Object result, ResultCode actionCode) {
        // Any exception in handling is only logged, so a bad response never leaves the screen.
        try {
            Log.d("AUTO", result.toString());
            // Results that are not ApiResponse, fail the status check or carry a different action
            // name are ignored.
            if ((result instanceof ApiResponse)) {
                ApiResponse resBO = (ApiResponse) result;
                if (ApiResponse.isStatus1000Or1001(resBO.body)) {
                    if (StringUtils2.getActionName(13940).equals(resBO.message)) {
                        // The payload bytes are read as UTF-8 JSON, and the raw text is kept so it
                        // can be forwarded as-is.
                        String res = new String(((ApiResponse) result).data, StandardCharsets.UTF_8);
                        Log.d("TAG", res);
                        JSONObject object = new JSONObject(res);
                        try {
                            if (String.valueOf(object.get("AUTOACCEPT")).equals("1")) {
                                Intent intent = new Intent();
                                intent.putExtra("DATA", res);
                                intent.setClass(ClusterEWMActivity.this, AutoAcceptSuccActivity.class);
                                startActivity(intent);
                            } else {
                                // 跳到受让客户界面
                                Intent intent = new Intent();
                                intent.setClass(ClusterEWMActivity.this, QualariaTransfereeConfirmListActivity.class);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code with an OK result triggers the save; other results pass through
        // to the superclass alone.
        if (requestCode == AppHelper.code1001 && resultCode == RESULT_OK) {
            try {
                // Snapshot of the whole contact layout as drawn on screen, not just the QR image.
                qrBitmap = CommonUtils.captureViewBitmap(findViewById(R.id.custid_contact_layout));
                Canvas canvas = new Canvas(qrBitmap);
                canvas.drawBitmap(qrBitmap, 0, 0, null);

                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // mkdir creates only the last folder level, so this relies on the storage root
                    // already existing.
                    dir.mkdir();
                }

                // Fixed name, so each save replaces the previous snapshot.
                File bitmapFile = new File(dir, "ewm.png");
                // 将要保存图片的路径
                try {
                    // An IOException while recreating the file is only printed, and writing is
                    // still attempted below.
                    if (bitmapFile.exists()) {
                        bitmapFile.delete();
                    }
                    bitmapFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                FileOutputStream outputStream = new FileOutputStream(bitmapFile);
                // PNG is lossless, so the quality value of 100 has no effect.
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

                CommonUtils.saveImageToGallery(this, bitmapFile);
            } catch (Exception e) {
                // Any failure in capture, write or gallery insert shows this toast and returns, so
                // the success toast appears only when every step completed.
                CustomToast.createToast(0, getApplicationContext(), "保存受让码失败").show();
                return;
            }
            CustomToast.createToast(0, getApplicationContext(), "已保存到系统相册").show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cluster_ewm);
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        String dataStr = getIntent().getStringExtra("data");

        if (dataStr != null) {

            try {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> params = StringUtils2.toMap(new JSONObject(dataStr));
                groupInfo = params;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        qrImageView = findViewById(R.id.cluster_qrcode);
        avatarView = findViewById(R.id.cluster_avatar);
        nameView = findViewById(R.id.cluster_name);
        TextView tv = findViewById(R.id.price);
        TitleBarView barView = findViewById(R.id.barView);
        barView.setTitle("群二维码");

        boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
        // The map must contain NAME, MEMBERS and ID, since their values are used directly.
        nameView.setText(groupInfo.get("NAME").toString());
        displayImages(groupInfo.get("MEMBERS"), avatarView);

        qrWidth = 700;
        qrHeight = 700;

        String groupId = groupInfo.get("ID").toString();
        UserSession.getInstance();

        // Plain payload such as "TYPE:2 GROUPID:42" for ID 42, which is then UTF-8 encoded and
        // Base64 wrapped.
        StringBuffer stringBuffer = new StringBuffer("TYPE:2 ").append("GROUPID:" + groupId);

        String qrContent;
        try {
            qrContent = Base64Codec.encode(stringBuffer.toString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always supported, so this empty fallback is not reached in practice.
            qrContent = "";
        }

        Bitmap bitmap = CommonUtils.createQrCode(qrWidth, qrHeight, qrContent);
        qrImageView.setImageBitmap(bitmap);

        barView.setRightButton(R.drawable.tob_more, new ClickDispatcher(23, this));
    }

}
