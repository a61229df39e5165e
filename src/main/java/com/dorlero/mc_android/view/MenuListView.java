/*
 * LinearLayout whose constructor casts its context to BaseActivity, so it throws
 * ClassCastException in any other context; getTopSearchConetxPad returns null.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;

public class MenuListView extends LinearLayout {

    public MenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        BaseActivity activity = (BaseActivity) context;
    }

    public PopupWindow getTopSearchConetxPad() {
        return null;
    }

}
