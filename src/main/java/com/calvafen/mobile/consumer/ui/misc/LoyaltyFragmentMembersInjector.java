/*
 * Stores the given LoyaltyFacade in LoyaltyFragment's loyaltyFacade field, without checking the
 * value.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;

/**
 * Sets the injected fields of LoyaltyFragment.
 */
public final class LoyaltyFragmentMembersInjector {
  public static void injectLoyaltyFacade(LoyaltyFragment instance, LoyaltyFacade loyaltyFacade) {
    instance.loyaltyFacade = loyaltyFacade;
  }
}
