/*
 * Assigns the given LoyaltyFacade to the public loyaltyFacade field of a LoyaltyFragment,
 * replacing any earlier value.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;

public final class LoyaltyFragmentInjector {
  public static void injectLoyaltyFacade(LoyaltyFragment target, LoyaltyFacade loyaltyFacade) {
    target.loyaltyFacade = loyaltyFacade;
  }
}
