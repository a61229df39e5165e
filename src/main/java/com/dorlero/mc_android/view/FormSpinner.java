/*
 * Wraps a Spinner whose data is a table of rows, each holding a value at index 0 and display text
 * at index 1. setDataArray feeds the texts to an ArrayAdapter and selects the first row; the
 * getters and setSelectValue map the spinner's position back to that table.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.dorlero.mc_android.R;

import java.util.ArrayList;
import java.util.List;

public class FormSpinner extends RelativeLayout {
    /**
     * Assigned only by the attribute constructor; after the plain constructor it stays null and
     * every spinner call here throws NullPointerException.
     */
    public Spinner spinner = null;
    public String[][] dataArray = null;

    public FormSpinner(Context context) {
        super(context);
    }

    public String getSelectedText() {
        if (this.dataArray != null && this.dataArray.length > 0) {
            // Row index equals adapter position only while every row has at least two entries,
            // since shorter or null rows are left out of the adapter. E.g.
            // [["01","Cash"],["02","Card"]] with Card selected returns "Card" here and "02" from
            // getSelectedValue.
            return this.dataArray[this.spinner.getSelectedItemPosition()][1];
        }
        return "";
    }

    public String getSelectedValue() {
        if (this.dataArray != null && this.dataArray.length > 0) {
            return this.dataArray[this.spinner.getSelectedItemPosition()][0];
        }
        return "";
    }

    public void setDataArray(String[][] dataArray) {
        this.dataArray = dataArray;
        Context context = this.getContext();
        List<String> list = new ArrayList<String>();
        if (dataArray != null && dataArray.length != 0) {
            for (String[] element : dataArray) {
                if (element != null && element.length > 1) {
                    list.add(element[1]);
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.form_spinner_item, list);
        ((ArrayAdapter<?>)adapter).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(adapter);
        this.spinner.setSelection(0, true);
        ((ArrayAdapter<?>)adapter).notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.spinner.setOnItemClickListener(listener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.spinner.setOnItemSelectedListener(listener);
    }

    public void setSelectValue(String value) {
        if (this.dataArray != null && this.dataArray.length > 0) {
            for (int i = 0; i < this.dataArray.length; ++i) {
                // value must not be null; the first row whose value matches is selected, and with
                // no match the selection is left unchanged.
                if (!value.equals(this.dataArray[i][0]))
                    continue;
                this.spinner.setSelection(i, true);
                break;
            }
        }
    }

    public void setTitle(String title) {
        this.spinner.setPrompt(title);
    }

    public FormSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.form_spinner, this, true);
        spinner = this.findViewById(R.id.form_spinner);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Form);
        // Index 1 of the Form styleable sets whether the spinner is enabled, true when absent.
        this.spinner.setEnabled(typedArray.getBoolean(1, true));
        typedArray.recycle();
    }
}
