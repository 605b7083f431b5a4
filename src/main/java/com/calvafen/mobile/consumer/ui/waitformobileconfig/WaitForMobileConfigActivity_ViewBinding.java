/*
 * Binds the activity's network-error and splash views by id and clears them again. The constructor
 * fails if either id is missing from the source view. unbind can run once; a second call throws
 * IllegalStateException because the target is already null.
 */
package com.calvafen.mobile.consumer.ui.waitformobileconfig;

import butterknife.internal.Utils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.hottopic.android.R;

public class WaitForMobileConfigActivity_ViewBinding implements Unbinder {
  private WaitForMobileConfigActivity target;

  @UiThread
  public WaitForMobileConfigActivity_ViewBinding(WaitForMobileConfigActivity target, View source) {
    this.target = target;

    target.badNetworkView = Utils.findRequiredView(source, R.id.bad_network_frame, "field 'badNetworkView'");
    target.splashView = Utils.findRequiredView(source, R.id.wait_for_mobile_root, "field 'splashView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitForMobileConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badNetworkView = null;
    target.splashView = null;
  }
}
