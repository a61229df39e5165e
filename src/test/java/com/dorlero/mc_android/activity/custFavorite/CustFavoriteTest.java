/*
 * Walks the favourites screens, the recommendation and the customer data screen with the Mine
 * helpers. Mine.open taps a mine-tab menu row and opens the screen that tap starts. Mine.next
 * opens the screen a given activity started, and Mine.texts gathers a screen's text for the
 * assertions. The add test then checks the backend's commonCustomers rows under the backend's
 * lock.
 */
package com.dorlero.mc_android.activity.custFavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.customerData.CustomerDataViewActivity;
import com.dorlero.mc_android.activity.customerRecommend.RecommendMainActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorlero.mc_android.view.TitleBarView;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customer favourites from the mine tab with their detail, a friend added to them; recommending the app by SMS; customer data. */
@RunWith(RobolectricTestRunner.class)
public class CustFavoriteTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void favouritesOpenTheirDetailAndTheRecommendationGoesOutBySms() throws Exception {
        HomeActivity home = Mine.home();
        MyCustFavoriteActivity favourites = Mine.open(home, R.id.sys_menu_btn_16, MyCustFavoriteActivity.class);
        assertTrue(Mine.texts(favourites), Mine.texts(favourites).contains("示范物流有限公司"));
        // Position 1 is tapped; its detail must show customer number 80000003 with the same name
        // the list showed.
        favourites.listView.performItemClick(null, 1, 1);
        MyCustFavoriteDetailActivity detail = Mine.next(favourites, MyCustFavoriteDetailActivity.class);
        String shown = Mine.texts(detail);
        assertTrue(shown, shown.contains("80000003") && shown.contains("示范物流有限公司"));

        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_message);
        // Lets the message tab settle before its fragment's first child is tapped. That tap opens
        // the friends screen, which is laid out before its message entry is tapped.
        idle(500);
        ((ViewGroup) home.messageFragment.getView()).getChildAt(0).performClick();
        FenvaVoActivity friends = Mine.next(home, FenvaVoActivity.class);
        Mine.layout(friends);
        friends.findViewById(R.id.fenvaVo_message).performClick();
        RecommendMainActivity recommend = Mine.next(friends, RecommendMainActivity.class);
        assertTrue(Mine.texts(recommend).contains("推荐你也来试试"));
        recommend.findViewById(R.id.submitButton).performClick();
        // The recommendation leaves as an ACTION_SENDTO intent whose sms_body carries the same
        // sentence the screen shows.
        Intent sms = shadowOf(recommend).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("推荐你也来试试"));
    }

    /**
     * Built directly after logging in, the screen must show the customer's centre, number, name,
     * state, date and contact phone.
     */
    @Test
    public void customerDataShowsTheLoggedInCustomer() throws Exception {
        StartTest.logIn();
        CustomerDataViewActivity data = Robolectric.buildActivity(CustomerDataViewActivity.class).setup().get();
        idle(1500);
        String shown = Mine.texts(data);
        assertTrue(shown, shown.contains("示范交易中心") && shown.contains("80000001") && shown.contains("示范商贸有限公司"));
        assertTrue(shown, shown.contains("正常") && shown.contains("2023-06-01") && shown.contains("张经理") && shown.contains("13800000000"));
    }

    @Test
    public void aFriendIsAddedAsAFavouriteCustomer() throws Exception {
        StartTest.logIn();
        MyCustFavoriteAddActivity add = Robolectric.buildActivity(MyCustFavoriteAddActivity.class).setup().get();
        idle(1500);
        assertTrue(Mine.texts(add), Mine.texts(add).contains("示范物资有限公司"));
        ((TitleBarView) add.findViewById(R.id.titleBarView)).getRightBtn1().performClick();
        idle(300);
        // With no row ticked, the title bar's right button only brings up the choose-a-friend
        // prompt.
        assertTrue(StartTest.dialogText().contains("请选择需要添加的好友！"));

        add.listView.performItemClick(null, 1, 1);
        ((TitleBarView) add.findViewById(R.id.titleBarView)).getRightBtn1().performClick();
        idle(1500);
        // Success returns to the favourites list; commonCustomers then holds a third row, at index
        // 2, with the chosen friend's number and name.
        Mine.next(add, MyCustFavoriteActivity.class);
        synchronized (backend) {
            List<JSONObject> customers = backend.collections().get("commonCustomers");
            assertEquals(3, customers.size());
            assertEquals("80000002", customers.get(2).getString("CUSTNO"));
            assertEquals("示范物资有限公司", customers.get(2).getString("CUSTNAME"));
        }
    }
}
