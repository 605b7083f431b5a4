/*
 * Keeps the pending checkout's cart response, shipping and billing addresses, card and session id
 * in static fields, and builds and sends the cart, order-preview, order and hybrid-checkout
 * requests. prepareCart and updateCart fill their requests from CartManager, AccountHelper and
 * SessionState. Their listeners reject the response on the first invalid shipping method;
 * otherwise they refresh the token, push item lists and price adjustments back into CartManager,
 * and then call the caller's callback. submitOrderTotal and submitOrder work out a total from
 * subtotal, shipping, discount and the applied reward, then preview or place the order.
 * applyRewards stores credit, points and dollar rewards in CartManager, calls updateCart, and puts
 * the earlier rewards back if that call fails.
 */
package com.calvafen.mobile.consumer.notifications;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.session.SessionState;
import com.calvafen.mobile.consumer.notifications.callbacks.CartResponseCallback;
import com.calvafen.mobile.consumer.notifications.callbacks.CookieSyncCallback;
import com.calvafen.mobile.consumer.predictspringapi.ApiRequests;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartItemModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CartResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerAddressModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.CustomerCardModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DeliverySlotModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.DollarReward;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GiftCard;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.HybridCheckoutRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.HybridCheckoutResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.LoyaltyRewardsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PaymentDataModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PaymentType;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.PrepareCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ShippingMethodModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitOrderRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.UpdateCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.product.Product2;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.checkout.PaymentTypeDialogFragment;
import com.calvafen.mobile.consumer.util.Logger;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Class to manage all the state around a pending checkout. This includes
 * storing of addresses and payment details.
 * </p>
 *
 */
public class CheckoutManager {

    private static final Logger logger = new Logger(CheckoutManager.class);

    /**
     * Cart response held for checkout; within this class only restoreState sets it and clearAll
     * resets it.
     */
    private static Optional<CartResponse> cartResponse = Optional.absent();

    private static Optional<CustomerAddressModel> shippingAddress = Optional.absent();

    private static Optional<CustomerCardModel> card = Optional.absent();

    private static Optional<CustomerAddressModel> billingAddress = Optional.absent();

    /**
     * Set only through restoreState and reset by clearAll.
     */
    private static Optional<String> sessionId = Optional.absent();

    /** Restores all checkout state in one call. **/
    public static void restoreState(Optional<CartResponse> cartResponse,
                                    Optional<CustomerAddressModel> shippingAddress,
                                    Optional<CustomerCardModel> card,
                                    Optional<CustomerAddressModel> billingAddress,
                                    Optional<String> sessionId) {
        // Each field takes the passed reference as is, so a null argument would make the matching
        // getter return null rather than an absent Optional.
        CheckoutManager.cartResponse = cartResponse;
        CheckoutManager.shippingAddress = shippingAddress;
        CheckoutManager.card = card;
        CheckoutManager.billingAddress = billingAddress;
        CheckoutManager.sessionId = sessionId;
    }

    public static void setShippingAddress(Optional<CustomerAddressModel> address) {
        shippingAddress = address;
    }

    public static void setBillingAddress(Optional<CustomerAddressModel> address) {
        billingAddress = address;
    }

    public static void setCard(Optional<CustomerCardModel> card) {
        CheckoutManager.card = card;
    }

    /** Clear all checkout related state */
    public static void clearAll() {
        cartResponse = Optional.absent();
        shippingAddress = Optional.absent();
        card = Optional.absent();
        billingAddress = Optional.absent();
        sessionId = Optional.absent();
    }

    /**
     * Leaves the card, cart response and session id untouched.
     */
    public static void clearAddresses() {
        shippingAddress = Optional.absent();
        billingAddress = Optional.absent();
    }

    public static void clearCard() {
        card = Optional.absent();
    }

    public static Optional<CartResponse> getCartResponse() {
        return cartResponse;
    }

    public static Optional<CustomerAddressModel> getShippingAddress() {
        return shippingAddress;
    }

    public static Optional<CustomerCardModel> getCard() {
        return card;
    }

    public static Optional<CustomerAddressModel> getBillingAddress() {
        return billingAddress;
    }

    /**
     * Only static members are used, so no instance is ever created.
     */
    private CheckoutManager() {}

