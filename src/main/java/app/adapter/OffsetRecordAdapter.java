/*
 * Lists the sub-records of one offset as rows under a shared header. headerMap supplies the offset
 * number, amount, contract number and a date, shown on row 0 only. records supplies one Map per
 * row, and collapsed hides the per-row detail block. mode, fixed at construction, picks the
 * layout: 0 uses item_done_record with the SIGNTIME date, and any other value uses
 * item_done_record1 with FINISHTIME and different ids for the header block and date view.
 * headerMap and records must be set before the list draws.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorlero.mc_android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class OffsetRecordAdapter extends ArrayAdapter {

    public OffsetRecordAdapter(Context context, int resource, List objects, int mode) {
        super(context, resource, objects);
        this.mode = mode;
    }

    /**
     * Header record of the offset. It is read on row 0 for OFFSETNO, OFFSETAMOUNT, CONTRACTNO, and
     * SIGNTIME or FINISHTIME depending on mode.
     */
    public HashMap headerMap;
    /**
     * Holds one Map per row, indexed by the position passed to getView.
     */
    public ArrayList records;
    /**
     * When true, the top detail block is hidden on every row and the creditor, debtor, summary,
     * code and due date fields are not rebound.
     */
    public boolean collapsed;

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        View view;
        switch (this.mode) {
            case 0:
                OffsetRecordHolder recordHolder;
                if (convertView == null) {
                    // With a null root, the layout attributes on the item's root view are not
                    // turned into layout params from the list.
                    view = ((Activity) this.getContext()).getLayoutInflater().inflate(R.layout.item_done_record, null);
                    recordHolder = new OffsetRecordHolder();
                    recordHolder.tvOffsetNo = view.findViewById(R.id.offset_no);
                    recordHolder.tvOffsetAmount = view.findViewById(R.id.offset_amount);
                    recordHolder.tvContractNo = view.findViewById(R.id.item_done_record_contract_no);
                    recordHolder.tvSignDate = view.findViewById(R.id.item_done_record_sign_date);
                    recordHolder.tvAccountName = view.findViewById(R.id.item_done_record_account_name);
                    recordHolder.tvAccountNameTo = view.findViewById(R.id.item_done_record_offset_debtor_name);
                    recordHolder.tvRemark = view.findViewById(R.id.item_done_record_remark);
                    recordHolder.tvDebtType = view.findViewById(R.id.item_done_record_debt_type);
                    recordHolder.tvDueDate = view.findViewById(R.id.item_done_record_due_date);
                    recordHolder.ll_item_top_temple = view.findViewById(R.id.ll_item_top_temple);
                    recordHolder.ll_item_top_detail = view.findViewById(R.id.ll_item_top_detail);
                    recordHolder.ll_item_detail = view.findViewById(R.id.ll_item_detail);
                    view.setTag(recordHolder);
                } else {
                    view = convertView;
                    recordHolder = (OffsetRecordHolder) view.getTag();
                }

                Map header = this.headerMap;
                // ArrayAdapter counts rows from the list given to the constructor. If records is
                // shorter than that list, this get throws IndexOutOfBoundsException.
                Map subrecord = (Map) this.records.get(i);

                // the header block is shown on the first row only
                if (0 == i) {
                    recordHolder.ll_item_top_temple.setVisibility(View.VISIBLE);

                    recordHolder.tvOffsetNo.setText(StringUtils2.toStr(header.get("OFFSETNO")));
                    recordHolder.tvOffsetAmount.setText(AppHelper.formatAmount(header.get("OFFSETAMOUNT")));
                    recordHolder.tvContractNo.setText(StringUtils2.toStr(header.get("CONTRACTNO")));
                    recordHolder.tvSignDate.setText(StringUtils2.toStr(header.get("SIGNTIME")));
                } else {
                    // Hiding the block explicitly matters because a view first bound as row 0 can
                    // be recycled for another position.
                    recordHolder.ll_item_top_temple.setVisibility(View.GONE);
                }
                // The detail area shows on row 0 only. The top detail block and its five text
                // fields show on every row.
                if (!this.collapsed) {
                    if (0 == i) {
                        recordHolder.ll_item_detail.setVisibility(View.VISIBLE);
                    } else {
                        recordHolder.ll_item_detail.setVisibility(View.GONE);
                    }
                    recordHolder.ll_item_top_detail.setVisibility(View.VISIBLE);

                    TextUtil.bindText(subrecord, "CREDITORNAME", recordHolder.tvAccountName);
                    TextUtil.bindText(subrecord, "DEBTORNAME", recordHolder.tvAccountNameTo);
                    TextUtil.bindText(subrecord, "CRDSUMMARY", recordHolder.tvRemark);
                    TextUtil.bindText(subrecord, "CRDCODE", recordHolder.tvDebtType);
                    TextUtil.bindText(subrecord, "DUEDATE", recordHolder.tvDueDate);
                } else {
                    // Collapsed rows keep whatever text the fields already held; only the block's
                    // visibility changes.
                    recordHolder.ll_item_top_detail.setVisibility(View.GONE);
                }
                break;
            // Binding here matches mode 0 except for the layout, the header block id, the date
            // view id and the FINISHTIME key.
            default:
                OffsetRecordHolder holder;
                if (convertView == null) {
                    view = ((Activity) this.getContext()).getLayoutInflater().inflate(R.layout.item_done_record1, null);
                    holder = new OffsetRecordHolder();
                    holder.tvOffsetNo = view.findViewById(R.id.offset_no);
                    holder.tvOffsetAmount = view.findViewById(R.id.offset_amount);
                    holder.tvContractNo = view.findViewById(R.id.item_done_record_contract_no);
                    holder.tvSignDate = view.findViewById(R.id.tv_finishtimetext);
                    holder.tvAccountName = view.findViewById(R.id.item_done_record_account_name);
                    holder.tvAccountNameTo = view.findViewById(R.id.item_done_record_offset_debtor_name);
                    holder.tvRemark = view.findViewById(R.id.item_done_record_remark);
                    holder.tvDebtType = view.findViewById(R.id.item_done_record_debt_type);
                    holder.tvDueDate = view.findViewById(R.id.item_done_record_due_date);
                    holder.ll_item_top_temple = view.findViewById(R.id.ll_offsetInfo);
                    holder.ll_item_top_detail = view.findViewById(R.id.ll_item_top_detail);
                    holder.ll_item_detail = view.findViewById(R.id.ll_item_detail);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    // The tag is always an OffsetRecordHolder here, since one adapter never mixes
                    // modes.
                    holder = (OffsetRecordHolder) view.getTag();
                }

                Map main = this.headerMap;
                Map sub = (Map) this.records.get(i);
                if (i == 0) {
                    holder.ll_item_top_temple.setVisibility(View.VISIBLE);
                    holder.tvOffsetNo.setText(StringUtils2.toStr(main.get("OFFSETNO")));
                    holder.tvOffsetAmount.setText(AppHelper.formatAmount(main.get("OFFSETAMOUNT")));
                    holder.tvContractNo.setText(StringUtils2.toStr(main.get("CONTRACTNO")));
                    holder.tvSignDate.setText(StringUtils2.toStr(main.get("FINISHTIME")));
                } else {
                    holder.ll_item_top_temple.setVisibility(View.GONE);
                }
                if (!this.collapsed) {
                    if (0 == i) {
                        holder.ll_item_detail.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_item_detail.setVisibility(View.GONE);
                    }
                    holder.ll_item_top_detail.setVisibility(View.VISIBLE);

                    TextUtil.bindText(sub, "CREDITORNAME", holder.tvAccountName);
                    TextUtil.bindText(sub, "DEBTORNAME", holder.tvAccountNameTo);
                    TextUtil.bindText(sub, "CRDSUMMARY", holder.tvRemark);
                    TextUtil.bindText(sub, "CRDCODE", holder.tvDebtType);
                    TextUtil.bindText(sub, "DUEDATE", holder.tvDueDate);
                } else {
                    holder.ll_item_top_detail.setVisibility(View.GONE);
                }
        }
        return view;
    }

    /**
     * Set once at construction, so every row of one adapter uses the same layout and holder ids.
     */
    public final int mode;
}
