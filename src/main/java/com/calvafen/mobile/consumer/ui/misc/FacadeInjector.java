/*
 * Static setters, each of which assigns one injected service to the matching public field of a
 * LandingLayoutFragment. The services range from account management to product reviews. Each
 * method only writes its field, so the fragment sees a service only after its setter has run. A
 * second call replaces the earlier value.
 */
package com.calvafen.mobile.consumer.ui.misc;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;

public final class FacadeInjector {
  /**
   * Plain assignment with no check, so passing null clears a service set earlier.
   */
  public static void injectAccountMgmtFacade(LandingLayoutFragment target,
      AccountService accountMgmtFacade) {
    target.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectLoyaltyFacade(LandingLayoutFragment target,
      LoyaltyFacade loyaltyFacade) {
    target.loyaltyFacade = loyaltyFacade;
  }

  /**
   * The parameter is the app's own NotificationManager2 type from its v2 notification package, not
   * the Android system notification manager.
   */
  public static void injectNotifyMeFacade(LandingLayoutFragment target,
      NotificationManager2 notifyMeFacade) {
    target.notifyMeFacade = notifyMeFacade;
  }

  public static void injectConversationFacade(LandingLayoutFragment target,
      ConversationService conversationFacade) {
    target.conversationFacade = conversationFacade;
  }

  public static void injectQuizFacade(LandingLayoutFragment target, QuizResponseService quizFacade) {
    target.quizFacade = quizFacade;
  }

  public static void injectAddressFacade(LandingLayoutFragment target,
      AddressManager addressFacade) {
    target.addressFacade = addressFacade;
  }

  /**
   * FingerprintManagerCompat comes from the AndroidX core library; every other dependency set here
   * is an app service type.
   */
  public static void injectFingerprintManager(LandingLayoutFragment target,
      FingerprintManagerCompat fingerprintManager) {
    target.fingerprintManager = fingerprintManager;
  }

  public static void injectProductReviewFacade(LandingLayoutFragment target,
      ReviewService productReviewFacade) {
    target.productReviewFacade = productReviewFacade;
  }
}
