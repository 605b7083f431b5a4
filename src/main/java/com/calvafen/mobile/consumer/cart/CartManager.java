/*
 * Keeps one shopping cart per process in static fields: the product list, which is saved as JSON
 * in preferences, plus the applied coupon and one-time codes, gift cards, dollar rewards, loyalty
 * points, store credit, cookies and the last cart response from the server. A quantity change
 * either goes to the server as an add-product request, whose reply replaces the stored cart
 * response, or is applied to the local list, which is then saved. At login, setCartProducts or
 * resetProductsOnLogin either replace the list or merge it by product id and store; a merge then
 * fetches fresh product details and drops any item the server no longer returns. Later server
 * replies are fed back through linkOrderItemIds, applyPriceAdjustments and updateGiftCardBalances,
 * and clearCart, resetCart and clearCartSession each reset a different part of this state.
 */
package com.calvafen.mobile.consumer.cart;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.session.SessionState;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.CheckoutManager;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CookieModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ProductPriceAdjustment;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.Promotions;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreSearchResponseEntry;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v2.AddProductRequest;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ProductError;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.product.ProductsManager;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.util.analytics.DeferredTracker;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every screen that touches the cart reads and writes the same lists
 * and ids.
 */
public class CartManager {
    private final static Logger log = new Logger(CartManager.class);
    /**
     * Both cookie lists are only appended to, by addCookies and addPendingCookies, and
     * clearCookies empties both.
     */
    private static List<CookieModel> cookies = new ArrayList<>();
    private static List<CookieModel> pendingCookies = new ArrayList<>();
    private static Gson gson = new Gson();
    /**
     * saveCouponCode keeps exact-match duplicates out, and setCouponCodesFromPromotions replaces
     * the contents in place.
     */
    private static List<String> couponCodes = new ArrayList<>();
    private static List<String> oneTimePromoCodes = new ArrayList<>();
    private static List<GiftCard> giftCards = new ArrayList<>();
    private static List<DollarReward> dollarRewards = new ArrayList<>();
    /**
     * Null means nothing is applied, and clearCart sets both values back to null.
     */
    private static Integer loyaltyPointsApplied;
    private static Double storeCreditApplied;
    /**
     * Holds the last server cart. Every add-product reply replaces it, even a null reply or one
     * that carries errors, and resetCart sets it to null.
     */
    private static CartResponse cartResponse = null;
    /**
     * loadCart and replace-mode login assign a new list object here, so a list obtained earlier
     * from getProducts can stop being the cart.
     */
    private static List<Product2> products = new ArrayList<>();

    public static StoreModel store = null;
    public static boolean useStorePickup = false;
    public static String session = null;
    public static CustomerAddressModel customerAddress = null;
    public static String cartId = null;
    public static String customerId = null;
    /**
     * clearCartSession clears these four Optionals together; optionalPromoCode is changed only by
     * its setter.
     */
    public static Optional<String> optionalCartId = Optional.absent();
    public static Optional<String> optionalSessionId = Optional.absent();
    public static Optional<String> optionalStoreId = Optional.absent();
    public static Optional<String> optionalOrderId = Optional.absent();
    public static Optional<String> optionalPromoCode = Optional.absent();
    public static boolean cartLoaded = false;
    public static BigDecimal appliedCredit = null;


    /**
     * Returns the live list, not a copy. Changes a caller makes reach the saved copy only at the
     * next saveCart.
     */
    public static List<Product2> getProducts() {
        return products;
    }

