/*
 * Scroll listener whose callbacks do nothing, so scrolling and scroll-state changes on its list
 * cause no work.
 */
package com.dorlero.mc_android.view;

import android.widget.AbsListView;

public final class EmptyScrollListener implements AbsListView.OnScrollListener
{

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
