/*
 * Single-method callback that is given a RefreshableView in onRefresh.
 */
package com.dorlero.mc_android.view;

public interface RefreshCallback {
    void onRefresh(RefreshableView view);
}
