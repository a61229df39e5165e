/*
 * A Robolectric test covers the address picker opened from the neighbourhood add form. It opens
 * the region popup and taps the province, city and county rows in turn through tap(), then types a
 * street. It checks that the confirmed address and county code land in NeighborhoodAddActivity's
 * static fields. The title bar's confirm button is disabled before a region is picked and enabled
 * once the region and street are set.
 */
package com.dorlero.mc_android.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.merchant.NeighborhoodAddActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking an address: province, city and county from the stand-in's regions, then the street. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends com.dorlero.mc_android.StandInTest {

    /** Lays the popup's list out as the screen would, and taps the row with the text. */
    private static void tap(AddressSelectActivity select, String text) throws InterruptedException {
        RecyclerView list = select.recyclerView;
        // Exact measure and layout make the RecyclerView bind its visible rows as children; left
        // unmeasured, getChildCount would be 0 and no row would match.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // Only rows that fit within the 1600-pixel height become children, so a row below them is
        // not found and the AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item);
            if (text.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                // The idle lets the list reload with the next level of regions before the
                // following tap.
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void provinceCityAndCountyArePickedInTurnAndTheAddressGoesBack() throws Exception {
        StartTest.logIn();
        NeighborhoodAddActivity neighborhood = Robolectric.buildActivity(NeighborhoodAddActivity.class).setup().get();
        neighborhood.findViewById(R.id.addressText).performClick();
        AddressSelectActivity select = Mine.next(neighborhood, AddressSelectActivity.class);
        select.findViewById(R.id.AddressSelect_LinearLayout_Location).performClick();
        // Confirming is blocked while no region has been chosen.
        assertFalse(select.titleBar.getRightBtn1().isEnabled());

        tap(select, "北京市");
        tap(select, "市辖区");
        tap(select, "西城区");
        // The region text joins the three names with spaces, while the address sent back joins
        // them with no separators.
        assertEquals("北京市 市辖区 西城区", select.regionTextView.getText().toString());
        EditText street = select.findViewById(R.id.AddressSelect_EditText_Address);
        Mine.layout(select);
        // The street is typed between gaining and losing focus, as a user would type it, after
        // which the confirm button is enabled.
        street.requestFocus();
        street.setText("示范路8号");
        street.clearFocus();
        assertTrue(select.titleBar.getRightBtn1().isEnabled());
        select.titleBar.getRightBtn1().performClick();

        assertTrue(select.isFinishing());
        assertEquals("北京市市辖区西城区示范路8号", NeighborhoodAddActivity.addressText.getText().toString());
        // Besides the display text, the picked county's code is stored under "COUNTY" in
        // neighborhoodInfo.
        assertEquals("110102", NeighborhoodAddActivity.neighborhoodInfo.get("COUNTY"));
    }
}
