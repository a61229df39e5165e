package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for transfer record rows.
 */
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
        partyText = (TextView) v.findViewById(2131298042);
        shopText = (TextView) v.findViewById(2131298232);
        codeText = (TextView) v.findViewById(2131296275);
        amountText = (TextView) v.findViewById(2131296371);
        dateText = (TextView) v.findViewById(2131296349);
        stateText = (TextView) v.findViewById(2131298242);
        directionText = (TextView) v.findViewById(2131298285);
        
        // The whole row is clickable and passes code 2 to RecyclerClickListener.
        v.setOnClickListener(new RecyclerClickListener(2, this));
    }
}
