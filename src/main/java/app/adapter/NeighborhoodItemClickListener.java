/*
 * Handles taps on a neighborhood row held by a SelectItemViewHolder. It reads the row from the
 * hosting NeighborhoodSelectActivity's dataList at the holder's layout position. Mode 0 opens
 * NeighborhoodAddActivity with the row as JSON for editing. Any other mode returns the row's name
 * and ID to the caller and closes the screen. Nothing happens when there is no host or when the
 * position falls outside the list.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util2.StringUtils2;

import com.dorlero.mc_android.activity.merchant.NeighborhoodAddActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodSelectActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * 小区选择-编辑及选中点击事件
 */
public final class NeighborhoodItemClickListener implements View.OnClickListener {
	public final int mode;
	public final SelectItemViewHolder holder;

	public NeighborhoodItemClickListener(SelectItemViewHolder holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0: {
			SelectItemViewHolder itemHolder = holder;
			// The adapter's listener must be a NeighborhoodSelectActivity; the casts below fail
			// for any other SelectionHost.
			SelectionHost host = itemHolder.adapter.listener;
			if (host != null) {
				int pos = itemHolder.getLayoutPosition();
				NeighborhoodSelectActivity target = (NeighborhoodSelectActivity) host;
				ArrayList list = target.dataList;
				// Guards against a holder that is not laid out or has been removed
				// (getLayoutPosition returns -1) and against a list that has shrunk since the row
				// was bound.
				if (pos >= 0 && pos < list.size()) {
					Map row = (Map) list.get(pos);
					Intent intent = new Intent();
					intent.setClass(target, NeighborhoodAddActivity.class);
					intent.putExtra("data", StringUtils2.toJson(row));
					target.startActivity(intent);
				}
			}

			return;
		}
		default: {
			SelectItemViewHolder itemHolder = holder;
			SelectionHost host = itemHolder.adapter.listener;
			if (host != null) {
				int pos = itemHolder.getLayoutPosition();
				NeighborhoodSelectActivity target = (NeighborhoodSelectActivity) host;
				ArrayList list = target.dataList;
				if (pos >= 0 && pos < list.size()) {
					Bundle bundle = new Bundle();
					String nameKey = "NEIGHBORHOODNAME";
					Object nameValue = ((Map) list.get(pos)).get("NEIGHBORHOODNAME");
					String name = StringUtils2.toSafeString(nameValue);
					bundle.putString(nameKey, name);
					String idKey = "NEIGHBORHOODID";
					// The row's ID key is returned under NEIGHBORHOODID, so callers read a
					// different key from the one the list uses.
					Object idValue = ((Map) list.get(pos)).get("ID");
					String id = StringUtils2.toSafeString(idValue);
					bundle.putString(idKey, id);
					Intent sourceIntent = target.getIntent();
					// putExtras adds to the activity's own launch intent and returns it, so the
					// result also carries every extra the screen was started with; -1 is
					// RESULT_OK.
					Intent resultIntent = sourceIntent.putExtras(bundle);
					target.setResult(-1, resultIntent);
					target.finish();
				}
			}
			return;
		}
		}
	}
}
