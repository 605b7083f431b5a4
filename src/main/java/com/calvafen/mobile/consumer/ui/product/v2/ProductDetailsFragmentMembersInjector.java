/*
 * Stores three dependencies in the matching fields of a ProductDetailsFragment, one static method
 * each. The methods only assign, so they can run in any order.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

/**
 * Sets the injected fields of ProductDetailsFragment.
 */
public final class ProductDetailsFragmentMembersInjector {
  public static void injectProductWishListFacade(ProductDetailsFragment instance, WishlistManager productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }

  /**
   * The field named categoriesFacade takes a MerchantCategoryRepository.
   */
  public static void injectCategoriesFacade(ProductDetailsFragment instance, MerchantCategoryRepository categoriesFacade) {
    instance.categoriesFacade = categoriesFacade;
  }

  public static void injectProductReviewFacade(ProductDetailsFragment instance, ReviewService productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }
}
