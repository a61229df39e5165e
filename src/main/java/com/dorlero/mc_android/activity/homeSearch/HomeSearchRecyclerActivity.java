/*
 * Runs a home search screen whose results appear as one flat list in a recycler view. onCreate
 * wires the views and gives the three tab areas, the search text and the clear icon each a
 * listener that carries this activity and an index from 0 to 4. It also schedules a delayed task
 * on the edit box. handleResponse reads the credit, friend and shop arrays from a search result,
 * flattens each one through toItemList and merges them in that order. It then passes the
 * per-section counts and the current search text to the adapter, or shows the no-data view when
 * the merge is empty.
 */
package com.dorlero.mc_android.activity.homeSearch;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.adapter.InfoListAdapter;
import app.api.CreditRequests;
import app.callback2.TaskRunnable;
import app.fenvavo.click.EnterKeyListener;
import app.net.ApiResponse;
import app.ui.search.HomeSearchTabListener;
import app.util2.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import recycler.MergedAdapter;

import decoration.ListSpaceDecoration;

public class HomeSearchRecyclerActivity extends BaseActivity {
    public CreditRequests creditRequests;

    public String currentTypeCode = "0";
    public static final int DEFAULT_TAB = 0;


    public RelativeLayout tab0Layout ;
    public RelativeLayout tab1Layout ;
    public RelativeLayout tab2Layout ;
    public TextView searchText ;
    public EditText searchEdit;
    public ImageView clearImage;
    public TextView titleText ;
    public LinearLayout contentLayout;


