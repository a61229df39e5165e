/*
 * Handles the clicks on the other-asset detail screen, in the same way as AssetDetailClickListener
 * but without its fee notice. Code 0 dials the number shown in tv_mobile, and any other code,
 * including 1, opens HouseReplaceAddActivity with a REQINFO built from the asset's ASSET_NAME.
 */
package listener.asset;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.asset.AssetOtherDetailActivity;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;

import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class AssetOtherDetailClickListener implements View.OnClickListener {
    public final int action;
    public final AssetOtherDetailActivity activity;

    public AssetOtherDetailClickListener(AssetOtherDetailActivity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            default:
                Intent intent = new Intent();
                intent.setClass(activity, HouseReplaceAddActivity.class);
                // ASSET_NAME is passed through nullToEmpty before it is added to the prefix.
                intent.putExtra("REQINFO", "拟换购" + StringUtils2.nullToEmpty(activity.tranData.get("ASSET_NAME")));
                activity.startActivity(intent);
                break;
            case 0:
                // only the first word of the shown text is taken as the number
                String s = AppHelper.asString(((TextView) activity.findViewById(R.id.tv_mobile)).getText()).split(" ")[0];
                // The number is used only if isPhoneNumber accepts it. Otherwise the tap does
                // nothing.
                if (StringUtils2.isPhoneNumber(s)) {
                    StringUtils2.callPhone(activity, s);
                }
                break;
        }
    }
}
