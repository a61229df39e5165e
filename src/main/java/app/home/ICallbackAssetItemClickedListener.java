package app.home;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.asset.AssetDetailActivity;
import com.dorlero.mc_android.activity.asset.AssetOtherDetailActivity;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;

import java.util.Map;

import app.adapter.HouseItemClickListener;
import app.adapter.RefreshListener;
import app.util2.StringUtils2;
import ui.TextUtil;

/**
 * Row taps and pull-to-refresh of the asset tab. An asset row (one with ASSET_NAME) opens the
 * house asset detail when ASSET_TYPE is "0" and the other asset detail otherwise; a shop row opens
 * the house product detail. A refresh reloads the list from page 1.
 */
public final class ICallbackAssetItemClickedListener implements HouseItemClickListener, RefreshListener {
    public final HouseTabFragment fragment;

    public ICallbackAssetItemClickedListener(HouseTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        HouseTabFragment fragment = this.fragment;
        // A tap on a row that is no longer in the list is ignored.
        if (position < 0 || position >= fragment.houseItems.size()) {
            return;
        }
        Map item = (Map) fragment.houseItems.get(position);
        Intent intent = new Intent();
        if (TextUtil.containsKey(item, "ASSET_NAME")) {
            if ("0".equals(StringUtils2.asString(item.get("ASSET_TYPE")))) {
                intent.setClass(fragment.activity, AssetDetailActivity.class);
            } else {
                intent.setClass(fragment.activity, AssetOtherDetailActivity.class);
            }
            intent.putExtra("TRANDATA", StringUtils2.encodeMap(item));
            intent.putExtra("ASSETPICURL", fragment.imageUrl);
            intent.putExtra("PRODID", StringUtils2.asString(item.get("ID")));
        } else {
            intent.setClass(fragment.activity, HouseDetailActivity.class);
            intent.putExtra("ISSHOWBTN", true);
            intent.putExtra("PRODID", StringUtils2.asString(item.get("PRODID")));
        }
        fragment.activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        new ListRefreshListener(fragment).onRefresh();
    }
}
