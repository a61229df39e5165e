/*
 * A list adapter shared by several choice screens. mode is fixed at construction and decides which
 * activity type context holds, what items holds, and how each row is drawn. Mode 0 and unlisted
 * modes show amount strings with a 元/笔 suffix. Modes 2 and 3 show each map's SRVPARAM1NAME, mode 4
 * shows SRVPARAM2NAME, and mode 1 shows plain strings in an inflated member-name row. In every
 * mode except 1, the last row hides its divider.
 */
package zenlarix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.SelectProdNewDegreeActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransExemptDateActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeSelectMoneyRang;
import com.dorlero.mc_android.activity.zenlaRixRece.SelectMoneyRang;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;
import com.dorlero.mc_android.view.ChoiceListItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.StringUtils2;

/**
 * 
 * <p>Description:自定义选择列表适配器</p>
 * <p>ChoiceListAdapter.java</p>
 */
@SuppressWarnings("rawtypes")
public final class ChoiceListAdapter extends BaseAdapter {

	public final int mode;//标签标志位
	public final Object context;
	/**
	 * In mode 1 the two fields swap roles: items holds the activity and context holds the string
	 * list, and every method reads them that way.
	 */
	public final Object items;

	@SuppressWarnings("unchecked")
	public ChoiceListAdapter(BaseActivity context, ArrayList items,int mode) {
		this.mode = mode;
		this.context = context;
		this.items = items;
	}

	@SuppressWarnings("unchecked")
	public ChoiceListAdapter(BaseRecycleListActivity action, List list) {
		this.mode = 1;
		this.items = action;
		this.context =  list;
	}

	@Override
	public int getCount() {
		// Every branch counts the backing list. Mode 1 counts context, because of the swapped
		// fields.
		switch (mode) {
		case 0:
			return ((ArrayList) items).size();

		case 2:
			return ((List) items).size();

		case 1:
			return ((List) context).size();

		case 3:
			return ((List) items).size();
			
		case 4:
			return ((List) items).size();

		default:
			return ((ArrayList) items).size();
		}
	}

	@Override
	public Object getItem(int arg0) {
		// Only mode 1 returns the row's value. The other modes return null, so their rows must be
		// read from the backing list by position.
		switch (mode) {
		case 0:
			return null;

		case 2:
			return null;

		case 1:
			return ((List) context).get(arg0);

		case 3:
			return null;
			
		case 4:
			return null;
			
		default:
			return null;
		}
	}

	@Override
	public long getItemId(int arg0) {
		// Mode 1 uses the position as the id, and every other mode returns 0 for all rows.
		switch (mode) {
		case 0:
			return 0;

		case 2:
			return 0;

		case 1:
			return arg0;

		case 3:
			return 0;
			
		case 4:
			return 0;

		default:
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
	
		List<Map<String,Object>> list;
		
		switch (mode) {
		case 0:
			// Modes other than 1 build a new row view on every call and ignore convertView. A
			// recycled row therefore never carries a hidden divider into another position.
			ChoiceListItemView choiceListItemView = new ChoiceListItemView((SelectMoneyRang) context,null);
	
			// Each item is an amount string; for example "500" shows as "500元 / 笔". With 3 items,
			// only position 2 hides its divider.
			choiceListItemView.setName((String) ((ArrayList)items).get(arg0) + "元 / 笔");
		
			//最后一项无分割线
			if (arg0 == ((ArrayList)items).size()-1) {
				choiceListItemView.divider.setVisibility(View.GONE);
			}
			
			return choiceListItemView;
		
		case 2:
			ChoiceListItemView choiceListItemView1 = new ChoiceListItemView((SelectProdNewDegreeActivity) context,null);
			list = (List<Map<String, Object>>) items;

			//最后一项无分割线
			if (arg0 == list.size()-1) {
				choiceListItemView1.findViewById(R.id.view_line_divider).setVisibility(View.GONE);
			} else {
				choiceListItemView1.findViewById(R.id.view_line_divider).setVisibility(View.VISIBLE);
			}
			choiceListItemView1.setName(StringUtils2.toStr(list.get(arg0).get("SRVPARAM1NAME")));
			return choiceListItemView1;
		
		case 1:
			// Mode 1 reuses the recycled view when there is one and inflates
			// member_name_select_item otherwise. Passing arg2 with false gives the row layout
			// params without adding it to the parent.
			if (convertView == null) {
				convertView = LayoutInflater.from((BaseRecycleListActivity) items).inflate(R.layout.member_name_select_item, arg2,false);
			}
			
			((TextView) convertView.findViewById(R.id.text_mem_name)).setText((CharSequence) ((List)context).get(arg0));
			return convertView;

		case 3:
			ChoiceListItemView choiceListItemView2 = new ChoiceListItemView((NonConfirmTransExemptDateActivity) context,null);
			list = (List<Map<String, Object>>) items;
			
			//最后一项无分割线
			if (arg0 == list.size()-1) {
				choiceListItemView2.findViewById(R.id.view_line_divider).setVisibility(View.GONE);
			} else {
				choiceListItemView2.findViewById(R.id.view_line_divider).setVisibility(View.VISIBLE);
			}
			choiceListItemView2.setName(StringUtils2.toStr(list.get(arg0).get("SRVPARAM1NAME")));
			return choiceListItemView2;

		case 4:
			ChoiceListItemView choiceListItemView3 = new ChoiceListItemView((NonConfirmTransTypeActivity) context,null);
			list = (List<Map<String, Object>>) items;
			
			//最后一项无分割线
			if (arg0 == list.size()-1) {
				choiceListItemView3.findViewById(R.id.view_line_divider).setVisibility(View.GONE);
			} else {
				choiceListItemView3.findViewById(R.id.view_line_divider).setVisibility(View.VISIBLE);
			}
			choiceListItemView3.setName(StringUtils2.toStr(list.get(arg0).get("SRVPARAM2NAME")));
			return choiceListItemView3;

		default:
			ChoiceListItemView choiceListItemView4 = new ChoiceListItemView((NonConfirmTransfereeSelectMoneyRang) context,null);
			
			//最后一项无分割线
			if (arg0 == ((ArrayList)items).size()-1) {
				choiceListItemView4.findViewById(R.id.view_line_divider).setVisibility(View.GONE);
			}else {
				choiceListItemView4.findViewById(R.id.view_line_divider).setVisibility(View.VISIBLE);
			}
			
			// Same as mode 0, but the suffix has no spaces around the slash.
			choiceListItemView4.setName((String) ((ArrayList)items).get(arg0) + "元/笔");
			return choiceListItemView4;
		}
	}
}
