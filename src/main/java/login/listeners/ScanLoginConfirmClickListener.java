package login.listeners;

import android.view.View;

import com.dorlero.mc_android.activity.login.ScanLoginConfirmActivity;

import org.json.JSONException;

/**
 * ScanLoginConfirmActivity -> onClick listener「登录确认 / 取消」
 */
public final class ScanLoginConfirmClickListener implements View.OnClickListener {
    public final ScanLoginConfirmActivity activity;
    public final int action;

    public ScanLoginConfirmClickListener(ScanLoginConfirmActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        ScanLoginConfirmActivity act = this.activity;
        switch (this.action) {
            case 0:
                // 登录确认
                int result = ScanLoginConfirmActivity.DEFAULT_CODE;
                try {
                    // The digest covers the value from UserSession.getInstance().getCustId() followed by the UUID. If the
                    // UUID extra is missing, the string "null" is appended instead.
                    String uuid = act.getIntent().getStringExtra("UUID");
                    String source = androidx.media.UserSession.getInstance().getCustId() + uuid;
                    String md5 = ScanLoginConfirmActivity.md5(source);
                    act.taskRunner.scanLogin(uuid, md5);
                    return;
                } catch (JSONException e) {
                    // The failure is only printed, and the screen stays open.
                    e.printStackTrace();
                    return;
                }
            default:
                // 取消
                act.finish();
                return;
        }
    }
}
