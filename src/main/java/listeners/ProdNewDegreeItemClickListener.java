package listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlero.mc_android.activity.merchant.SelectProdNewDegreeActivity;

import java.util.Map;

import app.util2.StringUtils2;

/**
 * A tap on a condition row ("九成新" ...) picks it: the row's name and value go back with RESULT_OK
 * on the intent that started the screen, as SELECTEXEMPTDATENAME and SELECTEXEMPTDATEVALUE (the
 * keys the product form reads), and the screen
 * closes.
 */
public final class ProdNewDegreeItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectProdNewDegreeActivity activity;

    public ProdNewDegreeItemClickListener(SelectProdNewDegreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        Map item = (Map) activity.items.get(position);
        Bundle extras = new Bundle();
        extras.putString("SELECTEXEMPTDATENAME", StringUtils2.toStr(item.get("SRVPARAM1NAME")));
        extras.putString("SELECTEXEMPTDATEVALUE", StringUtils2.toStr(item.get("SRVPARAM1VALUE")));
        activity.setResult(-1, activity.getIntent().putExtras(extras));
        activity.finish();
    }
}
