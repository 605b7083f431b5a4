/*
 * Stores the given VideoPageChangeListener in StoreDetailsFragment's videoHelper field, without
 * checking the value.
 */
package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.views.VideoPageChangeListener;

/**
 * Sets the injected fields of StoreDetailsFragment.
 */
public final class StoreDetailsFragmentMembersInjector {
  public static void injectVideoHelper(StoreDetailsFragment instance, VideoPageChangeListener videoHelper) {
    instance.videoHelper = videoHelper;
  }
}
