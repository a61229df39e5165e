/*
 * Pairs a BaseActivity with an int code; both fields are final and public, and only the
 * constructor sets them.
 */
package app.listener;

import com.dorlero.mc_android.base.activity.BaseActivity;

public final class ActivityHolder {
    public final int code;
    public final BaseActivity activity;

    public ActivityHolder(BaseActivity baseActivity, int i) {
        this.code = i;
        this.activity = baseActivity;
    }
}