    /**
     * The cast picks the String overload of setJson, so each product loses its JSON payload while
     * the list itself stays the same.
     */
    public static void clearItemJson() {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setJson((String) null);
        }
    }

    /**
     * Serializes the whole list under the "Product2016" key. Each method here that changes the
     * list ends with this call, so the saved copy follows memory.
     */
    private static void saveCart() {
        AppPreferences.putString("Product2016", gson.toJson(products));
    }

    public static void loadCart() {

        String jsonProducts = CalvaFenApplication.getDefaultPreferences().getString
                ("Product2016", "");

        // Restores only when the login brought no cart and something was saved; otherwise the
        // in-memory list is left as it is.
        if (!CalvaFenApplication.getInstance().cartLoadedFromLogin
                && !jsonProducts.isEmpty()) {
            // The list is emptied before the restore. In merge mode every saved item therefore
            // finds no match and is appended. If the config is not loaded yet, setCartProducts
            // returns early and the cart stays empty.
            products = new ArrayList<>();

            try {
                Type type = new TypeToken<List<Product2>>() {
                }.getType();
                setCartProducts(gson.fromJson(jsonProducts, type));
            } catch (Exception e) {
                // A saved entry that cannot be parsed is deleted, which leaves the cart as the
                // empty list created above.
                AppPreferences.removePref("Product2016");
            }
        }
    }

    /**
     * Builds a list of unique product ids and fetches those products in one request. On success
     * applyProductDetails updates the global cart, not the list passed in. Both failure callbacks
     * are empty, so on failure the cart keeps its old details and the listener is never called.
     */
    public static void refreshProductDetails(List<Product2> myProducts,
                                             final Response.Listener<Product2> listener) {
        List<String> productIDs = new ArrayList<>();

        for (final Product2 product : myProducts) {
            if (!productIDs.contains(product.getProductID())) {
                productIDs.add(product.getProductID());
            }
        }

        ApiRequests.getProductsById(productIDs,
                e -> applyProductDetails(listener, e), new ApiCallback() {
                    @Override
                    public void onFailure(ApiResponse apiResponse) {

                    }

                    @Override
                    public void onApiError(ApiResponse apiResponse) {

                    }
                });
    }

    /**
     * Walks the cart with an explicit iterator so that items can be removed during the loop
     * without a ConcurrentModificationException. For example, with a cart of A and B and a
     * response of only A, A gets the fetched JSON and B is removed, then the one-item cart is
     * saved.
     */
    private static void applyProductDetails(Response.Listener listener,
                                            List<Product2> response) {

        Iterator<Product2> productIterator = products.iterator();
        while (productIterator.hasNext()) {
            boolean hasProduct = false;
            Product2 p = productIterator.next();

            for (Product2 fetchedProduct : response) {
                if (fetchedProduct.getProductID().equals(p.getProductID())) {
                    hasProduct = true;
                    // For items with custom attributes, ListPrice and SalesPrice are taken out of
                    // the fetched JSON before it is passed in along with the item's own Gson
                    // serialization.
                    if (p.hasProductCustomAttributes()) {
                        if (fetchedProduct.getJson().has("ListPrice")) {
                            fetchedProduct.getJson().remove("ListPrice");
                        }

                        if (fetchedProduct.getJson().has("SalesPrice")) {
                            fetchedProduct.getJson().remove("SalesPrice");
                        }

                        p.setJson(fetchedProduct.getJson(), new Gson().toJson(p));
                    } else {
                        p.setJson(fetchedProduct.getJson());
                    }
                    break;
                }
            }

            if (!hasProduct) {
                productIterator.remove();
            }
        }

        saveCart();

        // The listener is told only that the work is done; it always receives null.
        if (listener != null) {
            listener.onResponse(null);
        }
    }

    /**
     * Copies quantity, order item id and variant group from the item already in the cart onto the
     * incoming item p. The store is copied only when it is set and its id is not empty. A quantity
     * above the configured maximum resets p to 1; with a maximum of 10 and an existing quantity of
     * 12, p ends with 1.
     */
    private static void copyCartItemFields(Product2 existingItem, Product2 p) {
        p.setQuantity(existingItem.getQuantity());
        p.setOrderItemId(existingItem.getOrderItemId());
        p.setVariantGroupID(existingItem.getVariantGroupId());

        if (existingItem.getStore() != null && !existingItem.getStoreId().isEmpty()) {
            p.setStore(existingItem.getStore());
        }

        if (existingItem.getQuantity() > MobileConfigManager.getInstance().getConfig()
                .getMaxProductCount()) {
            p.setQuantity(1);
        }
    }

    /**
     * Does nothing when the input is null or the mobile config is not loaded. Otherwise the
     * config's reset-on-login flag chooses between replacing and merging.
     */
    public static void setCartProducts(List<Product2> newProducts) {
        if (newProducts == null) {
            return;
        }
        log.debug("setting products in cart");
        if (products == null ||
                MobileConfigManager.getInstance().getConfig() == null) {
            return;
        }

        if (MobileConfigManager.getInstance().getConfig().isCartResetOnLogin()) {
            log.debug("resetting products on login");
            replaceOrMergeProducts(newProducts, false);
        } else {
            log.debug("merging products on login");
            replaceOrMergeProducts(newProducts, true);
        }
    }

    /**
     * Always replaces, whatever the config says. Only a null input is ignored.
     */
    public static void resetProductsOnLogin(List<Product2> newProducts) {
        if (newProducts == null) {
            return;
        }

        log.debug("resetting products on login");
        replaceOrMergeProducts(newProducts, false);
    }

    /**
     * The saved key is removed first and written again by saveCart on both paths. In replace mode
     * the caller's list object becomes the cart, so later changes made here also change that list.
     */
    private static void replaceOrMergeProducts(List<Product2> newProducts, boolean merge) {
        SharedPreferences.Editor editor =
                CalvaFenApplication.getDefaultPreferences().edit();

        editor.remove("Product2016");
        editor.apply();

        if (!merge) {
            products = newProducts;
            saveCart();
        } else {
            // Items are matched by product id and store. Unmatched items are appended. The merged
            // cart is saved before the detail fetch, and again in applyProductDetails when the
            // fetch succeeds.
            for (Product2 p : newProducts) {
                // checkStore is true, so one product at two stores counts as two lines. For
                // example, with A at store 1 in the cart, an incoming A at store 1 matches, while
                // an incoming A with no store is appended.
                Product2 existingItem = CartManager
                        .findCartItem(p.getProductID(),
                                p.getStoreId(), true);
                if (existingItem == null) {
                    products.add(p);
                } else {
                    copyCartItemFields(existingItem, p);
                }
            }

            saveCart();

            //merge
            refreshProductDetails(products, null);
        }
    }

    //check for qty
    public static int getTotalQuantity() {
        // Counts units, not lines: two lines with quantities 3 and 1 give 4. An empty cart gives
        // 0.
        int qty = 0;

        for (Product2 p : products) {
            qty += p.getQuantity();
        }

        return qty;
    }

    /**
     * Returns the first item whose product id equals productID, so item ids must not be null. With
     * checkStore false the store is ignored. With it true, both store ids must be equal and
     * non-null, or both null; for example, a request for store "12" does not match an item that
     * has no store.
     */
    public static Product2 findCartItemIn(String productID, String storeId, boolean checkStore,
                                          List<Product2> products) {
        for (Product2 p : products) {
            if (p.getProductID().equals(productID)) {
                if (!checkStore) {
                    return p;
                } else if (p.getStoreId() != null && storeId != null
                        && p.getStoreId().equals(storeId)) {
                    return p;
                } else if (storeId == null && p.getStoreId() == null) {
                    return p;
                }
            }
        }

        return null;
    }

    public static Product2 findCartItem(String productID, String storeId,
                                        boolean checkStore) {
        return findCartItemIn(productID, storeId, checkStore, products);
    }

    /**
     * Sends the new quantity to the server when the cart is kept remotely,
     * otherwise applies it to the local cart immediately.
     */
    public static void updateQuantity(Product2 inProduct, int newQuantity,
                                      String storeId, boolean doPrepareCart,
                                      final Response.Listener<CartResponse> listener,
                                      ApiCallback apiCallback) {
        Product2 p;
        log.debug("Product " + inProduct.getProductID() +
                " quantity changed to " + newQuantity);

        // True when any coupon or one-time promo code is saved. That alone sends the change to the
        // server.
        boolean isWebCheckoutMode = !couponCodes.isEmpty() || !oneTimePromoCodes.isEmpty();

        // The server path needs localCartOnly to be off. It is taken when prepareCart is requested and
        // enabled, or when the cart is synced, or when codes are present.
        if (((doPrepareCart && MobileConfigManager.getInstance().getConfig().prepareCart())
                || MobileConfigManager.getInstance().getConfig().hasSyncCart() || isWebCheckoutMode)
                && !CalvaFenApplication.getInstance().localCartOnly) {

            // Read before anything changes, because the event choice and the request's old
            // quantity both depend on it.
            int oldQuantity = inProduct.getQuantity();
            if (doPrepareCart) {
                EventAction event = EventAction.CART_QUANTITY;

                // A change of zero or less counts as a removal: 3 to 1 and 3 to 3 track
                // REMOVE_FROM_CART, while 1 to 3 tracks CART_QUANTITY.
                if (newQuantity - oldQuantity <= 0) {
                    event = EventAction.REMOVE_FROM_CART;
                }

                if (inProduct != null && inProduct.getJson() != null) {
                    // Tracking uses a fresh copy built from the JSON, so inProduct keeps its
                    // quantity. On this path the local list is not changed, and the listener gets
                    // the server's cart response.
                    Product2 updatedProduct = new Product2(inProduct.getJson());
                    updatedProduct.setOldQuantity(oldQuantity);
                    updatedProduct.setQuantity(newQuantity);
                    trackCartEvent(inProduct, updatedProduct, event);
                }
            }

            // Events are tracked here only when doPrepareCart is set, but the request is sent in
            // every case that reaches this branch.
            sendAddProductRequest(inProduct, newQuantity, oldQuantity, storeId,
                    listener, apiCallback);
        } else {
            // Without JSON the product is serialized with Gson and parsed back into a new
            // Product2. If that parse throws, the method returns without calling the listener.
            if (inProduct.getJson() == null) {
                //rebuild json
                String productJson = null;
                try {
                    productJson = gson.toJson(inProduct, Product2.class);
                    p = new Product2(new JSONObject(productJson));
                } catch (JSONException e) {

                    return;
                }
            } else {
                p = new Product2(inProduct.getJson());

            }

            // The copy gets the old quantity, while applyQuantity gets the copy and the new
            // quantity.
            p.setOldQuantity(inProduct.getQuantity());

            applyQuantity(p, newQuantity, storeId);
            // On the local path the listener always receives null instead of a cart response.
            listener.onResponse(null);
        }
    }

    /**
     * Looks the item up by p's own store id. The storeId argument is used only to attach a store
     * to a newly added item.
     */
    public static void applyQuantity(Product2 p, int newQuantity, String storeId) {
        Product2 existingItem = findCartItem(p.getProductID(), p.getStoreId(), true);
        // A new item with quantity 0 falls into the else branch with a null existingItem: nothing
        // is removed, and the event is tracked with a null product.
        if (existingItem == null && newQuantity != 0) {

            p.setQuantity(newQuantity);

            if(!TextUtils.isEmpty(storeId)) {
                Product2.Store store = new Product2.Store();
                store.setStoreId(storeId);
                p.setStore(store);
            }
            products.add(p);
            saveCart();
        } else {
            EventAction event = EventAction.CART_QUANTITY;

            if (newQuantity == 0) {
                event = EventAction.REMOVE_FROM_CART;
                // Removal takes the line out of the list and also clears the gift marking that
                // ProductsManager holds for that id and store.
                products.remove(existingItem);
                ProductsManager.getInstance().unmarkAsGift(p.getProductID(), p.getStoreId());
            } else {
                existingItem.setQuantity(newQuantity);
            }

            saveCart();
            trackCartEvent(p, existingItem, event);
        }
    }

    /**
     * Every event is sent with four empty context values, the label "CART", the PRODUCT category,
     * the id of inProduct and a value of 0. prod is the product object given to the tracker.
     */
    private static void trackCartEvent(Product2 inProduct, Product2 prod,
                                       EventAction event) {

        DeferredTracker adobeTracker = CalvaFenApplication.getInstance().getAdobeTracker();

        Map<Object, Object> contextData = new HashMap<>();
        contextData.put(AnalyticsParam2.PAGENAME_VAR, "");
        contextData.put(AnalyticsParam.CATEGORY_PROP1, "");
        contextData.put(AnalyticsParam.CATEGORY_PROP2, "");
        contextData.put(AnalyticsParam.CATEGORY_PROP3, "");

        AnalyticsEvent modelEvent = new AnalyticsEvent("CART",
                AnalyticsCategory.PRODUCT, event,
                inProduct.getProductID(), 0);
        // track cart quantity
        adobeTracker.trackEvent(modelEvent, contextData, prod, null);
    }

    /**
     * Builds an add-product request from the product and the new quantity. It takes the cart id
     * and session from the last cart response, so after clearCartSession or resetCart no cart id
     * is sent.
     */
    private static void sendAddProductRequest(Product2 inProduct, int newQuantity,
                                              int oldQuantity, String storeId,
                                              Response.Listener<CartResponse> listener,
                                              ApiCallback apiCallback) {
        final AddProductRequest request = new AddProductRequest(
                inProduct.getProductID(),
                inProduct.getVariantGroupId(),
                inProduct.getSalesPriceDouble(),
                storeId,
                newQuantity,
                inProduct.hasGiftBox());
        String cartId = null;
        if (cartResponse != null) {
            if (cartResponse.getCartId() != null) {
                cartId = cartResponse.getCartId();
                request.setCartId(Optional.fromNullable(cartId));
            }
            if (cartResponse.getSession() != null) {
                request.setSession(cartResponse.getSession());
            }
        }
        // getCustomerAddress falls back to the checkout, saved or store address when none is set.
        request.setShippingAddress(Optional.fromNullable(getCustomerAddress()));

        String oauthSession = AccountHelper.getSessionTokenOptional().isPresent() ?
                AccountHelper.getSessionTokenOptional().get() : null;

        // The old quantity is sent only for a real change from a non-zero amount: 2 to 5 sends 2,
        // while 0 to 1 sends nothing.
        if (oldQuantity != 0 && newQuantity != oldQuantity) {
            request.setOldQuantity(oldQuantity);
        }

        if (inProduct.getOrderItemId() != null) {
            request.setOrderItemId(inProduct.getOrderItemId());
        }

        if (inProduct.getCustomFieldsForRequest() != null) {
            request.setCustomFieldsForRequest(inProduct.getCustomFieldsForRequest());
        }

        if (inProduct.isVirtualGiftCard() != null) {
            request.setVirtual(inProduct.isVirtualGiftCard());
        }

        // The gift card price is sent only when the product has both a regular price and a gift
        // card price.
        if (inProduct.getPrice() != null && inProduct.getGiftCardPrice() != null) {
            request.setGiftCardPrice(inProduct.getGiftCardPrice());
        }

        String session = null;
        // A session id is attached only when the cached token is usable and an OAuth session
        // exists. Without both, the request carries no session id.
        if (TokenCache.hasUsableToken() && oauthSession != null) {
            session = TokenCache.getToken().isPresent() ?  TokenCache.getToken().get() : null;
            request.setSessionId(Optional.fromNullable(session));
        }

        // In prepare-order-only mode the request also carries the whole local cart state. On the
        // server path that local list does not yet contain this quantity change.
        if(MobileConfigManager.getInstance().getConfig().prepareOrderOnly()) {
            request.setInstallationId(Optional.fromNullable(DeviceRegistrar.getInstallationId()));
            request.setGiftCardList(CartManager.getGiftCards());
            request.setOneTimePromotionCodes(CartManager.getOneTimePromoCodes());
            request.setCustomerId(CalvaFenApplication.getInstance().getLoyaltyId());
            request.setCartItemlist(CheckoutManager.toCartItems(CartManager.getProducts()));
            request.setPromotionCodes(CartManager.getCouponCodes());
        }


        ApiRequests.addProductToCart(Optional.fromNullable(session),
                Optional.fromNullable(oauthSession),
                cartId, request,
                new Response.Listener<CartResponse>() {

                    @Override
                    public void onResponse(CartResponse response) {
                        // Runs before the response is stored, whatever the response holds.
                        TokenCache.refreshToken();
                        cartResponse = response;

                        // Each error is shown as a toast. The listener receives the same response
                        // with or without errors.
                        if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
                            //display errors
                            for (ProductError error : response.getErrors()) {
                                ToastUtils.showToast(error.getErrorMessage());
                            }
                            listener.onResponse(response);
                        } else {
                            listener.onResponse(response);
                        }
                    }
                }, apiCallback);
    }

    /**
     * Must run before products.clear in resetCart, because it needs the items to know what to
     * release.
     */
    private static void releaseAllProducts() {
        ProductsManager pm = ProductsManager.getInstance();

        for (Product2 p : products) {
            pm.unmarkAsGift(p.getProductID(), p.getStoreId());
        }
    }

    /**
     * Clears codes, gift cards, applied rewards, the address and the gift message, then empties
     * the cart itself. Session ids and cookies stay as they are; clearCartSession and clearCookies
     * handle those.
     */
    public static void clearCart() {
        log.debug("Clearing cart");
        couponCodes = new ArrayList<>();
        giftCards = new ArrayList<>();
        oneTimePromoCodes = new ArrayList<>();

        if (CalvaFenApplication.getInstance().getLoyaltyProfile() != null
                && CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) {
            List<LoyaltyRewardsModel> myDollarRewards =
                    CalvaFenApplication.getInstance().getLoyaltyProfile()
                            .get().getRewardsList();

            // remove the applied dollar rewards from the loyalty profile
            for (DollarReward r : dollarRewards) {
                // Each applied reward removes at most one profile reward whose code equals its
                // reward id. The break right after the removal keeps the for-each loop from
                // running on over a list it has just changed.
                for (LoyaltyRewardsModel loyaltyReward : myDollarRewards) {
                    if (r.getRewardId().equals(loyaltyReward.getCode())) {
                        myDollarRewards.remove(myDollarRewards.indexOf(loyaltyReward));
                        break;
                    }
                }
            }

            CalvaFenApplication.getInstance().getLoyaltyProfile().get().setRewardsList(myDollarRewards);
        }

        // With the address cleared, getCustomerAddress falls back to the checkout, saved or store
        // address.
        customerAddress = null;

        dollarRewards = new ArrayList<>();
        loyaltyPointsApplied = null;
        storeCreditApplied = null;
        SessionState.getInstance().clearGiftMessage();
        resetCart();

    }

    /**
     * Clears the list object in place rather than replacing it, so lists obtained earlier from
     * getProducts also become empty. An empty list is then saved.
     */
    public static void resetCart(){
        releaseAllProducts();
        products.clear();
        cartResponse = null;
        saveCart();
    }

    /**
     * Duplicates are checked by exact, case-sensitive string match.
     */
    public static void saveCouponCode(String code) {
        log.debug("saving coupon code " + code);
        if (!couponCodes.contains(code)) {
            couponCodes.add(code);
        }
    }

    /**
     * A null code is ignored; otherwise the first equal entry is removed.
     */
    public static void removeCouponCode(String code) {
        if (code == null) {
            return;
        }

        log.debug("removing coupon code " + code);
        if (couponCodes.contains(code)) {
            couponCodes.remove(code);
        }
    }

    public static void saveOneTimePromoCode(String code) {
        log.debug("saving one time promo code " + code);
        if (!oneTimePromoCodes.contains(code)) {
            oneTimePromoCodes.add(code);
        }
    }

    public static void removeOneTimePromoCode(String code) {
        log.debug("removing one time promo code " + code);
        if (oneTimePromoCodes.contains(code)) {
            oneTimePromoCodes.remove(code);
        }
    }

    /**
     * Gift cards are matched by card number, ignoring case. If the number is already saved, the
     * card saved first is kept and the new object, with its balance, is dropped.
     */
    public static void saveGiftCard(GiftCard gc) {
        log.debug("saving gift card");
        for (GiftCard savedCard : giftCards) {
            if (savedCard.getCardNum().equalsIgnoreCase(gc.getCardNum())) {
                return;
            }
        }

        giftCards.add(gc);
    }

    public static void removeGiftCard(GiftCard gc) {
        if (gc == null) {
            return;
        }
        log.debug("removing gift card");
        int index = -1;

        // The loop does not stop at a match, so the last matching index is removed. Because
        // saveGiftCard blocks duplicates, at most one card matches.
        for (int i = 0; i < giftCards.size(); i++) {
            if (giftCards.get(i).getCardNum().equalsIgnoreCase(gc.getCardNum())) {
                index = i;
            }
        }

        if (index != -1) {
            giftCards.remove(index);
        }
    }

    /**
     * Returns the saved object itself, found by card number ignoring case, so changes made to it
     * change the applied card.
     */
    public static GiftCard getGiftCardByNumber(String cardNum) {
        if (cardNum == null) {
            return null;
        }

        for (GiftCard gc : giftCards) {
            if (gc.getCardNum().equalsIgnoreCase(cardNum)) {
                return gc;
            }
        }

        return null;
    }

    /**
     * Copies balances from the response onto saved cards with the same number. Cards in the
     * response that are not saved here are ignored. The response itself must not be null.
     */
    public static void updateGiftCardBalances(CartResponse response) {

        List<GiftCard> requestedGiftCards = response.getGiftCardList();
        if (requestedGiftCards == null) {
            return;
        }

        for (GiftCard gc : requestedGiftCards) {

            GiftCard appliedGC = CartManager
                    .getGiftCardByNumber(gc.getCardNum());


            if (appliedGC != null) {
                appliedGC.setBalance(gc.getBalance());
            }
        }
    }

    public static List<String> getCouponCodes() {
        return couponCodes;
    }

    public static List<String> getOneTimePromoCodes() {
        return oneTimePromoCodes;
    }

    public static List<GiftCard> getGiftCards() {
        return giftCards;
    }

    public static List<DollarReward> getDollarRewards() {
        return dollarRewards;
    }

    public static void setDollarRewards(List<DollarReward> dollarRewards) {
        CartManager.dollarRewards = dollarRewards;
    }

    public static void setLoyaltyPointsApplied(Integer loyaltyPointsApplied) {
        CartManager.loyaltyPointsApplied = loyaltyPointsApplied;
    }

    public static void setStoreCreditApplied(Double storeCreditApplied) {
        CartManager.storeCreditApplied = storeCreditApplied;
    }

    public static Double getStoreCreditApplied() {
        return storeCreditApplied;
    }

    public static Integer getLoyaltyPointsApplied() {
        return loyaltyPointsApplied;
    }

    /**
     * Returns the index of the first reward whose id exactly equals the code, or -1 when none
     * does.
     */
    public static int indexOfDollarReward(String code) {
        for (int i = 0; i < dollarRewards.size(); i++) {
            if (dollarRewards.get(i).getRewardId().equals(code)) {
                return i;
            }
        }

        return -1;
    }

    public static CartResponse getCartResponse() {
        return cartResponse;
    }

    /**
     * The session field changes only when the response carries a non-empty session. A null
     * response clears the stored cart but keeps the previous session.
     */
    public static void setCartResponse(CartResponse cartResponse) {
        CartManager.cartResponse = cartResponse;
        if (cartResponse != null && !TextUtils.isEmpty(cartResponse.getSession())) {
            CartManager.session = cartResponse.getSession();
        }
    }


    /**
     * Also clears the cart id inside the current response, so the next add-product request goes
     * out without one. The response's session and the session field are kept.
     */
    public static void clearCartSession() {
        optionalSessionId = Optional.absent();
        optionalCartId = Optional.absent();
        optionalOrderId = Optional.absent();
        optionalStoreId = Optional.absent();

        if (getCartResponse() != null) {
            getCartResponse().setCartId(null);
        }
    }

    public static void setCustomerAddress(CustomerAddressModel address) {
        customerAddress = address;
    }

    /**
     * Picks the first address that is available: the one set explicitly; the checkout shipping
     * address; when a usable token exists and the saved list is not empty, the preferred address
     * or else the first in the list; an address built from the saved store. If none is available
     * it returns null.
     */
    public static CustomerAddressModel getCustomerAddress() {
        if (customerAddress != null) {
            return customerAddress;
        } else {
            CustomerAddressModel fallbackAddress = null;
            AddressManager addressFacade =
                    CalvaFenApplication.getInstance().getAddressFacade();

            if (CheckoutManager.getShippingAddress().isPresent()) {
                fallbackAddress = CheckoutManager.getShippingAddress().get();
            } else if (TokenCache.hasUsableToken() && !addressFacade.getAddressList().isEmpty()) {
                fallbackAddress = addressFacade.getPreferredAddress() != null ?
                        addressFacade.getPreferredAddress() : addressFacade.getAddressList().get(0);
            } else if (loadSavedStore().isPresent()) {
                StoreModel storeModel = loadSavedStore().get();
                fallbackAddress = new CustomerAddressModel(storeModel);
            }

            return fallbackAddress;
        }
    }

    /**
     * Links order item id to products saved in cart
     */
    public static void linkOrderItemIds(List<Product2> items) {
        if (cartResponse == null || cartResponse.getCartItemList() == null) {
            return;
        }

        for (Product2 p : cartResponse.getCartItemList()) {
            Product2 existingItem = CartManager.findCartItemIn(p.getProductID(),
                    p.getStoreId(), true, items);
            if (existingItem != null) {
                existingItem.setOrderItemId(p.getOrderItemId());
            }
        }
    }

    public static void linkCartOrderItemIds() {
        linkOrderItemIds(products);
    }

    public static List<CookieModel> getCookies() {
        return cookies;
    }

    /**
     * Appends without removing duplicates. When the list is null, the caller's list object becomes
     * the stored one.
     */
    public static void addCookies(List<CookieModel> newCookies) {
        if (cookies != null) {
            cookies.addAll(newCookies);
        } else {
            cookies = newCookies;
        }
    }

    public static List<CookieModel> getPendingCookies() {
        return pendingCookies;
    }

    public static void addPendingCookies(List<CookieModel> newCookies) {
        if (pendingCookies != null) {
            pendingCookies.addAll(newCookies);
        } else {
            pendingCookies = newCookies;
        }
    }

    public static void clearCookies() {
        if (cookies != null) {
            cookies.clear();
        }
        if (pendingCookies != null) {
            pendingCookies.clear();
        }
    }

    /**
     * Null or empty adjustments clear only each item's adjusted price; totals and additional
     * charges stay.
     */
    public static void applyPriceAdjustments(List<ProductPriceAdjustment> adjustments,
                                             List<Product2> items) {
        if (adjustments == null || adjustments.size() <= 0) {
            clearAdjustedPrices(items);
            return;
        }
        for (ProductPriceAdjustment adjustment : adjustments) {
            if (adjustment.getProductId() == null) {
                continue;
            }

            // Matches by product id alone, so when one product sits in two lines at different
            // stores, only the first line is adjusted.
            Product2 p = CartManager.findCartItemIn(adjustment.getProductId(),
                    null, false, items);
            if (p == null) {
                continue;
            }
            // Records the quantity the adjustment was applied to. Fields the adjustment lacks are
            // set to null rather than left as they were.
            p.setAdjustedQuantity(p.getQuantity());

            if (adjustment.getAdditionalCharges() != null &&
                    !adjustment.getAdditionalCharges().isEmpty()) {
                p.setAdditionalCharges(adjustment.getAdditionalCharges());
            } else {
                p.setAdditionalCharges(null);
            }

            if (adjustment.getTotalAdjustedPrice() != null) {
                p.setTotalAdjustedPrice(adjustment.getTotalAdjustedPrice());
            } else {
                p.setTotalAdjustedPrice(null);
            }

            if (adjustment.getAdjustedPrice() != null) {
                p.setAdjustedPrice(adjustment.getAdjustedPrice());
            } else {
                p.setAdjustedPrice(null);
            }
        }
    }

    public static void applyPriceAdjustmentsToCart(List<ProductPriceAdjustment> adjustments) {
        applyPriceAdjustments(adjustments, products);
    }

    private static void clearAdjustedPrices(List<Product2> items) {
        if (items == null) {
            return;
        }
        for (Product2 p : items){
            p.setAdjustedPrice(null);
        }
    }

    public static void clearAdjustedPricesInCart(){
        clearAdjustedPrices(products);
    }

    /**
     * Returns the token cache value directly; the session field is not consulted here.
     */
    public static Optional<String> getSessionOptional() {
        return TokenCache.getToken();
    }

    /**
     * Sums the total price of all the products in the cart
     */
    public static BigDecimal calculateCartPrice() {
        // Line prices are added up as doubles, and new BigDecimal(double) keeps the double's full
        // binary expansion. So a single 19.99 item does not come out as exactly 19.99. An empty
        // cart gives zero.
        Double price = 0d;

        for (Product2 product : CartManager.getProducts()) {
            price += product.getCartPriceDouble()
                    * product.getQuantity();
        }

        return new BigDecimal(price);
    }

    public static BigDecimal getDiscount() {

        // Without a cart response this returns zero; otherwise it returns whatever the response
        // holds.
        if (cartResponse != null) {
            return cartResponse.getDiscount();
        } else {
            return new BigDecimal(BigInteger.ZERO);
        }
    }

    public static BigDecimal getRewardApplied() {
        if (cartResponse != null) {
            return cartResponse.getRewardApplied();
        } else {
            return new BigDecimal(BigInteger.ZERO);
        }
    }


    public static void setAppliedCredit(BigDecimal appliedCredit) {
        CartManager.appliedCredit = appliedCredit;
    }

    public static void setOptionalPromoCode(Optional<String> promoCodeOptional) {
        CartManager.optionalPromoCode = promoCodeOptional;
    }

    /**
     * Replaces the coupon codes with the codes of the visible promotions.
     */
    public static void setCouponCodesFromPromotions(List<Promotions> promotionsList) {
        // Cleared in place, so lists obtained earlier from getCouponCodes see the new codes.
        // Hidden promotions are dropped and duplicate codes are not filtered out.
        couponCodes.clear();
        for (Promotions p : promotionsList) {
            if (p.isVisible()) {
                couponCodes.add(p.getCode());
            }
        }
    }


    public static Optional<StoreModel> loadSavedStore() {
        // Attempt to load saved store
        String json = AppPreferences.
                getConfigString(AppPreferences.ConfigKey.YOUR_STORE_FOR_SEARCH);
        // No saved store gives absent. Otherwise the saved search entry is parsed, and a null
        // store inside it also gives absent.
        if (TextUtils.isEmpty(json)) {
            return Optional.absent();
        } else {
            return Optional.fromNullable(new Gson().fromJson(json,
                    StoreSearchResponseEntry.class).getStore());
        }
    }

    public static boolean isShipToStoreAvailable() {
        MobileConfig config = MobileConfigManager.getInstance().getConfig();
        boolean isShipToStoreAvailable;

        // SHIP_TO_STORE in the config alone makes this true. Otherwise store pickup must be chosen
        // and the config must allow ship-to-store or BOTH; for example, BOTH without pickup chosen
        // gives false.
        isShipToStoreAvailable = (CartManager.useStorePickup &&
                ((config.hasShipStore() ||
                config.getShippingOption() == MobileConfig.ShippingOption.BOTH)))
                || (config.getShippingOption() == MobileConfig.ShippingOption.SHIP_TO_STORE);

        return isShipToStoreAvailable;
    }

    public static String getSessionId() {
        // The stored session field wins. The token is used only when the field is null, and null
        // comes back when neither is present.
        if (session == null && getSessionOptional().isPresent()) {
            return getSessionOptional().get();
        } else {
            return session;
        }
    }
}
