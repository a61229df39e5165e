package com.dorlero.mc_android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;

/**
 * The screens' top bar: a back button on the left, a title in the middle and the right actions.
 * The views are built in code, so the bar works in any layout; children declared inside the
 * bar's tag in a layout are added after them. Every part but the title starts hidden, and each
 * setter shows the part it fills; screens that look a part up by its id show it themselves.
 */
public class TitleBarView extends RelativeLayout {
	/** Set by the screens that open a menu from the bar; the back key closes it first. */
	public PopupWindow popupWindow;

	/** Back arrow and back text; a tap finishes the screen unless setBackBtn replaced it. */
	private final LinearLayout backLayout;
	private final ImageView backImage;
	private final Button backButton;
	/** Close icon on the left, for screens that are left by a cross rather than an arrow. */
	private final ImageView closeImage;
	private final TextView titleText;
	/** Right side: a text button, an icon button and the drop-down (pop) button. */
	private final LinearLayout rightLayout;
	private final Button rightButton;
	private final ImageView rightIcon;
	private final Button popButton;
	private final View bottomLine;
	/** True while the right text button is hidden by its screen rather than by the bar. */
	private boolean rightHidden;

	/**
	 * Ids of the extra right-hand buttons some screens look up, show, label and wire themselves.
	 * They start hidden.
	 */
	private static final int[] EXTRA_BUTTON_IDS = {
			R.id.right_button, R.id.button_right, R.id.btn_titlebar_main, R.id.titlebar_right_button,
			R.id.btnBackMain, R.id.information_id, R.id.btn_right_sellout, R.id.button2, R.id.btn_titlebar_right };
	/**
	 * Ids of the buttons screens look up as the anchor of the menu they open from setPop. They
	 * lie, unseen, on the pop button, so the menu opens below it.
	 */
	private static final int[] POP_ANCHOR_IDS = {
			R.id.titleRightButton, R.id.head_right_btn, R.id.btn_right_buyin, R.id.btn_filter_rp_bond_trf_res,
			R.id.titleTab };

	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int barHeight = dp(48);
		setMinimumHeight(barHeight);
		if (getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}

		backLayout = new LinearLayout(context);
		backLayout.setId(R.id.tool_bar_back_layout);
		backLayout.setOrientation(LinearLayout.HORIZONTAL);
		backLayout.setGravity(Gravity.CENTER_VERTICAL);
		backLayout.setPadding(dp(8), 0, dp(8), 0);
		backImage = new ImageView(context);
		backImage.setId(R.id.left_image);
		backImage.setImageResource(R.drawable.abc_ic_ab_back_material);
		backLayout.addView(backImage, new LinearLayout.LayoutParams(dp(24), dp(24)));
		backButton = newTextButton(context, R.id.btn_title_left);
		backLayout.addView(backButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
		backParams.addRule(ALIGN_PARENT_LEFT);
		backParams.addRule(CENTER_VERTICAL);
		backLayout.setVisibility(View.GONE);
		addView(backLayout, backParams);

		// A plain back button for the screens that only make it visible.
		Button leftButton = newTextButton(context, R.id.titlebar_left_button);
		leftButton.setText("返回");
		leftButton.setVisibility(View.GONE);
		if (context instanceof Activity) {
			leftButton.setOnClickListener(new BackClickListener(context, 0));
		}
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(leftButton, leftParams);

		// The close icon shows once a screen gives it a listener.
		closeImage = new ImageView(context) {
			@Override
			public void setOnClickListener(View.OnClickListener listener) {
				super.setOnClickListener(listener);
				setVisibility(listener != null ? View.VISIBLE : View.GONE);
			}
		};
		closeImage.setId(R.id.iv_close);
		closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		closeImage.setScaleType(ImageView.ScaleType.CENTER);
		LayoutParams closeParams = new LayoutParams(barHeight, barHeight);
		closeParams.addRule(ALIGN_PARENT_LEFT);
		closeParams.addRule(CENTER_VERTICAL);
		closeImage.setVisibility(View.GONE);
		addView(closeImage, closeParams);

		titleText = new TextView(context);
		titleText.setId(R.id.author_title_content_text);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setTextColor(Color.BLACK);
		titleText.setSingleLine(true);
		titleText.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleText, titleParams);

