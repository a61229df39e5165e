/*
 * Click listener that dismisses its dialog depending on the action code.
 */
package ui.dialog;

import android.os.Build;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

	public final int action;
    public final ActivityClickListener dialog;

    public DismissClickListener(ActivityClickListener dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			// default sits before case 0 and falls through into it below SDK 23, so every action
			// dismisses there. From API 23 only action 0 dismisses.
			default:
                if (Build.VERSION.SDK_INT >= 23) {
                    break;
                }

            case 0:
                dialog.dismiss();
                break;
                
        }
        
    }
}
