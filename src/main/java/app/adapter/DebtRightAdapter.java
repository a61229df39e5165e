/*
 * Shows a list of debt-right maps in a RecyclerView. Each row gets a category title chosen from
 * CRDPAYTYPE, plus the code, the held amount and the remaining days. Rows come from the
 * debt_right_adapter layout, and each new row's root gets an ActivityClickListener built with 12
 * and this adapter. The itemClickListener set through setOnRecyclerItemClickListener is only
 * stored here.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ActivityClickListener;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseRecycleListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DebtRightAdapter extends RecyclerView.Adapter {
    public final BaseRecycleListActivity activity;

    /**
     * May be null; getItemCount then reports no rows, so the adapter can be created before data
     * arrives.
     */
    public final List items;

    public OnItemSelectListener itemClickListener;


    public DebtRightAdapter(BaseRecycleListActivity activity,
                            ArrayList dataList) {
        this.activity = activity;
        this.items = dataList;
    }

    @Override
    public final int getItemCount() {
        // Reads the field into a local so the null check and size() see the same list.
        List items = this.items;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder RecordViewHolder = (RecordViewHolder) holder;

        // Each item must be a Map; toText turns CRDPAYTYPE into a string, so a missing key still
        // reaches the switch below.
        Map map = (Map) this.items.get(position);
        String string = StringUtils2.toText(map.get("CRDPAYTYPE"));

        // 65535 is the largest char value and stands for "no known type". Each hash case also
        // checks equals, so "1" maps to 0, "2" to 1 and "3" to 2. For example, "2" has hashCode
        // 50, giving 1 and the title 有收购约定的债权.
        char ch = 65535;
        switch (string.hashCode()){
            case 49:
                if(string.equals("1")){
                    ch = 0;
                }
                break;
            case 50:
                if(string.equals("2")){
                    ch = 1;
                }
                break;
            case 51:
                if(string.equals("3")){
                    ch = 2;
                }
                break;
        }
        // Reset to VISIBLE on every bind because a recycled holder may have been hidden by the
        // default branch.
        RecordViewHolder.titleText.setVisibility(View.VISIBLE);
        switch (ch) {
            case 0:
                RecordViewHolder.titleText.setBackgroundResource(2131231694);
                RecordViewHolder.titleText.setText("其他债权");
                RecordViewHolder.titleText.setTextColor(this.activity.getResources().getColor(R.color.debt_title_a));
                break;
            case 1:
                RecordViewHolder.titleText.setBackgroundResource(2131231695);
                RecordViewHolder.titleText.setText("有收购约定的债权");
                RecordViewHolder.titleText.setTextColor(this.activity.getResources().getColor(R.color.debt_title_b));
                break;
            case 2:
                RecordViewHolder.titleText.setBackgroundResource(2131231696);
                RecordViewHolder.titleText.setText("无收购约定的债权");
                RecordViewHolder.titleText.setTextColor(this.activity.getResources().getColor(R.color.merchant_tab_selected));
                break;
            default:
                // An unknown or missing type hides the title instead of leaving the text of an
                // earlier row.
                RecordViewHolder.titleText.setVisibility(View.GONE);
                break;
        }

        TextView codeText = RecordViewHolder.codeText;
        TextView dateText = RecordViewHolder.dateText;
        codeText.setText(AppHelper.displayText(map.get("CRDCODE")));
        RecordViewHolder.stateText.setText(AppHelper.formatAmount(map.get("HOLDAMOUNT")));

        String remainingDaysStr = StringUtils2.toText(map.get("REMAININGDAYS"));
        // An empty value or 长期有效 counts as 1, so the raw text is shown. Any other value must parse
        // as an int: "0" or "-3" shows "--", while "15" shows "15".
        int remainingDays = !StringUtils2.isNotEmpty(remainingDaysStr) || "长期有效".equals(remainingDaysStr)?1:Integer.parseInt(remainingDaysStr);
        if(remainingDays <= 0){
            dateText.setText("--");
        }else {
            dateText.setText(remainingDaysStr);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.debt_right_adapter, parent, false);
        // The listener is attached once per created view, not on each bind, so it does not know
        // which position the view currently shows.
        inflate.setOnClickListener(new ActivityClickListener(12, this));
        return new RecordViewHolder(this, inflate);
    }


    public void setOnRecyclerItemClickListener(OnItemSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
