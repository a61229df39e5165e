/*
 * A list row that implements Checkable by delegating to its CheckBox, so a choice-mode list can
 * check and read it; the box's own state is the only checked state kept. The row inflates its name
 * text, box and divider itself, and setName fills the text.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;

public class ChoiceListItemView extends LinearLayout implements Checkable {
    public final TextView nameView;
    public final CheckBox checkBox;
    public final View divider;

    public ChoiceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.calculator_choice_item, this, true);
        nameView = view.findViewById(R.id.calculator_item_text);
        checkBox = view.findViewById(R.id.calculator_item_check);
        divider = view.findViewById(R.id.calculator_divider);
    }

    @Override
    public final boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Besides the checked flag, the box's background switches between the checked drawable and
        // transparent, so the mark only shows on selected rows.
        this.checkBox.setChecked(isChecked);
        if (isChecked){
            this.checkBox.setBackgroundResource(R.drawable.checked);
        } else {
            this.checkBox.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setName(String name) {
        this.nameView.setText(name);
    }

    @Override
    public final void toggle() {
        this.checkBox.toggle();
    }
}
