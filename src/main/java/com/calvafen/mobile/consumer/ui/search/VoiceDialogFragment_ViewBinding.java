/*
 * Binds VoiceDialogFragment's spinner field and routes taps on the close view to onClickClose
 * through a debouncing listener. Unbind, allowed once, clears the field and detaches that
 * listener.
 */
package com.calvafen.mobile.consumer.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.hottopic.android.R;

public class VoiceDialogFragment_ViewBinding implements Unbinder {
  private  VoiceDialogFragment target;

  private  View closeView;

  public VoiceDialogFragment_ViewBinding( final VoiceDialogFragment target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressView'", SpinKitView.class);
    // The close view is looked up only for its click handler, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceDialogFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
