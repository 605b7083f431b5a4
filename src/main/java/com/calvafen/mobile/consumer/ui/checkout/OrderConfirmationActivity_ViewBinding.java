/*
 * Binds every view field OrderConfirmationActivity's populateViews touches and wires the
 * continue-shopping button to continueShoppingOnClick through a debouncing listener. All lookups
 * are required, so a layout missing any id throws during binding instead of leaving a null field,
 * and typed lookups also fail when the view is of another class. Each assignment is an independent
 * lookup in the same source view, so their order does not matter.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.AddressView;

public class OrderConfirmationActivity_ViewBinding implements Unbinder {
  private OrderConfirmationActivity target;

  private View continueShoppingView;

  public OrderConfirmationActivity_ViewBinding(final OrderConfirmationActivity
                                                 target, View source) {
    this.target = target;

    View view;
    // Plain View lookups are used where the activity only toggles visibility; typed ones where it
    // sets text, images, an address or child rows.
    target.paymentParent = Utils.findRequiredView(source, R.id.payment_parent, "field 'paymentParent'");
    target.paymentDetails = Utils.findRequiredViewAsType(source, R.id.payment, "field 'paymentDetails'",
        TextView.class);
    target.addressContainer = Utils.findRequiredView(source, R.id.address_container, "field 'addressContainer'");
    target.addressView = Utils.findRequiredViewAsType(source, R.id.shipping_address, "field 'addressView'",
        AddressView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneTextView'", TextView.class);
    target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumberView'",
        TextView.class);
    target.googlePayAndroid = Utils.findRequiredViewAsType(source, R.id.google_pay, "field 'googlePayAndroid'",
            ImageView.class);
    target.androidPay = Utils.findRequiredViewAsType(source, R.id.android_pay, "field 'androidPay'",
            ImageView.class);
    target.pickUpInStoreParent = Utils.findRequiredView(source, R.id.pick_up_store_parent, "field 'pickUpInStoreParent'");
    target.pickUpInStoreLL = Utils.findRequiredViewAsType(source, R.id.pick_up_store_linear, "field 'pickUpInStoreLL'", LinearLayout.class);
    // The button has no field in the activity; the found view is kept only in
    // continueShoppingView.
    view = Utils.findRequiredView(source, R.id.continue_shopping_button, "method 'continueShoppingOnClick'");
    continueShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueShoppingOnClick();
      }
    });
  }

  public void unbind() {
  }
}
