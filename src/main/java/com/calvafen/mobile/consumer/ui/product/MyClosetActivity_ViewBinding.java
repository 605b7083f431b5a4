/*
 * Connects MyClosetActivity to its views by looking up the product grid, the closet background
 * view and the no-results container in the given source view, failing when any is missing. unbind
 * sets those three fields back to null.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.GridViewGroup;

public class MyClosetActivity_ViewBinding implements Unbinder {
  private MyClosetActivity target;

  @UiThread
  public MyClosetActivity_ViewBinding(MyClosetActivity target, View source) {
    this.target = target;

    target.productsArea = Utils.findRequiredViewAsType(source, R.id.products_area, "field 'productsArea'", GridViewGroup.class);
    target.myClosetParentView = Utils.findRequiredView(source, R.id.closet_view, "field 'myClosetParentView'");
    target.noResultsReview = Utils.findRequiredView(source, R.id.no_results_layout_fragment_area, "field 'noResultsReview'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MyClosetActivity target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsArea = null;
    target.myClosetParentView = null;
    target.noResultsReview = null;
  }
}
