/*
 * Copies the bundle screen's views from a source hierarchy into ProductBundleActivity's fields and
 * routes taps on the main image and the buy-all button to the activity's handlers. The constructor
 * does every lookup at once, and each lookup is required, so it throws if the layout lacks an id.
 * unbind reverses this by nulling the fields and detaching both listeners.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class ProductBundleActivity_ViewBinding implements Unbinder {
  private ProductBundleActivity target;

  /**
   * Held only so unbind can detach the image's click listener.
   */
  private View mainImageView;

  private View buyAllView;

  public ProductBundleActivity_ViewBinding(final ProductBundleActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mainImage field and the click handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.product_details_image, "field 'mainImage' and method 'imageOnClick'");
    target.mainImage = Utils.castView(view, R.id.product_details_image, "field 'mainImage'", NetworkImageView.class);
    mainImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imageOnClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.product_details_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.product_details_title, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.product_details_price, "field 'priceTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.product_details_description, "field 'descriptionTv'", TextView.class);
    target.descriptionTitleTv = Utils.findRequiredViewAsType(source, R.id.product_details_description_title, "field 'descriptionTitleTv'", TextView.class);
    // The buy-all button has no field on the activity, so this private reference is the only way
    // unbind reaches it.
    view = Utils.findRequiredView(source, R.id.product_bundle_buy_all, "method 'buyAllOnClick'");
    buyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buyAllOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBundleActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImage = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.priceTv = null;
    target.descriptionTv = null;
    target.descriptionTitleTv = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    mainImageView.setOnClickListener(null);
    mainImageView = null;
    buyAllView.setOnClickListener(null);
    buyAllView = null;
  }
}
