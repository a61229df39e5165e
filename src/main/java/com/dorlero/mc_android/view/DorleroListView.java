/*
 * Wraps a ListView and a no-data panel, both inflated from the form_list layout into this
 * RelativeLayout, and forwards the adapter, listeners, selection and selector straight to the
 * inner list. setNoData switches which child is shown, so callers decide emptiness themselves
 * rather than it following from the adapter.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorlero.mc_android.R;

public class DorleroListView extends RelativeLayout {
	public ListView listView = null;
	public LinearLayout noDataView = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public DorleroListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		context.obtainStyledAttributes(attrs,
				R.styleable.Form).recycle();
		// Inflating with this as root and attach set to true puts the layout's children inside
		// this view, which is why the lookups below search this.
		LayoutInflater.from(context).inflate(R.layout.form_list, this, true);

		// 找到组件
		listView = (ListView) this.findViewById(R.id.form_list_listView);
		noDataView = (LinearLayout) this.findViewById(R.id.form_list_nodata);
	}

	/**
	 * This constructor inflates nothing, so listView and noDataView stay null; the forwarding
	 * methods below rely on the two-argument constructor.
	 */
	public DorleroListView(Context context) {
		super(context);
	}

	public int getCount() {
		return listView.getCount();
	}

	/**
	 * 设置Adapter
	 * 
	 * @param adapter
	 */
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setNoData(boolean flag) {
		// Exactly one of list and panel ends up visible, and the hidden one is GONE so it takes no
		// layout space.
		if (flag == true) {
			listView.setVisibility(GONE);
			noDataView.setVisibility(VISIBLE);
		} else {
			listView.setVisibility(VISIBLE);
			noDataView.setVisibility(GONE);
		}
	}

	/**
	 * 设置OnItemClickListener
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {

		listView.setOnItemClickListener(listener);

	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		listView.setOnScrollListener(l);
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	public void setSelector(int resID) {
		listView.setSelector(resID);
	}

}
