/*
 * Assigns ProductDetailsFragment its three facade collaborators by writing straight to its fields,
 * with one static method per field. Each call overwrites whatever the fragment held before. The
 * fragment's fields must be visible from this package for these assignments to compile.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

public final class ProductDetailsFragmentInjector {
    public static void injectProductWishListFacade(final ProductDetailsFragment targetFragment, final WishlistManager productWishListFacade) {
        targetFragment.productWishListFacade = productWishListFacade;
    }

    public static void injectCategoriesFacade(final ProductDetailsFragment targetFragment, final MerchantCategoryRepository categoriesFacade) {
        targetFragment.categoriesFacade = categoriesFacade;
    }

    public static void injectProductReviewFacade(final ProductDetailsFragment targetFragment, final ReviewService productReviewFacade) {
        targetFragment.productReviewFacade = productReviewFacade;
    }
}
