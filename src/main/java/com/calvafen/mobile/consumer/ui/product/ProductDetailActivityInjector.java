/*
 * Six static setters, one per dependency of ProductDetailActivity, each writing a single service
 * or helper reference straight into a field of the activity. None of them reads, checks or
 * combines values, so the order they are called in does not matter and a null argument is simply
 * stored. The target fields must be visible within this package for the assignments to compile,
 * and any code using them must run after these setters.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;
import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.notification.NotificationManager2;
import com.calvafen.mobile.consumer.views.VideoPageChangeListener;

public final class ProductDetailActivityInjector {

    public static void injectProductWishListFacade(ProductDetailActivity activity, WishlistManager productWishListFacade) {
        activity.productWishListFacade = productWishListFacade;
    }

    public static void injectNotifyMeFacade(ProductDetailActivity activity, NotificationManager2 notifyMeFacade) {
        activity.notifyMeFacade = notifyMeFacade;
    }

    public static void injectCategoriesFacade(ProductDetailActivity activity, MerchantCategoryRepository categoriesFacade) {
        activity.categoriesFacade = categoriesFacade;
    }

    /**
     * The video helper is a page-change listener rather than a service, but it is handed over the
     * same way.
     */
    public static void injectVideoHelper(ProductDetailActivity activity, VideoPageChangeListener videoHelper) {
        activity.videoHelper = videoHelper;
    }

    public static void injectProductReviewFacade(ProductDetailActivity activity, ReviewService productReviewFacade) {
        activity.productReviewFacade = productReviewFacade;
    }

    public static void injectCollectionFacade(ProductDetailActivity activity, CollectionService collectionFacade) {
        activity.collectionFacade = collectionFacade;
    }
}