    /**
     * Builds a prepare-cart request from the given products, address, gift cards and payment data
     * plus the cart id, session, coupons, promo codes, gift message and installation id held
     * elsewhere, and returns the request id from sendPrepareCart.
     */
    public static String prepareCart(List<Product2> products,
                                     final CustomerAddressModel deliveryAddress,
                                     List<GiftCard> giftCards,
                                     final CartResponseCallback callback,
                                     final ApiCallback apiCallback,
                                     PaymentDataModel paymentData, boolean androidPay) {
        // Both branches give the same token when one is present, and absent otherwise.
        Optional<String> sessionToken = AccountHelper.getSessionTokenOptional().isPresent()
                ? AccountHelper.getSessionTokenOptional()
                : Optional.absent();

        // Absent when CartManager has no cart response or its cart id is null.
        Optional<String> cartId = CartManager.getCartResponse() != null
                ? Optional.fromNullable(CartManager.getCartResponse().getCartId())
                : Optional.absent();

        // Falls back to CartManager.optionalOrderId when the customer email is null or empty, and
        // to null when neither is available.
        String email = !TextUtils.isEmpty(AccountHelper.getCustomerEmail())
                ? AccountHelper.getCustomerEmail()
                : (CartManager.optionalOrderId.isPresent() ? CartManager.optionalOrderId.get() : null);

        PrepareCartRequest request = new PrepareCartRequest(cartId,
                Optional.fromNullable(CartManager.getSessionId()), sessionToken, products,
                Optional.fromNullable(deliveryAddress),
                CartManager.getCouponCodes(), CartManager.getOneTimePromoCodes(), giftCards,
                email, Optional.fromNullable(SessionState.getGiftMessage()),
                Optional.fromNullable(DeviceRegistrar.getInstallationId()), paymentData);
        // When androidPay is false the checkout type is left unset on the request.
        if (androidPay) {
            request.setCheckoutType("ANDROID_PAY");
        }
        return sendPrepareCart(request, callback, apiCallback);
    }

    /**
     * Adds the customer groups to the request and sends it with the cached token. The caller's
     * callback runs only after the response passes shipping-method validation and CartManager has
     * been updated.
     */
    private static String sendPrepareCart(PrepareCartRequest request,
                                          final CartResponseCallback callback,
                                          final ApiCallback apiCallback) {
        request.setCustomerGroups(CalvaFenApplication.getInstance().getCustomerGroups());
        return ApiRequests.prepareCart(TokenCache.getToken(),
                AccountHelper.getSessionTokenOptional(), request,
                new Response.Listener<CartResponse>() {
                    @Override
                    public void onResponse(CartResponse cartResponse) {
                        // A null response is turned into a generic retry error, and the callback
                        // is not called.
                        if (cartResponse != null) {
                            List<ShippingMethodModel> shippingMethodList;
                            // A null shipping method list skips validation. The first invalid
                            // method stops processing: it is logged, reported through onApiError,
                            // and neither CartManager nor the callback sees the response. With
                            // three methods where the second is invalid, the first is added, the
                            // second raises the error and the third is never checked.
                            if (cartResponse.getShippingMethodList() != null) {
                                shippingMethodList = Lists.newArrayListWithExpectedSize(cartResponse.getShippingMethodList().size());
                                for (ShippingMethodModel shippingMethod : cartResponse.getShippingMethodList()) {
                                    if (shippingMethod.isValid()) {
                                        shippingMethodList.add(shippingMethod);
                                    } else {
                                        logger.error("Got invalid shipping method: " + shippingMethod);
                                        apiCallback.onApiError(
                                                ApiResponse.fromInvalidModel(shippingMethod));
                                        return;
                                    }
                                }
                            }
                            // Runs only after validation, so the callback sees CartManager already
                            // holding the returned items and price adjustments.
                            TokenCache.refreshToken();
                            CartManager.resetProductsOnLogin(cartResponse.getCartItemList());
                            CartManager.applyPriceAdjustmentsToCart(cartResponse.getProductPriceAdjustments());
                            callback.onResponse(cartResponse);
                        } else {
                            apiCallback.onApiError(new ApiResponse("Please try again",
                                    "Please try again"));
                        }
                    }
                },
                apiCallback);
    }

