package com.youth.banner.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.adapter.MultiTypeListAdapter;
import app.listener2.ProductAdapter;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixSelOrgActivity;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.receivePay.ChainDebtAssetsListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayAttachmentActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayDetailActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Click listener; kind picks what a tap does with owner and value.
 * 1: ToConfirmReceivePayDetailActivity, value the attachment map (ID, ATTACHSAVENAME,
 * ATTACHNAME): opens the attachment screen. 2: MultiTypeListAdapter, value the debtor's customer
 * id: opens that debtor's chain debt assets. 3: DorsaTixSelOrgActivity, value its "select all"
 * box: marks every organisation as the box says. 4: ProductAdapter, value the product row: opens
 * the house detail (category "2") or the product detail.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object value;
    public final int kind;

    public MultiActionClickListener(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ToConfirmReceivePayDetailActivity activity = (ToConfirmReceivePayDetailActivity) owner;
                Intent intent = new Intent();
                intent.putExtra("ATTACHMAP", (Serializable) value);
                intent.setClass(activity, ReceivePayAttachmentActivity.class);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) owner;
                Intent intent = new Intent();
                intent.putExtra("DEBTORCUSTID", (String) value);
                intent.setClass(adapter.activity, ChainDebtAssetsListActivity.class);
                adapter.activity.startActivity(intent);
                return;
            }
            case 3: {
                DorsaTixSelOrgActivity activity = (DorsaTixSelOrgActivity) owner;
                boolean checked = ((CheckBox) value).isChecked();
                for (Object row : activity.dataList) {
                    ((Map) row).put("isSellect", checked ? "true" : "false");
                }
                activity.adapter.notifyDataSetChanged();
                // The bottom buttons show only while something is selected.
                activity.findViewById(R.id.container_bottom_button_lifawyer)
                        .setVisibility(checked && !activity.dataList.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            case 4: {
                ProductAdapter adapter = (ProductAdapter) owner;
                Map item = (Map) value;
                String prodId = StringUtils2.toStr(item.get("CUSTPRODUCTID"));
                Intent intent = new Intent();
                if ("2".equals(StringUtils2.toStr(item.get("CATEGORY")))) {
                    intent.setClass(adapter.activity, HouseDetailActivity.class);
                    intent.putExtra("ISSHOWBTN", false);
                } else {
                    intent.setClass(adapter.activity, MerchantProductDetailActivity.class);
                }
                intent.putExtra("PRODID", prodId);
                adapter.activity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
