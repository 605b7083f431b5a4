/*
 * Stores the given VideoPageChangeListener in ImageViewActivity's productImageVideoHelper field,
 * without checking the value.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.views.VideoPageChangeListener;

/**
 * Sets the injected fields of ImageViewActivity.
 */
public final class ImageViewActivityMembersInjector {
  public static void injectProductImageVideoHelper(ImageViewActivity instance, VideoPageChangeListener productImageVideoHelper) {
    instance.productImageVideoHelper = productImageVideoHelper;
  }
}