    /**
     * Sends the given cart contents, address and codes as an update and returns the request id. On
     * success, the listener also refreshes gift card balances in CartManager before calling the
     * callback.
     */
    public static String updateCart(String cartId,
                                     List<Product2> products,
                                     List<String> couponCodes,
                                     List<String> oneTimePromoCodes,
                                     List<GiftCard> giftCards,
                                     final CustomerAddressModel deliveryAddress, String promoCode,String giftMessage,
                                     final CartResponseCallback callback,
                                     final ApiCallback apiCallback) {

        // Stays null when no session token is present; the raw string, not an Optional, goes to
        // both the request and the API call.
        String sessionToken = null;
        CustomerAddressModel address = deliveryAddress != null
                ? deliveryAddress
                : null;
        if (AccountHelper.getSessionTokenOptional().isPresent()) {
            sessionToken = AccountHelper.getSessionTokenOptional().get();
        }
        UpdateCartRequest request = new UpdateCartRequest(sessionToken, cartId, couponCodes,
                oneTimePromoCodes, giftCards, products, address, AccountHelper.getCustomerEmail(), promoCode,giftMessage);
        // A store id is added only when store pickup is on and the store has a non-empty id;
        // submitOrderTotal and placeOrder apply the same check.
        if (CartManager.useStorePickup && CartManager.store != null
                && CartManager.store.getId() != null && !CartManager.store.getId().isEmpty()) {
            request.setStoreId(CartManager.store.getId());
        }
        request.setCustomerGroups(CalvaFenApplication.getInstance().getCustomerGroups());
        return ApiRequests.updateCart(TokenCache.getToken(), sessionToken,
                request,
                new Response.Listener<CartResponse>() {
                    @Override
                    public void onResponse(CartResponse cartResponse) {
                        if (cartResponse == null) {
                            apiCallback.onApiError(new ApiResponse("Please try again",
                                    "Please try again"));
                            return;
                        }
                        // Validates shipping methods the same way as sendPrepareCart: the first
                        // invalid one aborts with an error and skips every update below.
                        List<ShippingMethodModel> shippingMethodList = Lists.newArrayListWithExpectedSize(cartResponse.getShippingMethodList().size());
                        for (ShippingMethodModel shippingMethod : cartResponse.getShippingMethodList()) {
                            if (shippingMethod.isValid()) {
                                shippingMethodList.add(shippingMethod);
                            } else {
                                logger.error("Got invalid shipping method: " + shippingMethod);
                                apiCallback.onApiError(ApiResponse.fromInvalidModel(shippingMethod));
                                return;
                            }
                        }
                        // Order matters: CartManager is updated from the response, including gift
                        // card balances, before the callback reads it.
                        TokenCache.refreshToken();
                        CartManager.resetProductsOnLogin(cartResponse.getCartItemList());
                        CartManager.applyPriceAdjustmentsToCart(cartResponse.getProductPriceAdjustments());
                        CartManager.updateGiftCardBalances(cartResponse);
                        callback.onResponse(cartResponse);
                    }
                },
                apiCallback);
    }

