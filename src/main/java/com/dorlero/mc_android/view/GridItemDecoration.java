package com.dorlero.mc_android.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends RecyclerView.ItemDecoration
{
	@Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
		// These gaps are raw pixels, not dp, so the spacing looks different across screen
		// densities.
		outRect.left = 20;
		outRect.bottom = 20;
        // first item of each row of three gets no left gap
        if (parent.getChildLayoutPosition(view) % 3 == 0)
        {
         outRect.left = 0;
        }
    }
}
