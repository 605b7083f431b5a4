/*
 * Fills CartActivity's view fields from an inflated hierarchy by id and copies one boolean
 * resource into it. Each lookup is required, so a missing id, or a view of the wrong class for
 * typed lookups, throws while binding instead of leaving a null field.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.productList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'productList'", LinearLayout.class);
    target.promotionsListView = Utils.findRequiredViewAsType(source, R.id.promotions_list, "field 'promotionsListView'", LinearLayout.class);
    target.btnCheckout = Utils.findRequiredView(source, R.id.checkout_button, "field 'btnCheckout'");
    target.checkoutTotalsView = Utils.findRequiredViewAsType(source, R.id.totals_view, "field 'checkoutTotalsView'", CheckoutTotalsView.class);
    // Read through the source view's context, so the value follows that context's resource
    // configuration.
    target.ccOnlyOnCheckoutPage = source.getContext().getResources().getBoolean(R.bool.ccOnlyPerCheckoutPage);
  }

  @Override
  public void unbind() {
  }
}
