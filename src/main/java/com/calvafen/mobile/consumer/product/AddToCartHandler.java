/*
 * Handles a tap on an add-to-cart control. It looks up any cart line for the same product and
 * checks the variant selection and gift card input. It then asks CartManager to set the new
 * quantity and reports the outcome through the Boolean callback. When the mobile config turns
 * native checkout off, it logs a navigation event and opens the product's web page instead. Custom
 * fields can arrive later through onItemsReady, which replaces the array that the gift card branch
 * of onClick copies onto the product.
 */
package com.calvafen.mobile.consumer.product;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.login.LoginGuard;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.variantselection.VariantSelector;
import com.calvafen.mobile.consumer.ui.base.AbstractLoggingActivity;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.ui.product.v2.SwatchListener;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.util.analytics.ProductAnalytics;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.views.PdpQuantityView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the click listener for the add button and as the swatch listener that receives
 * custom fields. All state lives in the fields, so one instance serves repeated taps on the same
 * product.
 */
public class AddToCartHandler implements View.OnClickListener, SwatchListener {
    private static final Logger LOG = new Logger(AddToCartHandler.class);

    /**
     * Absent when a null selector was passed; variant checks are then skipped and the base product
     * is added.
     */
    private final Optional<VariantSelector> variantSelection;
    private final AbstractStyledActivity activity;
    private final Product2 product;
    private final ProductVariants.GiftCardOverride giftCardFields;
    /**
     * Optional picker: when visible it blocks re-adding the quantity already in the cart, and when
     * useQuantityView is set its value becomes the target quantity.
     */
    private PdpQuantityView quantityView;
    private EditText amountField;
    private boolean analyticsFlag;
    /**
     * Told false on every rejection or error in the native checkout path, and true after a server
     * add or a locally applied add.
     */
    private Response.Listener<Boolean> callback;
    /**
     * Only the second constructor sets it. Left null, it skips the store-pickup analytics event
     * and is passed as null to the CartManager lookup and update.
     */
    private String sourceTag;
    private String sourceName;
    /**
     * Replaced by onItemsReady; copied onto the product only in the gift card branch of onClick.
     */
    private Product2.CustomField[] customFields;
    private final boolean useQuantityView;

    /**
     * Wraps a possibly null selector in Optional and leaves sourceTag null.
     */
    public AddToCartHandler(VariantSelector variantSelection,
                            AbstractStyledActivity activity,
                            Product2 product,
                            PdpQuantityView quantityView,
                            EditText amountField,
                            boolean analyticsFlag,
                            String sourceName,
                            ProductVariants.GiftCardOverride giftCardFields,
                            Product2.CustomField[] customFields,
                            Response.Listener<Boolean> callback,
                            boolean useQuantityView) {
        this.variantSelection = Optional.fromNullable(variantSelection);
        this.activity = activity;
        this.product = product;
        this.quantityView = quantityView;
        this.amountField = amountField;
        this.analyticsFlag = analyticsFlag;
        this.callback = callback;
        this.sourceName = sourceName;
        this.giftCardFields = giftCardFields;
        this.customFields = customFields;
        this.useQuantityView = useQuantityView;
    }

    /**
     * Takes the same arguments in a different order plus sourceTag, which turns on the
     * store-pickup event in onClick.
     */
    public AddToCartHandler(VariantSelector variantSelection,
                            AbstractStyledActivity activity,
                            Product2 product,
                            String sourceTag,
                            boolean analyticsFlag,
                            String sourceName,
                            PdpQuantityView quantityView,
                            EditText amountField,
                            ProductVariants.GiftCardOverride giftCardFields,
                            Product2.CustomField[] customFields,
                            Response.Listener<Boolean> callback,
                            boolean useQuantityView) {
        this(variantSelection, activity, product, quantityView, amountField, analyticsFlag, sourceName, giftCardFields, customFields, callback, useQuantityView);
        this.sourceTag = sourceTag;
    }