    /**
     * Previews an order with a computed total and returns the request id, or returns null without
     * sending anything when there is no usable cached token, no session token or no installation
     * id.
     */
    public static String submitOrderTotal(String sessionId,
                                          BigDecimal subtotal,
                                          Optional<BigDecimal> discount,
                                          ShippingMethodModel shippingMethod,
                                          PaymentDataModel paymentData,
                                          CustomerAddressModel deliveryAddress,
                                          CustomerAddressModel billingAddress,
                                          List<Product2> products,
                                          List<GiftCard> giftCards,
                                          final CartResponseCallback callback,
                                          final ApiCallback apiCallback) {
        String deviceId = DeviceRegistrar.getInstallationId();
        // Cannot submit order unless the device has been registered and the user is logged in
        if (!TokenCache.hasUsableToken() ||
                !AccountHelper.getSessionTokenOptional().isPresent() ||
                deviceId == null)
            return null;

        // A null subtotal counts as zero, so the total is built from shipping, discount and reward
        // alone.
        if (subtotal == null) {
            subtotal = BigDecimal.ZERO;
        }

        // Add shipping method price to total
        if (shippingMethod != null) {
            // First add the tax cost, if present
            if (shippingMethod.getTax() != null) {
                subtotal = subtotal.add(shippingMethod.getTax());
            }
            if (shippingMethod.getPrice() != null) {
                subtotal = subtotal.add(shippingMethod.getPrice());
            }
        }
        if (discount.isPresent()) {
            // The discount is added with its own sign, unlike placeOrder, which negates positive
            // discounts: here a discount of 5.00 raises the subtotal by 5.00.
            subtotal = subtotal.add(discount.get());
        }

        // The applied reward is always subtracted: 10 becomes -10 and null becomes 0. For example,
        // subtotal 50 plus tax 2, price 5 and discount -3, minus a reward of 10, gives 44.
        subtotal = subtotal.add(toNegativeDiscount(CartManager.getRewardApplied()));

        String shippingMethodId = null;
        if (shippingMethod != null) {
            shippingMethodId = shippingMethod.getShippingMethodId();
        }

        // sessionId fills the slot where placeOrder passes orderId, and the session and
        // delivery-slot slots are null here.
        final SubmitOrderRequest request = new SubmitOrderRequest(paymentData, deliveryAddress,
                billingAddress, shippingMethodId, subtotal, deviceId, products,
                AccountHelper.getCustomerEmail(), CartManager.getCouponCodes(),
                CartManager.getOneTimePromoCodes(), giftCards,
                AccountHelper.getSessionTokenOptional(), sessionId, SessionState.getGiftMessage(), null, null,
                CartManager.optionalPromoCode);
        if (CartManager.useStorePickup && CartManager.store != null
                && CartManager.store.getId() != null && !CartManager.store.getId().isEmpty()) {
            request.setStoreId(CartManager.store.getId());
        }
        // The preview is sent with sessionId; its request id is what this method returns.
        String requestId = ApiRequests.previewOrder(TokenCache.getToken(),
                AccountHelper.getSessionTokenOptional(),
                sessionId, request,
                new Response.Listener<CartResponse>() {
                    @Override
                    public void onResponse(CartResponse cartResponse) {
                        TokenCache.refreshToken();
                        cartResponse.getTaxCalculationDone();
                        List<ShippingMethodModel> shippingMethodList = Lists
                                .newArrayListWithExpectedSize(cartResponse.getShippingMethodList().size());
                        for (ShippingMethodModel model : cartResponse.getShippingMethodList()) {
                            if (model.isValid()) {
                                shippingMethodList.add(model);
                            }
                        }
                        // The callback gets the full response. Invalid shipping methods are not
                        // rejected here, unlike in prepareCart and updateCart.
                        callback.onResponse(cartResponse);
                    }
                }, apiCallback);
        return requestId;
    }

    /**
     * Wraps the card in an Optional and wraps the listener so that a null response becomes an
     * "Order failed" error, then delegates to placeOrder and returns its request id, which may be
     * null.
     */
    public static String submitOrder(String orderNumber,
                                     String orderId,
                                     BigDecimal cartTotal,
                                     BigDecimal subtotal,
                                     Optional<BigDecimal> discount,
                                     PaymentType paymentType,
                                     PaymentTypeDialogFragment.PaymentType2 payType,
                                     ShippingMethodModel shippingMethod,
                                     CustomerCardModel card,
                                     CustomerAddressModel deliveryAddress,
                                     CustomerAddressModel billingAddress,
                                     List<Product2> products,
                                     List<GiftCard> giftCards,
                                     BigDecimal extraCharge,
                                     DeliverySlotModel deliverySlotModel,
                                     final Response.Listener<SubmitOrderResponse> responseListener,
                                     final ApiCallback apiCallback, PaymentDataModel paymentData) {
        Optional<CustomerCardModel> optionalCard = Optional.absent();
        if (card != null) {
            optionalCard = Optional.of(card);
        }
        CustomerAddressModel address = deliveryAddress == null
                ? null
                : deliveryAddress;
        // Note that placeOrder takes paymentType, payType and subtotal in a different order from
        // this method's parameters.
        return placeOrder(orderNumber, orderId, cartTotal, paymentType, payType, subtotal, discount, shippingMethod,
                optionalCard, address, billingAddress,
                products, giftCards, extraCharge,
                deliverySlotModel,
                response -> notifyOrderResult(responseListener, apiCallback, response),
                apiCallback, paymentData);
    }

    /**
     * A non-null response goes to responseListener; a null one goes only to apiCallback as "Order
     * failed".
     */
    private static void notifyOrderResult(Response.Listener<SubmitOrderResponse> responseListener,
                                          ApiCallback apiCallback,
                                          SubmitOrderResponse response) {
        if (response != null) {
            responseListener.onResponse(response);
        } else {
            apiCallback.onApiError(new ApiResponse("Order failed", "Order failed"));
        }
    }

