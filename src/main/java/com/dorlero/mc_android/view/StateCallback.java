/*
 * Callback interface with two no-argument hooks, onReset and onLoaded, for callers to implement.
 */
package com.dorlero.mc_android.view;

public interface StateCallback {
    void onReset();

    void onLoaded();
}
