/*
 * Styles views inside a container; implemented by ViewStyleApplier.
 */
package com.calvafen.mobile.consumer.mobileconfig.styling;

import android.view.ViewGroup;

public interface ViewStyler {
  void applyStyles(ViewGroup viewGroup);

  void applyButtonStyles(ViewGroup container);
}
