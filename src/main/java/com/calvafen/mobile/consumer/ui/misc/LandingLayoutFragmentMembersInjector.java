/*
 * Stores each of eight dependencies in the matching field of a LandingLayoutFragment, with one
 * static method per field. Each method only assigns its argument, so the methods can run in any
 * order and a null passed in is stored as null.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;

/**
 * Sets the injected fields of LandingLayoutFragment.
 */
public final class LandingLayoutFragmentMembersInjector {
  public static void injectAccountMgmtFacade(LandingLayoutFragment instance, AccountService accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectLoyaltyFacade(LandingLayoutFragment instance, LoyaltyFacade loyaltyFacade) {
    instance.loyaltyFacade = loyaltyFacade;
  }

  /**
   * The field named notifyMeFacade takes a NotificationManager2.
   */
  public static void injectNotifyMeFacade(LandingLayoutFragment instance, NotificationManager2 notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectConversationFacade(LandingLayoutFragment instance, ConversationService conversationFacade) {
    instance.conversationFacade = conversationFacade;
  }

  /**
   * Here the quiz service is a plain QuizResponseService, created before injection, unlike
   * LoginActivity, which receives it through dagger.Lazy.
   */
  public static void injectQuizFacade(LandingLayoutFragment instance, QuizResponseService quizFacade) {
    instance.quizFacade = quizFacade;
  }

  public static void injectAddressFacade(LandingLayoutFragment instance, AddressManager addressFacade) {
    instance.addressFacade = addressFacade;
  }

  /**
   * The type is written fully qualified rather than imported. It is the same
   * FingerprintManagerCompat that SignInFragment receives.
   */
  public static void injectFingerprintManager(LandingLayoutFragment instance, androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintManager) {
    instance.fingerprintManager = fingerprintManager;
  }

  /**
   * The field named productReviewFacade takes a ReviewService.
   */
  public static void injectProductReviewFacade(LandingLayoutFragment instance, ReviewService productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }
}
