/*
 * Assigns the given VideoPageChangeListener to the productImageVideoHelper field of an
 * ImageViewActivity, replacing any earlier value.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.views.VideoPageChangeListener;

public final class ImageViewInjector {
  public static void injectProductImageVideoHelper(ImageViewActivity target,
      VideoPageChangeListener productImageVideoHelper) {
    target.productImageVideoHelper = productImageVideoHelper;
  }
}
