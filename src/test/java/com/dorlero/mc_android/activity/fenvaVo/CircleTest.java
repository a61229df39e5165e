/*
 * Walks from the message tab to the circle of friends and then into one friend's creditor rights
 * and a single right's detail, building each screen from the last started intent. It checks the
 * count of rights the friend offers, the friend's customer number, and the JSON that the detail
 * screen receives in its "data" extra.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The circle of friends: friends with the creditor rights they offer, the list and a right's detail. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends com.dorlero.mc_android.StandInTest {
    @Test
    public void aFriendsCreditorRightsAndTheirDetail() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.bottom_nav))
                .setSelectedItemId(R.id.nav_message);
        // The message fragment's view must exist before its children are clicked, so the main
        // looper runs for half a second first.
        idle(500);
        ((ViewGroup) home.messageFragment.getView()).getChildAt(1).performClick();
        Intent circleIntent = shadowOf(home).getNextStartedActivity();
        CircleOfFriendsListActivity circle = Robolectric.buildActivity(CircleOfFriendsListActivity.class, circleIntent).setup().get();
        waitForRows(circle, 1);
        // String.valueOf makes the check hold whether the count comes back as a number or as text.
        assertEquals("2", String.valueOf(circle.dataList.get(0).get("SELLORDERNUM")));

        // Position 1 is the first data row, as in pickGroup, where list positions run one past the
        // data index.
        circle.onItemClick(circle.listView, null, 1, 0);
        FenvaVoCreditorListActivity rights = Robolectric.buildActivity(FenvaVoCreditorListActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        // Rights load in the background; the loop waits at most 5 s for the two seeded ones.
        for (int t = 0; t < 50 && rights.creditorList.size() < 2; t++) idle(100);
        assertEquals(2, rights.creditorList.size());
        assertEquals("80000002", ((TextView) rights.findViewById(R.id.custNo)).getText().toString());

        // Index 1 opens the second right, whose code "C2024000102" must come back in the detail
        // intent.
        rights.openCreditorDetail(1);
        Intent detail = shadowOf(rights).getNextStartedActivity();
        assertEquals(FenvaVoCreditorDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(FenvaVoCreditorDetailActivity.class, detail).setup();
        // The detail screen gets the whole right as a JSON string in the "data" extra rather than
        // as separate extras.
        assertEquals("C2024000102", new org.json.JSONObject(detail.getStringExtra("data")).getString("CRDCODE"));
    }
}
