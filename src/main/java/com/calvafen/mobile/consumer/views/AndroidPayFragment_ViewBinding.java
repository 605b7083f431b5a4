/*
 * Binds and clears AndroidPayFragment's three view fields: the constructor looks up each id in the
 * inflated view and assigns it, and unbind sets them back to null.
 */
package com.calvafen.mobile.consumer.views;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hottopic.android.R;

public class AndroidPayFragment_ViewBinding implements Unbinder {
  private AndroidPayFragment target;

  /**
   * Each lookup fails if the id is missing or has the wrong type, so the layout must contain all
   * three views.
   */
  public AndroidPayFragment_ViewBinding(AndroidPayFragment target, View source) {
    this.target = target;

    target.androidPayFrameViewGroup = Utils.findRequiredViewAsType(source, R.id.wallet_instant_buy_area, "field 'androidPayFrameViewGroup'", TouchInterceptingFrameViewGroup.class);
    target.androidPayViewFrame = Utils.findRequiredViewAsType(source, R.id.android_pay_button_frame, "field 'androidPayViewFrame'", FrameLayout.class);
    target.googlePayButton = Utils.findRequiredView(source, R.id.googlepay_button, "field 'googlePayButton'");
  }

  @Override
  public void unbind() {
    AndroidPayFragment target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.androidPayFrameViewGroup = null;
    target.androidPayViewFrame = null;
    target.googlePayButton = null;

  }
}
