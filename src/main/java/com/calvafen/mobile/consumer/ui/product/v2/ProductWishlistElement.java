/*
 * Renders a heart button that adds the bound product to the wishlist or removes it, keeping the
 * icon in step with WishlistManager. bindProduct must be called before any click, because onClick
 * reads the stored product when it adds or removes. A click first checks sign-in, then asks the
 * manager whether the product is already listed to choose between removal and addition. Addition
 * is refused while options are unselected unless the wishlist actions allow variant items. Results
 * come back through callbacks that update the icon or show a toast.
 */
package com.calvafen.mobile.consumer.ui.product.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.variantselection.VariantSelectionState;
import com.calvafen.mobile.consumer.variantselection.VariantSelector;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

import java.util.List;

public class ProductWishlistElement extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private final VariantSelector variantsModel;
    private final WishlistManager wishlistFacade;
    private final ProductOptionItem wishlistActions;

    private Product2 product;

    private ImageView wishlistImage;

    public ProductWishlistElement(Context context,
                                  ProductOptionItem wishlistActions,
                                  WishlistManager wishlistFacade,
                                  VariantSelector variantsModel) {
        super(context);
        this.context = context;
        this.wishlistActions = wishlistActions;
        this.wishlistFacade = wishlistFacade;
        this.variantsModel = variantsModel;

        // Inflation must come before any setHeartIcon call, since that method uses wishlistImage.
        inflateLayout();

        setOnClickListener(this);
    }

    private void inflateLayout() {
        inflate(context, R.layout.wishlist_image, this);
        wishlistImage = (ImageView) findViewById(R.id.wishlist_image);
    }

    public void bindProduct(Product2 product) {
        this.product = product;
        // The heart starts full or outlined according to whether the manager already lists this
        // product id and variant group.
        setHeartIcon(wishlistFacade.containsProduct(product.getProductID(), product.getVariantGroupId()));
    }

    @Override
    public void onClick(View v) {
        MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();
        // Sign-in is demanded only when guest wishlists are off and no usable token exists; the
        // host activity gets the result back under request code 1.
        if (!mobileConfig.hasGuestWishlist() && !TokenCache.hasUsableToken()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(MerchantSignInActivity.createSignInIntent(activity), 1);
            }
        } else if (wishlistFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
            // The removal toast depends on the returned flag, while the icon is reset only in the
            // success callback.
            boolean removed = wishlistFacade.removeFromWishlist(
                    product,
                    CalvaFenApplication.getInstance().getAdobeTracker(),
                    wishlist -> onWishlistUpdated(wishlist),
                    new ApiCallback() {
                        @Override
                        public void onApiError(ApiResponse apiResponse) {
                            ToastUtils.showToast(apiResponse.getErrorMessage());
                        }

                        @Override
                        public void onFailure(ApiResponse apiResponse) {
                            // Failures are reported the same way as API errors, with the
                            // response's error message.
                            this.onApiError(apiResponse);
                        }
                    }
            );
            if (removed) {
                ToastUtils.showToast(getResources()
                        .getString(R.string.ui_wishlist_removed_from_wishlist_msg, product.getName()));
            }
        } else {
            // Applies only when the variant is not fully selected and at least one option label is
            // still unselected; with size still open, for example, the first unselected label
            // names it in the toast.
            if (variantsModel.getSelectionState() != VariantSelectionState.VARIANT_SELECTED && variantsModel.getUnselectedOptionLabels().size() > 0) {
                if (!wishlistActions.isVariantWishList()) {
                    final String displayName = variantsModel.getUnselectedOptionLabels().get(0);
                    ToastUtils.showToast(
                            getResources().getString(R.string.ui_product_detail_variant_unselected_err, displayName));
                    return;
                }
                // When variant wishlists are allowed, the product is marked as a VARIANT item and
                // added despite the open options.
                product.setItemType("VARIANT");
            }
            // the callback shows a confirmation toast once the product is in the wishlist
            wishlistFacade.addToWishlist(
                    product,
                    CalvaFenApplication.getInstance().getAdobeTracker(),
                    "",
                    wishlist -> showAddedMessage(wishlist)
            );
            // The heart turns full right away, before the add callback runs.
            setHeartIcon(true);
        }
    }

    private void onWishlistUpdated(List wishlist) {
        // Skips the icon change when the context is not an Activity or when the host activity is
        // finishing or destroyed.
        if (getContext() instanceof Activity && !((Activity) getContext()).isDestroyed() && !((Activity) getContext()).isFinishing()) {
            setHeartIcon(false);
        }
    }

    private void showAddedMessage(List wishlist) {
        // Rechecks membership so the confirmation toast appears only if the product is actually
        // listed when the callback runs.
        if (wishlistFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
            ToastUtils.showToast(CalvaFenApplication.getInstance()
                    .getString(R.string.ui_wishlist_added_to_wishlist_msg, product.getName()));
        }
    }

    /**
     * Both states use the same tint and content description; only the drawable differs.
     */
    private void setHeartIcon(boolean add) {
        final Drawable icon;
        if (add) {
            icon = getResources().getDrawable(R.drawable.ic_heart_full);
            icon.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
        } else {
            icon = getResources().getDrawable(R.drawable.ic_heart_outline);
            icon.setColorFilter(getResources().getColor(R.color.wishlist_heart_color), PorterDuff.Mode.MULTIPLY);
        }
        wishlistImage.setImageDrawable(icon);
        wishlistImage.setContentDescription(getContext().getString(R.string.wishlist_button));
    }
}