    /**
     * Places the order and returns the request id, or returns null when the device has no
     * installation id; unlike submitOrderTotal it does not check the token or session first.
     * subtotal must be non-null because it is used without a guard.
     */
    private static String placeOrder(String orderNumber,
                                     String orderId,
                                     BigDecimal cartTotal,
                                     PaymentType paymentType,
                                     PaymentTypeDialogFragment.PaymentType2 payType,
                                     BigDecimal subtotal,
                                     Optional<BigDecimal> discount,
                                     ShippingMethodModel shippingMethod,
                                     Optional<CustomerCardModel> optionalCard,
                                     CustomerAddressModel deliveryAddress,
                                     CustomerAddressModel billingAddress,
                                     List<Product2> products,
                                     List<GiftCard> giftCards, BigDecimal extraCharge,
                                     DeliverySlotModel deliverySlotModel,
                                     final Response.Listener<SubmitOrderResponse> responseListener,
                                     final ApiCallback apiCallback,
                                     PaymentDataModel paymentData) {
        String deviceId = DeviceRegistrar.getInstallationId();
        // Cannot submit order unless the device has been registered
        if (deviceId == null)
            return null;
        // Passed payment data is used as is, and paymentType, card and payType are then ignored.
        // Otherwise a new model carries the type and the optional card, and for PAY_ON_DELIVERY
        // payType's label becomes the method, so payType must be non-null in that case.
        PaymentDataModel chosenPaymentData = null;
        if (paymentData == null) {
            chosenPaymentData = new PaymentDataModel();
            chosenPaymentData.setPaymentType(paymentType);
            if (optionalCard.isPresent())
                chosenPaymentData.setPaymentCard(optionalCard.get());

            if (paymentType == (PaymentType.PAY_ON_DELIVERY)) {
                chosenPaymentData.setMethod(payType.getLabel());
            }
        } else {
            chosenPaymentData = paymentData;
        }
        final PaymentDataModel paymentDataModel = chosenPaymentData;

        // Shipping price and tax are added when a method is given; without one, cartTotal is added
        // instead. For example, subtotal 40 with no method and cartTotal 6 gives 46.
        BigDecimal totalAmount = subtotal;
        if (shippingMethod != null ) {
            if (shippingMethod.getPrice() != null) {
                totalAmount = subtotal.add(shippingMethod.getPrice());
            }
            if (shippingMethod.getTax() != null) {
                totalAmount = totalAmount.add(shippingMethod.getTax());
            }
        } else {
            if (cartTotal != null) {
                totalAmount = subtotal.add(cartTotal);
            }
        }

        // A positive discount is negated, so 5 and -5 both reduce the total by 5; zero changes
        // nothing.
        if (discount.isPresent()) {
            BigDecimal discountValue = discount.get();
            if (discountValue.doubleValue() > 0) {
                discountValue = discountValue.negate();
            }
            totalAmount = totalAmount.add(discountValue);
        }

        // extraCharge is added with its own sign.
        if (extraCharge != null) {
            totalAmount = totalAmount.add(extraCharge);
        }

        totalAmount = totalAmount.add(toNegativeDiscount(CartManager.getRewardApplied()));
        // Treat amounts below one cent as zero
        if (totalAmount.doubleValue() < 0.01 && totalAmount.doubleValue() > -0.01) {
            // For example, 20.00 minus a reward of 19.996 leaves 0.004, which becomes zero;
            // exactly 0.01 or -0.01 is kept.
            totalAmount = BigDecimal.ZERO;
        }
        String shippingMethodId = null;
        if (shippingMethod != null) {
            shippingMethodId = shippingMethod.getShippingMethodId();
        }

        // Same email fallback to optionalOrderId as in prepareCart.
        String userEmail = AccountHelper.getCustomerEmail();
        if (TextUtils.isEmpty(userEmail) && CartManager.optionalOrderId.isPresent()) {
            userEmail = CartManager.optionalOrderId.get();
        }

        final SubmitOrderRequest request = new SubmitOrderRequest(paymentDataModel, deliveryAddress,
                billingAddress, shippingMethodId, totalAmount, deviceId, products,
                userEmail, CartManager.getCouponCodes(),
                CartManager.getOneTimePromoCodes(), giftCards,
                AccountHelper.getSessionTokenOptional(), orderId,
                SessionState.getGiftMessage(), Optional.fromNullable(CartManager.session), deliverySlotModel,
                CartManager.optionalPromoCode);
        // The order number is set after construction because the constructor takes no such
        // argument.
        request.setOrderNumber(orderNumber);
        if (CartManager.useStorePickup && CartManager.store != null
                && CartManager.store.getId() != null && !CartManager.store.getId().isEmpty()) {
            request.setStoreId(CartManager.store.getId());
        }
        // The listener gets the raw response; submitOrder's wrapper is what turns null into an
        // error.
        return ApiRequests.submitOrder(TokenCache.getToken(),
                AccountHelper.getSessionTokenOptional(), orderId, request,
                responseListener, apiCallback);
    }

