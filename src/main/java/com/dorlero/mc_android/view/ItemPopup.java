/*
 * Shows a popup list of customer records with a check icon on one row. OptionAdapter in mode 0
 * draws each Map item into a customer row, and the kind 0 listener restores the activity's alpha
 * when the popup closes.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorlero.mc_android.R;

import java.util.ArrayList;

public final class ItemPopup
{
    @SuppressWarnings("rawtypes")
    public final ArrayList items;
    public final PopupWindow popup;
    public final Context context;
    public final ListView listView;
    public ItemPopup(Context context, int selectedPosition)
    {
        this.context = context;
        items = new ArrayList<Object>();
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.dropdown_popup, null);
        listView = (ListView) popupView.findViewById(R.id.listview);
        OptionAdapter adapter = new OptionAdapter(selectedPosition, 0, this);
        listView.setAdapter(adapter);
        
        // Width comes from the popup_item_width dimension; height wraps the list content.
        popup = new PopupWindow(popupView, context.getResources().getDimensionPixelSize(R.dimen.popup_item_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new WindowAlphaResetListener(0, this));
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
    }
}
