package com.youth.banner.adapter;

import android.view.View;

import app.adapter.ChainDebtAssetsAdapter;
import app.dialogclick.ConfirmClickListener;

import com.dorlero.mc_android.activity.receivePay.ChainDebtAssetsListActivity;

import java.util.Map;

/**
 * The "more" button of a chain debt asset row: asks whether to delete the asset. The row's index
 * is kept on the screen, which removes that row when the deletion is confirmed by the server.
 */
public final class DeleteAssetClickListener implements View.OnClickListener {
    public final ChainDebtAssetsAdapter adapter;
    public final int position;
    public final Map item;

    public DeleteAssetClickListener(ChainDebtAssetsAdapter adapter, int position, Map item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ChainDebtAssetsListActivity activity = adapter.activity;
        activity.selectedPosition = position;
        activity.showConfirmDialog("确定删除该资产吗？",
                new ConfirmClickListener(activity, String.valueOf(item.get("ID")), 1));
    }
}
