package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The search input of the search dialogs: a text field and an action button ("取消" by default).
 * Every change of the text is passed to the OnSearchListener, so the list filters as the user
 * types; the search buttons can turn the action button into a confirm button instead.
 */
public class SearchBarView extends LinearLayout {
	/** setSearchBarState: the bar is in use, with focus and keyboard. */
	public static final int STATE_SEARCHING = 0;
	/** setSearchBarState: the bar is closed and the keyboard hidden. */
	public static final int STATE_CLOSED = 1;

	/** Told of every change of the search text. */
	public interface OnSearchListener {
		void onSearch(String searchText);
	}

	public EditText searchEditText;
	public Button actionButton;
	/** Passes each text change to the search listener; removed when the text is confirmed instead. */
	public TextWatcher searchTextWatcher;
	public OnSearchListener onSearchListener;
	/** The window the bar lives in (the search dialog's), for the keyboard. */
	public Window window;

	public SearchBarView(Context context) {
		super(context);
		initView(context);
	}

	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = dp(8);
		setPadding(padding, padding, padding, padding);

		searchEditText = new EditText(context);
		searchEditText.setSingleLine(true);
		searchEditText.setHint("搜索");
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		searchEditText.setPadding(padding, dp(4), padding, dp(4));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(4));
		searchEditText.setBackgroundDrawable(background);
		addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		actionButton = new Button(context);
		actionButton.setText("取消");
		actionButton.setBackgroundColor(Color.TRANSPARENT);
		actionButton.setMinWidth(0);
		actionButton.setMinimumWidth(0);
		addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		searchTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (onSearchListener != null) {
					onSearchListener.onSearch(s.toString().trim());
				}
			}
		};
		searchEditText.addTextChangedListener(searchTextWatcher);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setOnSearchListener(OnSearchListener listener) {
		this.onSearchListener = listener;
		if (window != null) {
			setSearchBarState(STATE_SEARCHING);
		}
	}

	/** Sets the window whose keyboard the bar opens and closes. */
	public void setTYY(Window window) {
		this.window = window;
	}

	public void setSearchCancelButtonClickListener(View.OnClickListener listener) {
		actionButton.setOnClickListener(listener);
	}

	/** The typed text, trimmed. */
	public String getMSearchEditTextValue() {
		return searchEditText.getText().toString().trim();
	}

	/** STATE_SEARCHING focuses the field and opens the keyboard; STATE_CLOSED hides it. */
	public void setSearchBarState(int state) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (state == STATE_SEARCHING) {
			searchEditText.requestFocus();
			if (window != null) {
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			}
			if (imm != null) {
				imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		} else {
			searchEditText.clearFocus();
			if (imm != null) {
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			}
		}
	}
}
