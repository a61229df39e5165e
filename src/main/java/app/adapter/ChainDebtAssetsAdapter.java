/*
 * Binds asset records, each a Map keyed by upper-case field names, into list rows. getView reuses
 * a row through the AssetItemHolder kept in its tag, then fills the name, price, create time and
 * status badge. sourceTag decides the rest of the row. When it equals "ReceivePayMainActivity",
 * the action area shows and the more button gets a delete listener built from this adapter, the
 * position and the record. Otherwise the action area hides and that listener is cleared.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.receivePay.ChainDebtAssetsListActivity;

import java.util.List;
import java.util.Map;

import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class ChainDebtAssetsAdapter extends ArrayAdapter {

    public ChainDebtAssetsAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    public ChainDebtAssetsListActivity activity;
    public String sourceTag;

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        //构造小项对象
        View view;
        AssetItemHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. The holder is stored as the tag so later reuse skips the
        // lookups.
        if (convertView == null) {
            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_chain_debt_assets, parent, false);
            holder = new AssetItemHolder();
            holder.nameView = view.findViewById(R.id.item_chain_debt_assets_name);
            holder.priceView = view.findViewById(R.id.tv_price);
            holder.priceUnitView = view.findViewById(R.id.item_chain_debt_assets_price_unit);
            holder.createTimeView = view.findViewById(R.id.item_chain_debt_assets_creat_time);
            holder.statusBadge = view.findViewById(R.id.item_chain_debt_assets_bizstate);
            holder.actionLayout = view.findViewById(R.id.item_chain_debt_assets_action);
            holder.divider = view.findViewById(R.id.view5);
            holder.moreButton = view.findViewById(R.id.item_chain_debt_assets_more);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AssetItemHolder) view.getTag();
        }

        //设置小项对象的数据
        Map item = (Map) getItem(i);
        holder.nameView.setText(StringUtils2.toStr(item.get("ASSETNAME")));//名称

        // The raw price string is checked first. The 面议 (negotiable) text is shown as is with no
        // unit, and any other value is formatted as an amount with the unit shown.
        String priceText = StringUtils2.toStr(item.get("PRICE"));
        //标价=面议
        if ("面议".equals(priceText)) {
            holder.priceView.setText(priceText);//文字
            holder.priceUnitView.setVisibility(View.GONE);//单位
        } else {
            holder.priceView.setText(AppHelper.formatAmount(item.get("PRICE")));//金额
            holder.priceUnitView.setVisibility(View.VISIBLE);//单位
        }


        holder.createTimeView.setText(StringUtils2.toStr(item.get("CREATETIME")));

        //按业务状态设置状态背景
        String bizStateValue = StringUtils2.toStr(item.get("BIZSTATEVAL"));
        // Only "0" to "3" set a status background. Any other value clears the background.
        switch (bizStateValue) {
            case "1": {
                holder.statusBadge.setBackgroundResource(R.drawable.shape4);
                break;
            }
            case "2": {
                holder.statusBadge.setBackgroundResource(R.drawable.shape3);
                break;
            }
            case "3": {
                holder.statusBadge.setBackgroundResource(R.drawable.shape6);
                break;
            }
            case "0": {
                holder.statusBadge.setBackgroundResource(R.drawable.shape5);
                break;
            }
            default: {
                // Resetting to 0 matters for recycled rows, which would otherwise keep the badge
                // background of the record they showed before.
                holder.statusBadge.setBackgroundResource(0);
                break;
            }
        }
        //绑定状态文字
        TextUtil.bindText(item, "BIZSTATE", holder.statusBadge);


        String sourceTag = this.sourceTag;
        if ("ReceivePayMainActivity".equals(sourceTag)) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);

            holder.moreButton.setOnClickListener(new com.youth.banner.adapter.DeleteAssetClickListener(this, i, item));
            return view;
        }

        // Visibility and the listener are set on both paths, so a recycled row does not keep
        // values from its earlier binding.
        holder.actionLayout.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(null);

        return view;
    }

    public static final int DEFAULT_MODE = 0;
}
