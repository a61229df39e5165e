/*
 * Wraps a titled EditText, inflated from a fixed-size layout, and configures it from the Form
 * styleable attributes set in XML. The attribute constructor reads them in a set order: title
 * color, enabled flag, title and derived hint, input type, initial text, placeholder, then length
 * limit. Later input-type and hint settings overwrite earlier ones. The other methods delegate to
 * the inner EditText, so they need an instance built with attributes, because only that
 * constructor inflates the layout and assigns editText.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;

import app.util2.StringUtils2;

public class InputEditText extends RelativeLayout {

    /**
     * Assigned only by the attribute constructor; getEditText returns this same reference.
     */
    public EditText editText = null;

    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_edittext_fixed_size,
                this, true);

        TextView headTitlesView = (TextView) findViewById(R.id.title_text);
        editText = (EditText) findViewById(R.id.input_edit_text);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Form);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse as a
        // color, so a bad value at index 5 makes construction fail.
        String mTitlesColor = mTypedArray.getString(5);
        if (mTitlesColor != null) {
            headTitlesView.setTextColor(Color.parseColor(mTitlesColor));
        }
        // Defaults to enabled when the attribute is absent; this flag also decides whether the
        // title-based hint is set and, at the end, whether the field becomes TYPE_NULL.
        boolean mEditEnabled = mTypedArray.getBoolean(1, true);
        editText.setEnabled(mEditEnabled);
        boolean mIsMandatory = mTypedArray.getBoolean(8, false);
        String mTitles = mTypedArray.getString(6);
        // With a title, the hint is a fixed prefix followed by the title; without one, the
        // label_color view is hidden instead.
        if (StringUtils2.isNotEmpty(mTitles)) {
            headTitlesView.setText(mTitles);
            if (mEditEnabled) {
                editText.setHint("\u8bf7\u8f93\u5165" + mTitles);
            }
        } else {
            findViewById(R.id.label_color).setVisibility(GONE);
        }
        // The type code is read as a string and matched against "1", "2" and "3"; any other or
        // absent value leaves the layout's input type in place.
        String type = mTypedArray.getString(3);
        boolean pass_word = mTypedArray.getBoolean(9,
                false);

        if ("1".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER); // 数数字
        } else if ("2".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE); // 电话号
        } else if ("3".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        // Each setInputType replaces the previous one rather than combining with it: password
        // overrides the type code, the flag at index 4 then forces phone input, and a disabled
        // field ends as TYPE_NULL regardless.
        if (pass_word) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        String original = mTypedArray.getString(10);
        if (StringUtils2.isNotEmpty(original)) {
            editText.setText(original);
        }
        // A placeholder at index 2 replaces the title-derived hint set above.
        String placehold = mTypedArray.getString(2);
        if (StringUtils2.isNotEmpty(placehold)) {
            editText.setHint(placehold);
        }
        boolean canBlank = mTypedArray.getBoolean(4,
                false);
        if (canBlank) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if (!mEditEnabled) {
            editText.setInputType(InputType.TYPE_NULL);
        }

        // -1 means no limit; any other value, e.g. 11, installs a LengthFilter capping input at 11
        // characters and replaces any filters the layout defined.
        int maxLength = mTypedArray.getInt(7, -1);
        if (maxLength != -1){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});}
        // Recycled only after every read, since a TypedArray must not be used once recycled.
        mTypedArray.recycle();
    }

    public EditText getEditText() {
        return editText;
    }

    public void getFocus() {
        editText.requestFocus();
    }

    public String getHint() {
        // String.valueOf turns a null hint into the text "null" rather than returning null.
        return String.valueOf(editText.getHint());
    }

    public int getLength() {
        return editText.length();
    }


    public int getSelectionEnd() {
        return editText.getSelectionEnd();
    }

    public int getSelectionStart() {
        return editText.getSelectionStart();
    }

    public String getText() {
        // Returns a String snapshot; getTextEditable gives the live buffer instead.
        return editText.getText().toString();
    }

    public Editable getTextEditable() {
        return editText.getText();
    }

    /**
     * Only the inner EditText changes; super is not called, so the layout's own enabled state
     * stays as it was.
     */
    @Override
    public void setEnabled(boolean state) {
        editText.setEnabled(state);
    }

    public void setKeyListener(NumberKeyListener numberKeyListener) {
        editText.setKeyListener(numberKeyListener);
    }

    /**
     * The listener goes on the inner EditText, not on this layout.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * Both null and the literal text "null" become empty, so a null that was turned into a string
     * is not shown as a word.
     */
    public void setText(String text) {
        if (text == null || "null".equals(text)) {
            text = "";
        }
        editText.setText(text);
    }
}
