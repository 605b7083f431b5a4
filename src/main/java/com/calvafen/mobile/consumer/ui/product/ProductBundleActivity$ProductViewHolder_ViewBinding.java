/*
 * Binds the bundle row holder's price, title and image views and makes the whole row clickable.
 * Clicks reach onClickProduct through a debouncing listener that ignores rapid repeat taps. unbind
 * clears the fields and removes the listener.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class ProductBundleActivity$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductBundleActivity.ProductViewHolder target;

  private View clickView;

  public ProductBundleActivity$ProductViewHolder_ViewBinding(
      final ProductBundleActivity.ProductViewHolder target, View source) {
    this.target = target;

    View view;
    target.priceView = Utils.findRequiredViewAsType(source, R.id.product_bundle_item_price, "field 'priceView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.product_bundle_item_title, "field 'titleView'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.product_bundle_item_image, "field 'imgView'", NetworkImageView.class);
    // The holder's @OnClick names no id, so it binds to the row's root view itself, which is the
    // source passed in.
    view = source;
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickProduct();
      }
    });
  }

  @Override
  public void unbind() {
    ProductBundleActivity.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceView = null;
    target.titleView = null;
    target.imgView = null;

    // Removing the listener keeps the row view from calling into the holder after unbinding.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