		rightLayout = new LinearLayout(context);
		rightLayout.setId(R.id.ll_rightbtn);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		rightLayout.setPadding(dp(8), 0, dp(8), 0);
		rightButton = textButton(new Button(context) {
			@Override
			public void setVisibility(int visibility) {
				super.setVisibility(visibility);
				rightHidden = visibility != View.VISIBLE;
			}
		}, View.NO_ID);
		rightButton.setVisibility(View.GONE);
		rightHidden = false;
		rightLayout.addView(rightButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		rightIcon = new ImageView(context);
		rightIcon.setId(R.id.rightIcon);
		rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rightIcon.setVisibility(View.GONE);
		rightLayout.addView(rightIcon, new LinearLayout.LayoutParams(dp(40), dp(40)));
		LinearLayout actionLayout = new LinearLayout(context);
		actionLayout.setId(R.id.actionApplyBtn_layout);
		actionLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout.addView(actionLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		for (int id : EXTRA_BUTTON_IDS) {
			Button extra = newTextButton(context, id);
			extra.setVisibility(View.GONE);
			rightLayout.addView(extra, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		FrameLayout popFrame = new FrameLayout(context);
		for (int id : POP_ANCHOR_IDS) {
			Button anchor = newTextButton(context, id);
			anchor.setPadding(0, 0, 0, 0);
			anchor.setVisibility(View.INVISIBLE);
			popFrame.addView(anchor, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		popButton = newTextButton(context, R.id.btn_pop);
		popButton.setText("\u25bc");
		popButton.setVisibility(View.GONE);
		popFrame.addView(popButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		rightLayout.addView(popFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);
		addView(rightLayout, rightParams);

		bottomLine = new View(context);
		bottomLine.setId(R.id.bottom_line);
		bottomLine.setBackgroundColor(Color.LTGRAY);
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(bottomLine, lineParams);
	}

	private Button newTextButton(Context context, int id) {
		return textButton(new Button(context), id);
	}

	private Button textButton(Button button, int id) {
		button.setId(id);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(Color.BLACK);
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		button.setMinHeight(0);
		button.setMinimumHeight(0);
		button.setPadding(dp(4), 0, dp(4), 0);
		button.setAllCaps(false);
		return button;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * A wrap_content bar is one bar high: the bottom line aligned to the parent's bottom would
	 * otherwise stretch it over all the height its parent offers.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// ---- title ----

	public void setTitle(String title) {
		// A bar kept hidden in a shared layout shows once its screen titles it.
		setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}

	/** The int overload takes a string resource id. */
	public void setTitle(int titleRes) {
		setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(titleRes);
	}

	public void setMainTitle(String title) {
		setTitle(title);
	}

	/** Puts a drawable resource behind the whole bar. */
	public void setTitleBgImg(int drawableRes) {
		setBackgroundResource(drawableRes);
	}

	// ---- back button ----

	/** Shows the back button with the given text; a tap finishes the activity. */
	public void setBackButton(Activity activity, String text) {
		setLeftButton(text, new BackClickListener(activity, 0));
	}

	public void setBackButton(String text, Activity activity) {
		setBackButton(activity, text);
	}

	public void showBackButton(Activity activity, String text) {
		setBackButton(activity, text);
	}

	/** Same as setBackButton(Activity, String). */
	public void c(Activity activity, String text) {
		setBackButton(activity, text);
	}

	public void setLeftButton(String text, Activity activity) {
		setBackButton(activity, text);
	}

	/** Shows the back button with the given text and tap listener. */
	public void setLeftButton(String text, View.OnClickListener listener) {
		setLeftBtnText(text);
		setBackBtn(listener);
	}

	/** Shows the back button with the given drawable resource as its arrow and the tap listener. */
	public void setLeftButton(int drawableRes, View.OnClickListener listener) {
		backImage.setImageResource(drawableRes);
		setBackBtn(listener);
	}

	/** Shows the back button and gives it a listener of its own in place of finishing. */
	public void setBackBtn(View.OnClickListener listener) {
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
	}

	public void setLeftBtnText(String text) {
		backLayout.setVisibility(View.VISIBLE);
		backButton.setText(text);
		if (!backButton.hasOnClickListeners() && getContext() instanceof Activity) {
			setBackBtn(new BackClickListener(getContext(), 0));
		}
	}

	// ---- right button ----

	public Button getRightBtn1() {
		return rightButton;
	}

	/** Shows the right text button with the given text; the caller sets its listener. */
	public void setRightBtn1(String text) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void changeRightBtn1Text(String text) {
		rightButton.setText(text);
	}

	public void hideRightBtn1() {
		rightButton.setVisibility(View.GONE);
	}

	public void setRightButtonText(String text) {
		setRightBtn1(text);
	}

	public void setRightText(String text) {
		setRightBtn1(text);
	}

	public void setRightTitle(String text) {
		setRightBtn1(text);
	}

	/** Shows the right text button with the given text and tap listener. */
	public void setRightButton(String text, View.OnClickListener listener) {
		setRightBtn1(text);
		rightButton.setOnClickListener(listener);
	}

	/** Shows the right text button; a tap finishes the activity (a "done" button). */
	public void setRightButton(String text, Activity activity) {
		setRightButton(text, new BackClickListener(activity, 1));
	}

	/** Shows the right icon button with the given drawable resource and tap listener. */
	public void setRightButton(int drawableRes, View.OnClickListener listener) {
		setRightIcon(drawableRes, listener);
	}

	public void setRightIcon(int drawableRes, View.OnClickListener listener) {
		rightIcon.setImageResource(drawableRes);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setOnClickListener(listener);
	}

	/**
	 * Labels the right text button and shows it, unless its screen hid it before: such a screen
	 * shows it itself (the white list's finish button, once a row is picked).
	 */
	public void setRightAction(String text, View.OnClickListener listener) {
		boolean hidden = rightHidden;
		setRightButton(text, listener);
		if (hidden) {
			rightButton.setVisibility(View.GONE);
		}
	}

	public void setActionButton(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	public void addRightText(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	public void showRightButton(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	/** Same as setRightButton(String, View.OnClickListener). */
	public void d(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	/** Shows the drop-down button; the listener opens the screen's own menu. */
	public void setPop(View.OnClickListener listener) {
		popButton.setVisibility(View.VISIBLE);
		popButton.setOnClickListener(listener);
	}

	/** Hides the right-hand actions and closes the menu, leaving the back button and title. */
	public void reset() {
		rightButton.setVisibility(View.GONE);
		rightHidden = false;
		rightButton.setOnClickListener(null);
		rightIcon.setVisibility(View.GONE);
		rightIcon.setOnClickListener(null);
		popButton.setVisibility(View.GONE);
		popButton.setOnClickListener(null);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
