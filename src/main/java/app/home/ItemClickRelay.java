/*
 * Item click listener for the hunt fragment's grid and head adapters, holding that fragment.
 */
package app.home;

import app.adapter.MerchantClickListener;
import app.adapter.MerchantInfoClickListener;

public final class ItemClickRelay implements MerchantInfoClickListener, MerchantClickListener {
    public final MerchantHuntFragment fragment;

    public ItemClickRelay(MerchantHuntFragment f) { fragment = f; }
}
