/*
 * Robolectric tests drive the neighbourhood picker against the backend shared through the base
 * class. One test walks the add form through its two validation prompts and the address picker,
 * then saves. It checks the new row in the backend's "neighborhoods" collection and picks that row
 * from the reloaded list. The other test seeds ten extra rows and checks that loading more appends
 * the next page. Backend collections are read and changed only inside synchronized (backend)
 * blocks, and the idle(...) calls give requests time to finish before the assertions run.
 */
package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Neighbourhoods: the list to pick from, adding one, picking it. */
@RunWith(RobolectricTestRunner.class)
public class NeighborhoodsTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void anAddedNeighbourhoodIsKeptAndCanBePicked() throws Exception {
        StartTest.logIn();
        // The house form opens this list for a result.
        NeighborhoodSelectActivity select = MerchantsTest.open(NeighborhoodSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NeighborhoodSelectActivity.class));
        // The picker starts with the two neighbourhoods the backend already holds, so the added
        // one is expected at index 2 later on.
        assertEquals(2, select.dataList.size());

        MerchantsTest.tapText(select.getWindow().getDecorView(), "添加小区");
        // The add form is built from the intent that the picker started when its "添加小区" text was
        // tapped.
        NeighborhoodAddActivity add = MerchantsTest.open(NeighborhoodAddActivity.class, shadowOf(select).getNextStartedActivity());
        add.findViewById(R.id.saveLayout).performClick();
        // Saving with an empty name stops at the name prompt, and the idle lets that dialog appear
        // before its text is read.
        idle(200);
        assertTrue(StartTest.dialogText().contains("输入小区名称"));

        ((EditText) add.findViewById(R.id.et_edit_xiaoqu_name)).setText("示范新村");
        add.findViewById(R.id.saveLayout).performClick();
        idle(200);
        assertTrue(StartTest.dialogText().contains("输入地址"));

        add.findViewById(R.id.addressText).performClick();
        AddressSelectActivity address = MerchantsTest.open(AddressSelectActivity.class, shadowOf(add).getNextStartedActivity());
        // the region popup's choice
        address.provinceName = "北京";
        address.cityName = "北京市";
        address.countyName = "朝阳区";
        ((EditText) address.findViewById(R.id.AddressSelect_EditText_Address)).setText("示范路30号");
        address.detailAddress = "示范路30号";
        address.titleBar.getRightBtn1().performClick();
        // The address that comes back joins province, city, county and street with no separators,
        // and it is read through the static addressText field.
        assertEquals("北京北京市朝阳区示范路30号", NeighborhoodAddActivity.addressText.getText().toString());
        ((EditText) add.findViewById(R.id.et_edit_xiaoqu_developer)).setText("示范开发");
        add.findViewById(R.id.saveLayout).performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("添加小区信息成功"));
        synchronized (backend) {
            List<JSONObject> rows = backend.collections().get("neighborhoods");
            // Two existing rows plus the new one make 3, and the new row is appended last, at
            // index 2.
            assertEquals(3, rows.size());
            assertEquals("示范新村", rows.get(2).getString("NEIGHBORHOODNAME"));
            assertEquals("朝阳区", rows.get(2).getString("COUNTYNAME"));
        }

        // Calling onInitView again reloads the list from the backend, which is how the count goes
        // from 2 to 3.
        select.onInitView();
        idle(1500);
        assertEquals(3, select.dataList.size());
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // A RecyclerView binds no view holders until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition(2) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The pick is handed back to the caller as an activity result carrying NEIGHBORHOODNAME.
        Intent picked = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("示范新村", picked.getStringExtra("NEIGHBORHOODNAME"));
    }

    @Test
    public void loadingMoreAddsTheNextPage() throws Exception {
        StartTest.logIn();
        synchronized (backend) {
            for (int i = 0; i < 10; i++) {
                backend.collections().get("neighborhoods").add(new JSONObject().put("ID", "330" + i).put("NEIGHBORHOODNAME", "小区" + i));
            }
        }
        NeighborhoodSelectActivity select = MerchantsTest.open(NeighborhoodSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NeighborhoodSelectActivity.class));
        // Two existing rows plus ten seeded rows make 12, yet the first load shows only 10, which
        // is the page size these numbers show.
        assertEquals(10, select.dataList.size());
        select.onLoadData();
        idle(1500);
        // onLoadData fetches the remaining 2 rows, giving 12 in all; the last seeded row, "小区9",
        // ends at index 11.
        assertEquals(12, select.dataList.size());
        assertEquals("小区9", ((java.util.Map) select.dataList.get(11)).get("NEIGHBORHOODNAME"));
        synchronized (backend) {
            // Removing the seeded rows by their "330" ID prefix leaves the shared backend with
            // only its original two neighbourhoods.
            backend.collections().get("neighborhoods").removeIf(row -> row.optString("ID").startsWith("330"));
        }
    }
}
