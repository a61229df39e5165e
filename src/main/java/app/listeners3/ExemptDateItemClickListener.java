package app.listeners3;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.util2.StringUtils2;
import com.dorlero.mc_android.activity.merchant.SelectProdNewDegreeActivity;

import java.util.Map;

public final class ExemptDateItemClickListener implements AdapterView.OnItemClickListener {
	public final SelectProdNewDegreeActivity activity;

	public ExemptDateItemClickListener(SelectProdNewDegreeActivity selectProdNewDegreeActivity) {
		this.activity = selectProdNewDegreeActivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
		SelectProdNewDegreeActivity selectProdNewDegreeActivity = this.activity;
		// The tapped position i must be a valid index into items. The row's SRVPARAM1NAME
		// and SRVPARAM1VALUE are returned with RESULT_OK (-1) on the intent that started this
		// screen.
		selectProdNewDegreeActivity.selectedIndex = i;
		Bundle bundleExtras = new Bundle();
		bundleExtras.putString("SELECTEXEMPTDATENAME", StringUtils2.toStr(((Map) selectProdNewDegreeActivity.items.get(selectProdNewDegreeActivity.selectedIndex)).get("SRVPARAM1NAME")));
		bundleExtras.putString("SELECTEXEMPTDATEVALUE", StringUtils2.toStr(((Map) selectProdNewDegreeActivity.items.get(selectProdNewDegreeActivity.selectedIndex)).get("SRVPARAM1VALUE")));
		selectProdNewDegreeActivity.setResult(-1, selectProdNewDegreeActivity.getIntent().putExtras(bundleExtras));
		selectProdNewDegreeActivity.finish();
	}
}
