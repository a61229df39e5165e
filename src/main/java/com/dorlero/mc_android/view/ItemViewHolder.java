/*
 * Caches the label and check icon of one string row, stored as its tag.
 */
package com.dorlero.mc_android.view;

import android.widget.ImageView;
import android.widget.TextView;

/** DropdownPopup のシンプルリスト行を再利用するための ViewHolder */
public final class ItemViewHolder {
	public TextView label;
	public ImageView icon;
}