    /**
     * Sends products for hybrid checkout.
     *
     * @param products
     *      All products from the user's cart
     * @param callback
     *      Called with URL and cookies if checkout is set up properly
     * @param apiCallback
     *      Called in case of API error
     * @return
     *      Request ID
     */
    public static String checkoutHybrid(List<Product2> products,
                                        final CookieSyncCallback callback,
                                        final ApiCallback apiCallback) {
        // With a usable token the request also carries an empty gift card list, the token and the
        // account cookies; otherwise it carries only products and coupon codes.
        HybridCheckoutRequest request;
        if (TokenCache.hasUsableToken()) {
            request = new HybridCheckoutRequest(products,
                    CartManager.getCouponCodes(), new ArrayList<GiftCard>(),
                    TokenCache.getToken().get());
            request.setCookieList(AccountHelper.getCookies());
        } else {
            request = new HybridCheckoutRequest(products, CartManager.getCouponCodes());
        }

        return ApiRequests.hybridCheckout(request,
                new Response.Listener<HybridCheckoutResponse>() {
                    @Override
                    public void onResponse(HybridCheckoutResponse response) {
                        // A null cookie list becomes an empty list, so syncCookies always receives
                        // a list along with the parsed checkout URL.
                        TokenCache.refreshToken();
                        Uri uri = Uri.parse(response.getHybridCheckoutUrl());
                        if (response.getCookieList() == null) {
                            callback.syncCookies(uri, Lists.newArrayList());
                        } else {
                            callback.syncCookies(uri, response.getCookieList());
                        }
                    }
                }, apiCallback);
    }

    /**
     * Maps each product to a cart item in the same order; an empty list gives an empty list, and a
     * null list throws NullPointerException.
     */
    public static List<CartItemModel> toCartItems(List<Product2> products) {
        List<CartItemModel> cartItemList = Lists.newArrayList();
        for (Product2 product : products) {
            cartItemList.add(new CartItemModel(product.getProductID(),
                    product.getVariantGroupId(),
                    product.getQuantity(),product.getCartPriceBigDecimal(), product.getOrderItemId(), product.hasGiftBox()));
        }
        return cartItemList;
    }

    /**
     * Returns an empty list without a loyalty profile. Otherwise it makes one reward per profile
     * entry, copying amount, code and label, and gives every reward the profile's single
     * redemption type.
     */
    public static List<DollarReward> getRewards() {
        List<DollarReward> rewardLists = new ArrayList<DollarReward>();
        if (!CalvaFenApplication.getInstance().
                getLoyaltyProfile().isPresent()) {
            return rewardLists;
        }
        for (int i = 0; i < CalvaFenApplication.getInstance().
                getLoyaltyProfile().get().getRewardsList().size(); i++) {

            LoyaltyRewardsModel item = CalvaFenApplication.getInstance().
                   getLoyaltyProfile().get().getRewardsList().get(i);
            DollarReward reward = new DollarReward();
            reward.setValue(item.getAmount());
            reward.setRewardId(item.getCode());
            reward.setName(item.getLabelText());
            reward.setRewardType(CalvaFenApplication.getInstance().
                    getLoyaltyProfile().get().getRewardRedemptionType());
            rewardLists.add(reward);
        }
        return rewardLists;
    }

