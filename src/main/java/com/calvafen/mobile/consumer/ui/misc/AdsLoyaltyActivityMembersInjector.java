/*
 * Stores the given ActionGate in AdsLoyaltyActivity's adsWrapper field, without checking the
 * value.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.ActionGate;

/**
 * Sets the injected fields of AdsLoyaltyActivity.
 */
public final class AdsLoyaltyActivityMembersInjector {
  public static void injectAdsWrapper(AdsLoyaltyActivity instance, ActionGate adsWrapper) {
    instance.adsWrapper = adsWrapper;
  }
}
