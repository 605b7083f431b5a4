/*
 * Connects LayoutDialogFragment to its views: it looks up the form LinearLayout and the save
 * button in the given source view and routes save clicks, through a DebouncingOnClickListener, to
 * onClickSave. unbind clears the fragment's field and the click listener.
 */
package com.calvafen.mobile.consumer.ui.product;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class LayoutDialogFragment_ViewBinding implements Unbinder {
  private LayoutDialogFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View saveButton;

  @UiThread
  public LayoutDialogFragment_ViewBinding(final LayoutDialogFragment target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.dialog_layout_ll, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_layout_button, "method 'onClickSave'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutDialogFragment target = this.target;
    // The target is cleared first, so a second unbind call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
