/*
 * Shows a product's like count and heart icon, and adds the product to the wishlist on tap.
 * bindProduct must run first, because every other path reads product. A tap on a product already
 * in the wishlist does nothing. Otherwise, when guest wishlists are off and there is no usable
 * token, the user is sent to sign-in; in every other case the product is added, and the callback's
 * liked list refreshes the count. Each refresh writes the shown count back to the wishlist for the
 * product's variant group.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

import java.util.List;

public class ProductLikeCountElement extends LinearLayout implements View.OnClickListener {
    private final WishlistManager wishlist;
    private final Context context;
    private Product2 product;
    private final TextConfig textConfig;
    private LinearLayout likeContainer;
    private ImageView likeIcon;
    private TextView likeCountText;
    /**
     * The count from the last add-to-wishlist callback; while it is null, the product's own count
     * is used instead.
     */
    private Integer fetchedLikeCount;

    public ProductLikeCountElement(Context context, TextConfig textConfig, WishlistManager wishlist) {
        super(context);
        this.context = context;
        this.textConfig = textConfig;
        this.wishlist = wishlist;
        initViews();

        setOnClickListener(this);
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_like_count, this);
        likeContainer = findViewById(R.id.like_count_container);
        likeContainer.setVisibility(View.VISIBLE);
        likeIcon = findViewById(R.id.like_count_image);
        likeCountText = findViewById(R.id.like_count_text);
    }

    public void bindProduct(Product2 product) {
        this.product = product;
        refreshLikeUi(wishlist.containsProduct(product.getProductID(), product.getVariantGroupId()));
    }

    @Override
    public void onClick(View v) {
        if (wishlist.containsProduct(product.getProductID(), product.getVariantGroupId()))
            return;

        if (!MobileConfigManager.getInstance().getConfig().hasGuestWishlist() && !TokenCache.hasUsableToken()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Request code 3 is used for the sign-in result. Nothing happens when the context
                // is not an Activity.
                activity.startActivityForResult(MerchantSignInActivity.createSignInIntent(activity), 3);
            }
        } else {
            product.setItemType("VARIANT");
            wishlist.addToWishlist(product, CalvaFenApplication.getInstance().getAdobeTracker(), "",
                    likedProducts -> updateLikeCounts(likedProducts));
        }

    }

    private void updateLikeCounts(List<Product2> likedProducts) {
        // Only entries in the bound product's variant group update the count; if several entries
        // match, the last one's count wins.
        for (Product2 likedProduct : likedProducts) {
            if (product != null && product.getVariantGroupId() != null &&
                    product.getVariantGroupId().equals(likedProduct.getVariantGroupId())) {
                fetchedLikeCount = likedProduct.getLikeCount();
                refreshLikeUi(true);
            }
        }
    }

    private void refreshLikeUi(boolean liked) {
        Integer likeCount = getLikeCount();
        if (likeCount != null) {
            likeCountText.setText(AppUtils.abbreviateNumber(likeCount));
        }
        Drawable likeFull = getResources().getDrawable(R.drawable.ic_heart_full);
        likeFull.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
        // When not liked, the icon background is left untouched, so a full heart set earlier is
        // not cleared here.
        if(liked)
            likeIcon.setBackground(likeFull);
        likeIcon.setContentDescription(getContext().getString(R.string.wishlist_button));
        // Stores the shown count under the variant group in the wishlist, and getLikeCount later
        // reads it back as wishlistCount.
        wishlist.setLikeCount(product.getVariantGroupId(), likeCount);
    }


    // Uses the larger of the wishlist's stored count and the product's own count
    private Integer getLikeCount() {
        Integer wishlistCount = wishlist.getLikeCount((product.getVariantGroupId()));
        // Example: with no fetched count and a product count of 4, fetchedCount is 4. A stored
        // wishlist count of 6 is then returned, while a stored 3 or null gives 4. A null product
        // count is treated as 0.
        Integer fetchedCount = (fetchedLikeCount == null) ? (product.getLikeCount() == null) ? 0 : product.getLikeCount() : fetchedLikeCount;
        return ((wishlistCount == null || wishlistCount <= fetchedCount) ? fetchedCount : wishlistCount);
    }

}
