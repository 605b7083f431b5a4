/*
 * Assigns the fragment's RecyclerView and its two empty-state TextViews from the inflated layout,
 * and fails if any of them is missing or has the wrong type.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CollectionOverviewListFragment_ViewBinding implements Unbinder {
  private CollectionOverviewListFragment target;

  public CollectionOverviewListFragment_ViewBinding(CollectionOverviewListFragment target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.collections_recyclerview, "field 'rv'", RecyclerView.class);
    target.emptyHeaderTv = Utils.findRequiredViewAsType(source, R.id.colections_empty_header, "field 'emptyHeaderTv'", TextView.class);
    target.emptyBodyTv = Utils.findRequiredViewAsType(source, R.id.colections_empty_body, "field 'emptyBodyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only the reference to the fragment is cleared; the fragment's view fields keep their values,
    // and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
