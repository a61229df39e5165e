/*
 * Login-form variant of the titled input field. It inflates view_edittext_login and configures its
 * EditText from the same Form attributes, adding a decimal input type and an optional clear
 * button. When the clear flag is on, a text watcher, a focus listener and a click dispatcher are
 * wired to that button. In the layout editor preview both constructors return early, leaving
 * editText and inputView null. The remaining methods read or change the inner EditText.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.InputTextWatcher;

import com.dorlero.mc_android.R;

import app.creditor.listener.DispatchClickListener;
import app.util2.StringUtils2;

public class LoginFormEditText extends RelativeLayout {

    /**
     * Null until the attribute constructor inflates the layout; every accessor below dereferences
     * it.
     */
    public EditText editText = null;
    /** The same EditText as editText, under the name the form screens read. */
    public EditText inputView = null;


    public LoginFormEditText(Context context) {
        super(context);
        if (isInEditMode())
            return;

    }

    public LoginFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the editor preview nothing is inflated or configured, so the fields stay null.
        if (isInEditMode())
            return;

        LayoutInflater.from(context).inflate(R.layout.view_edittext_login,
                this, true);

        TextView headTitlesView = (TextView) findViewById(R.id.title_text);
        editText = (EditText) findViewById(R.id.input_edit_text);
        inputView = editText;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Form);
        //获得属性值
        boolean editEnabled = mTypedArray.getBoolean(1,true);
        // Here the flag only controls touch focus; a disabled field is also set to TYPE_NULL at
        // the end.
        editText.setFocusableInTouchMode(editEnabled);

        String mTitles = mTypedArray.getString(6);
        if (StringUtils2.isNotEmpty(mTitles)) {
            headTitlesView.setText(mTitles);
            if (editEnabled) {
                // With a title, the hint is a fixed prefix followed by the title, but only for an
                // enabled field.
                editText.setHint("\u8bf7\u8f93\u5165" + mTitles);
            }
        } else {
            findViewById(R.id.label_color).setVisibility(GONE);
        }
        String type = mTypedArray.getString(3);
        boolean pass_word = mTypedArray.getBoolean(9, false);

        // Codes "1" to "4" select number, phone, email and decimal number input; any other value
        // keeps the layout's type.
        if ("1".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);// 数数字
        } else if ("2".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);// 电话号
        } else if ("3".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if ("4".equals(type)) {
            // 小数点
            editText.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Each setInputType replaces the previous one: password overrides the type code, the flag
        // at index 4 then forces phone input, and disabled wins last with TYPE_NULL.
        if (pass_word) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        String original = mTypedArray.getString(10);
        if (StringUtils2.isNotEmpty(original)) {
            editText.setText(original);
        }
        String placehold = mTypedArray.getString(2);
        if (StringUtils2.isNotEmpty(placehold)) {
            editText.setHint(placehold);
        }

        // The clear button is wired only when the flag at index 0 is true, which is the default;
        // otherwise it keeps the layout's setup.
        boolean hasClear = mTypedArray.getBoolean(0, true);
        if(hasClear){
            View clearBtn = findViewById(R.id.clear_button);
            editText.addTextChangedListener(new InputTextWatcher(3, clearBtn));
            editText.setOnFocusChangeListener(new ClearButtonFocusListener(this, clearBtn));
            clearBtn.setOnClickListener(new DispatchClickListener(14,this));
        }

        boolean canBlank = mTypedArray.getBoolean(4, false);
        if (canBlank) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (!editEnabled) {
            editText.setInputType(InputType.TYPE_NULL);
        }

        // -1 means no limit; any other value installs a LengthFilter, replacing the layout's
        // filters.
        int maxLength = mTypedArray.getInt(7, -1);
        if (maxLength != -1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        mTypedArray.recycle();
    }

    public EditText getEditText() {
        return editText;
    }


    public void getFocus() {
        editText.requestFocus();
    }

    public String getHint() {
        // A null hint comes back as the text "null".
        return String.valueOf(editText.getHint());
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Changes only the focus flags, not the input type, and requests focus whether enabling or
     * disabling.
     */
    public void setEnable(Boolean state) {
        editText.setFocusableInTouchMode(state);
        editText.setFocusable(state);
        editText.requestFocus();
    }

    /**
     * Changes visibility only; listeners wired in the constructor stay attached.
     */
    public void setEnableClearBtn(Boolean state) {
        if (state) {
            findViewById(R.id.clear_button).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.clear_button).setVisibility(GONE);
        }
    }

    /**
     * Both null and the literal text "null" become an empty hint.
     */
    public void setHint(String text) {
        if (text == null || "null".equals(text)) {
            text = "";
        }
        editText.setHint(text);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /**
     * Both null and the literal text "null" become empty text.
     */
    public void setText(String text) {
        if (text == null || "null".equals(text)) {
            text = "";
        }
        editText.setText(text);
    }
}
