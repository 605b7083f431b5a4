/*
 * Shows the wishlist screen: users with a guest wishlist or a usable token see their saved
 * products and saved promotions, and everyone else sees a sign-in prompt. onAttach builds a
 * response listener that replaces the shared products list and redraws the product rows. onResume
 * picks the layout and calls loadWishlist, which asks the injected wishlist manager for the list
 * and redraws the promotions. Each product row has an add-to-cart button and a wishlist toggle,
 * and both tell the hosting activity through WishlistCallbacks when it implements that interface.
 */
package com.calvafen.mobile.consumer.wishlist;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.WishlistResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.promotions.Promotion;
import com.calvafen.mobile.consumer.promotions.PromotionsManager;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;
import com.calvafen.mobile.consumer.ui.promotion.PromotionDetailActivity;
import com.calvafen.mobile.consumer.ui.wishlist.PromotionWishlistActivity;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.TypefaceHelper;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.util.analytics.ProductAnalytics;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WishlistFragment extends LoggingFragment {

    private static final Logger logger = new Logger(WishlistFragment.class);

    /**
     * Set by injection in onAttach. Used to load the list, check whether a product is in it, and
     * add or remove products; its clear() runs in onStop.
     */
    @Inject
    WishlistManager productWishListFacade;

    @BindView(R.id.layout_signed_wishlist)
    LinearLayout layoutSigned;
    @BindView(R.id.layout_unsign)
    LinearLayout layoutUnsigned;
    @BindView(R.id.progress_view)
    View progressView;
    @BindView(R.id.empty_wishlist_tv)
    TextView emptyWishlistTv;
    @BindView(R.id.empty_wishlist_label)
    View emptyWishlistlabel;

    /**
     * Kept so the asynchronous wishlist and promotion listeners can redraw after onCreateView. It
     * is null until then, and both render methods return early on null.
     */
    private View rootView;
    private Activity activity;
    /**
     * Built once per attach and reused by every load. Its listener writes into this fragment's
     * products list.
     */
    private ActivityResponseListener<WishlistResponse> wishlistRequest;
    /**
     * Backs both the product rows and the share text. Each successful load clears and refills it,
     * and the final reference is never replaced.
     */
    private final List<Product2> products = new ArrayList<>();
    /**
     * Null unless the hosting context implements WishlistCallbacks; every use checks for null.
     */
    private WishlistCallbacks listener;
    private DeferredTracker tracker;

    /**
     * Read from resources. When false, the color and size lines are hidden in every product row.
     */
    @BindBool(R.bool.showSizeAndColorInWishList)
    boolean showSizeAndColor;

    @Override
    public void onAttach(Context context) {
        // Injection runs first so the manager field is set before the rest of attach and the later
        // lifecycle callbacks use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        if (context instanceof WishlistCallbacks) {
            listener = (WishlistCallbacks) context;
        }

        activity = getActivity();

        // Each response replaces the whole list instead of merging, so removed items drop out. If
        // the view doesn't exist yet, renderProducts returns early on the null rootView.
        wishlistRequest = new ActivityResponseListener<>(getActivity(), new Response.Listener<WishlistResponse>() {
            @Override
            public void onResponse(WishlistResponse response) {
                products.clear();
                products.addAll(response.getProducts());
                renderProducts(rootView);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.info("Creating view");
        rootView = inflater.inflate(R.layout.fragment_wishlist, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        // Only the promotion click listeners built in renderPromotions use tracker, so it must be
        // set before onResume triggers loadWishlist.
        tracker = CalvaFenApplication.getInstance().getAdobeTracker();

        // Starts hidden. startSignIn shows it and onActivityResult hides it again.
        progressView.setVisibility(View.GONE);
        rootView.findViewById(R.id.sign_in).setOnClickListener(view -> onSignInClicked(view));
        return rootView;
    }

    private void onSignInClicked(View v) {
        startSignIn();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styles and the configured font apply only when the inflated root is a ViewGroup. The
        // empty-wishlist text gets the font only if the typeface preloads from the assets.
        if (rootView instanceof ViewGroup) {
            MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) rootView);
            Optional<String> textFont = MobileConfigManager.getInstance().getConfig().getTypography().getFont();
            if (textFont.isPresent()) {
                boolean typefaceAvailable = TypefaceHelper.preloadTypeface(activity.getAssets(), textFont.get());
                if(typefaceAvailable){
                    emptyWishlistTv.setTypeface(TypefaceHelper.getTypeface(activity.getAssets(), textFont.get()), Typeface.NORMAL);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        progressView.setVisibility(View.GONE);
        // The request code isn't checked, so any result carrying the sign-in code or RESULT_OK
        // switches to the signed layout and reloads. Any other result code leaves the unsigned
        // layout showing.
        if (resultCode == MerchantSignInActivity.RESULT_SIGN_IN || resultCode == Activity.RESULT_OK) {
            layoutUnsigned.setVisibility(View.GONE);
            layoutSigned.setVisibility(View.VISIBLE);
            loadWishlist();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from sign-in or product detail re-checks the layout
        // and reloads the list.
        refreshSignedState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The manager is cleared on every stop; the next onResume loads again through
        // refreshSignedState.
        productWishListFacade.clear();
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    @OnClick(R.id.wishlist_shop)
    public void onClickShop() {
        Intent i = new Intent(getContext(), MainActivity.class);
        i.putExtra("TabNumber", 0);
        startActivity(i);
    }

    /**
     * returns the share text for the products in this wishlist
     *
     * @return share text
     */
    public String getShareText() {
        StringBuilder shareText = new StringBuilder();
        // A product is skipped unless it has both a name and a URL. Each kept product appends its
        // formatted name and then its formatted link, so an empty list gives the empty string.
        for (Product2 product : products) {
            if (!TextUtils.isEmpty(product.getName()) && !TextUtils.isEmpty(product.getProductUrl())) {
                shareText.append(String.format(getString(R.string.product_name_share), product.getName()));
                shareText.append(String.format(getString(R.string.product_link_share), product.getProductUrl()));
            }
        }
        return shareText.toString();
    }

    public static WishlistFragment newInstance() {
        return new WishlistFragment();
    }

    private void refreshSignedState() {
        // A guest wishlist in the config or a usable token is enough for the signed layout.
        // loadWishlist runs before the visibility change, and its own guard may skip the fetch
        // while the layouts still switch.
        if (getConfig().hasGuestWishlist() || TokenCache.hasUsableToken()) {
            loadWishlist();
            layoutSigned.setVisibility(View.VISIBLE);
            layoutUnsigned.setVisibility(View.GONE);
        } else {
            layoutSigned.setVisibility(View.GONE);
            layoutUnsigned.setVisibility(View.VISIBLE);
        }
    }

    private void loadWishlist() {
        // skip when the hosting activity is gone or going away
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        // The session token is used as the customer id when present; otherwise the LOYALTY_ID
        // config string is used.
        String customerId = AccountHelper.getSessionTokenOptional()
                .isPresent() ? AccountHelper.getSessionTokenOptional().get() :
                AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
        // The result arrives later through wishlistRequest, which refills products and calls
        // renderProducts. The ApiCallback passed here has no overrides.
        productWishListFacade.load(customerId, wishlistRequest, new ApiCallback());

        // Promotions are drawn now from the saved list, and again whenever PromotionsManager
        // reports a change.
        renderPromotions(rootView);
        PromotionsManager.getInstance()
                .addListener("WishlistFragment", promotions -> onPromotionsChanged(promotions));

        rootView.findViewById(R.id.promotionsHeader).setOnClickListener(view -> onPromotionsHeaderClicked(view));
        progressView.setVisibility(View.GONE);

        // Styles are applied again because promotion rows were added after the first styling pass
        // in onViewCreated.
        if (rootView != null && rootView instanceof ViewGroup) {
            MobileConfigManager.getInstance().getProvider().applyStyles((ViewGroup) rootView);
        }
    }

    private void onPromotionsChanged(List<Promotion> promotions) {
        renderPromotions(rootView);
    }

    private void onPromotionsHeaderClicked(View v) {
        Intent intent = new Intent(activity, PromotionWishlistActivity.class);
        startActivity(intent);
    }


    private void startSignIn() {
        progressView.setVisibility(View.VISIBLE);
        // Uses request code 1, which onActivityResult doesn't tell apart from others. The progress
        // view stays visible until a result comes back.
        startActivityForResult(MerchantSignInActivity.createSignUpIntent((Context) activity), 1);
    }


    /**
     * Rebuilds the promotions section from scratch; removing the old rows first stops repeated
     * calls from duplicating them. Tapping a row logs a WISHLIST / PROMOTION / DETAIL event with
     * the promotion id and opens the detail screen with the promotion's JSON string. The header is
     * hidden when there are no saved promotions.
     */
    private void renderPromotions(View rootView) {
        logger.debug("render promotion list");
        if (rootView == null)
            return;
        LinearLayout promotionsList = (LinearLayout) rootView.findViewById(R.id.promotionsList);
        promotionsList.removeAllViews();
        List<Promotion> promotions = PromotionsManager.getInstance().getSavedPromotions();
        for (int i = 0; i < promotions.size(); i++) {
            logger.debug("Adding promtion");
            final Promotion promotion = promotions.get(i);
            View promotionView = promotion.getView(activity, false, null, false);
            promotionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tracker.trackEvent(new AnalyticsEvent("WISHLIST", AnalyticsCategory.PROMOTION, EventAction.DETAIL, promotion.getPromotionId(), 0));
                    startActivity(PromotionDetailActivity.intentForPromotionJson(activity, promotion.getJson().toString()));
                }
            });
            promotionsList.addView(promotionView);
        }
        rootView.findViewById(R.id.promotionsHeader).setVisibility((promotions.isEmpty() ? View.GONE : View.VISIBLE));

    }

    /**
     * With no saved promotions, every product is listed and the products button is hidden. With at
     * least one promotion the list is capped at three rows; for example, five products and two
     * promotions show only the first three products.
     */
    private void renderProducts(View rootView) {
        logger.debug("render product list");
        if (rootView == null)
            return;
        LinearLayout productList = (LinearLayout) rootView.findViewById(R.id.productsList);
        productList.removeAllViews();

        int max = products.size();
        if (PromotionsManager.getInstance().getSavedPromotions().size() < 1) {
            rootView.findViewById(R.id.productsButton).setVisibility(View.GONE);
        } else
            max = 3;
        for (int i = 0; i < products.size() && i < max; i++) {
            logger.debug("Adding product");
            final Product2 product = products.get(i);

            View productView = this.createProductView(product, showSizeAndColor);
            productView.setOnClickListener(view -> onProductClicked(product, view));
            productList.addView(productView);
        }

        // The products header shows only for a non-empty list, and the empty label shows only for
        // an empty one.
        rootView.findViewById(R.id.productsHeader).setVisibility((products.isEmpty() ? View.GONE : View.VISIBLE));
        emptyWishlistlabel.setVisibility((products.isEmpty() ? View.VISIBLE : View.GONE));
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu(); // reset the options menu
        }
        // Only the product list is restyled here, which covers the rows just inflated.
        MobileConfigManager.getInstance().getProvider().applyStyles(productList);
    }

    private void onProductClicked(Product2 product, View v) {
        // product details need a PDP template; without one only an error is shown
        if (MobileConfigManager.getInstance().getConfig().getPdpLayout() == null) {
            ToastUtils.showToast(R.string.pdp_template_error);
        } else {
            // A product with neither JSON nor an item type is opened by its product id alone.
            // Otherwise the whole product object goes into the detail intent.
            if (product.getJson() == null && product.getItemType() == null) {
                Intent intent = ProductDetailActivity.createIntentForProductId(activity, product.getProductID());
                startActivity(intent);
            } else {
                Intent intent = ProductDetailActivity.createIntentForProductNoExact(activity, product);
                startActivity(intent);
            }
        }
    }

    /**
     * onAttach picks this up from the hosting context when it implements the interface.
     */
    public interface WishlistCallbacks {

        /**
         * callback when a wishlist item has been added/removed from cart
         */
        void onWishlistModified();

        /**
         * called when user attempts to add a VARIANT item to cart
         *
         * @param product the variant product
         */
        void onVariantRequested(Product2 product);

    }


    /**
     * Inflates one row with no parent. Color and size each use the first source that matches:
     * variants show the "not selected" text, then a Color or Size key in the product JSON, then
     * the plain getter. If none matches, that line is hidden.
     */
    public View createProductView(final Product2 product, boolean showSizeAndColor) {
        View productView = getLayoutInflater().inflate(R.layout.wishtlist_item_product, null);

        TextView productName = (TextView) productView.findViewById(R.id.product_name);
        TextView productPrice = (TextView) productView.findViewById(R.id.product_price);
        ImageView productImage = (ImageView) productView.findViewById(R.id.productImage);
        TextView hasPromoLabel = (TextView) productView.findViewById(R.id.hasPromo);
        TextView productColor = (TextView) productView.findViewById(R.id.product_color);
        TextView productSize = (TextView) productView.findViewById(R.id.product_size);
        TextView productBrand = (TextView) productView.findViewById(R.id.product_brand);
        TextView addToCartButton = (TextView) productView.findViewById(R.id.add_bag_button);
        TextView removeFromWishlistButton = (TextView) productView.findViewById(R.id.remove_button);

        if (!showSizeAndColor) {
            productColor.setVisibility(View.GONE);
            productSize.setVisibility(View.GONE);
        }

        String color = "";
        // For example, a non-variant whose JSON holds Color "Red" gets the color label formatted
        // with Red, and getColor() is ignored.
        if (Product2.ITEM_TYPE_VARIANT.equalsIgnoreCase(product.getItemType())) {
            color = getResources().getString(R.string.view_product_color_label, getResources().getString(R.string.not_selected));
        } else if (product.getJson() != null && product.getJson().has("Color")) {
            color = getResources().getString(R.string.view_product_color_label, product.getJson().optString("Color"));
        } else if (!TextUtils.isEmpty(product.getColor())) {
            color = getResources().getString(R.string.view_product_color_label, product.getColor());
        } else {
            productColor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(color)) {
            productColor.setText(color);
        }

        String size = "";
        if (Product2.ITEM_TYPE_VARIANT.equalsIgnoreCase(product.getItemType())) {
            size = getResources().getString(R.string.view_product_size_label,
                    getString(R.string.not_selected));
        } else if (product.getJson() != null && product.getJson().has("Size")) {
            size = getResources().getString(R.string.view_product_size_label, product.getJson().optString("Size"));
        } else if (!TextUtils.isEmpty(product.getSize())) {
            // This branch sets the text directly and leaves size empty, so the check below doesn't
            // overwrite it.
            productSize.setText(getResources().getString(R.string.view_product_size_label, product.getSize()));
        } else {
            productSize.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(size)) {
            productSize.setText(size);
        }

        // Brand stays at the layout's default visibility unless a present Optional brand is given.
        if (product.getBrand() != null && product.getBrand().isPresent()) {
            productBrand.setText(product.getBrand().get());
            productBrand.setVisibility(View.VISIBLE);
        }

        productName.setText(product.getName());
        productPrice.setText(product.getFormattedSalesPrice());

        Glide.with(this).load(product.getImageUrl()).into(productImage);
        // A PromotionID key in the product JSON means the row shows the title of a Promotion built
        // from that JSON.
        if (product.getJson() != null && product.getJson().has("PromotionID")) {
            hasPromoLabel.setText(new Promotion(product.getJson()).getTitle());
            hasPromoLabel.setVisibility(View.VISIBLE);
        } else {
            hasPromoLabel.setVisibility(View.GONE);
        }

        // Add-to-cart shows only when the product id isn't already in the cart. INVISIBLE keeps
        // its space in the row. A missing price is filled from the sales price before any cart
        // request can use it.
        if (CartManager.findCartItem(product.getProductID(), null, false) == null) {
            if (product.getPrice() == null) {
                product.setPrice(product.getSalesPriceDouble());
            }
            addToCartButton.setVisibility(View.VISIBLE);
            // The button text comes from the PDP layout when one is configured; otherwise the
            // default string is used.
            if (MobileConfigManager.getInstance().getConfig().getPdpLayout() != null) {
                addToCartButton.setText(MobileConfigManager.getInstance().getConfig().getPdpLayout().getAddToCartButtonText());
            } else {
                addToCartButton.setText(R.string.ui_product_detail_add_to_cart_button);
            }
        } else {
            addToCartButton.setVisibility(View.INVISIBLE);
        }

        // we are in wishlist screen, so remove button is always added
        if (productWishListFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
            removeFromWishlistButton.setText(R.string.view_product_remove_from_wishlist_button);
        } else {
            removeFromWishlistButton.setText(R.string.view_product_add_to_wishlist_button);
        }

        // One tracker reference is fetched per row and captured by both click handlers. The same
        // product is passed as both the product and item arguments.
        DeferredTracker productTracker = CalvaFenApplication.getInstance().getAdobeTracker();
        addToCartButton.setOnClickListener(v -> addToCart(product, productTracker, product, v));
        removeFromWishlistButton.setOnClickListener(v -> toggleWishlist(product, productTracker, product, v));

        return productView;
    }

    private void addToCart(final Product2 product, final DeferredTracker tracker, final Product2 item, final View v) {
        // A variant goes to the host to choose options and stops here. Without a listener, a
        // variant continues down the normal path.
        if (Product2.ITEM_TYPE_VARIANT.equalsIgnoreCase(product.getItemType())) {
            if (listener != null) {
                listener.onVariantRequested(product);
                return;
            }
        }
        // The wishlist removal and the cart request below are sent one after the other without
        // waiting. Each can succeed or fail alone, and a successful removal reloads the list.
        productWishListFacade.removeFromWishlist(product, tracker, new Response.Listener<List<Product2>>() {
            @Override
            public void onResponse(List<Product2> products) {
                onCartUpdated(products);
            }
        }, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                onApiError(response);
            }

            @Override
            public void onApiError(ApiResponse response) {
                ToastUtils.showToast(response.getErrorMessage());
            }
        });

        // Null when the product has no store; the error path below uses an empty string in that
        // case.
        final String storeId = product.getStore() != null ? product.getStore().getStoreId() : null;
        CartManager.updateQuantity(product, 1, storeId, false, new Response.Listener<CartResponse>() {
            @Override
            public void onResponse(CartResponse response) {
                onCartResponse(response);
            }

            public void onCartResponse(CartResponse response) {
                // Toasts show only while the fragment is attached. The quantity fix-up, the
                // analytics call and the host callback below still run after detach.
                if (isAdded() && !isDetached()) {
                    // A non-empty cart list replaces the cart's products and names the product in
                    // the toast. An empty or missing list gets a generic added message.
                    if (response != null && response.getCartItemList() != null && response.getCartItemList().size() > 0) {
                        CartManager.resetProductsOnLogin(response.getCartItemList());
                        ToastUtils.showToast(getResources().getString(R.string.ui_product_detail_added_to_cart_msg, product.getName()));
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.ui_wishlist_product_detail_added_to_cart_msg));
                    }
                }
                // A quantity of 0 is reported as 1, so analytics records the single unit just
                // added.
                if (item.getQuantity() == 0) {
                    item.setQuantity(1);
                }
                new ProductAnalytics().trackAddToCart(item, item.getQuantity(), storeId, false, "WISHLIST", null);
                if (listener != null) {
                    listener.onWishlistModified();
                }
            }
        }, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.showToast(R.string.ui_misc_generic_err);
            }

            @Override
            public void onApiError(ApiResponse response) {
                final String storeId = product.getStore() != null ? product.getStore().getStoreId() : "";
                // This exact server message switches the app to a local-only cart and applies the
                // product's current quantity locally instead of showing an error.
                if ("Method not implemented yet".equals(response.getErrorMessage())) {
                    CalvaFenApplication.getInstance().localCartOnly = true;
                    CartManager.applyQuantity(product, product.getQuantity(), storeId);
                } else {
                    ToastUtils.showToast(response.getErrorMessage());
                }
            }
        });
        // Set right after both requests are sent, not when they finish.
        CalvaFenApplication.getInstance().layoutsNeedReload = true;
    }

    private void onCartUpdated(List<Product2> products) {
        loadWishlist();
    }

    private void toggleWishlist(final Product2 product, final DeferredTracker tracker, final Product2 item, final View v) {
        // Membership decides the action: a product already in the list is removed, and a
        // successful removal reloads the list. Any other product is added with the source
        // "WISHLIST".
        if (productWishListFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
            boolean removed = productWishListFacade.removeFromWishlist(product, tracker, new Response.Listener<List<Product2>>() {
                @Override
                public void onResponse(List<Product2> products) {
                    onWishlistChanged(products);
                }
            }, new ApiCallback() {
                @Override
                public void onFailure(ApiResponse response) {
                    onApiError(response);
                }

                @Override
                public void onApiError(ApiResponse response) {
                    ToastUtils.showToast(response.getErrorMessage());
                }
            });
            // Depends on the boolean the manager returns at call time, before the server replies.
            if (removed) {
                ToastUtils.showToast(getString(R.string.ui_wishlist_removed_from_wishlist_msg, product.getName()));
            }
        } else {
            productWishListFacade.addToWishlist(product, tracker, "WISHLIST", new Response.Listener<List<Product2>>() {
                @Override
                public void onResponse(List<Product2> products) {
                    showAddedToWishlistMessage(item, products);
                }
            });
        }
        // The host is told right away in both branches, without waiting for the responses.
        if (listener != null) {
            listener.onWishlistModified();
        }
        CalvaFenApplication.getInstance().layoutsNeedReload = true;
    }

    private void onWishlistChanged(List<Product2> products) {
        loadWishlist();
    }

    private void showAddedToWishlistMessage(Product2 product, List<Product2> products) {
        // Membership is checked again in the response, so the toast shows only if the manager now
        // holds the item. It uses the application's resources, which are still there if the
        // fragment has been detached.
        if (productWishListFacade.containsProduct(product.getProductID(), product.getVariantGroupId())) {
            ToastUtils.showToast(CalvaFenApplication.getInstance().getString(R.string.ui_wishlist_added_to_wishlist_msg, product.getName()));
        }
    }
}
