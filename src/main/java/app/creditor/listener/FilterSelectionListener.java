/*
 * Handles spinner selections for four screens, picked by mode: 0 is the held-creditor list, 3 is
 * the qualaria record tabs, 4 is the declare-type form, and every other value is the credit-select
 * list. Most handlers clear the refresh layout's no-more-data state, store a filter on the target,
 * reset the page to 1 and query again. The declare-type handler only switches which of four
 * containers is visible. onNothingSelected does nothing in every mode.
 */
package app.creditor.listener;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordRecycle;
import com.dorlero.mc_android.activity.debtQualaria.SelectCrdListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareSecondActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public final class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Shared by both callbacks, so one mode always pairs each selection handler with its matching
     * empty handler.
     */
    public final int mode;
    /**
     * Cast to the screen type that mode implies each time a handler runs.
     */
    public final Object target;

    public FilterSelectionListener(int i, Object a) {
        mode = i;
        target = a;
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        switch (mode) {
            case 0:
                onNothingSelectedHeldCreditor(adapterView);
                break;
            case 3:
                onNothingSelectedQualariaRecord(adapterView);
                break;
            case 4:
                onNothingSelectedDeclareType(adapterView);
                break;
            default:
                onNothingSelectedSelectCrd(adapterView);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View parent, int s, long l) {
        switch (mode) {
            case 0:
                onHeldCreditorFilterSelected(adapterView, parent, s, l);
                break;
            case 3:
                onQualariaRecordTabSelected(adapterView, parent, s, l);
                break;
            case 4:
                onDeclareTypeSelected(adapterView, parent, s, l);
                break;
            default:
                onSelectCrdFilterSelected(adapterView, parent, s, l);
                break;
        }
    }

    private void onHeldCreditorFilterSelected(AdapterView adapterView, View v, int position, long l) {
        // Clearing the no-more-data state lets paging load again after the filter changes, even if
        // the old filter had reached its last page.
        MyHoldedCreditorListActivity a = (MyHoldedCreditorListActivity) target;
        int REQUEST_CREDIT = MyHoldedCreditorListActivity.DEFAULT_MODE;
        ((SmartRefreshLayout) a.refreshLayout).setNoMoreData(false);
        // Spinner positions map to keyword codes out of order: 1 gives "2", 2 gives "3", 3 gives
        // "1". Position 0, or any other position, gives an empty keyword.
        if (position == 1) {
            a.queryKeyword = "2";
        } else if (position == 2) {
            a.queryKeyword = "3";
        } else if (position == 3) {
            a.queryKeyword = "1";
        } else {
            a.queryKeyword = "";
        }
        // The first selection callback only stores the keyword and clears the flag. Every later
        // selection resets to page 1 and queries again.
        if (a.initialLoad) {
            a.initialLoad = false;
        } else {
            a.page = 1;
            // The same filter drives either the transfer list query or the held list query,
            // depending on the screen's isTransfer flag.
            if (a.isTransfer) {
                a.queryTransferList();
            } else {
                a.queryHeldList();
            }
        }
    }

    private void onNothingSelectedHeldCreditor(AdapterView adapterView) {
//Do nothing.
    }

    private void onQualariaRecordTabSelected(AdapterView adapterView, View v, int position, long l) {
        QualariaRecordRecycle a = (QualariaRecordRecycle) target;
        String[] tabTitles = QualariaRecordRecycle.tabTitles;
        ((SmartRefreshLayout) a.refreshLayout).setNoMoreData(false);
        // The spinner position is used directly as the tab index, with no check against tabTitles.
        a.tabIndex = position;
        a.page = 1;
        a.requestList();
    }

    private void onNothingSelectedQualariaRecord(AdapterView adapterView) {
//Do nothing.
    }

    private void onDeclareTypeSelected(AdapterView adapterView, View v, int position, long l) {
        ReceivePayDeclareSecondActivity a = (ReceivePayDeclareSecondActivity) target;
        // Positions 0 to 3 each show exactly one container and hide the other three. Any other
        // position leaves visibility unchanged. The four ifs exclude each other, so at most one of
        // them runs.
        if (position == 0) {
            a.container1.setVisibility(View.VISIBLE);
            a.container2.setVisibility(View.GONE);
            a.container3.setVisibility(View.GONE);
            a.container4.setVisibility(View.GONE);
        }
        if (position == 1) {
            a.container1.setVisibility(View.GONE);
            a.container2.setVisibility(View.VISIBLE);
            a.container3.setVisibility(View.GONE);
            a.container4.setVisibility(View.GONE);
        }
        if (position == 2) {
            a.container1.setVisibility(View.GONE);
            a.container2.setVisibility(View.GONE);
            a.container3.setVisibility(View.VISIBLE);
            a.container4.setVisibility(View.GONE);
        }
        if (position == 3) {
            a.container1.setVisibility(View.GONE);
            a.container2.setVisibility(View.GONE);
            a.container3.setVisibility(View.GONE);
            a.container4.setVisibility(View.VISIBLE);
        }
    }

    private void onNothingSelectedDeclareType(AdapterView adapterView) {
//Do nothing.
    }

    private void onSelectCrdFilterSelected(AdapterView adapterView, View v, int position, long l) {
        SelectCrdListActivity a = (SelectCrdListActivity) target;
        List targetTables = SelectCrdListActivity.filterLabels;
        ((SmartRefreshLayout) a.refreshLayout).setNoMoreData(false);
        // Uses the same position-to-code mapping as the held-creditor filter, but writes
        // filterStatus instead.
        if (position == 1) {
            a.filterStatus = "2";
        } else if (position == 2) {
            a.filterStatus = "3";
        } else if (position == 3) {
            a.filterStatus = "1";
        } else {
            a.filterStatus = "";
        }
        // Unlike the held-creditor handler, this one has no first-call skip, so every selection,
        // including the first, reloads the list.
        a.page = 1;
        a.loadCreditList();
    }

    private void onNothingSelectedSelectCrd(AdapterView adapterView) {
//Do nothing.
    }
}
