/*
 * Connects NotifyProductDialogFragment to its views: it looks up the email field and the cancel
 * and submit buttons in the given source view. Each button gets a DebouncingOnClickListener that
 * calls cancelOnClick or ctaOnClick. unbind clears the email field, removes both listeners and
 * drops the button references, after first clearing the target so a second call throws.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class NotifyProductDialogFragment_ViewBinding implements Unbinder {
  private NotifyProductDialogFragment target;

  private View cancelButton;

  private View ctaButton;

  @UiThread
  public NotifyProductDialogFragment_ViewBinding(final NotifyProductDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.emailEdittextName = Utils.findRequiredViewAsType(source, R.id.notify_product_dialog_edittext, "field 'emailEdittextName'", EditText.class);
    // The view variable is reused for each button and copied to its own field so unbind can reach
    // it later.
    view = Utils.findRequiredView(source, R.id.notify_product_create_cancel, "method 'cancelOnClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
    // Submit taps go to ctaOnClick.
    view = Utils.findRequiredView(source, R.id.notify_product_dialog_cta, "method 'ctaOnClick'");
    ctaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ctaOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyProductDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdittextName = null;

    // Listeners are removed before the references are dropped, so a later tap reaches no method on
    // the fragment.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    ctaButton.setOnClickListener(null);
    ctaButton = null;
  }
}
