package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap does not change the state
 * by itself: it tells the listener the state the user asks for (onSwitchOn while it is closed,
 * onSwitchOff while it is open), and the listener sets the new state once it agrees, with
 * setOpened, setSwitchState or updateState. Without a listener a tap just flips the switch.
 */
public class SwitchBtt extends View {
	/** updateState value for the closed switch. */
	public static final int STATE_SWITCH_OFF = 1;
	/** updateState value for the open switch. */
	public static final int STATE_SWITCH_ON = 4;

	private static final int COLOR_ON = Color.rgb(0x4c, 0xd9, 0x64);
	private static final int COLOR_OFF = Color.rgb(0xe5, 0xe5, 0xe5);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean opened;
	private SwitchListener listener;

	public SwitchBtt(Context context) {
		this(context, null);
	}

	public SwitchBtt(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnStateChangedListener(SwitchListener listener) {
		this.listener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	/** Sets the state without calling the listener. */
	public void setOpened(boolean opened) {
		this.opened = opened;
		invalidate();
	}

	public void setSwitchState(boolean opened) {
		setOpened(opened);
	}

	/** Sets view to STATE_SWITCH_ON or STATE_SWITCH_OFF. */
	public static void updateState(SwitchBtt view, int state) {
		view.setOpened(state == STATE_SWITCH_ON);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (listener == null) {
			setOpened(!opened);
			return true;
		}
		try {
			if (!opened) {
				listener.onSwitchOn(this);
			} else {
				listener.onSwitchOff(this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (52 * density), widthMeasureSpec);
		int height = resolveSize((int) (32 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float radius = height / 2f;
		rect.set(left, top, left + width, top + height);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(opened ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(rect, radius, radius, paint);
		float inset = height * 0.06f;
		float thumbRadius = radius - inset;
		float cx = opened ? left + width - radius : left + radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + radius, thumbRadius, paint);
	}
}
