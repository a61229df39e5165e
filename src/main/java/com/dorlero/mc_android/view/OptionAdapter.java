/*
 * Backs the list in an ItemPopup or DropdownPopup and reads rows live from the owner's items list
 * on each call. The mode picks which owner type to cast to and which row layout and holder to use.
 * A mode that does not match the owner's type throws ClassCastException. Rows are recycled through
 * the view tag, and only the row equal to selectedPosition shows its check icon.
 */
package com.dorlero.mc_android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import java.util.ArrayList;
import java.util.Map;

import ui.TextUtil;

/** ItemPopup / DropdownPopup などの選択可能なリストを表示するアダプター。 */
public final class OptionAdapter extends BaseAdapter {
	public final Object owner;
	/**
	 * The row that shows the check mark; -1 or any index past the list marks none.
	 */
	public int selectedPosition;
	/**
	 * Mode 0 reads an ItemPopup; any other value reads a DropdownPopup.
	 */
	public final int mode;

	/**
	 * owner must be an ItemPopup when mode is 0 and a DropdownPopup otherwise.
	 */
	public OptionAdapter(final int selectedPosition, final int mode, final Object owner) {
		this.mode = mode;
		this.owner = owner;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public final int getCount() {
		switch (this.mode) {
		case 0:
			return ((ItemPopup) this.owner).items.size();
		default:
			return ((DropdownPopup) this.owner).items.size();
		}
	}

	@Override
	public final Object getItem(final int position) {
		switch (this.mode) {
		case 0:
			return ((ItemPopup) this.owner).items.get(position);
		default:
			return ((DropdownPopup) this.owner).items.get(position);
		}
	}

	@Override
	public final long getItemId(final int position) {
		// Every branch returns the position itself, so ids stay stable only while the list order
		// is unchanged.
		switch (this.mode) {
		case 0:
			return position;
		case 1:
			return position;
		default:
			return position;
		}
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup parent) {
		switch (this.mode) {
		case 0: {
			final ItemPopup popup = (ItemPopup) this.owner;
			final CustomerRowHolder holder;
			// A fresh row is inflated and its holder is attached as the tag once. Later calls with
			// a recycled view skip the findViewById lookups.
			if (view == null) {
				view = LayoutInflater.from(popup.context).inflate(R.layout.popup_item_list_customer, null);
				holder = new CustomerRowHolder();
				view.setTag(holder);
				holder.checkView = (ImageView) view.findViewById(R.id.iv_popup);
				holder.custNoView = (TextView) view.findViewById(R.id.et_custno);
				holder.custNameView = (TextView) view.findViewById(R.id.et_custname);
				holder.orgNameView = (TextView) view.findViewById(R.id.et_orgname);
			} else {
				holder = (CustomerRowHolder) view.getTag();
			}
			// The else branch must reset recycled rows. With selectedPosition 2, a view reused
			// from row 2 for row 5 would otherwise keep its check visible. INVISIBLE keeps the
			// icon's space, so rows keep the same layout.
			if (this.selectedPosition == position) {
				holder.checkView.setVisibility(View.VISIBLE);
			} else {
				holder.checkView.setVisibility(View.INVISIBLE);
			}
			final Map<?, ?> item = (Map<?, ?>) popup.items.get(position);
			TextUtil.setMapText(item, "CUSTNO", holder.custNoView);
			TextUtil.setMapText(item, "CUSTNAME", holder.custNameView);
			TextUtil.setMapText(item, "ORGNAME", holder.orgNameView);
			return view;
		}
		default: {
			final DropdownPopup popup = (DropdownPopup) this.owner;
			final ItemViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(popup.context).inflate(R.layout.popup_item_list, null);
				holder = new ItemViewHolder();
				view.setTag(holder);
				holder.icon = (ImageView) view.findViewById(R.id.iv_popup);
				holder.label = (TextView) view.findViewById(R.id.tv_popup);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			if (this.selectedPosition == position) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}
			// The cast needs each item to be a CharSequence, as the Strings from addItems are.
			holder.label.setText((CharSequence) popup.items.get(position));
			return view;
		}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		switch (this.mode) {
		default:
			super.notifyDataSetChanged();
			break;
		}
	}
}