    /**
     * Applies the given rewards to the user's cart.
     */
    public static void applyRewards(final AbstractStyledActivity activity,
                                    Integer pointsApplied,
                                    Double creditApplied,
                                    List<DollarReward> dollarRewards,
                                    String couponCode,
                                    final boolean finishActivity,
                                    final List<DollarReward> previousRewardList,
                                    final CartResponseCallback callback) {
        // Set the stored loyalty rewards
        List<DollarReward> rewards = getRewards();
        // When the cart is not loaded and no dollarRewards are passed, null is stored as the
        // dollar rewards.
        if (!CartManager.cartLoaded) {
            rewards = null;
        }

        // Explicitly passed rewards take precedence
        if (dollarRewards != null) {
            rewards = dollarRewards;
        }

        // The applied credit and points are always overwritten. A null, zero or negative value
        // stores 0.
        if (creditApplied != null && creditApplied > 0.0) {
            CartManager.setStoreCreditApplied(creditApplied);
        } else {
            CartManager.setStoreCreditApplied(0.0);
        }
        if (pointsApplied != null && pointsApplied > 0) {
            CartManager.setLoyaltyPointsApplied(pointsApplied);
        } else {
            CartManager.setLoyaltyPointsApplied(0);
        }
        CartManager.setDollarRewards(rewards);
        // The message depends only on whether creditApplied is null, so 0.0 still shows the
        // credits message.
        if (creditApplied != null) {
            activity.showProgressForResId(R.string.ui_checkout_credits_applying_msg);
        } else {
            activity.showProgressForResId(
                    R.string.ui_checkout_rewards_applying_msg);
        }

        // Cart id is null when CartManager has no cart response; couponCode is sent as the promo
        // code and the gift message as null.
        updateCart(CartManager.getCartResponse() != null
                ? CartManager.getCartResponse().getCartId() : null,
                CartManager.getProducts(),
                CartManager.getCouponCodes(), CartManager.getOneTimePromoCodes(),
                CartManager.getGiftCards(), CartManager.getCustomerAddress(),
                couponCode, null, response -> {
                    // On success, redeemed points become the applied credit, and rewards and cart
                    // response are replaced by the server's before the callback runs. A non-empty
                    // error message is still shown as a toast even on this path.
                    if (response.getLoyaltyPointsRedeemed() != null) {
                        CartManager.setAppliedCredit(BigDecimal.valueOf(response.getLoyaltyPointsRedeemed()));
                    }
                    CartManager.setDollarRewards(response.getDollarRewards());
                    CartManager.setCartResponse(response);
                    CartManager.resetProductsOnLogin(response.getCartItemList());
                    CartManager.applyPriceAdjustmentsToCart(response.getProductPriceAdjustments());
                    CartManager.updateGiftCardBalances(response);
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                    if (response.getErrorMessage() != null &&
                            !response.getErrorMessage().isEmpty()) {
                        ToastUtils.showToast(activity, response.getErrorMessage());
                    }
                    activity.hideProgress();
                    if (finishActivity) {
                        activity.finish();
                    }
                },
                new ApiCallback() {
                    @Override
                    public void onApiError(ApiResponse response) {
                        if (response.getErrorMessage() != null &&
                                !response.getErrorMessage().isEmpty()) {
                            ToastUtils.showToast(activity, response.getErrorMessage());
                        } else {
                            ToastUtils.showGenericError(activity);
                        }
                        // Previous rewards are put back only when a list was passed; otherwise the
                        // rewards set above remain.
                        if (previousRewardList != null) {
                            CartManager.setDollarRewards(previousRewardList);
                        }
                        // Both error paths reset the applied points to 0, whatever was set
                        // above.
                        CartManager.setLoyaltyPointsApplied(0);
                        activity.hideProgress();
                        if (finishActivity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // Unlike onApiError, any message in the response is ignored and a generic
                        // error is shown.
                        ToastUtils.showGenericError(activity);
                        if (previousRewardList != null) {
                            CartManager.setDollarRewards(previousRewardList);
                        }
                        CartManager.setLoyaltyPointsApplied(0);
                        activity.hideProgress();
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Replaces every occurrence of the placeholder. The fingerprint is read as a replacement
     * string, so any '$' or '\' in it gets special handling from String.replaceAll.
     */
    public static String injectDeviceFingerprint(String html, String fingerprint) {
        return html.replaceAll(":ps_deviceFingerprint", fingerprint);
    }

    /** See if we can checkout products as a signed in user. */
    public static boolean isHybridCheckoutEnabled() {
        // True exactly when the token cache holds a usable token.
        return TokenCache.hasUsableToken();
    }

    /**
     * Null gives zero, a positive value is negated, and zero or negative values come back
     * unchanged: 12.50 gives -12.50 and -3 stays -3.
     */
    public static BigDecimal toNegativeDiscount(BigDecimal appliedCredit) {
        if (appliedCredit == null) {
            return BigDecimal.ZERO;
        }
        if (appliedCredit.doubleValue() > 0) {
            appliedCredit = appliedCredit.negate();
        }

        return appliedCredit;
    }
}
