/*
 * Binds CheckoutOptionsDialogFragment's two view fields and its three click handlers from the
 * dialog's inflated view. Every lookup is required and throws if the id is missing; each click
 * goes through a debouncing listener, so a repeat tap arriving in the same main-thread cycle is
 * dropped instead of calling the handler twice.
 */
package com.calvafen.mobile.consumer.ui.checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.views.NetworkImageView;

public class CheckoutOptionsDialogFragment_ViewBinding implements Unbinder {
  private CheckoutOptionsDialogFragment target;

  private View paypalView;
  private View cancelView;
  private View creditCardView;

  public CheckoutOptionsDialogFragment_ViewBinding(final CheckoutOptionsDialogFragment
                                                     target, View source) {
    this.target = target;

    View view;
    // The payment row is both a field and a click target, so one lookup serves both and its
    // failure message names both.
    view = Utils.findRequiredView(source, R.id.checkout_options_native_paypal_payment, "field 'nativePaypalView' and method 'nativePaypalOnClick'");
    target.nativePaypalView = view;
    paypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nativePaypalOnClick();
      }
    });
    target.paypalImageView = Utils.findRequiredViewAsType(
        source, R.id.paypal_logo, "field 'paypalImageView'", NetworkImageView.class);
    // Cancel and credit card views are click targets only; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.checkout_options_cancel, "method 'cancelOnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkout_options_credit_card, "method 'nativeLoginOnClick'");
    creditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nativeLoginOnClick();
      }
    });
  }

  @Override
  public void unbind() {
  }

}
