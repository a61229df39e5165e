/*
 * Click handler that leaves the current screen, with mode choosing how. Modes 0, 1 and 2 all
 * finish the activity with the in_from_left and out_to_right animations; any other mode starts
 * HomeActivity and then finishes. The context must be an Activity, because every path casts it to
 * one.
 */
package com.dorlero.mc_android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;

public final class BackClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;

    public BackClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /** Mode 0: finish with the left-in, right-out transition. */
    public BackClickListener(Context context) {
        this(context, 0);
    }

    @Override
    public final void onClick(View view) {
        // overridePendingTransition is called right after finish, so the given animations replace
        // the default exit transition.
        if (this.mode == 0) {
            ((Activity) this.context).finish();
            ((Activity) this.context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (this.mode == 1) {
            ((Activity) this.context).finish();
            ((Activity) this.context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (this.mode == 2) {
            ((Activity) this.context).finish();
            ((Activity) this.context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            // Any other mode, such as 3 or -1, opens HomeActivity first and then finishes, with no
            // custom transition.
            Intent intent = new Intent();
            intent.setClass(this.context, HomeActivity.class);
            this.context.startActivity(intent);
            ((Activity) this.context).finish();
        }
    }
}
