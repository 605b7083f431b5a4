/*
 * Binds the views of a CheckoutTotalsView's layout to its fields by id and clears them again. The
 * one-argument constructor looks the views up inside the target itself, while the two-argument one
 * searches the given source view. unbind nulls every bound field and may run only once per
 * binding.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class CheckoutTotalsView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CheckoutTotalsView target;

  public CheckoutTotalsView_ViewBinding(CheckoutTotalsView target) {
    this(target, target);
  }

  public CheckoutTotalsView_ViewBinding(CheckoutTotalsView target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws when the id is missing from source,
    // naming the field in its message, and the AsType variant also checks the view's class.
    target.discountTotalView = Utils.findRequiredViewAsType(source, R.id.discountTotalView, "field 'discountTotalView'", TextView.class);
    // Fields bound without a type, such as this section view, are plain Views.
    target.discountTotalSectionView = Utils.findRequiredView(source, R.id.discountTotalSectionView, "field 'discountTotalSectionView'");
    target.productsTotal = Utils.findRequiredViewAsType(source, R.id.productsTotal, "field 'productsTotal'", TextView.class);
    target.couponWarningImage = Utils.findRequiredViewAsType(source, R.id.couponWarningImage, "field 'couponWarningImage'", ImageView.class);
    target.giftTotalView = Utils.findRequiredView(source, R.id.giftTotalView, "field 'giftTotalView'");
    target.giftTotal = Utils.findRequiredViewAsType(source, R.id.giftTotal, "field 'giftTotal'", TextView.class);
    target.giftWrapContainer = Utils.findRequiredView(source, R.id.giftWrapContainer, "field 'giftWrapContainer'");
    target.giftWrapTextview = Utils.findRequiredViewAsType(source, R.id.giftWrapTextview, "field 'giftWrapTextview'", TextView.class);
    target.shippingTotal = Utils.findRequiredViewAsType(source, R.id.shippingTotal, "field 'shippingTotal'", TextView.class);
    target.taxTotal = Utils.findRequiredViewAsType(source, R.id.taxTotal, "field 'taxTotal'", TextView.class);
    target.grandTotal = Utils.findRequiredViewAsType(source, R.id.grandTotal, "field 'grandTotal'", TextView.class);
    target.rewardView = Utils.findRequiredView(source, R.id.rewardView, "field 'rewardView'");
    target.rewardTotal = Utils.findRequiredViewAsType(source, R.id.rewardTotal, "field 'rewardTotal'", TextView.class);
    target.rewardLabel = Utils.findRequiredViewAsType(source, R.id.rewardLabel, "field 'rewardLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutTotalsView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer refers to the target.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must be added here
    // too.
    target.discountTotalView = null;
    target.discountTotalSectionView = null;
    target.productsTotal = null;
    target.couponWarningImage = null;
    target.giftTotalView = null;
    target.giftTotal = null;
    target.giftWrapContainer = null;
    target.giftWrapTextview = null;
    target.shippingTotal = null;
    target.taxTotal = null;
    target.grandTotal = null;
    target.rewardView = null;
    target.rewardTotal = null;
    target.rewardLabel = null;
  }
}