    @Override
    public void onClick(View v) {
        String productID = product.getProductID();
        // get product already in cart by product id and find out exact quantity that corresponds to the product
        Product2 productInCart = CartManager.findCartItem(productID, sourceTag, true);
        // Stops when the visible picker already shows the cart's count. For example, with 2 in the
        // cart and 2 in the picker, the update would change nothing.
        if (quantityView != null && quantityView.getVisibility() == View.VISIBLE && productInCart != null && quantityView.getQuantity() == productInCart.getQuantity()) {
            callback.onResponse(false);
            ToastUtils.showToast(R.string.add_to_cart_same_quantity);
            return;
        }

        // Fetched before the branch because both the wishlist removal and the web-link event use
        // it.
        final DeferredTracker tracker = CalvaFenApplication.getInstance().getAdobeTracker();

        if (MobileConfigManager.getInstance().getConfig().isNativeCheckout()) {
            // Starts as the base product and is swapped for the first matching variant once a
            // variant is selected.
            Product2 productToAdd = product;

            // If the product provides variants, validate a variant is selected.
            if (AppPreferences.hasProductVariants() && variantSelection.isPresent()) {
                switch (variantSelection.get().getSelectionState()) {

                    case OPTIONS_UNSELECTED:
                        List<String> unselectedOptionsLabels = variantSelection.get().getUnselectedOptionLabels();
                        // a single unselected 'denomination' option is allowed when an amount has been entered
                        if (unselectedOptionsLabels.size() != 1
                                || !"denomination".equalsIgnoreCase(variantSelection.get().getUnselectedOptionKeys().get(0))
                                || amountField == null
                                || amountField.getText().toString().isEmpty()) {
                            // The first unselected label, cut at any ':', names the option in the
                            // toast. Gift cards get their own message text.
                            String missingOptionKey = stripVariantName(unselectedOptionsLabels.get(0));
                            if (giftCardFields != null) {
                                ToastUtils.showToast(activity.getApplicationContext(), v.getResources().
                                        getString(R.string.ui_giftcard_detail_variant_unselected_err, missingOptionKey));
                            } else {
                                ToastUtils.showToast(activity.getApplicationContext(), v.getResources().
                                        getString(R.string.ui_product_detail_variant_unselected_err, missingOptionKey));
                            }
                            callback.onResponse(false);
                            return;
                        }
                        // Here only the denomination is missing and an amount was typed, so the
                        // base product goes on to the gift card branch.
                        break;

                    // Variant data has not loaded, so no selection can be checked yet.
                    case VARIANTS_NOT_SET:
                        LOG.debug("User tried to add item to cart without variants being loaded");
                        ToastUtils.showToast(R.string.ui_product_detail_data_loading_err);
                        callback.onResponse(false);
                        return;

                    // Several variants still match, so the base product is added unchanged.
                    case TOO_MANY_MATCHES:
                        productToAdd = product;
                        break;

                    case VARIANT_SELECTED:
                        productToAdd = variantSelection.get().getMatchingProducts().get(0);
                        break;

                    // Any other state is logged and rejected with a generic error.
                    default:
                        LOG.wtf("Unknown variant selection state: " + variantSelection.get().getSelectionState());
                        callback.onResponse(false);
                        ToastUtils.showGenericError();
                        return;
                }
            }

            // the default quantity will be 1.  If the product is already in the cart, however, we need to add
            // to the existing quantity in the cart.
            int quantity;
            if (productInCart == null) {
                quantity = 1;
                // The item records the cart's current count, 0 when absent. For example, with 3 in
                // the cart the item stores 3 and the requested quantity becomes 4.
                productToAdd.setQuantity(0);
            } else {
                quantity = 1 + productInCart.getQuantity();
                productToAdd.setQuantity(productInCart.getQuantity());
            }

            if (useQuantityView && quantityView != null) {
                // The picker value is an absolute target, not an increment. For example, with 3 in
                // the cart and 5 in the picker, 5 is sent.
                quantity = quantityView.getQuantity();
            }
            String name = product.getName();
            // The breadcrumb built from the product name is the only category value sent with the
            // event below.
            String category = AbstractLoggingActivity.buildBreadcrumb(name);

            // Sent only when a source tag is set; the item string takes the picker's quantity when
            // there is a picker, otherwise the computed one.
            if (sourceTag != null) {
                // The item string uses the base product's ID and cart price even when a variant
                // was chosen.
                String p = DeferredTracker.formatItem(product.getProductID(), quantityView != null ? quantityView.getQuantity() : quantity, product.getCartPriceDouble());
                Map<Object, Object> contextData = new HashMap<>();
                String eVar = sourceTag;
                contextData.put(AnalyticsParam.PRODUCTS_TAG, p + ";;eVar57=" + eVar);
                // Page name and the three category props are sent blank.
                contextData.put(AnalyticsParam2.PAGENAME_VAR, "");
                contextData.put(AnalyticsParam.CATEGORY_PROP1, "");
                contextData.put(AnalyticsParam.CATEGORY_PROP2, "");
                contextData.put(AnalyticsParam.CATEGORY_PROP3, "");
                contextData.put(AnalyticsParam.PAGE_CATEGORY_VALUE, category);
                CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent(category, AnalyticsCategory.PRODUCT, EventAction.ADD_TO_BAG_STOREPICKUP, product.getProductID(), 0), contextData);
            }

            // Runs only when both an amount field and gift card overrides exist; other products
            // skip it.
            if (amountField != null && giftCardFields != null) {
                if(customFields != null) {
                    // Pushes the latest fields, possibly set by onItemsReady, so the fill check
                    // below sees them.
                    product.setCustomFieldsForRequest(customFields);
                }

                if (product.areCustomFieldsFilled()) {
                    try {
                        double giftCardPrice;
                        String amountFieldStr = amountField.getText().toString();

                        // An empty field falls back to the product's preset gift card price. A
                        // typed amount takes precedence and also moves the item to the override
                        // product and variant group IDs when those are non-empty.
                        if (amountFieldStr.isEmpty() && product.getGiftCardPrice() != null) {
                            giftCardPrice = product.getGiftCardPrice();
                        } else if (!amountFieldStr.isEmpty()) {
                            // Text such as "12a" throws NumberFormatException and is caught below
                            // with the same toast as a missing amount.
                            giftCardPrice = Double.valueOf(amountFieldStr);

                            if (!TextUtils.isEmpty(giftCardFields.getProductId())) {
                                productToAdd.setProductID(giftCardFields.getProductId());
                            }

                            if (!TextUtils.isEmpty(giftCardFields.getVariantGroupId())) {
                                productToAdd.setVariantGroupID(giftCardFields.getVariantGroupId());
                            }
                        } else {
                            //undefined amount field and no default gift card price
                            ToastUtils.showToast(R.string.gift_card_not_a_number);
                            callback.onResponse(false);
                            return;
                        }

                        productToAdd.setGiftCardPrice(giftCardPrice);
                        // The item may be a variant object, so the base product's filled fields
                        // are copied onto it.
                        productToAdd.setCustomFieldsForRequest(product.getCustomFieldsForRequest());
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(R.string.gift_card_not_a_number);
                        callback.onResponse(false);
                        return;
                    }
                } else {
                    ToastUtils.showToast(R.string.gift_card_fields_not_filled);
                    callback.onResponse(false);
                    return;
                }
            }

            // Every product, not only gift cards, must pass this check before the cart call.
            if (product.areCustomFieldsFilled()) {
                productToAdd.setCustomFieldsForRequest(product.getCustomFieldsForRequest());
                // Final copies so the lambda and the anonymous callbacks can capture them.
                final Product2 finalProduct = productToAdd;
                final int finalQuantity = quantity;
                // The wishlist removal runs before the cart update. Its empty callbacks mean a
                // wishlist error neither stops the add nor reaches the user.
                CalvaFenApplication.getInstance().getProductWishListFacade().removeFromWishlist(productToAdd, tracker, null, new ApiCallback() {
                    @Override
                    public void onFailure(ApiResponse response) {
                    }

                    @Override
                    public void onApiError(ApiResponse response) {
                    }
                });
                // Success goes to onAddToCartResponse with the requested quantity; errors go to
                // the callbacks below.
                CartManager.updateQuantity(productToAdd, quantity, sourceTag, false, response -> onAddToCartResponse(finalProduct, finalQuantity, response),
                        new ApiCallback() {
                            @Override
                            public void onFailure(ApiResponse response) {
                                // A transport failure shows a generic error and reports false.
                                callback.onResponse(false);
                                ToastUtils.showToast(R.string.ui_misc_generic_err);
                            }

                            @Override
                            public void onApiError(ApiResponse response) {
                                String errorMessage = response.getErrorMessage();

                                // An expired session opens the login dialog instead of showing the
                                // server text.
                                if(response.getErrorCode()!= null && response.getErrorCode().equals("SESSION_EXPIRED")) {
                                    LoginGuard.showExpiredLoginDialog(activity);
                                    callback.onResponse(false);
                                }
                                // the call is not supported yet: keep the cart in sync locally
                                else if("Method not implemented yet".equals(errorMessage)) {
                                    // Sets an app-wide flag, applies the quantity to the local
                                    // cart, and reports success as a server add would.
                                    CalvaFenApplication.getInstance().localCartOnly = true;
                                    showAddedToast(finalProduct);
                                    // Keeps the count recorded before the add as the old quantity
                                    // ahead of the local update.
                                    finalProduct.setOldQuantity(finalProduct.getQuantity());
                                    CartManager.applyQuantity(finalProduct, finalQuantity, sourceTag);
                                    callback.onResponse(true);
                                } else {
                                    ToastUtils.showToast(response.getErrorMessage());
                                    callback.onResponse(false);
                                }
                            }
                        });
            } else {
                // Unfilled custom fields block the add for any product, with the gift card
                // message.
                ToastUtils.showToast(R.string.gift_card_fields_not_filled);
                callback.onResponse(false);
            }
        } else {
            // This path logs a web-link event and opens the product URL in a web view; the
            // callback is not called here.
            Map<Object, Object> contextData = new HashMap<>();
            contextData.put(AnalyticsParam.WEB_LINK, product.getProductUrl());
            tracker.trackEvent(new AnalyticsEvent("PRODUCT_DETAIL", AnalyticsCategory.NAVIGATION,
                    EventAction.WEB_LINK, product.getProductUrl(), 0), contextData, product, null);

            activity.startActivity(WebViewActivity.createIntent(activity, product.getProductUrl(), false,
                    null, "PRODUCT_WEB_VIEW", false));
        }
    }

    /**
     * Shows the toast first. When the quantity is positive and the server returned a non-empty
     * cart, it loads that cart, copies this handler's product JSON onto matching lines, and passes
     * the updated list back through resetProductsOnLogin. The callback and analytics then run for
     * every response.
     */
    private void onAddToCartResponse(Product2 p, int finalQuantity, CartResponse response) {
        showAddedToast(p);

        if (response != null && finalQuantity > 0 && response.getCartItemList() != null && response.getCartItemList().size() > 0) {
            CartManager.resetProductsOnLogin(response.getCartItemList());

            for (Product2 cartProduct : CartManager.getProducts()) {
                // Matches on the base product's ID, not the added variant's, and leaves lines that
                // carry custom attributes untouched.
                if (cartProduct.getProductID().equals(product.getProductID()) && product.getJson() != null && !cartProduct.hasProductCustomAttributes()) {
                    product.nullOutSalesPriceIfNecessary();
                    cartProduct.setJson(product.getJson());
                }
            }
            CartManager.resetProductsOnLogin(CartManager.getProducts());
        }
        callback.onResponse(true);

        // Analytics records the base product with the requested quantity.
        new ProductAnalytics().trackAddToCart(product, finalQuantity, sourceTag, analyticsFlag, "PRODUCT_DETAIL", sourceName);
    }

    private void showAddedToast(Product2 p) {
        // Invalidates the options menu so the activity recreates it, then toasts the added item's
        // name.
        activity.invalidateOptionsMenu();

        ToastUtils.showToast(activity.getString(R.string.ui_product_detail_added_to_cart_msg, p.getName()));
    }

    /**
     * Example: "Size: M" gives "Size". Null, labels without ':', and labels like ":M" with nothing
     * before the ':' are returned unchanged.
     */
    private String stripVariantName(String variantName) {
        // keep only the part before the first ':'
        if (!TextUtils.isEmpty(variantName) && variantName.contains(":")) {
            String[] split = variantName.split(":");
            if (split != null && !TextUtils.isEmpty(split[0])) {
                return split[0].trim();
            }
        }
        return variantName;
    }

    @Override
    public void onItemsReady(Product2.CustomField[] items) {
        this.customFields = items;
    }
}
