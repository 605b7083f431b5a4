/*
 * Binds a HeaderViewHolder: the whole row view gets a debounced click listener that calls
 * viewOnClick, and unbind removes it.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class CollectionOverviewListFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private CollectionOverviewListFragment.HeaderViewHolder target;

  private View view;

  public CollectionOverviewListFragment$HeaderViewHolder_ViewBinding(
      final CollectionOverviewListFragment.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    view = source;
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.viewOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; otherwise the listener and both references are dropped, so the row
    // stops opening the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
