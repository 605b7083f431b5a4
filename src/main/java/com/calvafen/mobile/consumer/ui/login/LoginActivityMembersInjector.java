/*
 * Stores each dependency in the matching field of a LoginActivity, with one static method per
 * field. Each method only assigns its argument, so the methods can run in any order and a null
 * passed in is stored as null.
 */
package com.calvafen.mobile.consumer.ui.login;

import android.content.res.Resources;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.data.account.AccountService;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.order.OrderManager;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponseService;

/**
 * Sets the injected fields of LoginActivity.
 */
public final class LoginActivityMembersInjector {
  /**
   * The field named paymentFacade takes a CardStore.
   */
  public static void injectPaymentFacade(LoginActivity instance, CardStore paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectRes(LoginActivity instance, Resources res) {
    instance.res = res;
  }

  /**
   * The quiz service arrives wrapped in dagger.Lazy, so the activity holds the wrapper. The
   * service itself is created on the first get() call and reused after that. The other fields here
   * take plain instances.
   */
  public static void injectQuizFacade(LoginActivity instance, dagger.Lazy<QuizResponseService> quizFacade) {
    instance.quizFacade = quizFacade;
  }

  public static void injectAccountMgmtFacade(LoginActivity instance, AccountService accountMgmtFacade) {
    instance.accountMgmtFacade = accountMgmtFacade;
  }

  public static void injectProductWishListFacade(LoginActivity instance, WishlistManager productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectOrderFacade(LoginActivity instance, OrderManager orderFacade) {
    instance.orderFacade = orderFacade;
  }

  public static void injectAddressFacade(LoginActivity instance, AddressManager addressFacade) {
    instance.addressFacade = addressFacade;
  }

  public static void injectCollectionFacade(LoginActivity instance, CollectionService collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}
