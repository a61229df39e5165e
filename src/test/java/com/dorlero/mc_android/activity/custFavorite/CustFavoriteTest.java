package com.dorlero.mc_android.activity.custFavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.customerRecommend.RecommendMainActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customer favourites from the mine tab with their detail; recommending the app by SMS. */
@RunWith(RobolectricTestRunner.class)
public class CustFavoriteTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void favouritesOpenTheirDetailAndTheRecommendationGoesOutBySms() throws Exception {
        HomeActivity home = Mine.home();
        MyCustFavoriteActivity favourites = Mine.open(home, R.id.sys_menu_btn_16, MyCustFavoriteActivity.class);
        assertTrue(Mine.texts(favourites), Mine.texts(favourites).contains("示范物流有限公司"));
        favourites.listView.performItemClick(null, 1, 1);
        MyCustFavoriteDetailActivity detail = Mine.next(favourites, MyCustFavoriteDetailActivity.class);
        String shown = Mine.texts(detail);
        assertTrue(shown, shown.contains("800002") && shown.contains("示范物流有限公司"));

        RecommendMainActivity recommend = Robolectric.buildActivity(RecommendMainActivity.class).setup().get();
        Mine.idle(1500);
        assertTrue(Mine.texts(recommend).contains("推荐你也来试试"));
        recommend.findViewById(R.id.submitButton).performClick();
        Intent sms = shadowOf(recommend).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("推荐你也来试试"));
    }
}
