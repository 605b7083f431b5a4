/*
 * Binds OrderDetailActivity's annotated view fields to the views under a given root and clears
 * them again. The constructor looks up each id, checks or casts it to the field's type, and stores
 * it on the activity. It also wires the start-return button to startReturnOnClick through a
 * debouncing click listener. unbind nulls every field it set, removes that listener, and can run
 * only once per binding.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.CheckoutTotalsView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View startReturnView;

  /**
   * source is the root searched for each id. Any lookup that fails throws, with the quoted
   * description naming the field, so a layout missing one of these ids fails on binding rather
   * than later.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredView only requires that the id exists. The AsType variants below also require
    // the view to be of the given class.
    target.v1LayoutContainer = Utils.findRequiredView(source,
        R.id.details_v1,
        "field 'v1LayoutContainer'");
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTV'", TextView.class);
    target.shippingContainer = Utils.findRequiredView(source,
        R.id.shipping_container,
        "field 'shippingContainer'");
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.giftWrap = Utils.findRequiredViewAsType(source, R.id.giftwrap, "field 'giftWrap'", TextView.class);
    target.giftWrapLabel = Utils.findRequiredView(source,
        R.id.giftwrap_label,
        "field 'giftWrapLabel'");
    target.paymentInfoTextView = Utils.findRequiredViewAsType(source,
        R.id.payment_info,
        "field 'paymentInfoTextView'",
        TextView.class);
    target.shippingInfo = Utils.findRequiredViewAsType(source,
        R.id.shipping_info,
        "field 'shippingInfo'",
        LinearLayout.class);
    View view;
    // Looked up once as a plain View, so the same view serves both the typed field and the
    // listener. That is why the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.start_return, "field 'startReturn' and method 'startReturnOnClick'");
    target.startReturn = Utils.castView(view, R.id.start_return, "field 'startReturn'", Button.class);
    startReturnView = view;
    // The debouncing listener drops a second tap that arrives before it re-arms on the next
    // main-thread pass. So a quick double tap starts the return screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Captures target from the constructor parameter, so this listener keeps the activity
        // reachable until unbind removes it.
        target.startReturnOnClick();
      }
    });
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.paymentViewContainer = Utils.findRequiredView(source,
        R.id.payment_container,
        "field 'paymentViewContainer'");
    target.v2LayoutContainer = Utils.findRequiredView(source,
        R.id.details_v2,
        "field 'v2LayoutContainer'");
    target.dateV2Header = Utils.findRequiredViewAsType(source,
        R.id.details_v2_date_header,
        "field 'dateV2Header'",
        TextView.class);
    target.dateV2 = Utils.findRequiredViewAsType(source, R.id.details_v2_date, "field 'dateV2'", TextView.class);
    target.orderNumberHeader = Utils.findRequiredViewAsType(source,
        R.id.details_v2_order_number_label,
        "field 'orderNumberHeader'",
        TextView.class);
    target.orderV2Number = Utils.findRequiredViewAsType(source,
        R.id.details_v2_order_number,
        "field 'orderV2Number'",
        TextView.class);
    target.shippingV2Header = Utils.findRequiredViewAsType(source,
        R.id.details_v2_shipping_label,
        "field 'shippingV2Header'",
        TextView.class);
    target.shippingV2 = Utils.findRequiredViewAsType(source,
        R.id.details_v2_shipping,
        "field 'shippingV2'",
        TextView.class);
    target.shippingAddressV2Header = Utils.findRequiredViewAsType(source,
        R.id.details_v2_shipping_address_label,
        "field 'shippingAddressV2Header'",
        TextView.class);
    target.shippingAddressV2 = Utils.findRequiredViewAsType(source,
        R.id.details_v2_shipping_address,
        "field 'shippingAddressV2'",
        LinearLayout.class);
    target.payWithV2Header = Utils.findRequiredViewAsType(source,
        R.id.details_v2_paid_with_label,
        "field 'payWithV2Header'",
        TextView.class);
    target.payWithV2 = Utils.findRequiredViewAsType(source,
        R.id.details_v2_paid_with,
        "field 'payWithV2'",
        TextView.class);
    target.payWithLastFour = Utils.findRequiredViewAsType(source,
        R.id.details_v2_paid_with_last_four,
        "field 'payWithLastFour'",
        TextView.class);
    target.productListv2 = Utils.findRequiredViewAsType(source,
        R.id.products_list_v2,
        "field 'productListv2'",
        LinearLayout.class);
    target.orderStatusV2Container = Utils.findRequiredView(source,
        R.id.details_v2_order_status_container,
        "field 'orderStatusV2Container'");
    target.orderStatusV2 = Utils.findRequiredViewAsType(source,
        R.id.details_v2_order_status,
        "field 'orderStatusV2'",
        TextView.class);
    target.checkoutTotalsView = Utils.findRequiredViewAsType(source,
        R.id.totals_view,
        "field 'checkoutTotalsView'",
        CheckoutTotalsView.class);
    target.trackingContainer = Utils.findRequiredView(source,
        R.id.details_v2_order_tracking_container,
        "field 'trackingContainer'");
    target.trackingLinearLayout = Utils.findRequiredViewAsType(source,
        R.id.details_v2_order_tracking,
        "field 'trackingLinearLayout'",
        LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the local copy is used for the rest of the clearing.
    this.target = null;

    // Each field set in the constructor is nulled, so the activity no longer holds these views.
    target.v1LayoutContainer = null;
    target.dateTV = null;
    target.shippingContainer = null;
    target.discount = null;
    target.giftWrap = null;
    target.giftWrapLabel = null;
    target.paymentInfoTextView = null;
    target.shippingInfo = null;
    target.startReturn = null;
    target.bottomBar = null;
    target.paymentViewContainer = null;
    target.v2LayoutContainer = null;
    target.dateV2Header = null;
    target.dateV2 = null;
    target.orderNumberHeader = null;
    target.orderV2Number = null;
    target.shippingV2Header = null;
    target.shippingV2 = null;
    target.shippingAddressV2Header = null;
    target.shippingAddressV2 = null;
    target.payWithV2Header = null;
    target.payWithV2 = null;
    target.payWithLastFour = null;
    target.productListv2 = null;
    target.orderStatusV2Container = null;
    target.orderStatusV2 = null;
    target.checkoutTotalsView = null;
    target.trackingContainer = null;
    target.trackingLinearLayout = null;

    // Removing the listener drops the button's reference to the activity through the captured
    // target.
    startReturnView.setOnClickListener(null);
    startReturnView = null;
  }
}
