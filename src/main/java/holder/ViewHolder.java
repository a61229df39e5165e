package holder;

import android.view.View;

/** The views of the bank card confirmation form, looked up once and kept together. */
public final class ViewHolder {

    public final int kind;
    public View cardUserNameView;
    public View cardNoView;
    public View bankNameView;
    public View subBranchNameView;
    public View confirmButton;
    public View cancelButton;

    public ViewHolder(int kind) {
        this.kind = kind;
    }
}
