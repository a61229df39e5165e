/*
 * Shows a fixed-width popup list of strings below an anchor view, with a check icon on one row,
 * and dims the host activity while the popup is open. The OptionAdapter (mode 1) and the dismiss
 * listener both read back into this object, and both need its context to be an Activity.
 */
package com.dorlero.mc_android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorlero.mc_android.R;

import java.util.ArrayList;

public final class DropdownPopup
{
    @SuppressWarnings("rawtypes")
    public final ArrayList items;
    public final PopupWindow popup;
    public final Context context;
    public final ListView listView;
    /**
     * w is a dimension resource id, not a pixel count; it is resolved to pixels for the popup
     * width.
     */
    public DropdownPopup(Context context, int selectedPosition, int w)
    {
        this.context = context;
        items = new ArrayList<Object>();
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.dropdown_popup, null);
        listView = (ListView) popupView.findViewById(R.id.listview);
        OptionAdapter adapter = new OptionAdapter(selectedPosition, 1, this);
        listView.setAdapter(adapter);

        popup = new PopupWindow(popupView, context.getResources().getDimensionPixelSize(w), ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new WindowAlphaResetListener(1, this));
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
    }
    
    public final void addItems(String[] items)
    {
        for (String string : items)
        {
            this.items.add(string);
        }
    }

    public final void showBelow(View parent)
    {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Half alpha dims the activity; the listener set in the constructor puts it back to 1 on
        // dismiss.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        int yOffset = context.getResources().getDimensionPixelSize(R.dimen.conditon_item_height);
        popup.showAsDropDown(parent, 0, yOffset);
        // Focus and outside touch are set after showing, so update() is needed to apply them to
        // the open window.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
    }

    public final void dismiss()
    {
        popup.dismiss();
    }
}
