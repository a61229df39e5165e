/*
 * Shows a single-choice list of five hard-coded product condition grades, from brand new (code 1)
 * down to half new (code 5), and pre-checks the grade whose JSON arrives in the SRVPARAM1 extra.
 * Each grade is a map holding a display name under SRVPARAM1NAME and a code under SRVPARAM1VALUE.
 * The same list feeds the ChoiceListAdapter and is searched for the incoming value. Row clicks go
 * to a ProdNewDegreeItemClickListener built with this activity.
 */
package com.dorlero.mc_android.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import zenlarix.ChoiceListAdapter;

import listeners.ProdNewDegreeItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.StringUtils2;

/**
 * 选择商品新旧情况
 */
public class SelectProdNewDegreeActivity extends BaseActivity {
    public ListView listView;

    /**
     * Grade maps in display order; a map's position in this list is the row index used when
     * checking a row.
     */
    public ArrayList items;
    
    public int selectedIndex = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBarView);
        titleBarView.setTitle("选择商品新旧程度");

        Executors.newFixedThreadPool(5);
        this.listView = (ListView) findViewById(R.id.list);
        this.listView.setDivider(null);

        this.items = new ArrayList();

        HashMap item = new HashMap();
        item.put("SRVPARAM1NAME", "全新");
        item.put("SRVPARAM1VALUE", "1");

        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "九成新");
        item.put("SRVPARAM1VALUE", "2");

        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "七到八成新");
        item.put("SRVPARAM1VALUE", "3");

        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "五到六成新");
        item.put("SRVPARAM1VALUE", "4");

        this.items.add(item);

        item = new HashMap();
        item.put("SRVPARAM1NAME", "五成新");
        item.put("SRVPARAM1VALUE", "5");

        this.items.add(item);

        final ChoiceListAdapter adapter = new ChoiceListAdapter(this, this.items, 2);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ProdNewDegreeItemClickListener(this));

        final Intent intent = this.getIntent();
        final String desc = intent.getStringExtra("SRVPARAM1");

        // Pre-select the entry matching the value passed in; -1 when none matches
        if (!StringUtils2.isEmpty(desc.trim())) {
            Map map = null;
            try {
                map = StringUtils2.toMap(new JSONObject(desc));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // indexOf compares with equals, so a row is checked only if the parsed map equals one
            // of the grade maps. A failed parse leaves map null, and since no grade map is null,
            // indexOf then gives -1.
            this.listView.setItemChecked(this.items.indexOf(map), true);
        } else {
            this.listView.setItemChecked(-1, true);
        }
    }
}
