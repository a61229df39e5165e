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
	/**
	 * The object whose window is restored. Its runtime type must match kind, or the cast in
	 * onDismiss throws ClassCastException.
	 */
	public final Object owner;
	/**
	 * 0 means ItemPopup and 1 means DropdownPopup. 3 to 6 are fixed owner types, and any other
	 * value is treated as SecondListActivity.
	 */
	public final int kind;

	public WindowAlphaResetListener(final int kind, final Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		// Most branches put window alpha back to 1, undoing dimming such as the 0.5 applied in
		// DropdownPopup.showBelow.
		switch (this.kind) {
		case 0:
			final ItemPopup itemPopup = (ItemPopup) this.owner;
			// The popup's context must be an Activity; a plain Context fails this cast.
			final Activity activity0 = (Activity) itemPopup.context;
			final WindowManager.LayoutParams wl0 = activity0.getWindow().getAttributes();
			wl0.alpha = 1f;
			// The params are written back so the window applies the new alpha.
			activity0.getWindow().setAttributes(wl0);
			break;
		case 1:
			final DropdownPopup dropdownPopup = (DropdownPopup) this.owner;
			final Activity activity1 = (Activity) dropdownPopup.context;
			final WindowManager.LayoutParams wl1 = activity1.getWindow().getAttributes();
			wl1.alpha = 1f;
			activity1.getWindow().setAttributes(wl1);
			break;
		case 3:
			final Activity activity3 = (QualariaTransfereeConfirmListActivity) this.owner;
			final int initialPage = QualariaTransfereeConfirmListActivity.initialPage;
			final WindowManager.LayoutParams wl3 = activity3.getWindow().getAttributes();
			wl3.alpha = 1f;
			activity3.getWindow().setAttributes(wl3);
			break;
		case 4:
			final Activity activity4 = (DeptQualariaSuccActivity) this.owner;
			final String inCustName = DeptQualariaSuccActivity.inCustName;
			final WindowManager.LayoutParams wl4 = activity4.getWindow().getAttributes();
			wl4.alpha = 1f;
			activity4.getWindow().setAttributes(wl4);
			break;
		case 5:
			final Activity activity5 = (HomeActivity) this.owner;
			final WindowManager.LayoutParams wl5 = activity5.getWindow().getAttributes();
			wl5.alpha = 1f;
			// Unlike the other branches, this one also adds FLAG_DIM_BEHIND before the attributes
			// are written back.
			activity5.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			activity5.getWindow().setAttributes(wl5);
			break;
		case 6:
			((HouseTabFragment) this.owner).setWindowAlpha(1f);
			break;
		default:
			final Activity activity7 = (SecondListActivity) this.owner;
			final CreditRequests requestHelper = SecondListActivity.requestHelper;
			final WindowManager.LayoutParams wl7 = activity7.getWindow().getAttributes();
			wl7.alpha = 1f;
			activity7.getWindow().setAttributes(wl7);
			break;
		}
	}
}
