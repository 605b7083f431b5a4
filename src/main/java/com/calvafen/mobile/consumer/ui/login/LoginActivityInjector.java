/*
 * Static setters that hand each dependency of LoginActivity straight to its matching field. Each
 * call overwrites whatever the field held before. Because the fields are assigned directly from
 * another class, they must be visible inside this package. The quiz service is the one dependency
 * passed as a dagger Lazy rather than a ready instance.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;

import dagger.Lazy;

public final class LoginActivityInjector {
  /**
   * No null check is made, so passing null leaves the field null for the activity to deal with.
   */
  public static void injectPaymentFacade(LoginActivity instance,
      CardStore paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectResources(LoginActivity instance, Resources res) {
    instance.res = res;
  }

  /**
   * Wrapped in dagger's Lazy, so the response service is not created until the activity first
   * calls get() on it.
   */
  public static void injectQuizFacade(LoginActivity instance,
      Lazy<QuizResponseService> quizFacade) {
    instance.quizFacade = quizFacade;
  }

  /**
   * The account service is stored as is; callers must inject it before the activity uses it.
   */
  public static void injectAccountMgmtFacade(LoginActivity instance,
      AccountService accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectProductWishListFacade(LoginActivity instance,
      WishlistManager productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectOrderFacade(LoginActivity instance, OrderManager orderFacade) {
    instance.orderFacade = orderFacade;
  }

  public static void injectAddressFacade(LoginActivity instance,
      AddressManager addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectCollectionFacade(LoginActivity instance,
      CollectionService collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }

  /**
   * Image loader for the intro images, stored under the field named introImagesFacade.
   */
  public static void injectIntroImagesFacade(LoginActivity instance,
      ProductImageLoader introImagesFacade) {
    instance.introImagesFacade = introImagesFacade;
  }
}
