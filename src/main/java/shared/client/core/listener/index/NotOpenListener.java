/*
 * Base for menu entries that have no screen in this client: each click only calls showMessage with
 * a fixed not-open text. The subclasses shown add nothing but a constructor.
 */
package shared.client.core.listener.index;

import android.view.View;

import com.dorlero.mc_android.base.activity.BaseActivity;

/**
 * 本客户端没有画面的业务入口：提示暂未开放
 */
public class NotOpenListener implements View.OnClickListener {
    public final BaseActivity activity;

    public NotOpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessage("该功能暂未开放");
    }
}
