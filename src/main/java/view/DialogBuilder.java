package view;

import android.view.View;
import android.widget.TextView;

/**
 * What a hand-built dialog shows and calls, filled in by the screen before the dialog is made:
 * texts, button listeners and, once the layout is inflated, its input fields. The listeners get
 * the builder back, so they read the typed text from it. A list row keeps its views here too.
 */
public class DialogBuilder {
	/** Which dialog this describes; the screens number them. */
	public final int kind;

	public Object title;
	public Object message;

	/** Text and listener of the confirm button; no text hides the button. */
	public Object positiveText;
	public Object positiveListener;
	/** Text and listener of the cancel button; no text hides the button. */
	public Object negativeText;
	public Object negativeListener;
	/** The one-button form of the confirm button. */
	public Object positiveButtonText;
	public Object positiveButtonListener;

	/** Text input of the dialog. */
	public View inputField;
	/** Password input of the dialog. */
	public View passwordField;

	/** Views of a message row: text, time, and the action bar with its two buttons. */
	public TextView contentText;
	public TextView timeText;
	public View actionView;
	public TextView firstButton;
	public TextView secondButton;

	public DialogBuilder(int kind) {
		this.kind = kind;
	}
}
