/*
 * Connects VerifyAddressDialogFragment's two bound view fields to views found in the inflated
 * layout and routes confirm-button clicks to confirmOnClick; unbind reverses both.
 */
package com.calvafen.mobile.consumer.ui.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class VerifyAddressDialogFragment_ViewBinding implements Unbinder {
  private VerifyAddressDialogFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View confirmButton;

  public VerifyAddressDialogFragment_ViewBinding(final VerifyAddressDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.optionAreaView = Utils.findRequiredViewAsType(source, R.id.list, "field 'optionAreaView'", LinearLayout.class);
    target.enteredAddressView = Utils.findRequiredViewAsType(source, R.id.entered_address, "field 'enteredAddressView'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirmOnClick'");
    confirmButton = view;
    // The debouncing listener ignores a click arriving right after another, so a quick double tap
    // does not report the address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyAddressDialogFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionAreaView = null;
    target.enteredAddressView = null;

    // Clearing the listener drops the anonymous class's hold on the fragment.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
