/*
 * Holds the check icon and three text views of one customer row, stored as that row's tag.
 */
package com.dorlero.mc_android.view;

import android.widget.ImageView;
import android.widget.TextView;

/** ItemPopup のリスト行を再利用するための ViewHolder */
public final class CustomerRowHolder {
	public ImageView checkView;
	public TextView custNoView;
	public TextView custNameView;
	public TextView orgNameView;
}
