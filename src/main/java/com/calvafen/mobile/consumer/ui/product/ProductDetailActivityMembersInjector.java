package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.domain.facade.category.CategoriesFacade;
import com.calvafen.mobile.consumer.v2.domain.facade.collection.CollectionFacade;
import com.calvafen.mobile.consumer.v2.domain.facade.notifyme.NotifyMeFacade;
import com.calvafen.mobile.consumer.v2.domain.facade.product.ProductReviewFacade;
import com.calvafen.mobile.consumer.v2.domain.facade.product.ProductWishListFacade;
import com.calvafen.mobile.consumer.views.VideoPageChangeListener;

/**
 * Sets the injected fields of ProductDetailActivity.
 */
public final class ProductDetailActivityMembersInjector {
  public static void injectProductWishListFacade(ProductDetailActivity instance, ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  public static void injectNotifyMeFacade(ProductDetailActivity instance, NotifyMeFacade notifyMeFacade) {
    instance.notifyMeFacade = notifyMeFacade;
  }

  public static void injectCategoriesFacade(ProductDetailActivity instance, CategoriesFacade categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }

  public static void injectVideoHelper(ProductDetailActivity instance, VideoPageChangeListener videoHelper) {
    instance.videoHelper = videoHelper;
  }

  public static void injectProductReviewFacade(ProductDetailActivity instance, ProductReviewFacade productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }

  public static void injectCollectionFacade(ProductDetailActivity instance, CollectionFacade collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}
