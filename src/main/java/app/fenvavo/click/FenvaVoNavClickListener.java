/*
 * Click handler for the navigation entries of the friends screen. Action 0 opens the message list
 * and action 1 opens the cluster screen. Any other action opens RecommendMainActivity with status
 * "1", unless the device has a large screen. In that case it shows a message that SMS
 * recommendation cannot be used on a tablet.
 */
package app.fenvavo.click;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageListActivity;
import com.dorlero.mc_android.activity.customerRecommend.RecommendMainActivity;

public final class FenvaVoNavClickListener implements View.OnClickListener {
    public final int action;
    public final FenvaVoActivity activity;

    public FenvaVoNavClickListener(FenvaVoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.action) {
            case 0:
                Intent messageListIntent = new Intent();
                messageListIntent.setClass(this.activity, FenvaVoMessageListActivity.class);
                this.activity.startActivity(messageListIntent);
                return;
            case 1:
                intent = new Intent();
                FenvaVoActivity fenvaVoActivity = this.activity;
                intent.setClass(fenvaVoActivity, FenvaVoClusterActivity.class);
                fenvaVoActivity.startActivity(intent);
                return;
            default:
                intent = new Intent();
                FenvaVoActivity activity = this.activity;
                // The low four bits of screenLayout hold the screen size class. Values 3 and up,
                // large and xlarge, count as a tablet, while 2, normal, does not.
                boolean isPad = (activity.getApplicationContext().getResources().getConfiguration().screenLayout & 15) >= 3;
                if (isPad) {
                    activity.showMessage("您当前使用的电子产品属于平板类，无法通过短信方式推荐给好友。");
                    return;
                }
                // The recommend screen receives status "1" as a string extra.
                intent.putExtra("status", "1");
                intent.setClass(activity, RecommendMainActivity.class);
                activity.startActivity(intent);
                return;
        }
    }
}
