/*
 * Writes the given ActionGate into the public adsWrapper field of an AdsFragment, which its
 * onCreateView then calls.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.ActionGate;

public final class AdsFragmentInjector {
  public static void injectAdsWrapper(AdsFragment target, ActionGate adsWrapper) {
    target.adsWrapper = adsWrapper;
  }
}
