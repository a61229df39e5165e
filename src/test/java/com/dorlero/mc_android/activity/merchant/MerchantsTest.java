package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.BackendStandIn;

/** Merchants: browse and search, a merchant and its description, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(9527);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, StartTest.logIn()).setup().get();
        idle(1000);
        return home;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchOpensAMerchantItsDescriptionAndFollowsIt() throws Exception {
        HomeActivity home = home();
        home.merchantFragment.rootView.findViewById(R.id.iv_card).performClick();
        MerchantListActivity list = open(MerchantListActivity.class, shadowOf(home).getNextStartedActivity());
        ((SearchView) list.findViewById(R.id.home_searchView)).setQuery("示范", true);
        idle(1500);
        RecyclerView rv = list.findViewById(R.id.id_recycleview);
        assertEquals(2, rv.getAdapter().getItemCount());
        ((SearchView) list.findViewById(R.id.home_searchView)).setQuery("餐厅", true);
        idle(1500);
        assertEquals(1, rv.getAdapter().getItemCount());

        list.merchantAdapter.itemClickListener.onItemClick(0);
        MerchantInfoActivity info = open(MerchantInfoActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("示范餐厅", text(info, R.id.merchant_title));
        assertEquals("+ 关注", text(info, R.id.mMerhantButton));
        info.findViewById(R.id.mMerhantButton).performClick();
        idle(1500);
        assertEquals("已关注", text(info, R.id.mMerhantButton));
        synchronized (backend) {
            List<JSONObject> favorites = backend.collections().get("favorites");
            assertEquals(1, favorites.size());
            assertEquals("2002", favorites.get(0).getString("CUSTPRODUCTID"));
        }

        info.findViewById(R.id.store_hours).performClick();
        MerchantShowDescActivity desc = open(MerchantShowDescActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("本店提供中餐和快餐。", text(desc, R.id.tv_desc));
    }
}
