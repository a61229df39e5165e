/*
 * Handles the clicks on the asset detail screen, using the action code. Code 0 dials the number
 * shown in tv_mobile, code 1 shows a fee notice, and any other code opens HouseReplaceAddActivity
 * about this asset.
 */
package listener.asset;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.asset.AssetDetailActivity;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;

import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class AssetDetailClickListener implements View.OnClickListener {
    public final int action;
    public final AssetDetailActivity activity;

    public AssetDetailClickListener(AssetDetailActivity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(View view) {
        AssetDetailActivity activity;
        switch (action) {
            default:
                activity = this.activity;
                Intent intent = new Intent();
                intent.setClass(activity, HouseReplaceAddActivity.class);
                // REQINFO is the fixed prefix followed by ASSET_NAME from tranData, passed through
                // nullToEmpty first.
                intent.putExtra("REQINFO", "拟换购" + StringUtils2.nullToEmpty(activity.tranData.get("ASSET_NAME")));
                activity.startActivity(intent);
                break;
            case 0:
                activity = this.activity;
                // only the first word of the shown text is taken as the number
                String s = AppHelper.asString(((TextView) activity.findViewById(R.id.tv_mobile)).getText()).split(" ")[0];
                // The number is used only if isPhoneNumber accepts it. Otherwise the tap does
                // nothing.
                if (StringUtils2.isPhoneNumber(s)) {
                    StringUtils2.callPhone(activity, s);
                }
                break;
            case 1:
                activity = this.activity;
                // Code 1 only shows a message. It does not navigate.
                activity.showMessage("最终费用以实际计算为准");
                break;
        }
    }
}
