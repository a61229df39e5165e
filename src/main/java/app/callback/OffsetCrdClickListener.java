package app.callback;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetActivity;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetEditActivity;

/**
 * Opens the edit screen for one setting, and mode picks which one.
 */
public final class OffsetCrdClickListener implements View.OnClickListener
{
    public final int mode;
    public final OffsetSpecialCrdSetActivity activity;

    public OffsetCrdClickListener(OffsetSpecialCrdSetActivity activity, int mode)
    {
         this.mode = mode;
         this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Modes 0 to 3 pick a named TYPE. Any other value, negative ones included, falls to
        // NOCASHPROMISEAMOUNT.
        switch (this.mode) {
            case 0:

                    Intent intent = new Intent();
                    intent.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    intent.putExtra("TYPE", "DAILYINMAX");
                    // All five launches share request code 1, so a result cannot be told apart by
                    // request code alone. Only the TYPE extra differs.
                    this.activity.startActivityForResult(intent, 1);

                return;
            case 1:

                    Intent intent2 = new Intent();
                    intent2.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    intent2.putExtra("TYPE", "HAVEPURCHASEDISCOUNT");
                    this.activity.startActivityForResult(intent2, 1);

                return;
            case 2:

                    Intent intent3 = new Intent();
                    intent3.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    intent3.putExtra("TYPE", "NONPURCHASEDISCOUNT");
                    this.activity.startActivityForResult(intent3, 1);

                return;
            case 3:

                    Intent intent4 = new Intent();
                    intent4.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    intent4.putExtra("TYPE", "REALIZEPROMISEAMOUNT");
                    this.activity.startActivityForResult(intent4, 1);

                return;
            default:

                    Intent intent5 = new Intent();
                    intent5.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    intent5.putExtra("TYPE", "NOCASHPROMISEAMOUNT");
                    this.activity.startActivityForResult(intent5, 1);

                return;
        }
    }

}
