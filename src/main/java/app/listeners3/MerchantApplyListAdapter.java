/*
 * Supplies the activity's pageViews list to the pager: the count and each page come straight from
 * that list, so the list must hold View objects.
 */
package app.listeners3;

import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;

import pager.ViewPagerAdapter;

public final class MerchantApplyListAdapter extends ViewPagerAdapter {
	public final MerchantApplyActivity activity;

	public MerchantApplyListAdapter(MerchantApplyActivity merchantApplyActivity) {
		this.activity = merchantApplyActivity;
	}

	@Override
	public final int getCount() {
		return this.activity.pageViews.size();
	}

	@Override
	public final android.view.View getPage(int position) {
		return (android.view.View) this.activity.pageViews.get(position);
	}
}
