/*
 * Builds the cart payload that Gson serializes under the listed keys. The public constructor
 * copies each present Optional into its field and fills either productList or cartItemList. It
 * also reads CartManager's static rewards, loyalty points, store credit and pickup ids, plus the
 * current MobileConfigManager config, at construction time, so later changes there are not
 * reflected. A few methods adjust fields afterwards, such as the order number, shipping address,
 * customer groups, checkout type, customer id and grand total.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfig;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.product.Product2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartRequest {

    @SerializedName("orderNo")
    protected String orderNo;
    @SerializedName("cartId")
    protected String cartId;
    @SerializedName("session")
    protected String session;
    @SerializedName("customerId")
    protected String customerId;
    @SerializedName("paymentData")
    protected PaymentDataModel paymentData;
    @SerializedName("billingAddress")
    protected CustomerAddressModel billingAddress;
    @SerializedName("loyaltyPoints")
    protected Integer loyaltyPoints;
    @SerializedName("appliedStoreCredit")
    protected Double appliedStoreCredit;
    @SerializedName("shippingAddress")
    protected CustomerAddressModel shippingAddress;
    @SerializedName("customerEmail")
    protected String email;
    @SerializedName("isGift")
    protected boolean isGift = false;
    @SerializedName("giftMessage")
    protected String giftMessage;
    @SerializedName("grandTotal")
    protected BigDecimal grandTotal;
    @SerializedName("shippingMethodId")
    protected String shippingMethodId;
    @SerializedName("productList")
    protected List<Product2> productList = new ArrayList<>();
    @SerializedName("cartItemList")
    protected List<Product2> cartItemList = new ArrayList<>();
    @SerializedName("promotionCodes")
    protected List<String> promotionCodes = new ArrayList<>();
    @SerializedName("oneTimePromotionCodes")
    protected List<String> oneTimePromotionCodes = new ArrayList<>();

    @SerializedName("rewardList")
    protected List<DollarReward> dollarRewards = new ArrayList<>();
    @SerializedName("deliverySlot")
    protected List<DeliverySlotModel> deliverySlotList = new ArrayList<>();

    /**
     * Every request is sent with "ONLINE" as its source, and no method changes it.
     */
    @SerializedName("orderSource")
    private String orderSource = "ONLINE";
    /**
     * The public constructor assigns the caller's list here directly rather than appending to a
     * new one, so this is null if null is passed.
     */
    @SerializedName("giftCardList")
    protected List<GiftCard> giftCardList;
    /**
     * Only the protected constructor gives this an empty list; after the public constructor it
     * stays null until setCustomerGroups is called.
     */
    @SerializedName("customerGroups")
    protected List<String> customerGroups;
    @SerializedName("checkoutType")
    private String checkoutType;
    @SerializedName("installationId")
    protected String installationId;
    @SerializedName("referenceId")
    private String referenceId;
    @SerializedName("calculateDefaultTax")
    protected boolean calculateDefaultTax;
    @SerializedName("deviceFingerprint")
    private String deviceFingerPrint;
    /**
     * Leaves every identifier, address and total null, resets the lists to new empty ones and
     * takes calculateDefaultTax from the current mobile config.
     */
    protected CartRequest() {
        productList = new ArrayList<>();
        cartItemList = new ArrayList<>();
        promotionCodes = new ArrayList<>();
        oneTimePromotionCodes = new ArrayList<>();
        dollarRewards = new ArrayList<>();
        giftCardList = new ArrayList<>();
        customerGroups = new ArrayList<>();
        deliverySlotList = new ArrayList<>();
        calculateDefaultTax = MobileConfigManager.getInstance().getConfig().isShippingMethodTaxCall();
    }

    /**
     * Each Optional may be null or absent, in which case its field keeps its default.
     * cartItemModelsList and both code lists must be non-null because they are passed to addAll,
     * and isProdUpdate must not be null because it is unboxed.
     */
    public CartRequest(
            Optional<String> cartId,
            Optional<String> sessionId,
            Optional<String> customerId,
            List<Product2> cartItemModelsList,
            Optional<PaymentDataModel> paymentData,
            Optional<CustomerAddressModel> billingAddress,
            Optional<CustomerAddressModel> shippingAddress,
            Optional<String> shippingMethodId,
            List<String> promotionCodes,
            List<String> oneTimePromotionCodes,
            List<GiftCard> giftsInPossession,
            String emailAddress,
            Optional<String> giftMessage,
            Optional<String> installationId,
            Optional<BigDecimal> grandTotal,
            Boolean isProdUpdate, DeliverySlotModel deliverySlot, Optional<String> deviceFingerPrint) {
        // True puts the items in productList for a product update, false puts them in
        // cartItemList; the other list stays empty.
        if (isProdUpdate)
            productList.addAll(cartItemModelsList);
        else
            cartItemList.addAll(cartItemModelsList);
        if (installationId != null && installationId.isPresent()) {
            this.installationId = installationId.get();
        }
        if (cartId != null && cartId.isPresent()) {
            this.cartId = cartId.get();
        }

        if (sessionId != null && sessionId.isPresent()) {
            this.session = sessionId.get();
        }

        if (customerId != null && customerId.isPresent()) {
            this.customerId = customerId.get();
        }

        if (paymentData != null && paymentData.isPresent()) {
            this.paymentData = paymentData.get();

        }

        if (billingAddress != null && billingAddress.isPresent()) {
            this.billingAddress = billingAddress.get();
        }

        // Codes are appended to the lists created by the field initializers, so these lists are
        // separate objects from the caller's, while giftCardList below is the caller's own list.
        this.promotionCodes.addAll(promotionCodes);
        this.oneTimePromotionCodes.addAll(oneTimePromotionCodes);
        this.giftCardList = giftsInPossession;
        // These three values come from CartManager's static state at this moment, not from
        // parameters.
        this.dollarRewards = CartManager.getDollarRewards();
        this.loyaltyPoints = CartManager.getLoyaltyPointsApplied();
        this.appliedStoreCredit = CartManager.getStoreCreditApplied();
        if (shippingAddress != null && shippingAddress.isPresent()) {
            this.shippingAddress = shippingAddress.get();

            // For store pickup, a StorePickUpDetailsModel is filled from CartManager's optional
            // cart, session, order and store ids, each copied only when present, and attached to
            // the shipping address; this runs only when a shipping address was given.
            if (CartManager.useStorePickup) {
                StorePickUpDetailsModel storePickUpDetailStub = new StorePickUpDetailsModel();
                if (CartManager.optionalCartId.isPresent())
                    storePickUpDetailStub.firstName = CartManager.optionalCartId.get();
                if (CartManager.optionalSessionId.isPresent())
                    storePickUpDetailStub.lastName = CartManager.optionalSessionId.get();
                if (CartManager.optionalOrderId.isPresent())
                    storePickUpDetailStub.email = CartManager.optionalOrderId.get();
                if (CartManager.optionalStoreId.isPresent())
                    storePickUpDetailStub.phone = CartManager.optionalStoreId.get();
                this.shippingAddress.storePickUpDetails = storePickUpDetailStub;
            }
        }

        this.email = emailAddress;

        // A present gift message also marks the request as a gift; with no message isGift keeps
        // its false default.
        if (giftMessage != null && giftMessage.isPresent()) {
            this.giftMessage = giftMessage.get();
            this.isGift = true;
        }

        if (grandTotal != null && grandTotal.isPresent()) {
            this.grandTotal = grandTotal.get();
        }

        if (shippingMethodId != null && shippingMethodId.isPresent()) {
            this.shippingMethodId = shippingMethodId.get();
        }

        // A null slot leaves the list empty; otherwise the list holds exactly that one slot.
        if (deliverySlot != null) {
            deliverySlotList.add(deliverySlot);
        }

        final MobileConfig mobileConfig = MobileConfigManager.getInstance().getConfig();

        // When any of the three fingerprint flags is on, deviceFingerPrint must be a non-null
        // Optional because isPresent is called on it directly; the value is copied only if it is
        // present.
        if ((mobileConfig.hasSinglePixel() || mobileConfig.hasDeviceFingerprint() || mobileConfig.hasDeviceFingerPrintUrl())
                && deviceFingerPrint.isPresent()) {
            this.deviceFingerPrint = deviceFingerPrint.get();
        }

        // This is the same config setting the protected constructor uses, so both construction
        // paths set the tax flag the same way.
        this.calculateDefaultTax = mobileConfig.isShippingMethodTaxCall();
    }

    public String getCartId() {
        return cartId;
    }

    public String getCartSession() {
        return session;
    }

    /**
     * orderNo is never set by either constructor, so this is the only way it gets a value.
     */
    public void addOrderNumber(String orderId) {
        this.orderNo = orderId;
    }

    /**
     * A null or absent Optional leaves the current shipping address, including any pickup details
     * attached by the constructor, unchanged.
     */
    public void setShippingAddress(Optional<CustomerAddressModel> shippingAddress) {
        if (shippingAddress != null && shippingAddress.isPresent()) {
            this.shippingAddress = shippingAddress.get();
        }
    }

    public void setCustomerGroups(List<String> customerGroups) {
        this.customerGroups = customerGroups;
    }

    public List<String> getCustomerGroups() {
        return customerGroups;
    }

    public void setCheckoutType(String checkoutType) {
        this.checkoutType = checkoutType;
    }

    public void setGrandTotal(BigDecimal grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