    public final int PAGE_SIZE = 1000;
    public final int START_PAGE = 1;
    public InfoListAdapter adapter;
    public ListSpaceDecoration spaceDecoration;
    public LRecyclerView recyclerView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_recycler);

        // 键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        creditRequests = new CreditRequests(this,12);

        recyclerView = findViewById(R.id.listview);
        adapter = new InfoListAdapter(getApplicationContext());
        spaceDecoration = new ListSpaceDecoration();
        // The decoration gets the same adapter instance that handleResponse fills, so both work
        // from the same items and section counts.
        spaceDecoration.adapter = adapter;
        new HashMap<>();

        // The recycler view receives this merged adapter, which starts with empty header,
        // header-type and footer lists and wraps the item adapter.
        MergedAdapter mergedAdapter = new MergedAdapter();
        mergedAdapter.headerTypes = new ArrayList<>();
        mergedAdapter.headerViews = new ArrayList<>();
        mergedAdapter.footerViews = new ArrayList<>();
        mergedAdapter.innerAdapter = adapter;
        recyclerView.setAdapter(mergedAdapter);
        // Pull-to-refresh is turned off; the list contents are replaced in handleResponse instead.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchText = (TextView)findViewById(R.id.searchText);
        titleText = (TextView)findViewById(R.id.title_text_view);
        contentLayout = (LinearLayout)findViewById(R.id.contentLayout) ;
        tab0Layout = (RelativeLayout)findViewById(R.id.tab0_RelativeLayout) ;
        tab1Layout = (RelativeLayout)findViewById(R.id.tab1_RelativeLayout) ;
        tab2Layout = (RelativeLayout)findViewById(R.id.tab2_RelativeLayout) ;
        clearImage = (ImageView)findViewById(R.id.imgClear) ;

        // Indices 0 to 2 go to the tab areas, 3 to the search text and 4 to the clear icon.
        tab0Layout.setOnClickListener(new HomeSearchTabListener(this,0));
        tab1Layout.setOnClickListener(new HomeSearchTabListener(this,1));
        tab2Layout.setOnClickListener(new HomeSearchTabListener(this,2));
        searchText.setOnClickListener(new HomeSearchTabListener(this,3));
        clearImage.setOnClickListener(new HomeSearchTabListener(this,4));

        // postDelayed runs the task on the main thread about 200 ms later, after onCreate has
        // returned and the views exist.
        searchEdit.postDelayed(new TaskRunnable(14,this),200);

        searchEdit.setOnKeyListener(new EnterKeyListener(2,this));
    }


    @Override
    public final void handleResponse(Object data, ResultCode rs) {
        // A parse failure, such as a JSONException from a missing or wrongly typed field, is
        // printed and swallowed before the list is touched, so the current list stays as it was.
        try {
            // Data that is not an ApiResponse is ignored entirely.
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                JSONObject json = response.body;
                if (ApiResponse.isStatus1000Or1001(json)) {
                    // Only a response tagged with this message key updates the list; other
                    // successful responses pass through with no effect.
                    if ("HomeSearchBussiness.HOMESEARCHLIST".equals(response.message)) {
                        Object retObj = json.get("result");
                        JSONArray array = new JSONArray();
                        List<Map<String, Object>> listLeft = null;
                        List<Map<String, Object>> listRight = null;
                        List<Map<String, Object>> listMiddle = null;

                        LinkedList<Map<String, Object>> list = new LinkedList<>();

                        if (retObj instanceof JSONArray) {
                            array = (JSONArray)retObj;
                        }else if(retObj instanceof JSONObject) {
                            JSONObject retJson = (JSONObject) retObj;
                            if (!retJson.isNull("CREDITLIST")) {
                                array = ((JSONObject) retObj).getJSONArray("CREDITLIST");
                                listLeft = toItemList(array);
                                list.addAll(listLeft);
                            }
                            if (!retJson.isNull("FRIENDLIST")) {
                                array = ((JSONObject) retObj).getJSONArray("FRIENDLIST");
                                listMiddle = toItemList(array);
                                list.addAll(listMiddle);
                            }
                            if (!retJson.isNull("SHOPLIST")) {
                                array = ((JSONObject) retObj).getJSONArray("SHOPLIST");
                                listRight = toItemList(array);
                                list.addAll(listRight);
                            }
                        }

                        // An empty merge, including a result that has none of the three sections,
                        // hides the list and shows the no-data view, and the old adapter items
                        // stay in place.
                        if (list.size() == 0) {
                            findViewById(R.id.rly_nodata).setVisibility(View.VISIBLE);
                            findViewById(R.id.listview).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.rly_nodata).setVisibility(View.GONE);
                            findViewById(R.id.listview).setVisibility(View.VISIBLE);
                            // Example: 2 credit, 0 friend and 3 shop entries give firstCount 2,
                            // secondCount 0, thirdCount 3 and five items, while a missing section
                            // counts as 0.
                            adapter.firstCount = listLeft == null ? 0 : listLeft.size();
                            adapter.secondCount = listMiddle == null ? 0 : listMiddle.size();
                            adapter.thirdCount = listRight == null ? 0 : listRight.size();
                            // The keyword is read and trimmed when the response arrives, so the
                            // adapter gets whatever text is in the box at that moment, not the
                            // text that was sent.
                            adapter.highlightKeyword = searchEdit.getText().toString().trim();
                            // The adapter's own list is cleared and refilled in place rather than
                            // replaced.
                            adapter.items.clear();
                            adapter.items.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A status other than 1000 or 1001 shows the server's msg text; if msg is
                    // missing, getString throws and the catch below swallows it.
                    showMessage(json.getString("msg"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies up to four fields, INFO1, INFO2, INFO3 and TYPE, from each array element into a new
     * map and skips any field the element lacks, so a map can hold fewer than four keys. Example:
     * {"INFO1":"A","TYPE":2,"X":1} becomes {INFO1=A, TYPE=2}.
     */
    public static LinkedList<Map<String, Object>> toItemList(JSONArray array) throws JSONException {
        LinkedList<Map<String, Object>> itemList = new LinkedList<>();
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("INFO1");
        fieldNames.add("INFO2");
        fieldNames.add("INFO3");
        fieldNames.add("TYPE");

        for (int i = 0; i < array.length(); i++) {
            Map<String, Object> item = new HashMap<>();
            // getJSONObject throws JSONException when an element is not an object, which aborts
            // the whole conversion.
            JSONObject jobj = array.getJSONObject(i);
            if (jobj != null) {
                for (String field : fieldNames) {
                    if (jobj.has(field)) {
                        Object value = jobj.get(field);
                        // JSON null, whose text is "null", and the literal string "null" both
                        // become an empty string, so a field that is present never maps to null.
                        if (value == null || "null".equals(value.toString())) {
                            value = "";
                        }
                        item.put(field, value);
                    }
                }
                itemList.add(item);
            }
        }
        return itemList;
    }

}
