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

import i.f_2;
import i.j_2;
import i.l_2;
import i.v_2;
import ui.TextUtil;

/** ItemPopup / DropdownPopup などの選択可能なリストを表示するアダプター。 */
public final class OptionAdapter extends BaseAdapter {
	public final Object owner;
	/**
	 * In mode 2, -1 means nothing selected. Otherwise it is the index in selection.j of the entry
	 * left out of the visible rows.
	 */
	public int selectedPosition;
	/**
	 * Mode 0 reads an ItemPopup and 1 a DropdownPopup. Any other value treats owner as f_2 and
	 * hides the selected entry.
	 */
	public final int mode;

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
		case 1:
			return ((DropdownPopup) this.owner).items.size();
		default:
			final f_2 holder = (f_2) this.owner;
			final j_2 selection = holder.c;
			selection.i();
			final int libraryCount = selection.j.size();
			// One row fewer while an entry is hidden: 5 entries with a selection give 4 rows.
			return (this.selectedPosition >= 0 ? libraryCount - 1 : libraryCount);
		}
	}

	@Override
	public final Object getItem(final int position) {
		switch (this.mode) {
		case 0:
			return ((ItemPopup) this.owner).items.get(position);
		case 1:
			return ((DropdownPopup) this.owner).items.get(position);
		default:
			return this.getVisibleItem(position);
		}
	}

	@Override
	public final long getItemId(final int position) {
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
			// Only the row at selectedPosition shows the check mark. INVISIBLE keeps its space, so
			// the text columns stay aligned.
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
		case 1: {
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
			holder.label.setText((CharSequence) popup.items.get(position));
			return view;
		}
		default:
			// Recycled views are reused as they are; the current item is bound below in both
			// cases.
			if (view == null) {
				final f_2 holder = (f_2) this.owner;
				view = holder.b.inflate(holder.e, parent, false);
			}
			((v_2) view).b(this.getVisibleItem(position));
			return view;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		switch (this.mode) {
		case 2:
			// The hidden index is recomputed before observers are told, so getCount and getView
			// see the new selection.
			this.syncSelection();
			super.notifyDataSetChanged();
			break;
		default:
			super.notifyDataSetChanged();
			break;
		}
	}

	/** 選択中の項目がリストの何番目にあるかを求める */
	public void syncSelection() {
		final f_2 holder = (f_2) this.owner;
		final j_2 selection = holder.c;
		final l_2 selected = selection.v;
		// No selection means nothing is hidden.
		if (selected == null) {
			this.selectedPosition = -1;
			return;
		}
		selection.i();
		final ArrayList entries = selection.j;
		for (int i = 0, size = entries.size(); i < size; i++) {
			// Matches by identity, not equals; an equal but distinct object is not found.
			if ((l_2) entries.get(i) == selected) {
				this.selectedPosition = i;
				return;
			}
		}
		// A selected entry missing from the list hides nothing.
		this.selectedPosition = -1;
	}

	/** 選択中の項目を飛ばして数えた位置の項目を返す */
	public l_2 getVisibleItem(final int position) {
		final f_2 holder = (f_2) this.owner;
		final j_2 selection = holder.c;
		selection.i();
		final ArrayList entries = selection.j;
		// Positions at or after the hidden one shift by one. With 2 hidden, visible 2 maps to
		// entry 3 and visible 1 stays 1.
		final int targetPosition = (this.selectedPosition >= 0 && position >= this.selectedPosition
				? position + 1
				: position);
		return (l_2) entries.get(targetPosition);
	}

	/**
	 * Starts at -1 and then syncs, so the hidden index matches the current selection from
	 * construction on.
	 */
	public OptionAdapter(final f_2 holder) {
		this.mode = 2;
		this.owner = holder;
		this.selectedPosition = -1;
		this.syncSelection();
	}
}
