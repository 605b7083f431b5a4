/*
 * Stores six dependencies in the matching fields of a ProductDetailActivity, with one static
 * method per field. Each method only assigns its argument, so the methods can run in any order and
 * a null passed in is stored as null.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.views.VideoPageChangeListener;

/**
 * Sets the injected fields of ProductDetailActivity.
 */
public final class ProductDetailActivityMembersInjector {
  public static void injectProductWishListFacade(ProductDetailActivity instance, WishlistManager productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectNotifyMeFacade(ProductDetailActivity instance, NotificationManager2 notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectCategoriesFacade(ProductDetailActivity instance, MerchantCategoryRepository categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }

  /**
   * The same VideoPageChangeListener type goes to StoreDetailsFragment's videoHelper field and to
   * ImageViewActivity's productImageVideoHelper field.
   */
  public static void injectVideoHelper(ProductDetailActivity instance, VideoPageChangeListener videoHelper) {
    instance.videoHelper = videoHelper;
  }

  public static void injectProductReviewFacade(ProductDetailActivity instance, ReviewService productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }

  /**
   * The field named collectionFacade takes a CollectionService, the same type LoginActivity
   * receives.
   */
  public static void injectCollectionFacade(ProductDetailActivity instance, CollectionService collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}
