/*
 * Plain field holder for a list row with header, name, add button, added text and divider; nothing
 * here fills the fields.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

public final class ItemHolder {

    public TextView nameText;
    public TextView headerText;
    public TextView addButton;
    public TextView addedText;
    public View     divider;
    public View     headerLayout;
    public View     itemLayout;
}
