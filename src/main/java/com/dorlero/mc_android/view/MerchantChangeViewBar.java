/*
 * Two-tab segmented bar with a filter button, inflated from view_change_bar. Both constructors
 * inflate the layout through initView, and the attribute constructor then applies the tab labels
 * and the initial selection from the ChangeBar styleable. setLeftSelect and the attribute
 * constructor apply the same styling: the selected tab gets the seg_01_select background and
 * bg_blue text, the other gets no background and black text. Clicks go to listeners the caller
 * sets, and the bar stores no record of which tab is selected.
 */
package com.dorlero.mc_android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import app.util2.StringUtils2;

@SuppressLint("Recycle")
public class MerchantChangeViewBar extends RelativeLayout {

    /**
     * Null until initView runs; every setter below assumes it has.
     */
    public TextView leftTab = null;
    public TextView rightTab = null;
    public LinearLayout filterButton = null;

    public MerchantChangeViewBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called from each constructor before any field is used; inflating with attachToRoot true
     * makes the ids findable from this view.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_change_bar, this, true);
        leftTab = (TextView) findViewById(R.id.left_tab);
        rightTab = (TextView) findViewById(R.id.right_tab);
        filterButton = (LinearLayout) findViewById(R.id.filter_button);
    }

    public void setFiFiltBtnOnclickListener(OnClickListener listener) {
        this.filterButton.setOnClickListener(listener);
    }

    public void setLeftBtnOnclickListener(OnClickListener listener) {
        this.leftTab.setOnClickListener(listener);
    }

    /**
     * Changes appearance only; it calls no listener and records no selection.
     */
    public void setLeftSelect(boolean left) {
        if (left) {
            leftTab.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.seg_01_select));
            rightTab.setBackgroundDrawable(null);
            leftTab.setTextColor(getResources().getColor(
                    R.color.bg_blue));
            rightTab.setTextColor(getResources().getColor(
                    R.color.black));
        } else {
            leftTab.setBackgroundDrawable(null);
            rightTab.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.seg_01_select));
            leftTab.setTextColor(getResources().getColor(
                    R.color.black));
            rightTab.setTextColor(getResources().getColor(
                    R.color.bg_blue));
        }
    }

    public void setRightBtnOnclickListener(OnClickListener listener) {
        this.rightTab.setOnClickListener(listener);
    }

    public MerchantChangeViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // Indices 1 and 2 hold the left and right labels; an empty or missing value keeps the
        // layout's text.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ChangeBar);
        String left = mTypedArray.getString(1);
        if (StringUtils2.isNotEmpty(left)) {
            leftTab.setText(left);
        }
        String right = mTypedArray.getString(2);
        if (StringUtils2.isNotEmpty(right)) {
            rightTab.setText(right);
        }
        // Read before recycle; the left tab is selected when the attribute is absent.
        boolean left_select = mTypedArray.getBoolean(0, true);
        mTypedArray.recycle();
        // Applies the same styling as setLeftSelect(left_select).
        if (left_select) {
            leftTab.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.seg_01_select));
            rightTab.setBackgroundDrawable(null);
            leftTab.setTextColor(getResources().getColor(
                    R.color.bg_blue));
            rightTab.setTextColor(getResources().getColor(
                    R.color.black));
        } else {
            leftTab.setBackgroundDrawable(null);
            rightTab.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.seg_01_select));
            leftTab.setTextColor(getResources().getColor(
                    R.color.black));
            rightTab.setTextColor(getResources().getColor(
                    R.color.bg_blue));

        }
    }

}
