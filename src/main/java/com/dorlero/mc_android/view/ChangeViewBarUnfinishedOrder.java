package com.dorlero.mc_android.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The two-tab bar of the unfinished-order and record-history lists: a ChangeViewBar whose tabs
 * the screens reach by the names below.
 */
public class ChangeViewBarUnfinishedOrder extends ChangeViewBar {
	/** The left tab (the same view as leftView). */
	public final TextView leftItemButton;
	/** The right tab (the same view as rightView). */
	public final TextView rightItemButton;
	/** The left tab (the same view as leftView). */
	public final TextView leftButton;
	/** The right tab (the same view as rightView). */
	public final TextView rightButton;

	public ChangeViewBarUnfinishedOrder(Context context) {
		super(context);
		this.leftItemButton = this.leftView;
		this.rightItemButton = this.rightView;
		this.leftButton = this.leftView;
		this.rightButton = this.rightView;
	}
}
