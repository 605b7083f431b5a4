/*
 * Connects an ItemViewHolder to its row layout by assigning its five view fields by id and routing
 * clicks to the holder. Required views are looked up with a type check, so a missing or wrongly
 * typed view fails during binding. The delete icon gets its own debounced listener that calls
 * onDeleteClick, and the row root gets one that calls onMainClick.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CollectionOverviewListFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectionOverviewListFragment.ItemViewHolder target;

  private View rootView;

  private View deleteIconView;

  public CollectionOverviewListFragment$ItemViewHolder_ViewBinding(
      final CollectionOverviewListFragment.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.collections_image1, "field 'imageLeft'", ImageView.class);
    target.imageRight = Utils.findRequiredViewAsType(source, R.id.collections_image2, "field 'imageRight'", ImageView.class);
    target.collectionNameTv = Utils.findRequiredViewAsType(source, R.id.collection_name_tv, "field 'collectionNameTv'", TextView.class);
    target.emptyCollection = Utils.findRequiredViewAsType(source, R.id.collection_tv_empty, "field 'emptyCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_icon, "field 'deleteIcon' and method 'onDeleteClick'");
    target.deleteIcon = Utils.castView(view, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
    deleteIconView = view;
    // Taps on the icon are handled by this listener, not by the root's onMainClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onDeleteClick();
      }
    });
    view = source;
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onMainClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws; the first clears both listeners but leaves the holder's view fields
    // assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
