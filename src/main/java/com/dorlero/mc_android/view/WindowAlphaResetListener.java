/*
 * Restores full opacity to a window after a popup closes, picking the owner type from kind and
 * casting owner to it. Popup owners (kinds 0 and 1) reach their Activity through the popup's
 * context. Activity owners change their own window, and kind 6 passes the value to a
 * HouseTabFragment. A kind that does not match the owner's real type throws ClassCastException on
 * dismiss.
 */
package com.dorlero.mc_android.view;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;

import app.home.HouseTabFragment;
import app.api.CreditRequests;

/** ポップアップが閉じられたときにウィンドウの透明度などを元に戻すリスナー */
public final class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
	public final Object owner;
	/**
	 * 0 means ItemPopup and 1 means DropdownPopup. 3 to 6 are fixed owner types, and any other
	 * value is treated as SecondListActivity.
	 */
	public final int kind;

	/**
	 * Nothing ties kind to owner here; a mismatch fails only when onDismiss runs.
	 */
	public WindowAlphaResetListener(final int kind, final Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		switch (this.kind) {
		case 0:
			final ItemPopup itemPopup = (ItemPopup) this.owner;
			// Works only if the popup was built with an Activity context.
			final Activity itemPopupActivity = (Activity) itemPopup.context;
			final WindowManager.LayoutParams wl0 = itemPopupActivity.getWindow().getAttributes();
			wl0.alpha = 1f;
			itemPopupActivity.getWindow().setAttributes(wl0);
			break;
		case 1:
			final DropdownPopup dropdownPopup = (DropdownPopup) this.owner;
			final Activity dropdownActivity = (Activity) dropdownPopup.context;
			final WindowManager.LayoutParams wl1 = dropdownActivity.getWindow().getAttributes();
			// This undoes the 0.5 alpha set by DropdownPopup.showBelow.
			wl1.alpha = 1f;
			dropdownActivity.getWindow().setAttributes(wl1);
			break;
		case 3:
			final Activity confirmListActivity = (QualariaTransfereeConfirmListActivity) this.owner;
			final int initialPage = QualariaTransfereeConfirmListActivity.initialPage;
			final WindowManager.LayoutParams wl3 = confirmListActivity.getWindow().getAttributes();
			wl3.alpha = 1f;
			confirmListActivity.getWindow().setAttributes(wl3);
			break;
		case 4:
			final Activity succActivity = (DeptQualariaSuccActivity) this.owner;
			final String inCustName = DeptQualariaSuccActivity.inCustName;
			final WindowManager.LayoutParams wl4 = succActivity.getWindow().getAttributes();
			wl4.alpha = 1f;
			succActivity.getWindow().setAttributes(wl4);
			break;
		case 5:
			final Activity homeActivity = (HomeActivity) this.owner;
			final WindowManager.LayoutParams wl5 = homeActivity.getWindow().getAttributes();
			wl5.alpha = 1f;
			// Unlike the other cases, this one also adds FLAG_DIM_BEHIND before applying the
			// alpha.
			homeActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			homeActivity.getWindow().setAttributes(wl5);
			break;
		case 6:
			((HouseTabFragment) this.owner).setWindowAlpha(1f);
			break;
		default:
			// Kind 2 also falls here, since there is no case 2.
			final Activity secondListActivity = (SecondListActivity) this.owner;
			final CreditRequests requestHelper = SecondListActivity.requestHelper;
			final WindowManager.LayoutParams wl7 = secondListActivity.getWindow().getAttributes();
			wl7.alpha = 1f;
			secondListActivity.getWindow().setAttributes(wl7);
			break;
		}
	}
}
