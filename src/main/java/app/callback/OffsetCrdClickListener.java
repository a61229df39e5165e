/*
 * Opens the edit screen for one setting of the offset special card settings screen, with the mode
 * given at construction choosing which one. Each case builds the same explicit Intent to
 * OffsetSpecialCrdSetEditActivity and differs only in the TYPE extra it puts. The edit screen is
 * started for a result, so the settings screen hears back through its own onActivityResult.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetActivity;
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetEditActivity;

public final class OffsetCrdClickListener implements View.OnClickListener
{
    /**
     * 0 to 3 pick DAILYINMAX, HAVEPURCHASEDISCOUNT, NONPURCHASEDISCOUNT and REALIZEPROMISEAMOUNT
     * in turn; any other value, negatives included, picks NOCASHPROMISEAMOUNT.
     */
    public final int mode;
    public final OffsetSpecialCrdSetActivity activity;

    public OffsetCrdClickListener(OffsetSpecialCrdSetActivity activity, int mode)
    {
         this.mode = mode;
         this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0:

                    Intent intent = new Intent();
                    intent.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    intent.putExtra("TYPE", "DAILYINMAX");
                    // All five cases use request code 1, so the result handler receives the same
                    // request code whichever setting was edited.
                    this.activity.startActivityForResult(intent, 1);

                return;
            case 1:

                    Intent purchaseDiscountIntent = new Intent();
                    purchaseDiscountIntent.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    purchaseDiscountIntent.putExtra("TYPE", "HAVEPURCHASEDISCOUNT");
                    this.activity.startActivityForResult(purchaseDiscountIntent, 1);

                return;
            case 2:

                    Intent nonPurchaseDiscountIntent = new Intent();
                    nonPurchaseDiscountIntent.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    nonPurchaseDiscountIntent.putExtra("TYPE", "NONPURCHASEDISCOUNT");
                    this.activity.startActivityForResult(nonPurchaseDiscountIntent, 1);

                return;
            case 3:

                    Intent realizePromiseIntent = new Intent();
                    realizePromiseIntent.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    realizePromiseIntent.putExtra("TYPE", "REALIZEPROMISEAMOUNT");
                    this.activity.startActivityForResult(realizePromiseIntent, 1);

                return;
            // Any mode outside 0 to 3 lands here, so this case also serves as the fourth setting's
            // entry.
            default:

                    Intent noCashPromiseIntent = new Intent();
                    noCashPromiseIntent.setClass(this.activity, OffsetSpecialCrdSetEditActivity.class);
                    noCashPromiseIntent.putExtra("TYPE", "NOCASHPROMISEAMOUNT");
                    this.activity.startActivityForResult(noCashPromiseIntent, 1);

                return;
        }
    }

}
