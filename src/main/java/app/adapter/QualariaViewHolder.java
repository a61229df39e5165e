/*
 * Looks up the seven text views of a transfer-record row once and keeps the adapter that created
 * it. Row clicks go to a RecyclerClickListener built with the code 2 and this holder.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dorlero.mc_android.R;

public final class QualariaViewHolder extends RecyclerView.ViewHolder {

    public final TextView amountText;
    public final QualariaRecordAdapter adapter;
    public final TextView codeText;
    public final TextView dateText;
    public final TextView directionText;
    public final TextView shopText;
    public final TextView stateText;
    public final TextView partyText;

    public QualariaViewHolder(QualariaRecordAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        // partyText is tied to the tv_inCustName view, but the adapter writes either the incoming
        // or the outgoing name into it.
        partyText = (TextView) v.findViewById(R.id.tv_inCustName);
        shopText = (TextView) v.findViewById(R.id.tv_shop);
        codeText = (TextView) v.findViewById(R.id.CRDCODE);
        amountText = (TextView) v.findViewById(R.id.TRANSFERAMOUNT);
        dateText = (TextView) v.findViewById(R.id.REGDATE);
        stateText = (TextView) v.findViewById(R.id.tv_state);
        directionText = (TextView) v.findViewById(R.id.tv_type);
        
        v.setOnClickListener(new RecyclerClickListener(2, this));
    }
}
