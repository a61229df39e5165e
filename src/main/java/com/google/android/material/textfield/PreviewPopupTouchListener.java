package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;

/**
 * Touch listener on the root of DeptQualariaActivity's preview popup (kind 1): a tap that ends
 * above the popup's panel (the root's first child) closes the popup.
 */
public final class PreviewPopupTouchListener implements View.OnTouchListener {
    public final DeptQualariaActivity activity;
    public final int kind;
    public final View root;

    public PreviewPopupTouchListener(DeptQualariaActivity activity, int kind, View root) {
        this.activity = activity;
        this.kind = kind;
        this.root = root;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View panel = root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                    ? ((ViewGroup) root).getChildAt(0) : root;
            if (event.getY() < panel.getTop() && activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
        }
        return true;
    }
}
